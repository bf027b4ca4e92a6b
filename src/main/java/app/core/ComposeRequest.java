package app.core;

import java.util.List;

/**
 * What a moment composer hands on to be created: its title, the answer options (polls and the
 * like, else null), the target time in epoch seconds (countdowns, else null), an emoji and any
 * extra form fields.
 */
public final class ComposeRequest {
    public final String title;
    public final List options;
    public final Long targetAt;
    public final String emoji;
    public final List fields;

    public ComposeRequest(String title, List options, Long targetAt, String emoji, List fields) {
        this.title = title;
        this.options = options;
        this.targetAt = targetAt;
        this.emoji = emoji;
        this.fields = fields;
    }
}
