package com.galvarex.alive.common.util;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats times for one user: in the user's locale and time zone. The short and medium styles
 * are those of the locale (for English: "1/2/20 3:04 PM" and "Jan 2, 2020 3:04:05 PM"); a
 * pattern gives a fixed layout. One formatter is kept per user session, so it is serializable;
 * each call makes its own date format, so one formatter can serve several threads.
 */
public class LocalizedFormatter implements Serializable {

    private static final long serialVersionUID = 8913456003658729711L;

    private final Locale locale;
    private final TimeZone timeZone;

    /**
     * Creates a formatter for the given locale and time zone; null stands for this machine's.
     */
    public LocalizedFormatter(Locale locale, TimeZone timeZone) {
        this.locale = (locale != null) ? locale : Locale.getDefault();
        // TimeZone is mutable, so it is cloned: later changes to the caller's object do not reach
        // this formatter. Null arguments take the defaults at construction, not at each call.
        this.timeZone = (timeZone != null) ? (TimeZone) timeZone.clone() : TimeZone.getDefault();
    }

    /**
     * Creates a formatter for this machine's locale and time zone.
     */
    public LocalizedFormatter() {
        this(null, null);
    }

    /**
     * Formats a time (milliseconds since 1970) in the medium style of the locale: the date only,
     * or the date and the time when withTime is set.
     */
    public String formatMedium(long time, boolean withTime) {
        return format(time, DateFormat.MEDIUM, withTime);
    }

    /**
     * Formats a time (milliseconds since 1970) in the short style of the locale: the date only,
     * or the date and the time when withTime is set.
     */
    public String formatShort(long time, boolean withTime) {
        return format(time, DateFormat.SHORT, withTime);
    }

    /**
     * Formats a date with a SimpleDateFormat pattern, for example "yyyy.MM.dd'-'HH:mm:ssZ", in the
     * locale and time zone of this formatter. A null date gives an empty string.
     */
    public String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new SimpleDateFormat per call, since one instance must not be shared between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, locale);
        dateFormat.setTimeZone(timeZone);
        return dateFormat.format(date);
    }

    /**
     * Formats a time (milliseconds since 1970) with a SimpleDateFormat pattern.
     */
    public String format(long time, String pattern) {
        // Never gives the empty string of a null date: a long always makes a date.
        return format(new Date(time), pattern);
    }

    private String format(long time, int style, boolean withTime) {
        // The date and the time use the same style, for example SHORT for both.
        DateFormat dateFormat = withTime
                ? DateFormat.getDateTimeInstance(style, style, locale)
                : DateFormat.getDateInstance(style, locale);
        dateFormat.setTimeZone(timeZone);
        return dateFormat.format(new Date(time));
    }
}
