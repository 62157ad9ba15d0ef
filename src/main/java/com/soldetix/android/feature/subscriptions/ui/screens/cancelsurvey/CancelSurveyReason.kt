/*
 * Fixed set of five cancellation reasons the survey can offer.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.cancelsurvey

enum class CancelSurveyReason {

    Quality,

    TooExpensive,

    BetterOffer,

    NoLongerNeeded,

    Other,
}
