/*
 * Holds one update record with a version name and code, primary and fallback download URLs, a wave
 * number, a critical flag and a SHA-256 string. Equality compares all seven fields. hashCode and
 * toString combine the same fields through helper methods.
 */
package app.ui;
import app.core.CoreUtils;
import app.core.HashUtils;

public final class UpdateInfo {
   public final String versionName;
   public final int versionCode;
   public final String downloadUrl;
   public final String downloadUrlFallback;
   public final int wave;
   public final boolean isCritical;

   /**
    * Parameter order differs from field order: versionCode and wave come first, and isCritical
    * comes last.
    */
   public UpdateInfo(int versionCode, int wave, String versionName, String downloadUrl, String downloadUrlFallback,
         String sha256, boolean isCritical) {
      this.versionName = versionName;
      this.versionCode = versionCode;
      this.downloadUrl = downloadUrl;
      this.downloadUrlFallback = downloadUrlFallback;
      this.wave = wave;
      this.isCritical = isCritical;
      this.sha256 = sha256;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UpdateInfo)) {
         return false;
      } else {
         UpdateInfo info = (UpdateInfo) other;
         // equals is called on versionName and downloadUrlFallback, so this object needs them
         // non-null. downloadUrl and sha256 go through CoreUtils.areEqual instead.
         return this.versionName.equals(info.versionName)
               && this.versionCode == info.versionCode
               && CoreUtils.areEqual(this.downloadUrl, info.downloadUrl)
               && this.downloadUrlFallback.equals(info.downloadUrlFallback)
               && this.wave == info.wave
               && this.isCritical == info.isCritical
               && CoreUtils.areEqual(this.sha256, info.sha256);
      }
   }

   @Override
   public final int hashCode() {
      // Fields are folded in the same order as equals, with 31 passed to each helper. sha256 is
      // added last, counting as 0 when null, so objects that are equal produce the same hash.
      int base = this.versionName.hashCode();
      int hash = HashUtils.mixString(HashUtils.mixString(HashUtils.mixInt(this.versionCode, base * 31, 31), 31,
            this.downloadUrl), 31, this.downloadUrlFallback);
      hash = BooleanHashUtils.mixBoolean(HashUtils.mixInt(this.wave, hash, 31), 31, this.isCritical);
      String sha256 = this.sha256;
      return hash + (sha256 == null ? 0 : sha256.hashCode());
   }

   @Override
   public final String toString() {
      StringBuilder builder = AppUtils2.buildStringBuilder(this.versionCode, "UpdateInfo(versionName=",
            this.versionName, ", versionCode=", ", downloadUrl=");
      HttpUrls.appendStrings(builder, this.downloadUrl, ", downloadUrlFallback=", this.downloadUrlFallback,
            ", wave=");
      HashUtils.appendFields(this.wave, ", isCritical=", ", sha256=", builder, this.isCritical);
      return AppUtils2.appendString(builder, this.sha256, ")");
   }

   /**
    * Declared after the methods but assigned in the constructor like the other fields. It may be
    * null, which hashCode counts as 0.
    */
   public final String sha256;
}
