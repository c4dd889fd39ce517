/*
 * Models VPN connection status as value types under one interface. The interface declares four
 * nested implementations: a connected state holding a traffic policy and a leak-protection mode,
 * blocking and disconnected singletons that carry no data, and a transition state holding a state
 * string and a leak-protection mode. Each class defines equals, hashCode and toString from its
 * fields, so two separately built states with equal fields compare equal. Constructors reject null
 * fields.
 */
package com.mimerel.app.vpn;

import kotlin.jvm.internal.Intrinsics;

public interface VpnState {
  final class ConnectedState implements VpnState {
    private final VpnTrafficPolicy traffic;

    private final LeakProtectionMode leakProtection;

    public ConnectedState(VpnTrafficPolicy traffic, LeakProtectionMode leakProtection) {
      Intrinsics.checkNotNullParameter(traffic, "traffic");
      Intrinsics.checkNotNullParameter(leakProtection, "leakProtection");
      this.traffic = traffic;
      this.leakProtection = leakProtection;
    }

    public final LeakProtectionMode getLeakProtection() {
      return leakProtection;
    }

    public final VpnTrafficPolicy getTraffic() {
      return traffic;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof ConnectedState)) return false;
      ConnectedState other = (ConnectedState) o;
      // traffic is compared with a null-safe equals, while leakProtection is compared by reference
      // with ==.
      if (!Intrinsics.areEqual(traffic, other.traffic)) return false;
      return leakProtection == other.leakProtection;
    }

    @Override
    public int hashCode() {
      // The hash is 31 times the traffic hash plus the leakProtection hash, using the same fields
      // that equals compares, so equal states hash alike.
      return traffic.hashCode() * 31 + leakProtection.hashCode();
    }

    @Override
    public String toString() {
      return "Connected(traffic=" + traffic + ", leakProtection=" + leakProtection + ")";
    }
  }

  final class BlockingState implements VpnState {
    /**
     * The private constructor makes this field the only instance created here, though equals
     * accepts any BlockingState by type.
     */
    public static final BlockingState instance = new BlockingState();

    private BlockingState() {}

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof BlockingState)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // Every BlockingState equals every other, so returning one fixed constant keeps hashCode
      // consistent with equals.
      return -1186334280;
    }

    @Override
    public String toString() {
      return "Blocking";
    }
  }

  final class DisconnectedState implements VpnState {
    public static final DisconnectedState instance = new DisconnectedState();

    private DisconnectedState() {}

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof DisconnectedState)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // Uses the same fixed-hash scheme as BlockingState, with a different constant.
      return 1974977086;
    }

    @Override
    public String toString() {
      return "Disconnected";
    }
  }

  final class TransitionState implements VpnState {
    private final LeakProtectionMode leakProtection;

    private final String state;

    public TransitionState(String state, LeakProtectionMode leakProtection) {
      Intrinsics.checkNotNullParameter(state, "state");
      Intrinsics.checkNotNullParameter(leakProtection, "leakProtection");
      this.state = state;
      this.leakProtection = leakProtection;
    }

    public final LeakProtectionMode getLeakProtection() {
      return leakProtection;
    }

    public final String getState() {
      return state;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof TransitionState)) return false;
      TransitionState other = (TransitionState) o;
      // Compares the state strings by content, so a TransitionState built from an equal string
      // with the same mode is equal.
      if (!Intrinsics.areEqual(state, other.state)) return false;
      return leakProtection == other.leakProtection;
    }

    @Override
    public int hashCode() {
      // Combines the hashes the same way ConnectedState does, using the state string's hash.
      return state.hashCode() * 31 + leakProtection.hashCode();
    }

    @Override
    public String toString() {
      return "Transition(state=" + state + ", leakProtection=" + leakProtection + ")";
    }
  }
}
