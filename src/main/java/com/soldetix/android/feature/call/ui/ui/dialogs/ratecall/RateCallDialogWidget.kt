package com.soldetix.android.feature.call.ui.ui.dialogs.ratecall

/**
 * The dialog's steps; confirm moves Rate to Feedback to Text.
 */
enum class RateCallDialogWidget {
    Rate,
    Feedback,
    Text,
}
