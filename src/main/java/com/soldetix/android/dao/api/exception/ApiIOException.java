/*
 * I/O failure of an API call; it carries no error code, so getErrorCode returns 0.
 */
package com.soldetix.android.dao.api.exception;

public class ApiIOException extends ApiException {

    public ApiIOException(String detail) {
        super(detail);
    }

    public ApiIOException(String detail, Throwable e) {
        super(detail, e);
    }
}
