// Stand-in for B4A's view wrapper: the members of a designer view that the app calls.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ViewWrapper<T extends View> {
    public static int lastId;
    protected T view;

    public T getObject() {
        return view;
    }

    @SuppressWarnings("unchecked")
    public void setObject(Object view) {
        this.view = (T) view;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    public void setColor(int color) {
        view.setBackgroundColor(color);
    }

    public void RequestFocus() {
        view.requestFocus();
    }
}
