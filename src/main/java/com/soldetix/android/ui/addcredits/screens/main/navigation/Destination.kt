package com.soldetix.android.ui.addcredits.screens.main.navigation

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

val HeadersParametersType: NavType<Destination.PaymentWeb.Headers> =
    object : NavType<Destination.PaymentWeb.Headers>(isNullableAllowed = false) {
        override fun put(bundle: Bundle, key: String, value: Destination.PaymentWeb.Headers) {
            // Copied into a HashMap because Bundle needs a Serializable, and headers may be any
            // Map.
            bundle.putSerializable(key, HashMap(value.headers))
        }

        // A missing key or a value of another type yields empty headers, not an error.
        override fun get(bundle: Bundle, key: String): Destination.PaymentWeb.Headers {
            return Destination.PaymentWeb.Headers(
                headers = (bundle.getSerializable(key) as? HashMap<String, String>)
                    ?: emptyMap()
            )
        }

        // The JSON is URI-encoded so its braces and quotes can sit inside a navigation route.
        override fun serializeAsValue(value: Destination.PaymentWeb.Headers): String {
            return Uri.encode(Json.encodeToString(value))
        }

        override fun parseValue(value: String): Destination.PaymentWeb.Headers {
            return Json.decodeFromString<Destination.PaymentWeb.Headers>(value)
        }
    }
