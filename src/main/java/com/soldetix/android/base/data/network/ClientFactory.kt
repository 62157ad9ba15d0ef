package com.soldetix.android.base.data.network

import okhttp3.OkHttpClient

/**
 * Factory responsible for creating HTTP clients.
 * Supports public-only and authenticated clients.
 */
interface ClientFactory {
    /**
     * Returns a public (non-authenticated) client used for unauthenticated endpoints.
     */
    fun getPublicClient(): OkHttpClient

    /**
     * Returns a public client specifically for images loading.
     * In development builds this client is built on top of the unsafe client builder.
     */
    fun getPublicImagesClient(): OkHttpClient

    /**
     * Returns an authenticated client used for protected endpoints.
     */
    fun getAuthenticatedClient(): OkHttpClient
}
