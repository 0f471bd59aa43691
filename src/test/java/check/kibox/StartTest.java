/*
 * Checks the first screen after launch: groups in order, locked fields, and the save button scaled
 * with the screen size.
 */
package check.kibox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;

public class StartTest extends AppHost {
    @Test
    public void launcherShowsProductScreenScaledWithGroupsAndLockedFields() throws Exception {
        frmaddproducto a = launch();
        assertEquals("ASEO", a._grupos.getObject().getItemAtPosition(0));
        assertEquals("BEBIDAS", a._grupos.getObject().getItemAtPosition(1));
        assertFalse(a._referencia.getObject().isEnabled());
        assertFalse(a._cantcontada.getObject().isEnabled());
        View root = a.layout;
        float density = a.getResources().getDisplayMetrics().density;
        // With density 1 and width plus height 1500, scale = 1 + 0.3 × (1500/750 − 1) = 1.3, so
        // the button is round(145 × 1.3) = 189 px wide.
        float scale = 1 + 0.3f * ((root.getWidth() + root.getHeight()) / (750 * density) - 1);
        assertEquals(Math.round(145 * density * scale), a._btnguardar.getObject().getLayoutParams().width);
    }
}
