package com.galvarex.alive.common.util;

import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.util.Action;
import com.galvarex.alive.util.DBUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;
import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;

/**
 * The data sources of metrics, by adapter kind id, with the icon the pages show for each. Id 0
 * is the application itself (super metrics and system attributes); the other ids are the rows of
 * the AdapterKind table. The icon of an adapter kind is "images/datasource/" + its adapter key +
 * ".png" under the web application ($WEB_HOME); its width is read from the file, 16 pixels when
 * the file cannot be read. The table is read on first use and again when an unknown id is asked
 * for (at most once a minute).
 */
public class ResourceDatasourceCache {

    private static final Logger logger = Logger.getLogger(ResourceDatasourceCache.class);

    /** Id under which the application's own data source is kept. */
    public static final int ALIVE_DATASOURCE_ID = 0;

    /** Folder of the data source icons, relative to the web application. */
    static final String IMAGE_FOLDER = "images/datasource/";
    /** Icon of the application's own data source and of unknown data sources. */
    static final String ALIVE_IMAGE = IMAGE_FOLDER + "alive.png";
    /** Width used when an icon cannot be read. */
    static final int DEFAULT_IMAGE_WIDTH = 16;

    /**
     * One minute: an unknown id reloads the table at most this often, so repeated unknown ids do
     * not each query the database.
     */
    private static final long RELOAD_INTERVAL_MILLIS = 60 * 1000L;

    /**
     * Null until the first successful load; afterwards an unmodifiable map that is replaced whole,
     * never changed.
     */
    private static Map<Integer, DatasourceInfo> datasources = null;
    private static long lastLoadTime = 0L;
    private static DatasourceInfo aliveDatasource = null;

    private ResourceDatasourceCache() {
    }

    /**
     * Returns the data source of the given adapter kind id; for null or an id that is not in the
     * database, a data source with the application's icon, so the result is never null.
     */
    public static DatasourceInfo getDatasourceInfo(Integer adapterKindId) {
        if (adapterKindId != null) {
            // Passing the id lets a missing one trigger a reload before falling back.
            DatasourceInfo info = getDatasources(adapterKindId).get(adapterKindId);
            if (info != null) {
                return info;
            }
        }
        return getAliveDatasource();
    }

    /**
     * Returns the data sources of all adapter kinds, and of the application (id 0), by id. The
     * map is a copy the caller may keep.
     */
    public static Map<Integer, DatasourceInfo> getAllAdapterKinds() {
        // Passing null never triggers the reload for a missing id; the copy is needed because the
        // cached map is unmodifiable.
        return new HashMap<Integer, DatasourceInfo>(getDatasources(null));
    }

    /**
     * Returns the cached map, loading it when it was never loaded, or when the wanted id is
     * missing and the last load is older than the reload interval.
     */
    private static synchronized Map<Integer, DatasourceInfo> getDatasources(Integer wantedId) {
        long now = System.currentTimeMillis();
        // Example: loaded at 0 s, an unknown id asked at 30 s gets the application's icon without
        // a reload; asked at 61 s it reloads.
        boolean missing = wantedId != null && datasources != null && !datasources.containsKey(wantedId);
        if (datasources == null || (missing && now - lastLoadTime > RELOAD_INTERVAL_MILLIS)) {
            // The database is read while the class lock is held, so other callers wait for the
            // load.
            Map<Integer, DatasourceInfo> loaded = load();
            // Set even when the load fails, so once a map exists a failing database is retried at
            // most once a minute; while nothing was ever loaded, every call retries.
            lastLoadTime = now;
            if (loaded != null) {
                datasources = loaded;
            } else if (datasources == null) {
                // Not cached: the next call tries the database again.
                return Collections.singletonMap(ALIVE_DATASOURCE_ID, getAliveDatasource());
            }
        }
        return datasources;
    }

    /**
     * Reads the adapter kinds; returns null when the database cannot be read.
     */
    private static Map<Integer, DatasourceInfo> load() {
        try {
            List<Object[]> rows = DBUtils.executeReadOnlyAction(new Action<List<Object[]>>() {
                @SuppressWarnings("unchecked")
                public List<Object[]> execute(CommonBaseDAO dao) throws Exception {
                    SQLQuery query = dao.getHbSession().createSQLQuery(
                            "select ADAPTER_KIND_ID as adapterKindId, ADAPTER_KEY as adapterKey from AdapterKind");
                    query.addScalar("adapterKindId", Hibernate.INTEGER);
                    query.addScalar("adapterKey", Hibernate.STRING);
                    return query.list();
                }
            });
            Map<Integer, DatasourceInfo> map = new HashMap<Integer, DatasourceInfo>();
            // Id 0 goes in first; an AdapterKind row with id 0 would replace it.
            map.put(ALIVE_DATASOURCE_ID, getAliveDatasource());
            if (rows != null) {
                for (Object[] row : rows) {
                    Integer id = (Integer) row[0];
                    String key = (String) row[1];
                    // Rows without an id or a key are skipped.
                    if (id != null && key != null) {
                        String src = IMAGE_FOLDER + key + ".png";
                        map.put(id, new DatasourceInfo(src, imageWidth(src)));
                    }
                }
            }
            // Unmodifiable because callers share it; getAllAdapterKinds hands out a copy.
            return Collections.unmodifiableMap(map);
        } catch (Exception e) {
            // Only the message at error level; the stack trace goes to debug.
            logger.error("Cannot read the adapter kinds: " + e.getMessage());
            logger.debug(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Returns the application's own data source, also given for unknown ids; its icon is read
     * once.
     */
    private static synchronized DatasourceInfo getAliveDatasource() {
        // Locks the class like getDatasources, which calls it while holding that lock; the lock is
        // reentrant.
        if (aliveDatasource == null) {
            aliveDatasource = new DatasourceInfo(ALIVE_IMAGE, imageWidth(ALIVE_IMAGE));
        }
        return aliveDatasource;
    }

    /**
     * Returns the width of the icon at the given path under $WEB_HOME, or the default width when
     * it cannot be read.
     */
    private static int imageWidth(String src) {
        String webHome = System.getProperty("WEB_HOME");
        if (webHome != null) {
            // Icon paths use '/'; converted to this platform's separator under $WEB_HOME.
            File file = new File(webHome, src.replace('/', File.separatorChar));
            if (file.isFile()) {
                try {
                    BufferedImage image = ImageIO.read(file);
                    // ImageIO.read gives null for a file in a format it cannot read.
                    if (image != null) {
                        return image.getWidth();
                    }
                } catch (Exception e) {
                    logger.debug("Cannot read icon " + file + ": " + e.getMessage());
                }
            }
        }
        return DEFAULT_IMAGE_WIDTH;
    }

    /**
     * The icon of a data source: its path in the web application and its width in pixels.
     */
    public static class DatasourceInfo implements Serializable {

        private static final long serialVersionUID = -8460129624001385713L;

        private final String imgSrc;
        private final int imgWidth;

        /**
         * Creates the icon information.
         */
        public DatasourceInfo(String imgSrc, int imgWidth) {
            this.imgSrc = imgSrc;
            this.imgWidth = imgWidth;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public int getImgWidth() {
            return imgWidth;
        }
    }
}
