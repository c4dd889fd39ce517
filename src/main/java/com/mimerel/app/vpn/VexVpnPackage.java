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
    Fa.o_2.g(reactContext, "reactContext");
    // Both modules are built with the same context on each call.
    return ra.u_2.q(
        new ReactContextBaseJavaModule[] {
          new VexVpnModule(reactContext),
          new VexGoogleAuthModule(reactContext),
        });
  }

  @Override
  public List createViewManagers(ReactApplicationContext reactContext) {
    Fa.o_2.g(reactContext, "reactContext");
    return ra.u_2.n();
  }
}
