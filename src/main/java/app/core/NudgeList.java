package app.core;

import java.util.List;

/** The nudges answer: at most five entries, and whether the user has switched nudges off. */
public final class NudgeList {
    public final List<Nudge> items;
    public final boolean hidden;

    public NudgeList(List<Nudge> items, boolean hidden) {
        this.items = items;
        this.hidden = hidden;
    }
}
