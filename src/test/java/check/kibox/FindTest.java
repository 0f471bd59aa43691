/*
 * Covers looking up product P1, which is seeded before each test. The lookups are by scanned
 * barcode, by typed code, and by an unknown code that leads to a create-or-cancel question.
 */
package check.kibox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.AB.ABZxing.ABZxing;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class FindTest extends AppHost {
    @Before
    public void product() throws Exception {
        productP1();
    }

    @Test
    public void scannedBarcodeFillsFormWithImage() throws Exception {
        frmaddproducto a = launch();
        a._btnmenu.getObject().performClick();
        a._btnescanearcod.getObject().performClick();
        // The scan screen is only recorded as started for a result, so the test checks its action
        // and feeds barcode 7701 back as SCAN_RESULT.
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ABZxing.ACTION_SCAN, scan.getAction());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "7701"));
        assertProductP1(a);
        // A message box reports the find with text starting "Se encontro".
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Se encontro"));
    }

    @Test
    public void typedCodeFillsFormAndEmptyCodeClearsIt() throws Exception {
        frmaddproducto a = launch();
        a._codigoproducto.setText("7701");
        a._codigoproducto.getObject().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertProductP1(a);
        // Clearing the code empties and locks the form without pressing done.
        a._codigoproducto.setText("");
        assertEquals("", a._referencia.getText());
        assertFalse(a._referencia.getObject().isEnabled());
    }

    @Test
    public void unknownCodeAsksToCreateIt() throws Exception {
        frmaddproducto a = launch();
        // Queued before the lookup so the question's positive button is pressed, which switches to
        // new-product mode: button GUARDAR, fields unlocked.
        answer(DialogInterface.BUTTON_POSITIVE);
        a._codigoproducto.setText("999");
        a._codigoproducto.getObject().onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> a._btnguardar.getText().equals("GUARDAR"));
        assertTrue(a._referencia.getObject().isEnabled());

        // _estreg is set to "0" before the second lookup of the same unknown code. This time the
        // negative answer returns the form to EDITAR with locked fields.
        frmaddproducto._estreg = "0";
        answer(DialogInterface.BUTTON_NEGATIVE);
        a._codigoproducto.getObject().onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> a._btnguardar.getText().equals("EDITAR"));
        assertFalse(a._referencia.getObject().isEnabled());
    }
}
