/*
 * Runs a camera screen that takes one photo and hands it back to frmaddproducto. onCreate creates
 * the process-wide processBA the first time, then polls the main handler until the layout has a
 * width. afterFirstLayout then raises "globals" and "activity_create" through processBA. Those
 * subs create the camera, load the frmCam layout and start the camera inside its panel. A click on
 * the take button asks for a picture. The picture sub writes the bytes to the internal cache as
 * _codtmp plus ".jpg", queues LoadFotTomada on frmaddproducto and finishes the screen.
 */
package check.kibox;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import camera.CameraDevice;

public class frmcam extends Activity {
	/**
	 * Static subs reach the live screen only through this field, so it must point at the newest
	 * instance before any event is raised.
	 */
	public static frmcam mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	public CameraDevice _camara = null;
	public PanelWrapper _pnlcamara = null;
	public ButtonWrapper _btntomar = null;
	public frmaddproducto _frmaddproducto = null;

	public static Class<?> getObject() {
		return frmcam.class;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// processBA is created once per process. loadHtSubs registers every underscore method by
		// its lowercased name without the underscore, such as "btntomar_click", so that
		// raiseEvent2 can find it.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "check.kibox", "check.kibox.frmcam");
			processBA.loadHtSubs(this.getClass());
		}
		this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// The first run comes 5 ms after the layout is set; WaitForLayout keeps reposting itself
		// until the layout has been measured.
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means the layout has not been laid out yet, so the panel could not host
			// the camera yet.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		// If a newer frmcam was created while this one waited, this instance stays idle.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "check.kibox", "check.kibox.frmcam");
		processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		frmaddproducto.initializeProcessGlobals();
		// "globals" must run before "activity_create": _globals creates _camara, and
		// _activity_create calls Initialize on it.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		BA.LogInfo("** Activity (frmcam) Create, isFirst = " + isFirst + " **");
		// isFirst is true only for the first create in the process; AppHost sets it back to true
		// before each test.
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("frmCam",mostCurrent.activityBA);
// The camera view is placed inside the pnlcamara panel. "Camara" is the event prefix, which
// matches the camara_picturetaken sub below.
mostCurrent._camara.Initialize(mostCurrent.activityBA,(android.view.ViewGroup)(mostCurrent._pnlcamara.getObject()),"Camara");
return "";
}
public static String  _btntomar_click() throws Exception{
mostCurrent._camara.TakePicture();
return "";
}
public static String  _camara_picturetaken(byte[] _data) throws Exception{
// With _codtmp "N2", the file is N2.jpg in the internal cache dir. PhotoTest reads that file back.
java.io.FileOutputStream _out = new java.io.FileOutputStream(new java.io.File(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),mostCurrent._frmaddproducto._codtmp+".jpg"));
_out.write(_data);
_out.close();
// The call is delayed, so LoadFotTomada runs later on frmaddproducto, after this sub and the
// Finish below.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._frmaddproducto.getObject()),"LoadFotTomada");
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._camara = new camera.CameraDevice();
return "";
}
}
