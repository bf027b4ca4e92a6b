package app.core;

import java.util.List;

/**
 * One security report ("meldung" of wache_meldung.php) as the report dialog shows it: id and time,
 * level, title, source and text lines; the assessment (verdict, reasons, suggested action, the
 * files concerned, the number of possible outcomes, its kind); the decision already taken (or
 * null); the ids of the user's Android passkeys; and whether it is a test report. The id is what
 * the follow-up requests send as "m", which is why it is also called mode.
 */
public final class CampaignSettings {
    public final String id;
    public final String mode;
    public final String time;
    public final String level;
    public final String title;
    public final String source;
    public final List<String> lines;
    public final String verdict;
    public final List<String> reasons;
    public final String action;
    public final List<ReportFile> files;
    public final int possibleCount;
    public final String kind;
    public final String decision;
    public final List<String> keyHashes;
    public final boolean test;

    public CampaignSettings(String id, String time, String level, String title, String source, List<String> lines,
                            String verdict, List<String> reasons, String action, List<ReportFile> files,
                            int possibleCount, String kind, String decision, List<String> keyHashes, boolean test) {
        this.id = id;
        this.mode = id;
        this.time = time;
        this.level = level;
        this.title = title;
        this.source = source;
        this.lines = lines;
        this.verdict = verdict;
        this.reasons = reasons;
        this.action = action;
        this.files = files;
        this.possibleCount = possibleCount;
        this.kind = kind;
        this.decision = decision;
        this.keyHashes = keyHashes;
        this.test = test;
    }
}
