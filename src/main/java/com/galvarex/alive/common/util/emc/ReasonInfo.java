package com.galvarex.alive.common.util.emc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Why an alert was raised: the lines of its reason, and the resource, attribute key and symptom
 * of the alarm that triggered it, with the data source (adapter kind) the attribute comes from.
 */
public class ReasonInfo implements Serializable {

    private static final long serialVersionUID = 4433059874946385620L;

    /**
     * Starts empty, so a reason made by the no-argument constructor has no lines. The setter
     * stores the given list as is, so a null passed in prints as "rows=null".
     */
    private List<ReasonInfoRow> reasonInfoRows = new ArrayList<ReasonInfoRow>();
    private Integer resourceId;
    private Integer attrkeyId;
    private Integer alarmSymptomID;
    private Integer dsAdapterKindId;
    private String dsAdapterKindName;
    private boolean stringMetric;
    private String reasonMetricName;

    /**
     * Creates a reason with no lines.
     */
    public ReasonInfo() {
    }

    public void setReasonInfoRows(List<ReasonInfoRow> reasonInfoRows) {
        this.reasonInfoRows = reasonInfoRows;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }

    public void setAttrkeyId(Integer attrkeyId) {
        this.attrkeyId = attrkeyId;
    }

    public void setAlarmSymptomID(Integer alarmSymptomID) {
        this.alarmSymptomID = alarmSymptomID;
    }

    public void setDsAdapterKindId(Integer dsAdapterKindId) {
        this.dsAdapterKindId = dsAdapterKindId;
    }

    public void setDsAdapterKindName(String dsAdapterKindName) {
        this.dsAdapterKindName = dsAdapterKindName;
    }

    public void setStringMetric(boolean stringMetric) {
        this.stringMetric = stringMetric;
    }

    public void setReasonMetricName(String reasonMetricName) {
        this.reasonMetricName = reasonMetricName;
    }

    @Override
    public String toString() {
        // Rows print through ReasonInfoRow.toString, e.g. "rows=[TRIGGER: x, VALUES: y]"; the
        // adapter kind name, string flag and metric name are not printed.
        return "ReasonInfo[resourceId=" + resourceId + ", attrkeyId=" + attrkeyId + ", alarmSymptomID="
                + alarmSymptomID + ", dsAdapterKindId=" + dsAdapterKindId + ", rows=" + reasonInfoRows + "]";
    }
}
