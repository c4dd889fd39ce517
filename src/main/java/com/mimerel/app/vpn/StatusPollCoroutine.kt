/*
 * Performs one status poll: fetch controller status, convert it to a map, emit the change event,
 * and return the next delay derived from that map.
 */
package com.mimerel.app.vpn

internal class StatusPollCoroutine(
    private val module: VexVpnModule,
) {
    suspend fun runSuspend(): Long {
        val status = module.controller.status()
        val payload = module.toWritableMap(status)
        module.emitVpnStatusChanged(payload)
        return module.statusPollDelayMs(payload)
    }
}
