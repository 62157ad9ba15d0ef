/*
 * Adds conversion and null or empty checks for TextResource, plus accessors on Context, Fragment
 * and View that resolve one. The Fragment accessors without OrNull call requireContext and throw
 * when the fragment is detached. The OrNull accessors use context? and return null in that case,
 * or when given a null resource.
 */
@file:JvmName("TextResourceKt")

package com.soldetix.android.base.common.resources

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

fun CharSequence?.toTextResource(): TextResource {
    return TextResource(this)
}

fun Int?.toTextResource(): TextResource {
    return TextResource(this)
}

/**
 * This is true for a null reference and for the NULL sentinel, but not for EMPTY; isNotNull is
 * therefore true for EMPTY.
 */
fun TextResource?.isNull(): Boolean {
    return this == null || this == TextResource.NULL
}

fun TextResource?.isNotNull(): Boolean {
    return !isNull()
}

fun TextResource?.isNullOrEmpty(): Boolean {
    // The this == null check comes first so that isEmpty is never reached with a null receiver.
    return this == null || isNull() || isEmpty()
}

/**
 * This compares only against EMPTY, so a string resource or format that resolves to "" still
 * counts as not empty.
 */
fun TextResource.isEmpty(): Boolean {
    return this == TextResource.EMPTY
}

fun TextResource.isNotEmpty(): Boolean {
    return !isEmpty()
}

fun Context.getString(textResource: TextResource): String {
    return textResource.toString(this)
}

fun Context.getCharSequence(textResource: TextResource): CharSequence {
    return textResource.toCharSequence(this)
}

fun Context.getStringOrNull(textResource: TextResource): String? {
    return textResource.toStringOrNull(this)
}

fun Context.getCharSequenceOrNull(textResource: TextResource): CharSequence? {
    return textResource.toCharSequenceOrNull(this)
}

fun Fragment.getString(textResource: TextResource): String {
    return requireContext().getString(textResource)
}

fun Fragment.getCharSequence(textResource: TextResource): CharSequence {
    return requireContext().getCharSequence(textResource)
}

fun Fragment.getStringOrNull(textResource: TextResource?): String? {
    return textResource?.let { context?.getStringOrNull(it) }
}

fun Fragment.getCharSequenceOrNull(textResource: TextResource?): CharSequence? {
    return textResource?.let { context?.getCharSequenceOrNull(it) }
}

fun View.getString(textResource: TextResource): String {
    return context.getString(textResource)
}

fun View.getCharSequence(textResource: TextResource): CharSequence {
    return context.getCharSequence(textResource)
}

fun View.getStringOrNull(textResource: TextResource?): String? {
    return textResource?.let { context.getStringOrNull(it) }
}

fun View.getCharSequenceOrNull(textResource: TextResource?): CharSequence? {
    return textResource?.let { context.getCharSequenceOrNull(it) }
}
