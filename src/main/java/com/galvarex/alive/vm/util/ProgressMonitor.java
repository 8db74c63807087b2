/*
 * Tracks the weighted progress of named tasks in memory and serializes the whole ProgressReport to
 * a file after every change, so that another process can read it. Writers call addTask for each
 * task first, then updateProgress and setOverallStatus. Each of these recomputes the aggregate
 * percentage and rewrites the file under an exclusive file lock. Readers call getProgress, which
 * deserializes the file under a shared lock and falls back to the last report read when reading
 * fails. The writer methods are synchronized on the monitor; getProgress is not.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.util.MiscUtils;
import com.galvarex.alive.vm.util.exception.ProgressUnavailableException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ProgressMonitor {
    private static final Logger logger = Logger.getLogger(ProgressMonitor.class);

    /**
     * Path of the file shared by writer and readers; both sides must be built with the same path.
     */
    private final String progressFile;
    /**
     * Report that gets written; it is created by the first addTask, so setOverallStatus and
     * updateProgress need at least one task added before them.
     */
    private ProgressReport progressReport;
    /**
     * Last report deserialized by getProgress, handed back again when a later read fails.
     */
    private ProgressReport lastReadProgress = null;
    /**
     * Index by task id onto the same TaskInfo objects held in progressReport.tasks, so changes
     * made through the map appear in the serialized list. A duplicate id replaces the map entry
     * but leaves both objects in the list.
     */
    private Map<String, TaskInfo> taskMap;

    public ProgressMonitor(String progressFile) {
        this.progressFile = progressFile;
    }

    public synchronized void addTask(TaskInfo taskInfo) {
        if (taskMap == null) {
            taskMap = new HashMap<String, TaskInfo>();
        }
        if (progressReport == null) {
            progressReport = new ProgressReport();
        }
        progressReport.tasks.add(taskInfo);
        taskMap.put(taskInfo.getTaskId(), taskInfo);
    }

    private synchronized void updateAggregateProgress() {
        double totalProgress = 0;
        for (Map.Entry<String, TaskInfo> entry : taskMap.entrySet()) {
            TaskInfo info = entry.getValue();
            // Weight is read as a percentage, so two tasks weighted 50 at progress 50 and 75 give
            // 25 + 37.5 = 62.5.
            totalProgress += info.getProgress() * (info.getWeight() / 100d);
        }
        // The cast truncates, so 62.5 is stored as 62. Only tasks in taskMap count, so a task
        // replaced by a duplicate id no longer contributes.
        progressReport.aggregateProgress = (int) totalProgress;
    }

    public synchronized void setOverallStatus(TaskInfo.TaskStatus status) {
        setOverallStatus(status, null);
    }

    /**
     * Success and Error pin the aggregate to 100 and store the error list, Queued resets it to 0,
     * and any other status recomputes it from the tasks; the file is rewritten in every case.
     */
    public synchronized void setOverallStatus(TaskInfo.TaskStatus status, List<Exception> errorDetails) {
        progressReport.overallStatus = status;
        switch (status) {
            case Queued:
                progressReport.aggregateProgress = 0;
                break;
            case Success:
            case Error:
                progressReport.aggregateProgress = 100;
                progressReport.errorDetails = errorDetails;
                break;
            default:
                updateAggregateProgress();
                break;
        }
        persistProgress();
    }

    public synchronized void updateProgress(String taskId, int progress, TaskInfo.TaskStatus status) {
        if (taskMap.get(taskId) == null) {
            throw new IllegalArgumentException("Invalid task id " + taskId);
        }
        TaskInfo task = taskMap.get(taskId);
        task.setStatus(status);
        // Progress only moves forward: a lower value is ignored, while the new status is still
        // applied.
        if (progress > task.getProgress()) {
            task.setProgress(progress);
        }
        updateAggregateProgress();
        persistProgress();
    }

    private void persistProgress() {
        FileOutputStream fos = null;
        FileChannel channel = null;
        FileLock lock = null;
        ObjectOutputStream out = null;
        try {
            fos = new FileOutputStream(progressFile);
            channel = fos.getChannel();
            // tryLock returns null at once when another program holds the lock, so this makes up
            // to five immediate attempts with no wait between them.
            for (int i = 0; ((lock == null) && (i < 5)); ++i) {
                lock = channel.tryLock(); // obtain exclusive lock
            }
            // Without the lock this update is dropped rather than retried; the next update writes
            // the full report again.
            if (lock == null) {
                logger.warn("Cannot acquire lock on progress file. Skipping progress update");
                return;
            }
            out = new ObjectOutputStream(fos);
            out.writeObject(progressReport);
            out.flush();
            // Released here on success; releaseLockNoThrow in the finally block checks isValid, so
            // the lock is not released a second time.
            lock.release();
            out.close();
        } catch (Exception e) {
            logger.error("Error serializing progress information: " + e);
        } finally {
            releaseLockNoThrow(lock);
            MiscUtils.closeNoThrow(out);
            MiscUtils.closeNoThrow(channel);
            MiscUtils.closeNoThrow(fos);
        }
    }

    /**
     * Performs a read on the progress information file, and return the progress information
     * if available.
     *
     * @throws ProgressUnavailableException
     *         In case no progress information can be found.
     */
    public ProgressReport getProgress() throws ProgressUnavailableException {
        FileInputStream fin = null;
        FileChannel channel = null;
        FileLock lock = null;
        ObjectInputStream in = null;
        try {
            fin = new FileInputStream(progressFile);
            channel = fin.getChannel();
            for (int i = 0; ((lock == null) && (i < 5)); ++i) {
                // A shared lock over the whole file lets several readers proceed together while
                // excluding the writer's exclusive lock.
                lock = channel.tryLock(0, Long.MAX_VALUE, true); // obtain shared lock
            }
            if (lock == null) {
                String msg = "Cannot acquire lock on progress file";
                logger.error(msg);
                // This exception is caught by the catch below, so a lock failure also falls back
                // to the last report read.
                throw new ProgressUnavailableException(msg);
            }
            in = new ObjectInputStream(fin);
            lastReadProgress = (ProgressReport) in.readObject();
            return lastReadProgress;
        } catch (Exception e) {
            logger.error("Error deserializing progress information: " + e);
            // Any read failure, such as a missing or partly written file, returns the previous
            // report when there is one; it throws only if no read has succeeded yet.
            if (lastReadProgress != null) {
                logger.info("Returning last known progress information");
                return lastReadProgress;
            } else {
                logger.debug("Last known progress is null. Throwing exception");
                throw new ProgressUnavailableException(e);
            }
        } finally {
            releaseLockNoThrow(lock);
            MiscUtils.closeNoThrow(in);
            MiscUtils.closeNoThrow(channel);
            MiscUtils.closeNoThrow(fin);
        }
    }

    private void releaseLockNoThrow(FileLock lock) {
        try {
            // isValid is false once a lock has been released, so a lock already released on the
            // success path is skipped.
            if ((lock != null) && lock.isValid()) {
                lock.release();
            }
        } catch (IOException e) {
            logger.error("Error release file lock for " + progressFile + ": " + e);
        }
    }

    /**
     * Test driver to manually check the implementation
     *
     * @param args "write" to write sample progress, "read" to print the stored progress
     */
    public static void main(String[] args) {
        String progressFile = "upgradeprogress";

        if ((args.length != 1) || !(args[0].equalsIgnoreCase("read") || args[0].equalsIgnoreCase("write"))) {
            System.out.println("Usage: program <write|read>");
            System.exit(1);
        }
        String role = args[0];

        ProgressMonitor monitor = new ProgressMonitor(progressFile);
        if (role.equalsIgnoreCase("write")) {
            try {
                // Two tasks weighted 50 each; after both updates the file holds aggregate progress
                // 62 and no overall status, since setOverallStatus is never called.
                monitor.addTask(new TaskInfo("task1", 50.0));
                monitor.addTask(new TaskInfo("task2", 50.0));
                monitor.updateProgress("task1", 50, TaskInfo.TaskStatus.Running);
                monitor.updateProgress("task2", 75, TaskInfo.TaskStatus.Running);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ProgressReport report = monitor.getProgress();
                System.out.println(report);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
