// Stand-in for B4A's message box state: the dialog on screen, dismissed when the activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
    public static boolean isDismissing;
    public static Dialog visible;

    public static void dismiss(boolean closing) {
        isDismissing = closing;
        if (visible != null) visible.dismiss();
        visible = null;
    }
}
