package app.core;

import java.util.Collections;
import java.util.List;

/**
 * One card of an admin report list (security, moderation desk): title, subtitle, details,
 * badge text with its severity, and the actions offered. The int of the constructor is the
 * Kotlin default mask: a set bit 4 gives severity NEUTRAL, bit 5 an empty action list.
 */
public final class ReportSection {
    public final String title;
    public final String subtitle;
    public final String details;
    public final String badge;
    public final Severity3 severity;
    public final List actions;

    public ReportSection(String title, String subtitle, String details, String badge, Severity3 severity,
            List actions) {
        this.title = title;
        this.subtitle = subtitle;
        this.details = details;
        this.badge = badge;
        this.severity = severity;
        this.actions = actions;
    }

    public ReportSection(String title, String subtitle, String details, String badge, Severity3 severity,
            List actions, int mask) {
        this(title, subtitle, details, badge,
                (mask & 16) != 0 && severity == null ? Severity3.NEUTRAL : severity,
                (mask & 32) != 0 && actions == null ? Collections.emptyList() : actions);
    }

    @Override
    public String toString() {
        return "ReportSection(title=" + title + ", subtitle=" + subtitle + ", details=" + details
                + ", badge=" + badge + ", severity=" + severity + ", actions=" + actions + ")";
    }
}
