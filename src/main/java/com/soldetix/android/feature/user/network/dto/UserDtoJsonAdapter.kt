/*
 * Reads and writes a UserDto as a JSON object with one required "data" field, and hands that
 * field's contents to a Moshi adapter for UserDto.Data. Reading skips any other names and fails if
 * data is absent or null; writing rejects a null UserDto.
 */
package com.soldetix.android.feature.user.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class UserDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val dataAdapter: JsonAdapter<UserDto.Data> = moshi.adapter(UserDto.Data::class.java, emptySet(), "data")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("UserDto").append(')')
    }

    override fun fromJson(reader: JsonReader): UserDto {
        reader.beginObject()
        var data: UserDto.Data? = null
        while (reader.hasNext()) {
            // selectName returns 0 for "data", the only entry in options, and -1 for any other
            // name, which is then skipped along with its value.
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked after endObject, so an object without the data field, such as {}, fails as a
        // missing property.
        return UserDto(data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
