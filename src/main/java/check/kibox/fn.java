/*
 * Static helpers: a whole-day difference between two date strings parsed by DateTime.DateParse,
 * and a fallback that replaces a missing string with a second one, then with a single space.
 * _process_globals resets the shared static _php to empty.
 */
package check.kibox;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

public class fn {
	private static fn mostCurrent = new fn();
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	public static String _php = "";
	public Common __c = null;
	public main _main = null;
	public frmscaner _frmscaner = null;
	public starter _starter = null;
	public inicio _inicio = null;
	public frmaddproducto _frmaddproducto = null;
	public imagedownloader _imagedownloader = null;
	public frmcamara _frmcamara = null;
	public frmcam _frmcam = null;
	public httputils2service _httputils2service = null;

	/**
	 * The int cast truncates toward zero, so a gap of 36 hours gives 1 and -36 hours gives -1.
	 */
	public static int  _datediff(BA _ba,String _start,String _end) throws Exception{
		// difference in whole days between the two parsed dates (milliseconds per day)
		return (int) ((double) (DateTime.DateParse(_end) - DateTime.DateParse(_start)) / (double) (24 * 60 * 60 * 1000));
	}
	/**
	 * Null, the literal text "null" and "" all count as missing, and _n1 falls back to _n2, so
	 * _nz(ba,"null","") returns " " and the result is never empty.
	 */
	public static String  _nz(BA _ba,String _n1,String _n2) throws Exception{
String _s = "";
		if (_n1== null || (_n1).equals("null") || (_n1).equals("")) { 
			_n1 = _n2;
		};
		if (_n1== null || (_n1).equals("null") || (_n1).equals("")) { 
			_s = " ";
		}else {
			_s = _n1;
		};
		return _s;
	}
	public static String  _process_globals() throws Exception{
		_php = "";
		return "";
	}
}
