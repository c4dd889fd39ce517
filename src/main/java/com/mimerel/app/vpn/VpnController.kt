/*
 * connect reports connecting and then connected, and disconnect reports disconnecting and then
 * disconnected. connect, disconnect and status are synchronized. connect stores the config and
 * mode that status and the fallback use later. If bringing the tunnel up fails, or status finds a
 * connected tunnel down, fallBack keeps a peerless tunnel under BLOCK or else records
 * disconnected.
 */
package com.mimerel.app.vpn

import android.content.Context
import android.net.VpnService
import com.wireguard.android.backend.Backend
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config
import com.wireguard.config.Interface
import java.io.BufferedReader
import java.io.StringReader
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Drives the one WireGuard tunnel of the app and tells [onStateChange] of every state it takes.
 * The backend is built on first use, so nothing loads WireGuard's native library until a tunnel
 * is brought up or checked.
 */
class VpnController(
    private val context: Context,
    backendFactory: (Context) -> Backend,
    private val onStateChange: (VpnState) -> Unit,
) {
    private val backend by lazy { backendFactory(context) }
    private val tunnel = object : Tunnel {
        override fun getName() = TUNNEL_NAME

        // Left empty: the controller records states itself and asks the backend only in status.
        override fun onStateChange(newState: Tunnel.State) {}
    }
    private var config: Config? = null
    private var mode = LeakProtectionMode.OFF

    @Volatile
    private var state: VpnState = VpnState.DisconnectedState.instance
        set(value) {
            field = value
            onStateChange(value)
        }

    @Synchronized
    fun connect(configText: String, policy: VpnTrafficPolicy, mode: LeakProtectionMode): VpnState {
        // Checked before any state change, so a missing permission emits no event.
        if (VpnService.prepare(context) != null) throw VpnPermissionException()
        val lines = VpnConfigParser.instance.parseConfig(configText).joinToString("\n")
        val parsed = try {
            withPolicy(Config.parse(BufferedReader(StringReader(lines))), policy)
        } catch (error: Exception) {
            // Parse and policy-merge errors alike become a VpnConfigException that keeps the
            // cause.
            throw VpnConfigException("WireGuard config is invalid: ${error.message}", error)
        }
        // Stored before the tunnel is brought up, so the fallback below and later status calls see
        // them.
        this.mode = mode
        this.config = parsed
        state = VpnState.TransitionState("connecting", mode)
        try {
            backend.setState(tunnel, Tunnel.State.UP, parsed)
        } catch (error: Exception) {
            // The caller still receives the backend's error after the fallback sets blocking or
            // disconnected.
            fallBack(parsed)
            throw error
        }
        state = VpnState.ConnectedState(policy, mode)
        return state
    }

    @Synchronized
    fun disconnect(): VpnState {
        state = VpnState.TransitionState("disconnecting", mode)
        backend.setState(tunnel, Tunnel.State.DOWN, null)
        state = VpnState.DisconnectedState.instance
        return state
    }

    /**
     * The current state; a connected tunnel that the backend reports down ends as a failed connect.
     */
    @Synchronized
    fun status(): VpnState {
        val current = config
        // Asks the backend only while connected with a stored config.
        if (state is VpnState.ConnectedState && current != null &&
            backend.getState(tunnel) == Tunnel.State.DOWN
        ) {
            fallBack(current)
        }
        return state
    }

    /**
     * Milliseconds to open a TCP connection to "host:port".
     */
    suspend fun checkLatency(target: String): Double = withContext(Dispatchers.IO) {
        val address = InetSocketAddress(target.substringBeforeLast(':'), target.substringAfterLast(':').toInt())
        val started = System.nanoTime()
        // A refused or timed-out connect throws and reaches the caller; 2_500_000 ns elapsed
        // returns 2.5.
        Socket().use { it.connect(address, LATENCY_TIMEOUT_MS) }
        (System.nanoTime() - started) / 1_000_000.0
    }

    /**
     * Under BLOCK the tunnel stays up with its Interface alone and no peer, so traffic goes nowhere.
     */
    private fun fallBack(config: Config) {
        state = if (mode == LeakProtectionMode.BLOCK) {
            backend.setState(tunnel, Tunnel.State.UP, Config.Builder().setInterface(config.`interface`).build())
            VpnState.BlockingState.instance
        } else {
            // Under OFF only the recorded state changes; the backend is not called.
            VpnState.DisconnectedState.instance
        }
    }

    private fun withPolicy(config: Config, policy: VpnTrafficPolicy): Config {
        val source = config.`interface`
        // The interface is rebuilt because the lists are appended: IncludedApplications a in the
        // config plus policy [b] gives [a, b].
        val builder = Interface.Builder()
            .setKeyPair(source.keyPair)
            .addAddresses(source.addresses)
            .addDnsServers(source.dnsServers)
            .addDnsSearchDomains(source.dnsSearchDomains)
            .includeApplications(source.includedApplications + policy.includedApplications)
            .excludeApplications(source.excludedApplications + policy.excludedApplications)
        // Port and MTU are copied only when the config sets them.
        source.listenPort.ifPresent { builder.setListenPort(it) }
        source.mtu.ifPresent { builder.setMtu(it) }
        return Config.Builder().setInterface(builder.build()).addPeers(config.peers).build()
    }

    private companion object {
        const val TUNNEL_NAME = "vex"
        const val LATENCY_TIMEOUT_MS = 5_000
    }
}
