/*
 * Label text that is the count followed by the suffix when the suffix is set: count 3 with suffix
 * " new" gives "3 new", and a null suffix gives "3".
 */
package app.core;

public final class CountLabel extends FieldEqualityBase {

    public String suffix;

    public int count;

    @Override
    public final String describe() {
        String s = "" + Integer.toString(this.count);
        if (this.suffix != null) {
            return ViewUtils.newBuilder(s).append(this.suffix).toString();
        }
        return s;
    }
}
