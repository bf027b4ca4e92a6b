/*
 * Immutable value for one guard event. Equality, hash and text form are built from all seven
 * fields, so two events match only when every field matches.
 */
package app.core;

public final class GuardEvent {
   public final String user;
   public final String label;
   public final int hits;
   public final int id;
   public final boolean acknowledged;
   public final int severity;
   public final String createdAt;

   public GuardEvent(int id, int severity, int hits, String label, String createdAt, String user, boolean acknowledged) {
      this.id = id;
      this.label = label;
      this.severity = severity;
      this.hits = hits;
      this.createdAt = createdAt;
      this.user = user;
      this.acknowledged = acknowledged;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof GuardEvent) {
            GuardEvent event = (GuardEvent)other;
            if (this.id == event.id && this.label.equals(event.label) && this.severity == event.severity && this.hits == event.hits && this.createdAt.equals(event.createdAt) && this.user.equals(event.user) && this.acknowledged == event.acknowledged) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public int hashCode() {
      // Fields are folded in the order id, label, severity, hits, createdAt, user, each step
      // passing factor 31 to HashUtils, and the hash of acknowledged is added last.
      int hash = HashUtils.mixString(Integer.hashCode(this.id) * 31, 31, this.label);
      hash = HashUtils.mixInt(this.severity, hash, 31);
      hash = HashUtils.mixString(HashUtils.mixString(HashUtils.mixInt(this.hits, hash, 31), 31, this.createdAt), 31, this.user);
      return Boolean.hashCode(this.acknowledged) + hash;
   }

   @Override
   public String toString() {
      // Builds "GuardEvent(id=…, label=…, severity=…, hits=…, createdAt=…, user=…,
      // acknowledged=…)" in pieces through helper appenders.
      StringBuilder builder = AppHelpers5.newBuilderFive(this.id, "GuardEvent(id=", ", label=", this.label, ", severity=");
      ViewUtils.appendIntFields(this.severity, this.hits, ", hits=", ", createdAt=", builder);
      AppHelpers5.appendAll4(builder, this.createdAt, ", user=", this.user, ", acknowledged=");
      return ViewUtils.appendBooleanEnd(builder, this.acknowledged, ")");
   }
}
