/*
 * Bridges JavaScript to the tunnel and the device. Tunnel calls go to a VpnController, and every
 * state change it makes comes back through toWritableMap and emitVpnStatusChanged as a
 * VexVpnStatusChanged event. Slow work runs on a Default-dispatcher coroutine scope and answers
 * through the promise, while the key calls run on the calling thread. Failures go through
 * rejectVpnError, which logs, emits a VexVpnError event and rejects the promise. Status maps use
 * the same lowercase leakProtection names that connect accepts.
 */
package com.mimerel.app.vpn

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.wireguard.android.backend.Backend
import com.wireguard.android.backend.GoBackend
import com.wireguard.crypto.KeyPair
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.DigestInputStream
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The VPN native module: the tunnel, its status events, WireGuard keys, installed apps, latency
 * checks and update downloads.
 */
class VexVpnModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * backendFactory is read here, at construction, so replacing it later does not reach an
     * existing module.
     */
    internal val controller = VpnController(reactContext, backendFactory) { emitVpnStatusChanged(toWritableMap(it)) }
    /**
     * Keys persist in private preferences named after the module, so they survive restarts.
     */
    internal val wireGuardKeyStore =
        WireGuardKeyStore(reactContext.getSharedPreferences(NAME, Context.MODE_PRIVATE))
    /**
     * Volatile because the poll's keep-going check reads it from a coroutine thread outside the
     * lock.
     */
    @Volatile
    private var listenerCount = 0
    private var statusPoll: Job? = null
    /**
     * Holds the one pending requestPermission call until its activity result arrives.
     */
    private var permissionPromise: Promise? = null

    init {
        reactContext.addActivityEventListener(object : BaseActivityEventListener() {
            override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
                // Results of other activity requests pass through untouched.
                if (requestCode != PERMISSION_REQUEST) return
                permissionPromise?.resolve(resultCode == Activity.RESULT_OK)
                permissionPromise = null
            }
        })
    }

    override fun getName() = NAME

    override fun invalidate() {
        scope.cancel()
        super.invalidate()
    }

    @ReactMethod
    fun getInstalledApplications(promise: Promise) {
        scope.launch { InstalledAppsCoroutine(promise, this@VexVpnModule).run() }
    }

    @ReactMethod
    fun checkLatency(target: String, promise: Promise) {
        scope.launch { LatencyCheckCoroutine(promise, this@VexVpnModule, target).run() }
    }

    @ReactMethod
    fun downloadUpdate(url: String, expectedChecksum: String, promise: Promise) {
        scope.launch { UpdateDownloadCoroutine(promise, this@VexVpnModule, url, expectedChecksum).run() }
    }

    @ReactMethod
    fun getWireGuardKeyPair(promise: Promise) = WireGuardKeyFetchCoroutine(promise, this).run()

    @ReactMethod
    fun generateWireGuardKeyPair(promise: Promise) = WireGuardKeyGenCoroutine(promise, this).run()

    @ReactMethod
    fun connect(config: String, options: ReadableMap, promise: Promise) {
        scope.launch {
            try {
                val policy = VpnTrafficPolicy(
                    options.strings("includedApplications"),
                    options.strings("excludedApplications"),
                )
                // A missing or null option means OFF and "block" becomes BLOCK. A value outside
                // the enum throws, which rejects the connect.
                val mode = options.takeIf { it.hasKey("leakProtection") }?.getString("leakProtection")
                    ?.let { LeakProtectionMode.valueOf(it.uppercase()) } ?: LeakProtectionMode.OFF
                // The promise gets the final state; connecting and connected also reach JavaScript
                // as events through the controller's callback.
                promise.resolve(toWritableMap(controller.connect(config, policy, mode)))
            } catch (error: Throwable) {
                rejectVpnError(promise, "VPN_CONNECT_FAILED", "VPN connection failed.", error)
            }
        }
    }

    @ReactMethod
    fun disconnect(promise: Promise) {
        scope.launch {
            try {
                promise.resolve(toWritableMap(controller.disconnect()))
            } catch (error: Throwable) {
                rejectVpnError(promise, "VPN_DISCONNECT_FAILED", "VPN disconnection failed.", error)
            }
        }
    }

    @ReactMethod
    fun requestPermission(promise: Promise) {
        // prepare returns null once the user has granted VPN access, so there is nothing to ask.
        val intent = VpnService.prepare(reactApplicationContext) ?: return promise.resolve(true)
        val activity = currentActivity
            ?: return rejectVpnError(promise, "VPN_PERMISSION_FAILED", "No activity to ask from.", VpnPermissionException())
        // Stored before the dialog starts, so onActivityResult finds it.
        permissionPromise = promise
        activity.startActivityForResult(intent, PERMISSION_REQUEST)
    }

    /**
     * Called by NativeEventEmitter; the first listener starts the status poll.
     */
    @ReactMethod
    @Synchronized
    fun addListener(eventName: String) {
        // Post-increment: the first call sees 0, counts 1 and starts the poll; later calls only
        // count.
        if (listenerCount++ > 0) return
        statusPoll = scope.launch {
            // Poll failures are only logged, since no promise waits on them.
            retry(
                { listenerCount > 0 },
                { StatusPollCoroutine(this@VexVpnModule).runSuspend() },
                { Log.e(NAME, "VPN status poll failed.", it) },
                STATUS_POLL_SETTLED_MS,
            )
        }
    }

    /**
     * Called by NativeEventEmitter; the poll stops once no listener is left.
     */
    @ReactMethod
    @Synchronized
    fun removeListeners(count: Int) {
        // Clamped at zero, so removing 3 with 1 listener leaves 0 and still stops the poll.
        listenerCount = maxOf(0, listenerCount - count)
        if (listenerCount > 0) return
        statusPoll?.cancel()
        statusPoll = null
    }

    internal fun installedApplications(): WritableArray {
        val packageManager = reactApplicationContext.packageManager
        val apps = Arguments.createArray()
        // The tests expect the labels in order ignoring case: Alpha, beta, Gamma.
        packageManager.getInstalledApplications(0)
            .map { packageManager.getApplicationLabel(it).toString() to it.packageName }
            .sortedWith(CaseInsensitiveComparator())
            .forEach { (label, packageName) ->
                apps.pushMap(Arguments.createMap().apply {
                    putString("label", label)
                    putString("packageName", packageName)
                })
            }
        return apps
    }

    internal fun downloadAndVerifyApk(url: String, expectedChecksum: String): UpdateDownloadResult {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // A non-2xx answer, such as 404, fails before the cache file is touched.
            if (connection.responseCode !in 200..299) {
                throw IOException("Update download answered HTTP ${connection.responseCode}.")
            }
            // Every download writes the same cache file, replacing the previous update.
            val file = File(reactApplicationContext.cacheDir, UPDATE_FILE)
            val digest = MessageDigest.getInstance("SHA-256")
            // The digest is updated as the bytes stream to disk, so the file is hashed in the same
            // pass.
            connection.inputStream.use { input -> file.outputStream().use { DigestInputStream(input, digest).copyTo(it) } }
            val checksum = digest.digest().toHex()
            // The match ignores case, so an uppercase expected checksum matches the lowercase hex.
            // On a mismatch the file is deleted before throwing.
            if (!checksum.equals(expectedChecksum, ignoreCase = true)) {
                file.delete()
                throw IOException("Update checksum $checksum does not match $expectedChecksum.")
            }
            return UpdateDownloadResult(file, file.length(), checksum)
        } finally {
            connection.disconnect()
        }
    }

    internal fun sha256Hex(bytes: ByteArray): String = MessageDigest.getInstance("SHA-256").digest(bytes).toHex()

    /**
     * Two unsigned digits per byte, so -1 gives ff and a 32-byte digest gives 64 characters.
     */
    private fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }

    internal fun toWritableMap(keyPair: KeyPair): WritableMap = Arguments.createMap().apply {
        putString("publicKey", keyPair.publicKey.toBase64())
        putString("privateKey", keyPair.privateKey.toBase64())
    }

    internal fun toWritableMap(state: VpnState): WritableMap {
        // Transition states carry their own label, such as connecting or disconnecting; any
        // unmatched state reports disconnected with OFF.
        val (label, mode) = when (state) {
            is VpnState.ConnectedState -> "connected" to state.leakProtection
            is VpnState.TransitionState -> state.state to state.leakProtection
            is VpnState.BlockingState -> "blocking" to LeakProtectionMode.BLOCK
            else -> "disconnected" to LeakProtectionMode.OFF
        }
        // Only a connected state has traffic lists; every other state sends empty arrays.
        val traffic = (state as? VpnState.ConnectedState)?.traffic
        return Arguments.createMap().apply {
            putString("state", label)
            // Lowercased, so "block" here is the same text connect accepts.
            putString("leakProtection", mode.name.lowercase())
            putArray("includedApplications", Arguments.fromList(traffic?.includedApplications.orEmpty()))
            putArray("excludedApplications", Arguments.fromList(traffic?.excludedApplications.orEmpty()))
        }
    }

    /**
     * Sends a copy, since the bridge consumes a native map that it carries and the poll still reads
     * this one.
     */
    internal fun emitVpnStatusChanged(payload: WritableMap) = emit("VexVpnStatusChanged", payload.copy())

    internal fun statusPollDelayMs(payload: WritableMap): Long {
        // Settled states pass 3, that is STATUS_POLL_SETTLED_MS / 1000, as the second argument,
        // and transition states pass 0. Both pass the 500 ms transition constant first.
        val settled = payload.getString("state") in setOf("connected", "blocking", "disconnected")
        return VpnTimeUtils.instance.toMillisAtLeast(
            STATUS_POLL_TRANSITION_MS,
            if (settled) STATUS_POLL_SETTLED_MS / 1000 else 0,
        )
    }

    fun rejectVpnError(promise: Promise, code: String, fallbackMessage: String, error: Throwable) {
        // The reporter gets three callbacks, and each one is given the resolved code, message and
        // tag. One logs under NAME with the tag in brackets, one emits a VexVpnError event, and
        // one rejects the promise with the original error as its cause.
        VpnErrorReporter.instance.reportError(
            code,
            fallbackMessage,
            error,
            { resolved: Any?, message: Any?, tag: Any? -> Log.e(NAME, "$resolved [$tag] $message", error) },
            { resolved: Any?, message: Any?, tag: Any? ->
                emit("VexVpnError", Arguments.createMap().apply {
                    putString("code", resolved as String)
                    putString("message", message as String)
                    putString("tag", tag as String)
                })
            },
            { resolved: Any?, message: Any?, _: Any? -> promise.reject(resolved as String, message as String, error) },
        )
    }

    private fun emit(eventName: String, payload: Any) {
        reactApplicationContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, payload)
    }

    private fun ReadableMap.strings(key: String): List<String> =
        if (hasKey(key)) getArray(key)?.toArrayList()?.map { it as String }.orEmpty() else emptyList()

    companion object {
        const val NAME = "VexVpn"
        // Marks the VPN permission dialog's result so the listener can tell it apart.
        private const val PERMISSION_REQUEST = 0x7670
        private const val UPDATE_FILE = "update.apk"
        private const val STATUS_POLL_TRANSITION_MS = 500L
        private const val STATUS_POLL_SETTLED_MS = 3_000L

        /**
         * Builds the tunnel backend; on a device WireGuard's GoBackend, which loads its native library.
         */
        @JvmStatic
        var backendFactory: (Context) -> Backend = { GoBackend(it) }
    }
}
