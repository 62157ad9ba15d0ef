// Stand-in for io.intercom.android.sdk.UserAttributes: the user's attributes, built by the app
// and kept by the Intercom stand-in.
package io.intercom.android.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UserAttributes {

    private final Map<String, Object> attributes;

    private UserAttributes(Map<String, Object> attributes) {
        this.attributes = Collections.unmodifiableMap(new HashMap<>(attributes));
    }

    Map<String, Object> getAttributes() {
        return attributes;
    }

    public static class Builder {
        private final Map<String, Object> attributes = new HashMap<>();
        private final Map<String, Object> custom = new HashMap<>();

        public Builder withEmail(String email) {
            attributes.put("email", email);
            return this;
        }

        public Builder withName(String name) {
            attributes.put("name", name);
            return this;
        }

        public Builder withUserId(String userId) {
            attributes.put("user_id", userId);
            return this;
        }

        public Builder withLanguageOverride(String language) {
            attributes.put("language_override", language);
            return this;
        }

        public Builder withCustomAttributes(Map<String, ?> customAttributes) {
            if (customAttributes != null) {
                custom.putAll(customAttributes);
            }
            return this;
        }

        public UserAttributes build() {
            Map<String, Object> all = new HashMap<>(attributes);
            all.put("custom_attributes", new HashMap<>(custom));
            return new UserAttributes(all);
        }
    }
}
