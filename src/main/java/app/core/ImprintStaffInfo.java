/*
 * Holds an immutable value describing a staff member's review rights and checklist items, with
 * equality, hashing and text form built from all three fields.
 */
package app.core;

import java.util.ArrayList;

public final class ImprintStaffInfo {
  public final boolean canReview;
  public final boolean isSuper;
  public final ArrayList checklistItems;

  public ImprintStaffInfo(boolean canReview, boolean isSuper, ArrayList checklistItems) {
    this.canReview = canReview;
    this.isSuper = isSuper;
    this.checklistItems = checklistItems;
  }

  @Override
  public final boolean equals(Object o) {
    if (this != o) {
      if (o instanceof ImprintStaffInfo) {
        ImprintStaffInfo other = (ImprintStaffInfo)o;
        // The lists are compared with equals, so element order matters, and checklistItems must be
        // non-null.
        if (this.canReview == other.canReview && this.isSuper == other.isSuper && this.checklistItems.equals(other.checklistItems)) {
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
    // Hashing follows the 31-multiplier pattern over canReview, isSuper and the list, so equal
    // instances hash equally.
    int hash = HashUtils.hashBoolean(Boolean.hashCode(this.canReview) * 31, 31, this.isSuper);
    return this.checklistItems.hashCode() + hash;
  }

  @Override
  public final String toString() {
    StringBuilder builder = LabelUtils.buildLabeled("ImprintStaffInfo(canReview=", ", isSuper=", ", checklistItems=", this.canReview, this.isSuper);
    builder.append(this.checklistItems).append(")");
    return builder.toString();
  }
}
