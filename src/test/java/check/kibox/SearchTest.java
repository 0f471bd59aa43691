/*
 * Covers the search panel: matches are listed as joined rows, picking a row fills the form and
 * hides the panel, and the back key first closes the panel, then the screen.
 */
package check.kibox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Test;

public class SearchTest extends AppHost {
    @Test
    public void searchListsMatchesAndPickFillsForm() throws Exception {
        productP1();
        sql("INSERT INTO tablaproductos (codigoproducto, referencia, descripcion, cantidad, grupo) VALUES"
                + " ('P2', 'REF2', 'CAFE TOSTADO', 3, 'BEBIDAS'), ('P3', 'REF3', 'JABON', 1, 'ASEO')");
        frmaddproducto a = launch();
        a._btnmenu.getObject().performClick();
        a._btnbuscarprod.getObject().performClick();
        assertTrue(a._pnlbuscar.getVisible());
        ListView list = a._listaproductos.getObject();
        // the rows of both searches are listed in order, after the second one cleared the list
        search(a, "NADA");
        search(a, "CAFE");
        // Waits for at least 2 rows, then asserts exactly 2, so stray rows from the "NADA" search
        // would fail the test.
        waitFor(() -> list.getCount() >= 2);
        assertEquals(2, list.getCount());
        // Each row joins code, reference, description, group, quantity and image path with "_". P2
        // has no image, so its last field is a space.
        assertEquals("P2_REF2_CAFE TOSTADO_BEBIDAS_3_ ", list.getItemAtPosition(1));
        assertEquals("P1_REF1_CAFE MOLIDO_BEBIDAS_5_p1.png", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        assertFalse(a._pnlbuscar.getVisible());
        assertEquals("P1", a._codigoproducto.getText());
        assertProductP1(a);
    }

    @Test
    public void backKeyClosesPanelThenScreen() throws Exception {
        frmaddproducto a = launch();
        a._btnbuscarprod.getObject().performClick();
        // With the panel open, the first back key only hides it; the second finishes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> !a._pnlbuscar.getVisible());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(a::isFinishing);
    }
}
