/*
 * Starts the app by hand against target/www instead of a temporary folder, without any table
 * setup. It idles about 3 s, in 150 steps of 20 ms of looper time plus 20 ms of real time, then
 * walks the view tree. For each of the app's own views it prints the resource name with hidden and
 * locked marks, plus the text or spinner items.
 */
package check.kibox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** Starts the app in its host, Robolectric, and prints what its screen shows: mvn -B test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        File www = new File("target/www");
        www.mkdirs();
        AppHost.serve(www);
        Activity a = AppHost.startLauncher();
        for (int i = 0; i < 150; i++) { // the layout and the first queries
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        print(a.getWindow().getDecorView());
    }

    static void print(View v) {
        // Only views with an id from the app's package are printed, but the children of every view
        // group are still walked.
        if (v.getId() > 0 && v.getResources().getResourcePackageName(v.getId()).equals("check.kibox")) {
            String line = v.getResources().getResourceEntryName(v.getId()) + (v.isShown() ? "" : " (hidden)")
                    + (v.isEnabled() ? "" : " (locked)");
            if (v instanceof TextView) line += ": " + ((TextView) v).getText();
            if (v instanceof Spinner)
                for (int i = 0; i < ((Spinner) v).getCount(); i++) line += (i == 0 ? ": " : ", ") + ((Spinner) v).getItemAtPosition(i);
            System.out.println(line);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
