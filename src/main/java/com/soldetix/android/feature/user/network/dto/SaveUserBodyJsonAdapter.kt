/*
 * Converts SaveUserBody to and from a JSON object with nine snake_case keys using Moshi. Reading
 * walks the object once, matches each key against the options table by index, hands the value to a
 * shared nullable String or Boolean adapter and clears one bit of a mask per key seen. The mask
 * then picks how the body is built: the plain constructor when all nine keys appeared, otherwise a
 * reflected constructor that takes the mask, cached in constructorRef across calls. Writing emits
 * all nine keys in a fixed order and refuses a null body.
 */
package com.soldetix.android.feature.user.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SaveUserBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SaveUserBody>() {

    /**
     * The position of each name here is the number selectName returns, so this order must match
     * the when branches in fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "first_name",
        "last_name",
        "email",
        "subscribed_to_account_updates_email",
        "subscribed_to_promotional_email",
        "subscribed_to_promotional_sms",
        "subscribed_to_promotional_push",
        "subscribed_to_promotional_inapp",
        "avatar_data",
    )

    /**
     * Shared by first_name, last_name, email and avatar_data; being String? lets a JSON null come
     * through as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "firstName")

    /**
     * Looked up with the boxed java.lang.Boolean so a JSON null becomes null; shared by all five
     * subscription flags.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(java.lang.Boolean::class.java, emptySet(), "subscribedToAccountUpdatesEmail")

    /**
     * Caches the reflected constructor between reads; two threads racing on the first lookup both
     * find the same constructor, so whichever write lands last is equally valid.
     */
    @Volatile
    private var constructorRef: Constructor<SaveUserBody>? = null

    override fun toString(): String = buildString(capacity = 34) {
        append("GeneratedJsonAdapter(").append("SaveUserBody").append(')')
    }

    override fun fromJson(reader: JsonReader): SaveUserBody {
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var subscribedToAccountUpdatesEmail: Boolean? = null
        var subscribedToPromotionalEmail: Boolean? = null
        var subscribedToPromotionalSms: Boolean? = null
        var subscribedToPromotionalPush: Boolean? = null
        var subscribedToPromotionalInapp: Boolean? = null
        var avatarData: String? = null
        // Starts with every bit set, and reading key i clears bit i, so a key sent with an
        // explicit null still counts as supplied. Example: a body with only first_name and email
        // clears bits 0 and 2, leaving 0xfffffffa.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the options table are dropped along with their values, so extra
                    // fields never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    // If a key repeats, the later value wins and the bit simply stays cleared.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    subscribedToAccountUpdatesEmail = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    subscribedToPromotionalEmail = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    subscribedToPromotionalSms = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    subscribedToPromotionalPush = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    subscribedToPromotionalInapp = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    avatarData = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // All nine fields present: use the primary constructor directly
        if (mask == 0xfffffe00.toInt()) {
            return SaveUserBody(
                firstName,
                lastName,
                email,
                subscribedToAccountUpdatesEmail,
                subscribedToPromotionalEmail,
                subscribedToPromotionalSms,
                subscribedToPromotionalPush,
                subscribedToPromotionalInapp,
                avatarData,
            )
        } else {
            // Some key was absent, so Kotlin's constructor for default arguments is used: its
            // extra Int takes the mask, where a set bit asks for that parameter's default. With
            // 0xfffffffa, last_name, the five flags and avatar_data would take their defaults.
            val localConstructor: Constructor<SaveUserBody> = constructorRef
                ?: SaveUserBody::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    java.lang.Boolean::class.java,
                    java.lang.Boolean::class.java,
                    java.lang.Boolean::class.java,
                    java.lang.Boolean::class.java,
                    java.lang.Boolean::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // The trailing null fills the marker parameter, which only exists to tell this
            // constructor apart from others.
            return localConstructor.newInstance(
                firstName,
                lastName,
                email,
                subscribedToAccountUpdatesEmail,
                subscribedToPromotionalEmail,
                subscribedToPromotionalSms,
                subscribedToPromotionalPush,
                subscribedToPromotionalInapp,
                avatarData,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SaveUserBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine keys go out on every call in the options order; whether a null property appears
        // as JSON null or is left out depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("subscribed_to_account_updates_email")
        nullableBooleanAdapter.toJson(writer, value.subscribedToAccountUpdatesEmail)
        writer.name("subscribed_to_promotional_email")
        nullableBooleanAdapter.toJson(writer, value.subscribedToPromotionalEmail)
        writer.name("subscribed_to_promotional_sms")
        nullableBooleanAdapter.toJson(writer, value.subscribedToPromotionalSms)
        writer.name("subscribed_to_promotional_push")
        nullableBooleanAdapter.toJson(writer, value.subscribedToPromotionalPush)
        writer.name("subscribed_to_promotional_inapp")
        nullableBooleanAdapter.toJson(writer, value.subscribedToPromotionalInapp)
        writer.name("avatar_data")
        nullableStringAdapter.toJson(writer, value.avatarData)
        writer.endObject()
    }
}
