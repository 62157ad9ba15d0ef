/*
 * Keeps one top-level composable lambda that draws the Material 3 bottom sheet drag handle in
 * colorScheme.gray400; the opt-in is needed because BottomSheetDefaults is experimental.
 */
package com.soldetix.android.contact.picker.ui

import androidx.compose.runtime.Composable
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import com.soldetix.android.base.ui.compose.gray400

@OptIn(ExperimentalMaterial3Api::class)
internal val `lambda-1`: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle(color = MaterialTheme.colorScheme.gray400)
}
