/*
 * Asks the module's key store to generate a new WireGuard keypair on the calling thread and
 * resolves the promise with its map form; any Throwable goes to rejectVpnError as
 * VPN_KEYPAIR_GENERATE_FAILED.
 */
package com.mimerel.app.vpn

import com.facebook.react.bridge.Promise

internal class WireGuardKeyGenCoroutine(
    private val promise: Promise,
    private val module: VexVpnModule,
) {
    fun run() {
        try {
            promise.resolve(module.toWritableMap(module.wireGuardKeyStore.generateKeyPair()))
        } catch (error: Throwable) {
            module.rejectVpnError(
                promise,
                "VPN_KEYPAIR_GENERATE_FAILED",
                "WireGuard keypair generation failed.",
                error,
            )
        }
    }
}
