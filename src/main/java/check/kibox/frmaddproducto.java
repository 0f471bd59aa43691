/*
 * Runs an inventory screen that finds products by scanned barcode, typed product code or free-text
 * search, shows them in a form, and saves either a new counted quantity for an existing product or
 * a brand-new product. Queries go through the MySQL connection held by main. Each query is tagged
 * with an event prefix such as sqlGrup, sqlCodBar, sqlBCodBar or SaveProd, and its rows come back
 * one by one in the matching _update handler, then _complete or _error. Static fields share state
 * between these handlers: _estreg holds the form mode, _pathimgold the image file name and
 * _contreg the lookup row count. The Android lifecycle runs in this order: onCreate, then
 * WaitForLayout polling, then afterFirstLayout, which calls _globals and then _activity_create.
 */
package check.kibox;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;

import com.AB.ABZxing.ABZxing;
import com.jaldavik.uploadfilephp.UploadFilePhp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The activity's event handlers are static and reach the views only through mostCurrent, so they
 * act on whichever instance is current.
 */
public class frmaddproducto extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. Delayed runnables and afterFirstLayout
	 * compare against it so they do nothing once another instance has taken over.
	 */
	public static frmaddproducto mostCurrent;
	/**
	 * Reset to false on each onCreate and set to true by WaitForLayout, which keeps
	 * afterFirstLayout from running twice for one creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create in the process has been raised; it is passed to
	 * the handler as the firsttime flag and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, created on the first onCreate and reused by later instances.
	 * Events are raised by lowercase sub name.
	 */
	public static BA processBA;
    /**
     * Per-instance dispatcher that stays null until afterFirstLayout; onResume relies on that null
     * to skip its posted resume.
     */
    BA activityBA;
	ActivityWrapper _activity;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to a paused instance that was not finishing, so that the next onCreate can
     * finish it.
     */
    public static WeakReference<Activity> previousOne;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Empty after _process_globals; set by the click and query handlers below.
     */
    public static String _estreg = "";
    /**
     * Image file name stored in the pathimg1 column. It also names the file under the internal
     * cache that is uploaded on save.
     */
    public static String _pathimgold = "";
    public static String _pathimgnew = "";
    /**
     * Product code captured before the camera opens; _loadfottomada builds the file name
     * "<code>.jpg" from it.
     */
    public static String _codtmp = "";
    public static UploadFilePhp _up = null;
    public static String _rescodprod = "";
    /**
     * Number of rows received for the current sqlCodBar lookup. It is reset before each lookup and
     * read in _sqlcodbar_complete.
     */
    public static int _contreg = 0;
    /**
     * Built in _activity_create from main's IP, port 8080, the route and "recibir.php". _globals
     * resets it to empty before that.
     */
    public static String _url_php_page = "";
    public Common __c = null;
    public ABZxing _codbar = null;
    public EditTextWrapper _descripciondetallada = null;
    public SpinnerWrapper _grupos = null;
    public EditTextWrapper _descripcion = null;
    public EditTextWrapper _referencia = null;
    public EditTextWrapper _codigoproducto = null;
    public ImageViewWrapper _imgproducto = null;
    public ButtonWrapper _btnguardar = null;
    public ButtonWrapper _btnsalir = null;
    public ButtonWrapper _btnaddcant = null;
    public stringfunctions _sf = null;
    public LabelWrapper _label1 = null;
    public PanelWrapper _pnlbuscar = null;
    public ButtonWrapper _btnlistbuscar = null;
    public EditTextWrapper _txtbuscar = null;
    public ListViewWrapper _listaproductos = null;
    public LabelWrapper _btnexitpnl = null;
    public LabelWrapper _lbllv = null;
    public LabelWrapper _cantactual = null;
    public IME _ime = null;
    public EditTextWrapper _cantcontada = null;
    public LabelWrapper _btnbuscarprod = null;
    public PanelWrapper _pnlmenu = null;
    public LabelWrapper _btnocultarmenu = null;
    public LabelWrapper _btnmenu = null;
    public LabelWrapper _btnescanearcod = null;
    public LabelWrapper _btnaddprod = null;
    public ProgressBarWrapper _progresoci = null;
    public main _main = null;
    public frmscaner _frmscaner = null;
    public starter _starter = null;
    public inicio _inicio = null;
    public imagedownloader _imagedownloader = null;
    public frmcamara _frmcamara = null;
    public fn _fn = null;
    public frmcam _frmcam = null;
    public httputils2service _httputils2service = null;

	@Override
	 public void addMenuItem(B4AMenuItem menuItem) {
		// The list is created on the first add, so it stays null when no items were ever added.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(menuItem);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                // Called through reflection; any failure is only printed, and menu building
                // continues.
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false means no menu is shown when no items were added.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // setShowAsAction is looked up only on Honeycomb and later. Only items flagged
            // addToBar are placed on the action bar, and only when there is room.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
                    e.printStackTrace();
				}			
			}
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home icon raises activity_actionbarhomeclick; every other item falls through to the
    // default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Wraps the lowercased event name so each menu item raises its own click event, with the item
	 * title as sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return frmaddproducto.class;
	}
    @Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newer intent, not the one that first
		// created the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Pauses of an instance that is no longer current, or that never got its wrapper, are
        // ignored.
        if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (frmaddproducto) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);

	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The resume event is posted to run after this callback returns. During creation
        // afterFirstLayout raises resume itself, which is why the posting is skipped then.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and drops the resume when a different instance, or none, is
     * current by the time it runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity); 
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmaddproducto) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to processBA so the library objects waiting on them receive the data; the
        // hook gets only the two codes, not the intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Raises one activity_permissionresult per permission, carrying its name and whether it
		// was granted. This relies on permissions and grantResults having the same length.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this; 
		// On the first creation in the process, the dispatcher is built and the screen density is
		// recorded. On a later creation, a lingering older instance is finished instead.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "check.kibox", "check.kibox.frmaddproducto");
			
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmaddproducto).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises activity_create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView, which is why this comes before
		// the layout is set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
		
        // Clears the shared reference to the old activity dispatcher until afterFirstLayout
        // installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poller is handed to the starter helper; when the helper returns true, polling
        // is started here after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout has a non-zero width. It then pins the layout
	 * params to the measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity dispatcher and wrapper, initializes main's process globals and then this
	 * screen's globals, raises activity_create with isFirst, then raises resume. Globals must come
	 * first because _activity_create loads the layout into the fresh view wrappers.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "check.kibox", "check.kibox.frmaddproducto");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarting the view id counter gives the views of each new instance ids from zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, extra SHELL and CREATE events are raised before the normal sequence.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "check.kibox.frmaddproducto", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmaddproducto) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current while activity_create ran, this one skips its resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmaddproducto) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The menu is rebuilt so that items added during activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    /**
     * Cached lookups of whether the key handlers exist; null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
    public boolean onKeyDown(final int keyCode, final android.view.KeyEvent event) {
        // A hook that returns true consumes the key before any handler runs.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On Jelly Bean MR2 and later, the back key is consumed at once and the handler runs
            // from a posted runnable. Every other key runs the handler directly.
            if (keyCode == anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A handler result of null or true consumes the key up.
            if (res == null || res)
                return true;
                
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Interprets the keypress handler's result: null or true consumes the key. When the handler
     * returns false for back, the activity is still finished, so back always leaves the screen
     * unless the handler consumes it.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;   
            }
            else if (keyCode == anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
        
    }
    public static void initializeProcessGlobals() {
             try {
                // Calls main's initializer through reflection; any failure is rethrown unchecked
                // and stops creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
// Escapes backslashes and single quotes so the text can be placed inside a SQL string literal.
private static String escapeSql(String text) {
if (text == null) return text;
// Backslashes are doubled before quotes, so D'AGUA\1 becomes D''AGUA\\1. A null input is returned
// unchanged.
return text.replace("\\", "\\\\").replace("'", "''");
}
/**
 * Prepares the form each time the activity is created. It loads the layout, starts the group
 * query, locks the fields, builds the upload URL and puts the form in viewing mode.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("frmaddProducto",mostCurrent.activityBA);
// Bit.Or joins the text class with the capital-characters flag, so the keyboard suggests upper
// case for the description.
mostCurrent._descripcion.setInputType(anywheresoftware.b4a.keywords.Common.Bit.Or(android.text.InputType.TYPE_CLASS_TEXT,android.text.InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS));
mostCurrent._grupos.Clear();
// The single-line layout label is shared by every row, so styling it once styles the whole product
// list.
mostCurrent._lbllv = mostCurrent._listaproductos.getSingleLineLayout().Label;
mostCurrent._lbllv.setTextSize((float) (16));
mostCurrent._lbllv.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbllv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
// Each returned row reaches _sqlgrup_update, which refills the spinner emptied just above.
mostCurrent._main._mysqlconnection.ExecQuery(processBA,"sqlGrup","SELECT * FROM tablagrupos ORDER BY Grupo");
_lockunloc(anywheresoftware.b4a.keywords.Common.False);
_url_php_page = "http://"+mostCurrent._main._mysqlip+":8080"+mostCurrent._main._mysqlruta+"recibir.php";
// _up is process-wide, so it is initialized only on the first creation and recreated activities
// reuse it with event prefix "Up".
if (_firsttime) { 
UploadFilePhp.B4A_log = anywheresoftware.b4a.keywords.Common.True;
_up.Initialize(processBA,"Up");
 };
_estreg = "0";
return "";
}
/**
 * Back closes the search panel when it is open and finishes the activity otherwise. Back is always
 * reported as handled, and every other key returns false for default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if ((_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK)) { 
if (mostCurrent._pnlbuscar.getVisible()) { 
mostCurrent._pnlbuscar.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._activity.Finish();
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btnaddcant_click() throws Exception{
return "";
}
/**
 * Readies the form for a new product: the fields are cleared and unlocked, the code field is
 * emptied and focused, the mode becomes "N", and the save button turns orange with the caption
 * GUARDAR.
 */
public static String  _btnaddprod_click() throws Exception{
_cleardatos();
mostCurrent._codigoproducto.setText(BA.ObjectToCharSequence(""));
_lockunloc(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._codigoproducto.RequestFocus();
_estreg = "N";
mostCurrent._pnlmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnguardar.setText(BA.ObjectToCharSequence("GUARDAR"));
mostCurrent._btnguardar.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (165),(int) (0)));
return "";
}
/**
 * Opens the search panel with an empty query and an empty result list, and closes the menu panel.
 */
public static String  _btnbuscarprod_click() throws Exception{
mostCurrent._txtbuscar.setText(BA.ObjectToCharSequence(""));
mostCurrent._listaproductos.Clear();
mostCurrent._pnlbuscar.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Starts the barcode scanner with event prefix CodBar; the result arrives in _codbar_barcodefound.
 */
public static String  _btnescanearcod_click() throws Exception{
_cleardatos();
mostCurrent._codbar.ABGetBarcode(mostCurrent.activityBA,"CodBar","");
mostCurrent._pnlmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _btnexitpnl_click() throws Exception{
// Hiding the search panel also returns the form to viewing mode.
mostCurrent._pnlbuscar.setVisible(anywheresoftware.b4a.keywords.Common.False);
_estreg = "0";
return "";
}
/**
 * Acts on the save/edit button according to _estreg. In mode "0" it switches into edit mode, in
 * "E" it saves the counted quantity, and in "N" it validates and inserts a new product. Each
 * successful save returns to "0" with a green EDITAR button.
 */
public static String  _btnguardar_click() throws Exception{
 double _cantcont = 0;
 double _cantfinal = 0;
 double _diferencia = 0;
 String _codigotext = "";
 // estReg: "0" viewing, "E" editing an existing product, "N" creating a new one
if ((_estreg).equals("0")) { 
// In viewing mode only the caption EDITAR does anything, so a GUARDAR caption in mode "0" leaves
// the form unchanged.
if (mostCurrent._btnguardar.getText().equals("EDITAR")) { 
_lockunloc(anywheresoftware.b4a.keywords.Common.True);
_estreg = "E";
mostCurrent._btnguardar.setText(BA.ObjectToCharSequence("GUARDAR"));
mostCurrent._btnguardar.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (165),(int) (0)));
mostCurrent._cantcontada.RequestFocus();
 };
 }else if ((_estreg).equals("E")) { 
// fn._nz is given "0" as the fallback for the counted field. The current quantity is read back
// from the label that the lookup filled.
_cantcont =  (double)(Double.parseDouble(mostCurrent._fn._nz(mostCurrent.activityBA,mostCurrent._cantcontada.getText(),"0")));
_cantfinal = (double)(Double.parseDouble(mostCurrent._cantactual.getText()));
// Negative counts are rejected with a toast and leave the mode at "E".
if (_cantcont>=0) { 
_lockunloc(anywheresoftware.b4a.keywords.Common.False);
// Sets the yyyy-MM-dd format before DateTime.Date is used in the movement insert.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
mostCurrent._main._mysqlconnection.ExecQuery2(processBA,"SaveProd","UPDATE tablaproductos SET referencia='"+escapeSql(mostCurrent._fn._nz(mostCurrent.activityBA,mostCurrent._referencia.getText(),""))+"', descripcion='"+escapeSql(mostCurrent._fn._nz(mostCurrent.activityBA,mostCurrent._descripcion.getText(),""))+"', grupo='"+escapeSql(mostCurrent._fn._nz(mostCurrent.activityBA,mostCurrent._grupos.getSelectedItem(),""))+"', cantidad ="+BA.NumberToString(_cantcont)+", pathimg1='"+escapeSql(_pathimgold)+"' WHERE codigoproducto='"+escapeSql(mostCurrent._codigoproducto.getText())+"'");
// The difference is the change from the stored quantity. Stored 10 and counted 14 give 4. Stored
// -3 is first made 3, so counted 5 gives 5 + 3 = 8, and the previous quantity is logged as 3.
if (_cantfinal>=0) { 
_diferencia = _cantcont-_cantfinal;
 }else {
_cantfinal = _cantfinal*-1;
_diferencia = _cantcont+_cantfinal;
 };
// The movement row records the previous quantity in cantant, the difference in canting and the new
// count in cantfinal, with fixed values for detail, user, vc, vv, numerodocumento and afecta.
mostCurrent._main._mysqlconnection.ExecQuery2(processBA,"SaveProd","INSERT INTO tablaregproductos (codigoproducto, fecha, hora, cantant, canting, cantfinal, detalle, usuario, vc, vv, numerodocumento, afecta) VALUES('"+escapeSql(mostCurrent._codigoproducto.getText())+"', '"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"', '"+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"', "+BA.NumberToString(_cantfinal)+", "+BA.NumberToString(_diferencia)+", "+BA.NumberToString(_cantcont)+",'Ingreso movil Cantidad x conteo', 'movil' , 0, 0, 0, 's1')");
// The label now shows the saved count, and the input is reset to 0 for the next count.
mostCurrent._cantactual.setText(BA.ObjectToCharSequence(mostCurrent._cantcontada.getText()));
mostCurrent._cantcontada.setText(BA.ObjectToCharSequence(0));
mostCurrent._btnguardar.setText(BA.ObjectToCharSequence("EDITAR"));
_estreg = "0";
mostCurrent._btnguardar.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (138),(int) (176),(int) (82)));
// The upload runs on every edit save, sending the internal-cache file named by _pathimgold to the
// PHP page. The progress bar and label1 show its progress.
_up.doFileUpload(processBA,mostCurrent._progresoci.getObject(),(android.widget.TextView)(mostCurrent._label1.getObject()),anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/"+_pathimgold,_url_php_page);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Se actualizó con éxito"),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No puede ingresar valores en negativo!!!"),anywheresoftware.b4a.keywords.Common.True);
 };
 }else if ((_estreg).equals("N")) { 
// Collects one "- name" line per empty required field. For example, a missing code and a missing
// description give two lines; an empty result means every required field is filled.
_codigotext = "";
if (mostCurrent._sf._isempty(mostCurrent._codigoproducto.getText())) { 
_codigotext = "- Código del producto\n";};
if (mostCurrent._sf._isempty(mostCurrent._referencia.getText())) { 
_codigotext = _codigotext+"- Referencia\n";};
if (mostCurrent._sf._isempty(mostCurrent._descripcion.getText())) { 
_codigotext = _codigotext+"- Descripción\n";};
if (mostCurrent._sf._isempty(_codigotext)) { 
_lockunloc(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
// The new product is stored with cost, IVA, quantity and sale value all zero, today's date, the
// selected group and the current image name.
mostCurrent._main._mysqlconnection.ExecQuery2(processBA,"SaveProd","INSERT INTO tablaproductos (fechaingreso, codigoproducto, referencia, descripcion, valorc, iva, cantidad, valorv, grupo, pathimg1) VALUES('"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+escapeSql(mostCurrent._codigoproducto.getText())+"', '"+escapeSql(mostCurrent._referencia.getText())+"', '"+escapeSql(mostCurrent._descripcion.getText())+"', 0, 0, 0, 0, '"+escapeSql(BA.ObjectToString(mostCurrent._grupos.getSelectedItem()))+"', '"+escapeSql(_pathimgold)+"')");
_up.doFileUpload(processBA,mostCurrent._progresoci.getObject(),(android.widget.TextView)(mostCurrent._label1.getObject()),anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/"+_pathimgold,_url_php_page);
// After the insert the quantity labels show 0, since the new row was stored with quantity 0.
mostCurrent._cantactual.setText(BA.ObjectToCharSequence(0));
mostCurrent._cantcontada.setText(BA.ObjectToCharSequence(0));
mostCurrent._btnguardar.setText(BA.ObjectToCharSequence("EDITAR"));
mostCurrent._btnguardar.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (138),(int) (176),(int) (82)));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Se creo el producto con éxito"),anywheresoftware.b4a.keywords.Common.True);
_estreg = "0";
 }else {
// Lists the missing fields. The mode stays "N", so the user can fill them in and press save again.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_codigotext),BA.ObjectToCharSequence("FALTAN DATOS:"),mostCurrent.activityBA);
 };
 };
return "";
}
public static String  _btnlistbuscar_click() throws Exception{
return "";
}
public static String  _btnmenu_click() throws Exception{
mostCurrent._pnlmenu.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _btnocultarmenu_click() throws Exception{
mostCurrent._pnlmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Does the same as the back key: it closes the search panel when open and finishes the activity
 * otherwise.
 */
public static String  _btnsalir_click() throws Exception{
if (mostCurrent._pnlbuscar.getVisible()) { 
mostCurrent._pnlbuscar.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _btntomarfoto_click() throws Exception{
// Opens the camera screen without recording _codtmp, unlike _imgproducto_click.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"frmCam");
return "";
}
/**
 * Resets the editable fields and quantities and shows the placeholder image from the assets. It
 * leaves the product code, the mode and _pathimgold as they are.
 */
public static String  _cleardatos() throws Exception{
mostCurrent._referencia.setText(BA.ObjectToCharSequence(""));
mostCurrent._descripcion.setText(BA.ObjectToCharSequence(""));
mostCurrent._cantactual.setText(BA.ObjectToCharSequence(0));
mostCurrent._descripciondetallada.setText(BA.ObjectToCharSequence(""));
mostCurrent._cantcontada.setText(BA.ObjectToCharSequence(""));
mostCurrent._imgproducto.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"insimg.jpg").getObject()));
return "";
}
/**
 * Fills in the scanned code and shows a progress dialog that cannot be cancelled, then looks the
 * code up in the barcode table. Rows arrive in _sqlcodbar_update and the end of the query in
 * _sqlcodbar_complete, which hides the dialog.
 */
public static String  _codbar_barcodefound(String _barcodetext,String _format) throws Exception{
mostCurrent._codigoproducto.setText(BA.ObjectToCharSequence(_barcodetext));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Buscando producto"),anywheresoftware.b4a.keywords.Common.False);
// The counter must be zeroed before the query, because _sqlcodbar_complete treats zero rows as not
// found.
_contreg = (int) (0);
mostCurrent._main._mysqlconnection.ExecQuery(processBA,"sqlCodBar","SELECT tablacodbar.codigoproducto, tablaproductos.descripcion, tablaproductos.pathimg1, tablaproductos.referencia, tablaproductos.grupo, tablaproductos.cantidad FROM tablaproductos LEFT JOIN tablacodbar ON tablaproductos.codigoproducto = tablacodbar.CodigoProducto WHERE codigobarra='"+escapeSql(_barcodetext)+"'");
return "";
}
/**
 * Runs the same barcode lookup with the typed code, sorted by description, and hides the keyboard.
 * No progress dialog is shown here, but the complete handler still hides one.
 */
public static String  _codigoproducto_enterpressed() throws Exception{
_contreg = (int) (0);
mostCurrent._main._mysqlconnection.ExecQuery(processBA,"sqlCodBar","SELECT tablacodbar.codigoproducto, tablaproductos.descripcion, tablaproductos.pathimg1, tablaproductos.referencia, tablaproductos.grupo, tablaproductos.cantidad FROM tablaproductos LEFT JOIN tablacodbar ON tablaproductos.codigoproducto = tablacodbar.CodigoProducto WHERE codigobarra='"+escapeSql(mostCurrent._codigoproducto.getText())+"' ORDER BY descripcion ASC");
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
return "";
}
public static String  _codigoproducto_textchanged(String _old,String _new) throws Exception{
// Emptying the code field clears and locks the form, without changing the mode.
if (mostCurrent._sf._len(_new)==0) { 
_cleardatos();
_lockunloc(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _ftp_uploadcompleted(String _target,boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("14915201",_target+", Success="+BA.ObjectToString(_success),0);
// On failure the message of the last exception is also logged.
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("14915202",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _ftp_uploadprogress(String _target,long _progress,long _total) throws Exception{
 String _data = "";
// Byte counts are shown in KB by dividing by 1000 and rounding. For example, 2400 of 10000 bytes
// logs "Uploaded 2KB out of 10KB"; a total of 0 or less omits the second part.
_data = "Uploaded "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round((double) (_progress/(double)1000)))+"KB";
if (_total>0) { 
_data = _data+" out of "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round((double) (_total/(double)1000)))+"KB";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("14849668",_data,0);
return "";
}
/**
 * Creates fresh view and helper wrappers for each new instance before _activity_create loads the
 * layout into them. It also resets _rescodprod, _contreg and _url_php_page.
 */
public static String  _globals() throws Exception{
mostCurrent._codbar = new com.AB.ABZxing.ABZxing();
mostCurrent._descripciondetallada = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._grupos = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._descripcion = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._referencia = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._codigoproducto = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._imgproducto = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnguardar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsalir = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnaddcant = new anywheresoftware.b4a.objects.ButtonWrapper();
_rescodprod = "";
_contreg = 0;
mostCurrent._sf = new adr.stringfunctions.stringfunctions();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_url_php_page = "";
mostCurrent._pnlbuscar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnlistbuscar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._txtbuscar = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._listaproductos = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._btnexitpnl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllv = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cantactual = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._cantcontada = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnbuscarprod = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlmenu = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnocultarmenu = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnmenu = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnescanearcod = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnaddprod = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._progresoci = new anywheresoftware.b4a.objects.ProgressBarWrapper();
return "";
}
public static String  _imgproducto_click() throws Exception{
// A photo can be taken only while creating, or while editing when a product code is present. The
// code is kept in _codtmp so the photo file can be named after it.
if ((_estreg.equals("N")) || ((_estreg.equals("E")) && mostCurrent._sf._isempty(mostCurrent._codigoproducto.getText())==anywheresoftware.b4a.keywords.Common.False)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_estreg),anywheresoftware.b4a.keywords.Common.False);
_codtmp = mostCurrent._codigoproducto.getText();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"frmCam");
 };
return "";
}
/**
 * The clicked value is the underscore-joined string built in _sqlbcodbar_update. Its fields 1 to 6
 * are code, reference, description, group, quantity and image path. For example,
 * "A1_R9_CAJA_VARIOS_12_A1.jpg" yields code A1 and image A1.jpg. The split assumes that no field
 * itself contains an underscore.
 */
public static String  _listaproductos_itemclick(int _position,Object _value) throws Exception{
 int _pos = 0;
 anywheresoftware.b4a.objects.collections.Map _downloader = null;
_cleardatos();
mostCurrent._codigoproducto.setText(BA.ObjectToCharSequence(mostCurrent._sf._getfield(BA.ObjectToString(_value),"_",(int) (1))));
mostCurrent._referencia.setText(BA.ObjectToCharSequence(mostCurrent._sf._getfield(BA.ObjectToString(_value),"_",(int) (2))));
mostCurrent._descripcion.setText(BA.ObjectToCharSequence(mostCurrent._sf._getfield(BA.ObjectToString(_value),"_",(int) (3))));
mostCurrent._cantactual.setText(BA.ObjectToCharSequence(mostCurrent._sf._getfield(BA.ObjectToString(_value),"_",(int) (5))));
// Selects the spinner entry whose text equals the row's group.
_pos = mostCurrent._grupos.IndexOf(mostCurrent._sf._getfield(BA.ObjectToString(_value),"_",(int) (4)));
mostCurrent._grupos.setSelectedIndex(_pos);
_downloader = new anywheresoftware.b4a.objects.collections.Map();
_downloader.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("14718603",BA.ObjectToString(_value),0);
_pathimgold = mostCurrent._sf._getfield(BA.ObjectToString(_value),"_",(int) (6));
// Maps the image view to its URL. The URL is built from main's IP and route without the 8080 port
// used by the upload URL.
_downloader.Put((Object)(mostCurrent._imgproducto.getObject()),(Object)("http://"+mostCurrent._main._mysqlip+mostCurrent._main._mysqlruta+_pathimgold));
anywheresoftware.b4a.keywords.Common.LogImpl("14718606","http://"+mostCurrent._main._mysqlip+mostCurrent._main._mysqlruta+_pathimgold,0);
mostCurrent._imagedownloader._nameimg = "http://"+mostCurrent._main._mysqlip+mostCurrent._main._mysqlruta+_pathimgold;
// CallSubDelayed2 hands the map to imagedownloader's Download after the current event finishes, so
// the list click returns before the download starts.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._imagedownloader.getObject()),"Download",(Object)(_downloader));
mostCurrent._cantcontada.setText(BA.ObjectToCharSequence(0));
mostCurrent._pnlbuscar.setVisible(anywheresoftware.b4a.keywords.Common.False);
_contreg = (int) (0);
// Choosing a row closes the panel, zeroes the counted field and returns to viewing mode.
_estreg = "0";
return "";
}
/**
 * Shows "<_codtmp>.jpg" from the internal cache and makes that file the image that the next save
 * stores in pathimg1 and uploads.
 */
public static String  _loadfottomada() throws Exception{
mostCurrent._imgproducto.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_codtmp+".jpg").getObject()));
_pathimgold = _codtmp+".jpg";
return "";
}
/**
 * Enables or disables the editable fields together. The code field and the buttons stay as they
 * are.
 */
public static String  _lockunloc(boolean _tipo) throws Exception{
mostCurrent._referencia.setEnabled(_tipo);
mostCurrent._descripcion.setEnabled(_tipo);
mostCurrent._grupos.setEnabled(_tipo);
mostCurrent._descripciondetallada.setEnabled(_tipo);
mostCurrent._cantcontada.setEnabled(_tipo);
return "";
}
public static String  _pnlbuscar_click() throws Exception{
return "";
}
public static String  _pnlmenu_click() throws Exception{
return "";
}
/**
 * Resets the mode and image names and creates the uploader object, which _activity_create
 * initializes on the first creation.
 */
public static String  _process_globals() throws Exception{
_estreg = "";
_pathimgold = "";
_pathimgnew = "";
_codtmp = "";
_up = new com.jaldavik.uploadfilephp.UploadFilePhp();
return "";
}
public static String  _referencia_enterpressed() throws Exception{
return "";
}
public static String  _saveprod_complete(boolean _success) throws Exception{
return "";
}
public static String  _saveprod_error(String _error) throws Exception{
return "";
}
public static String  _saveprod_update(anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
return "";
}
public static String  _sqlbcodbar_complete(boolean _success) throws Exception{
return "";
}
public static String  _sqlbcodbar_error(String _error) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("14653057",_error,0);
return "";
}
/**
 * Adds one search result, showing its description. The hidden value joins code, reference,
 * description, group, quantity and image path with "_". An empty image path is passed to _nz with
 * " " as the fallback, so a sixth field is still present for _listaproductos_itemclick.
 */
public static String  _sqlbcodbar_update(anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
mostCurrent._listaproductos.AddSingleLine2(BA.ObjectToCharSequence(_data.Get((Object)("descripcion"))),(Object)(BA.ObjectToString(_data.Get((Object)("codigoproducto")))+"_"+BA.ObjectToString(_data.Get((Object)("referencia")))+"_"+BA.ObjectToString(_data.Get((Object)("descripcion")))+"_"+BA.ObjectToString(_data.Get((Object)("grupo")))+"_"+BA.ObjectToString(_data.Get((Object)("cantidad")))+"_"+mostCurrent._fn._nz(mostCurrent.activityBA,BA.ObjectToString(_data.Get((Object)("pathimg1")))," ")));
return "";
}
/**
 * Hides the progress dialog and decides from _contreg. With no rows, outside new-product mode, it
 * asks whether to create the product. With one or more rows, it shows a message after
 * _sqlcodbar_update has already filled the form.
 */
public static String  _sqlcodbar_complete(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_contreg==0) { 
// In mode "N" the user is already creating the product, so a missing code raises no prompt.
if (anywheresoftware.b4a.keywords.Common.Not((_estreg).equals("N"))) { 
// Msgbox2 waits for the answer; only "Si", the positive button, switches to new-product mode.
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("No se encontro el producto con el código "+BA.ObjectToString(mostCurrent._codigoproducto.getText())+", desea crearlo?"),BA.ObjectToCharSequence("kibox(Check)"),"Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"exclamacion.png").getObject()),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._btnguardar.setText(BA.ObjectToCharSequence("GUARDAR"));
mostCurrent._btnguardar.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (165),(int) (0)));
mostCurrent._referencia.RequestFocus();
_estreg = "N";
_lockunloc(anywheresoftware.b4a.keywords.Common.True);
// The fields are cleared after the mode switch; _cleardatos keeps the code field, so the looked-up
// code stays ready for the insert.
_cleardatos();
 }else {
// Declining clears and locks the form and returns it to viewing mode with the EDITAR button.
_cleardatos();
_lockunloc(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnguardar.setText(BA.ObjectToCharSequence("EDITAR"));
_estreg = "0";
mostCurrent._btnguardar.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (138),(int) (176),(int) (82)));
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Se encontro un producto asignado a este código "),BA.ObjectToCharSequence("kibox"),mostCurrent.activityBA);
 };
return "";
}
public static String  _sqlcodbar_error(String _error) throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_error),BA.ObjectToCharSequence("Query_error"),mostCurrent.activityBA);
return "";
}
/**
 * Each row increments _contreg, fills the form, sets viewing mode and queues an image download.
 * When several rows match, the last row's values remain.
 */
public static String  _sqlcodbar_update(anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
 int _pos = 0;
 anywheresoftware.b4a.objects.collections.Map _downloabcodbar = null;
_contreg = (int) (_contreg+1);
mostCurrent._referencia.setText(BA.ObjectToCharSequence(_data.Get((Object)("referencia"))));
mostCurrent._descripcion.setText(BA.ObjectToCharSequence(_data.Get((Object)("descripcion"))));
mostCurrent._cantactual.setText(BA.ObjectToCharSequence(_data.Get((Object)("cantidad"))));
_pos = mostCurrent._grupos.IndexOf(BA.ObjectToString(_data.Get((Object)("grupo"))));
mostCurrent._grupos.setSelectedIndex(_pos);
_estreg = "0";
_downloabcodbar = new anywheresoftware.b4a.objects.collections.Map();
_downloabcodbar.Initialize();
_pathimgold = BA.ObjectToString(_data.Get((Object)("pathimg1")));
_downloabcodbar.Put(mostCurrent._imgproducto.getObject(),(Object)("http://"+mostCurrent._main._mysqlip+mostCurrent._main._mysqlruta+_pathimgold));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._imagedownloader.getObject()),"Download",(Object)(_downloabcodbar));
// The dialog is hidden here as well as in _sqlcodbar_complete.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
public static String  _sqlgrup_complete(boolean _success) throws Exception{
return "";
}
public static String  _sqlgrup_error(String _error) throws Exception{
return "";
}
public static String  _sqlgrup_update(anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
// Each group row adds its Grupo value to the spinner, in the alphabetical order requested by
// _activity_create.
mostCurrent._grupos.Add(BA.ObjectToString(_data.Get((Object)("Grupo"))));
return "";
}
/**
 * Clears the list and searches for the text anywhere within the product code, reference or
 * description. Rows arrive in _sqlbcodbar_update. The button caption becomes EDITAR so that a
 * chosen product can be edited from viewing mode.
 */
public static String  _txtbuscar_enterpressed() throws Exception{
mostCurrent._listaproductos.Clear();
mostCurrent._main._mysqlconnection.ExecQuery(processBA,"sqlBCodBar","SELECT codigoproducto, referencia, descripcion, pathimg1, grupo, cantidad  FROM tablaproductos WHERE codigoproducto LIKE '%"+escapeSql(mostCurrent._txtbuscar.getText())+"%' OR referencia LIKE '%"+escapeSql(mostCurrent._txtbuscar.getText())+"%' OR descripcion LIKE '%"+escapeSql(mostCurrent._txtbuscar.getText())+"%'");
mostCurrent._btnguardar.setText(BA.ObjectToCharSequence("EDITAR"));
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
return "";
}
public static String  _txtbuscar_textchanged(String _old,String _new) throws Exception{
return "";
}
}
