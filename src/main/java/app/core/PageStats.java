/*
 * Immutable value record of page statistics. It holds a day count, totals and "new" counts for
 * followers, posts, likes and comments, a daily follower list, a history flag, a list of top
 * posts, and counts of invites sent and invites followed. equals checks all fourteen fields.
 * hashCode combines them in declaration order with multiplier 31. toString lists each field as
 * name=value. Two instances built from the same numbers and equal lists are equal and hash alike,
 * so they can serve as map keys or be used to detect unchanged results.
 */
package app.core;

import java.util.ArrayList;

public final class PageStats {
   /**
    * Nothing here checks this or any count for range; negative values are stored as given.
    */
   public final int days;
   public final int followersTotal;
   public final int followersNew;
   /**
    * Compared by list equality, so entry order matters as well as the entries.
    */
   public final ArrayList followersDaily;
   public final boolean historyAvailable;
   public final int postsTotal;
   public final int postsNew;
   public final int likesTotal;
   public final int likesNew;
   public final int commentsTotal;
   public final int commentsNew;
   /**
    * Like followersDaily, compared by list equality, so a reordered list makes two instances
    * unequal.
    */
   public final ArrayList topPosts;
   public final int invitesSent;
   public final int invitesFollowing;

   public PageStats(int days, int followersTotal, int followersNew, ArrayList followersDaily, boolean historyAvailable, int postsTotal, int postsNew, int likesTotal, int likesNew, int commentsTotal, int commentsNew, ArrayList topPosts, int invitesSent, int invitesFollowing) {
      super();
      this.days = days;
      this.followersTotal = followersTotal;
      this.followersNew = followersNew;
      this.followersDaily = followersDaily;
      this.historyAvailable = historyAvailable;
      this.postsTotal = postsTotal;
      this.postsNew = postsNew;
      this.likesTotal = likesTotal;
      this.likesNew = likesNew;
      this.commentsTotal = commentsTotal;
      this.commentsNew = commentsNew;
      this.topPosts = topPosts;
      this.invitesSent = invitesSent;
      this.invitesFollowing = invitesFollowing;
   }

   @Override
   public boolean equals(Object other) {
      // Fields are checked in declaration order, and the first difference ends the comparison.
      if (this != other) {
         if (!(other instanceof PageStats)) {
            return false;
         } else {
            PageStats that = (PageStats)other;
            if (this.days != that.days) {
               return false;
            } else if (this.followersTotal != that.followersTotal) {
               return false;
            } else if (this.followersNew != that.followersNew) {
               return false;
            } else if (!this.followersDaily.equals(that.followersDaily)) {
               return false;
            } else if (this.historyAvailable != that.historyAvailable) {
               return false;
            } else if (this.postsTotal != that.postsTotal) {
               return false;
            } else if (this.postsNew != that.postsNew) {
               return false;
            } else if (this.likesTotal != that.likesTotal) {
               return false;
            } else if (this.likesNew != that.likesNew) {
               return false;
            } else if (this.commentsTotal != that.commentsTotal) {
               return false;
            } else if (this.commentsNew != that.commentsNew) {
               return false;
            } else if (!this.topPosts.equals(that.topPosts)) {
               return false;
            } else if (this.invitesSent != that.invitesSent) {
               return false;
            } else {
               return this.invitesFollowing == that.invitesFollowing;
            }
         }
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Integer.hashCode returns the value itself, so days = 7 starts the result at 7 * 31 = 217.
      // The helper then folds followersTotal into 217.
      int result = Integer.hashCode(this.days) * 31;
      result = HashUtils.addInt(this.followersTotal, result, 31);
      result = HashUtils.addInt(this.followersNew, result, 31);
      // The followers list is folded in before historyAvailable, keeping declaration order.
      result = CommonUtils.hashBoolean(DataClassSupport.combineObject(this.followersDaily, result, 31), 31, this.historyAvailable);
      result = HashUtils.addInt(this.postsTotal, result, 31);
      result = HashUtils.addInt(this.postsNew, result, 31);
      result = HashUtils.addInt(this.likesTotal, result, 31);
      result = HashUtils.addInt(this.likesNew, result, 31);
      result = HashUtils.addInt(this.commentsTotal, result, 31);
      result = HashUtils.addInt(this.commentsNew, result, 31);
      // topPosts goes through the same list helper as followersDaily.
      result = DataClassSupport.combineObject(this.topPosts, result, 31);
      result = HashUtils.addInt(this.invitesSent, result, 31);
      // invitesFollowing is added last without a further multiply: a running result of 1000 and a
      // value of 5 give 1005.
      return Integer.hashCode(this.invitesFollowing) + result;
   }

   @Override
   public String toString() {
      StringBuilder builder = AppHelpers2.buildSequence("PageStats(days=", this.days, ", followersTotal=", this.followersTotal, ", followersNew=");
      builder.append(this.followersNew);
      builder.append(", followersDaily=");
      builder.append(this.followersDaily);
      builder.append(", historyAvailable=");
      // historyAvailable, postsTotal and the postsNew label are appended through one helper.
      DrawableFactory.appendBooleanThenInt(this.postsTotal, ", postsTotal=", ", postsNew=", builder, this.historyAvailable);
      ViewUtils.appendTwoInts(this.postsNew, this.likesTotal, ", likesTotal=", ", likesNew=", builder);
      ViewUtils.appendTwoInts(this.likesNew, this.commentsTotal, ", commentsTotal=", ", commentsNew=", builder);
      builder.append(this.commentsNew);
      builder.append(", topPosts=");
      builder.append(this.topPosts);
      builder.append(", invitesSent=");
      // Appends invitesSent, the invitesFollowing label and value, and the closing parenthesis,
      // and returns the finished text.
      return HashUtils.finishWithInts(this.invitesSent, this.invitesFollowing, ", invitesFollowing=", ")", builder);
   }
}
