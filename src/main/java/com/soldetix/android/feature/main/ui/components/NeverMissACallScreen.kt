/*
 * Shows a full-screen prompt asking the user to allow notifications, with an allow button and a
 * later button. On Android 13+ without the grant, the allow button calls onAllow and then launches
 * the system permission request. That request's result goes to onPermissionResult before
 * onCompleted. In every other case the allow button calls onCompleted at once. The later button
 * calls onCompleted directly, so every path through the screen ends in onCompleted.
 */
package com.soldetix.android.feature.main.ui.components

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonTertiary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.strings.R

@Composable
fun NeverMissACallScreen(
    onCompleted: () -> Unit,
    modifier: Modifier = Modifier,
    onAllow: () -> Unit = {},
    onPermissionResult: (granted: Boolean) -> Unit = {},
) {
    val context = LocalContext.current
    // The launcher is remembered across recompositions, and its callback reports the grant result
    // before calling onCompleted, so a denial also finishes the screen.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { granted ->
        onPermissionResult(granted)
        onCompleted()
    }

    // Notification permission only needs a runtime request on Android 13+
    val onAllowClick = {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The grant state is read on each click rather than once at composition, so a grant
            // given elsewhere in the meantime skips the system dialog.
            val already = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
            if (already) {
                onCompleted()
            } else {
                // onAllow fires only when the dialog is about to be shown, before its result is
                // known, and is not called when the permission is already held or the device is
                // below Android 13.
                onAllow()
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            // Neither onAllow nor onPermissionResult is called on this branch.
            onCompleted()
        }
    }

    // The content draws the image, title and subtitle above the bottom bar. The inset padding
    // comes from navigationBarsPadding and statusBarsPadding on the columns, not from the Scaffold.
    Scaffold(
        modifier = modifier,
        bottomBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                YollaButtonPrimary(
                    text = stringResource(R.string.feature_main_never_miss_a_call_button_allow),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onAllowClick,
                )

                // Later skips the request entirely, so onPermissionResult is not called on this
                // path.
                YollaButtonTertiary(
                    text = stringResource(R.string.feature_main_never_miss_a_call_button_later),
                    onClick = onCompleted,
                )

                VerticalSpacer(height = 24.dp)
            }
        },
        containerColor = YollaSurfaceColors.surface1,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        content = { contentPadding ->
            Column(
                modifier = Modifier.fillMaxSize().padding(contentPadding).statusBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The image has a null contentDescription, so accessibility services pass over it,
                // and FillWidth scales its height to keep the aspect ratio at full width.
                Image(
                    painter = painterResource(com.soldetix.android.feature.main.R.drawable.never_miss_a_call_image),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
                // weight(1F) gives this column all the height left under the image, inside the
                // area the bottom bar's padding leaves.
                Column(
                    modifier = Modifier.weight(1F).fillMaxWidth().padding(horizontal = 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    VerticalSpacer(24.dp)
                    Text(
                        text = stringResource(R.string.feature_main_never_miss_a_call_title),
                        textAlign = TextAlign.Center,
                        style = YollaTextStyles.titleLAccent(YollaTextColors.primary),
                    )
                    VerticalSpacer(16.dp)
                    Text(
                        text = stringResource(R.string.feature_main_never_miss_a_call_subtitle),
                        textAlign = TextAlign.Center,
                        style = YollaTextStyles.bodyL(YollaTextColors.secondary),
                    )
                }
            }
        },
    )
}

@Preview()
@Composable
private fun NeverMissACallScreenPreview() {
    MainTheme {
        // Only onCompleted is required here, and the other callbacks keep their empty defaults.
        NeverMissACallScreen(
            onCompleted = {},
        )
    }
}
