/*
 * Maps each social network to a fixed profile URL. The when has no else branch, so adding an enum
 * value will not compile until a link is added here.
 */
package com.soldetix.android.ui.bonus.domain

class SocialNetworksProvider {

    fun resolveSocialLink(network: SocialNetwork): String {
        return when (network) {
            SocialNetwork.FACEBOOK -> "https://www.facebook.com/exampleapp/"
            SocialNetwork.INSTAGRAM -> "https://www.instagram.com/exampleapp/"
            SocialNetwork.X_TWITTER -> "https://x.com/exampleapp"
            SocialNetwork.YOUTUBE -> "https://www.youtube.com/@ExampleApp"
        }
    }
}
