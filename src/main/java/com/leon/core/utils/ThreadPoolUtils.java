/*
 * Lazily creates one fixed pool of four threads together with the singleton, under double-checked
 * locking, and hands that same executor to every caller of getExecutor.
 */
package com.leon.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {

    private static volatile ThreadPoolUtils utils;

    private static ExecutorService fixedThreadPool = null;

    public static ThreadPoolUtils getInstance() {
        if (utils == null) {
            synchronized (ThreadPoolUtils.class) {
                if (utils == null) {
                    // Tasks beyond the four running ones wait in the pool's queue.
                    fixedThreadPool = Executors.newFixedThreadPool(4);
                    utils = new ThreadPoolUtils();
                }
            }
        }

        return utils;
    }

    public ExecutorService getExecutor() {
        return fixedThreadPool;
    }

}
