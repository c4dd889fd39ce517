/*
 * Value object for the app lists that connect merges into the tunnel config; equality and hash
 * cover both lists in order.
 */
package com.mimerel.app.vpn;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Which apps use the tunnel, by package name: only the included ones when any are given, else all
 * but the excluded ones.
 */
public final class VpnTrafficPolicy {
  private final List<String> includedApplications;

  private final List<String> excludedApplications;

  public VpnTrafficPolicy(List<String> includedApplications, List<String> excludedApplications) {
    // Fails fast on null lists, which the non-null types of Kotlin callers already rule out.
    Intrinsics.checkNotNullParameter(includedApplications, "includedApplications");
    Intrinsics.checkNotNullParameter(excludedApplications, "excludedApplications");
    // The lists are held as given, so later changes by the caller show through.
    this.includedApplications = includedApplications;
    this.excludedApplications = excludedApplications;
  }

  public final List<String> getIncludedApplications() {
    return includedApplications;
  }

  public final List<String> getExcludedApplications() {
    return excludedApplications;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof VpnTrafficPolicy)) return false;
    VpnTrafficPolicy other = (VpnTrafficPolicy) o;
    // List equality is ordered: [a, b] and [b, a] differ.
    if (!Intrinsics.areEqual(includedApplications, other.includedApplications)) return false;
    return Intrinsics.areEqual(excludedApplications, other.excludedApplications);
  }

  @Override
  public int hashCode() {
    // Combines the two list hashes, so equal policies have equal hashes.
    return includedApplications.hashCode() * 31 + excludedApplications.hashCode();
  }

  @Override
  public String toString() {
    return "VpnTrafficPolicy(includedApplications="
        + includedApplications
        + ", excludedApplications="
        + excludedApplications
        + ")";
  }
}
