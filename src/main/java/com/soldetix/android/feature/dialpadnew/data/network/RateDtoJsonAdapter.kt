/*
 * Moshi adapter that reads and writes RateDto one field at a time. fromJson walks the object once
 * and matches each key against the options table by index. It keeps each value in a nullable local
 * and builds RateDto only after endObject. A field sent as null is reported as unexpected at once,
 * while a field that never appears is reported as missing after the object is closed. toJson
 * writes all six fields in a fixed order and refuses a null root value.
 */
package com.soldetix.android.feature.dialpadnew.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RateDto>() {
  /**
   * The position of each name here is the branch number in fromJson, so reordering this list means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "country", "rate",
      "startDate", "destinationName", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "rate")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("RateDto").append(')')
      }

  override fun fromJson(reader: JsonReader): RateDto {
    var code: String? = null
    var country: String? = null
    var `rate`: Double? = null
    var startDate: String? = null
    var destinationName: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a matched name from options, or -1 for any other key.
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
            "country", reader)
        2 -> rate = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rate", "rate",
            reader)
        3 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "startDate", reader)
        4 -> destinationName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("destinationName", "destinationName", reader)
        5 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key and its whole value, nested content included, must both be consumed so
          // that the next hasNext call lands on the following name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key overwrites the earlier value: for example, {"code":"1","code":"44",...}
    // yields code "44".
    return RateDto(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        country = country ?: throw Util.missingProperty("country", "country", reader),
        rate = rate ?: throw Util.missingProperty("rate", "rate", reader),
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        destinationName = destinationName ?: throw Util.missingProperty("destinationName",
            "destinationName", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RateDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("rate")
    doubleAdapter.toJson(writer, value_.rate)
    writer.name("startDate")
    stringAdapter.toJson(writer, value_.startDate)
    writer.name("destinationName")
    stringAdapter.toJson(writer, value_.destinationName)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
