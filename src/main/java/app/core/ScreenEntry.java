/*
 * Immutable value type for one screen entry: id, title, icon, optional web URL, group and an
 * allowed flag. Equality and hashing cover all six fields. webUrl is the only field compared
 * null-safely. The other strings are compared with equals, so a null in them throws when equals or
 * hashCode reaches it.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenEntry {
    public final String screenId;
    public final String title;
    public final String icon;
    public final String webUrl;
    public final String group;
    public final boolean allowed;

    public ScreenEntry(String str, String str2, String str3, String str4, String str5, boolean allowed) {
        this.screenId = str;
        this.title = str2;
        this.icon = str3;
        this.webUrl = str4;
        this.group = str5;
        this.allowed = allowed;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScreenEntry)) {
            return false;
        }
        ScreenEntry screenEntry = (ScreenEntry) other;
        return this.screenId.equals(screenEntry.screenId) && this.title.equals(screenEntry.title) && this.icon.equals(screenEntry.icon) && Intrinsics.areEqual(this.webUrl, screenEntry.webUrl) && this.group.equals(screenEntry.group) && this.allowed == screenEntry.allowed;
    }

    @Override
    public final int hashCode() {
        // The hash chains the fields in declaration order through HashUtils.mixString with
        // multiplier 31. A null webUrl counts as 0, and allowed is added last.
        int hash = HashUtils.mixString(HashUtils.mixString(this.screenId.hashCode() * 31, 31, this.title), 31, this.icon);
        String str = this.webUrl;
        int hash2 = HashUtils.mixString((hash + (str == null ? 0 : str.hashCode())) * 31, 31, this.group);
        return Boolean.hashCode(this.allowed) + hash2;
    }

    @Override
    public final String toString() {
        // The labels in the output are its own words (Schirm, titel, web, gruppe, erlaubt), not
        // the field names.
        StringBuilder builder = HashUtils.startBuilder("Schirm(id=", this.screenId, ", titel=", this.title, ", icon=");
        AppHelpers5.appendAll4(builder, this.icon, ", web=", this.webUrl, ", gruppe=");
        return DrawableFactory.finishBuilder(builder, this.group, ", erlaubt=", this.allowed, ")");
    }
}
