package com.galvarex.alive.vm.util;

/**
 * The column a disk list is sorted by: the breach date of its status, or its name.
 */
public enum OrderInfo {
    /**
     * Enum constants serialise by name, so renaming one breaks values already stored or sent.
     */
    STATUS,
    NAME
}
