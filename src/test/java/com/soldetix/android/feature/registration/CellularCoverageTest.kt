package com.soldetix.android.feature.registration

import android.Manifest
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.asConsole
import com.soldetix.android.dao.Config
import com.soldetix.android.dao.Settings
import com.soldetix.android.ui.activity.RegisterActivity
import com.soldetix.android.ui.activity.WelcomePageActivity
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

/** With the flag on, the registration screen asks the server over the cellular network whether the SIM's operator is covered. */
@RunWith(RobolectricTestRunner::class)
class CellularCoverageTest : ServerTest() {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun registerScreenChecksCoverageOverCellular() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimOperator("23410")
        Config.getInstance().setBooleanOverride(Config.bool_ipfication_enabled, true)
        Settings.getInstance().putBoolean(Settings.DEV_MODE, true) // the app's log
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        connectivity.setNetworkCallbacksEnabled(true)

        val welcome = Robolectric.buildActivity(WelcomePageActivity::class.java).setup().get()
        welcome.findViewById<TextView>(R.id.continueButton).performClick()
        val intent = shadowOf(welcome).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, intent.component?.className)

        val cellular = ShadowNetwork.newInstance(100)
        val out = ByteArrayOutputStream()
        out.asConsole {
            Robolectric.buildActivity(RegisterActivity::class.java, intent).setup()
            // The system brings up the cellular network the screen asked for.
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            for (c in listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
                NetworkCapabilities.NET_CAPABILITY_TRUSTED, NetworkCapabilities.NET_CAPABILITY_NOT_VPN,
                NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED)) shadowOf(caps).addCapability(c)
            connectivity.setNetworkCapabilities(cellular, caps)
            await("no coverage answer in the app's log") { ShadowLog.getLogs().any { "IPfication.on" in it.msg } }
        }
        val log = ShadowLog.getLogs().map { it.msg }.filter { "IPfication" in it }
        assertTrue("server: $out\napp: $log", "cellular coverage for local-client, operator 23410: covered (GB)" in out.toString())
        assertTrue("app: $log", log.any { "IPfication.onSuccess coverage {\"available\":true,\"operator_code\":\"23410\"}" in it })
        assertTrue(shadowOf(cellular).boundSocketCount() > 0) // the request went over the cellular network
        assertTrue(connectivity.networkCallbacks.isEmpty()) // and the network was released
    }
}
