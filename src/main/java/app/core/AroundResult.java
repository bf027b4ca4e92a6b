/*
 * Immutable result of loading messages around an anchor. It holds the message window, whether the
 * anchor was found, the anchor id, and whether more messages exist before or after the window.
 * equals and hashCode both use all five fields, so two results are equal exactly when every field
 * matches.
 */
package app.core;

import java.util.List;

public final class AroundResult {
    public final List messages;
    public final boolean found;
    public final int anchorId;
    public final boolean hasOlder;
    public final boolean hasNewer;
    /**
     * Argument order is messages, found, anchorId, hasOlder, hasNewer.
     */
    public AroundResult(List list, boolean z, int i, boolean z2, boolean z3) {
        this.messages = list;
        this.found = z;
        this.anchorId = i;
        this.hasOlder = z2;
        this.hasNewer = z3;
    }
    @Override public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        AroundResult aroundResult;
        if (other instanceof AroundResult) {
            aroundResult = (AroundResult) other;
            // Messages are compared with List.equals, so both element order and element equality
            // matter.
            if (this.messages.equals(aroundResult.messages) && this.found == aroundResult.found && this.anchorId == aroundResult.anchorId && this.hasOlder == aroundResult.hasOlder && this.hasNewer == aroundResult.hasNewer) {
                return true;
            }
        }
        return false;
    }
    @Override public int hashCode() {
        // Each field is folded in with a factor of 31, over the same fields equals compares,
        // keeping hashCode consistent with equals.
        int result = this.messages.hashCode();
        result = result * 31 + Boolean.hashCode(this.found);
        result = result * 31 + Integer.hashCode(this.anchorId);
        result = result * 31 + Boolean.hashCode(this.hasOlder);
        return result * 31 + Boolean.hashCode(this.hasNewer);
    }
    @Override public String toString(){
        final StringBuilder sb = new StringBuilder("AroundResult(messages=");
        sb.append(this.messages);
        sb.append(", found=");
        sb.append(this.found);
        sb.append(", anchorId=");
        // The remaining fields are appended by helpers using the labels passed here, and the
        // output is closed with ")".
        HashUtils.appendIntAndBoolean(this.anchorId, ", hasOlder=", ", hasNewer=", sb, this.hasOlder);
        return ViewUtils.appendBooleanAndSuffix(sb, this.hasNewer, ")");
    }
}
