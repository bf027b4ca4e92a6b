package app.core;

/** A target row of the share picker's list (the headers are {@link TitleHeader} rows). */
public final class TargetItem extends ShopEvent {
    public final ShareTarget item;

    public TargetItem(ShareTarget item) {
        item.getClass();
        this.item = item;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof TargetItem && ((TargetItem) obj).item.equals(item));
    }

    @Override
    public int hashCode() {
        return item.hashCode();
    }

    @Override
    public String toString() {
        return "Target(item=" + item + ")";
    }
}
