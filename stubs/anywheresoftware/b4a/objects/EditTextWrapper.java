// Stand-in for B4A's edit text wrapper.
package anywheresoftware.b4a.objects;

import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    public void setInputType(int type) {
        view.setInputType(type);
    }
}
