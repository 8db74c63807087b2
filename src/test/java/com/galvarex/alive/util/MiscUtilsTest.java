package com.galvarex.alive.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Runs local commands the way the summary and upgrade jobs do, through MiscUtils.execLocal.
 */
public class MiscUtilsTest {

    /**
     * The command writes more to stderr than its pipe holds before it writes its output.
     */
    @Test(timeout = 30000)
    public void execLocalEndsWhenTheCommandFillsItsErrorStreamFirst() throws Exception {
        StringBuffer output = new StringBuffer();
        MiscUtils.execLocal(new String[] { "/bin/sh", "-c", "yes warning | head -n 20000 >&2; echo done" }, output);
        assertEquals("done\n", output.toString());
    }
}
