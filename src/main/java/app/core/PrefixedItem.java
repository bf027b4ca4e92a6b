/*
 * Wraps a FeatureItem under a name formed by prefixing "f:" to its item's id, and carries two
 * extra flags.
 */
package app.core;

public final class PrefixedItem extends NamedBase {

    public final FeatureItem source;
    public final boolean flagC;
    public final boolean flagD;

    public PrefixedItem(FeatureItem featureItem, boolean flagC, boolean flagD) {
        super("f:".concat(featureItem.item.id));
        this.source = featureItem;
        this.flagC = flagC;
        this.flagD = flagD;
    }
}
