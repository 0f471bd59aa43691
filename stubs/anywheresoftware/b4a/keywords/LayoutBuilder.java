// Stand-in for B4A's layout loader: inflates res/layout/<name>.xml, binds each view to the
// activity field _<id>, hooks its events to the subs of that name and runs the designer script.
package anywheresoftware.b4a.keywords;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.LinkedHashMap;

@SuppressWarnings("deprecation")
public class LayoutBuilder {
    public static class ViewWrapperAndAnchor {
        public final View view;
        ViewWrapperAndAnchor(View view) { this.view = view; }
    }

    private static double scaleRate;
    private static int width, height;

    public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        String lower = name.toLowerCase(BA.cul);
        // B4A itself loads layouts from .bal files in the assets; this stub needs an Android
        // layout resource of the lowercased name instead.
        int id = parent.getResources().getIdentifier(lower, "layout", parent.getContext().getPackageName());
        LayoutInflater.from(parent.getContext()).inflate(id, parent, true);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        bind(parent, ba, views);
        width = parent.getWidth();
        height = parent.getHeight();
        float scale = parent.getResources().getDisplayMetrics().density;
        Class.forName(ba.activity.getPackageName() + ".designerscripts.LS_" + lower)
                .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, width, height, scale);
    }

    private static void bind(ViewGroup group, BA ba, LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v.getId() != View.NO_ID) {
                String name = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
                views.put(name, new ViewWrapperAndAnchor(v));
                try {
                    java.lang.reflect.Field f = ba.activity.getClass().getField("_" + name);
                    ViewWrapper<?> w = (ViewWrapper<?>) f.getType().getDeclaredConstructor().newInstance();
                    w.setObject(v);
                    f.set(ba.activity, w);
                } catch (NoSuchFieldException e) {
                    // a view with no field still raises its events
                }
                addEvents(v, name, ba);
            }
            if (v instanceof ViewGroup && !(v instanceof AdapterView)) bind((ViewGroup) v, ba, views);
        }
    }

    private static void addEvents(View v, String name, BA ba) {
        // Only click, item click, enter pressed and text changed events are wired here; B4A views
        // also raise others, such as LongClick and FocusChanged.
        if (ba.subExists(name + "_click")) v.setOnClickListener(x -> ba.raiseEvent(v, name + "_click"));
        if (v instanceof ListView && ba.subExists(name + "_itemclick"))
            ((ListView) v).setOnItemClickListener((p, row, position, id) ->
                    ba.raiseEvent(v, name + "_itemclick", position, p.getItemAtPosition(position)));
        if (!(v instanceof EditText)) return;
        EditText e = (EditText) v;
        if (ba.subExists(name + "_enterpressed")) e.setOnEditorActionListener((t, action, key) -> {
            ba.raiseEvent(v, name + "_enterpressed");
            return true;
        });
        if (ba.subExists(name + "_textchanged")) e.addTextChangedListener(new TextWatcher() {
            String old;
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { old = s.toString(); }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { ba.raiseEvent(v, name + "_textchanged", old, s.toString()); }
        });
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales position, size and text size by 1 + rate * ((width + height) / (750 dip) - 1). */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        float s = (float) (1 + scaleRate * ((width + height) / (750 * Common.Density) - 1));
        for (ViewWrapperAndAnchor w : views.values()) {
            ViewGroup.LayoutParams lp = w.view.getLayoutParams();
            if (lp instanceof AbsoluteLayout.LayoutParams) {
                ((AbsoluteLayout.LayoutParams) lp).x = Math.round(((AbsoluteLayout.LayoutParams) lp).x * s);
                ((AbsoluteLayout.LayoutParams) lp).y = Math.round(((AbsoluteLayout.LayoutParams) lp).y * s);
            }
            if (lp.width > 0) lp.width = Math.round(lp.width * s);
            if (lp.height > 0) lp.height = Math.round(lp.height * s);
            w.view.setLayoutParams(lp);
            if (w.view instanceof TextView)
                ((TextView) w.view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) w.view).getTextSize() * s);
        }
    }
}
