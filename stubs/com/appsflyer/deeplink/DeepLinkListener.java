// Stand-in for com.appsflyer.deeplink.DeepLinkListener: called with the deep link lookup result.
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult result);
}
