package com.galvarex.alive.common.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/**
 * Writes files and folders into zip archives (the support bundle). Entry names use '/' as the
 * separator whatever the platform, and are made of an optional prefix followed by the file's path
 * relative to a base folder.
 */
public class CompressionUtils {

    private static final Logger logger = Logger.getLogger(CompressionUtils.class);

    /**
     * Size of the chunks copied from a file into the zip; it bounds the memory used per entry, not
     * the size of the entry.
     */
    private static final int BUFFER_SIZE = 8192;

    private CompressionUtils() {
    }

    /**
     * Lists the files in a folder, sorted by path. With recursive set, the files of its sub-folders
     * are listed too (the sub-folders themselves are not); otherwise only the files directly in
     * it. Returns null when the path is not a folder. The list may be changed by the caller.
     */
    public static List<File> expandDirectoryItems(String dirPath, boolean recursive) {
        if (dirPath == null) {
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            return null;
        }
        List<File> result = new ArrayList<File>();
        collectFiles(dir, recursive, result);
        return result;
    }

    private static void collectFiles(File dir, boolean recursive, List<File> result) {
        // listFiles gives null on an I/O error or when the folder is gone since the check; that
        // folder then adds nothing and the walk goes on with its siblings.
        File[] children = dir.listFiles();
        if (children == null) {
            logger.warn("Cannot list folder " + dir.getAbsolutePath());
            return;
        }
        // Sorting by path keeps the list, and so the order of the zip entries, the same from run
        // to run.
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                if (recursive) {
                    collectFiles(child, true, result);
                }
            } else if (child.isFile()) {
                result.add(child);
            }
        }
    }

    /**
     * Adds each file of the list to the zip, named zipPrefix + '/' + its path relative to
     * basePath. A null list adds nothing; files that no longer exist are skipped with a warning.
     */
    public static void addZipEntries(ZipOutputStream zos, List<File> files, String basePath, String zipPrefix)
            throws IOException {
        if (files == null) {
            return;
        }
        for (File file : files) {
            addZipEntry(file, basePath, zipPrefix, zos);
        }
    }

    /**
     * Adds one file to the zip, named zipPrefix + '/' + its path relative to basePath (just the
     * relative path when zipPrefix is null or empty; the file name when the file is not under
     * basePath). A folder is added with all the files below it. A file that does not exist is
     * skipped with a warning. The entry is closed before returning.
     */
    public static void addZipEntry(File file, String basePath, String zipPrefix, ZipOutputStream zos)
            throws IOException {
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            logger.warn("Skipping missing file " + file.getPath() + " for the zip");
            return;
        }
        if (file.isDirectory()) {
            // The folder's files keep the same basePath, so their names stay relative to it; a
            // folder with no files adds no entry at all.
            List<File> files = expandDirectoryItems(file.getPath(), true);
            addZipEntries(zos, files, basePath, zipPrefix);
            return;
        }
        String entryName = getEntryName(file, basePath, zipPrefix);
        ZipEntry entry = new ZipEntry(entryName);
        // The entry carries the file's modification time, not the time the zip is written.
        entry.setTime(file.lastModified());
        // Opened before the try, so a failed open leaves nothing to close. The zip stream stays
        // open for the caller, which adds more entries and closes it.
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            zos.putNextEntry(entry);
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                zos.write(buffer, 0, read);
            }
            zos.closeEntry();
        } finally {
            in.close();
        }
    }

    /**
     * Builds the entry name of a file: prefix, then the path relative to the base folder, with '/'
     * separators and no leading '/'.
     */
    static String getEntryName(File file, String basePath, String zipPrefix) {
        String relative = null;
        if (basePath != null) {
            String base = new File(basePath).getAbsolutePath();
            String path = file.getAbsolutePath();
            // The trailing separator keeps a sibling such as /data2/x from counting as under
            // /data.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            // Example: base /data, file /data/logs/a.log and prefix bundle give relative
            // logs/a.log and the name bundle/logs/a.log.
            if (path.startsWith(base)) {
                relative = path.substring(base.length());
            }
        }
        if (relative == null) {
            relative = file.getName();
        }
        String name = relative;
        if (zipPrefix != null && zipPrefix.length() > 0) {
            name = zipPrefix + "/" + relative;
        }
        // Both separators become '/', so Windows paths give the same names; a backslash inside a
        // Unix file name becomes '/' too.
        name = name.replace(File.separatorChar, '/').replace('\\', '/');
        // Collapses doubled slashes, for example from a prefix ending in '/': bundle//a.log
        // becomes bundle/a.log.
        while (name.contains("//")) {
            name = name.replace("//", "/");
        }
        // No leading '/': a prefix such as /bundle gives bundle/a.log.
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        return name;
    }
}
