/*
 * Calls other than emit are ignored, and every proxied call returns null.
 */
package com.mimerel.app.vpn.stubs

import android.content.Context
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReactApplicationContext
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the JavaScript listeners: a React context whose JS modules record every
 * emit(name, payload) instead of crossing to a JavaScript runtime.
 */
class RecordingReactContext(context: Context) : ReactApplicationContext(context) {
    val events = CopyOnWriteArrayList<Pair<String, Any?>>()

    fun events(name: String) = events.filter { it.first == name }.map { it.second }

    override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
        jsInterface.cast(Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { _, method, args ->
            if (method.name == "emit") events += args[0] as String to args[1]
            null
        })
}
