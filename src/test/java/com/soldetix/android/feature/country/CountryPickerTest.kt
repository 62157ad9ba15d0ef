package com.soldetix.android.feature.country

import com.soldetix.android.await
import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.country.picker.CountryPickerFeature
import com.soldetix.android.feature.country.picker.CountryPickerHostActivity
import com.soldetix.android.feature.country.picker.domain.models.CountriesSource
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The country picker lists the server's countries, finds one by dialling code, and a tap selects and returns it. */
@RunWith(RobolectricTestRunner::class)
class CountryPickerTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun searchedCountryIsSelectedAndReturned() {
        signIn("+447700900402")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val scenario = ActivityScenario.launchActivityForResult<CountryPickerHostActivity>(
            CountryPickerHostActivity.intent(app, CountriesSource.SMS))
        compose.await("India")
        compose.onNode(hasSetTextAction()).performTextInput("49")
        compose.waitUntil(30_000) { compose.onAllNodesWithText("India").fetchSemanticsNodes().isEmpty() }
        compose.await("Germany")
        compose.onAllNodesWithText("Germany")[0].performClick()
        compose.waitForIdle()

        val result = scenario.result
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("DE", result.resultData.getStringExtra(CountryPickerHostActivity.EXTRA_COUNTRY_CODE))
        assertEquals(49, result.resultData.getIntExtra(CountryPickerHostActivity.EXTRA_DIALING_CODE, 0))
        assertEquals("DE", koin.get<CountryPickerFeature>().selectedCountry.value?.id)
    }
}
