package app.core;

/**
 * One entry of the place-moments "nudges" list: its kind ("type"), the person it is about, the
 * moment it points to (moment_id, 0 when none), the text key the label is built from, and the
 * day and year counts the text uses.
 */
public final class Nudge {
    public final String kind;
    public final PersonRef person;
    public final int routeId;
    public final String textKey;
    public final int days;
    public final int years;

    public Nudge(String kind, PersonRef person, int routeId, String textKey, int days, int years) {
        this.kind = kind;
        this.person = person;
        this.routeId = routeId;
        this.textKey = textKey;
        this.days = days;
        this.years = years;
    }
}
