package check.kibox;

import anywheresoftware.b4a.BA;

/** Downloads images off the UI thread and shows each one in its ImageView. */
public class imagedownloader {
	public static String _nameimg = "";

	public static Class<?> getObject() {
		return imagedownloader.class;
	}
public static String  _process_globals() throws Exception{
_nameimg = "";
return "";
}
// _links maps each ImageView to the link of its image; a download that fails leaves the view as it was.
public static String  _download(anywheresoftware.b4a.objects.collections.Map _links) throws Exception{
// Starts one thread per entry, with no limit. Images can arrive in any order.
for (final java.util.Map.Entry<Object, Object> _link : _links.getObject().entrySet()) {
new Thread(() -> {
try (java.io.InputStream _in = new java.net.URL(BA.ObjectToString(_link.getValue())).openStream()) {
final android.graphics.Bitmap _bmp = android.graphics.BitmapFactory.decodeStream(_in);
// decodeStream gives null for bytes that are not an image. Throwing here sends that case to the
// log, and the view is left unchanged.
if (_bmp == null) throw new java.io.IOException("not an image");
// Views may only be changed on the UI thread, so the bitmap is posted to the main handler.
BA.handler.post(() -> ((android.widget.ImageView) _link.getKey()).setImageBitmap(_bmp));
} catch (Exception e) {
BA.LogInfo("imagedownloader: " + _link.getValue() + ": " + e);
}
}).start();
}
return "";
}
}
