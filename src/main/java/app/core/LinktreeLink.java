/*
 * Immutable value type for one link entry, holding its text, icon, ordering, flags and counters.
 * equals, hashCode and toString all use the same twelve fields. As a result, two links built from
 * the same data compare equal, hash alike and print alike.
 */
package app.core;

public final class LinktreeLink {
    public final int categoryId;
    public final int clickCount;
    public final String description;
    public final int displayOrder;
    public final int id;
    public final String iconType;
    public final String iconValue;
    public final boolean isActive;
    public final boolean isPinned;
    public final boolean showClickCount;
    public final String title;
    public final String url;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinktreeLink)) {
            return false;
        }
        LinktreeLink linktreeLink = (LinktreeLink) obj;
        // The string fields are compared by calling equals on this object's values, so they must
        // not be null. The primitive fields compare by value.
        return this.id == linktreeLink.id && this.title.equals(linktreeLink.title) && this.url.equals(linktreeLink.url) && this.description.equals(linktreeLink.description) && this.iconType.equals(linktreeLink.iconType) && this.iconValue.equals(linktreeLink.iconValue) && this.displayOrder == linktreeLink.displayOrder && this.isActive == linktreeLink.isActive && this.isPinned == linktreeLink.isPinned && this.clickCount == linktreeLink.clickCount && this.categoryId == linktreeLink.categoryId && this.showClickCount == linktreeLink.showClickCount;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order that equals checks them, each step using factor 31
        // and starting from id. The five strings come first, then displayOrder and the two flags.
        int hashString = HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(Integer.hashCode(this.id) * 31, 31, this.title), 31, this.url), 31, this.description), 31, this.iconType), 31, this.iconValue);
        int hashBoolean = CommonUtils.hashBoolean(CommonUtils.hashBoolean(HashUtils.hashInt(this.displayOrder, hashString, 31), 31, this.isActive), 31, this.isPinned);
        // clickCount and categoryId are folded last, and the Boolean hash of showClickCount is
        // added at the end. Every field that equals compares also feeds the hash, so equal links
        // give equal hashes.
        return Boolean.hashCode(this.showClickCount) + HashUtils.hashInt(this.categoryId, HashUtils.hashInt(this.clickCount, hashBoolean, 31), 31);
    }

    @Override
    public final String toString() {
        // Builds text of the form LinktreeLink(id=…, title=…, …, showClickCount=…), with the
        // labels in field order. Each helper call appends values between the label literals it is
        // given.
        StringBuilder newBuilderFive = AppHelpers5.newBuilderFive(this.id, "LinktreeLink(id=", ", title=", this.title, ", url=");
        AppHelpers5.appendAll4(newBuilderFive, this.url, ", description=", this.description, ", iconType=");
        AppHelpers5.appendAll4(newBuilderFive, this.iconType, ", iconValue=", this.iconValue, ", displayOrder=");
        HashUtils.appendIntAndFlags(this.displayOrder, ", isActive=", ", isPinned=", newBuilderFive, this.isActive);
        DrawableFactory.appendIntAndFlags(this.clickCount, ", clickCount=", ", categoryId=", newBuilderFive, this.isPinned);
        newBuilderFive.append(this.categoryId);
        newBuilderFive.append(", showClickCount=");
        newBuilderFive.append(this.showClickCount);
        newBuilderFive.append(")");
        return newBuilderFive.toString();
    }

    /**
     * Parameters are grouped by type (four ints, five strings, three booleans) rather than in
     * field order. Callers must match positions carefully: displayOrder is the second argument and
     * categoryId the fourth.
     */
    public LinktreeLink(int id, int displayOrder, int clickCount, int categoryId, String title, String url, String description, String iconType, String iconValue, boolean isActive, boolean isPinned, boolean showClickCount) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.description = description;
        this.iconType = iconType;
        this.iconValue = iconValue;
        this.displayOrder = displayOrder;
        this.isActive = isActive;
        this.isPinned = isPinned;
        this.clickCount = clickCount;
        this.categoryId = categoryId;
        this.showClickCount = showClickCount;
    }
}
