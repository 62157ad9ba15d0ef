/*
 * Holds a contact's name and its list of numbers, each a number string paired with a type string.
 */
package com.soldetix.android.feature.mobile.top.up.domain.models

data class Contact(
  val name: String,
  val numbers: List<Number>,
) {

  data class Number(
    val number: String,
    val type: String,
  )
}
