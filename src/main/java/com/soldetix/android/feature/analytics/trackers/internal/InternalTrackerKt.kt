/*
 * Names the Java class for this file's top-level declarations.
 */
@file:JvmName("InternalTrackerKt")

package com.soldetix.android.feature.analytics.trackers.internal

/**
 * Five seconds between batch sends.
 */
private const val SENDING_BATCH_INTERVAL_IN_MILLISECONDS: Long = 5000L
