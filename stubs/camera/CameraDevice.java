// Stand-in for the phone's camera (a device): its preview is a plain frame on the panel, and a
// picture is that frame, the panel's size, as JPEG bytes raised as <event>_picturetaken.
package camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;

public class CameraDevice {
    private static final int FRAME = Color.rgb(96, 128, 160);
    private BA ba;
    private ViewGroup panel;
    private String event;

    public void Initialize(BA ba, ViewGroup panel, String eventName) {
        this.ba = ba;
        this.panel = panel;
        this.event = eventName.toLowerCase(BA.cul);
        panel.setBackgroundColor(FRAME);
    }

    public void TakePicture() {
        Bitmap frame = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        frame.eraseColor(FRAME);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ba.raiseEventFromUI(this, event + "_picturetaken", (Object) jpeg.toByteArray());
    }
}
