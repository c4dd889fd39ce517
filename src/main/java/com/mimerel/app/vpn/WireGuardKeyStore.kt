/*
 * Only the private key is stored; the public key is derived from it each time.
 */
package com.mimerel.app.vpn

import android.content.SharedPreferences
import com.wireguard.crypto.Key
import com.wireguard.crypto.KeyPair

/**
 * Keeps the device's WireGuard private key, base64, in the app's SharedPreferences.
 */
class WireGuardKeyStore(private val preferences: SharedPreferences) {
    /**
     * Synchronized so two first calls cannot each generate and store a different key.
     */
    @Synchronized
    fun keyPair(): KeyPair =
        preferences.getString(PRIVATE_KEY, null)?.let { KeyPair(Key.fromBase64(it)) } ?: generateKeyPair()

    /**
     * Overwrites any stored key.
     */
    @Synchronized
    fun generateKeyPair(): KeyPair =
        KeyPair().also { preferences.edit().putString(PRIVATE_KEY, it.privateKey.toBase64()).apply() }

    private companion object {
        const val PRIVATE_KEY = "wireGuardPrivateKey"
    }
}
