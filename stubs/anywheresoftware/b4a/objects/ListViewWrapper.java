// Stand-in for B4A's list view wrapper: single-line rows, each with a text and a value.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    public static class SingleLineLayout {
        public LabelWrapper Label = new LabelWrapper();
    }

    private final SingleLineLayout singleLine = new SingleLineLayout();
    private final ArrayList<CharSequence> texts = new ArrayList<>();
    private final ArrayList<Object> values = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() { return values.size(); }
        public Object getItem(int position) { return values.get(position); }
        public long getItemId(int position) { return position; }
        public View getView(int position, View convert, ViewGroup parent) {
            TextView row = new TextView(parent.getContext());
            TextView label = singleLine.Label.getObject();
            row.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, label.getTextSize());
            row.setTextColor(label.getTextColors());
            row.setGravity(label.getGravity());
            row.setText(texts.get(position));
            return row;
        }
    };

    @Override
    public void setObject(Object view) {
        super.setObject(view);
        singleLine.Label.setObject(new TextView(this.view.getContext()));
        this.view.setAdapter(adapter);
    }

    public SingleLineLayout getSingleLineLayout() {
        return singleLine;
    }

    public void AddSingleLine2(CharSequence text, Object value) {
        texts.add(text);
        values.add(value);
        adapter.notifyDataSetChanged();
    }

    public void Clear() {
        texts.clear();
        values.clear();
        adapter.notifyDataSetChanged();
    }
}
