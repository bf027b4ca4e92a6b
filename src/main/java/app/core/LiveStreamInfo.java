/*
 * Immutable value record for one live stream and its streamer, with field-by-field equality, a
 * matching hash and a readable dump. Three strings may be null and are handled as optional:
 * thumbnailUrl, streamerAvatar and ownerHint. The other strings are expected to be present.
 */
package app.core;

public final class LiveStreamInfo {
 public final int streamId;

  public final int userId;

  public final String title;

  public final String description;

  public final String thumbnailUrl;

  public final String category;

  public final int viewerCount;

  public final boolean isLive;

  public final boolean isMature;

  public final String streamerName;

  public final String streamerUsername;

  public final String streamerAvatar;

  public final boolean streamerVerified;

  public final String ownerHint;

  public LiveStreamInfo(int streamId, int userId, String title, String description, String thumbnailUrl,
                        String category, int viewerCount, boolean isLive, boolean isMature, String streamerName,
                        String streamerUsername, String streamerAvatar, boolean streamerVerified, String ownerHint) {
    this.streamId = streamId;
    this.userId = userId;
    this.title = title;
    this.description = description;
    this.thumbnailUrl = thumbnailUrl;
    this.category = category;
    this.viewerCount = viewerCount;
    this.isLive = isLive;
    this.isMature = isMature;
    this.streamerName = streamerName;
    this.streamerUsername = streamerUsername;
    this.streamerAvatar = streamerAvatar;
    this.streamerVerified = streamerVerified;
    this.ownerHint = ownerHint;
  }

  @Override
  public boolean equals(Object param1Object) {
    // The identity check returns true before any field is read, so an object equals itself even if
    // a required string is null.
    if (this != param1Object) {
      if (!(param1Object instanceof LiveStreamInfo))
        return false;
      LiveStreamInfo other = (LiveStreamInfo) param1Object;
      // All fourteen fields are compared. The optional strings go through the null-tolerant
      // areEqual; the rest call equals on this object's value, so that value must not be null.
      if (this.streamId != other.streamId || this.userId != other.userId || !this.title.equals(other.title) || !this.description.equals(other.description) || !Intrinsics.areEqual(this.thumbnailUrl, other.thumbnailUrl) || !this.category.equals(other.category) || this.viewerCount != other.viewerCount || this.isLive != other.isLive || this.isMature != other.isMature || !this.streamerName.equals(other.streamerName) || !this.streamerUsername.equals(other.streamerUsername) || !Intrinsics.areEqual(this.streamerAvatar, other.streamerAvatar) || this.streamerVerified != other.streamerVerified || !Intrinsics.areEqual(this.ownerHint, other.ownerHint))
        return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Polynomial hash with multiplier 31, taken over the fields in declaration order and seeded
    // with streamId times 31. Each helper call folds one more field into the running value.
    int j = Integer.hashCode(this.streamId) * 31;
    int i = HashHelper.mixString(
            HashHelper.mixString(
                    HashHelper.mixInt(this.userId, j, 31), 31, this.title), 31, this.description);

    // Nullable strings are folded in inline and count as 0 when null. For example, with a null
    // thumbnail this step reduces to i*31 before category is mixed in.
    String str1 = this.thumbnailUrl;
    i = HashHelper.mixString((i + (str1 == null ? 0 : str1.hashCode())) * 31, 31, this.category);
    i = HashHelper.mixString(
            HashHelper.mixString(
                    CommonUtils.hashBoolean(
                            CommonUtils.hashBoolean(
                                    HashHelper.mixInt(this.viewerCount, i, 31), 31, this.isLive), 31, this.isMature), 31, this.streamerName), 31, this.streamerUsername);
    str1 = this.streamerAvatar;
    j = CommonUtils.hashBoolean((i + (str1 == null ? 0 : str1.hashCode())) * 31, 31, this.streamerVerified);
    str1 = this.ownerHint;
    // ownerHint is added last with no further multiply. Because hashing uses the same fields as
    // equals, equal records hash alike.
    return j + (str1 != null ? str1.hashCode() : 0);
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = AppHelpers2.buildSequence("LiveStream(id=", this.streamId, ", userId=", this.userId, ", title=");
    AppHelpers5.appendAll4(stringBuilder, this.title, ", description=", this.description, ", thumbnail=");
    AppHelpers5.appendAll4(stringBuilder, this.thumbnailUrl, ", category=", this.category, ", viewerCount=");
    HashHelper.appendIntBoolPair(this.viewerCount, ", isLive=", ", isMature=", stringBuilder, this.isLive);
    DrawableFactory.appendBoolAndStrings(stringBuilder, this.isMature, ", streamerName=", this.streamerName, ", streamerUsername=");
    AppHelpers5.appendAll4(stringBuilder, this.streamerUsername, ", streamerAvatar=", this.streamerAvatar, ", streamerVerified=");
    // A null ownerHint prints as the text null, since StringBuilder.append writes a null String
    // that way.
    stringBuilder.append(this.streamerVerified).append(", ownerHint=").append(this.ownerHint).append(")");
    return stringBuilder.toString();
  }
}
