/*
 * Holds one complete profile snapshot: the profile, its design and imprint, the link, category and
 * badge lists, style options, and two byte limits for avatar and background. Equality and hashing
 * are value based over all nine fields, so snapshots built from equal parts compare equal and hash
 * alike.
 */
package app.core;

import java.util.ArrayList;

public final class FullProfile {
   public final ProfileData profile;
   public final Design design;
   public final Imprint imprint;
   public final ArrayList categories;
   public final ArrayList links;
   public final ArrayList badges;
   public final StyleOptions options;
   public final long avatarMaxBytes;
   public final long backgroundMaxBytes;
   
   /**
    * Takes links before categories, the reverse of the field order, so positional callers must
    * follow this order.
    */
   public FullProfile(ProfileData profile, Design design, Imprint imprint, ArrayList links, ArrayList categories, ArrayList badges, StyleOptions options, long avatarMaxBytes, long backgroundMaxBytes) {
      this.profile = profile;
      this.design = design;
      this.imprint = imprint;
      this.links = links;
      this.categories = categories;
      this.badges = badges;
      this.options = options;
      this.avatarMaxBytes = avatarMaxBytes;
      this.backgroundMaxBytes = backgroundMaxBytes;
   }
   
   @Override
   public final boolean equals(Object other) {
      // The same reference is equal at once; otherwise every field is compared, with the two longs
      // compared by value.
      if(this != other) {
         if(other instanceof FullProfile) {
            FullProfile that = (FullProfile)other;
            // Every object field must be non-null, because equals is called on this side's fields;
            // the lists compare element by element through ArrayList.equals.
            if(this.profile.equals(that.profile) && this.design.equals(that.design) && this.imprint.equals(that.imprint) && this.links.equals(that.links) && this.categories.equals(that.categories) && this.badges.equals(that.badges) && this.options.equals(that.options) && this.avatarMaxBytes == that.avatarMaxBytes && this.backgroundMaxBytes == that.backgroundMaxBytes) {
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
      // Mixes the same fields that equals compares, with multiplier 31, so equal snapshots give
      // equal codes. The order is profile, design, imprint, links, categories, badges, options,
      // then both limits.
      int profileHash = this.profile.hashCode();
      int designHash = this.design.hashCode();
      int imprintHash = this.imprint.hashCode();
      int optionsHash = this.options.hashCode();
      return Long.hashCode(this.backgroundMaxBytes) + AppHelpers5.hashLongTimes(this.avatarMaxBytes, (optionsHash + AppHelpers5.hashListTimes(this.badges, AppHelpers5.hashListTimes(this.categories, AppHelpers5.hashListTimes(this.links, (imprintHash + (designHash + profileHash * 31) * 31) * 31, 31), 31), 31)) * 31, 31);
   }
   
   @Override
   public final String toString() {
      // Uses the label Full and lists links before categories, like the constructor.
      return "Full(profile=" + this.profile + ", design=" + this.design + ", imprint=" + this.imprint + ", links=" + this.links + ", categories=" + this.categories + ", badges=" + this.badges + ", options=" + this.options + ", avatarMaxBytes=" + this.avatarMaxBytes + ", backgroundMaxBytes=" + this.backgroundMaxBytes + ")";
   }
}
