// Stand-in for B4A's panel wrapper.
package anywheresoftware.b4a.objects;

public class PanelWrapper extends ViewWrapper<android.view.ViewGroup> {}
