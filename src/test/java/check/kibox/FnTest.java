/*
 * Checks two helpers in fn: _datediff counts whole days in both directions under a yyyy-MM-dd
 * format, and _nz falls back from missing text.
 */
package check.kibox;

import static org.junit.Assert.assertEquals;

import anywheresoftware.b4a.keywords.DateTime;

import org.junit.Test;

public class FnTest {
    @Test
    public void datediffCountsWholeDaysBothWays() throws Exception {
        DateTime.setDateFormat("yyyy-MM-dd");
        // January has 31 days, so Jan 1 to Feb 1 gives 31, and the reverse gives -31.
        assertEquals(31, fn._datediff(null, "2026-01-01", "2026-02-01"));
        assertEquals(-31, fn._datediff(null, "2026-02-01", "2026-01-01"));
    }

    @Test
    public void nzFallsBackToSecondValueThenSpace() throws Exception {
        assertEquals("a", fn._nz(null, "a", "b"));
        // The text "null" counts as missing, just like a real null.
        assertEquals("b", fn._nz(null, "null", "b"));
        assertEquals("b", fn._nz(null, null, "b"));
        // When the second value is missing too, the result is a single space.
        assertEquals(" ", fn._nz(null, "", "null"));
    }
}
