package com.mimerel.app.vpn;

public final class VpnErrorReporter {
  public static final VpnErrorReporter instance = new VpnErrorReporter();

  private VpnErrorReporter() {}

  /**
   * Sends one error to three sinks in a fixed order (log, telemetry, then reject), each with the
   * same code, text and tag. A VpnConfigException always reports VPN_CONFIG_INVALID, whatever code
   * is passed in.
   */
  public final void reportError(
      String code,
      String fallbackMessage,
      Throwable error,
      Ea.o_2 log,
      Ea.o_2 telemetry,
      Ea.o_2 reject) {
    Fa.o_2.g(code, "code");
    Fa.o_2.g(fallbackMessage, "fallbackMessage");
    Fa.o_2.g(error, "error");
    Fa.o_2.g(log, "log");
    Fa.o_2.g(telemetry, "telemetry");
    Fa.o_2.g(reject, "reject");
    String resolved = error instanceof VpnConfigException ? "VPN_CONFIG_INVALID" : code;
    ErrorMessageFormatter formatter = ErrorMessageFormatter.instance;
    String message = error.getMessage();
    // Falls back first to the cause's message, then to the class name plus fallbackMessage, for
    // example "IOException: could not connect".
    if (message == null || Zb.r_2.k0(message)) {
      Throwable cause = error.getCause();
      String causeMessage = cause != null ? cause.getMessage() : null;
      message =
          (causeMessage != null && !Zb.r_2.k0(causeMessage))
              ? causeMessage
              : error.getClass().getSimpleName() + ": " + fallbackMessage;
    }
    String formatted = formatter.formatMessage(message);
    log.z(resolved, formatted, formatter.messageTag(formatted));
    telemetry.z(resolved, formatted, formatter.messageTag(formatted));
    reject.z(resolved, formatted, formatter.messageTag(formatted));
  }
}
