/*
 * Moshi adapter for the middle layer of the settings response. It maps the JSON key settings to
 * the Kotlin property setting and hands the body to the adapter for UserSettingsDto.Settings.
 * Reading ignores other keys and fails if settings is absent or null. Writing emits only the
 * settings key.
 */
package com.soldetix.android.feature.dialpadnew.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserSettingsDto_DataJsonAdapter(moshi: Moshi) : JsonAdapter<UserSettingsDto.Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("settings")

  private val settingsAdapter: JsonAdapter<UserSettingsDto.Settings> = moshi.adapter(UserSettingsDto.Settings::class.java, emptySet(),
      "setting")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("UserSettingsDto.Data").append(')')
      }

  override fun fromJson(reader: JsonReader): UserSettingsDto.Data {
    var setting: UserSettingsDto.Settings? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error names both the property setting and the JSON key settings, because the two
        // spellings differ.
        0 -> setting = settingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("setting",
            "settings", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserSettingsDto.Data(
        setting = setting ?: throw Util.missingProperty("setting", "settings", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserSettingsDto.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("settings")
    // The Kotlin property setting is written back under the plural JSON name, so a round trip
    // keeps the key settings.
    settingsAdapter.toJson(writer, value_.setting)
    writer.endObject()
  }
}
