/*
 * View contract for the ad reward screen: it sets the watched count and whether the play button is
 * enabled.
 */
package com.soldetix.android.modules.reward.ad;

import com.soldetix.android.modules.shared.IView;

public interface AdsIView extends IView {

    void setWatchedCount(int watch);

    void setPlayButtonEnabled(boolean enabled);
}
