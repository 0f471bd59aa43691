/*
 * Serves as the base for Robolectric tests that drive the real app against the MariaDB database
 * and web server named in assets/settings.properties. Before each test it clears the static state
 * of both screens, main and Msgbox, so that every launch behaves like a first start. It also
 * empties the tables and refills the two groups. The web server starts once per JVM on a temporary
 * folder. The helpers seed product P1, launch the launcher screen, run SQL, and poll the main
 * looper until a condition holds or 15 s pass.
 */
package check.kibox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import anywheresoftware.b4a.Msgbox;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import webserver.WebServer;

/** Runs the app as a phone would, on the MariaDB database and the web server named in its settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected static final Properties settings = new Properties();
    protected static File www;

    @Before
    public void freshApp() throws Exception {
        // Without these resets, the processBA and isFirst left from an earlier test would skip
        // loadHtSubs and report a non-first create.
        frmaddproducto.processBA = null;
        frmaddproducto.isFirst = true;
        frmcam.processBA = null;
        frmcam.isFirst = true;
        // Clearing the flag makes main.initializeProcessGlobals reread the settings and rebuild
        // the connection for this test.
        main.processGlobalsRun = false;
        Msgbox.visible = null;
        // www is static, so the server and the settings load happen only on the first test in the
        // JVM.
        if (www == null) serve(www = Files.createTempDirectory("www").toFile());
        // The two groups inserted here are what launch waits for: the spinner holding exactly 2
        // items.
        sql("DELETE FROM tablaproductos", "DELETE FROM tablacodbar", "DELETE FROM tablaregproductos",
                "DELETE FROM tablagrupos", "INSERT INTO tablagrupos VALUES ('ASEO'), ('BEBIDAS')");
    }

    /** Loads the app's settings and starts the web server on that folder. */
    static void serve(File folder) throws Exception {
        settings.load(new FileReader("assets/settings.properties"));
        // Loads settings first, because connect() and the upload URLs read mysqlip, database,
        // user, password and mysqlruta from them.
        new WebServer(folder, settings.getProperty("mysqlruta"), 80, 8080);
    }

    /** Starts the activity of the app's launcher entry. */
    static android.app.Activity startLauncher() throws Exception {
        // The activity class is taken from the manifest's launcher intent, so the test follows
        // whichever screen the app declares.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("check.kibox");
        return Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(android.app.Activity.class), launcher).setup().get();
    }

    static void sql(String... statements) throws Exception {
        try (Connection c = connect(); Statement st = c.createStatement()) {
            for (String s : statements) st.executeUpdate(s);
        }
    }

    static String query(String sql) {
        try (Connection c = connect(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            // Returns the first column of the first row, or null when there are no rows, which the
            // tests use as an existence check.
            return rs.next() ? rs.getString(1) : null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Connection connect() throws Exception {
        return DriverManager.getConnection("jdbc:mariadb://" + settings.getProperty("mysqlip") + ":3306/"
                + settings.getProperty("database"), settings.getProperty("user"), settings.getProperty("password"));
    }

    /** Product P1, barcode 7701, with its 7 x 5 image on the web server. */
    static void productP1() throws Exception {
        sql("INSERT INTO tablaproductos (codigoproducto, referencia, descripcion, cantidad, grupo, pathimg1)"
                + " VALUES ('P1', 'REF1', 'CAFE MOLIDO', 5, 'BEBIDAS', 'p1.png')",
                "INSERT INTO tablacodbar VALUES ('7701', 'P1')");
        // A 7-pixel-wide PNG lets showsImage(…, 7) tell P1's downloaded image apart from a camera
        // photo, whose width equals the camera panel's.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", new File(www, "p1.png"));
    }

    static boolean showsImage(ImageView v, int width) {
        // Only the bitmap width is compared; an empty or non-bitmap drawable gives false.
        return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == width;
    }

    static void assertProductP1(frmaddproducto a) throws Exception {
        // The image arrives from a background download, so it is awaited, while the text fields
        // are checked at once.
        waitFor(() -> showsImage(a._imgproducto.getObject(), 7));
        assertEquals("REF1", a._referencia.getText());
        assertEquals("CAFE MOLIDO", a._descripcion.getText());
        assertEquals("5", a._cantactual.getText());
        assertEquals("BEBIDAS", a._grupos.getSelectedItem());
    }

    /** Searches from the menu's search panel. */
    static void search(frmaddproducto a, String text) {
        a._txtbuscar.setText(text);
        // Simulates the keyboard's done key, which is what triggers the search.
        a._txtbuscar.getObject().onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Starts the app from its launcher entry and waits until the groups are in the spinner. */
    static frmaddproducto launch() throws Exception {
        frmaddproducto a = (frmaddproducto) startLauncher();
        // Done only once the layout is built and both seeded groups are loaded.
        waitFor(() -> a._grupos != null && a._grupos.getObject() != null && a._grupos.getObject().getCount() == 2);
        return a;
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each turn advances the Robolectric main looper by 10 ms, which runs posted work such as
        // BA.handler tasks, then sleeps 10 ms of real time so background threads can progress.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Presses the button of the next modal message box once it shows. */
    static void answer(int button) {
        long deadline = System.currentTimeMillis() + 15000;
        Handler main = new Handler(Looper.getMainLooper());
        // Must be called before the action that opens the box. The runnable reposts itself until
        // Msgbox.visible is a showing AlertDialog, then clicks the button. Past the deadline it
        // stops quietly.
        main.post(new Runnable() {
            public void run() {
                if (Msgbox.visible instanceof AlertDialog && Msgbox.visible.isShowing())
                    ((AlertDialog) Msgbox.visible).getButton(button).performClick();
                else if (System.currentTimeMillis() < deadline)
                    main.post(this);
            }
        });
    }
}
