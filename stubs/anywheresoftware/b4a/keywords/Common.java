// Stand-in for B4A's keywords (anywheresoftware.b4a.keywords.Common): constants, files, dialogs,
// toasts and the calls that start activities and delayed subs.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

import java.io.InputStream;
import java.lang.reflect.Method;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static float Density = 1;
    public static final DateTime DateTime = new DateTime();
    private static ProgressDialog progressDialog;

    public static class KeyCodes { public static final int KEYCODE_BACK = 4; }
    public static class Gravity { public static final int LEFT = android.view.Gravity.LEFT; }
    public static class DialogResponse { public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE; }

    public static class Colors {
        public static final int White = 0xFFFFFFFF;
        public static int RGB(int r, int g, int b) { return 0xFF000000 | (r << 16) | (g << 8) | b; }
    }

    public static class Bit {
        public static int Or(int a, int b) { return a | b; }
    }

    public static class File {
        public static String getDirAssets() { return "AssetsDir"; }
        public static String getDirInternalCache() { return BA.applicationContext.getCacheDir().getPath(); }
    }

    public static class BitmapWrapper {
        private final Bitmap bitmap;
        BitmapWrapper(Bitmap bitmap) { this.bitmap = bitmap; }
        public Bitmap getObject() { return bitmap; }
    }

    public static BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        try (InputStream in = dir.equals(File.getDirAssets()) ? BA.applicationContext.getAssets().open(fileName)
                : new java.io.FileInputStream(new java.io.File(dir, fileName))) {
            return new BitmapWrapper(BitmapFactory.decodeStream(in));
        }
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox.visible = new AlertDialog.Builder(ba.activity).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).show();
    }

    /** Modal: runs the message loop until the user presses a button, and returns that button. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                              Bitmap icon, BA ba) throws Exception {
        final int[] result = {0};
        DialogInterface.OnClickListener clicked = (d, which) -> result[0] = which;
        AlertDialog.Builder b = new AlertDialog.Builder(ba.activity).setTitle(title).setMessage(message).setCancelable(false);
        if (positive.length() > 0) b.setPositiveButton(positive, clicked);
        if (cancel.length() > 0) b.setNeutralButton(cancel, clicked);
        if (negative.length() > 0) b.setNegativeButton(negative, clicked);
        if (icon != null) b.setIcon(new BitmapDrawable(ba.activity.getResources(), icon));
        Msgbox.visible = b.show();
        Method next = MessageQueue.class.getDeclaredMethod("next");
        next.setAccessible(true);
        while (result[0] == 0) {
            Message msg = (Message) next.invoke(Looper.myQueue());
            msg.getTarget().dispatchMessage(msg);
        }
        return result[0];
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(ba.activity, "", text, true, cancelable);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = null;
    }

    /** Starts the activity module of that name (a String) or class. */
    public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
        Class<?> cls = activity instanceof Class ? (Class<?>) activity
                : Class.forName(BA.applicationContext.getPackageName() + "." + ((String) activity).toLowerCase(BA.cul));
        BA.applicationContext.startActivity(new Intent(BA.applicationContext, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Calls the module's sub once the current event has finished. */
    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callDelayed(component, sub);
    }

    /** Calls the module's sub with one argument once the current event has finished. */
    public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) {
        callDelayed(component, sub, argument);
    }

    /**
     * This only posts the call to the handler and invokes the static method named _ plus the
     * lowercased sub, whether or not that module is running; B4A's CallSubDelayed also starts the
     * target activity or service when it is not running.
     */
    private static void callDelayed(Object component, String sub, Object... arguments) {
        BA.handler.post(() -> {
            for (Method m : ((Class<?>) component).getMethods())
                if (m.getName().equals("_" + sub.toLowerCase(BA.cul))) {
                    try {
                        m.invoke(null, arguments);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
        });
    }

    /**
     * The id and color are ignored here, so every line is logged alike; in B4A, LogColor shows the
     * message in the given color in the IDE's logs.
     */
    public static void LogImpl(String id, String message, int color) {
        BA.Log(message);
    }

    public static Exception LastException(BA ba) {
        return ba.sharedProcessBA.lastException;
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static long Round(double value) {
        return Math.round(value);
    }
}
