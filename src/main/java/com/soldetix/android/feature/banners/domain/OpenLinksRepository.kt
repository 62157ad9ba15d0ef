/*
 * Opens a URL; the click interactor passes it banner links.
 */
package com.soldetix.android.feature.banners.domain

interface OpenLinksRepository {

    fun openLink(url: String): Unit
}
