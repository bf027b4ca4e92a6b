package app.core;

public final class TimedTextValue extends FieldEqualityBase {
    public long timeMillis;
    public CountLabel detail;
    public String suffix;

    @Override
    public final String describe() {
        // The layout is time, a space, the optional suffix, then detail. describe needs detail to be
        // set, while clone accepts a null detail.
        String baseText = Long.toString(this.timeMillis) + " ";

        if (this.suffix != null) {
            baseText = ViewUtils.builderOf(baseText)
                    .append(this.suffix)
                    .toString();
        }

        return baseText.concat(this.detail.describe());
    }

    @Override
    public final Object clone() {
        // Copies detail so the clone's detail can change without affecting this one.
        TimedTextValue node = (TimedTextValue) super.clone();
        CountLabel detailCopy = this.detail;
        if (detailCopy != null) {
            node.detail = (CountLabel) detailCopy.clone();
        }
        return node;
    }
}
