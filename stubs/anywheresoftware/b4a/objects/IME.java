// Stand-in for B4A's IME object: hides the soft keyboard.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
    public void HideKeyboard(BA ba) {
        ((InputMethodManager) ba.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(ba.vg.getWindowToken(), 0);
    }
}
