/*
 * Converts JSON objects with the keys "currency" and "requested_currency" into
 * UserSettingsDto.Settings and back. While reading, a bit mask records which keys appeared. If
 * both keys appeared, the normal constructor is called. Otherwise a reflectively found defaults
 * constructor receives the mask, so any missing field takes its Kotlin default. Writing always
 * emits both keys, each through its nullable adapter.
 */
package com.soldetix.android.feature.dialpadnew.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.soldetix.android.feature.dialpadnew.data.network.UserSettingsDto.Settings

import java.lang.reflect.Constructor

class UserSettingsDto_SettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Settings>() {
    /**
     * The position of each name here is the index selectName returns, so 0 means currency and 1
     * means requested_currency, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "currency", "requested_currency"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "currency")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "requestedCurrency")

    /**
     * Cached after the first reflective lookup. Volatile makes a stored value visible to other
     * threads, and if two threads race, the lookup simply runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<Settings>? = null

    override fun toString(): String {
        return buildString(46) { append("GeneratedJsonAdapter(UserSettingsDto.Settings)") }
    }

    override fun fromJson(reader: JsonReader): Settings {
        var currency: Double? = null
        var requestedCurrency: String? = null
        // Starts as all ones, and each key found clears its bit: bit 0 for currency, bit 1 for
        // requested_currency. With only currency present, the mask ends as ...11111110, and bit 1
        // still set tells the defaults constructor to default requestedCurrency.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed along with their values so reading can continue. A
                    // repeated known key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    currency = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and 0b11111111111111111111111111111110.toInt()
                }
                1 -> {
                    requestedCurrency = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0b11111111111111111111111111111101.toInt()
                }
            }
        }
        reader.endObject()
        // All fields present: use the primary constructor; otherwise the synthetic defaults constructor
        return if (mask1 == 0b11111111111111111111111111111100.toInt()) {
            Settings(
            	currency = currency,
            	requestedCurrency = requestedCurrency
            )
        } else {
            // The parameter types must match the synthetic constructor: both field types, then the
            // Int mask, then the marker type.
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val localConstructor: Constructor<Settings> = constructorRef ?:
                Settings::class.java.getDeclaredConstructor(Double::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(
                currency,
                requestedCurrency,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Settings?) {
        if (value_ == null) {
            // A null top-level value is rejected here, and the message points callers to
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currency")
        nullableDoubleAdapter.toJson(writer, value_.currency)
        writer.name("requested_currency")
        nullableStringAdapter.toJson(writer, value_.requestedCurrency)
        writer.endObject()
    }
}
