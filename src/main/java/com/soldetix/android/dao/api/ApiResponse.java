package com.soldetix.android.dao.api;

/**
 * Base of the legacy API's response bodies. A body may carry an "error" object
 * ({"code":..,"message":".."}) even with a 2xx status; ApiCallback reports it through onError.
 */
public class ApiResponse {
    private ApiError error;

    public ApiError getError() {
        return error;
    }

    public static class ApiError {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "ApiError{code=" + code + ", message='" + message + "'}";
        }
    }
}
