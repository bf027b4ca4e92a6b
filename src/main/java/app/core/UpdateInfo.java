/*
 * Describes an available update: version name and code, primary and fallback download URLs, wave,
 * a critical flag and an optional sha256. Equality and hashing cover all seven fields. downloadUrl
 * is checked for null on construction, while sha256 may be null and then hashes as 0.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateInfo {
    public final String downloadUrl;
    public final String downloadUrlFallback;
    public final boolean isCritical;
    public final String sha256;
    public final int versionCode;
    public final String versionName;
    public final int wave;

    public UpdateInfo(int versionCode, int wave, String versionName, String downloadUrl, String downloadUrlFallback, String sha256, boolean isCritical) {
        // getClass() throws NullPointerException on a null downloadUrl, so it is rejected up
        // front. versionName and downloadUrlFallback are not checked here, even though equals and
        // hashCode call methods on them.
        downloadUrl.getClass();
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.downloadUrl = downloadUrl;
        this.downloadUrlFallback = downloadUrlFallback;
        this.wave = wave;
        this.isCritical = isCritical;
        this.sha256 = sha256;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateInfo)) {
            return false;
        }
        UpdateInfo updateInfo = (UpdateInfo) obj;
        // downloadUrl and sha256 are compared null-safely with Intrinsics.areEqual; versionName
        // and downloadUrlFallback use equals directly.
        if (!this.versionName.equals(updateInfo.versionName) || this.versionCode != updateInfo.versionCode || !Intrinsics.areEqual(this.downloadUrl, updateInfo.downloadUrl) || !this.downloadUrlFallback.equals(updateInfo.downloadUrlFallback) || this.wave != updateInfo.wave || this.isCritical != updateInfo.isCritical || !Intrinsics.areEqual(this.sha256, updateInfo.sha256)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.versionName.hashCode() * 31;
        // The hash folds versionName, versionCode, downloadUrl and downloadUrlFallback with
        // multiplier 31, then wave and isCritical, and finally adds sha256's hash.
        int urlsHash = HashUtils.combineHash(HashUtils.combineHash(HashUtils.combineIntHash(this.versionCode, hashCode, 31), 31, this.downloadUrl), 31, this.downloadUrlFallback);
        int flagsHash = CommonUtils.hashBoolean(HashUtils.combineIntHash(this.wave, urlsHash, 31), 31, this.isCritical);
        String str = this.sha256;
        return flagsHash + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        // The builder starts with versionName and versionCode, then the URLs, then wave and
        // isCritical, and sha256 is appended last.
        StringBuilder n = ViewUtils.startBuilder(this.versionCode, "UpdateInfo(versionName=", this.versionName, ", versionCode=", ", downloadUrl=");
        AppHelpers5.appendAll4(n, this.downloadUrl, ", downloadUrlFallback=", this.downloadUrlFallback, ", wave=");
        HashUtils.appendIntAndBoolean(this.wave, ", isCritical=", ", sha256=", n, this.isCritical);
        return ViewUtils.finishBuilder(n, this.sha256, ")");
    }
}
