/*
 * Lists the screens a call can start from, each with the string reported to analytics.
 */
package com.soldetix.andorid.feature.call.ui.entity

enum class CallOrigin(
    val analyticsValue: String
) {
    DIALPAD("dialpad"),
    CONTACT("contact"),
    RECENTS("recents")
}
