/*
 * Immutable description of one configurable setting: its key, label, description, current value
 * and type, a list of options, critical and editable flags, a safe value and two confirmation
 * texts. equals, hashCode and toString each cover all eleven fields, so equal settings hash alike.
 * equals calls equals on every string field and on the options list of this instance, so none of
 * them may be null.
 */
package app.core;

import java.util.ArrayList;

public final class SettingSwitch extends BaseTarget {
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

    public SettingSwitch(String key, String label, String description, String value, String type, ArrayList options, boolean critical, boolean editable, String safeValue, String confirmExtra, String confirmExtraOn) {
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
        if (!(obj instanceof SettingSwitch)) {
            return false;
        }
        SettingSwitch settingSwitch = (SettingSwitch) obj;
        // The options lists are compared with ArrayList.equals, so the same options in a different
        // order make two settings unequal.
        return this.key.equals(settingSwitch.key) && this.label.equals(settingSwitch.label) && this.description.equals(settingSwitch.description) && this.value.equals(settingSwitch.value) && this.type.equals(settingSwitch.type) && this.options.equals(settingSwitch.options) && this.critical == settingSwitch.critical && this.editable == settingSwitch.editable && this.safeValue.equals(settingSwitch.safeValue) && this.confirmExtra.equals(settingSwitch.confirmExtra) && this.confirmExtraOn.equals(settingSwitch.confirmExtraOn);
    }

    @Override
    public final int hashCode() {
        // The fold starts with key times 31. It then folds label, description, value, type,
        // options, critical, editable, safeValue and confirmExtra with the multiplier 31, and adds
        // confirmExtraOn's hash at the very end. Moving any field changes every hash.
        return this.confirmExtraOn.hashCode() + HashUtils.hashString(HashUtils.hashString(CommonUtils.hashBoolean(CommonUtils.hashBoolean(AppHelpers5.hashListTimes(this.options, HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(this.key.hashCode() * 31, 31, this.label), 31, this.description), 31, this.value), 31, this.type), 31), 31, this.critical), 31, this.editable), 31, this.safeValue), 31, this.confirmExtra);
    }

    @Override
    public final String toString() {
        // The dump prints the fields in declaration order, and options appears in ArrayList's
        // bracketed toString form.
        StringBuilder sbT = HashUtils.startBuilder("Schalter(key=", this.key, ", label=", this.label, ", description=");
        AppHelpers5.appendAll4(sbT, this.description, ", value=", this.value, ", type=");
        sbT.append(this.type);
        sbT.append(", options=");
        sbT.append(this.options);
        sbT.append(", critical=");
        CommonUtils.appendBoolPairs(sbT, this.critical, ", editable=", this.editable, ", safeValue=");
        AppHelpers5.appendAll4(sbT, this.safeValue, ", confirmExtra=", this.confirmExtra, ", confirmExtraOn=");
        return ViewUtils.appendAndFinish(sbT, this.confirmExtraOn, ")");
    }
}
