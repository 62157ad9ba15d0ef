package com.soldetix.android.ui.profile.screens.main.navigation

import android.os.Bundle
import kotlinx.serialization.Serializable

/**
 * Defines the profile screens' navigation destinations.
 */
sealed interface Destination {
    @Serializable
    data object Profile : Destination

    @Serializable
    data object Name : Destination

    @Serializable
    data object Phone : Destination

    @Serializable
    data object Email : Destination

    @Serializable
    data object Language : Destination

    @Serializable
    data object Notifications : Destination

    @Serializable
    data object MyData : Destination

    @Serializable
    data object EmailSentSuccessfully : Destination

    @Serializable
    data object DeleteAccountEnterPinCode : Destination

    @Serializable
    data object DeleteAccountEnterPhone : Destination

    @Serializable
    data object AddNewPhone : Destination

    @Serializable
    data class AddNewPhoneEnterVerificationCode(val phoneNumber: String) : Destination

    @Serializable
    data object PhoneNumberVerified : Destination

    @Serializable
    data object LegalAndInfo : Destination

    @Serializable
    data object PaymentSettings : Destination

    @Serializable
    data class PaymentMethodDetails(val title: String) : Destination

    @Serializable
    data class TopUpAmountSelection(val tokenId: String) : Destination

    companion object {

        /**
         * Provides the first destination to show, which is [Profile].
         * */
        fun startDestination(): Profile = Profile

        /**
         * Provides valid destination object basing on existing [route] string.
         *
         * @param route existing destination route string.
         * @throws [IllegalStateException] when the route is empty or does not represent valid destination.
         * */
        fun fromRoute(
            route: String?,
            arguments: Bundle?,
        ): Destination {
            // Each branch compares the route's last name segment, before any arguments, with a
            // class name, so a route ending in "Destination.Name" resolves to Name and
            // "Destination.AddNewPhone" does not resolve to Phone.
            val destination = when {
                route.containsOrThrow(Profile::class.simpleName) -> Profile
                route.containsOrThrow(Name::class.simpleName) -> Name
                route.containsOrThrow(Phone::class.simpleName) -> Phone
                route.containsOrThrow(Email::class.simpleName) -> Email
                route.containsOrThrow(Language::class.simpleName) -> Language
                route.containsOrThrow(Notifications::class.simpleName) -> Notifications
                route.containsOrThrow(MyData::class.simpleName) -> MyData
                route.containsOrThrow(EmailSentSuccessfully::class.simpleName) -> EmailSentSuccessfully
                route.containsOrThrow(DeleteAccountEnterPinCode::class.simpleName) -> DeleteAccountEnterPinCode
                route.containsOrThrow(DeleteAccountEnterPhone::class.simpleName) -> DeleteAccountEnterPhone
                route.containsOrThrow(AddNewPhone::class.simpleName) -> AddNewPhone
                route.containsOrThrow(LegalAndInfo::class.simpleName) -> LegalAndInfo
                // The phoneNumber is not read from the arguments; the destination is built with an
                // empty string.
                route.containsOrThrow(AddNewPhoneEnterVerificationCode::class.simpleName) -> AddNewPhoneEnterVerificationCode("")
                route.containsOrThrow(PhoneNumberVerified::class.simpleName) -> PhoneNumberVerified
                route.containsOrThrow(PaymentSettings::class.simpleName) -> PaymentSettings
                // The title is read from the "title" argument and falls back to an empty string
                // when the bundle is null or lacks that key.
                route.containsOrThrow(PaymentMethodDetails::class.simpleName) -> PaymentMethodDetails(
                    arguments?.getString("title") ?: ""
                )

                route.containsOrThrow(TopUpAmountSelection::class.simpleName) -> TopUpAmountSelection("")

                else -> error("Route is not specified in Destination#fromRoute")
            }

            return destination
        }

        /**
         * A null or empty route throws IllegalStateException on the first branch, before the else
         * branch is reached.
         */
        private fun String?.containsOrThrow(className: String?): Boolean {
            check(!this.isNullOrEmpty()) { "Route is empty or null, impossible to check" }
            check(!className.isNullOrEmpty()) { "Empty or null string provided, impossible to check" }

            // Only the segment after the last dot counts, so the "profile" package segment and
            // the "/{phoneNumber}" arguments of a serialized route are not compared.
            return substringBefore('/').substringBefore('?').substringAfterLast('.') == className
        }
    }
}
