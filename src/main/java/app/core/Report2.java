/*
 * Immutable report entry exposed through ItemDescriptor, with value equality over all four fields.
 * The getters use different names for the fields: getVersion returns id, getName meta, getSummary
 * reason and getSource title.
 */
package app.core;

public final class Report2 extends ItemDescriptor {
    public final int id;
    public final String title;
    public final String meta;
    public final String reason;

    /**
     * id comes last here; all three strings must be non-null because equals and hashCode call
     * methods on them.
     */
    public Report2(String title, String meta, String reason, int id) {
        this.id = id;
        this.title = title;
        this.meta = meta;
        this.reason = reason;
    }

    @Override // app.core.ItemDescriptor
    public final int getVersion() {
        return this.id;
    }

    @Override // app.core.ItemDescriptor
    public final String getName() {
        return this.meta;
    }

    @Override // app.core.ItemDescriptor
    public final String getSummary() {
        return this.reason;
    }

    @Override // app.core.ItemDescriptor
    public final String getSource() {
        return this.title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Report2)) {
            return false;
        }
        Report2 report2 = (Report2) obj;
        return this.id == report2.id && this.title.equals(report2.title) && this.meta.equals(report2.meta) && this.reason.equals(report2.reason);
    }

    @Override
    public final int hashCode() {
        // id, title and meta are folded with factor 31, then reason's hash is added unmultiplied.
        return this.reason.hashCode() + HashHelper.combineString(HashHelper.combineString(Integer.hashCode(this.id) * 31, 31, this.title), 31, this.meta);
    }

    @Override
    public final String toString() {
        // The text starts with Report(, not the class name.
        StringBuilder builder = AppHelpers5.newBuilderFive(this.id, "Report(id=", ", title=", this.title, ", meta=");
        return BuilderHelpers.appendAndClose(builder, this.meta, ", reason=", this.reason, ")");
    }
}
