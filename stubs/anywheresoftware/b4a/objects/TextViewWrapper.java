// Stand-in for B4A's text view wrapper, shared by labels, buttons and edit texts.
package anywheresoftware.b4a.objects;

import android.util.TypedValue;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public void setText(CharSequence text) {
        view.setText(text);
    }

    public String getText() {
        return view.getText().toString();
    }

    public void setTextSize(float size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextColor(int color) {
        view.setTextColor(color);
    }

    public void setGravity(int gravity) {
        view.setGravity(gravity);
    }
}
