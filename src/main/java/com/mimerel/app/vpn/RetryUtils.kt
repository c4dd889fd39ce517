package com.mimerel.app.vpn

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Runs [block] while the coroutine is active and [shouldRetry] holds, waiting the delay it returns;
 * on failure reports the error to [onError] and waits [delayMs].
 */
suspend fun retry(
    shouldRetry: () -> Boolean,
    block: suspend () -> Long,
    onError: (Throwable) -> Unit,
    delayMs: Long,
) {
    // Activity and shouldRetry are checked before every run.
    while (coroutineContext.isActive && shouldRetry()) {
        try {
            // The block's result is the wait before the next run, and zero or less continues at
            // once.
            delay(block())
        } catch (error: CancellationException) {
            // Rethrown so cancellation ends the loop instead of reaching onError.
            throw error
        } catch (error: Throwable) {
            onError(error)
            delay(delayMs)
        }
    }
}
