package com.soldetix.android.base.ui.compose.utils

import android.content.ContentResolver
import android.net.Uri
import android.provider.ContactsContract
import coil3.ImageLoader
import coil3.decode.DataSource
import coil3.decode.ImageSource
import coil3.fetch.FetchResult
import coil3.fetch.Fetcher
import coil3.fetch.SourceFetchResult
import coil3.request.Options
import okio.buffer
import okio.source

/**
 * Loads contact photos given as "content://" strings: the contact's photo when the uri names a
 * contact, otherwise the stream behind the uri. Other strings are left to the next fetcher.
 */
class ContactPhotoFetcher(
    private val uri: Uri,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult? {
        val resolver = options.context.contentResolver
        val stream = runCatching {
            ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri, true)
        }.getOrNull() ?: resolver.openInputStream(uri) ?: return null
        return SourceFetchResult(
            source = ImageSource(stream.source().buffer(), options.fileSystem),
            mimeType = null,
            dataSource = DataSource.DISK,
        )
    }

    class Factory : Fetcher.Factory<String> {
        override fun create(data: String, options: Options, imageLoader: ImageLoader): Fetcher? {
            if (!data.startsWith(ContentResolver.SCHEME_CONTENT + "://")) return null
            return ContactPhotoFetcher(Uri.parse(data), options)
        }
    }
}
