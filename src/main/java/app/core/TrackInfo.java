package app.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TrackInfo {
    public boolean enabled;
    public boolean closed;
    public int count;
    public long lastSeenAt;
    public int slot;
    public boolean hasData;
    public long stateSince;
    /**
     * For a call peer: the wall-clock time (ms) since which decrypting its media fails; 0 while it
     * decrypts (cleared again once a key of the peer is stored).
     */
    public long duration;
    public final String trackName;
    public final int numericId;
    public final long createdAt;
    public String title;
    public String subtitle;

    /**
     * A trackName like "c12_mic" gives numericId 12, and "mic" gives 0. createdAt is wall-clock time
     * at construction.
     */
    public TrackInfo(String str) {
        this.trackName = str;
        // The pattern is anchored at the start, so "xc3_mic" does not match.
        Matcher matcher = Pattern.compile("^c(\\d+)_").matcher(str);
        int i10 = 0;
        // the number after the leading "c" prefix, 0 when absent or not a number
        if (matcher.find()) {
            String group = matcher.group(1);
            if (group != null) {
                Integer parsed = NumberParser.toIntOrNull(10, group);
                if (parsed != null) {
                    i10 = parsed;
                }
            }
        }
        this.numericId = i10;
        this.createdAt = System.currentTimeMillis();
        this.title = "";
        this.subtitle = "";
    }
}
