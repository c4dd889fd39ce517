package com.mimerel.app.vpn;

import java.util.List;

public final class VpnConfigParser {
  public static final VpnConfigParser instance = new VpnConfigParser();

  private VpnConfigParser() {}

  /**
   * Does no parsing of its own; the raw text is handed on unchanged.
   */
  public final List parseConfig(String configText) {
    Fa.o_2.g(configText, "configText");
    return ra.u_2.e(configText);
  }
}
