/*
 * Renders Material 3 snackbars and provides SnackbarHostState extensions that enqueue them with
 * YollaSnackbarVisuals. Callers use showSnackbar or showErrorSnackbar, which suspend until the
 * snackbar is dismissed or its action is taken, and then return the SnackbarResult. YollaSnackBar
 * reads the error and action-on-new-line flags back from the SnackbarData it receives by
 * downcasting that data's visuals. Visuals of any other SnackbarVisuals type fall back to the
 * non-error color, with the action beside the message. The previews pass hand-built SnackbarData
 * objects to show the plain, error and action-on-new-line variants.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

@Composable
fun YollaSnackBar(
    snackbarData: SnackbarData,
    modifier: Modifier = Modifier,
) {
    // The as? cast yields null for any other SnackbarVisuals implementation, such as one made by
    // the stock showSnackbar(message) overload, so both flags below default to false.
    val visuals = snackbarData.visuals as? YollaSnackbarVisuals
    val isError = visuals?.useErrorSnackbar ?: false
    val actionOnNewLine = visuals?.actionOnNewLine ?: false

    Snackbar(
        snackbarData = snackbarData,
        modifier = modifier,
        containerColor = when {
            // The container color comes from the text color palette: error for error visuals,
            // secondary otherwise. Content and action colors stay at the Snackbar defaults.
            isError -> {
                YollaTextColors.error
            }
            else -> {
                YollaTextColors.secondary
            }
        },
        actionOnNewLine = actionOnNewLine,
    )
}

/**
 * Packs the message and flags into YollaSnackbarVisuals and passes them to the library's
 * showSnackbar(visuals). Without an action label the duration defaults to Short. With one, for
 * example actionLabel = "Retry", it defaults to Indefinite, so the snackbar stays until the action
 * is taken or it is dismissed.
 */
suspend fun SnackbarHostState.showSnackbar(
    message: String,
    useErrorSnackbar: Boolean,
    actionLabel: String? = null,
    withDismissAction: Boolean = false,
    actionOnNewLine: Boolean = false,
    duration: SnackbarDuration = if (actionLabel == null) SnackbarDuration.Short else SnackbarDuration.Indefinite,
): SnackbarResult = showSnackbar(
    visuals = YollaSnackbarVisuals(
        actionLabel = actionLabel,
        duration = duration,
        message = message,
        withDismissAction = withDismissAction,
        useErrorSnackbar = useErrorSnackbar,
        actionOnNewLine = actionOnNewLine,
    ),
)

/**
 * Works like showSnackbar above, except that useErrorSnackbar is always true, so YollaSnackBar
 * draws it with the error container color.
 */
suspend fun SnackbarHostState.showErrorSnackbar(
    message: String,
    actionLabel: String? = null,
    withDismissAction: Boolean = false,
    actionOnNewLine: Boolean = false,
    duration: SnackbarDuration = if (actionLabel == null) SnackbarDuration.Short else SnackbarDuration.Indefinite,
): SnackbarResult = showSnackbar(
    visuals = YollaSnackbarVisuals(
        actionLabel = actionLabel,
        duration = duration,
        message = message,
        withDismissAction = withDismissAction,
        useErrorSnackbar = true,
        actionOnNewLine = actionOnNewLine,
    ),
)

@Preview
@Composable
private fun SnackbarPreview() {
    MainTheme {
        YollaSnackBar(
            snackbarData = object : SnackbarData {
                // The getter builds a new visuals instance on each read; because it is a data
                // class, those instances still compare equal.
                override val visuals: SnackbarVisuals
                    get() = YollaSnackbarVisuals(
                        actionLabel = null,
                        duration = SnackbarDuration.Short,
                        message = "Message",
                        withDismissAction = false,
                        useErrorSnackbar = false,
                    )

                override fun dismiss() {
                    TODO("Not yet implemented")
                }

                override fun performAction() {
                    TODO("Not yet implemented")
                }
            },
        )
    }
}

@Preview
@Composable
private fun ErrorSnackbarPreview() {
    MainTheme {
        YollaSnackBar(
            snackbarData = object : SnackbarData {
                override val visuals: SnackbarVisuals
                    get() = YollaSnackbarVisuals(
                        actionLabel = null,
                        duration = SnackbarDuration.Short,
                        message = "Error!",
                        withDismissAction = false,
                        useErrorSnackbar = true,
                    )

                override fun dismiss() {
                    TODO("Not yet implemented")
                }

                override fun performAction() {
                    TODO("Not yet implemented")
                }
            },
        )
    }
}

/**
 * This is the only preview with an action label, so it alone shows actionOnNewLine placing the
 * Retry action below the message.
 */
@Preview
@Composable
private fun ActionOnNewLineErrorSnackbarPreview() {
    MainTheme {
        YollaSnackBar(
            snackbarData = object : SnackbarData {
                override val visuals: SnackbarVisuals
                    get() = YollaSnackbarVisuals(
                        actionLabel = "Retry",
                        duration = SnackbarDuration.Short,
                        message = "Error!",
                        withDismissAction = false,
                        useErrorSnackbar = true,
                        actionOnNewLine = true,
                    )

                override fun dismiss() {
                    TODO("Not yet implemented")
                }

                override fun performAction() {
                    TODO("Not yet implemented")
                }
            },
        )
    }
}
