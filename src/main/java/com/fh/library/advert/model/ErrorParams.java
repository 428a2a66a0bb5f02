/*
 * Pairs each loader error with a numeric code from 1001 to 1005 and a message. The full-screen
 * loaders report a missing activity as ERROR_CONTEXT.
 */
package com.fh.library.advert.model;

/**
 * @Description: 广告错误码
 */
public enum ErrorParams {
    ERROR_CONTAINER(1001, "广告容器为空"),
    ERROR_CONTEXT(1002, "上下文为空"),
    ERROR_SIZE(1003, "广告尺寸异常"),
    ERROR_ADV_RUN(1004, "广告加载失败"),
    ERROR_ADV(1005, "广告为空");

    private final int code;
    private final String msg;

    ErrorParams(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
