/*
 * Reified shortcuts that pass T's class to the factories.
 */
@file:JvmName("ApiFactoryKt")

package com.soldetix.android.base.data.api

inline fun <reified T : Any> ApiFactory.create(): T {
    return this.create(T::class)
}

inline fun <reified T : Any> PublicApiFactory.create(url: String): T {
    return this.create(T::class, url)
}
