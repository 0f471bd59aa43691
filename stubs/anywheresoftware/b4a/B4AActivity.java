// Stand-in for B4A's activity interface.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem menuItem);
}
