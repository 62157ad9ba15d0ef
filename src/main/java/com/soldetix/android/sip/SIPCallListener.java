/*
 * Callback contract for the ringing, established and ended stages of a call.
 */
package com.soldetix.android.sip;

public interface SIPCallListener {

    void onRinging();

    void onCallEstablished();

    void onCallEnded();
}
