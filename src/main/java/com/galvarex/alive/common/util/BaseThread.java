package com.galvarex.alive.common.util;

/**
 * A named daemon thread that runs until it is asked to stop. Its run() waits between rounds with
 * waitForStopEvent, which returns early once signalStopEvent has been called, so the thread ends
 * promptly instead of at the end of its interval.
 */
public abstract class BaseThread extends Thread {

    private final Object stopLock = new Object();
    /**
     * Guarded by stopLock and never reset, so once signalled every later wait returns true.
     */
    private boolean stopSignalled = false;

    /**
     * Creates the thread with the given name; it is a daemon thread, so it does not keep the
     * program alive.
     */
    public BaseThread(String name) {
        super(name);
        setDaemon(true);
    }

    /**
     * Waits up to the given number of milliseconds for the stop event. Returns true as soon as the
     * stop event has been signalled (at once if it already was), false when the time ran out
     * first. An interrupt of the thread counts as a stop. A time of zero or less does not wait.
     */
    public boolean waitForStopEvent(long timeoutMillis) {
        // The deadline is fixed once, so waking early and waiting again never stretches the total
        // wait. With zero or less, remaining is at most 0 and wait is never called; wait(0) would
        // block with no limit.
        long deadline = System.currentTimeMillis() + Math.max(0L, timeoutMillis);
        synchronized (stopLock) {
            while (!stopSignalled) {
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0) {
                    return false;
                }
                try {
                    stopLock.wait(remaining);
                } catch (InterruptedException e) {
                    // The interrupt becomes a lasting stop. The interrupt flag is restored so the
                    // code in run() still sees it.
                    stopSignalled = true;
                    Thread.currentThread().interrupt();
                }
            }
            return true;
        }
    }

    /**
     * Signals the stop event: the thread's current and later waits return true at once.
     */
    public void signalStopEvent() {
        synchronized (stopLock) {
            stopSignalled = true;
            // notifyAll wakes every waiter, not just one.
            stopLock.notifyAll();
        }
    }
}
