/*
 * Checks that signIn resolves with the stub account and an ID token meant for the given client,
 * and that a sign-in after signOut is cancelled.
 */
package com.mimerel.app.vpn

import android.app.Activity
import com.facebook.react.bridge.ReadableMap
import com.mimerel.app.vpn.stubs.RecordingPromise
import com.mimerel.app.vpn.stubs.RecordingReactContext
import com.mimerel.app.vpn.stubs.StubCredentialManager
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VexGoogleAuthModuleTest {
    /**
     * Installed during field setup, before the module is built and first asks for it.
     */
    private val credentials = StubCredentialManager().also { stub -> VexGoogleAuthModule.credentialManagerFactory = { stub } }
    private val context = RecordingReactContext(RuntimeEnvironment.getApplication()).apply {
        onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
    }
    /**
     * Index 1 is the auth module in the package's order.
     */
    private val module = VexVpnPackage().createNativeModules(context)[1] as VexGoogleAuthModule

    private fun signIn() = RecordingPromise().also { module.signIn("client-1.apps.example", it) }.await()

    @Test
    fun signInGivesTheAccountAndATokenForTheClient() {
        credentials.email = "ada@example.com"
        credentials.displayName = "Ada Lovelace"
        val account = signIn().value as ReadableMap
        assertEquals("ada@example.com", account.getString("email"))
        assertEquals("Ada Lovelace", account.getString("displayName"))
        // The token's middle dot-separated part is base64url JSON claims, and its audience must be
        // the client id.
        val claims = String(Base64.getUrlDecoder().decode(account.getString("idToken")!!.split(".")[1]))
        assertTrue(claims.contains("\"aud\":\"client-1.apps.example\""))

        RecordingPromise().also { module.signOut(it) }.await()
        // After sign-out the expected rejection is the cancelled code, not the generic failure.
        assertEquals("GOOGLE_SIGN_IN_CANCELLED", signIn().code)
    }
}
