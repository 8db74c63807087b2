/*
 * Holds one account's UI settings row and the account it belongs to, as plain fields with getters
 * and setters and identity equality. The second constructor fills every field except the id.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * The UI preferences of one user account: colour scheme, time preference (browser or host time),
 * further settings as a JSON object, whether the welcome page was shown, locale and time zone
 * (null: the browser's).
 */
public class UserAccountSetting implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key; both constructors leave it null.
     */
    private Integer userAccountSettingId;
    private String colorScheme;
    /**
     * Free String values. The class checks neither the colour scheme nor the time preference
     * against any allowed set.
     */
    private String timePreference;
    /**
     * JSON kept as raw text. It is neither parsed nor validated here, so malformed JSON is stored
     * as given.
     */
    private String additionalSettings;
    /**
     * Nullable Boolean: null differs from false, and unboxing it while it is null throws
     * NullPointerException.
     */
    private Boolean isWelcomeShown;
    /**
     * Plain Strings rather than Locale or TimeZone objects, so no format check happens when they
     * are set.
     */
    private String locale;
    private String timeZone;
    private UserAccount userAccount;

    /** Creates an empty instance (used by Hibernate). */
    public UserAccountSetting() {
    }

    /** Creates an instance with the given values. */
    public UserAccountSetting(UserAccount userAccount, String colorScheme, String timePreference, String additionalSettings, Boolean isWelcomeShown, String locale, String timeZone) {
        // Assigns each argument to its field. The account comes first in the parameter list
        // although it is the last field, and every argument may be null.
        this.userAccount = userAccount;
        this.colorScheme = colorScheme;
        this.timePreference = timePreference;
        this.additionalSettings = additionalSettings;
        this.isWelcomeShown = isWelcomeShown;
        this.locale = locale;
        this.timeZone = timeZone;
    }

    public Integer getUserAccountSettingId() {
        return userAccountSettingId;
    }

    public void setUserAccountSettingId(Integer userAccountSettingId) {
        this.userAccountSettingId = userAccountSettingId;
    }

    public String getColorScheme() {
        return colorScheme;
    }

    public void setColorScheme(String colorScheme) {
        this.colorScheme = colorScheme;
    }

    public String getTimePreference() {
        return timePreference;
    }

    public void setTimePreference(String timePreference) {
        this.timePreference = timePreference;
    }

    public String getAdditionalSettings() {
        return additionalSettings;
    }

    public void setAdditionalSettings(String additionalSettings) {
        this.additionalSettings = additionalSettings;
    }

    public Boolean getIsWelcomeShown() {
        return isWelcomeShown;
    }

    public void setIsWelcomeShown(Boolean isWelcomeShown) {
        this.isWelcomeShown = isWelcomeShown;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public UserAccount getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccount userAccount) {
        this.userAccount = userAccount;
    }
}
