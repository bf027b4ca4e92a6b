/*
 * Immutable value for one setting: key, label, description, current value, type, options list, two
 * flags and three further strings. equals and hashCode both cover all eleven fields and toString
 * prints them in declaration order, so two instances built from the same data compare equal and
 * hash alike.
 */
package app.ui;

import java.util.ArrayList;
import app.core.HashUtils;

public final class SwitchSetting {
    /**
     * No argument is checked; equals and hashCode call methods on every object field, so each must
     * be non-null or they throw NullPointerException.
     */
    public SwitchSetting(String key, String label, String description, String value, String type, ArrayList options, boolean critical, boolean editable, String safeValue, String confirmExtra, String confirmExtraOn) {
        this.key = key;
        this.label = label;
        this.description = description;
        this.value = value;
        this.type = type;
        this.options = options;
        this.critical = critical;
        this.editable = editable;
        this.safeValue = safeValue;
        this.confirmExtra = confirmExtra;
        this.confirmExtraOn = confirmExtraOn;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SwitchSetting)) {
            return false;
        }
        SwitchSetting switchSetting = (SwitchSetting) obj;
        // Booleans compare with ==, every other field with equals; options uses the list's
        // element-by-element equality.
        return this.key.equals(switchSetting.key) && this.label.equals(switchSetting.label) && this.description.equals(switchSetting.description) && this.value.equals(switchSetting.value) && this.type.equals(switchSetting.type) && this.options.equals(switchSetting.options) && this.critical == switchSetting.critical && this.editable == switchSetting.editable && this.safeValue.equals(switchSetting.safeValue) && this.confirmExtra.equals(switchSetting.confirmExtra) && this.confirmExtraOn.equals(switchSetting.confirmExtraOn);
    }

    @Override
    public final int hashCode() {
        // Follows the multiply-by-31 chain in field order starting from key, passing each hash
        // through the combine helpers and adding confirmExtraOn's hash last; any field added to
        // equals must also join this chain to keep equal objects hashing alike.
        int hash = HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(this.key.hashCode() * 31, 31, this.label), 31, this.description), 31, this.value), 31, this.type);
        ArrayList arrayList = this.options;
        return this.confirmExtraOn.hashCode() + HashUtils.combine(HashUtils.combine(BooleanHashUtils.combine(BooleanHashUtils.combine(HttpUrls.combine(arrayList, hash, 31), 31, this.critical), 31, this.editable), 31, this.safeValue), 31, this.confirmExtra);
    }

    @Override
    public final String toString() {
        // Output starts with "Schalter(" and lists fields as name=value pairs in declaration
        // order, ending with ")".
        StringBuilder builder = HashUtils.builderOf("Schalter(key=", this.key, ", label=", this.label, ", description=");
        HttpUrls.appendFields(builder, this.description, ", value=", this.value, ", type=");
        builder.append(this.type);
        builder.append(", options=");
        builder.append(this.options);
        builder.append(", critical=");
        BooleanHashUtils.appendFields(builder, this.critical, ", editable=", this.editable, ", safeValue=");
        HttpUrls.appendFields(builder, this.safeValue, ", confirmExtra=", this.confirmExtra, ", confirmExtraOn=");
        return AppUtils2.appendString(builder, this.confirmExtraOn, ")");
    }

    public final String key;
    public final String label;
    public final String description;
    public final String value;
    public final String type;
    public final ArrayList options;
    public final boolean critical;
    public final boolean editable;
    public final String safeValue;
    public final String confirmExtra;
    public final String confirmExtraOn;
}
