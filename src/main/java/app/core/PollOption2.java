/*
 * Holds a poll choice as a value: a label, an active flag, a colour and an optional click action.
 * Equality and hashing cover all four fields.
 */
package app.core;

public final class PollOption2 {
    public final String label;
    public final boolean active;
    public final int color;
    public final Action onClick;

    public PollOption2(String label, boolean active, int color, DeferredAction2 onClick) {
        this.label = label;
        this.active = active;
        this.color = color;
        this.onClick = onClick;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PollOption2)) return false;
        PollOption2 that = (PollOption2) o;
        // The label is dereferenced directly and so is assumed non-null. The action may be null,
        // which is why it is compared with Objects.equals.
        return label.equals(that.label)
            && active == that.active
            && color == that.color
            && java.util.Objects.equals(onClick, that.onClick);
    }

    @Override
    public int hashCode() {
        int result = CommonUtils.hashBoolean(label.hashCode() * 31, 31, active);
        result = IntHashing.combine(color, result, 31);
        // When the action is absent it adds 0, so two options without actions hash alike if their
        // other fields match.
        return result + (onClick != null ? onClick.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Wahl(label=" + label + ", aktiv=" + active + ", farbe=" + color + ", onClick=" + onClick + ")";
    }
}
