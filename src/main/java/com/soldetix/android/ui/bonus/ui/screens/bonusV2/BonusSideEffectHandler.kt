/*
 * Collects bonus-screen side effects while the screen is at least STARTED and turns each one into
 * a platform action. The actions are a text share chooser, a QR image share, a clipboard copy, an
 * activity launch, a web link passed to the deeplink handler, or a snackbar. To share a QR code,
 * the bitmap is first written as a PNG into a cache subdirectory and exposed through a
 * FileProvider content URI. If that save fails, no share chooser opens.
 */
package com.soldetix.android.ui.bonus.ui.screens.bonusV2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.components.showSnackbar
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.strings.R
import com.soldetix.android.ui.bonus.ui.screens.applycode.ApplyCodeActivity
import com.soldetix.android.ui.bonus.ui.screens.bonus.BonusUISideEffect
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.Flow

@Composable
internal fun CollectBonusSideEffects(
    sideEffectFlow: Flow<BonusUISideEffect>,
    snackbarHostState: SnackbarHostState,
    copiedMessage: String,
    deeplinkHandler: DeeplinkHandler,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // The effect restarts when the flow or the lifecycle owner changes. repeatOnLifecycle cancels
    // the collection when the lifecycle drops below STARTED and starts it again on return.
    LaunchedEffect(sideEffectFlow, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            sideEffectFlow.collect { sideEffect ->
                when (sideEffect) {
                    is BonusUISideEffect.ShareLink -> context.shareLink(sideEffect.message)
                    is BonusUISideEffect.ShareQr -> context.shareQrImage(sideEffect.bitmap, sideEffect.message)
                    is BonusUISideEffect.CopyLink -> context.copyLink(sideEffect.link)
                    BonusUISideEffect.NavigateToApplyCode -> {
                        // Opens the apply-code screen from the composition's context, with no
                        // extras.
                        context.startActivity(Intent(context, ApplyCodeActivity::class.java))
                    }
                    is BonusUISideEffect.OpenUrl -> {
                        deeplinkHandler.handleWebLink(sideEffect.url)
                    }
                    BonusUISideEffect.ShowLinkCopiedSnackbar -> snackbarHostState.showSnackbar(copiedMessage, false)
                }
            }
        }
    }
}

/** Cache location and encoding of the shared QR image; the fixed file name overwrites the previous one. */
private const val QR_SHARE_DIR = "qr_share"
private const val QR_SHARE_FILE_NAME = "qr_code.png"
/**
 * Bitmap.compress treats quality only as a hint, and lossless PNG ignores it.
 */
private const val QR_PNG_COMPRESSION_QUALITY = 100

private fun Context.shareLink(message: String) {
    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, message)
        type = "text/plain"
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    val shareIntent = Intent.createChooser(
        sendIntent,
        getString(R.string.bonus_feature_button_text_share_chooser_title)
    )
    // The user picks the target app from the chooser, which is titled with the localized share
    // string.
    startActivity(shareIntent)
}

private fun Context.copyLink(link: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The clip has no label and holds only the link as plain text.
    val clipData = ClipData.newPlainText(null, link)
    clipboard.setPrimaryClip(clipData)
}

internal fun Context.shareQrImage(qrBitmap: Bitmap, message: String?) {
    // A null URI ends the call here, so a failed save shows nothing to the user.
    val qrUri = saveQrToCache(qrBitmap) ?: return
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "image/png"
        putExtra(Intent.EXTRA_STREAM, qrUri)
        // Text goes out next to the image only when a message is given.
        message?.let { putExtra(Intent.EXTRA_TEXT, it) }
        // Lets the receiving app read the content URI; without this grant it could not open the
        // cached file.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    val intentChooser = Intent.createChooser(
        intent,
        getString(R.string.bonus_feature_button_text_share_chooser_title)
    )
    startActivity(intentChooser)
}

/** Writes the bitmap to the cache and returns a shareable content URI, or null on failure. */
private fun Context.saveQrToCache(qrBitmap: Bitmap): Uri? =
    runCatching {
        // The result of mkdirs is ignored, because it returns false when the directory already
        // exists. Any I/O exception is caught by runCatching and becomes null.
        val dir = File(cacheDir, QR_SHARE_DIR).apply { mkdirs() }
        val file = File(dir, QR_SHARE_FILE_NAME)
        FileOutputStream(file).use { qrBitmap.compress(Bitmap.CompressFormat.PNG, QR_PNG_COMPRESSION_QUALITY, it) }
        // The authority must match a FileProvider declared under the package name plus
        // ".fileprovider". Otherwise getUriForFile throws, and runCatching turns that into null.
        FileProvider.getUriForFile(this, "${packageName}.fileprovider", file)
    }.getOrNull()
