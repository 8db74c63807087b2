package com.galvarex.alive.common.util;

/**
 * Settings of the application read once from the system properties.
 */
public class Config {

    /**
     * Code of the language in which names (adapter kinds, resource kinds) are shown: the system
     * property "LANGUAGE_CODE", "en" when it is not set. It must be a code of the Language table.
     */
    public static String lngCode = System.getProperty("LANGUAGE_CODE", "en");

    /**
     * Not instantiated; lngCode is read once, when the class loads, so later changes to the
     * property are not seen.
     */
    private Config() {
    }
}
