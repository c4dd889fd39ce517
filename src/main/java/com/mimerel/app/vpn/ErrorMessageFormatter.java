/*
 * Normalizes error text and derives a short tag from it. messageTag hashes exactly what it is
 * given, so tagging formatted text lets messages that differ only in whitespace share a tag.
 */
package com.mimerel.app.vpn;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorMessageFormatter {
  public static final ErrorMessageFormatter instance = new ErrorMessageFormatter();

  private ErrorMessageFormatter() {}

  /**
   * Joins the message's lines and runs of whitespace into single spaces and trims the ends.
   */
  public final String formatMessage(String message) {
    Intrinsics.checkNotNullParameter(message, "message");
    return message.replaceAll("\\s+", " ").trim();
  }

  /**
   * The first 8 hex digits of the message's SHA-256, so equal messages share a tag.
   */
  public final String messageTag(String formatted) {
    Intrinsics.checkNotNullParameter(formatted, "formatted");
    try {
      byte[] digest =
          MessageDigest.getInstance("SHA-256").digest(formatted.getBytes(StandardCharsets.UTF_8));
      // The digest's first four bytes are read as a big-endian int and printed zero-padded, so
      // 0x00ab12cd gives 00ab12cd.
      return String.format("%08x", ByteBuffer.wrap(digest).getInt());
    } catch (NoSuchAlgorithmException e) {
      // Every Java platform must offer SHA-256.
      throw new IllegalStateException(e);
    }
  }
}
