/*
 * Declares an empty marker interface for contact card side effects.
 */
package com.soldetix.android.feature.contact.card.ui

interface ContactCardSideEffect
