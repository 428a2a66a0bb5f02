/*
 * Reports either a result value or an error message to the caller.
 */
package com.fh.library.tools.callback;

/**
 * @Description: 通用结果回调
 */
public interface Callback<T> {
    void onSuccess(T data);

    void onError(String error);
}
