// Stand-in for B4A's spinner wrapper: a spinner of texts.
package anywheresoftware.b4a.objects;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private ArrayAdapter<String> items;

    @Override
    public void setObject(Object view) {
        super.setObject(view);
        items = new ArrayAdapter<>(this.view.getContext(), android.R.layout.simple_spinner_item);
        this.view.setAdapter(items);
    }

    public void Clear() {
        items.clear();
    }

    public void Add(String item) {
        items.add(item);
    }

    public int IndexOf(String item) {
        return items.getPosition(item);
    }

    public void setSelectedIndex(int index) {
        view.setSelection(index);
    }

    public String getSelectedItem() {
        return (String) view.getSelectedItem();
    }
}
