package com.lorradex.exception;

/**
 * A download failure: an error code and message.
 */
public class BaseException extends Exception {
    public final int errorCode;

    public BaseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
