/*
 * Models weather-map data for a dashboard as JSON-ready value objects: an outer holder pairs a
 * collection of historic views with a time-range string, each historic view keys WeatherMapEntity
 * items by their entity, and a current view keeps them in a plain list. Both views hand back their
 * items sorted by one comparator: entity type index first, then case-insensitive name, with null
 * items last. WeatherMapEntity equality and hashing depend only on the entity, which is what lets
 * the historic view hold one item per entity. Each JSON-producing class builds a JSONObject in
 * getJsonObject, and toJsonString renders it as text.
 */
package com.vmware.vcops.dto.dashboard;

import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.Entity;
import com.galvarex.alive.vm.util.EntityType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class WeatherMapInfo holds the historic views of a weather map.
 */
public class WeatherMapInfo implements Serializable {

    private static final long serialVersionUID = 3518291254521293338L;

    /**
     * Null after the no-argument constructor until a setter fills it; getJsonObject tests it for
     * null.
     */
    private Collection<WeatherMapHistoricView> historicViewList;

    private String timeRangeInfo;

    public WeatherMapInfo() {
    }

    /**
     * Constructor.
     * 
     * @param historicViewList
     *            Collection<WeatherMapHistoricView>
     * @param timeRangeInfo
     *            the time range info
     */
    public WeatherMapInfo(Collection<WeatherMapHistoricView> historicViewList, String timeRangeInfo) {
        // Keeps the caller's collection reference, so later changes made through that reference
        // show up here.
        this.historicViewList = historicViewList;
        this.timeRangeInfo = timeRangeInfo;
    }

    /**
     * The result always carries an entityInfoList key holding a JSONArray, which is empty when
     * historicViewList is null.
     */
    public JSONObject getJsonObject() throws JSONException {

        JSONObject jsonObject = new JSONObject();

        JSONArray entityInfoArray = new JSONArray();

        if (this.historicViewList != null) {

        }

        jsonObject.put("entityInfoList", entityInfoArray);
        return jsonObject;
    }

    public String toJsonString() throws JSONException {

        JSONObject jsonObject = this.getJsonObject();

        return jsonObject.toString();

    }

    /**
     * Gets the historicViewList.
     * 
     * @return Collection<WeatherMapHistoricView>
     */
    public Collection<WeatherMapHistoricView> getHistoricViewList() {
        return this.historicViewList;
    }

    /**
     * Sets the historicViewList.
     * 
     * @param historicViewList
     *            Collection<WeatherMapHistoricView>
     */
    public void setHistoricViewList(Collection<WeatherMapHistoricView> historicViewList) {
        this.historicViewList = historicViewList;
    }

    public String getTimeRangeInfo() {
        return this.timeRangeInfo;
    }

    public void setTimeRangeInfo(String timeRangeInfo) {
        this.timeRangeInfo = timeRangeInfo;
    }

    /**
     * Pairs an entity with one metric value; two items with the same entity but different values
     * count as equal.
     */
    public static class WeatherMapEntity implements Serializable {
        private static final long serialVersionUID = -6830002809412929906L;

        private Entity entity;
        private Double metricValue;

        public WeatherMapEntity() {
        }

        /**
         * @param entity
         * @param metricValue
         */
        public WeatherMapEntity(Entity entity, Double metricValue) {
            this.entity = entity;
            this.metricValue = metricValue;
        }

        public JSONObject getJsonObject() throws JSONException {

            JSONObject jsonObject = new JSONObject();

            // The entity must be non-null here, since its getJsonObject is called directly; the
            // metric goes through WebUtils.formatNumber before it is stored.
            jsonObject.put("entity", this.entity.getJsonObject());
            jsonObject.put("metricValue", WebUtils.formatNumber(this.metricValue));

            return jsonObject;
        }

        public String toJsonString() throws JSONException {

            JSONObject jsonObject = this.getJsonObject();

            return jsonObject.toString();

        }

        /**
         * @return the entity
         */
        public Entity getEntity() {
            return this.entity;
        }

        /**
         * @param entity
         *            the entity to set
         */
        public void setEntity(Entity entity) {
            this.entity = entity;
        }

        /**
         * @return the metricValue
         */
        public Double getMetricValue() {
            return this.metricValue;
        }

        /**
         * @param metricValue
         *            the metricValue to set
         */
        public void setMetricValue(Double metricValue) {
            this.metricValue = metricValue;
        }

        /**
         * Built from the entity alone to stay consistent with equals; a null entity gives 31 * 1 +
         * 0 = 31.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + (this.entity == null ? 0 : this.entity.hashCode());
            return result;
        }

        /**
         * Requires the exact same class, treats two null entities as equal, and ignores
         * metricValue.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (this.getClass() != obj.getClass()) {
                return false;
            }
            final WeatherMapEntity other = (WeatherMapEntity) obj;
            if (this.entity == null) {
                if (other.entity != null) {
                    return false;
                }
            }
            else if (!this.entity.equals(other.entity)) {
                return false;
            }
            return true;
        }

    }

    /**
     * Orders items by entity type index and then by name ignoring case; asc false reverses the
     * whole order, null handling included.
     */
    private static class WeatherMapEntityComparator implements Comparator<WeatherMapEntity> {

        private boolean asc = true;

        public WeatherMapEntityComparator(boolean asc) {
            this.asc = asc;
        }

        @Override
        public int compare(WeatherMapEntity o1, WeatherMapEntity o2) {
            // With asc true, a null o1 returns 1 and a null o2 returns -1, which moves null items
            // to the end; asc false moves them to the front.
            if (o1 == null) {
                if (o2 == null)
                    return 0;
                else
                    return asc ? 1 : -1;
            }
            else {
                if (o2 == null)
                    return asc ? -1 : 1;
            }

            Entity ent1 = o1.getEntity();
            Entity ent2 = o2.getEntity();

            int result = 0;

            // If either entity is null, the result stays 0, so such items tie and keep their
            // relative order under the stable Collections.sort.
            if ((ent1 != null) && (ent2 != null)) {
                EntityType entType1 = ent1.getEntityType();
                EntityType entType2 = ent2.getEntityType();

                // Type indexes decide first: indexes 1 and 2 give -1, so in ascending order the
                // type with index 1 comes first.
                if ((entType1 != null) && (entType2 != null)) {
                    Integer entTypeIdx1 = entType1.getIndex();
                    Integer entTypeIdx2 = entType2.getIndex();
                    result = entTypeIdx1.compareTo(entTypeIdx2);
                }

                // On a type tie, or when either type is null, names decide: "apple" against
                // "Banana" gives a negative value, while a null name leaves the result unchanged.
                if (result == 0) {
                    String entName1 = ent1.getName();
                    String entName2 = ent2.getName();

                    result = ((entName1 == null) || (entName2 == null)) ? result : entName1.compareToIgnoreCase(entName2);
                }
            }

            return asc ? result : -result;

        }

    }

    /**
     * Represents a view for historic metrics
     *
     */
    public static class WeatherMapHistoricView implements Serializable {

        private static final long serialVersionUID = -5852462145352495844L;

        /**
         * Each item is both key and value, and equality goes by entity, so adding a second item
         * for an entity already present keeps the old key object but stores the new item as the
         * value.
         */
        private Map<WeatherMapEntity, WeatherMapEntity> historicView = new HashMap<WeatherMapEntity, WeatherMapEntity>();

        /**
         * Fixed at construction; as boxed types they may be null.
         */
        private final Long rangeStartTime;
        private final Long rangeEndTime;
        private final Integer rangeIndex;

        /**
         * @param rangeStartTime
         * @param rangeEndTime
         * @param rangeIndex
         */
        public WeatherMapHistoricView(Long rangeStartTime, Long rangeEndTime, Integer rangeIndex) {
            this.rangeStartTime = rangeStartTime;
            this.rangeEndTime = rangeEndTime;
            this.rangeIndex = rangeIndex;
        }

        /**
         * @return the rangeStartTime
         */
        public Long getRangeStartTime() {
            return this.rangeStartTime;
        }

        /**
         * @return the rangeEndTime
         */
        public Long getRangeEndTime() {
            return this.rangeEndTime;
        }

        /**
         * @return the rangeIndex
         */
        public Integer getRangeIndex() {
            return this.rangeIndex;
        }

        /**
         * The latest add wins for each entity: adding entity A with 5 and then A with 7 leaves one
         * item, whose metric is 7.
         */
        public void addWeatherMapEntity(WeatherMapEntity entry) {
            historicView.put(entry, entry);
        }

        public Collection<WeatherMapEntity> getWeatherMapEntities() {
            // Copies the values into a new list on each call, so sorting leaves the map untouched
            // and changes to the returned list do not reach the view.
            List<WeatherMapEntity> sortedResult = new ArrayList<WeatherMapEntity>(historicView.values());
            Collections.sort(sortedResult, new WeatherMapEntityComparator(true));

            return sortedResult;
        }

    }

    /**
     * Represents a view for current metrics
     *
     */
    public static class WeatherMapCurrentView implements Serializable {

        private static final long serialVersionUID = 3911534021591369460L;

        /**
         * Keeps every added item, duplicates included, unlike the map in the historic view.
         */
        private List<WeatherMapEntity> currentView = new ArrayList<WeatherMapEntity>();

        public void addWeatherMapEntity(WeatherMapEntity entry) {
            currentView.add(entry);
        }

        public Collection<WeatherMapEntity> getWeatherMapEntities() {
            // Sorts the backing list in place and returns it, so the stored order changes and
            // edits to the returned collection change the view.
            Collections.sort(currentView, new WeatherMapEntityComparator(true));

            return currentView;
        }

        public JSONObject getJsonObject() throws JSONException {
            return null;
        }

        public String toJsonString() throws JSONException {
            JSONObject jsonObject = this.getJsonObject();

            // A null from getJsonObject produces the text of an empty JSON object, "{}".
            return jsonObject == null ? new JSONObject().toString() : jsonObject.toString();
        }

    }
}
