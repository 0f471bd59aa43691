// Stand-in for B4A's DateTime keyword: dates and times as ticks (milliseconds) and text.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;

public class DateTime {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * This is fixed here; B4A lets DateTime.TimeFormat change the pattern that Time uses.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public static void setDateFormat(String pattern) {
        dateFormat = new SimpleDateFormat(pattern);
    }

    public static long DateParse(String date) throws java.text.ParseException {
        return dateFormat.parse(date).getTime();
    }

    public static String Date(long ticks) {
        return dateFormat.format(ticks);
    }

    public static String Time(long ticks) {
        return timeFormat.format(ticks);
    }

    public static long getNow() {
        return System.currentTimeMillis();
    }
}
