/*
 * An immutable value object holding one status check: its color, its reasons, when it was checked,
 * round-trip and server times in milliseconds, and an optional time since it went stale. Equality
 * covers all six fields, and the hash is built from the same fields in the same order.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class RouteStatus extends MonitorItem {
   public final String color;
   public final String reasons;
   public final String checkedAt;
   public final long rttMs;
   public final int serverMs;
   public final String staleSince;

   public RouteStatus(String color, String reasons, String checkedAt, long rttMs, int serverMs, String staleSince) {
      super();
      this.color = color;
      this.reasons = reasons;
      this.checkedAt = checkedAt;
      this.rttMs = rttMs;
      this.serverMs = serverMs;
      this.staleSince = staleSince;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof RouteStatus)) return false;
      RouteStatus that = (RouteStatus) other;
      // color and reasons must be non-null or equals throws. checkedAt and staleSince are compared
      // through Intrinsics.areEqual, so two nulls count as equal.
      return color.equals(that.color) &&
              reasons.equals(that.reasons) &&
              Intrinsics.areEqual(checkedAt, that.checkedAt) &&
              rttMs == that.rttMs &&
              serverMs == that.serverMs &&
              Intrinsics.areEqual(staleSince, that.staleSince);
   }

   @Override
   public final int hashCode() {
      // Each step multiplies the running total by 31 before adding the next field, keeping equal
      // objects on equal hashes. checkedAt must be non-null here, while a null staleSince adds 0.
      int result = color.hashCode();
      result = 31 * result + reasons.hashCode();
      result = 31 * result + checkedAt.hashCode();
      result = 31 * result + Long.hashCode(rttMs);
      result = 31 * result + Integer.hashCode(serverMs);
      result = 31 * result + (staleSince == null ? 0 : staleSince.hashCode());
      return result;
   }

   @Override
   public final String toString() {
      // Prints all six fields in declaration order after the Hero prefix.
      return "Hero(color=" + color + ", reasons=" + reasons + ", checkedAt=" + checkedAt + ", rttMs=" + rttMs + ", serverMs=" + serverMs + ", staleSince=" + staleSince + ")";
   }
}
