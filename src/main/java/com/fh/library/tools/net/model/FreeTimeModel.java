/*
 * Holds the free_time value that Gson parses from the app config response.
 */
package com.fh.library.tools.net.model;

/**
 * @Description: 应用配置
 */
public class FreeTimeModel {
    private int free_time;

    public int getFree_time() {
        return free_time;
    }
}
