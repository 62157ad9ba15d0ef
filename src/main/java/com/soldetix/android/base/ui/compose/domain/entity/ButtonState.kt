/*
 * Lists the two display states a button can be in: NORMAL or LOADING.
 */
package com.soldetix.android.base.ui.compose.domain.entity

enum class ButtonState {
    NORMAL,
    LOADING,
}
