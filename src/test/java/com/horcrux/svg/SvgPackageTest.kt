/*
 * Checks that SvgPackage resolves every view manager and module it advertises by name, and returns
 * null for unknown names.
 */
package com.horcrux.svg

import com.mimerel.app.vpn.stubs.RecordingReactContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SvgPackageTest {
    @Test
    fun reactNativeGetsEveryViewManagerAndModule() {
        val context = RecordingReactContext(RuntimeEnvironment.getApplication())
        val svg = SvgPackage()

        val names = svg.getViewManagerNames(context)
        // 29 distinct names, so no manager is listed twice.
        assertEquals(29, names.toSet().size)
        // Each name creates a manager that reports the same name.
        names.forEach { assertEquals(it, svg.createViewManager(context, it)!!.name) }
        assertNull(svg.createViewManager(context, "RNSVGUnknown"))

        val modules = listOf("RNSVGRenderableModule", "RNSVGSvgViewModule")
        modules.forEach { assertEquals(it, svg.getModule(it, context)!!.name) }
        assertNull(svg.getModule("RNSVGUnknown", context))
        // The module info map must list exactly the two modules, each under its own name.
        val infos = svg.reactModuleInfoProvider.reactModuleInfos
        assertEquals(modules.toSet(), infos.keys)
        infos.forEach { (name, info) -> assertEquals(name, info.name()) }
    }
}
