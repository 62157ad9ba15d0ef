/*
 * Debug-logging helpers for the analytics feature. Every message goes through analyticsLogD, which
 * writes to Logcat under an "analyticsFeature" tag with an optional suffix. The overloads take
 * that suffix from a class's simple name, or build event-processed messages from a tracker, an
 * event name and its parameters. The Tracker extensions pass their receiver on as the tracker.
 */
package com.soldetix.android.feature.analytics.utils

import android.util.Log
import com.soldetix.android.feature.analytics.domain.Tracker
import kotlin.reflect.KClass

fun analyticsLogD(message: String, additionalTag: String = "") {
    // An empty additionalTag gives exactly "analyticsFeature", and "Foo" gives "analyticsFeature
    // Foo".
    val tag = "analyticsFeature${
        if (additionalTag.isNotEmpty()) " $additionalTag"
        else ""
    }"
    Log.d(tag, message)
}

fun analyticsLogD(message: String, kClass: KClass<*>) {
    // simpleName is null for anonymous classes and lambdas, so those get the fallback tag.
    val className = kClass.simpleName ?: "Unknown class"
    analyticsLogD(message = message, additionalTag = className)
}

fun analyticsLogEventProcessed(tracker: Tracker, event: String, params: Map<String, Any?>?) {
    val message = "Tracker: ${tracker::class.simpleName}, event: $event, params: $params"
    // The suffix already starts with a space, so the tag has two: "analyticsFeature  event
    // processed".
    analyticsLogD(message = message, additionalTag = " event processed")
}

fun analyticsLogCustomEventProcessed(
    tracker: Tracker,
    baseEventName: String,
    internalEventName: String,
    params: String
) {
    val message =
        "Custom event. Tracker: ${tracker::class.simpleName}, baseEventName: $baseEventName, internalEventName: $internalEventName, params: $params"
    analyticsLogD(message = message, additionalTag = " event processed")
}

/**
 * Called from inside a tracker: the tracker is the receiver.
 */
@JvmName("trackerLogEventProcessed")
fun Tracker.analyticsLogEventProcessed(event: String, params: Map<String, Any?>?) =
    analyticsLogEventProcessed(tracker = this, event = event, params = params)

/**
 * On the JVM these extensions have the same signatures as the top-level functions above, so they
 * need distinct JVM names to compile.
 */
@JvmName("trackerLogCustomEventProcessed")
fun Tracker.analyticsLogCustomEventProcessed(event: String, originEvent: String, parameters: String) =
    analyticsLogCustomEventProcessed(tracker = this, baseEventName = event, internalEventName = originEvent, params = parameters)
