package com.soldetix.android.utils.ping;

/**
 * Callbacks of a TraceroutePing run, called on its worker thread.
 */
public interface TracerouteListener {
    /** A hop gave no answer in time. */
    void onTimeout();

    /** The destination answered, or the TTL limit was reached. */
    void onComplete();

    /** One hop answered. */
    void onRefresh(TracerouteResult result);

    void onError(Exception e);
}
