/*
 * Tests UploadFilePhp by using this class as the module that receives its events. Under the "Up"
 * prefix, the sendfile and statusvisible events are recorded as strings. upload runs one transfer
 * and waits for "statusvisible false" as its end. One test sends 5000 bytes to the server's
 * recibir.php and checks the stored file, the reply, and the 100 % progress. The other uses an
 * unreachable port and checks the error order.
 */
package com.jaldavik.uploadfilephp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class UploadFilePhpTest extends check.kibox.AppHost {
    static final List<String> events = new ArrayList<>();

    /**
     * BA's lookup drops the underscore and lowercases the name, so these are found as
     * "up_sendfile" and "up_statusvisible".
     */
    public static void _up_sendfile(String reply) { events.add("sendfile " + reply); }
    public static void _up_statusvisible(boolean visible, String percent) { events.add("statusvisible " + visible); }

    static void upload(String path, String url, ProgressBar bar, TextView label) throws Exception {
        events.clear();
        // A null processBA gives this BA its own shared state, so only this class's subs are
        // registered in it.
        BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "check.kibox", "uploads");
        ba.loadHtSubs(UploadFilePhpTest.class);
        UploadFilePhp up = new UploadFilePhp();
        up.Initialize(ba, "Up");
        // A second uploader must not take this one's events.
        new UploadFilePhp().Initialize(ba, "Other");
        up.doFileUpload(ba, bar, label, path, url);
        // "statusvisible false" is taken as the end of a transfer, on success and on error alike.
        waitFor(() -> events.contains("statusvisible false"));
    }

    @Test
    public void wholeFileArrivesAndReplyIsRaised() throws Exception {
        byte[] data = new byte[5000];
        // The bytes run 0 to 255 repeatedly, so a lost or reordered chunk changes the comparison.
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "up.bin");
        Files.write(file.toPath(), data);
        ProgressBar bar = new ProgressBar(RuntimeEnvironment.getApplication(), null, android.R.attr.progressBarStyleHorizontal);
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        upload(file.getPath(), "http://" + settings.getProperty("mysqlip") + ":8080" + settings.getProperty("mysqlruta") + "recibir.php", bar, label);
        assertArrayEquals(data, Files.readAllBytes(new File(www, "up.bin").toPath()));
        assertTrue(events.contains("sendfile Archivo up.bin recibido"));
        waitFor(() -> label.getVisibility() == View.INVISIBLE);
        assertEquals("100 %", label.getText().toString());
        assertEquals(100, bar.getProgress());
    }

    @Test
    public void unreachablePageRaisesError() throws Exception {
        // Port 9 is expected to refuse connections. Null bar and label show that the error path
        // does not touch them, and the reply event comes before the status event.
        upload("/nonexistent", "http://" + settings.getProperty("mysqlip") + ":9/recibir.php", null, null);
        assertEquals("sendfile Error!", events.get(0));
        assertEquals("statusvisible false", events.get(1));
    }
}
