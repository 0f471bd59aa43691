// Stand-in for B4A's image view wrapper.
package anywheresoftware.b4a.objects;

public class ImageViewWrapper extends ViewWrapper<android.widget.ImageView> {
    public void setBitmap(android.graphics.Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
