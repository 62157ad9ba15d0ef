/*
 * Wraps Material 3's ModalBottomSheet with app colors and a themed drag handle, and restyles the
 * navigation bar of the window hosting the sheet. Inside the sheet's content, an effect walks up
 * from the current view to the nearest DialogWindowProvider. After each successful recomposition
 * it clears that window's navigation bar color and picks light or dark bar icons from the theme
 * flag. The caller's content is composed after the effect, in the sheet's column.
 */
package com.soldetix.android.base.ui.compose.v3.sheets

import android.os.Build
import android.view.View
import android.view.ViewParent
import android.view.Window
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import com.soldetix.android.base.ui.compose.LocalIsDarkTheme
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors

/**
 * Unless the caller passes its own SheetState, a new one is remembered at this call site, so only
 * a caller-supplied state can be observed or driven from outside.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun YollaModalBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    state: SheetState = rememberModalBottomSheetState(),
    containerColor: Color = YollaSurfaceColors.surface1,
    content: @Composable ColumnScope.() -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = state,
        containerColor = containerColor,
        dragHandle = {
            BottomSheetDefaults.DragHandle(
                color = YollaBorderColors.border2,
            )
        },
    ) {
        // Composed inside the sheet content so that LocalView is a view within the sheet's window,
        // whose ancestors are searched for the dialog window.
        DialogNavigationBarAppearanceEffect()
        content()
    }
}

// Makes the dialog's navigation bar transparent and matches its icon appearance to the theme.
@Composable
private fun DialogNavigationBarAppearanceEffect() {
    val view = LocalView.current
    val isDarkTheme = LocalIsDarkTheme.current

    // Because SideEffect runs after every successful recomposition, a theme change reapplies the
    // icon appearance; if no dialog window is found, nothing is changed.
    SideEffect {
        val dialogWindow = findDialogWindow(view) ?: return@SideEffect

        // The contrast setting exists only from API 29, and leaving it enforced can let the system
        // draw a scrim over the transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dialogWindow.isNavigationBarContrastEnforced = false
        }
        dialogWindow.navigationBarColor = Color.Transparent.toArgb()
        WindowCompat.getInsetsController(dialogWindow, view).apply {
            // A light theme asks for dark icons so they stay visible on light surfaces, and a dark
            // theme asks for light icons.
            isAppearanceLightNavigationBars = !isDarkTheme
        }
    }
}

// Walks up the view hierarchy to the window of the hosting dialog, if any.
private fun findDialogWindow(view: View): Window? {
    var parent: ViewParent? = view.parent
    // The search stops at the first DialogWindowProvider ancestor and returns null when the view
    // is detached or no ancestor provides a window.
    while (parent != null) {
        if (parent is DialogWindowProvider) {
            return parent.window
        }
        parent = parent.parent
    }
    return null
}
