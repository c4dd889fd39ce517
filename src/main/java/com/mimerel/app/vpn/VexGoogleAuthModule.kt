/*
 * Gives JavaScript Google sign-in and sign-out through Credential Manager. signIn needs React's
 * current activity for the Credential Manager's UI and asks for a Google ID token for the given
 * server client id on a background coroutine. It resolves with the token, email and display name,
 * or rejects with a cancelled or a failed code. signOut clears the stored credential state. The
 * Credential Manager comes from a replaceable static factory, which each module calls once, on
 * first use.
 */
package com.mimerel.app.vpn

import android.content.Context
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Google sign-in through Credential Manager.
 */
class VexGoogleAuthModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * SupervisorJob keeps one failed call from cancelling the others; invalidate cancels whatever
     * is still running.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * A factory set after construction still applies if it is set before the first signIn or
     * signOut.
     */
    private val credentialManager by lazy { credentialManagerFactory(reactContext) }

    override fun getName() = NAME

    override fun invalidate() {
        scope.cancel()
        super.invalidate()
    }

    @ReactMethod
    fun signIn(webClientId: String, promise: Promise) {
        val activity = currentActivity
            ?: return promise.reject("GOOGLE_SIGN_IN_FAILED", "No activity to sign in from.")
        val request = GetCredentialRequest.Builder()
            .addCredentialOption(GetGoogleIdOption.Builder().setServerClientId(webClientId).build())
            .build()
        scope.launch {
            try {
                val response = credentialManager.getCredential(activity, request)
                val credential = GoogleIdTokenCredential.createFrom(response.credential.data)
                promise.resolve(Arguments.createMap().apply {
                    putString("idToken", credential.idToken)
                    putString("email", credential.id)
                    putString("displayName", credential.displayName)
                })
            } catch (error: GetCredentialCancellationException) {
                promise.reject("GOOGLE_SIGN_IN_CANCELLED", error.message, error)
            } catch (error: Throwable) {
                promise.reject("GOOGLE_SIGN_IN_FAILED", error.message, error)
            }
        }
    }

    @ReactMethod
    fun signOut(promise: Promise) {
        scope.launch {
            try {
                credentialManager.clearCredentialState(ClearCredentialStateRequest())
                promise.resolve(null)
            } catch (error: Throwable) {
                promise.reject("GOOGLE_SIGN_OUT_FAILED", error.message, error)
            }
        }
    }

    companion object {
        const val NAME = "VexGoogleAuth"

        /**
         * Gives the Credential Manager to ask; on a device the system's.
         */
        @JvmStatic
        var credentialManagerFactory: (Context) -> CredentialManager = { CredentialManager.create(it) }
    }
}
