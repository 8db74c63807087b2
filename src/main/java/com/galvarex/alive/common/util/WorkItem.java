package com.galvarex.alive.common.util;

/**
 * A piece of work for a ThreadPool: the pool calls run() once on one of its threads.
 */
public abstract class WorkItem implements Runnable {

    /**
     * Does the work. An exception thrown here is logged by the pool and ends only this item.
     */
    public abstract void run();
}
