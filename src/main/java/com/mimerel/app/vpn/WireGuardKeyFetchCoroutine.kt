/*
 * Reads the current WireGuard keypair from the module's key store on the calling thread and
 * resolves the promise with its map form; any Throwable goes to rejectVpnError as
 * VPN_KEYPAIR_FAILED.
 */
package com.mimerel.app.vpn

import com.facebook.react.bridge.Promise

internal class WireGuardKeyFetchCoroutine(
    private val promise: Promise,
    private val module: VexVpnModule,
) {
    fun run() {
        try {
            promise.resolve(module.toWritableMap(module.wireGuardKeyStore.keyPair()))
        } catch (error: Throwable) {
            module.rejectVpnError(
                promise,
                "VPN_KEYPAIR_FAILED",
                "WireGuard keypair is unavailable.",
                error,
            )
        }
    }
}
