/*
 * Join row between one Alert and one Alarm that carries data about the link: a symptom id, a
 * trigger flag, a probability and a prediction time. Every field is boxed and starts null, and the
 * class has only the no-argument constructor, so values arrive through the setters alone.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * Links an alert to one of the alarms that make it up.
 */
public class AlertMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer alertMapId;
    private Integer symptomId;
    /**
     * Kept as an Integer, not a boolean, so callers compare it with a number and must handle null.
     */
    private Integer isTrigger;
    /**
     * A Double that stays null until set; unboxing it while unset throws NullPointerException.
     */
    private Double probability;
    private Integer predictionTime;
    private Alert alert;
    /**
     * setAlert and setAlarm only store the reference; neither one changes the other object.
     */
    private Alarm alarm;

    /** Creates an empty instance (used by Hibernate). */
    public AlertMap() {
    }

    public Integer getAlertMapId() {
        return alertMapId;
    }

    public void setAlertMapId(Integer alertMapId) {
        this.alertMapId = alertMapId;
    }

    public Integer getSymptomId() {
        return symptomId;
    }

    public void setSymptomId(Integer symptomId) {
        this.symptomId = symptomId;
    }

    public Integer getIsTrigger() {
        return isTrigger;
    }

    public void setIsTrigger(Integer isTrigger) {
        this.isTrigger = isTrigger;
    }

    public Double getProbability() {
        return probability;
    }

    public void setProbability(Double probability) {
        this.probability = probability;
    }

    public Integer getPredictionTime() {
        return predictionTime;
    }

    public void setPredictionTime(Integer predictionTime) {
        this.predictionTime = predictionTime;
    }

    public Alert getAlert() {
        return alert;
    }

    public void setAlert(Alert alert) {
        this.alert = alert;
    }

    public Alarm getAlarm() {
        return alarm;
    }

    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
    }

}
