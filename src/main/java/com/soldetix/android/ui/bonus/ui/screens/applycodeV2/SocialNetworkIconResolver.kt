/*
 * Maps each SocialNetwork to the drawable resource id of its icon.
 */
package com.soldetix.android.ui.bonus.ui.screens.applycodeV2

import com.soldetix.android.ui.bonus.domain.SocialNetwork
import com.soldetix.android.ui.bonus.impl.R

object SocialNetworkIconResolver {
    fun resolveIconRes(network: SocialNetwork): Int {
        // This when is an expression with no else branch, so every SocialNetwork case needs a
        // branch or compilation fails.
        return when (network) {
            SocialNetwork.FACEBOOK -> R.drawable.ic_facebook_new
            SocialNetwork.INSTAGRAM -> R.drawable.ic_instagram_new
            SocialNetwork.X_TWITTER -> R.drawable.ic_x_twitter
            SocialNetwork.YOUTUBE -> R.drawable.ic_youtube
        }
    }
}
