package app.core;

import java.util.Collections;
import java.util.List;

/**
 * One card of the admin report lists (Schulungen, Statistik) that CardListAdapter draws: a title
 * with an optional chip and tone, an optional body, report lines, and an optional button.
 */
public final class CardEntry {
    public final String title;
    public final String body;
    public final String chip;
    public final StatusLevel tone;
    public final List<ReportLine> items;
    public final String actionLabel;
    public final Action action;

    public CardEntry(String title, String body, String chip, StatusLevel tone, List<ReportLine> items,
            String actionLabel, Action action) {
        this.title = title;
        this.body = body;
        this.chip = chip;
        this.tone = tone;
        this.items = items;
        this.actionLabel = actionLabel;
        this.action = action;
    }

    /**
     * Kotlin-style defaults: mask bits 2 body, 4 chip, 8 tone, 16 items, 32 actionLabel, 64 action take
     * their default (null, null, NONE, empty, null, null) instead of the given value.
     */
    public CardEntry(String title, String body, String chip, StatusLevel tone, List items, String actionLabel,
            Action action, int mask) {
        this(title,
                (mask & 2) != 0 ? null : body,
                (mask & 4) != 0 ? null : chip,
                (mask & 8) != 0 || tone == null ? StatusLevel.NONE : tone,
                (mask & 16) != 0 || items == null ? Collections.<ReportLine>emptyList() : (List<ReportLine>) items,
                (mask & 32) != 0 ? null : actionLabel,
                (mask & 64) != 0 ? null : action);
    }
}
