package com.soldetix.android.feature.main

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.R
import com.sun.net.httpserver.HttpServer
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.main.ui.MainActivity
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import stub.server.StubServer

/** Job 9: while the server is down for maintenance (every call answers 503), the main screen's settings sync shows the maintenance dialog. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceTest : ServerTest() {

    @Test
    fun serverUnderMaintenanceShowsTheDialog() {
        signIn("+447700900655")
        server.stop()
        val down = HttpServer.create(InetSocketAddress("127.0.0.1", StubServer.DEFAULT_PORT), 0)
        down.createContext("/") { it.sendResponseHeaders(503, -1); it.close() }
        down.start()
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            var dialog = ShadowDialog.getLatestDialog()
            for (i in 1..100) {
                if (dialog?.isShowing == true) break
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
                dialog = ShadowDialog.getLatestDialog()
            }
            assertTrue(dialog?.isShowing == true)
            val app = ApplicationProvider.getApplicationContext<Application>()
            assertEquals(app.getString(R.string.server_maintenance_error_dialog_text),
                dialog!!.findViewById<TextView>(android.R.id.message).text.toString())
        } finally {
            down.stop(0)
        }
    }
}
