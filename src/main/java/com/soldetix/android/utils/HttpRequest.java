package com.soldetix.android.utils;

import java.net.URL;

/**
 * The http-request library's HttpRequest (com.github.kevinsawicki:http-request), with the
 * Accept-Language setter the app's clients call. The factories return this type.
 */
public class HttpRequest extends com.github.kevinsawicki.http.HttpRequest {

    public HttpRequest(CharSequence url, String method) throws HttpRequestException {
        super(url, method);
    }

    public HttpRequest(URL url, String method) throws HttpRequestException {
        super(url, method);
    }

    public static HttpRequest get(CharSequence url) throws HttpRequestException {
        return new HttpRequest(url, METHOD_GET);
    }

    public static HttpRequest head(CharSequence url) throws HttpRequestException {
        return new HttpRequest(url, METHOD_HEAD);
    }

    public static HttpRequest post(CharSequence url) throws HttpRequestException {
        return new HttpRequest(url, METHOD_POST);
    }

    public static HttpRequest put(CharSequence url) throws HttpRequestException {
        return new HttpRequest(url, METHOD_PUT);
    }

    public static HttpRequest delete(CharSequence url) throws HttpRequestException {
        return new HttpRequest(url, METHOD_DELETE);
    }

    public HttpRequest acceptLanguage(String language) {
        header("Accept-Language", language);
        return this;
    }
}
