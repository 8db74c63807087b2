package com.galvarex.alive.ui.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Parsing an alert message that holds two links: each link is unescaped on its own, and the clear
 * text leaves out only the links.
 */
public class MessageInfoUtilTest {

    @Test
    public void eachLinkIsTakenOnItsOwn() {
        // Two links in one message: each is handled on its own, so the text between them survives.
        // The clear form removes only the links and keeps the spaces around them, hence the double
        // spaces.
        MessageInfoUtil.MessageInfoAnalysed info = MessageInfoUtil.getMessageInfoAnalysed(
                "Disk <a href=\"x\">1</a> of <b>esx</b> <a href=\"y\">2</a> full");
        // each link gets its class, and the markup between the links stays escaped
        assertEquals("Disk <a href=\"x\" class=\"hoverLink\">1</a> of &lt;b&gt;esx&lt;/b&gt; "
                + "<a href=\"y\" class=\"hoverLink\">2</a> full",
                info.getMessageInfoSingleEscaped());
        // the text between the links is kept
        assertEquals("Disk  of &lt;b&gt;esx&lt;/b&gt;  full", info.getMessageInfoClear());
    }
}
