// Stand-in for B4A's progress bar wrapper.
package anywheresoftware.b4a.objects;

public class ProgressBarWrapper extends ViewWrapper<android.widget.ProgressBar> {}
