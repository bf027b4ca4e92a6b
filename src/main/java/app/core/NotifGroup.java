/*
 * Groups notifications that share a type class and reference id, together with display data:
 * preview image, icon, text and link. hasUnread scans the group, and equals, hashCode and toString
 * cover all seven fields.
 */
package app.core;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class NotifGroup {

    public final String typeClass;

    public final int referenceId;

    /**
     * Held as the list passed in. Equality uses List.equals, so the same notifications in a
     * different order make groups unequal.
     */
    public final List notifs;

    public final String previewImage;

    public final String icon;

    public final String text;

    public final String linkUrl;

    public NotifGroup(String str, int i, List list, String str2, String str3, String str4, String str5) {
        this.typeClass = str;
        this.referenceId = i;
        this.notifs = list;
        this.previewImage = str2;
        this.icon = str3;
        this.text = str4;
        this.linkUrl = str5;
    }

    /**
     * Returns true at the first element whose isRead is false, and false for an empty list. Every
     * element must be an AppNotification, or the cast throws.
     */
    public final boolean hasUnread() {
        List list = this.notifs;
        if (!list.isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if (!((AppNotification) iterator.next()).isRead) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotifGroup)) {
            return false;
        }
        NotifGroup other = (NotifGroup) obj;
        // typeClass, icon and text must be non-null, because they are compared with equals.
        // previewImage and linkUrl may be null and are compared through Intrinsics.areEqual.
        if (!this.typeClass.equals(other.typeClass) || this.referenceId != other.referenceId || !this.notifs.equals(other.notifs)) {
            return false;
        }
        String str = this.previewImage;
        String str2 = other.previewImage;
        return Intrinsics.areEqual(str, str2) && this.icon.equals(other.icon) && this.text.equals(other.text) && Intrinsics.areEqual(this.linkUrl, other.linkUrl);
    }

    @Override
    public final int hashCode() {
        int i = this.typeClass.hashCode() * 31;
        // notifs is combined in after referenceId, in the same order that equals compares the
        // fields.
        int hash = AppHelpers2.combineHash(HashUtils.hashInt(this.referenceId, i, 31), 31, this.notifs);
        String preview = this.previewImage;
        int hash2 = HashUtils.hashString(HashUtils.hashString((hash + (preview == null ? 0 : preview.hashCode())) * 31, 31, this.icon), 31, this.text);
        String link = this.linkUrl;
        // A null linkUrl adds 0, as a null previewImage does above.
        return hash2 + (link != null ? link.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String str = this.typeClass;
        int i = this.referenceId;
        List list = this.notifs;
        String str2 = this.previewImage;
        String str3 = this.icon;
        String str4 = this.text;
        return "NotifGroup(typeClass=" + str + ", referenceId=" + i + ", notifs=" + list + ", previewImage=" + str2 + ", icon=" + str3 + "" + str4 + ", linkUrl=" + this.linkUrl + ")";
    }
}
