/*
 * Covers the photo path: clicking the product image starts frmcam, a click on its button takes a
 * picture, and the form shows it. After a new-product save, the same bytes are uploaded to the web
 * server, and the table records the file name.
 */
package check.kibox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public class PhotoTest extends AppHost {
    /** Clicks the product image, takes the picture in frmcam and waits until the form shows it. */
    static byte[] takePhoto(frmaddproducto a, String code) throws Exception {
        a._imgproducto.getObject().performClick();
        // The click only records frmcam as started, so the test builds that activity itself from
        // the same intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(frmcam.class.getName(), started.getComponent().getClassName());
        frmcam cam = Robolectric.buildActivity(frmcam.class, started).setup().get();
        // The camera panel must be laid out first, because its width identifies the photo below.
        waitFor(() -> cam._pnlcamara != null && cam._pnlcamara.getObject().getWidth() > 0);
        int width = cam._pnlcamara.getObject().getWidth();
        cam._btntomar.getObject().performClick();
        // A bitmap whose width equals the panel width marks the taken photo, as opposed to P1's
        // 7-pixel image.
        waitFor(() -> cam.isFinishing() && showsImage(a._imgproducto.getObject(), width));
        // Returns the file frmcam wrote, for example N3.jpg in the cache dir, so callers can
        // compare it with the upload.
        return Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getCacheDir(), code + ".jpg").toPath());
    }

    @Test
    public void photoTakenShowsInForm() throws Exception {
        frmaddproducto a = SaveTest.newProduct();
        a._codigoproducto.setText("N2");
        takePhoto(a, "N2");
        // After the photo, _pathimgold holds the code plus ".jpg".
        assertEquals("N2.jpg", frmaddproducto._pathimgold);
    }

    @Test
    public void newProductSaveUploadsPhoto() throws Exception {
        frmaddproducto a = SaveTest.newProduct();
        a._codigoproducto.setText("N3");
        byte[] photo = takePhoto(a, "N3");
        a._referencia.setText("R-N3");
        a._descripcion.setText("TE");
        a._btnguardar.getObject().performClick();
        File uploaded = new File(www, "N3.jpg");
        waitFor(uploaded::exists);
        // The file can exist before the upload has finished, so the test also waits for the full
        // length before comparing bytes.
        waitFor(() -> uploaded.length() == photo.length);
        assertArrayEquals(photo, Files.readAllBytes(uploaded.toPath()));
        assertEquals("N3.jpg", query("SELECT pathimg1 FROM tablaproductos WHERE codigoproducto = 'N3'"));
    }
}
