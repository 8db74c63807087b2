package com.galvarex.alive.vm.manager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Files a test may change, with what they held before: restore() writes that back, or deletes a
 * file that did not exist.
 */
final class KeptFiles {

    /**
     * Restores in the order files were kept. Keeping a file twice replaces the earlier snapshot
     * with the later one.
     */
    private final Map<File, byte[]> before = new LinkedHashMap<File, byte[]>();

    /** Remembers what the file holds now (or that it is missing) and returns it. */
    File keep(File file) throws IOException {
        // null marks a file that did not exist. restore deletes such a file.
        before.put(file, file.exists() ? Files.readAllBytes(file.toPath()) : null);
        return file;
    }

    void restore() throws IOException {
        for (Map.Entry<File, byte[]> file : before.entrySet()) {
            if (file.getValue() == null) {
                file.getKey().delete();
            } else {
                Files.write(file.getKey().toPath(), file.getValue());
            }
        }
    }
}
