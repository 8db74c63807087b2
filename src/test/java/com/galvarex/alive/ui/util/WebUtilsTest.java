package com.galvarex.alive.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * The WebUtils job that takes servlet objects: finding a request's cookie by name, with Spring's
 * mock request.
 */
public class WebUtilsTest {

    @Test
    public void cookieOfTheRequestByName() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // a request without cookies
        assertNull(WebUtils.getCookie(request.getCookies(), "JSESSIONID"));
        // The lower-case "jsessionid" comes after the exact match, so the expected "s1" does not
        // show whether the lookup ignores case.
        request.setCookies(new Cookie[] {new Cookie("lang", "en"), new Cookie("JSESSIONID", "s1"), new Cookie("jsessionid", "s2")});
        assertEquals("s1", WebUtils.getCookie(request.getCookies(), "JSESSIONID").getValue());
        // An absent name gives null, not an exception.
        assertNull(WebUtils.getCookie(request.getCookies(), "theme"));
    }
}
