// Stand-in for B4A's menu item: what onCreateOptionsMenu shows and the event it raises.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
    public String title;
    public Drawable drawable;
    public String eventName;
    public boolean addToBar;
}
