/*
 * Immutable value of six string fields. Two instances are equal when every field matches. hashCode
 * and toString are built from the same six fields in declaration order.
 */
package app.core;

public final class CheckResult extends AbstractBaseMarker {
    public final String label;
    public final String state;
    public final String value;
    public final String detail;
    public final String link;
    public final String key;

    public CheckResult(String label, String state, String value, String detail, String link, String key) {
        this.label = label;
        this.state = state;
        this.value = value;
        this.detail = detail;
        this.link = link;
        this.key = key;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CheckResult)) {
            return false;
        }
        CheckResult checkResult = (CheckResult) other;
        // Every field is compared with equals, so all six must be non-null for comparison to work.
        return this.label.equals(checkResult.label) && this.state.equals(checkResult.state) && this.value.equals(checkResult.value) && this.detail.equals(checkResult.detail) && this.link.equals(checkResult.link) && this.key.equals(checkResult.key);
    }

    @Override
    public final int hashCode() {
        // label's hash times 31 is folded with state, value, detail and link through
        // HashUtils.combine, and key's hash is added last.
        int iCombine = HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(this.label.hashCode() * 31, 31, this.state), 31, this.value), 31, this.detail), 31, this.link);
        return this.key.hashCode() + iCombine;
    }

    @Override
    public final String toString() {
        // The text pieces go to the builder helpers in label, state, value, detail, link, key
        // order, opened by "Check(" and closed by ")".
        StringBuilder sbNewBuilder = HashUtils.newBuilder("Check(label=", this.label, ", state=", this.state, ", value=");
        AppHelpers5.appendAll4(sbNewBuilder, this.value, ", detail=", this.detail, ", link=");
        return AppHelpers5.appendFour(sbNewBuilder, this.link, ", key=", this.key, ")");
    }
}
