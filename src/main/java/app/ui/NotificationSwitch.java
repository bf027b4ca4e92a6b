/*
 * A value object for one notification switch that compares by all five fields: key, name, enabled,
 * direction and serverSwitchable. equals and hashCode cover exactly these fields, so equal
 * switches hash alike in sets and maps.
 */
package app.ui;
import app.core.HashUtils;

public final class NotificationSwitch {
    public final String key;
    public final String name;
    public final boolean enabled;
    public final String direction;
    public final boolean serverSwitchable;

    public NotificationSwitch(String key, String name, String direction, boolean enabled, boolean serverSwitchable) {
        this.key = key;
        this.name = name;
        this.enabled = enabled;
        this.direction = direction;
        this.serverSwitchable = serverSwitchable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationSwitch notificationSwitch)) {
            return false;
        }
        // String fields are compared with equals on this side, so a null key, name or direction
        // here throws NullPointerException.
        return this.key.equals(notificationSwitch.key) && this.name.equals(notificationSwitch.name) && this.enabled == notificationSwitch.enabled && this.direction.equals(notificationSwitch.direction) && this.serverSwitchable == notificationSwitch.serverSwitchable;
    }

    @Override
    public final int hashCode() {
        // Folds key, name, enabled and direction in that order with the multiplier 31, then adds
        // serverSwitchable's hash unmultiplied.
        return Boolean.hashCode(this.serverSwitchable) + HashUtils.combineHash(StringUtil.hashBoolean(HashUtils.combineHash(this.key.hashCode() * 31, 31, this.name), 31, this.enabled), 31, this.direction);
    }

    @Override
    public final String toString() {
        // The printed labels differ from the field names: enabled prints as gesetzt, direction as
        // richtung.
        StringBuilder sb = new StringBuilder("Notschalter(key=");
        sb.append(this.key);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", gesetzt=");
        sb.append(this.enabled);
        sb.append(", richtung=");
        sb.append(this.direction);
        sb.append(", serverSchaltbar=");
        sb.append(this.serverSwitchable);
        sb.append(")");
        return sb.toString();
    }
}
