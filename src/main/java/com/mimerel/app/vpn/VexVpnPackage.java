/*
 * React Native package that supplies two native modules, the VPN module and the Google auth
 * module, and no view managers. Both methods reject a null context.
 */
package com.mimerel.app.vpn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VexVpnPackage implements ReactPackage {
  @Override
  public List createNativeModules(ReactApplicationContext reactContext) {
    Intrinsics.checkNotNullParameter(reactContext, "reactContext");
    // Builds a new pair of modules, each bound to the given context, on every call.
    return CollectionsKt.listOf(
        new ReactContextBaseJavaModule[] {
          new VexVpnModule(reactContext),
          new VexGoogleAuthModule(reactContext),
        });
  }

  @Override
  public List createViewManagers(ReactApplicationContext reactContext) {
    Intrinsics.checkNotNullParameter(reactContext, "reactContext");
    return CollectionsKt.emptyList();
  }
}
