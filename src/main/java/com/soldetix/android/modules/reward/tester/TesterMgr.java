/*
 * Offers setEnabled and onRequestNotification with empty bodies, so calling them has no effect.
 */
package com.soldetix.android.modules.reward.tester;

public class TesterMgr {

	public void setEnabled(String sms, boolean isChecked) {

	}

	public void onRequestNotification(String gcmMessage) {

	}
}
