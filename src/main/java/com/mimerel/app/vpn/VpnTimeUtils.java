/*
 * toMillisAtLeast turns seconds into milliseconds, counts non-positive seconds as zero, and never
 * returns less than floorMillis; for example, a floor of 5000 with 3 seconds gives 5000.
 */
package com.mimerel.app.vpn;

public final class VpnTimeUtils {
  public static final VpnTimeUtils instance = new VpnTimeUtils();

  private VpnTimeUtils() {}

  public final boolean isPositive(long value) {
    return value > 0L;
  }

  public final long toMillisAtLeast(long floorMillis, long seconds) {
    long secondsMillis = seconds > 0L ? 1000L * seconds : 0L;
    return Math.max(floorMillis, secondsMillis);
  }
}
