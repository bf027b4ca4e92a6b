/*
 * Immutable value holder for one device entry: its identity, platform, creation and last-seen
 * values, network location, naming details, key count, and whether it is active or the current
 * device. Equality, hashing and text output each cover the same fifteen fields, in constructor
 * order.
 */
package app.core;

public final class DeviceRow {

    public final String createdAt;
    public final String deviceClass;
    public final String deviceName;
    public final String geoSource;
    public final int id;
    public final boolean isActive;
    public final boolean isCurrent;
    public final int keyCount;
    public final String label;
    public final String lastSeenAt;
    public final String location;
    public final String nameKey;
    public final String platform;
    public final String uuid;
    public final String ip;
    /**
     * No argument is checked, so string fields may be null here, although equals dereferences this
     * row's strings.
     */
    public DeviceRow(int id, String uuid, String label, String platform, String createdAt, String lastSeenAt, boolean isActive, String ip, String location, String geoSource, String deviceClass, String deviceName, String nameKey, int keyCount, boolean isCurrent) {
        this.id = id;
        this.uuid = uuid;
        this.label = label;
        this.platform = platform;
        this.createdAt = createdAt;
        this.lastSeenAt = lastSeenAt;
        this.isActive = isActive;
        this.ip = ip;
        this.location = location;
        this.geoSource = geoSource;
        this.deviceClass = deviceClass;
        this.deviceName = deviceName;
        this.nameKey = nameKey;
        this.keyCount = keyCount;
        this.isCurrent = isCurrent;
    }
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null, so comparing to null returns false rather than
        // throwing.
        if (!(obj instanceof DeviceRow)) {
            return false;
        }
        DeviceRow row = (DeviceRow) obj;
        // Compares every field: ints and booleans by value, and strings by content, with
        // String.equals called on this row's value.
        return this.id == row.id && this.uuid.equals(row.uuid) && this.label.equals(row.label) && this.platform.equals(row.platform) && this.createdAt.equals(row.createdAt) && this.lastSeenAt.equals(row.lastSeenAt) && this.isActive == row.isActive && this.ip.equals(row.ip) && this.location.equals(row.location) && this.geoSource.equals(row.geoSource) && this.deviceClass.equals(row.deviceClass) && this.deviceName.equals(row.deviceName) && this.nameKey.equals(row.nameKey) && this.keyCount == row.keyCount && this.isCurrent == row.isCurrent;
    }
    @Override
    public final int hashCode() {
        // Seeds with the id times 31 (id 7 gives 217), folds each following field in through the
        // helpers with multiplier 31, and adds the hash of isCurrent last without a further
        // multiply.
        return Boolean.hashCode(this.isCurrent) + HashHelper.combineInt(this.keyCount, HashHelper.combine(HashHelper.combine(HashHelper.combine(HashHelper.combine(HashHelper.combine(HashHelper.combine(CommonUtils.hashBoolean(HashHelper.combine(HashHelper.combine(HashHelper.combine(HashHelper.combine(HashHelper.combine(Integer.hashCode(this.id) * 31, 31, this.uuid), 31, this.label), 31, this.platform), 31, this.createdAt), 31, this.lastSeenAt), 31, this.isActive), 31, this.ip), 31, this.location), 31, this.geoSource), 31, this.deviceClass), 31, this.deviceName), 31, this.nameKey), 31);
    }
    @Override
    public final String toString() {
        // Builds text like DeviceRow(id=3, uuid=..., isCurrent=true); each helper call appends a
        // value followed by the label of the next field, so labels and values alternate.
        StringBuilder newBuilderFive = AppHelpers5.newBuilderFive(this.id, "DeviceRow(id=", ", uuid=", this.uuid, ", label=");
        AppHelpers5.appendAll4(newBuilderFive, this.label, ", platform=", this.platform, ", createdAt=");
        AppHelpers5.appendAll4(newBuilderFive, this.createdAt, ", lastSeenAt=", this.lastSeenAt, ", isActive=");
        DrawableFactory.appendBooleanPair(newBuilderFive, this.isActive, ", ip=", this.ip, ", location=");
        AppHelpers5.appendAll4(newBuilderFive, this.location, ", geoSource=", this.geoSource, ", deviceClass=");
        AppHelpers5.appendAll4(newBuilderFive, this.deviceClass, ", deviceName=", this.deviceName, ", nameKey=");
        AppHelpers5.appendMixed(this.keyCount, this.nameKey, ", keyCount=", ", isCurrent=", newBuilderFive);
        return ViewUtils.finishWithBoolean(newBuilderFive, this.isCurrent, ")");
    }
}
