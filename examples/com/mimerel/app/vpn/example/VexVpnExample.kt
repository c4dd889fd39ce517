/*
 * Runs the app's native modules on the JVM under Robolectric the way a JavaScript caller would,
 * printing each promise outcome and every event. It first swaps the tunnel backend and the
 * Credential Manager for in-memory stubs through the modules' static factories. This must come
 * before the modules exist, since VexVpnModule reads its factory when it is constructed. It then
 * gets MainApplication's package list and builds each package's modules against a recording
 * context. Finally it drives the VPN module through key generation, connect, a latency check and
 * disconnect, and then the auth module through sign-in.
 */
package com.mimerel.app.vpn.example

import android.app.Activity
import com.facebook.react.BaseReactPackage
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.shell.MainReactPackage
import com.horcrux.svg.SvgPackage
import com.mimerel.app.vpn.VexGoogleAuthModule
import com.mimerel.app.vpn.VexVpnModule
import com.mimerel.app.vpn.stubs.MemoryBackend
import com.mimerel.app.vpn.stubs.RecordingPromise
import com.mimerel.app.vpn.stubs.RecordingReactContext
import com.mimerel.app.vpn.stubs.StubCredentialManager
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowVpnService

/**
 * Plays React Native's part: takes MainApplication's packages, creates their modules and calls
 * them as the JavaScript side would, printing what comes back.
 */
@RunWith(RobolectricTestRunner::class)
class VexVpnExample {
    @Test
    fun run() {
        VexVpnModule.backendFactory = { MemoryBackend() }
        VexGoogleAuthModule.credentialManagerFactory = {
            StubCredentialManager().apply { email = "ada@example.com"; displayName = "Ada Lovelace" }
        }
        // A null prepare result makes VpnService.prepare report the VPN permission as granted, so
        // connect gets past its permission check.
        ShadowVpnService.setPrepareResult(null)
        val host = (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost
        // getPackages is protected on ReactNativeHost, so reflection opens it.
        val packages = ReactNativeHost::class.java.getDeclaredMethod("getPackages")
            .apply { isAccessible = true }.invoke(host) as List<*>
        val context = RecordingReactContext(RuntimeEnvironment.getApplication())
        // Resuming an activity gives the context a current activity; without one, signIn rejects
        // at once.
        context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())

        // React Native's own MainReactPackage needs its networking and image libraries: named, not created.
        val modules = packages.filterIsInstance<ReactPackage>().flatMap { reactPackage ->
            val created = when (reactPackage) {
                is MainReactPackage -> emptyList()
                is BaseReactPackage -> reactPackage.reactModuleInfoProvider.reactModuleInfos.keys.mapNotNull { reactPackage.getModule(it, context) }
                else -> reactPackage.createNativeModules(context).map { it as NativeModule }
            }
            println("${reactPackage.javaClass.simpleName}: ${created.map { it.name }.ifEmpty { "not created here" }}")
            created
        }
        println("SVG view manager: ${SvgPackage().createViewManager(context, "RNSVGCircle")?.name}")
        // single() stops the run unless exactly one VPN module was built.
        val vpn = modules.filterIsInstance<VexVpnModule>().single()
        val auth = modules.filterIsInstance<VexGoogleAuthModule>().single()

        fun call(name: String, start: (RecordingPromise) -> Unit): Any? {
            val promise = RecordingPromise().also(start).await()
            println(if (promise.code == null) "$name -> ${promise.value}" else "$name rejected ${promise.code}: ${promise.message}")
            return promise.value
        }

        call("getInstalledApplications", vpn::getInstalledApplications)
        call("generateWireGuardKeyPair", vpn::generateWireGuardKeyPair)
        val keys = call("getWireGuardKeyPair", vpn::getWireGuardKeyPair) as ReadableMap
        // Adding a listener starts the module's status poll; removeListeners(1) below stops it
        // again.
        vpn.addListener("VexVpnStatusChanged")
        // The stored pair fills both the interface key and the peer key, which is enough for a
        // config that parses.
        val config = "[Interface]\nPrivateKey = ${keys.getString("privateKey")}\nAddress = 10.64.0.2/32\n" +
            "[Peer]\nPublicKey = ${keys.getString("publicKey")}\nAllowedIPs = 0.0.0.0/0\n"
        val options = JavaOnlyMap.of("includedApplications", JavaOnlyArray.of("com.android.chrome"), "leakProtection", "block")
        call("connect") { vpn.connect(config, options, it) }
        // Port 0 binds a free loopback port with a backlog of one, so checkLatency has an open
        // port to time.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            call("checkLatency") { vpn.checkLatency("127.0.0.1:${server.localPort}", it) }
        }
        call("disconnect", vpn::disconnect)
        vpn.removeListeners(1)
        call("signIn") { auth.signIn("example-client.apps.example", it) }
        context.events.forEach { (name, payload) -> println("event $name: $payload") }
    }
}
