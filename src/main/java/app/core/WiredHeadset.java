/*
 * A value entry for a wired headset whose name is always "Wired Headset". Since equals compares
 * only names, any two instances are equal, and all share one hashCode.
 */
package app.core;

public final class WiredHeadset extends BaseEntry2 {
    public final String name;

    public WiredHeadset() {
        this.name = "Wired Headset";
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof WiredHeadset) {
                final WiredHeadset wiredHeadset = (WiredHeadset)o;
                if (this.name.equals(wiredHeadset.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        // Builds the text from the prefix, the name and a closing parenthesis.
        return AppHelpers5.appendCharAndString(new StringBuilder("WiredHeadset(name="), this.name, ')');
    }
}
