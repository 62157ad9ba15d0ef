/*
 * The social networks the app links to; SocialNetworksProvider gives their URLs.
 */
package com.soldetix.android.ui.bonus.domain

enum class SocialNetwork {
    FACEBOOK,
    INSTAGRAM,
    X_TWITTER,
    YOUTUBE
}
