package com.mimerel.app.vpn;

import java.util.List;

public final class VpnConfigParser {
  public static final VpnConfigParser instance = new VpnConfigParser();

  private VpnConfigParser() {}

  /**
   * Does no parsing of its own; the raw text is handed on unchanged.
   */
  public final List parseConfig(String configText) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(configText, "configText");
    return kotlin.collections.CollectionsKt.listOf(configText);
  }
}
