/*
 * Value type for one checklist entry made of a key, a label and a required flag, with equality,
 * hashing and text built from all three.
 */
package app.core;

public final class ImprintCheckItem {

    public final String key;
    public final boolean required;
    public final String label;

    public ImprintCheckItem(String key, String label, boolean required) {
        this.key = key;
        this.required = required;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImprintCheckItem)) {
            return false;
        }
        ImprintCheckItem imprintCheckItem = (ImprintCheckItem) obj;
        // key and label are compared with equals, so a null key on this object throws
        // NullPointerException.
        if (this.key.equals(imprintCheckItem.key) && this.required == imprintCheckItem.required && this.label.equals(imprintCheckItem.label)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The key's hash times 31 is folded with the required flag through HashUtils.hashBoolean
        // and the label's hash is added, so equal items get equal hashes.
        return this.label.hashCode() + HashUtils.hashBoolean(this.key.hashCode() * 31, 31, this.required);
    }

    @Override
    public final String toString() {
        return ViewUtils.finishString(new StringBuilder("ImprintCheckItem(key=").append(this.key).append(", required=").append(this.required).append(", label="), this.label, ")");
    }
}
