/*
 * Timeout failure; code catching ApiIOException or ApiException also catches it, and its error
 * code is 0.
 */
package com.soldetix.android.dao.api.exception;

public class ApiSocketTimeoutException extends ApiIOException {
    public ApiSocketTimeoutException(String detail) {
        super(detail);
    }

    public ApiSocketTimeoutException(String detail, Throwable e) {
        super(detail, e);
    }
}
