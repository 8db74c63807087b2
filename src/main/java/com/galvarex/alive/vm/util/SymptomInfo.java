package com.galvarex.alive.vm.util;

import java.io.Serializable;

/**
 * A symptom type with its reason text and image, as listed by the configuration manager.
 */
public class SymptomInfo implements Serializable {
    private static final long serialVersionUID = -5071937460958833124L;

    /**
     * All three values are kept as given, null included; the fields are final, so an entry never
     * changes after construction.
     */
    private final String key;
    private final String reason;
    private final String img;

    /**
     * Creates a symptom type entry.
     *
     * @param key key of the symptom type
     * @param reason reason text of the symptom type
     * @param img image of the symptom type
     */
    public SymptomInfo(String key, String reason, String img) {
        this.key = key;
        this.reason = reason;
        this.img = img;
    }
}
