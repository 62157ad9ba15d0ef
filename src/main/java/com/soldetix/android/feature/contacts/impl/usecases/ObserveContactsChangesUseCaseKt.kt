@file:JvmName("ObserveContactsChangesUseCaseKt")

package com.soldetix.android.feature.contacts.impl.usecases

/**
 * Log tag for messages about contact-change observation.
 */
private const val LOG_TAG = "ObserveContactsChangesUseCase"
