/*
 * Value holder for one displayed entry: a required title and chip, four optional strings and two
 * flags. equals, hashCode and toString all cover the same eight fields, so two items built from
 * equal values compare equal and hash alike.
 */
package app.core;

public final class EntryItem extends BaseModel {
    public final String accent;
    public final String body;
    public final ChipStyle chip;
    public final boolean dimmed;
    public final String meta;
    public final String sub;
    public final String title;
    /**
     * titleMono and dimmed are plain flags set once by the constructor; within this class only
     * equals, hashCode and toString read them.
     */
    public final boolean titleMono;

    public EntryItem(String title, boolean titleMono, ChipStyle chip, String sub, String body, String accent, String meta, boolean dimmed) {
        this.title = title;
        this.titleMono = titleMono;
        this.chip = chip;
        this.sub = sub;
        this.body = body;
        this.accent = accent;
        this.meta = meta;
        this.dimmed = dimmed;
    }

    /**
     * title and chip are compared with equals and must be non-null. The other string fields are
     * compared with Intrinsics.areEqual.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof EntryItem) {
                EntryItem other = (EntryItem) obj;
                if (this.title.equals(other.title) && this.titleMono == other.titleMono && this.chip.equals(other.chip) && kotlin.jvm.internal.Intrinsics.areEqual(this.sub, other.sub) && kotlin.jvm.internal.Intrinsics.areEqual(this.body, other.body) && kotlin.jvm.internal.Intrinsics.areEqual(this.accent, other.accent) && kotlin.jvm.internal.Intrinsics.areEqual(this.meta, other.meta) && this.dimmed == other.dimmed) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash follows the usual 31-multiplier chain over the fields equals compares, in
        // constructor order. Null optional strings contribute 0, while a null title or chip throws
        // NullPointerException here, as in equals.
        int titleHash = CommonUtils.hashBoolean(this.title.hashCode() * 31, 31, this.titleMono);
        int i = (this.chip.hashCode() + titleHash) * 31;
        String sub = this.sub;
        int i1 = (i + (sub == null ? 0 : sub.hashCode())) * 31;
        String body = this.body;
        int i2 = (i1 + (body == null ? 0 : body.hashCode())) * 31;
        String accent = this.accent;
        int i3 = (i2 + (accent == null ? 0 : accent.hashCode())) * 31;
        String meta = this.meta;
        int i4 = (i3 + (meta != null ? meta.hashCode() : 0)) * 31;
        return Boolean.hashCode(this.dimmed) + i4;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The text begins with "Entry(" rather than the class name. The two helper calls below
        // append body, accent and meta with their labels, then dimmed and the closing parenthesis,
        // and the second returns the finished string.
        StringBuilder builder = new StringBuilder("Entry(title=");
        builder.append(this.title);
        builder.append(", titleMono=");
        builder.append(this.titleMono);
        builder.append(", chip=");
        builder.append(this.chip);
        builder.append(", sub=");
        builder.append(this.sub);
        builder.append(", body=");
        StringBuilders.appendAll4(builder, this.body, ", accent=", this.accent, ", meta=");
        return DrawableFactory.appendPairs(builder, this.meta, ", dimmed=", this.dimmed, ")");
    }
}
