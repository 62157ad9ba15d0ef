/*
 * Shows a full-screen prompt explaining that microphone access is missing, with one action to get
 * the permission and two ways to leave. The caller's shouldShowRationale flag picks the primary
 * button's label and behavior. When false, it asks the system for RECORD_AUDIO and passes the
 * granted flag to onPermissionRequestComplete. When true, it opens the app's system settings page
 * and reports nothing back. Back arrow, system back and the tertiary button all call onBackClick.
 */
package com.soldetix.android.feature.call.ui.ui.nomicrophonepermission

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonTertiary
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.call.ui.impl.R

/**
 * Stateless: all state comes from the caller, so the caller must recompose with new arguments
 * after a result to change what is shown.
 */
@Composable
fun NoMicrophonePermissionView(
    shouldShowRationale: Boolean,
    onPermissionRequestComplete: (Boolean) -> Unit,
    onBackClick: () -> Unit
) {
    // The launcher is registered during composition so it survives recomposition; the system's
    // yes/no grant result goes straight to the caller's callback with no handling here.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = onPermissionRequestComplete
    )
    // Read during composition because CompositionLocals cannot be read inside the click lambda
    // where the settings intent is started.
    val context = LocalContext.current
    // Makes system back behave the same as the top-bar arrow and the tertiary button, so all three
    // exits share one callback.
    BackHandler(onBack = onBackClick)
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            IconButton(
                onClick = onBackClick,
                modifier = Modifier.padding(16.dp),
                content = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = stringResource(R.string.yolla_back_navigation_content_description),
                        tint = YollaIconColors.inverted
                    )
                }
            )
        },
        bottomBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.navigationBars)
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 31.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The label and the click action branch on the same flag, so true always pairs the
                // open-settings label with the settings intent, and false pairs the continue label
                // with the permission request.
                YollaButtonPrimary(
                    text = stringResource(
                        if (shouldShowRationale) R.string.call_feature_button_open_settings
                        else R.string.call_feature_button_continue
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        if (shouldShowRationale) {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            // Builds a "package:" URI with this app's package name and no
                            // fragment, which points the details screen at this app.
                            val uri = Uri.fromParts("package", context.packageName, null)
                            intent.data = uri
                            // Starting an activity from a context that is not an Activity requires
                            // a new task, and LocalContext is not guaranteed to be an Activity.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(intent)
                        } else {
                            // The outcome arrives asynchronously through the launcher's onResult,
                            // not from this call.
                            requestPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        }
                    }
                )
                VerticalSpacer(4.dp)
                // Sits 4 dp below the primary button; it does not request the permission, it only
                // leaves through onBackClick.
                YollaButtonTertiary(
                    text = stringResource(R.string.call_feature_button_not_now),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onBackClick
                )
            }
        },
        containerColor = YollaSurfaceColors.call0,
        content = { padding ->
            Text(
                text = stringResource(R.string.call_feature_text_no_microphone_permission),
                modifier = Modifier.padding(padding).padding(horizontal = 16.dp),
                style = YollaTextStyles.titleSAccent(YollaTextColors.inverted)
            )
        }
    )
}

/**
 * Renders only the non-rationale state, showing the continue label, at several font scales to
 * check that text wraps inside the bottom bar.
 */
@PreviewFontScale
@Composable
private fun Preview() {
    MainTheme {
        NoMicrophonePermissionView(
            shouldShowRationale = false,
            onPermissionRequestComplete = {},
            onBackClick = {}
        )
    }
}
