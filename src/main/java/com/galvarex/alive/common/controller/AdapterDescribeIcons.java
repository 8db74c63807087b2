package com.galvarex.alive.common.controller;

import java.util.HashMap;
import java.util.Map;

/**
 * The icons that adapters describe, as image bytes keyed by icon file name.
 */
public class AdapterDescribeIcons extends ControllerResultBase {

    private static final long serialVersionUID = 3002158812664420531L;

    private final Map<String, byte[]> icons = new HashMap<String, byte[]>();

    /**
     * Creates an answer holding the given icons.
     */
    public AdapterDescribeIcons(Map<String, byte[]> icons) {
        super();
        if (icons != null) {
            this.icons.putAll(icons);
        }
    }

    /**
     * Creates the answer for a failed request.
     */
    public AdapterDescribeIcons(String errorMsg) {
        super(errorMsg);
    }
}
