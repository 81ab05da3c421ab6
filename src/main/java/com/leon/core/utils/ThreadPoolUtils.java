package com.leon.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {

    private static ThreadPoolUtils utils;

    private static ExecutorService fixedThreadPool = null;

    public static ThreadPoolUtils getInstance() {
        if (utils == null) {
            synchronized (ThreadPoolUtils.class) {
                utils = new ThreadPoolUtils();
                fixedThreadPool = Executors.newFixedThreadPool(4);
            }
        }

        return utils;
    }

    public ExecutorService getExecutor() {
        return fixedThreadPool;
    }

}
