/*
 * Immutable value for one chip: a string key, a label, an icon resource id and an optional content
 * description, with equals and hashCode both covering all four fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ChipModel {
  public final String key;
  public final CharSequence label;
  public final int iconRes;
  public final CharSequence contentDescription;

  /**
   * Shorthand for a chip with no icon (0) and no content description (null).
   */
  public ChipModel(String key, String label) {
    this(key, label, 0, null);
  }

  public ChipModel(String key, CharSequence label, int i, String contentDescription) {
    this.key = key;
    this.label = label;
    this.iconRes = i;
    this.contentDescription = contentDescription;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ChipModel)) {
      return false;
    }
    ChipModel chipModel = (ChipModel) other;
    // The label is compared with the CharSequence's own equals, so a String label and a styled
    // CharSequence with the same text need not be equal.
    return Intrinsics.areEqual(this.key, chipModel.key)
        && Intrinsics.areEqual(this.label, chipModel.label)
        && this.iconRes == chipModel.iconRes
        && Intrinsics.areEqual(this.contentDescription, chipModel.contentDescription);
  }

  @Override
  public final int hashCode() {
    // key and label are dereferenced here, so they must be non-null; only contentDescription may
    // be null, and it then adds 0.
    int hashInt = HashUtils.combineHashInt(this.iconRes, (this.label.hashCode() + (this.key.hashCode() * 31)) * 31, 31);
    CharSequence charSequence = this.contentDescription;
    return hashInt + (charSequence == null ? 0 : charSequence.hashCode());
  }

  @Override
  public final String toString() {
    return "Chip(key=" + this.key + ", label=" + ((Object) this.label) + ", iconRes=" + this.iconRes + ", contentDescription=" + ((Object) this.contentDescription) + ")";
  }
}
