/*
 * parseConfig rejects null and returns a one-element list that holds the whole configuration text
 * unchanged.
 */
package com.mimerel.app.vpn;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VpnConfigParser {
  public static final VpnConfigParser instance = new VpnConfigParser();

  private VpnConfigParser() {}

  public final List parseConfig(String configText) {
    Intrinsics.checkNotNullParameter(configText, "configText");
    return CollectionsKt.listOf(configText);
  }
}
