/*
 * Typed helpers that read Parcelable and Serializable values from Bundles and Intents on any API
 * level, plus a helper that attaches arguments to a Fragment.
 */
package com.soldetix.android.base.presentation.utils

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import java.io.Serializable

const val API_33 = 33

/**
 * From API 33 the class-typed getter is used; below it the value is read untyped and cast, so a
 * value of another type gives null rather than throwing.
 */
inline fun <reified T : Parcelable?> Bundle.parcelableNullable(key: String): T? =
    if (Build.VERSION.SDK_INT >= API_33) getParcelable(key, T::class.java)
    else @Suppress("DEPRECATION") getParcelable<Parcelable>(key) as? T

/**
 * Same lookup, but a missing or mismatched value throws IllegalStateException.
 */
inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T =
    (if (Build.VERSION.SDK_INT >= API_33) getParcelable(key, T::class.java)
    else @Suppress("DEPRECATION") getParcelable<Parcelable>(key) as? T)
        ?: throw IllegalStateException("Bundle parcelable with $key not found.")

inline fun <reified T : Serializable> Intent.serializableExtra(key: String): T? =
    if (Build.VERSION.SDK_INT >= API_33) getSerializableExtra(key, T::class.java)
    else @Suppress("DEPRECATION") getSerializableExtra(key) as? T

fun <T : Fragment> T.withArguments(
    vararg params: Pair<String, Any?>,
): T = apply { arguments = bundleOf(*params) }
