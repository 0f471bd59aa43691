// Stand-in for B4A's service helper. This app has no starter service, so the activity goes on at once.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        /** Returns true: the caller runs its code itself, as no starter service has to start first. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable whenStarted, boolean fromService) {
            return true;
        }
    }
}
