/*
 * Immutable value type for one group log record made of six strings. It compares field by field,
 * hashes all six fields in declaration order and prints them in a labelled toString, using the
 * DataClassSupport, AppHelpers5 and HashUtils helpers.
 */
package app.core;

public final class GroupLogEntry{
   public final String source;
   public final String action;
   public final String actorName;
   public final String targetName;
   public final String note;
   public final String createdAt;

   public GroupLogEntry(final String source, final String action, final String actorName, final String targetName, final String note, final String createdAt) {
      this.source = source;
      this.action = action;
      this.actorName = actorName;
      this.targetName = targetName;
      this.note = note;
      this.createdAt = createdAt;
   }

   @Override
   public final boolean equals(Object o) {
      // Identity returns true at once; otherwise the other object must be a GroupLogEntry with all
      // six strings equal. Fields are dereferenced directly, so the fields must not be null.
      if (this != o) {
         if (o instanceof GroupLogEntry) {
            GroupLogEntry other = (GroupLogEntry) o;
            if (this.source.equals(other.source) && this.action.equals(other.action) && this.actorName.equals(other.actorName) && this.targetName.equals(other.targetName) && this.note.equals(other.note) && this.createdAt.equals(other.createdAt)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // The nesting fixes the order source, action, actorName, targetName, note, each combined
      // with 31. createdAt's hash is added last, so reordering the calls changes every hash.
      int hash = DataClassSupport.hashField(DataClassSupport.hashField(DataClassSupport.hashField(DataClassSupport.hashField(this.source.hashCode() * 31, 31, this.action), 31, this.actorName), 31, this.targetName), 31, this.note);
      return this.createdAt.hashCode() + hash;
   }

   @Override
   public final String toString() {
      // The three steps must keep this order to give GroupLogEntry(source=…, action=…,
      // actorName=…, targetName=…, note=…, createdAt=…).
      StringBuilder builder = DataClassSupport.startToString("GroupLogEntry(source=", this.source, ", action=", this.action, ", actorName=");
      AppHelpers5.appendAll4(builder, this.actorName, ", targetName=", this.targetName, ", note=");
      return HashUtils.finishToString(builder.append(this.note), ", createdAt=", this.createdAt, ")");
   }
}
