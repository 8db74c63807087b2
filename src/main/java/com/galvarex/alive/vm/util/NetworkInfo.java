/*
 * Holds one network item: an id, a name, an optional Entity and four send and receive MetricInfo
 * values. It turns them into org.json output. getJsonObject builds the object and adds the
 * entity's info text and a color taken from the metric state for its rounded value. toJsonString
 * serialises that result. The full constructor does not set the entity, so setEntity must be
 * called first if the entity is to appear in the JSON.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.Entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkInfo implements Serializable {
   
   private static final long serialVersionUID = 2660468498403428760L;
    
   private int id;
   private String name;
   private Entity entity;
   private MetricInfo metricSendRequest;
   private MetricInfo metricReceivedRequest;
   private MetricInfo metricSendRate;
   private MetricInfo metricReceivedRate;
   
   /**
    * Leaves id at 0 and every reference null. getJsonObject still works because it checks each
    * reference for null.
    */
   public NetworkInfo() {
   }
   
    public NetworkInfo(int id,
                       String name,
                       MetricInfo metricSendRequest,
                       MetricInfo metricReceivedRequest,
                       MetricInfo metricSendRate,
                       MetricInfo metricReceivedRate) {
        this.id = id;
        this.name = name;
        this.metricSendRequest = metricSendRequest;
        this.metricReceivedRequest = metricReceivedRequest;
        this.metricSendRate = metricSendRate;
        this.metricReceivedRate = metricReceivedRate;
    }
    
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public MetricInfo getMetricSendRequest() {
        return metricSendRequest;
    }
    public void setMetricSendRequest(MetricInfo metricSendRequest) {
        this.metricSendRequest = metricSendRequest;
    }
    public MetricInfo getMetricReceivedRequest() {
        return metricReceivedRequest;
    }
    public void setMetricReceivedRequest(MetricInfo metricReceivedRequest) {
        this.metricReceivedRequest = metricReceivedRequest;
    }
    public MetricInfo getMetricSendRate() {
        return metricSendRate;
    }
    public void setMetricSendRate(MetricInfo metricSendRate) {
        this.metricSendRate = metricSendRate;
    }
    public MetricInfo getMetricReceivedRate() {
        return metricReceivedRate;
    }
    public void setMetricReceivedRate(MetricInfo metricReceivedRate) {
        this.metricReceivedRate = metricReceivedRate;
    }
    public Entity getEntity() {
        return entity;
    }
    public void setEntity(Entity entity) {
        this.entity = entity;
    }
    
    /**
     * In org.json, putting a null value removes the key instead of writing JSON null. So when the
     * name, entity or any metric is null, its key is absent from the output.
     */
    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("name", name);
        JSONObject entityObject = null;
        if (entity != null) {
           entityObject = entity.getJsonObject();
           // Adds tipContent and color onto the object the entity produced, so the entity's own
           // fields and these two extras sit together.
           entityObject.put("tipContent", entity.getInfo());
           // Looks up the metric state from the entity's type, its metric type and its metric
           // value rounded by WebUtils. If no state is found, the color stays null and the color
           // key is left out.
           MetricState metricState =  VMUtils.getMetricStateByValue( entity.getEntityType(), entity.getMetricType(), WebUtils.getRoundedValue( entity.getMetricValue() ));
           entityObject.put("color", metricState != null ? metricState.getColorName() : null);
        }
        jsonObject.put("entity", entityObject);
        jsonObject.put("metricSendRequest", metricSendRequest != null ? metricSendRequest.getJsonObject() : null);
        jsonObject.put("metricReceivedRequest", metricReceivedRequest != null ? metricReceivedRequest.getJsonObject() : null);
        jsonObject.put("metricSendRate", metricSendRate != null ? metricSendRate.getJsonObject() : null);
        jsonObject.put("metricReceivedRate", metricReceivedRate != null ? metricReceivedRate.getJsonObject() : null);
        
        return jsonObject;
    }
    
    /**
     * Rebuilds the JSON on each call, so the string reflects the current field values.
     */
    public String toJsonString() throws JSONException {
        JSONObject jsonObject = getJsonObject();
        return jsonObject.toString();
    }
}
