/*
 * getCredentialAsync reads email once before handing the work to the executor, and it answers only
 * the first GetGoogleIdOption in the request. The cancellation signal is ignored, unlike the real
 * CredentialManager, which can abort a pending request. Prepared-handle gets, prepare, create and
 * settings intents all throw UnsupportedOperationException, where the real manager supports them.
 * The token carries only aud and email claims and an empty signature part.
 */
package com.mimerel.app.vpn.stubs

import android.app.PendingIntent
import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PrepareGetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.Base64
import java.util.concurrent.Executor

/**
 * Stand-in for Google's sign-in service, which these machines can't reach: answers a Google ID
 * token credential for the account that is set, with an unsigned token made for the requested
 * server client id, and a cancellation when none is set.
 */
class StubCredentialManager : CredentialManager {
    var email: String? = null
    var displayName: String? = null

    override fun getCredentialAsync(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val email = email
        val option = request.credentialOptions.filterIsInstance<GetGoogleIdOption>().firstOrNull()
        executor.execute {
            if (email == null || option == null) {
                callback.onError(GetCredentialCancellationException("No Google account was chosen."))
            } else {
                val credential = GoogleIdTokenCredential.Builder()
                    .setId(email)
                    .setDisplayName(displayName)
                    .setIdToken(idToken(option.serverClientId, email))
                    .build()
                callback.onResult(GetCredentialResponse(credential))
            }
        }
    }

    override fun clearCredentialStateAsync(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        email = null
        executor.execute { callback.onResult(null) }
    }

    private fun idToken(audience: String, email: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val part = { json: String -> encoder.encodeToString(json.toByteArray()) }
        return part("""{"alg":"none"}""") + "." + part("""{"aud":"$audience","email":"$email"}""") + "."
    }

    override fun getCredentialAsync(
        context: Context,
        pendingGetCredentialHandle: PrepareGetCredentialResponse.PendingGetCredentialHandle,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) = throw UnsupportedOperationException()

    override fun prepareGetCredentialAsync(
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<PrepareGetCredentialResponse, GetCredentialException>,
    ) = throw UnsupportedOperationException()

    override fun createCredentialAsync(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) = throw UnsupportedOperationException()

    override fun createSettingsPendingIntent(): PendingIntent = throw UnsupportedOperationException()
}
