/*
 * Resolves a React Native promise with the module's installed-application list, built on the IO
 * dispatcher; any Throwable from that work is sent to the module's rejectVpnError under
 * VPN_APPLICATIONS_FAILED.
 */
package com.mimerel.app.vpn

import com.facebook.react.bridge.Promise
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InstalledAppsCoroutine(
    private val promise: Promise,
    private val module: VexVpnModule,
) {
    suspend fun run() {
        try {
            promise.resolve(withContext(Dispatchers.IO) { module.installedApplications() })
        } catch (error: Throwable) {
            module.rejectVpnError(promise, "VPN_APPLICATIONS_FAILED", "Installed applications are unavailable.", error)
        }
    }
}
