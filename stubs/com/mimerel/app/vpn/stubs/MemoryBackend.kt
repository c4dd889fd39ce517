/*
 * Keeps each tunnel's state and config in maps keyed by name for tests to read. getStatistics
 * throws, where real WireGuard backends return counters.
 */
package com.mimerel.app.vpn.stubs

import com.wireguard.android.backend.Backend
import com.wireguard.android.backend.Statistics
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the device's tunnel: WireGuard's GoBackend needs its native library and Android's
 * VPN service, so this Backend keeps each tunnel's state and config in memory.
 */
class MemoryBackend : Backend {
    val states = ConcurrentHashMap<String, Tunnel.State>()
    val configs = ConcurrentHashMap<String, Config>()

    override fun getRunningTunnelNames(): Set<String> = states.filterValues { it == Tunnel.State.UP }.keys

    override fun getState(tunnel: Tunnel): Tunnel.State = states[tunnel.name] ?: Tunnel.State.DOWN

    override fun setState(tunnel: Tunnel, state: Tunnel.State, config: Config?): Tunnel.State {
        val target = if (state == Tunnel.State.TOGGLE) Tunnel.State.of(getState(tunnel) == Tunnel.State.DOWN) else state
        if (target == Tunnel.State.UP) configs[tunnel.name] = requireNotNull(config) { "No config to bring ${tunnel.name} up with." }
        states[tunnel.name] = target
        tunnel.onStateChange(target)
        return target
    }

    override fun getStatistics(tunnel: Tunnel): Statistics = throw UnsupportedOperationException()

    override fun getVersion() = "memory"

    override fun isAlwaysOn() = false

    override fun isLockdownEnabled() = false
}
