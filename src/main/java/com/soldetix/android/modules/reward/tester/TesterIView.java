/*
 * Callbacks the tester presenter uses to show loaded settings and report a failed switch update.
 */
package com.soldetix.android.modules.reward.tester;

import com.soldetix.android.modules.reward.tester.model.Tester;

public interface TesterIView {

	void showSettings(Tester tester);

	void onSwitchError();
}
