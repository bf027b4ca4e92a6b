/*
 * Immutable value holding one signed-in session: id, device, platform, app version, IP, last-used
 * and creation times, and whether it is the current session or a web session. equals, hashCode and
 * toString all cover the same nine fields.
 */
package app.core;

public final class DeviceSession {

    public final int id;

    public final String device;

    public final String platform;

    public final String appVersion;

    public final String ip;

    public final String lastUsed;

    public final String createdAt;

    public final boolean isCurrent;

    public final boolean isWeb;

    public DeviceSession(int id, String device, String platform, String appVersion, String ip, String lastUsed, String createdAt, boolean isCurrent, boolean isWeb) {
        this.id = id;
        this.device = device;
        this.platform = platform;
        this.appVersion = appVersion;
        this.ip = ip;
        this.lastUsed = lastUsed;
        this.createdAt = createdAt;
        this.isCurrent = isCurrent;
        this.isWeb = isWeb;
    }

    public final boolean equals(Object obj) {
        // The same reference short-circuits to true. Otherwise every field must match, with
        // strings compared by content.
        if (this != obj) {
            if (obj instanceof DeviceSession) {
                DeviceSession deviceSession = (DeviceSession) obj;
                if (this.id == deviceSession.id && this.device.equals(deviceSession.device) && this.platform.equals(deviceSession.platform) && this.appVersion.equals(deviceSession.appVersion) && this.ip.equals(deviceSession.ip) && this.lastUsed.equals(deviceSession.lastUsed) && this.createdAt.equals(deviceSession.createdAt) && this.isCurrent == deviceSession.isCurrent && this.isWeb == deviceSession.isWeb) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Starts from the id hash times 31 and folds in each string with multiplier 31 through
        // HashUtils, then isCurrent through CommonUtils, and finally adds the isWeb hash. It draws
        // on exactly the fields that equals compares.
        return Boolean.hashCode(this.isWeb) + CommonUtils.hashBoolean(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(Integer.hashCode(this.id) * 31, 31, this.device), 31, this.platform), 31, this.appVersion), 31, this.ip), 31, this.lastUsed), 31, this.createdAt), 31, this.isCurrent);
    }

    public final String toString() {
        // Produces text like DeviceSession(id=3, device=..., platform=..., ..., isCurrent=true,
        // isWeb=false), with fields in declaration order.
        StringBuilder newBuilderFive = AppHelpers5.newBuilderFive(this.id, "DeviceSession(id=", ", device=", this.device, ", platform=");
        AppHelpers5.appendAll4(newBuilderFive, this.platform, ", appVersion=", this.appVersion, ", ip=");
        AppHelpers5.appendAll4(newBuilderFive, this.ip, ", lastUsed=", this.lastUsed, ", createdAt=");
        DrawableFactory.appendStringAndFlag(newBuilderFive, this.createdAt, ", isCurrent=", this.isCurrent, ", isWeb=");
        return ViewUtils.appendBooleanField(newBuilderFive, this.isWeb, ")");
    }
}
