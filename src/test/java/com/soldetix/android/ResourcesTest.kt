package com.soldetix.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ResourcesTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Test
    fun firstCommitStringIdsResolveToTheirStrings() {
        assertEquals(com.soldetix.android.strings.R.string.about_label, R.string.about_label)
        assertTrue(app.getString(com.soldetix.android.strings.R.string.about_label).isNotBlank())
        assertEquals(R.string.api_url, com.soldetix.android.feature.main.R.string.api_url)
    }
}
