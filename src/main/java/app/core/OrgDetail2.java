/*
 * Immutable snapshot of one organisation page, covering identity, verification, domain join
 * settings, the viewer's role and an approval state with its label, note and apply link. copyWith
 * derives a new snapshot that differs only in the approval fields, and the other fifteen fields
 * are carried over as they are. equals and hashCode cover all sixteen fields, so two snapshots
 * match only if every field does.
 */
package app.core;

public final class OrgDetail2 {
    public final int pageId;
    public final String name;
    public final String kind;
    public final String kindLabel;
    public final String legalName;
    public final boolean verified;
    public final String domain;
    public final String verifyMethod;
    public final boolean joinByDomain;
    public final boolean enabled;
    public final String myRole;
    public final boolean isOwner;
    public final ApprovalState state;
    public final String stateLabel;
    public final String stateNote;
    public final String applyUrl;

    public OrgDetail2(int pageId, String name, String kind, String kindLabel, String legalName, boolean verified, String domain, String verifyMethod, boolean joinByDomain, boolean enabled, String myRole, boolean isOwner, ApprovalState state, String stateLabel, String stateNote, String applyUrl) {
        this.pageId = pageId;
        this.name = name;
        this.kind = kind;
        this.kindLabel = kindLabel;
        this.legalName = legalName;
        this.verified = verified;
        this.domain = domain;
        this.verifyMethod = verifyMethod;
        this.joinByDomain = joinByDomain;
        this.enabled = enabled;
        this.myRole = myRole;
        this.isOwner = isOwner;
        this.state = state;
        this.stateLabel = stateLabel;
        this.stateNote = stateNote;
        this.applyUrl = applyUrl;
    }

    /**
     * Builds a copy with a new approval state; the mask decides whether the given label and note
     * are used or the originals kept.
     */
    public static OrgDetail2 copyWith(OrgDetail2 orgDetail2, ApprovalState state, String label, String note, int mask) {
        int pageId = orgDetail2.pageId;
        String name = orgDetail2.name;
        String kind = orgDetail2.kind;
        String kindLabel = orgDetail2.kindLabel;
        String legalName = orgDetail2.legalName;
        boolean verified = orgDetail2.verified;
        String domain = orgDetail2.domain;
        String verifyMethod = orgDetail2.verifyMethod;
        boolean joinByDomain = orgDetail2.joinByDomain;
        boolean enabled = orgDetail2.enabled;
        String myRole = orgDetail2.myRole;
        boolean isOwner = orgDetail2.isOwner;
        // Bit 8192 set means keep the old stateLabel and ignore the label argument; for example
        // mask 8192 keeps the label but takes the new note.
        if ((mask & 8192) != 0) {
            label = orgDetail2.stateLabel;
        }

        // Bit 16384 works the same way for the note; mask 24576 keeps both, so only the state
        // changes.
        if ((mask & 16384) != 0) {
            note = orgDetail2.stateNote;
        }

        String applyUrl = orgDetail2.applyUrl;
        // The state argument is always used, even when both mask bits are set.
        return new OrgDetail2(pageId, name, kind, kindLabel, legalName, verified, domain, verifyMethod, joinByDomain, enabled, myRole, isOwner, state, label, note, applyUrl);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof OrgDetail2) {
            OrgDetail2 that = (OrgDetail2) other;
            // String fields are compared with equals on this object's values, so they must be
            // non-null; state is compared by identity, which is correct for enum constants.
            return this.pageId == that.pageId && this.name.equals(that.name) && this.kind.equals(that.kind) && this.kindLabel.equals(that.kindLabel) && this.legalName.equals(that.legalName) && this.verified == that.verified && this.domain.equals(that.domain) && this.verifyMethod.equals(that.verifyMethod) && this.joinByDomain == that.joinByDomain && this.enabled == that.enabled && this.myRole.equals(that.myRole) && this.isOwner == that.isOwner && this.state == that.state && this.stateLabel.equals(that.stateLabel) && this.stateNote.equals(that.stateNote) && this.applyUrl.equals(that.applyUrl);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with factor 31, so the hash depends on field
        // order as well as values.
        int result = Integer.hashCode(this.pageId) * 31;
        result = HashUtils.hashString(result, 31, this.name);
        result = HashUtils.hashString(result, 31, this.kind);
        result = HashUtils.hashString(result, 31, this.kindLabel);
        result = HashUtils.hashString(result, 31, this.legalName);
        result = CommonUtils.hashBoolean(result, 31, this.verified);
        result = HashUtils.hashString(result, 31, this.domain);
        result = HashUtils.hashString(result, 31, this.verifyMethod);
        result = CommonUtils.hashBoolean(result, 31, this.joinByDomain);
        result = CommonUtils.hashBoolean(result, 31, this.enabled);
        result = HashUtils.hashString(result, 31, this.myRole);
        result = CommonUtils.hashBoolean(result, 31, this.isOwner);
        // The state hash is added before multiplying by 31, so the stateLabel that follows is
        // combined the same way as in the other steps.
        result = (this.state.hashCode() + result) * 31;
        result = HashUtils.hashString(result, 31, this.stateLabel);
        result = HashUtils.hashString(result, 31, this.stateNote);
        return this.applyUrl.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Builds text starting OrgDetail(pageId=, listing every field in declaration order and
        // ending with a closing parenthesis.
        StringBuilder builder = StringBuilders.newBuilderFive(this.pageId, "OrgDetail(pageId=", ", name=", this.name, ", kind=");
        StringBuilders.appendAll4(builder, this.kind, ", kindLabel=", this.kindLabel, ", legalName=");
        DrawableFactory.appendStringBoolPair(builder, this.legalName, ", verified=", this.verified, ", domain=");
        StringBuilders.appendAll4(builder, this.domain, ", verifyMethod=", this.verifyMethod, ", joinByDomain=");
        CommonUtils.appendBoolPairs(builder, this.joinByDomain, ", enabled=", this.enabled, ", myRole=");
        DrawableFactory.appendStringBoolPair(builder, this.myRole, ", isOwner=", this.isOwner, ", state=");
        builder.append(this.state).append(", stateLabel=").append(this.stateLabel).append(", stateNote=");
        return StringBuilders.appendFour(builder, this.stateNote, ", applyUrl=", this.applyUrl, ")");
    }
}
