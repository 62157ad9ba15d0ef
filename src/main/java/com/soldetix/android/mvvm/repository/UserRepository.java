package com.soldetix.android.mvvm.repository;

import com.soldetix.android.feature.legacy.api.entity.SIPSettings;
import com.soldetix.android.model.User;

/**
 * Kept as a Java interface: Kotlin callers read it both as getUser()/getSip() and as the
 * properties user/sip.
 */
public interface UserRepository {
    String getAccessToken();
    SIPSettings getSip();
    User getUser();
    void setUser(User user);
}
