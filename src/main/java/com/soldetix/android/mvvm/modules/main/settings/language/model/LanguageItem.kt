/*
 * Describes one language row. Only isActive can change, and it shows or hides the row marker.
 */
package com.soldetix.android.mvvm.modules.main.settings.language.model

import java.io.Serializable

class LanguageItem(
    val code: String,
    val title: String,
    val subTitle: String,
    var isActive: Boolean = false
) : Serializable
