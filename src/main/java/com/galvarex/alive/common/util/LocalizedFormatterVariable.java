package com.galvarex.alive.common.util;

/**
 * The formatter of the user whose request the current thread serves. The web layer sets it at
 * the start of a request (from the session's "localizedFormatter") and removes it at the end;
 * code outside a request gets a formatter for this machine's locale and time zone.
 */
public class LocalizedFormatterVariable {

    private static final ThreadLocal<LocalizedFormatter> formatter = new ThreadLocal<LocalizedFormatter>();

    private LocalizedFormatterVariable() {
    }

    /**
     * Sets the formatter of the user whose request the current thread serves.
     */
    public static void set(LocalizedFormatter localizedFormatter) {
        formatter.set(localizedFormatter);
    }

    /**
     * Removes the current thread's formatter at the end of its request.
     */
    public static void remove() {
        formatter.remove();
    }

    /**
     * Returns the formatter set for the current thread, or one for this machine's locale and time
     * zone when none is set.
     */
    public static LocalizedFormatter get() {
        LocalizedFormatter f = formatter.get();
        if (f == null) {
            f = new LocalizedFormatter();
        }
        return f;
    }
}
