/*
 * Value object for one selectable choice: a label, an active flag, a colour and an optional click
 * action, with equality and hash over all four.
 */
package app.ui;
import app.core.ClickAction;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ChoiceItem {
    public final boolean active;
    public final int color;
    public final ClickAction onClick;
    public final String label;

    public ChoiceItem(String label, boolean active, int color, ClickAction onClick) {
        this.label = label;
        this.active = active;
        this.color = color;
        this.onClick = onClick;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChoiceItem) {
                ChoiceItem choiceItem = (ChoiceItem) obj;
                // label must be non-null for equals and hashCode. onClick is compared with
                // areEqual, so two null actions count as equal.
                if (this.label.equals(choiceItem.label) && this.active == choiceItem.active && this.color == choiceItem.color && Intrinsics.areEqual(this.onClick, choiceItem.onClick)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hash = HashUtils.addBoolean(this.label.hashCode() * 31, 31, this.active);
        int combined = (hash + this.color) * 31;
        ClickAction function0 = this.onClick;
        // A null onClick adds 0 to the hash.
        return combined + (function0 == null ? 0 : function0.hashCode());
    }

    public final String toString() {
        return "Wahl(label=" + this.label + ", aktiv=" + this.active + ", farbe=" + this.color + ", onClick=" + this.onClick + ")";
    }
}
