package com.soldetix.android.feature.main

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.feature.main.ui.MainActivity
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stub.server.StubServer

/** While the server is down for maintenance (every call answers 503), the main screen's settings sync shows the maintenance dialog. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceTest : ServerTest() {

    @Test
    fun serverUnderMaintenanceShowsTheDialog() {
        signIn("+447700900871")
        server.stop()
        // A plain socket: the app's paths come as "//settings", which com.sun's HttpServer reads as a host and answers 404.
        // The stopped server's port may take a moment to be released: bind again until it is.
        val down = ServerSocket().apply { reuseAddress = true }
        for (i in 1..50) if (runCatching { down.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), StubServer.DEFAULT_PORT), 50) }.isSuccess) break else Thread.sleep(100)
        assertTrue(down.isBound)
        thread(isDaemon = true) {
            while (!down.isClosed) runCatching {
                down.accept().use { s ->
                    s.getInputStream().read(ByteArray(65536))
                    s.getOutputStream().write("HTTP/1.1 503 Service Unavailable\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                }
            }
        }
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val text = ApplicationProvider.getApplicationContext<Application>().getString(R.string.server_maintenance_error_dialog_text)
            val shown = {
                ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == text }
            }
            await("no maintenance dialog", shown)
            assertTrue(shown())
        } finally {
            down.close()
        }
    }
}
