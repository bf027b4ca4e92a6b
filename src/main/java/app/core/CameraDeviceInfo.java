/*
 * Immutable pair of a device id and a lens facing. Equality and hashing use both fields, so equal
 * pairs match as map keys or set members.
 */
package app.core;

public final class CameraDeviceInfo {
    public final String deviceId;
    public final LensFacing position;

    public CameraDeviceInfo(String deviceId, LensFacing facing) {
        this.deviceId = deviceId;
        this.position = facing;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CameraDeviceInfo) {
                CameraDeviceInfo that = (CameraDeviceInfo) other;
                return this.deviceId.equals(that.deviceId) && this.position == that.position;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // deviceId must be non-null here and in equals. A null position adds 0, so the hash is
        // then 31 times the id's hash.
        int hash = this.deviceId.hashCode() * 31;
        LensFacing facing = this.position;
        return hash + (facing == null ? 0 : facing.hashCode());
    }

    @Override
    public String toString() {
        return "CameraDeviceInfo(deviceId=" + this.deviceId + ", position=" + this.position + ")";
    }
}
