/*
 * Drives the VPN module under Robolectric through its React Native surface. The module is built
 * from its package with a recording context and an in-memory backend from the shared factory, and
 * each call waits on a recorded promise. Tests check three things: how the promise settled, the
 * status events sent to JavaScript, and the tunnel state and config left in the backend.
 * ShadowVpnService's prepare result stands for the VPN permission, and retry is driven directly in
 * a coroutine.
 */
package com.mimerel.app.vpn

import android.app.Activity
import android.net.VpnService
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableMap
import com.mimerel.app.vpn.stubs.MemoryBackend
import com.mimerel.app.vpn.stubs.RecordingPromise
import com.mimerel.app.vpn.stubs.RecordingReactContext
import com.wireguard.android.backend.Tunnel
import com.wireguard.crypto.KeyPair
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class VpnConnectionTest {
    /**
     * Property initializers run in order, so the factory already points at this backend when the
     * module below is created.
     */
    private val backend = MemoryBackend().also { tunnel -> VexVpnModule.backendFactory = { tunnel } }
    private val context = RecordingReactContext(RuntimeEnvironment.getApplication())
    private val module = VexVpnPackage().createNativeModules(context)[0] as VexVpnModule
    private val config = """
        [Interface]
        PrivateKey = ${KeyPair().privateKey.toBase64()}
        Address = 10.64.0.2/32

        [Peer]
        PublicKey = ${KeyPair().publicKey.toBase64()}
        AllowedIPs = 0.0.0.0/0
    """.trimIndent()

    @After
    fun closeModule() = module.invalidate()

    /**
     * Blocks until the promise settles and fails after 20 seconds, so every call returns a promise
     * that has settled.
     */
    private fun call(start: (RecordingPromise) -> Unit) = RecordingPromise().also(start).await()

    private fun connect(leakProtection: String, included: List<String> = emptyList()) = call {
        module.connect(config, JavaOnlyMap.of("includedApplications", JavaOnlyArray.from(included), "leakProtection", leakProtection), it)
    }

    private fun statuses() = context.events("VexVpnStatusChanged").map { (it as ReadableMap).getString("state") }

    /**
     * The anonymous tunnel ignores its callback, so only the backend's stored state shows the
     * drop. A null config is accepted because only UP needs one.
     */
    private fun dropTunnel() = backend.setState(object : Tunnel {
        override fun getName() = "vex"
        override fun onStateChange(newState: Tunnel.State) {}
    }, Tunnel.State.DOWN, null)

    @Test
    fun connectsThroughTheTunnelAndDisconnects() {
        // A null prepare result means permission is already held. The default result is an intent,
        // so without this line connect is refused, as the next test shows.
        ShadowVpnService.setPrepareResult(null)
        val connected = connect("block", listOf("com.example.browser")).value as ReadableMap

        assertEquals(listOf("connecting", "connected"), statuses())
        val event = context.events("VexVpnStatusChanged").last() as ReadableMap
        assertEquals(connected.toHashMap(), event.toHashMap())
        assertEquals("block", event.getString("leakProtection"))
        assertEquals(listOf("com.example.browser"), event.getArray("includedApplications")!!.toArrayList())
        assertEquals(Tunnel.State.UP, backend.states["vex"])
        assertEquals(setOf("com.example.browser"), backend.configs["vex"]!!.`interface`.includedApplications)
        assertEquals(1, backend.configs["vex"]!!.peers.size)

        assertEquals("disconnected", (call(module::disconnect).value as ReadableMap).getString("state"))
        assertEquals(listOf("connecting", "connected", "disconnecting", "disconnected"), statuses())
        assertEquals(Tunnel.State.DOWN, backend.states["vex"])
    }

    @Test
    fun failedConnectsAndDroppedTunnelsFollowLeakProtection() {
        assertEquals("VPN_CONNECT_FAILED", connect("block").code)
        assertEquals(VpnState.DisconnectedState.instance, module.controller.status())

        ShadowVpnService.setPrepareResult(null)
        // A malformed config is rejected before the backend is touched, so no tunnel state is
        // recorded.
        assertEquals("VPN_CONFIG_INVALID", call { module.connect("[Interface]\nPrivateKey = nope", JavaOnlyMap(), it) }.code)
        assertTrue(backend.states.isEmpty())

        // With block, a dropped tunnel is brought back UP with no peers (0 here, against 1 when
        // connected), so traffic has nowhere to go.
        connect("block")
        dropTunnel()
        assertEquals(VpnState.BlockingState.instance, module.controller.status())
        assertEquals(Tunnel.State.UP, backend.states["vex"])
        assertTrue(backend.configs["vex"]!!.peers.isEmpty())

        connect("off")
        dropTunnel()
        assertEquals(VpnState.DisconnectedState.instance, module.controller.status())
        assertEquals(Tunnel.State.DOWN, backend.states["vex"])
    }

    @Test
    fun permissionIsAskedFromTheActivityWhenMissing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The resumed activity is where the permission intent is started. Its result is then fed
        // back by hand with the same request code.
        context.onHostResume(activity)
        val asked = RecordingPromise().also { module.requestPermission(it) }
        val request = shadowOf(activity).nextStartedActivityForResult
        assertTrue(request.intent.filterEquals(VpnService.prepare(context)))
        context.onActivityResult(activity, request.requestCode, Activity.RESULT_OK, null)
        assertEquals(true, asked.await().value)

        ShadowVpnService.setPrepareResult(null)
        assertEquals(true, call(module::requestPermission).value)
    }

    @Test
    fun statusIsPolledOnlyWhileSomeoneListens() {
        // One listener starts polling, which emits disconnected while idle. Two events show that
        // polling repeats within the 10 second deadline.
        module.addListener("VexVpnStatusChanged")
        val deadline = System.currentTimeMillis() + 10_000
        while (statuses().size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(listOf("disconnected", "disconnected"), statuses())
        // After removal the count must stay at two through a 3.5 second wait, which would catch a
        // poll still firing in that time.
        module.removeListeners(1)
        Thread.sleep(3_500)
        assertEquals(2, statuses().size)
    }

    @Test
    fun retryRunsWhileAllowedAndReportsErrors() = runBlocking {
        val runs = mutableListOf<Int>()
        val errors = mutableListOf<String?>()
        // Trace: runs grows to [0], then to [0, 1], where the block throws and onError records it,
        // then to [0, 1, 2], and the predicate stops the loop at size 3.
        retry({ runs.size < 3 }, { runs += runs.size; if (runs.size == 2) throw IllegalStateException("second") else 0 }, { errors += it.message }, 0)
        assertEquals(listOf(0, 1, 2), runs)
        assertEquals(listOf("second"), errors)

        // UNDISPATCHED runs retry in this thread up to its first suspension, so the cancel hits a
        // live loop. Errors staying unchanged shows that cancellation is not reported as an error.
        val endless = async(start = CoroutineStart.UNDISPATCHED) { retry({ true }, { 60_000 }, { errors += it.message }, 0) }
        endless.cancelAndJoin()
        assertTrue(endless.isCancelled)
        assertEquals(listOf("second"), errors)
        assertTrue(runCatching { endless.await() }.exceptionOrNull() is CancellationException)
    }
}
