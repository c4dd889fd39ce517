/*
 * Turns a failure into one error code, message and tag, then passes that same triple to three
 * callbacks in a fixed order: log, then telemetry, then reject. The shared instance holds no
 * state.
 */
package com.mimerel.app.vpn;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class VpnErrorReporter {
  public static final VpnErrorReporter instance = new VpnErrorReporter();

  private VpnErrorReporter() {}

  public final void reportError(
      String code,
      String fallbackMessage,
      Throwable error,
      Function3 log,
      Function3 telemetry,
      Function3 reject) {
    Intrinsics.checkNotNullParameter(code, "code");
    Intrinsics.checkNotNullParameter(fallbackMessage, "fallbackMessage");
    Intrinsics.checkNotNullParameter(error, "error");
    Intrinsics.checkNotNullParameter(log, "log");
    Intrinsics.checkNotNullParameter(telemetry, "telemetry");
    Intrinsics.checkNotNullParameter(reject, "reject");
    // A VpnConfigException always replaces the caller's code with the config-invalid code.
    String resolved = error instanceof VpnConfigException ? "VPN_CONFIG_INVALID" : code;
    ErrorMessageFormatter formatter = ErrorMessageFormatter.instance;
    String message = error.getMessage();
    // The message falls back in steps: first the error's own non-blank message, then its cause's,
    // then the class name plus the fallback. An IOException with no message, no cause and fallback
    // "Connect failed" gives "IOException: Connect failed".
    if (message == null || StringsKt.isBlank(message)) {
      Throwable cause = error.getCause();
      String causeMessage = cause != null ? cause.getMessage() : null;
      message =
          (causeMessage != null && !StringsKt.isBlank(causeMessage))
              ? causeMessage
              : error.getClass().getSimpleName() + ": " + fallbackMessage;
    }
    String formatted = formatter.formatMessage(message);
    // The tag is computed from the formatted text, not the raw message, and is computed again for
    // each callback.
    log.invoke(resolved, formatted, formatter.messageTag(formatted));
    telemetry.invoke(resolved, formatted, formatter.messageTag(formatted));
    reject.invoke(resolved, formatted, formatter.messageTag(formatted));
  }
}
