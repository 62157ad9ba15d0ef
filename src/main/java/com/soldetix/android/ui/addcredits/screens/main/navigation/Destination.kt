/*
 * Defines the serializable navigation destinations and turns a back-stack entry back into one of
 * them. HeadersParametersType tells the navigation library how to put the PaymentWeb header map
 * into a Bundle and into a route string, and how to read it back. getDestination matches the
 * entry's route prefix against the qualified names of the sealed subtypes. It then rebuilds the
 * matched object from the entry's arguments with RouteDecoder.
 */
package com.soldetix.android.ui.addcredits.screens.main.navigation

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import com.soldetix.android.ui.addcredits.domain.entity.CreatePaymentResult
import com.soldetix.android.ui.addcredits.utils.RouteDecoder
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

val HeadersParametersType: NavType<Destination.PaymentWeb.Headers> =
    object : NavType<Destination.PaymentWeb.Headers>(isNullableAllowed = false) {
        override fun put(bundle: Bundle, key: String, value: Destination.PaymentWeb.Headers) {
            // The map is copied into a HashMap because Bundle.putSerializable takes a
            // Serializable, and the Map interface is not one.
            bundle.putSerializable(key, HashMap(value.headers))
        }

        override fun get(bundle: Bundle, key: String): Destination.PaymentWeb.Headers {
            // A missing key, or a value that is not a HashMap, gives empty headers instead of an
            // exception.
            return Destination.PaymentWeb.Headers(
                headers = (bundle.getSerializable(key) as? HashMap<String, String>)
                    ?: emptyMap()
            )
        }

        override fun serializeAsValue(value: Destination.PaymentWeb.Headers): String {
            // The JSON is passed through Uri.encode so that braces, quotes and colons can sit
            // inside a route string.
            return Uri.encode(Json.encodeToString(value))
        }

        // This reads the JSON form that serializeAsValue produces; malformed JSON throws a
        // serialization exception.
        override fun parseValue(value: String): Destination.PaymentWeb.Headers {
            return Json.decodeFromString<Destination.PaymentWeb.Headers>(value)
        }
    }

sealed interface Destination {

    @Serializable
    data object WaitingScreen : Destination

    @Serializable
    data object PaymentMethods : Destination

    @Serializable
    data class AddCredits(
        val friendNumber: String?,
        val source: String?,
        val awaitPromoBonus: Boolean = false
    ) : Destination

    @Serializable
    data object Agreement : Destination

    @Serializable
    data class PaymentWeb(
        val request: String,
        val method: CreatePaymentResult.ApiMethod,
        val params: String?,
        val gateway: String,
        val amount: Int,
        val headers: Headers
    ) : Destination {

        /**
         * The header map is wrapped in its own serializable class, which is the type
         * HeadersParametersType reads and writes.
         */
        @Serializable
        data class Headers(val headers: Map<String, String>)
    }

    @Serializable
    data object PaymentInternal : Destination

    @Serializable
    data class PaymentResultError(val errorMessage: String?) : Destination

    @Serializable
    data object PaymentResultSuccess : Destination

    @Serializable
    data class OrderSummary(
        val productId: String,
        val friendNumber: String?
    ) : Destination

    companion object {

        @OptIn(InternalSerializationApi::class)
        fun getDestination(entry: NavBackStackEntry?): Destination? {
            if (entry == null) return null

            // For example, a route ending in Destination.AddCredits?friendNumber={friendNumber} is
            // cut to end at Destination.AddCredits, which matches that subclass's qualified name.
            return try {
                // The route part before "/" (path arguments) or "?" (optional arguments) is the
                // qualified name of the destination class
                val destination = Destination::class.sealedSubclasses
                    .find { entry.destination.route?.substringBefore("/")?.substringBefore("?") == it.qualifiedName.toString() }
                    ?: error("destination not found: $entry")

                // An entry with no arguments gets an empty Bundle, so argument-free destinations
                // such as data objects still decode.
                val args = entry.arguments ?: Bundle()
                // Each declared argument name is paired with its NavType and passed to
                // RouteDecoder along with the Bundle.
                val navArgsMap = entry.destination.arguments.mapValues { it.value.type }
                val decoder = RouteDecoder(args, navArgsMap)

                // Calling serializer() on a KClass looks up the generated serializer at runtime,
                // and it is the call that needs the InternalSerializationApi opt-in.
                decoder.decodeRouteWithArgs(destination.serializer())
            } catch (e: Exception) {
                // Any failure, such as an unknown route or an undecodable argument, returns null
                // instead of throwing.
                null
            }
        }
    }
}
