/*
 * Models which screen started the last call as a serializable sealed hierarchy, where only the
 * contact case carries data, its contact id.
 */
package com.soldetix.andorid.feature.call.ui.entity

import kotlinx.serialization.Serializable

@Serializable
sealed class LastCallOriginMeta {
    abstract val origin: CallOrigin

    @Serializable
    data class Contact(
        val contactId: Long
    ) : LastCallOriginMeta() {
        // Stored and serialized as an optional element that defaults to CONTACT.
        override val origin: CallOrigin = CallOrigin.CONTACT
    }

    @Serializable
    data object Dialpad : LastCallOriginMeta() {
        /**
         * Getter-only, so it has no backing field and stays out of the serialized form.
         */
        override val origin: CallOrigin get() = CallOrigin.DIALPAD
    }

    @Serializable
    data object Recents : LastCallOriginMeta() {
        override val origin: CallOrigin get() = CallOrigin.RECENTS
    }
}
