/*
 * A serializable node of a monitored hierarchy with an id, type, parent, leaf flag and the metric
 * readings attached to it. It renders those readings three ways: as org.json objects for client
 * code, and as two HTML tooltip fragments, a one-line summary and a full table with sparkline
 * images. Identity rests on id and type alone, so entities can act as map keys while their metrics
 * change. The getters that produce output share one name path: a restricted entity shows
 * "Restricted", and any other name has its quote characters turned into backticks first.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.ui.util.MessageBundleVariable;
import com.galvarex.alive.ui.util.WebConstants;
import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.util.DateRange;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.MetricInfo;
import com.galvarex.alive.vm.util.MetricState;
import com.galvarex.alive.vm.util.MetricType;
import com.galvarex.alive.vm.util.VMUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Entity implements Serializable {
	private static final long serialVersionUID = -311778562505785724L;

	/**
	 * Every other constructor chains here, so each field below is assigned even when the caller
	 * passes null. This includes restricted, which overrides its field default of false.
	 */
	public Entity(int id, String name, EntityType entityType, Entity parentEntity, MetricType metricType, MetricInfo metricInfo, Boolean leaf, Integer alertsCount, Integer state, Boolean restricted) {
	    this.id = id;
        this.name = name;
        this.entityType = entityType;
        this.parentEntity = parentEntity;
        this.metricType = metricType;
        this.metricInfo = metricInfo;
        this.leaf = leaf;
        this.alertsCount = alertsCount;
        this.state = state;
        this.restricted = restricted;
    }
	
	
	 /**
	  * Adds the map of base metric readings, which key-metric JSON and the common-metric rows of
	  * getInfo read. Without it those outputs fall back to null values.
	  */
	 public Entity(int id, String name, EntityType entityType, Entity parentEntity, MetricType metricType, MetricInfo metricInfo, Boolean leaf, Integer alertsCount, Integer state, Boolean restricted,  Map<MetricType, MetricInfo> baseMetricInfos) {
	        this(id, name, entityType, parentEntity, metricType, metricInfo, leaf, alertsCount, state, restricted);
	        this.baseMetricInfos = baseMetricInfos;
	 }
	

	 /**
	  * Hashes only entityType and id, the same fields equals compares, so equal entities always
	  * share a hash code.
	  */
	 @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((entityType == null) ? 0 : entityType.hashCode());
        result = prime * result + id;
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Entity other = (Entity) obj;
        if (entityType == null) {
            if (other.entityType != null) {
                return false;
            }
        } else if (!entityType.equals(other.entityType)) {
            return false;
        }
        if (id != other.id) {
            return false;
        }
        return true;
    }

    public Entity(int id) {
	    this(id, null, null, null, null, null, null, null, null, null);
	}
	
	public Entity(int id, EntityType entityType) {
        this(id, null, entityType, null, null, null, null, null, null, null);
    }
	
	public Entity(int id, EntityType entityType, Boolean leaf) {
        // Passes null as the name, which resolves to the five-argument constructor with restricted
        // left null.
        this(id, null, entityType, leaf, null);
	}
	
	public Entity(int id, String name, EntityType entityType, Boolean leaf) {
        this(id, name, entityType, null, null, null, leaf, null, null, null);
    }
	
	 public Entity(int id, String name, EntityType entityType, Boolean leaf, Boolean restricted) {
        this(id, name, entityType, null, null, null, leaf, null, null, restricted);
     }
	
    public String toString() {
    	return "Entity with Id - " + id + " and Type - " + (entityType != null ? entityType.getName() : null);
    }
    
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		// A null restricted flag counts as not restricted. An unrestricted entity also has its
		// stored name rewritten as a side effect of this call.
		return (restricted != null && restricted.booleanValue() ? "Restricted" : getEscapedName());
	}
	public void setName(String name) {
		this.name = name;
	}
	public EntityType getEntityType() {
		return entityType;
	}
	public void setEntityType(EntityType entityType) {
		this.entityType = entityType;
	}
	public MetricType getMetricType() {
		return metricType;
	}
	public void setMetricType(MetricType metricType) {
		this.metricType = metricType;
	}
	/**
	 * Returns an empty string rather than null when there is no current value, so templates can
	 * print it directly.
	 */
	public String getMetricValueFormatted() {
		if(getMetricValue() != null) {
			return Integer.toString(WebUtils.getRoundedValue(getMetricValue()));
		}
		else {
			return "";
		}
	}	
	
	public Boolean getLeaf() {
		return leaf;
	}

	public void setLeaf(Boolean leaf) {
		this.leaf = leaf;
	}

	public Integer getAlertsCount() {
		return null;
	}
	public void setAlertsCount(Integer alertsCount) {
		this.alertsCount = alertsCount;
	}	
	
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}

	public Boolean getRestricted() {
		return restricted;
	}
	public void setRestricted(Boolean restricted) {
		this.restricted = restricted;
	}
	
	public Map<MetricType, MetricInfo> getBaseMetricInfos() {
        return baseMetricInfos;
    }
    public void setBaseMetricInfos(Map<MetricType, MetricInfo> baseMetricInfos) {
        this.baseMetricInfos = baseMetricInfos;
    }

	private String getEscapedName() {
		// Null and empty names are returned unchanged. Otherwise the field itself is overwritten,
		// so later reads of name already hold backticks and repeating the replacement has no
		// further effect.
		if (name != null && !name.isEmpty()) {
			//escape quote symbols
			name = name.replace("'", "`");
			name = name.replace("\"", "`");
		}

		return name;
	}

	public JSONObject getJsonObject() throws JSONException {
		// org.json drops a key whose value is null, so type, entityType and metricType are absent,
		// not null, when unset.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", id);
        // The same display name goes out four times: raw, JSON-encoded, HTML-escaped, and encoded
        // by the three-argument encodeJSON variant, so the client can pick the form that fits its
        // context.
        jsonObject.put("name", getName());
        jsonObject.put("nameEncoded", WebUtils.encodeJSON(getName(), false));
        jsonObject.put("nameHtmlEncoded", WebUtils.htmlEscape(getName(), false));
        jsonObject.put("nameHtmlEncodedDual", WebUtils.encodeJSON(getName(), true, true));
		jsonObject.put("type", entityType != null ? entityType.getType() : null);
		jsonObject.put("entityType", entityType != null ? entityType.getType() : null);
		jsonObject.put("metricType", this.metricType != null ? this.metricType.getKey() : null);
		if(metricInfoAggregate != null) {
			jsonObject.put("metricInfoAggregate", metricInfoAggregate.getJsonObject());
		}		
		WebUtils.putMetricValueToJsonObject(jsonObject, "metricValue", getMetricInfo(), null); 
		// Each base reading gets its own key built from the metric key plus "MetricValue". The
		// loop walks keySet and looks each key up again in the map.
		if (baseMetricInfos != null) {
		    Iterator<MetricType> baseMetricInfosIterator = baseMetricInfos.keySet().iterator();
		    while (baseMetricInfosIterator.hasNext()) {
		        MetricType metricType = baseMetricInfosIterator.next();
		        MetricInfo metricInfo = baseMetricInfos.get(metricType);
		        WebUtils.putMetricValueToJsonObject(jsonObject, metricType.getKey() + "MetricValue", metricInfo, null); 
		    }
		}
		jsonObject.put("keyMetrics", getKeyMetricsJsonObject(this.metricType));		
		jsonObject.put("leaf", leaf);
		jsonObject.put("alertsCount", getAlertsCount());
		// Collapses a null flag to false so the client always receives a boolean.
		jsonObject.put("restricted", (restricted != null && restricted == true));
		return jsonObject;
	}
	
	/**
	 * Builds one entry per base metric type known to VMUtils, whether or not this entity has a
	 * reading for it. Each entry carries a state colour and a value. A missing reading passes null
	 * through the rounding and state lookup.
	 */
	public JSONObject getKeyMetricsJsonObject(MetricType currentMetricType) throws JSONException {
	    JSONObject jsonObject = new JSONObject();
	    Collection<MetricType> baseMetricTypes = VMUtils.getBasemetrics().values();
	    for (MetricType metricType : baseMetricTypes) {
	        MetricInfo metricInfo = null;
	        if(baseMetricInfos != null) {
	            metricInfo = baseMetricInfos.get(metricType);
	        }
	        Double metricValueCurrent = metricInfo != null ? metricInfo.getCurrentValue() : null;
	        JSONObject metricTypeJsonObj = new JSONObject();
	        metricTypeJsonObj.put("color", VMUtils.getMetricStateByValue(entityType, metricType, WebUtils.getRoundedValue(metricValueCurrent)).getColorName());
	        WebUtils.putMetricValueToJsonObject(metricTypeJsonObj, "value", metricInfo, true); 
	        jsonObject.put(metricType.getKey(),  metricTypeJsonObj);    
	    }
	    
	    // Tells the client which metric is active. The key is added only when a type is given.
	    if(currentMetricType != null) {
	        jsonObject.put("currentMetricType", currentMetricType.getKey());
	    }
	    return jsonObject;
	}
	
	public String toKeyMetricsJsonString() throws JSONException {
	    JSONObject jsonObject = getKeyMetricsJsonObject(this.metricType);
        return jsonObject.toString();
	}
	
	public String toJsonString() throws JSONException {
		JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}
	
	public Entity getParentEntity() {
		return parentEntity;
	}
	public void setParentEntity(Entity parentEntity) {
		this.parentEntity = parentEntity;
	}
	

    public MetricInfo getMetricInfo() {
        return metricInfo;
    }    

    public void setMetricInfo(MetricInfo metricInfo) {
        this.metricInfo = metricInfo;
    }


    public MetricInfo getDependentMetricInfo() {
        return dependentMetricInfo;
    }


    public void setDependentMetricInfo(MetricInfo dependentMetricInfo) {
        this.dependentMetricInfo = dependentMetricInfo;
    }


    public MetricInfo getMetricInfoAggregate() {
        return metricInfoAggregate;
    }


    public void setMetricInfoAggregate(MetricInfo metricInfoAggregate) {
        this.metricInfoAggregate = metricInfoAggregate;
    }
    
     // for easy access
     
     public Double getMetricValue() {
         return metricInfo != null ? metricInfo.getCurrentValue() : null;
     }
     

     public String getMetricStringValue() {
         return metricInfo != null ? metricInfo.getStringValue() : null;
     }     
     
     public boolean isPropertyMetric() {
         return metricInfo != null ? metricInfo.isProperty() : false;
     }
    
    public Integer getAttrkeyId() {
        return metricInfo != null ? metricInfo.getAttrkeyId() : null;
    }
	 
	
	
	public String getShortInfo() {
		// Classifies the rounded current value into a state, whose label is appended only when a
		// state comes back.
		MetricState mState = VMUtils.getMetricStateByValue(entityType, getMetricType(), WebUtils.getRoundedValue(getMetricValue()));
		String mStateLbl = (mState == null ? "" : ", State: " + mState.getState());

		return "<div style='white-space:nowrap;'>Name: " + WebUtils.htmlEscape(getName(), false)
		       + mStateLbl
		       + (getMetricValue() != null && getMetricValue() >= 0.0? 
		    		", Value: " + (getMetricValue() != null ? WebUtils.formatNumber(getMetricValue()) : "?")
		    	:
		    		"")
		       + "</div>";
	}
	
	public String getInfo() {	    
	    return getInfo(true, null);
	}
	
	public String getInfo(boolean showCommonMetrics, Double valueToShow) {
        // A caller-supplied value takes precedence over the stored reading. A null or negative
        // result shows as "?".
        Double metricValueToUse = valueToShow != null ? valueToShow  : getMetricValue();
        String metricValue = metricValueToUse != null && metricValueToUse >= 0.0 ? 
                WebUtils.formatNumber(metricValueToUse)
                + (metricType != null && (! metricType.equals(MetricType.HEALTH)) && (! metricType.equals(MetricType.WORKLOAD)) && (! metricType.equals(MetricType.CAPACITY)) && metricType.getMeasurement() != null
                ? " " + metricType.getMeasurement().getName() : "") 
        : "?";

        String sparkLine = "";
        // A sparkline is added only when the reading has an attribute key. This path dereferences
        // metricType, so it needs a metric type set.
        if(getAttrkeyId() != null) {
            // The millisecond timestamp makes the image URL differ between renders. Planning
            // metrics chart the last seven days, and others use the configured history range.
            String sparkLineSrc = "dynamicImageRender.action?mainAction=sparkline" + 
                    "&ms=" + System.currentTimeMillis() +
                    "&resourceId=" + getId() + "&attrkeyId=" + getAttrkeyId() + "&width=100&height=20&label=&drawLabel=false&dateFilter=" + 
                    (metricType.isPlanningMetric() != null && metricType.isPlanningMetric() ? DateRange.LAST_7_DAYS.getRange()  :  WebConstants.getShowHistoryRange().getRange());
            sparkLine = "<img src='" + sparkLineSrc + "' align='middle' height='20px' width='100px' onerror='imgLoadError(this);' />";
        }
        
        // The label comes from the message bundle under "metricType_" plus the key. The row falls
        // back to "VALUE" when there is no type.
        String metricTypeName = metricType != null ? MessageBundleVariable.get().getProperty("metricType_" + metricType.getKey()) : null;

        StringBuilder infoTable = new StringBuilder();
        infoTable.append("<table border='0'>") .
        append("<tr>") .
        append("<td valign='top'>Name:</td>") .
        append("<td colspan='2'><b>").append(WebUtils.htmlEscape(getName(), false).replaceAll("(&#?\\w+;|.)", "$1&#8203;")).append("</b></td>") .
        append("</tr>") ;        
        
        infoTable.append("<tr>") .
        append("<td>").append(metricTypeName != null ? metricTypeName : "VALUE").append(":</td>") .
        append("<td><b>").append(metricValue).append("</b></td>") .
        append("<td>").append(sparkLine).append("</td>") .
        append("</tr>") ;
        
        // Dependent metric rows come before aggregate rows. Each is skipped when that info is
        // absent or lacks an attribute key.
        applyMetricInfoTip(getDependentMetricInfo(), infoTable);
        applyMetricInfoTip(getMetricInfoAggregate(), infoTable);
        
        if(showCommonMetrics) {
            Collection<MetricType> baseMetricTypes = VMUtils.getBasemetrics().values();      
            // This line dereferences metricType, so showing common metrics needs a metric type
            // set.
            boolean isPlanning = metricType.isPlanningMetric() != null && metricType.isPlanningMetric();
            for (MetricType baseMetricType : baseMetricTypes) {
                // skip the current metric and metrics of the other (planning / non-planning) kind
                if ((baseMetricType != metricType) && 
                        baseMetricType.isPlanningMetric() != null && 
                        (((! isPlanning) && (! baseMetricType.isPlanningMetric()) ) || 
                                (isPlanning && baseMetricType.isPlanningMetric()))) {
                    MetricInfo baseMetricInfo = null;
                    if (baseMetricInfos != null) {
                        baseMetricInfo = baseMetricInfos.get(baseMetricType);
                    }
                    Double metricValueCurrent = baseMetricInfo != null ? baseMetricInfo.getCurrentValue() : null;
                    // Readings missing from baseMetricInfos still get a row, which shows "?".
                    infoTable.append("<tr><td>" + MessageBundleVariable.get().getProperty("metricType_" + baseMetricType.getKey()) + ":</td><td colspan='2'><b>").append(getMetricValueRounded(metricValueCurrent))
                    .append("</b></td></tr>");
                }
            }
        }
        
        infoTable.append("</table>");
        return infoTable.toString();
    }

    /**
     * Appends one table row holding the metric's full name (or its short name when no full name
     * exists), its preformatted value or "?", and a sparkline. The date range follows this
     * entity's metric type, not the passed info.
     */
    private void applyMetricInfoTip(MetricInfo metricInfo, StringBuilder infoTable) {
        if(metricInfo != null && metricInfo.getAttrkeyId() != null) {

            String metricName = metricInfo.getMetricFullName() != null ? metricInfo.getMetricFullName()  : metricInfo.getMetricName();        
            String dependentSparkLineSrc = "dynamicImageRender.action?mainAction=sparkline" + 
                "&ms=" + System.currentTimeMillis() +
                "&resourceId=" + getId() + "&attrkeyId=" + metricInfo.getAttrkeyId() + "&width=100&height=20&label=&drawLabel=false&dateFilter=" + 
                (metricType.isPlanningMetric() != null && metricType.isPlanningMetric() ? DateRange.LAST_7_DAYS.getRange()  :  WebConstants.getShowHistoryRange().getRange());
            String dependentSparkLine = "<img src='" + dependentSparkLineSrc + "' align='middle' height='20px' width='100px' onerror='imgLoadError(this);' />";
            String formattedValue = metricInfo.getFormattedValue();
            infoTable.append("<tr>") .
                  append("<td>").append(metricName).append(":</td>") .
                  append("<td><b>").append(formattedValue != null ? formattedValue : "?").append("</b></td>") .
                  append("<td>").append(dependentSparkLine).append("</td>") .
                  append("</tr>") ;
            }
    }
	
	
	 private String getMetricValueRounded(Double value) {
	     // Null and negative values both map to "?". For example, -1.0 prints as "?", matching the
	     // negative-value rule in getInfo.
	     return value != null && value >= 0.0 ? WebUtils.getRoundedValue(value).toString() : "?"; 
	  }	
	
	/**
	 * Only id and entityType take part in equality and hashing. The other fields can change
	 * without affecting map or set membership.
	 */
	private int id;
	private String name;
	private EntityType entityType;
	private MetricType metricType;
	private MetricInfo metricInfo;
	private MetricInfo dependentMetricInfo;
	private MetricInfo metricInfoAggregate;
	private Boolean leaf;
	private Integer alertsCount;
	private Integer state;
	private Entity parentEntity;
	
	/**
	 * This default never survives construction, since every constructor assigns restricted
	 * explicitly. It matters only for code that reads the field before any constructor runs.
	 */
	private Boolean restricted = false;
	
	/**
	 * Holds the readings of the base metric types, keyed by type. It may be null, and each reader
	 * checks for that before looking up a type.
	 */
	private Map<MetricType, MetricInfo> baseMetricInfos;
	
}
