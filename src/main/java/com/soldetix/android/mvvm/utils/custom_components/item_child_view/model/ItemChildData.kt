/*
 * Carries the icon, texts and divider flag that ItemChildView renders into one row.
 */
package com.soldetix.android.mvvm.utils.custom_components.item_child_view.model

data class ItemChildData(
    val action: String,
    val icon: Any?,
    val title: String?,
    val subTitle: String? = null,
    val isHasLine: Boolean = true
)
