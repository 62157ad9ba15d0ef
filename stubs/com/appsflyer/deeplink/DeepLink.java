// Stand-in for com.appsflyer.deeplink.DeepLink: the parameters of a found deep link.
package com.appsflyer.deeplink;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DeepLink {

    private final Map<String, String> values;

    public DeepLink(Map<String, String> values) {
        this.values = values == null ? Collections.emptyMap() : new HashMap<>(values);
    }

    public String getDeepLinkValue() {
        return values.get("deep_link_value");
    }

    public String getStringValue(String key) {
        return values.get(key);
    }
}
