/*
 * Invalid-parameter failure whose error code is always INVALID_PARAM_CODE (400).
 */
package com.soldetix.android.dao.api.exception;

public class ApiInvalidParamException extends ApiException {

    public ApiInvalidParamException(String message) {
        super(INVALID_PARAM_CODE, message);
    }
}
