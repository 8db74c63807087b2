/*
 * Serializable snapshot of task progress, written to the progress file by ProgressMonitor and read
 * back from it; the monitor sets its public fields directly.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProgressReport implements Serializable {
    public List<TaskInfo> tasks = new ArrayList<TaskInfo>();
    public int aggregateProgress; // out of 100
    public TaskInfo.TaskStatus overallStatus;
    public List<Exception> errorDetails;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Overall status = ").append(overallStatus).append("\n");
        sb.append("Overall progress = ").append(aggregateProgress).append(" %\n");
        // The task and exception sections are printed only when their lists are non-null and
        // non-empty.
        if ((tasks != null) && (tasks.size() != 0)) {
            sb.append("== Task list ==\n");
            for (TaskInfo info : tasks) {
                sb.append(info).append("\n");
            }
            sb.append("== End task list ==\n");
        }
        if ((errorDetails != null) && (errorDetails.size() != 0)) {
            sb.append("== Exception list ==\n");
            for (Exception e : errorDetails) {
                // Only the class name and message of each exception are printed, without stack
                // traces.
                sb.append(e.getClass().getName() + ": " + e.getMessage() + "\n");
            }
            sb.append("== End exception list ==\n");
        }
        return sb.toString();
    }
}
