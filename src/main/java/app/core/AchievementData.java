/*
 * Immutable value holder for one achievement: its identity and texts, its unlock state and time,
 * its progress toward a target, and its rewards. Two methods turn the progress into a fraction and
 * a display label. equals, hashCode and toString cover every field, and unlockedAt is the only
 * field they treat as possibly null.
 */
package app.core;

import android.content.Context;

public final class AchievementData {
   public final String achievementId;
   public final String title;
   public final String description;
   public final String icon;
   public final boolean unlocked;
   public final String unlockedAt;
   public final int progress;
   public final int required;
   public final int rewardXp;
   public final int rewardCoins;
   public final String category;

   /**
    * The parameters come in a different order from the fields: the four ints first, then the
    * strings, then unlocked last. Callers must follow this order, not the field order.
    */
   public AchievementData(int progress, int required, int rewardXp, int rewardCoins, String achievementId, String title, String description, String icon, String unlockedAt, String category, boolean unlocked) {
      this.achievementId = achievementId;
      this.title = title;
      this.description = description;
      this.icon = icon;
      this.unlocked = unlocked;
      this.unlockedAt = unlockedAt;
      this.progress = progress;
      this.required = required;
      this.rewardXp = rewardXp;
      this.rewardCoins = rewardCoins;
      this.category = category;
   }

   /**
    * An unlocked achievement reports 1 whatever its counts are. A required count of zero or less
    * reports 0, so the division below never divides by zero. Otherwise the ratio goes through
    * coerceFloat with bounds 0 and 1; for example, progress 3 of required 4 gives 0.75.
    */
   public final float progressFraction() {
      if (this.unlocked) {
         return 1.0F;
      }

      int required = this.required;
      if (required <= 0) {
         return 0.0F;
      }

      return AppUtils6.coerceFloat((float)this.progress / required, 0.0F, 1.0F);
   }

   /**
    * Uses the same three cases as progressFraction. Unlocked gives a fixed string resource, a
    * positive required count gives text such as "3 / 4", and anything else gives a second string
    * resource.
    */
   public final String progressLabel(Context context) {
      if (this.unlocked) {
         return context.getString(2131956435);
      }

      int required = this.required;
      if (required > 0) {
         return this.progress + " / " + required;
      }

      return context.getString(2131963679);
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof AchievementData) {
            AchievementData that = (AchievementData)other;
            // unlockedAt is compared with a null-tolerant check. The other strings are
            // dereferenced directly, so equals throws on a null id, title, description, icon or
            // category in this object.
            if (this.achievementId.equals(that.achievementId) && this.title.equals(that.title)
                  && this.description.equals(that.description) && this.icon.equals(that.icon)
                  && this.unlocked == that.unlocked && Intrinsics.areEqual(this.unlockedAt, that.unlockedAt)
                  && this.progress == that.progress && this.required == that.required
                  && this.rewardXp == that.rewardXp && this.rewardCoins == that.rewardCoins
                  && this.category.equals(that.category)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      int hash = CommonUtils.hashBoolean(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(this.achievementId.hashCode() * 31, 31, this.title), 31, this.description), 31, this.icon), 31, this.unlocked);
      String unlockedAt = this.unlockedAt;
      // Each step adds one field's hash and multiplies by 31, and a null unlockedAt contributes 0.
      // category is added last, with no final multiply.
      int withUnlockedAt = (hash + (unlockedAt == null ? 0 : unlockedAt.hashCode())) * 31;
      int withProgress = HashUtils.hashInt(this.progress, withUnlockedAt, 31);
      int withRequired = HashUtils.hashInt(this.required, withProgress, 31);
      int withRewardXp = HashUtils.hashInt(this.rewardXp, withRequired, 31);
      int withRewardCoins = HashUtils.hashInt(this.rewardCoins, withRewardXp, 31);
      return this.category.hashCode() + withRewardCoins;
   }

   @Override
   public final String toString() {
      StringBuilder builder = HashUtils.newBuilder("Achievement(id=", this.achievementId, ", title=", this.title, ", description=");
      builder.append(this.description).append(", icon=").append(this.icon).append(", unlocked=");
      builder.append(this.unlocked).append(", unlockedAt=").append(this.unlockedAt).append(", progress=");
      StringBuilders.appendTwoInts(this.progress, this.required, ", required=", ", rewardXp=", builder);
      StringBuilders.appendTwoInts(this.rewardXp, this.rewardCoins, ", rewardCoins=", ", category=", builder);
      return StringBuilders.appendAndBuild(builder, this.category, ")");
   }
}
