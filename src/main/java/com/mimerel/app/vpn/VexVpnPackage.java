package com.mimerel.app.vpn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.List;

/**
 * Exposes the VPN and Google sign-in native modules and registers no view managers.
 */
public final class VexVpnPackage implements ReactPackage {
  @Override
  public List createNativeModules(ReactApplicationContext reactContext) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reactContext, "reactContext");
    // Both modules are built with the same context on each call.
    return kotlin.collections.CollectionsKt.listOf(
        new ReactContextBaseJavaModule[] {
          new VexVpnModule(reactContext),
          new VexGoogleAuthModule(reactContext),
        });
  }

  @Override
  public List createViewManagers(ReactApplicationContext reactContext) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reactContext, "reactContext");
    return kotlin.collections.CollectionsKt.emptyList();
  }
}
