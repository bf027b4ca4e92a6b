/*
 * Renders a duration as its millis value, a space, the optional label and then the unit's own
 * text, and clones it with a separate copy of the unit.
 */
package app.ui;

public final class LabeledDuration extends DurationBase {
    public long millis;
    public String label;
    public TimeUnit unit;

    @Override
    public final String render() {
        String string = BooleanHashUtils.append(Long.toString(millis), " ");
        if (label != null) {
            StringBuilder builder = AppUtils2.newStringBuilder(string);
            String str = label;
            string = builder.append(str).toString();
        }
        // unit must be non-null here, although clone() accepts a null unit. Example: 250 with
        // label ms gives "250 ms" followed directly by unit.render().
        string = string.concat(unit.render());
        return string;
    }

    @Override
    public final Object clone() {
        LabeledDuration d = (LabeledDuration) super.clone();
        if (unit != null) {
            d.unit = (TimeUnit) unit.clone();
        }
        return d;
    }
}
