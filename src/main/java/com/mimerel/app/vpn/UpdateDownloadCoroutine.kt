/*
 * Runs the module's downloadAndVerifyApk on the IO dispatcher with the URL and expected checksum,
 * then resolves the promise with the file's absolute path, byte size and SHA-256 checksum. Start,
 * success and failure are logged under the VexVpn tag. Any Throwable, cancellation included,
 * rejects the promise as UPDATE_DOWNLOAD_FAILED.
 */
package com.mimerel.app.vpn

import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateDownloadCoroutine(
    private val promise: Promise,
    private val module: VexVpnModule,
    private val url: String,
    private val expectedChecksum: String,
) {
    suspend fun run() {
        try {
            Log.i("VexVpn", "Starting Android APK update download.")
            val result = withContext(Dispatchers.IO) {
                module.downloadAndVerifyApk(url, expectedChecksum)
            }
            Log.i("VexVpn", "Android APK update downloaded: ${result.sizeBytes} bytes.")
            promise.resolve(
                Arguments.createMap().apply {
                    putString("filePath", result.file.absolutePath)
                    // The byte count is sent as a double, the bridge map's numeric type.
                    putDouble("sizeBytes", result.sizeBytes.toDouble())
                    putString("checksumSha256", result.checksumSha256)
                },
            )
        } catch (error: Throwable) {
            Log.e("VexVpn", "Android APK update download failed: ${error.message}", error)
            // Rejects directly rather than through rejectVpnError; error.message may be null.
            promise.reject("UPDATE_DOWNLOAD_FAILED", error.message, error)
        }
    }
}
