/*
 * Hosts the top-up flow: onCreate reads the extras that getIntent wrote, picks the first screen
 * from them and hands it to the Compose navigation host. getIntent stores only non-null arguments,
 * so each missing argument reads back as null here.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController

import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.feature.mobile.top.up.ui.navigation.TopUpHavHost
import com.soldetix.android.feature.mobile.top.up.ui.navigation.TopUpScreen

import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope

class TopUpFeatureHostActivity : EdgeToEdgeActivity(), AndroidScopeComponent {

  /**
   * Koin scope bound to this activity, as AndroidScopeComponent requires.
   */
  override val scope: Scope by activityScope()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val phoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER)
    // The phone number decides first: with a provider id it opens product selection, without one
    // provider selection. A provider id with no phone number is ignored, and the A/B test base
    // screen opens.
    val startScreen = if (phoneNumber != null) {
      val defaultProviderId = intent.getStringExtra(EXTRA_DEFAULT_PROVIDER_ID)
      val contactName = intent.getStringExtra(EXTRA_CONTACT_NAME)
      // The SKU reaches a screen only when a provider id is also present.
      val selectedProductSku = intent.getStringExtra(EXTRA_SELECTED_PRODUCT_SKU)
      if (defaultProviderId != null) {
        TopUpScreen.TopUpSelectScreen(
          phoneNumber = phoneNumber,
          contactName = contactName,
          providerId = defaultProviderId,
          selectedProductSku = selectedProductSku,
        )
      } else {
        TopUpScreen.ProviderSelectScreen(
          phoneNumber = phoneNumber,
          contactName = contactName,
        )
      }
    } else {
      TopUpScreen.AbTestBaseScreen
    }

    setContent {
      MainTheme {
        val navController = rememberNavController()
        // Back from the host finishes the activity itself.
        TopUpHavHost(
          navHostController = navController,
          onBackClick = { finish() },
          screen = startScreen,
        )
      }
    }
  }

  companion object {
    /**
     * The keys are private, so callers build the intent through getIntent.
     */
    private const val EXTRA_PHONE_NUMBER = "extra_phone_number"
    private const val EXTRA_DEFAULT_PROVIDER_ID = "extra_default_provider_id"
    private const val EXTRA_CONTACT_NAME = "extra_contact_name"
    private const val EXTRA_SELECTED_PRODUCT_SKU = "extra_selected_product_sku"

    fun getIntent(
      context: Context,
      phoneNumber: String?,
      defaultProviderId: String?,
      contactName: String?,
      selectedProductSku: String? = null,
    ): Intent = Intent(context, TopUpFeatureHostActivity::class.java).apply {
      // A null argument is not written, leaving its extra absent.
      phoneNumber?.let { putExtra(EXTRA_PHONE_NUMBER, it) }
      defaultProviderId?.let { putExtra(EXTRA_DEFAULT_PROVIDER_ID, it) }
      contactName?.let { putExtra(EXTRA_CONTACT_NAME, it) }
      selectedProductSku?.let { putExtra(EXTRA_SELECTED_PRODUCT_SKU, it) }
    }
  }
}
