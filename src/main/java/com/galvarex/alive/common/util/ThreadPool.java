package com.galvarex.alive.common.util;

import java.util.LinkedList;

import org.apache.log4j.Logger;

/**
 * A fixed number of daemon threads that run work items in the order they were added. Threads
 * are started on the first item; the pool needs no shutdown, as its threads end with the program.
 */
public class ThreadPool {

    private static final Logger logger = Logger.getLogger(ThreadPool.class);

    private final int size;
    private final String name;
    private final LinkedList<WorkItem> queue = new LinkedList<WorkItem>();
    /** Items added and not yet finished: waiting in the queue or running. */
    private int activeCount = 0;
    private boolean started = false;

    /**
     * Creates a pool of the given number of threads (at least one), whose threads are named after
     * the given name.
     */
    public ThreadPool(int size, String name) {
        this.size = Math.max(1, size);
        this.name = name;
    }

    /**
     * Queues a work item; it runs as soon as a thread of the pool is free. A null item is
     * ignored.
     */
    public synchronized void addWork(WorkItem item) {
        if (item == null) {
            return;
        }
        // Workers start on the first item, inside the lock, so concurrent first calls cannot both
        // start them and started is never seen half set.
        if (!started) {
            startWorkers();
        }
        queue.addLast(item);
        activeCount++;
        // One notify per item is enough, as one item needs only one waiting worker.
        notify();
    }

    /**
     * Returns the number of items added and not yet finished, both waiting and running.
     */
    public synchronized int getActiveCount() {
        return activeCount;
    }

    private void startWorkers() {
        for (int i = 0; i < size; i++) {
            Thread worker = new Thread(new Worker(), name + "-" + (i + 1));
            worker.setDaemon(true);
            worker.start();
        }
        started = true;
    }

    /**
     * Waits for the next item; the caller must hold the pool's lock.
     */
    private WorkItem take() throws InterruptedException {
        // A loop, not an if: a woken worker may find the queue empty again after another worker
        // took the item, or after a spurious wakeup.
        while (queue.isEmpty()) {
            wait();
        }
        return queue.removeFirst();
    }

    private synchronized void finished() {
        activeCount--;
    }

    /**
     * Takes items from the queue one at a time and runs them.
     */
    private class Worker implements Runnable {
        public void run() {
            while (true) {
                WorkItem item;
                // Only take() holds the lock; the item runs outside it, so addWork and the other
                // workers are not blocked by a long item.
                synchronized (ThreadPool.this) {
                    try {
                        item = take();
                    } catch (InterruptedException e) {
                        // The thread is not replaced, so the pool keeps running with one thread
                        // fewer.
                        logger.debug("Thread of pool " + name + " interrupted; it ends");
                        return;
                    }
                }
                try {
                    item.run();
                } catch (Throwable t) {
                    logger.error("Work item of pool " + name + " failed: " + t.getMessage(), t);
                } finally {
                    // In finally so activeCount drops even when the item throws; without it the
                    // count would never return to zero.
                    finished();
                }
            }
        }
    }
}
