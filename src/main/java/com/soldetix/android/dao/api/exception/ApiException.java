/*
 * Checked exception for backend call failures. Only the (int, String) constructor sets errorCode;
 * every other constructor leaves it at 0, so callers checking codes must not rely on it being set.
 * The constants mix HTTP status numbers such as 400, 401, 403, 404, 405, 500 and 503 with other
 * values; nothing here maps a response to them.
 */
package com.soldetix.android.dao.api.exception;

public class ApiException extends Exception {
    public final static int MISSING_PARAM_CODE = 101;
    public final static int INVALID_PARAM_CODE = 400;
    public final static int UNAUTHORIZED_CODE = 401;
    public final static int NOT_FOUND_API_CODE = 404;
    public final static int INTERNAL_FORBIDDEN_CODE = 103;
    public final static int METHOD_NOT_ALLOWED_CODE = 405;
    public final static int FORBIDDEN_CODE = 403;
    public final static int UNAVAILABLE_CODE = 503;
    public final static int INTERNAL_ERROR_CODE = 500;
    public final static int AUTH_CODE_ALREADY_SENT_ERROR_CODE = 100000;
    private int errorCode;

    public ApiException() {
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public ApiException(int code, String message) {
        super(message);
        errorCode = code;
    }

    public ApiException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    @Override
    public String toString() {
        // Includes the code, 0 when none was given, next to the message.
        return "ApiException{" +
                "errorCode=" + errorCode +
                ", message=" + getMessage() +
                '}';
    }
}
