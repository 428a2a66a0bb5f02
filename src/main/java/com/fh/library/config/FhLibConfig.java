package com.fh.library.config;

/**
 * @Description: 广告库配置
 */
public class FhLibConfig {
    /** 广告配置服务器地址，如 http://127.0.0.1:8080 */
    public static String ADV_HOST = "";
}
