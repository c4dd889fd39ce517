/*
 * Resolves a promise with the controller's latency result for the target on the caller's
 * dispatcher; any Throwable, cancellation included, goes to rejectVpnError as VPN_LATENCY_FAILED.
 */
package com.mimerel.app.vpn

import com.facebook.react.bridge.Promise

internal class LatencyCheckCoroutine(
    private val promise: Promise,
    private val module: VexVpnModule,
    private val target: String,
) {
    suspend fun run() {
        try {
            promise.resolve(module.controller.checkLatency(target))
        } catch (error: Throwable) {
            module.rejectVpnError(promise, "VPN_LATENCY_FAILED", "VPN latency check failed.", error)
        }
    }
}
