/*
 * Builds a description that starts with b= and adds label and : through appendLabel when label is
 * set. It then passes that to formatLines with \r\n and count.
 */
package app.core;

public final class LabeledLine
        extends DescribedValue {

    public String label;
    public int count;

    @Override
    public String describe() {

        StringBuilder sb = ViewUtils.toBuilder(
                        label != null ? ViewUtils.appendLabel(new StringBuilder("b="), label, ":") : "b="
                );

        return ViewUtils.formatLines(sb, "\r\n", count);
    }
}
