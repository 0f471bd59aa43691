// Stand-in for B4A's activity object: loads layouts into the activity and finishes it.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper {
    private BA ba;

    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
    }

    public void LoadLayout(String layout, BA ba) throws Exception {
        LayoutBuilder.loadLayout(layout, ba, ba.vg);
    }

    public void Finish() {
        ba.activity.finish();
    }

    public void reinitializeForShell(BA ba, String eventName) {
        this.ba = ba;
    }
}
