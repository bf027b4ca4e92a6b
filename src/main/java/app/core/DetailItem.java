package app.core;

import java.util.Collections;
import java.util.List;

/**
 * A detail card of the admin list pages (RowAdapter): a title with an optional badge (url text in
 * badgeColor), a muted note, a strip of option chips and an optional button (actionLabel/action).
 */
public final class DetailItem extends AbstractBase {
    public final String title;
    public final String note;
    public final String url;
    public final int badgeColor;
    public final List<PollOption2> options;
    public final String actionLabel;
    public final Action action;

    public DetailItem(String title, String note, String url, int badgeColor, List<PollOption2> options,
                      String actionLabel, Action action) {
        this.title = title;
        this.note = note;
        this.url = url;
        this.badgeColor = badgeColor;
        this.options = options;
        this.actionLabel = actionLabel;
        this.action = action;
    }

    public DetailItem(String title, String note, String url, int badgeColor, List<PollOption2> options) {
        this(title, note, url, badgeColor, options, null, null);
    }

    /**
     * Defaults by mask bit: 4 no badge text, 8 badge colour 0, 16 no options, 32 no button label,
     * 64 no button action.
     */
    public DetailItem(String title, String note, String url, int badgeColor, List<PollOption2> options,
                      String actionLabel, Action action, int mask) {
        this(title, note,
                (mask & 4) != 0 ? null : url,
                (mask & 8) != 0 ? 0 : badgeColor,
                (mask & 16) != 0 || options == null ? Collections.<PollOption2>emptyList() : options,
                (mask & 32) != 0 ? null : actionLabel,
                (mask & 64) != 0 ? null : action);
    }
}
