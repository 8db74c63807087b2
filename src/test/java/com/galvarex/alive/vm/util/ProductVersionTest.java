/*
 * Checks ProductVersion parsing and compare, which the tests expect to return -1, 0 or 1. The
 * first three numbers decide the order, and a fourth build number only breaks a tie when both
 * versions have one. Fewer than three numbers, or a number beyond int range, is refused.
 */
package com.galvarex.alive.vm.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.galvarex.alive.vm.util.exception.InvalidProductVersionException;

/**
 * The version rule that registration relies on.
 */
public class ProductVersionTest {

    private static int compare(String a, String b) throws InvalidProductVersionException {
        return new ProductVersion(a).compare(new ProductVersion(b));
    }

    @Test
    public void ordersByMajorMinorPatchThenBuild() throws Exception {
        assertEquals(-1, compare("1.5.0.34567", "1.5.1.00000"));
        assertEquals(1, compare("1.5.1.45678", "1.5.1.00000"));
        assertEquals(1, compare("2.0.0", "1.9.9.9"));
        assertEquals(-1, compare("1.4.9", "1.5.0"));
    }

    @Test
    public void missingBuildComparesEqual() throws Exception {
        assertEquals(0, compare("1.5.1", "1.5.1.00000"));
        assertEquals(0, compare("1.5.1.7", "1.5.1"));
    }

    @Test
    public void takesFirstVersionInsideText() throws Exception {
        // The v prefix and the -beta suffix are skipped, and 2.3.4 is read from the middle of the
        // text.
        assertEquals(0, compare("v2.3.4-beta", "2.3.4"));
    }

    @Test(expected = InvalidProductVersionException.class)
    public void rejectsTwoNumbers() throws Exception {
        new ProductVersion("1.2");
    }

    @Test(expected = InvalidProductVersionException.class)
    public void rejectsNumberBeyondInt() throws Exception {
        // Eleven digits exceed Integer.MAX_VALUE (2147483647), so the constructor must refuse the
        // value rather than overflow.
        new ProductVersion("99999999999.0.0");
    }
}
