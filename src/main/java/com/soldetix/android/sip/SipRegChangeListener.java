/*
 * Single callback reporting, as a boolean, whether SIP registration is active.
 */
package com.soldetix.android.sip;

public interface SipRegChangeListener {

    void onChanged(boolean registered);
}
