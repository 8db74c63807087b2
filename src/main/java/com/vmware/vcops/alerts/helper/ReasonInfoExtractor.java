/*
 * Turns an alert and its trigger info into labelled rows, each made from a label and value pair,
 * that explain why the alert fired. extract chooses the row layout from the alert's type and
 * subtype, cleans the message text once at the start, and formats resources as "name (kind)"
 * through toResourceStr. Any type and subtype combination it does not handle gives an empty list.
 */
package com.vmware.vcops.alerts.helper;

import com.galvarex.alive.common.hibernate.Alert;
import com.vmware.vcops.alerts.AlertUtils;
import com.vmware.vcops.alerts.dao.pojos.AlertTriggerInfo;
import com.vmware.vcops.alerts.vo.ReasonInfoRowVO;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ReasonInfoExtractor {
  /**
   * Only the first two elements of each array are used; a shorter array throws
   * ArrayIndexOutOfBoundsException.
   */
  protected List<ReasonInfoRowVO> rows(String[] ... rows) {
    List<ReasonInfoRowVO> lst = AlertUtils.newLst();
    
    for(String[] row: rows) {
      lst.add(new ReasonInfoRowVO(row[0], row[1]));
    }
    
    return lst;    
  }
  
  protected String[] reason(String label, String value) {
    return new String[] { label, value };
    
  }
  
  public List<ReasonInfoRowVO> extract(Alert alert, AlertTriggerInfo info, String alarmMetricName ) {
    String messageInfo = info.getMessageInfo();
    // Every occurrence of the reason is removed, e.g. the message "CPU high 95%" with the reason
    // "CPU high" becomes "95%"; if either is null the message is left unchanged.
    if( info.getMessageInfo() != null && info.getAlarmReason() != null )
       messageInfo = messageInfo.replace(info.getAlarmReason(), "").trim();
    final int alertType = alert.getType();
    final Integer alertSubtype = alert.getSubType();
    
    switch (alertType) {
      // Type 7 with a null subtype, or with a subtype other than 0, 1 or 2, falls through to the
      // empty list.
      case 7: { 
        if( alert.getSubType() != null ) {
          switch (alert.getSubType()) {
            case 0: {
              return rows(reason("TRIGGER", "Early Warning"));
            }
            case 1: {
              return rows( reason("TRIGGER", "KPI Breach for : " + info.getAlarmReason() ),
                           reason("RESOURCE", toResourceStr(info)),
                           reason("KPI NAME", alarmMetricName),
                           reason("VALUES", messageInfo));
            }
            case 2: {
              // Without a mapping symptom the metric name is blank, so the row reads " (reason)".
              String alertMapMetricName = info.getAlertMapSymptomId() == null ? "" : alarmMetricName;
              
              Double probability = info.getProbability();
              String sProb = null;
              if( probability != null ) {
                NumberFormat nf = NumberFormat.getInstance();
                nf.setMaximumFractionDigits(0);
                nf.setMinimumFractionDigits(0);
                nf.setGroupingUsed(false);
                // Rounded to a whole number with no grouping in the default locale: a
                // non-fingerprint 0.873 becomes 87.3 and prints as "87%". A null probability
                // leaves the row's value null.
                sProb = nf.format( info.isFingerprintPrediction() ? probability.doubleValue() : probability.doubleValue() * 100 ) + "%";
              }
              
              // DUE BEFORE is predictionTime times 60000 plus the alert start time, e.g. 5 adds
              // 300000, and it is empty when predictionTime is null.
              return rows(
                  reason("TRIGGER", info.isFingerprintPrediction() ? "Fingerprint" : "Anomaly Correlation"),
                  reason("RESOURCE", String.format("%s (%s)", info.getAlertResourceName(), info.getAlertResourceKindName())),
                  reason("KPI NAME", String.format("%s (%s)", alertMapMetricName, info.getAlertMapReason())),
                  reason("PROBABILITY", sProb),
                  reason("DUE BEFORE", "" + ( info.getPredictionTime() != null ? ( info.getPredictionTime() * 60 * 1000 ) + alert.getStartTimeUtc() : "" ))
                  );
            }
            default:
          }
        }
        break;
      }
      case 8: {
        if( alertSubtype != null ) {
          switch(alertSubtype) {
            case 3: {
              return rows( reason("TRIGGER", "KPI Breach for : " + info.getAlarmReason() ),
                  reason("RESOURCE", toResourceStr(info)),
                  reason("KPI NAME", alarmMetricName),
                  reason("VALUES", messageInfo));
            }
            case 4:
            case 7: {
              // Subtypes 4 and 7 share one layout; a set attribute key adds a METRIC NAME row,
              // otherwise the message goes under DETAILS.
              if( info.getAttrKeyId() != null ) {
                return rows( reason("TRIGGER", "METRIC " + info.getAlarmReason() ),
                    reason("RESOURCE", toResourceStr(info)),
                    reason("METRIC NAME", alarmMetricName),
                    reason("VALUES", messageInfo)
                 );
              }
              return rows(reason("TRIGGER", info.getAlarmReason()),
                  reason("RESOURCE", toResourceStr(info)),
                  reason("DETAILS", messageInfo));
            }
            default:
          }
        }
        break;
      }
      // Type 9 ignores the subtype entirely.
      case 9: {
        return rows(reason("TRIGGER", info.getAlarmReason()), 
            reason("RESOURCE", toResourceStr(info)), 
            reason("DETAILS", messageInfo));
      }
      default:
    }
    
    return new ArrayList<ReasonInfoRowVO>();
  }
  
  protected String toResourceStr(AlertTriggerInfo info) {
    // String.format prints a null part as "null".
    return String.format("%s (%s)", info.getResourceName(), info.getTriggerResourceKindName());
  }
}
