/*
 * ViewModel for the dial pad activity, built from a DialPadFeature; it declares no members.
 */
package com.soldetix.android.mvvm.modules.dialpad.ui

import androidx.lifecycle.ViewModel
import com.soldetix.android.feature.dialpad.api.DialPadFeature

class DialpadActivityViewModel(
        dialPadFeature: DialPadFeature
): ViewModel()
