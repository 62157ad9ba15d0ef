// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue: one config value.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {

    String asString();
}
