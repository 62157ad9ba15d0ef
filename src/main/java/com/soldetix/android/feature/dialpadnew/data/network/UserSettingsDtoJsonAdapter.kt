/*
 * Moshi adapter for the outer UserSettingsDto envelope. It handles only the data key and hands
 * that key's contents to the adapter Moshi supplies for UserSettingsDto.Data. fromJson skips every
 * other key and throws if data is absent or null. toJson writes just the data object.
 */
package com.soldetix.android.feature.dialpadnew.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserSettingsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserSettingsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * This is resolved from Moshi when the adapter is constructed, so an adapter for Data must be
   * obtainable at that point or construction fails.
   */
  private val dataAdapter: JsonAdapter<UserSettingsDto.Data> = moshi.adapter(UserSettingsDto.Data::class.java, emptySet(),
      "data")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("UserSettingsDto").append(')')
      }

  override fun fromJson(reader: JsonReader): UserSettingsDto {
    var data_: UserSettingsDto.Data? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject runs before the missing-data check, so an object without data fails only after all
    // of its keys have been read.
    reader.endObject()
    return UserSettingsDto(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
