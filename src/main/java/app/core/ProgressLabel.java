package app.core;

import android.widget.TextView;

public final class ProgressLabel {
    public final String key;
    public final TextView primaryView;
    public final TextView secondaryView;
    public LogLevel state;
    public String message;

    public ProgressLabel(String key, TextView primaryView, TextView secondaryView) {
        key.getClass();
        this.key = key;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        // A new row is running: neither a warning nor an error yet.
        this.state = LogLevel.INFO;
        this.message = "";
    }
}
