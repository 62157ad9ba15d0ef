/*
 * Serializable route keys for a two-screen navigation graph, with Main as the default start.
 */
package com.soldetix.android.contact.picker.ui.navigation

import kotlinx.serialization.Serializable

sealed interface Destination {
  @Serializable
  data object Main : Destination

  @Serializable
  data object CountryPicker : Destination

  companion object {
    fun startDestination(): Main = Main
  }
}
