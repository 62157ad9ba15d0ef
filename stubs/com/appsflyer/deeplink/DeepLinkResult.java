// Stand-in for com.appsflyer.deeplink.DeepLinkResult: FOUND with a deep link, ERROR with an
// error, else NOT_FOUND.
package com.appsflyer.deeplink;

public class DeepLinkResult {

    public enum Status { FOUND, NOT_FOUND, ERROR }

    public enum Error { TIMEOUT, NETWORK, HTTP_STATUS_CODE, UNEXPECTED, DEVELOPER_ERROR }

    private final DeepLink deepLink;
    private final Error error;

    public DeepLinkResult(DeepLink deepLink, Error error) {
        this.deepLink = deepLink;
        this.error = error;
    }

    public Status getStatus() {
        if (deepLink != null) return Status.FOUND;
        if (error != null) return Status.ERROR;
        return Status.NOT_FOUND;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }

    public Error getError() {
        return error;
    }
}
