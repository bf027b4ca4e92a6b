package app.core;

/**
 * Moderation-desk actions on a case; the declaration order is relied upon (labels and template
 * categories are chosen by ordinal). op is the value sent as "op"; needsReason marks the
 * actions that are sent only with a reason.
 */
public enum ReportAction {
    NEHMEN("nehmen", false),
    ERLEDIGT("erledigt", false),
    ERLEDIGT_INFO("erledigt_info", false),
    VERWERFEN("verwerfen", false),
    AUSBLENDEN("ausblenden", true),
    VERWARNEN("verwarnen", true),
    WIEDER_OEFFNEN("wieder_oeffnen", false);

    public final String op;
    public final boolean needsReason;

    ReportAction(String op, boolean needsReason) {
        this.op = op;
        this.needsReason = needsReason;
    }
}
