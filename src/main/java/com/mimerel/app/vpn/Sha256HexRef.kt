/*
 * Private extension that forwards bytes to the module's own sha256Hex and returns its string.
 */
package com.mimerel.app.vpn

private fun VexVpnModule.shaHex(bytes: ByteArray): String = this.sha256Hex(bytes)
