/*
 * Immutable value describing one card to draw: a story format, optional text lines, a display name
 * and username, an optional avatar, a stats list or stats image, a QR caption, a footer, a top and
 * a bottom color, and a seed. The constructor takes a defaults bitmask that swaps selected
 * arguments for fixed values before every field is assigned once. equals, hashCode and toString
 * cover the same fourteen fields, so two specs built from equal values compare equal and hash
 * alike.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

/**
 * Was gezeichnet wird.
 */
public final class CardSpec {
   @NotNull
   public final StoryFormat format;
   @org.jetbrains.annotations.Nullable
   public final String eyebrow;
   @org.jetbrains.annotations.Nullable
   public final String headline;
   @org.jetbrains.annotations.Nullable
   public final String body;
   @org.jetbrains.annotations.Nullable
   public final String displayName;
   @org.jetbrains.annotations.Nullable
   public final String username;
   @org.jetbrains.annotations.Nullable
   public final Bitmap avatar;
   @NotNull
   public final List stats;
   @org.jetbrains.annotations.Nullable
   public final Bitmap statsImage;
   @org.jetbrains.annotations.Nullable
   public final String qrCaption;
   @org.jetbrains.annotations.Nullable
   public final String footer;
   public final int colorTop;
   public final int colorBottom;
   public final long seed;

   // Bits in defaults select the default value of the matching parameter.
   public CardSpec(StoryFormat format, String eyebrow, String headline, String body, String displayName, String username, Bitmap avatar, List stats, Bitmap statsImage, String qrCaption, String footer, int colorTop, int colorBottom, long seed, int defaults) {
      // Only bits 2, 4, 8, 64, 128, 256, 1024, 2048 and 4096 are tested; any other bit leaves its
      // argument as passed. Example: defaults = 6 (2|4) nulls eyebrow and headline and keeps every
      // other argument unchanged.
      if ((defaults & 128) != 0) {
         // Bit 128 replaces stats with the shared EmptyList.EMPTY, so the list is non-null when
         // this bit is set, whatever the caller passed.
         stats = EmptyList.EMPTY;
      }

      if ((defaults & 2) != 0) {
         eyebrow = null;
      }

      if ((defaults & 4) != 0) {
         headline = null;
      }

      if ((defaults & 8) != 0) {
         body = null;
      }

      if ((defaults & 64) != 0) {
         avatar = null;
      }

      if ((defaults & 256) != 0) {
         statsImage = null;
      }

      if ((defaults & 1024) != 0) {
         footer = null;
      }

      if ((defaults & 2048) != 0) {
         // Bits 2048 and 4096 put fixed int constants in place of the two color arguments.
         colorTop = -16743773;
      }

      if ((defaults & 4096) != 0) {
         colorBottom = -14694184;
      }

      // Assignment follows all the default checks so each field gets the substituted value; the
      // code here copies neither stats nor the bitmaps, so the spec holds the caller's references.
      this.format = format;
      this.eyebrow = eyebrow;
      this.headline = headline;
      this.body = body;
      this.displayName = displayName;
      this.username = username;
      this.avatar = avatar;
      this.stats = stats;
      this.statsImage = statsImage;
      this.qrCaption = qrCaption;
      this.footer = footer;
      this.colorTop = colorTop;
      this.colorBottom = colorBottom;
      this.seed = seed;
   }

   @Override
   public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
      // Fields are checked in declaration order and the first mismatch returns false; strings,
      // bitmaps and stats go through Intrinsics.areEqual, which treats two nulls as equal, while
      // format is compared by reference.
      if (this == other) {
         return true;
      } else if (!(other instanceof CardSpec)) {
         return false;
      } else {
         CardSpec spec = (CardSpec)other;
         if (this.format != spec.format) {
            return false;
         } else if (!Intrinsics.areEqual(this.eyebrow, spec.eyebrow)) {
            return false;
         } else if (!Intrinsics.areEqual(this.headline, spec.headline)) {
            return false;
         } else if (!Intrinsics.areEqual(this.body, spec.body)) {
            return false;
         } else if (!Intrinsics.areEqual(this.displayName, spec.displayName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.username, spec.username)) {
            return false;
         } else if (!Intrinsics.areEqual(this.avatar, spec.avatar)) {
            return false;
         } else if (!Intrinsics.areEqual(this.stats, spec.stats)) {
            return false;
         } else if (!Intrinsics.areEqual(this.statsImage, spec.statsImage)) {
            return false;
         } else if (!Intrinsics.areEqual(this.qrCaption, spec.qrCaption)) {
            return false;
         } else if (!Intrinsics.areEqual(this.footer, spec.footer)) {
            return false;
         } else if (this.colorTop != spec.colorTop) {
            return false;
         } else if (this.colorBottom != spec.colorBottom) {
            return false;
         } else {
            return this.seed != spec.seed ? false : true;
         }
      }
   }

   @Override
   public int hashCode() {
      // A multiply-by-31 chain over the same fields equals checks, with 0 used for each null
      // field, keeps equal specs hashing alike.
      int result = this.format.hashCode() * 31;
      String eyebrow = this.eyebrow;
      result = (result + (eyebrow == null ? 0 : eyebrow.hashCode())) * 31;
      String headline = this.headline;
      result = (result + (headline == null ? 0 : headline.hashCode())) * 31;
      String body = this.body;
      result = (result + (body == null ? 0 : body.hashCode())) * 31;
      String displayName = this.displayName;
      result = (result + (displayName == null ? 0 : displayName.hashCode())) * 31;
      String username = this.username;
      result = (result + (username == null ? 0 : username.hashCode())) * 31;
      Bitmap avatar = this.avatar;
      // avatar and stats are folded in one expression; stats is annotated NotNull and hashed
      // without a null check.
      result = ((result + (avatar == null ? 0 : avatar.hashCode())) * 31 + this.stats.hashCode()) * 31;
      Bitmap statsImage = this.statsImage;
      result = (result + (statsImage == null ? 0 : statsImage.hashCode())) * 31;
      String qrCaption = this.qrCaption;
      result = (result + (qrCaption == null ? 0 : qrCaption.hashCode())) * 31;
      String footer = this.footer;
      result = (result + (footer == null ? 0 : footer.hashCode())) * 31;
      // Both colors go through HashUtils.combine with the running result and 31, and the seed's
      // Long.hashCode is added last with no further multiply.
      result = HashUtils.combine(this.colorTop, result, 31);
      result = HashUtils.combine(this.colorBottom, result, 31);
      return Long.hashCode(this.seed) + result;
   }

   @Override
   public String toString() {
      // Produces a CardSpec(name=value, ...) string in field order; the StringBuilders helpers
      // append several pieces per call to keep that order.
      StringBuilder builder = new StringBuilder("CardSpec(format=");
      builder.append(this.format);
      builder.append(", eyebrow=");
      builder.append(this.eyebrow);
      builder.append(", headline=");
      StringBuilders.appendAll4(builder, this.headline, ", body=", this.body, ", displayName=");
      StringBuilders.appendAll4(builder, this.displayName, ", username=", this.username, ", avatar=");
      builder.append(this.avatar);
      builder.append(", stats=");
      builder.append(this.stats);
      builder.append("");
      builder.append(this.statsImage);
      builder.append(", qrCaption=");
      builder.append(this.qrCaption);
      builder.append(", footer=");
      StringBuilders.appendMixed(this.colorTop, this.footer, ", colorTop=", ", colorBottom=", builder);
      builder.append(this.colorBottom);
      builder.append(", seed=");
      builder.append(this.seed);
      builder.append(")");
      return builder.toString();
   }
}
