/*
 * Sets up process globals once per process. initializeProcessGlobals runs the _process_globals of
 * main, frmaddproducto, fn and imagedownloader, in that order, behind one flag. main's own part
 * reads the database host, the server path and the credentials from assets/settings.properties,
 * then initializes a MySQL connection with them.
 */
package check.kibox;

import anywheresoftware.b4a.BA;

/** Process globals: where the database and the web server are, read from assets/settings.properties. */
public class main {
	public static boolean processGlobalsRun = false;
	public static String _mysqlip = "";
	public static String _mysqlruta = "";
	public static mysql.MySQLConnection _mysqlconnection = null;

	public static void initializeProcessGlobals() {
		// The flag is set before the calls, so a failing run is not retried on the next call.
		if (main.processGlobalsRun == false) {
			main.processGlobalsRun = true;
			try {
				main._process_globals();
				frmaddproducto._process_globals();
				fn._process_globals();
				imagedownloader._process_globals();
			} catch (Exception e) {
				// Checked exceptions are rethrown unchecked, because callers such as
				// frmcam.afterFirstLayout declare none.
				throw new RuntimeException(e);
			}
		}
	}
public static String  _process_globals() throws Exception{
 java.util.Properties _settings = new java.util.Properties();
_settings.load(BA.applicationContext.getAssets().open("settings.properties"));
_mysqlip = _settings.getProperty("mysqlip");
_mysqlruta = _settings.getProperty("mysqlruta");
_mysqlconnection = new mysql.MySQLConnection();
_mysqlconnection.Initialize(_mysqlip,_settings.getProperty("database"),_settings.getProperty("user"),_settings.getProperty("password"));
return "";
}
}
