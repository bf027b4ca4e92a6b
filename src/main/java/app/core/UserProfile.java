/*
 * Immutable snapshot of one user's profile: identity, counters, relationship to the viewer, mood,
 * streaks and interests. copyWithUpdate derives a new snapshot after a follow change, and
 * isMinorByBirthdate derives an age check from the birthdate text. equals, hashCode and toString
 * cover every field in declaration order. Nullable fields are exactly those handled with
 * Intrinsics.areEqual or a null check in equals and hashCode; every other reference field must be
 * non-null, or those methods throw.
 */
package app.core;

import java.util.Calendar;
import java.util.List;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UserProfile {
  /**
   * Compared first in equals and hashed first, so two profiles with different ids are never equal,
   * whatever the rest holds.
   */
  public final int userId;
  public final String username;
  public final String displayName;
  public final String firstname;
  public final String lastname;
  /**
   * May be null, and equals and hashCode tolerate that. By contrast, username, displayName,
   * firstname, lastname, bio and location are dereferenced directly.
   */
  public final String email;
  public final String bio;
  public final String location;
  /**
   * Both picture fields may be null.
   */
  public final String profilePic;
  public final String coverPic;
  public final boolean isVerified;
  public final boolean isPremium;
  /**
   * Compared and hashed as a plain int; no range is enforced here.
   */
  public final int trustScore;
  public final String role;
  public final boolean isOnline;
  /**
   * Both member-since forms are kept and both must be non-null. equals compares them
   * independently, so changing one without the other makes the profiles unequal.
   */
  public final String memberSince;
  public final String memberSinceFormatted;
  /**
   * Counters are plain ints with no lower bound enforced here.
   */
  public final int friendsCount;
  public final int postsCount;
  /**
   * Replaced by copyWithUpdate together with isFollowing; followingCount is copied unchanged.
   */
  public final int followersCount;
  public final int followingCount;
  public final boolean isFollowing;
  public final boolean isFollowedBy;
  public final String pronouns;
  public final String gender;
  /**
   * Nullable text read by isMinorByBirthdate, which expects it to start with a year-month-day part
   * separated by hyphens. Anything after the tenth character is ignored there.
   */
  public final String birthdate;
  public final String website;
  public final String education;
  public final String workHistory;
  public final String hobbies;
  /**
   * Must be non-null; friendshipId is kept alongside it and compared separately.
   */
  public final String friendshipStatus;
  public final int friendshipId;
  /**
   * Stored as given. isMinorByBirthdate neither reads nor sets it, so the two can disagree.
   */
  public final boolean minorContactLocked;
  /**
   * Exposed through isSelf() as well as directly.
   */
  public final boolean isSelf;
  public final String moodEmoji;
  public final String moodText;
  /**
   * Mood emoji, text and expiry are all nullable and kept as received text; nothing here checks
   * the expiry.
   */
  public final String moodExpiresAt;
  public final int streakCurrent;
  public final int streakLongest;
  public final boolean streakHidden;
  /**
   * Nullable, as is relationship below.
   */
  public final String lastActive;
  public final RelationshipInfo relationship;
  /**
   * avatarFrame and nameStyle must be non-null, because they are dereferenced in equals and
   * hashCode.
   */
  public final String avatarFrame;
  public final String nameStyle;
  /**
   * Must be non-null. equals uses List.equals, so the same interests in another order make the
   * profiles unequal.
   */
  public final List<UserInterest> interests;

  /**
   * Stores every argument as given, without copies, checks or defaults. Argument order is
   * positional and is mirrored by copyWithUpdate.
   */
  public UserProfile(int userId, String username, String displayName, String firstname, String lastname, String email, String bio, String location, String profilePic, String coverPic, boolean isVerified, boolean isPremium, int trustScore, String role, boolean isOnline, String memberSince, String memberSinceFormatted, int friendsCount, int postsCount, int followersCount, int followingCount, boolean isFollowing, boolean isFollowedBy, String pronouns, String gender, String birthdate, String website, String education, String workHistory, String hobbies, String friendshipStatus, int friendshipId, boolean minorContactLocked, boolean isSelf, String moodEmoji, String moodText, String moodExpiresAt, int streakCurrent, int streakLongest, boolean streakHidden, String lastActive, RelationshipInfo relationship, String avatarFrame, String nameStyle, List<UserInterest> interests) {
    this.userId = userId;
    this.username = username;
    this.displayName = displayName;
    this.firstname = firstname;
    this.lastname = lastname;
    this.email = email;
    this.bio = bio;
    this.location = location;
    this.profilePic = profilePic;
    this.coverPic = coverPic;
    this.isVerified = isVerified;
    this.isPremium = isPremium;
    this.trustScore = trustScore;
    this.role = role;
    this.isOnline = isOnline;
    this.memberSince = memberSince;
    this.memberSinceFormatted = memberSinceFormatted;
    this.friendsCount = friendsCount;
    this.postsCount = postsCount;
    this.followersCount = followersCount;
    this.followingCount = followingCount;
    this.isFollowing = isFollowing;
    this.isFollowedBy = isFollowedBy;
    this.pronouns = pronouns;
    this.gender = gender;
    this.birthdate = birthdate;
    this.website = website;
    this.education = education;
    this.workHistory = workHistory;
    this.hobbies = hobbies;
    this.friendshipStatus = friendshipStatus;
    this.friendshipId = friendshipId;
    this.minorContactLocked = minorContactLocked;
    this.isSelf = isSelf;
    this.moodEmoji = moodEmoji;
    this.moodText = moodText;
    this.moodExpiresAt = moodExpiresAt;
    this.streakCurrent = streakCurrent;
    this.streakLongest = streakLongest;
    this.streakHidden = streakHidden;
    this.lastActive = lastActive;
    this.relationship = relationship;
    this.avatarFrame = avatarFrame;
    this.nameStyle = nameStyle;
    this.interests = interests;
  }

  /** Copy of [old] with new followersCount and isFollowing.
   *  Everything else is copied from [old] by reference — no deep clone. */
  public static final UserProfile copyWithUpdate(UserProfile old, int followersCount, boolean isFollowing) {
    // Arguments follow the constructor's positional order, so a field added to the constructor
    // must be added here at the same position. old itself is never changed.
    return new UserProfile(
      /*userId=*/ old.userId,
      /*username=*/ old.username,
      /*displayName=*/ old.displayName,
      /*firstname=*/ old.firstname,
      /*lastname=*/ old.lastname,
      /*email=*/ old.email,
      /*bio=*/ old.bio,
      /*location=*/ old.location,
      /*profilePic=*/ old.profilePic,
      /*coverPic=*/ old.coverPic,
      /*isVerified=*/ old.isVerified,
      /*isPremium=*/ old.isPremium,
      /*trustScore=*/ old.trustScore,
      /*role=*/ old.role,
      /*isOnline=*/ old.isOnline,
      /*memberSince=*/ old.memberSince,
      /*memberSinceFormatted=*/ old.memberSinceFormatted,
      /*friendsCount=*/ old.friendsCount,
      /*postsCount=*/ old.postsCount,
      /*followersCount=*/ followersCount,
      /*followingCount=*/ old.followingCount,
      /*isFollowing=*/ isFollowing,
      /*isFollowedBy=*/ old.isFollowedBy,
      /*pronouns=*/ old.pronouns,
      /*gender=*/ old.gender,
      /*birthdate=*/ old.birthdate,
      /*website=*/ old.website,
      /*education=*/ old.education,
      /*workHistory=*/ old.workHistory,
      /*hobbies=*/ old.hobbies,
      /*friendshipStatus=*/ old.friendshipStatus,
      /*friendshipId=*/ old.friendshipId,
      /*minorContactLocked=*/ old.minorContactLocked,
      /*isSelf=*/ old.isSelf,
      /*moodEmoji=*/ old.moodEmoji,
      /*moodText=*/ old.moodText,
      /*moodExpiresAt=*/ old.moodExpiresAt,
      /*streakCurrent=*/ old.streakCurrent,
      /*streakLongest=*/ old.streakLongest,
      /*streakHidden=*/ old.streakHidden,
      /*lastActive=*/ old.lastActive,
      /*relationship=*/ old.relationship,
      /*avatarFrame=*/ old.avatarFrame,
      /*nameStyle=*/ old.nameStyle,
      /*interests=*/ old.interests
    );
  }

  /** True if the user profile's birthdate says they are currently a minor (0 < age < 18). */
  public final boolean isMinorByBirthdate() {
    // Returns false for every unusable birthdate: null, fewer than three hyphen-separated parts,
    // non-numeric parts, or a year before 1900.
    String raw = this.birthdate;
    if (raw == null) return false;
    try {
      // Cutting to ten characters drops a time suffix after a full year-month-day part. A value
      // with single-digit month and day followed by a time keeps part of that time in the day
      // part, so parseInt fails and the result is false.
      String isoDate = StringsKt.take(raw, 10);
      List<String> parts = StringsKt.split(isoDate, new String[]{"-"}, false, 0);
      // Fewer than three parts covers text without two hyphens, such as a bare year.
      if (parts.size() < 3) return false;
      int y = Integer.parseInt(parts.get(0));
      int mo = Integer.parseInt(parts.get(1));
      // parseInt accepts leading zeros, so 06 reads as 6; parse failures are caught below and give
      // false.
      int d = Integer.parseInt(parts.get(2));
      // Rejects years below 1900, giving false even for otherwise well-formed text.
      if (y < 1900) return false;
      // Uses the current time and the default time zone, so the result changes as time passes, and
      // around midnight it depends on the device zone.
      Calendar now = Calendar.getInstance();
      // Age is the year difference, reduced by one when this year's birthday has not yet come;
      // Calendar months start at 0, hence the +1. Example: born in month 6 on day 15 and checked
      // in month 3 fourteen years later gives 14, then 13, so the result is true.
      int age = now.get(Calendar.YEAR) - y;
      int curMo = now.get(Calendar.MONTH) + 1;
      int curD = now.get(Calendar.DAY_OF_MONTH);
      if (curMo < mo || (curMo == mo && curD < d)) age--;
      // Age 0, meaning under one year, and negative ages from future birthdates return false, as
      // do ages 18 and above.
      return age >= 1 && age < 18;
    } catch (Exception ignored) {
      return false;
    }
  }

  public final boolean isSelf() { return this.isSelf; }
  @Override
  public boolean equals(Object other) {
    // Compares fields in declaration order and stops at the first difference.
    if (this == other) return true;
    if (!(other instanceof UserProfile)) return false;
    UserProfile o = (UserProfile) other;
    if (this.userId != o.userId) return false;
    // Fields read with .equals on this side throw NullPointerException if this profile holds null
    // there. Fields compared with Intrinsics.areEqual accept null on either side.
    if (!this.username.equals(o.username)) return false;
    if (!this.displayName.equals(o.displayName)) return false;
    if (!this.firstname.equals(o.firstname)) return false;
    if (!this.lastname.equals(o.lastname)) return false;
    if (!Intrinsics.areEqual(this.email, o.email)) return false;
    if (!this.bio.equals(o.bio)) return false;
    if (!this.location.equals(o.location)) return false;
    if (!Intrinsics.areEqual(this.profilePic, o.profilePic)) return false;
    if (!Intrinsics.areEqual(this.coverPic, o.coverPic)) return false;
    if (this.isVerified != o.isVerified) return false;
    if (this.isPremium != o.isPremium) return false;
    if (this.trustScore != o.trustScore) return false;
    if (!this.role.equals(o.role)) return false;
    if (this.isOnline != o.isOnline) return false;
    if (!this.memberSince.equals(o.memberSince)) return false;
    if (!this.memberSinceFormatted.equals(o.memberSinceFormatted)) return false;
    if (this.friendsCount != o.friendsCount) return false;
    if (this.postsCount != o.postsCount) return false;
    if (this.followersCount != o.followersCount) return false;
    if (this.followingCount != o.followingCount) return false;
    if (this.isFollowing != o.isFollowing) return false;
    if (this.isFollowedBy != o.isFollowedBy) return false;
    if (!this.pronouns.equals(o.pronouns)) return false;
    if (!this.gender.equals(o.gender)) return false;
    if (!Intrinsics.areEqual(this.birthdate, o.birthdate)) return false;
    if (!this.website.equals(o.website)) return false;
    if (!this.education.equals(o.education)) return false;
    if (!this.workHistory.equals(o.workHistory)) return false;
    if (!this.hobbies.equals(o.hobbies)) return false;
    if (!this.friendshipStatus.equals(o.friendshipStatus)) return false;
    if (this.friendshipId != o.friendshipId) return false;
    if (this.minorContactLocked != o.minorContactLocked) return false;
    if (this.isSelf != o.isSelf) return false;
    if (!Intrinsics.areEqual(this.moodEmoji, o.moodEmoji)) return false;
    if (!Intrinsics.areEqual(this.moodText, o.moodText)) return false;
    if (!Intrinsics.areEqual(this.moodExpiresAt, o.moodExpiresAt)) return false;
    if (this.streakCurrent != o.streakCurrent) return false;
    if (this.streakLongest != o.streakLongest) return false;
    if (this.streakHidden != o.streakHidden) return false;
    if (!Intrinsics.areEqual(this.lastActive, o.lastActive)) return false;
    // relationship is compared with RelationshipInfo's own equals when both values are non-null.
    if (!Intrinsics.areEqual(this.relationship, o.relationship)) return false;
    if (!this.avatarFrame.equals(o.avatarFrame)) return false;
    if (!this.nameStyle.equals(o.nameStyle)) return false;
    if (!this.interests.equals(o.interests)) return false;
    return true;
  }
  @Override
  public int hashCode() {
    // Uses the same fields as equals, with 31 as the multiplier and 0 for null nullable fields, so
    // equal profiles hash alike; int overflow wraps silently. After the first step h equals
    // userId, for example 42.
    int h = 0;
    h = h * 31 + Integer.hashCode(this.userId);
    h = h * 31 + this.username.hashCode();
    h = h * 31 + this.displayName.hashCode();
    h = h * 31 + this.firstname.hashCode();
    h = h * 31 + this.lastname.hashCode();
    h = h * 31 + (this.email != null ? this.email.hashCode() : 0);
    h = h * 31 + this.bio.hashCode();
    h = h * 31 + this.location.hashCode();
    h = h * 31 + (this.profilePic != null ? this.profilePic.hashCode() : 0);
    h = h * 31 + (this.coverPic != null ? this.coverPic.hashCode() : 0);
    h = h * 31 + Boolean.hashCode(this.isVerified);
    h = h * 31 + Boolean.hashCode(this.isPremium);
    h = h * 31 + Integer.hashCode(this.trustScore);
    h = h * 31 + this.role.hashCode();
    h = h * 31 + Boolean.hashCode(this.isOnline);
    h = h * 31 + this.memberSince.hashCode();
    h = h * 31 + this.memberSinceFormatted.hashCode();
    h = h * 31 + Integer.hashCode(this.friendsCount);
    h = h * 31 + Integer.hashCode(this.postsCount);
    h = h * 31 + Integer.hashCode(this.followersCount);
    h = h * 31 + Integer.hashCode(this.followingCount);
    h = h * 31 + Boolean.hashCode(this.isFollowing);
    h = h * 31 + Boolean.hashCode(this.isFollowedBy);
    h = h * 31 + this.pronouns.hashCode();
    h = h * 31 + this.gender.hashCode();
    h = h * 31 + (this.birthdate != null ? this.birthdate.hashCode() : 0);
    h = h * 31 + this.website.hashCode();
    h = h * 31 + this.education.hashCode();
    h = h * 31 + this.workHistory.hashCode();
    h = h * 31 + this.hobbies.hashCode();
    h = h * 31 + this.friendshipStatus.hashCode();
    h = h * 31 + Integer.hashCode(this.friendshipId);
    h = h * 31 + Boolean.hashCode(this.minorContactLocked);
    h = h * 31 + Boolean.hashCode(this.isSelf);
    h = h * 31 + (this.moodEmoji != null ? this.moodEmoji.hashCode() : 0);
    h = h * 31 + (this.moodText != null ? this.moodText.hashCode() : 0);
    h = h * 31 + (this.moodExpiresAt != null ? this.moodExpiresAt.hashCode() : 0);
    h = h * 31 + Integer.hashCode(this.streakCurrent);
    h = h * 31 + Integer.hashCode(this.streakLongest);
    h = h * 31 + Boolean.hashCode(this.streakHidden);
    h = h * 31 + (this.lastActive != null ? this.lastActive.hashCode() : 0);
    h = h * 31 + (this.relationship != null ? this.relationship.hashCode() : 0);
    h = h * 31 + this.avatarFrame.hashCode();
    h = h * 31 + this.nameStyle.hashCode();
    // interests contributes List.hashCode, which depends on element order, like List.equals.
    h = h * 31 + this.interests.hashCode();
    return h;
  }
  @Override
  public String toString() {
    // Prints every field in declaration order, including email and birthdate; null fields print as
    // null.
    StringBuilder b = new StringBuilder("UserProfile(");
    b.append("userId=").append(this.userId);
    b.append(", username=").append(this.username);
    b.append(", displayName=").append(this.displayName);
    b.append(", firstname=").append(this.firstname);
    b.append(", lastname=").append(this.lastname);
    b.append(", email=").append(this.email);
    b.append(", bio=").append(this.bio);
    b.append(", location=").append(this.location);
    b.append(", profilePic=").append(this.profilePic);
    b.append(", coverPic=").append(this.coverPic);
    b.append(", isVerified=").append(this.isVerified);
    b.append(", isPremium=").append(this.isPremium);
    b.append(", trustScore=").append(this.trustScore);
    b.append(", role=").append(this.role);
    b.append(", isOnline=").append(this.isOnline);
    b.append(", memberSince=").append(this.memberSince);
    b.append(", memberSinceFormatted=").append(this.memberSinceFormatted);
    b.append(", friendsCount=").append(this.friendsCount);
    b.append(", postsCount=").append(this.postsCount);
    b.append(", followersCount=").append(this.followersCount);
    b.append(", followingCount=").append(this.followingCount);
    b.append(", isFollowing=").append(this.isFollowing);
    b.append(", isFollowedBy=").append(this.isFollowedBy);
    b.append(", pronouns=").append(this.pronouns);
    b.append(", gender=").append(this.gender);
    b.append(", birthdate=").append(this.birthdate);
    b.append(", website=").append(this.website);
    b.append(", education=").append(this.education);
    b.append(", workHistory=").append(this.workHistory);
    b.append(", hobbies=").append(this.hobbies);
    b.append(", friendshipStatus=").append(this.friendshipStatus);
    b.append(", friendshipId=").append(this.friendshipId);
    b.append(", minorContactLocked=").append(this.minorContactLocked);
    b.append(", isSelf=").append(this.isSelf);
    b.append(", moodEmoji=").append(this.moodEmoji);
    b.append(", moodText=").append(this.moodText);
    b.append(", moodExpiresAt=").append(this.moodExpiresAt);
    b.append(", streakCurrent=").append(this.streakCurrent);
    b.append(", streakLongest=").append(this.streakLongest);
    b.append(", streakHidden=").append(this.streakHidden);
    b.append(", lastActive=").append(this.lastActive);
    b.append(", relationship=").append(this.relationship);
    b.append(", avatarFrame=").append(this.avatarFrame);
    b.append(", nameStyle=").append(this.nameStyle);
    b.append(", interests=").append(this.interests);
    b.append(")");
    return b.toString();
  }
}
