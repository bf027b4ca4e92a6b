/*
 * Immutable value record for a link page: URL, title, a list of links with a separate total count,
 * three imprint settings, an ownership flag and a state string. equals compares all nine fields.
 * hashCode feeds each field, in declaration order, through helpers with multiplier 31. toString
 * prints every field as name=value.
 */
package app.core;

import java.util.ArrayList;

public final class LinktreeInfo {
   public final String url;
   public final String title;
   /**
    * Compared with ArrayList.equals, so both element order and element equality matter.
    */
   public final ArrayList links;
   /**
    * Nothing here ties linksTotal to links.size(); the two can differ.
    */
   public final int linksTotal;
   public final boolean imprintEnabled;
   public final boolean imprintViaFriendstime;
   public final String imprintUrl;
   public final boolean isOwn;
   public final String state;

   public LinktreeInfo(String url, String title, ArrayList links, int linksTotal, boolean imprintEnabled, boolean imprintViaFriendstime, String imprintUrl, boolean isOwn, String state) {
      super();
      this.url = url;
      this.title = title;
      this.links = links;
      this.linksTotal = linksTotal;
      this.imprintEnabled = imprintEnabled;
      this.imprintViaFriendstime = imprintViaFriendstime;
      this.imprintUrl = imprintUrl;
      this.isOwn = isOwn;
      this.state = state;
   }

   @Override
   public boolean equals(Object other) {
      // The same reference gives true at once; null or another type gives false.
      if (this != other) {
         if (!(other instanceof LinktreeInfo)) {
            return false;
         } else {
            LinktreeInfo that = (LinktreeInfo)other;
            // The string and list fields are dereferenced directly, so a null field on this side
            // throws NullPointerException.
            if (!this.url.equals(that.url)) {
               return false;
            } else if (!this.title.equals(that.title)) {
               return false;
            } else if (!this.links.equals(that.links)) {
               return false;
            } else if (this.linksTotal != that.linksTotal) {
               return false;
            } else if (this.imprintEnabled != that.imprintEnabled) {
               return false;
            } else if (this.imprintViaFriendstime != that.imprintViaFriendstime) {
               return false;
            } else if (!this.imprintUrl.equals(that.imprintUrl)) {
               return false;
            } else if (this.isOwn != that.isOwn) {
               return false;
            } else {
               return this.state.equals(that.state);
            }
         }
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Starts from url.hashCode() * 31 and folds in title. Each later helper takes the running
      // result and the multiplier 31.
      int result = HashUtils.addString(this.url.hashCode() * 31, 31, this.title);
      result = AppHelpers5.hashListTimes(this.links, result, 31);
      result = CommonUtils.hashBoolean(HashUtils.addString(CommonUtils.hashBoolean(CommonUtils.hashBoolean(HashUtils.addInt(this.linksTotal, result, 31), 31, this.imprintEnabled), 31, this.imprintViaFriendstime), 31, this.imprintUrl), 31, this.isOwn);
      // state's hash is added last without another multiply.
      return this.state.hashCode() + result;
   }

   @Override
   public String toString() {
      StringBuilder builder = HashUtils.startWithStrings("W31lLinktree(url=", this.url, ", title=", this.title, ", links=");
      builder.append(this.links);
      builder.append(", linksTotal=");
      builder.append(this.linksTotal);
      builder.append(", imprintEnabled=");
      builder.append(this.imprintEnabled).append(", imprintViaFriendstime=").append(this.imprintViaFriendstime).append(", imprintUrl=");
      // imprintUrl, the isOwn label and value, and the state label go through one helper; state
      // and the closing parenthesis are appended on return.
      DrawableFactory.appendStringAndBoolean(builder, this.imprintUrl, ", isOwn=", this.isOwn, ", state=");
      return ViewUtils.appendAndFinish(builder, this.state, ")");
   }
}
