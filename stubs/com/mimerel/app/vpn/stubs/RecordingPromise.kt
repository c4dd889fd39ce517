/*
 * Counts down a latch on resolve or reject and keeps value, code and message for await. userInfo
 * is dropped, where React Native's PromiseImpl passes it to JavaScript.
 */
package com.mimerel.app.vpn.stubs

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Stand-in for the JavaScript caller's promise: records how it was settled and lets the caller wait.
 */
class RecordingPromise : Promise {
    private val settled = CountDownLatch(1)
    var value: Any? = null
    var code: String? = null
    var message: String? = null

    fun await(): RecordingPromise = apply { check(settled.await(20, TimeUnit.SECONDS)) { "promise never settled" } }

    override fun resolve(value: Any?) {
        this.value = value
        settled.countDown()
    }

    private fun fail(code: String?, message: String?, error: Throwable?) {
        this.code = code
        this.message = message ?: error?.message
        settled.countDown()
    }

    override fun reject(code: String?, message: String?) = fail(code, message, null)
    override fun reject(code: String?, throwable: Throwable?) = fail(code, null, throwable)
    override fun reject(code: String?, message: String?, throwable: Throwable?) = fail(code, message, throwable)
    override fun reject(throwable: Throwable?) = fail(null, null, throwable)
    override fun reject(throwable: Throwable?, userInfo: WritableMap?) = fail(null, null, throwable)
    override fun reject(code: String?, userInfo: WritableMap) = fail(code, null, null)
    override fun reject(code: String?, throwable: Throwable?, userInfo: WritableMap?) = fail(code, null, throwable)
    override fun reject(code: String?, message: String?, userInfo: WritableMap) = fail(code, message, null)
    override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) =
        fail(code, message, throwable)
    @Deprecated("As React Native's")
    override fun reject(message: String) = fail(null, message, null)
}
