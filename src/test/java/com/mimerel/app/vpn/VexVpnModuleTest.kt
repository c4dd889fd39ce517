/*
 * Exercises VexVpnModule through its promises against Robolectric's package manager, local sockets
 * and a local HTTP server. It covers app listing order, latency success and failure, key
 * persistence, update verification, and how rejectVpnError shapes codes, messages, telemetry and
 * logs.
 */
package com.mimerel.app.vpn

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.util.Log
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.mimerel.app.vpn.stubs.RecordingPromise
import com.mimerel.app.vpn.stubs.RecordingReactContext
import com.sun.net.httpserver.HttpServer
import com.wireguard.crypto.Key
import com.wireguard.crypto.KeyPair
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class VexVpnModuleTest {
    private val context = RecordingReactContext(RuntimeEnvironment.getApplication())
    /**
     * Index 0 of the package's modules is the VPN module.
     */
    private val module = VexVpnPackage().createNativeModules(context)[0] as VexVpnModule

    private fun call(start: (RecordingPromise) -> Unit) = RecordingPromise().also(start).await()

    @Test
    fun installedApplicationsComeSortedIgnoringCase() {
        listOf("beta" to "com.example.a", "Alpha" to "com.example.z", "Gamma" to "com.example.m").forEach { (label, name) ->
            shadowOf(context.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply { packageName = name; nonLocalizedLabel = label }
            })
        }
        val apps = call(module::getInstalledApplications).value as ReadableArray
        // Filtered to the three labels added here, since the package manager can list other
        // packages too.
        val labels = (0 until apps.size()).map { apps.getMap(it).getString("label") }.filter { it in setOf("Alpha", "beta", "Gamma") }
        assertEquals(listOf("Alpha", "beta", "Gamma"), labels)
    }

    @Test
    fun latencyIsTimedToAnOpenPortAndFailsOnAClosedOne() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val latency = call { module.checkLatency("127.0.0.1:${server.localPort}", it) }.value as Double
            assertTrue(latency >= 0)
        }
        // The port is freed before use, so connecting to it is refused.
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        assertEquals("VPN_LATENCY_FAILED", call { module.checkLatency("127.0.0.1:$closed", it) }.code)
    }

    @Test
    fun keyPairIsKeptUntilANewOneIsGenerated() {
        val first = call(module::getWireGuardKeyPair).value as ReadableMap
        val again = call(module::getWireGuardKeyPair).value as ReadableMap
        val generated = call(module::generateWireGuardKeyPair).value as ReadableMap
        // Repeated fetches return the stored pair. Generating replaces it, and later fetches
        // return the new one.
        assertEquals(first.toHashMap(), again.toHashMap())
        assertNotEquals(first.getString("privateKey"), generated.getString("privateKey"))
        assertEquals(generated.toHashMap(), (call(module::getWireGuardKeyPair).value as ReadableMap).toHashMap())
        // The public key follows from the private key alone, which is why only the private key is
        // stored.
        val derived = KeyPair(Key.fromBase64(generated.getString("privateKey")!!)).publicKey.toBase64()
        assertEquals(derived, generated.getString("publicKey"))
    }

    @Test
    fun updateIsKeptOnlyWhenItsChecksumMatches() {
        val apk = ByteArray(4096) { it.toByte() }
        // Lowercase hex, as the module builds it; the call below sends it uppercased to exercise
        // the case-insensitive match.
        val checksum = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/app.apk") { exchange ->
            exchange.sendResponseHeaders(200, apk.size.toLong())
            exchange.responseBody.use { it.write(apk) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/app.apk"
            val result = call { module.downloadUpdate(url, checksum.uppercase(), it) }.value as ReadableMap
            val file = File(result.getString("filePath")!!)
            assertTrue(apk.contentEquals(file.readBytes()))
            // React maps carry numbers as doubles, so the size is read with getDouble.
            assertEquals(4096.0, result.getDouble("sizeBytes"), 0.0)
            assertEquals(checksum, result.getString("checksumSha256"))

            // Sixty-four zeros has the form of a checksum but is not this file's.
            val rejected = call { module.downloadUpdate(url, "0".repeat(64), it) }
            assertEquals("UPDATE_DOWNLOAD_FAILED", rejected.code)
            // Both downloads share one cache file, so the mismatch also removes the earlier good
            // copy.
            assertFalse(file.exists())
            // A path with no server context answers 404, which fails on the status check.
            assertEquals("UPDATE_DOWNLOAD_FAILED", call { module.downloadUpdate(url.replace("app", "missing"), checksum, it) }.code)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun errorsReachLogTelemetryAndRejectWithOneMessage() {
        // Expected: whitespace collapsed; a blank message falls back to the cause's message; with
        // both blank, the class name and the fallback text; a VpnConfigException changes the code
        // to VPN_CONFIG_INVALID.
        val cases = listOf(
            IOException("Tunnel\n  unreachable ") to ("VPN_TEST_FAILED" to "Tunnel unreachable"),
            IOException(" ", IllegalStateException("from the cause")) to ("VPN_TEST_FAILED" to "from the cause"),
            IOException("", IllegalStateException(" ")) to ("VPN_TEST_FAILED" to "IOException: Test fallback."),
            VpnConfigException("Bad key") to ("VPN_CONFIG_INVALID" to "Bad key"),
        )
        cases.forEachIndexed { index, (error, expected) ->
            val promise = call { module.rejectVpnError(it, "VPN_TEST_FAILED", "Test fallback.", error) }
            assertEquals(expected, promise.code to promise.message)
            // Each call emits one VexVpnError event, so the case index finds its event.
            val telemetry = context.events("VexVpnError")[index] as ReadableMap
            val tag = telemetry.getString("tag")!!
            assertEquals(listOf(expected.first, expected.second), listOf(telemetry.getString("code"), telemetry.getString("message")))
            val log = ShadowLog.getLogsForTag("VexVpn").last()
            assertEquals(Log.ERROR, log.type)
            // The log line must carry the code, the telemetry tag and the message.
            assertTrue(log.msg.contains(expected.first) && log.msg.contains(tag) && log.msg.contains(expected.second))
        }
        // Repeats the first case's message, which formats to the same text.
        call { module.rejectVpnError(it, "VPN_TEST_FAILED", "Test fallback.", IOException("Tunnel unreachable")) }
        val tags = context.events("VexVpnError").map { (it as ReadableMap).getString("tag") }
        assertEquals(tags[0], tags[4])
        // The fifth tag equals the first, so five calls yield four distinct tags.
        assertEquals(4, tags.toSet().size)
    }
}
