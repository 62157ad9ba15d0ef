package com.soldetix.android

import com.soldetix.android.feature.legacy.api.LegacyRegistrationFeature
import com.soldetix.android.feature.registration.domain.entity.VerificationResult
import com.soldetix.android.feature.registration.domain.entity.VerificationType
import com.soldetix.android.feature.registration.domain.usecase.RegisterWithNumberUseCase
import com.soldetix.android.feature.registration.domain.usecase.VerifyWithCodeUseCase
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import stub.server.StubServer

/** Each test runs against the server stand-in: started before it, stopped with the app's Koin after it. */
abstract class ServerTest {

    protected lateinit var server: StubServer

    protected val koin: Koin get() = GlobalContext.get()

    @Before
    fun startServer() {
        server = StubServer.start(StubServer.DEFAULT_PORT)
    }

    @After
    fun stopServer() {
        if (::server.isInitialized) server.stop()
        stopKoin()
    }

    /** Signs in the way the registration screens do: register, read the SMS code from the stand-in's log, verify, complete. */
    protected fun signIn(phone: String = "+447700900123") =
        koin.get<LegacyRegistrationFeature>().onRegistrationComplete(register(phone), phone)

    /** Makes an account on the stand-in through the app's registration use cases (register, the SMS code, verify); returns its token. */
    protected fun register(phone: String): String {
        val out = ByteArrayOutputStream()
        out.asConsole {
            runBlocking { koin.get<RegisterWithNumberUseCase>()(phone, VerificationType.SMS) }
        }
        val code = Regex("SMS to \\+${phone.drop(1)}: code (\\d{4})").find(out.toString())?.groupValues?.get(1)
            ?: error("no SMS code in the stand-in's log: $out")
        val verified = runBlocking { koin.get<VerifyWithCodeUseCase>()(phone, code) }
        return (verified as? VerificationResult.Success)?.token ?: error("verify failed: $verified")
    }

    /**
     * Stops the stand-in and puts a plain socket on its port that answers each request by its first line with [answer]'s
     * status line and JSON body; the caller closes it. A socket, as the app's paths come as "//settings", which com.sun's
     * HttpServer reads as a host and answers 404. The stopped server's port may take a moment to be released: bind again
     * until it is.
     */
    protected fun serverInPlace(answer: (requestLine: String) -> Pair<String, String>): ServerSocket {
        server.stop()
        val socket = ServerSocket().apply { reuseAddress = true }
        for (i in 1..50) if (runCatching { socket.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), StubServer.DEFAULT_PORT), 50) }.isSuccess) break else Thread.sleep(100)
        assertTrue(socket.isBound)
        thread(isDaemon = true) {
            while (!socket.isClosed) runCatching {
                socket.accept().use { s ->
                    val request = ByteArray(65536).let { String(it, 0, maxOf(0, s.getInputStream().read(it))) }
                    val (status, body) = answer(request.substringBefore("\r\n"))
                    s.getOutputStream().write("HTTP/1.1 $status\r\nContent-Type: application/json\r\nContent-Length: ${body.length}\r\nConnection: close\r\n\r\n$body".toByteArray())
                }
            }
        }
        return socket
    }
}
