/*
 * Holds one immutable set of feature switches and numeric limits, set once through the constructor
 * and never changed afterwards. equals, hashCode and toString all go over the same eleven fields
 * in declaration order. Two instances built from equal arguments therefore compare equal, hash
 * alike and print alike.
 */
package app.core;

// Feature switches and limits.
public final class Features {
  public final boolean gifEnabled;
  public final String gifProvider;
  public final boolean locationEnabled;
  public final boolean feelingEnabled;
  public final boolean scheduleEnabled;
  public final boolean videoEnabled;
  public final boolean mentionEnabled;
  public final boolean multiImageEnabled;
  public final int maxImages;
  public final int maxVideoMb;
  public final int maxContentLength;

  /**
   * Stores each argument as given; no range check is made here, so a zero or negative limit passes
   * through unchanged to whatever reads it.
   */
  public Features(
      final boolean gifEnabled,
      final String gifProvider,
      final boolean locationEnabled,
      final boolean feelingEnabled,
      final boolean scheduleEnabled,
      final boolean videoEnabled,
      final boolean mentionEnabled,
      final boolean multiImageEnabled,
      final int maxImages,
      final int maxVideoMb,
      final int maxContentLength) {
    this.gifEnabled = gifEnabled;
    this.gifProvider = gifProvider;
    this.locationEnabled = locationEnabled;
    this.feelingEnabled = feelingEnabled;
    this.scheduleEnabled = scheduleEnabled;
    this.videoEnabled = videoEnabled;
    this.mentionEnabled = mentionEnabled;
    this.multiImageEnabled = multiImageEnabled;
    this.maxImages = maxImages;
    this.maxVideoMb = maxVideoMb;
    this.maxContentLength = maxContentLength;
  }

  /**
   * Returns true at once for the same instance. Otherwise it returns true only for another
   * Features whose eleven fields all match; gifProvider is compared with String.equals and the
   * rest with ==.
   */
  public final boolean equals(final Object obj) {
    if (this != obj) {
      if (obj instanceof Features) {
        final Features features = (Features) obj;
        if (gifEnabled == features.gifEnabled && gifProvider.equals(features.gifProvider) && locationEnabled == features.locationEnabled && feelingEnabled == features.feelingEnabled && scheduleEnabled == features.scheduleEnabled && videoEnabled == features.videoEnabled && mentionEnabled == features.mentionEnabled && multiImageEnabled == features.multiImageEnabled && maxImages == features.maxImages && maxVideoMb == features.maxVideoMb && maxContentLength == features.maxContentLength) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Seeds the hash with gifEnabled's hash times 31, then folds in each later field in declaration
   * order through the HashUtils helpers with factor 31. maxContentLength's hash is added last
   * without a factor. Every field that equals compares takes part, so equal objects hash alike.
   */
  public final int hashCode() {
    final int bool;
    final int bool1;
    final int bool2;
    final int bool3;
    final int bool4;
    final int bool5;
    final int e;
    e =
        HashUtils.mixString(
            Boolean.hashCode(gifEnabled) * 31,
            31,
            gifProvider);
    bool =
        HashUtils.mixBoolean(e, 31, locationEnabled);
    bool1=HashUtils.mixBoolean(bool,31,feelingEnabled);
    bool2=HashUtils.mixBoolean(bool1,31,scheduleEnabled);
    bool3=HashUtils.mixBoolean(bool2,31,videoEnabled);
    bool4=HashUtils.mixBoolean(bool3,31,mentionEnabled);
    bool5=HashUtils.mixBoolean(bool4,31,multiImageEnabled);
    final int d = HashUtils.mixInt(maxImages, bool5, 31);
    final int d1 = HashUtils.mixInt(maxVideoMb, d, 31);
    return Integer.hashCode(maxContentLength) + d1;

 }

  /**
   * Builds text of the form Features(gifEnabled=…, …, maxContentLength=…). The ViewUtils calls
   * append the last three int fields with their labels and the closing parenthesis.
   */
  public final String toString() {
    final StringBuilder sb;
    sb =
        new StringBuilder(
            "Features(gifEnabled=");
    sb.append(gifEnabled);
    sb.append(", gifProvider=");
    sb.append(gifProvider);
    sb.append(", locationEnabled=");
    sb.append(locationEnabled).append(", feelingEnabled=").append(feelingEnabled).append(", scheduleEnabled=");
    sb.append(scheduleEnabled).append(", videoEnabled=").append(videoEnabled).append(", mentionEnabled=");
    sb.append(mentionEnabled).append(", multiImageEnabled=").append(multiImageEnabled).append(", maxImages=");
    ViewUtils.appendIntPair(maxImages, maxVideoMb, ", maxVideoMb=", ", maxContentLength=", sb);
    return ViewUtils.appendIntAndBuild(sb, ")", maxContentLength);
  }
}
