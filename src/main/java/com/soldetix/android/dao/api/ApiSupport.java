package com.soldetix.android.dao.api;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.soldetix.android.dao.api.exception.ApiException;
import com.soldetix.android.dao.api.exception.ApiIOException;
import com.soldetix.android.dao.api.exception.ApiInvalidParamException;
import com.soldetix.android.dao.api.exception.ApiSocketTimeoutException;
import com.soldetix.android.feature.play.integrity.PlayIntegrityFeature;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.HttpRequest;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.StringUtils;
import com.yollacalls.Secrets;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

/**
 * Base for blocking HttpRequest calls. Subclasses supply extra headers through headers().
 */
public abstract class ApiSupport {
    public static final int TIMEOUT = 30000;
    Context context;
    String userAgent;
    String sk;

    public ApiSupport(Context context) {
        this.context = context;
        userAgent = createUserAgent(context);
    }

    /**
     * Builds "<package>/<versionName> (<model>; Android <release>; <locale>)", for example
     * "com.example/1.0 (MODEL; Android 13; en_US)".
     */
    private static String createUserAgent(Context context) {
        String packageName = context.getApplicationInfo().packageName;
        String appName = packageName + "/" + AndroidUtils.getAppVersionName(context);
        appName += " (" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + "; " + Locale.getDefault().toString() + ")";
        return appName;
    }

    protected List<Map<String, Object>> getList(String url) throws ApiException {
        String json = get(url);
        // Gson maps untyped JSON numbers to Double, so numeric values in these maps are Doubles.
        return new Gson().fromJson(json, List.class);
    }

    protected Map getMap(String url) throws ApiException {
        try {
            String json = get(url);
            return new Gson().fromJson(json, Map.class);
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            throw new ApiException(e);
        }
    }


    protected String get(String url) throws ApiException {
        long t = System.currentTimeMillis();
        Log.d("get " + url);
        try {
            HttpRequest req = HttpRequest.get(url);
            prepareRequest(req);
            return getBody(t, req);
        } catch (HttpRequest.HttpRequestException e) {
            // Timeouts get their own exception type so callers can tell them apart from other I/O
            // failures.
            if (e.getCause() instanceof SocketTimeoutException) {
                throw new ApiSocketTimeoutException(e.getMessage());
            }
            throw new ApiIOException(e.getMessage());
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            String errorResponse = "" + e.getMessage();
            if (errorResponse.length() > 500) {
                errorResponse = errorResponse.substring(0, 500);
            }
            throw new ApiException(e);
        }
    }

    /**
     * Never throws and returns 0 on any failure. It uses shorter 5-second timeouts and skips the
     * accept headers and headers().
     */
    protected int head(String url) {
        long t = System.currentTimeMillis();
        Log.d("head " + url);
        try {
            HttpRequest req = HttpRequest.head(url);
            req.userAgent(userAgent);
            req.readTimeout(5000);
            req.connectTimeout(5000);
            int code = req.code();
            Log.d("status code " + code);
            return code;
        } catch (Exception e) {
            return 0;
        }
    }


    protected <T> T postContent(String url, String content, Class<T> klass) throws ApiException {
        String json = postInternal(url, null, content);
        if (json != null) {
            try {
                return new Gson().fromJson(json, klass);
            } catch (Exception e) {
                throw new ApiException(e);
            }
        }
        return null;
    }


    protected <T> T post(String url, Map<String, String> map, Class<T> klass) throws ApiException {
        String json = post(url, map);
        if (json != null) {
            try {
                return new Gson().fromJson(json, klass);
            } catch (Exception e) {
                throw new ApiException(e);
            }
        }
        return null;
    }

    protected String post(String url, Map<String, String> map) throws ApiException {
        return postInternal(url, map, null);
    }

    protected String put(String url, String content) throws ApiException {
        return putInternal(url, null, content);
    }

    protected String put(String url, Map<String, String> map) throws ApiException {
        return putInternal(url, map, null);
    }


    private String postInternal(String url, Map<String, String> map, String content) throws ApiException {
        return postInternal(false, url, map, content);
    }

    private String putInternal(String url, Map<String, String> map, String content) throws ApiException {
        return postInternal(true, url, map, content);
    }

    protected void delete(String url) throws ApiException {
        Log.d("DELETE " + url);
        try {
            HttpRequest req = HttpRequest.delete(url);
            prepareRequest(req);
            req.body();
        } catch (Exception e) {
            throw new ApiException();
        }
    }

    /**
     * put selects PUT over POST. Raw content is sent only with a null map. That leaves an empty
     * map, so addSGN adds nothing and the body goes unsigned.
     */
    private String postInternal(boolean put, String url, Map<String, String> map, String content) throws ApiException {
        long t = System.currentTimeMillis();
        Log.d((put ? "PUT " : "POST ") + url);
        if (map == null) {
            map = new HashMap<>();
            Log.d("content: " + content);
        } else {
            Log.d("params: " + map);
        }
        // Signing mutates the map before the form is built, so the signature fields are sent with
        // the form.
        addSGN(url, map);
        try {
            HttpRequest req;
            if (put) {
                req = HttpRequest.put(url);
            } else {
                req = HttpRequest.post(url);
            }
            prepareRequest(req);
            if (content != null) {
                req.send(content);
            } else {
                req.form(map);
            }
            return getBody(t, req);

        } catch (HttpRequest.HttpRequestException e) {
            if (e.getCause() instanceof SocketTimeoutException) {
                throw new ApiSocketTimeoutException(e.getMessage());
            }
            // The cause's message is replaced here, unlike get(), which passes it through.
            throw new ApiIOException("Connection error");
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            String errorResponse = "" + e.getMessage();
            if (errorResponse.length() > 500) {
                errorResponse = errorResponse.substring(0, 500);
            }
            throw new ApiException("" + e);
        }
    }


    /**
     * Returns null on any failure, including a response without a Location header.
     */
    public String getRedirectLocation(String url) throws ApiException {
        try {
            HttpRequest req = HttpRequest.get(url);
            prepareRequest(req);
            req.body();
            Map<String, List<String>> headers = req.headers();
            String location = headers.get("Location").get(0);
            Log.d("get " + url + " > redirect location = " + location);
            return location;
        } catch (Exception e) {
            return null;
        }
    }

    protected Map<String, List<String>> postAndGetHeaders(String url, Map<String, String> map) throws ApiException {
        long t = System.currentTimeMillis();
        Log.d("post " + url);
        addSGN(url, map);
        try {
            HttpRequest req = HttpRequest.post(url);
            prepareRequest(req);
            req.form(map);
            // Called only for its error checks; the body is discarded.
            getBody(t, req);
            return req.headers();
        } catch (HttpRequest.HttpRequestException e) {
            throw new ApiIOException(e.getMessage());
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            throw new ApiException("" + e);
        }
    }

    private void prepareRequest(HttpRequest req) {
        req.acceptGzipEncoding().uncompress(true);
        req.acceptJson();
        req.acceptCharset(HttpRequest.CHARSET_UTF8);
        req.acceptLanguage(Locale.getDefault().getLanguage());
        req.userAgent(userAgent);
        req.readTimeout(TIMEOUT);
        req.connectTimeout(TIMEOUT);
        addHeaders(req);
    }

    private void addHeaders(HttpRequest req) {
        Map<String, String> headers = headers();
        if (headers != null) {
            for (String key : headers.keySet()) {
                req.header(key, headers.get(key));
            }
        }
    }

    /**
     * A 503 throws before anything is logged, and a 500 becomes ApiIOException. Any body
     * containing the text "error" in quotes is treated as an error response, even if the text is
     * inside a value.
     */
    private String getBody(long t, HttpRequest req) throws ApiException {
        String body = req.body();
        if (req.code() == ApiException.UNAVAILABLE_CODE) {
            throw new ApiException(ApiException.UNAVAILABLE_CODE, "Sorry, we're down for scheduled maintenance right now");
        }
        Log.d("response (at " + (System.currentTimeMillis() - t) + "ms) code: " + req.code());
        Log.d("response:" + (body != null && body.length() > 500 ? body.substring(0, 500) + "..." : body));
        if (req.code() == ApiException.INTERNAL_ERROR_CODE) {
            throw new ApiIOException("Internal server error");
        }
        if (body != null && body.contains("\"error\"")) {
            Log.d("error response");
            // If parsing fails, code stays 400 and message stays null, so the result is
            // ApiInvalidParamException.
            int code = ApiException.INVALID_PARAM_CODE;
            String message = null;
            try {
                Map errJson = new Gson().fromJson(body, Map.class);

                // Gson yields codes as Doubles such as 101.0, so the code is parsed as a double
                // and cast to int.
                code = (int) StringUtils.toDouble(((Map) errJson.get("error")).get("code") + "", 0);
                message = (String) ((Map) errJson.get("error")).get("message");
                if (message == null) {
                    Map messages = ((Map) ((Map) errJson.get("error")).get("messages"));
                    if (messages != null && !messages.isEmpty()) {
                        // Gson's map keeps JSON order, so this takes the first entry listed under
                        // "messages".
                        message = (String) messages.values().iterator().next();
                    }
                }
            } catch (Exception e) {
            }
            // Codes 400 and 101 both mean invalid parameters.
            if (code == ApiException.INVALID_PARAM_CODE || code == ApiException.MISSING_PARAM_CODE) {
                throw new ApiInvalidParamException(message);
            }
            if (code == ApiException.INTERNAL_ERROR_CODE) {
                throw new ApiIOException(message);
            }
            throw new ApiException(code, message);
        }
        return body;
    }

    abstract Map<String, String> headers();


    /**
     * URLEncoder writes spaces as '+'. They become %20, so "a b" signs as "a%20b", and the
     * signature depends on this exact form.
     */
    private String encode(String str) throws UnsupportedEncodingException {
        String encode = URLEncoder.encode(str, "UTF-8");
        encode = encode.replaceAll("\\+", "%20");
        return encode;
    }

    /**
     * Signs the form in place. The "key" entry is added, the entries are sorted by name, and the
     * non-null pairs are encoded and joined with '&'. "key" is then removed and the uppercase MD5
     * hex is stored. The key is hashed but never sent. An empty map is left unsigned. Any
     * exception is only logged, so the request proceeds without a signature.
     */
    protected void addSGN(String url, Map<String, String> map) {
        try {
            if (!map.isEmpty()) {
                String sgnKey = new Secrets().getSGNKey(this.context.getPackageName());
                map.put("key", sgnKey);

                List<Map.Entry<String, String>> entries = new ArrayList<>(map.entrySet());
                // The key sorts among the parameters by name, so {b=2, a=1} hashes as
                // "a=1&b=2&key=…".
                Collections.sort(entries, (n1, n2) -> n1.getKey().toString().compareTo(n2.getKey().toString()));

                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : entries) {
                    if (entry.getValue() != null) {
                        sb.append(encode(entry.getKey()))
                                .append("=")
                                .append(encode(entry.getValue()))
                                .append("&");
                    }
                }
                StringBuilder q = new StringBuilder(sb.substring(0, sb.length() - 1));
                map.remove("key");
                String sign = StringUtils.MD5(q.toString()).toUpperCase();
                map.put("si"+"gn", sign);

                // Only /register and /callback requests get an integrity token.
                if (url != null && (url.endsWith("/register") || url.endsWith("/callback"))) {
                    String token = null;
                    try {
                        PlayIntegrityFeature feature = KoinJavaComponent.<PlayIntegrityFeature>get(PlayIntegrityFeature.class);
                        // The signature is the token's input, which ties the token to these exact
                        // parameters. If no token is obtained, the request is sent without one.
                        token = feature.getIntegrityTokenSync(sign);
                    } catch (Exception e) {
                        Log.e("Failed to get integrity token", e);
                    }
                    if (token != null) {
                        map.put("in"+"t"+"egri"+"ty_t" + "ok" + "en", token);
                    }
                }
            }
        } catch (Exception | LinkageError e) {
            Log.e(e);
        }
    }

}
