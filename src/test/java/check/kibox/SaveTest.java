/*
 * Covers saving. An edit of P1 writes the counted quantity and adds a movement record; a negative
 * count saves nothing; a new product is inserted with its group; missing fields are listed instead
 * of saved. editingP1 and newProduct bring the form into the two save modes and are shared with
 * PhotoTest.
 */
package check.kibox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SaveTest extends AppHost {
    /** P1 picked from a search, then EDITAR pressed. */
    static frmaddproducto editingP1() throws Exception {
        productP1();
        frmaddproducto a = launch();
        a._btnbuscarprod.getObject().performClick();
        search(a, "CAFE");
        // The search result arrives asynchronously; P1 is the only product matching "CAFE" here.
        waitFor(() -> a._listaproductos.getObject().getCount() == 1);
        a._listaproductos.getObject().performItemClick(null, 0, 0);
        a._btnguardar.getObject().performClick();
        // The first click on EDITAR only switches the form into edit mode; the next click saves.
        assertEquals("GUARDAR", a._btnguardar.getText());
        return a;
    }

    /** New-product mode from the menu. */
    static frmaddproducto newProduct() throws Exception {
        frmaddproducto a = launch();
        a._btnmenu.getObject().performClick();
        a._btnaddprod.getObject().performClick();
        return a;
    }

    @Test
    public void editSavesCountedQuantityAndRecord() throws Exception {
        frmaddproducto a = editingP1();
        a._cantcontada.setText("8");
        a._btnguardar.getObject().performClick();
        // The record row is written asynchronously, so its appearance marks the end of the save.
        waitFor(() -> query("SELECT id FROM tablaregproductos") != null);
        assertEquals("8", query("SELECT cantidad FROM tablaproductos WHERE codigoproducto = 'P1'"));
        // P1 starts at 5 and is counted at 8, so the record reads old 5, added 3 (8 - 5), final 8,
        // user "movil".
        assertEquals("P1 5 3 8 movil", query("SELECT CONCAT_WS(' ', codigoproducto, cantant, canting, cantfinal, usuario) FROM tablaregproductos"));
        assertEquals("8", a._cantactual.getText());
        // After the save, the form shows the new quantity and locks the count again.
        assertFalse(a._cantcontada.getObject().isEnabled());
        assertEquals("Se actualizó con éxito", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typedCodeSavedWithoutTypedCount() throws Exception {
        productP1();
        frmaddproducto a = launch();
        a._codigoproducto.setText("7701");
        a._codigoproducto.getObject().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertProductP1(a);
        a._btnguardar.getObject().performClick();
        // The first click enters edit mode and the second saves. The count field was never typed,
        // yet the save still succeeds.
        a._btnguardar.getObject().performClick();
        assertEquals("Se actualizó con éxito", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void negativeCountSavesNothing() throws Exception {
        frmaddproducto a = editingP1();
        a._cantcontada.setText("-1");
        a._btnguardar.getObject().performClick();
        assertEquals("No puede ingresar valores en negativo!!!", ShadowToast.getTextOfLatestToast());
        // No record row means the negative count stopped the save before the database.
        assertNull(query("SELECT id FROM tablaregproductos"));
    }

    @Test
    public void newProductIsInsertedWithItsGroup() throws Exception {
        frmaddproducto a = newProduct();
        a._codigoproducto.setText("N1");
        a._referencia.setText("R-N1");
        a._descripcion.setText("AZUCAR");
        // Index 1 is BEBIDAS, the second of the two seeded groups.
        a._grupos.setSelectedIndex(1);
        a._btnguardar.getObject().performClick();
        waitFor(() -> query("SELECT grupo FROM tablaproductos WHERE codigoproducto = 'N1'") != null);
        assertEquals("R-N1 AZUCAR BEBIDAS", query("SELECT CONCAT_WS(' ', referencia, descripcion, grupo) FROM tablaproductos"));
        assertEquals("Se creo el producto con éxito", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newProductWithMissingFieldsListsThem() throws Exception {
        frmaddproducto a = newProduct();
        a._referencia.setText("R-N1");
        a._btnguardar.getObject().performClick();
        ShadowAlertDialog box = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("FALTAN DATOS:", box.getTitle().toString());
        // Only the reference was filled, so code and description are listed, one per line, each
        // with a trailing newline.
        assertEquals("- Código del producto\n- Descripción\n", box.getMessage().toString());
        assertNull(query("SELECT codigoproducto FROM tablaproductos"));
    }
}
