/*
 * Checks that MainApplication's host hands React Native the SVG package and exactly one
 * VexVpnPackage. That package must build the VPN and auth modules in that order, and no view
 * managers.
 */
package com.mimerel.app.vpn

import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.NativeModule
import com.horcrux.svg.SvgPackage
import com.mimerel.app.vpn.stubs.RecordingReactContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
    @Test
    fun hostHandsOurPackagesToReactNative() {
        val host = (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost
        // getPackages is protected, so reflection reaches it.
        val packages = ReactNativeHost::class.java.getDeclaredMethod("getPackages")
            .apply { isAccessible = true }.invoke(host) as List<*>
        assertTrue(packages.any { it is SvgPackage })
        val vpn = packages.filterIsInstance<VexVpnPackage>().single()

        val context = RecordingReactContext(RuntimeEnvironment.getApplication())
        // Other tests rely on this order, taking index 0 as VexVpnModule and index 1 as
        // VexGoogleAuthModule.
        assertEquals(listOf("VexVpn", "VexGoogleAuth"), vpn.createNativeModules(context).map { (it as NativeModule).name })
        assertEquals(emptyList<Any>(), vpn.createViewManagers(context))
    }
}
