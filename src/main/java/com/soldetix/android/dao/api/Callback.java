package com.soldetix.android.dao.api;

/**
 * Simpler result callback that carries an Exception instead of ApiCallback's code and message.
 */
public interface Callback<T> {
    void onSuccess(T object);

    void onFailure(Exception e);
}
