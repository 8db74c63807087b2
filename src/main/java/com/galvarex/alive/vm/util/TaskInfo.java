package com.galvarex.alive.vm.util;

import java.io.Serializable;

/**
 * Holds the details of a task and allows them to be updated
 */
public class TaskInfo implements Serializable {

    /**
     * A new task always starts as Queued with progress 0.
     */
    public static enum TaskStatus {Queued,Running,Success,Error}

    private final String taskId;
    private double progress;
    private final double weight;
    private TaskStatus status;

    /**
     * Constructor
     * @param taskId
     * @param weight
     */
    public TaskInfo(String taskId, double weight) {
        // A null id throws NullPointerException here rather than IllegalArgumentException.
        if (taskId.equals("")) {
            throw new IllegalArgumentException("Empty task id");
        } else if (weight < 0 || weight > 100) {
            throw new IllegalArgumentException("Invalid task weightage " + weight);
        }
        this.taskId = taskId;
        this.progress = 0;
        this.status = TaskStatus.Queued;
        this.weight = weight;
    }

    /**
     * Returns id of the task
     * @return taskId
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * Returns weight of the given task
     * @return weight
     */
    public double getWeight() {
        return weight;
    }

    /**
     * Returns task progress
     * @return progress
     */
    public double getProgress() {
        return progress;
    }

    /**
     * Return status of the task
     * @return status
     */
    public TaskStatus getStatus() {
        return status;
    }

    /**
     * Updates the progress of the task
     * @param progress
     */
    public void setProgress(double progress) {
        this.progress = progress;
    }

    /**
     * Updates the status of the task
     * @param status
     */
    public void setStatus(TaskStatus status) {
        this.status = status;
    }

    /**
     * Returns string with task details
     * @return String
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Example output: "t1: Running(40.0)".
        sb.append(this.taskId).append(": ").append(this.status).append("(").append(this.getProgress()).append(")");
        return sb.toString();
    }

}
