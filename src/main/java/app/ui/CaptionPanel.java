package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The panel of a call screen that shows the live captions text: one line per caption segment,
 * prefixed with the speaker's display name (set per identity as participants join).
 * All view work runs on the main thread.
 */
public final class CaptionPanel {
    /** Segments kept on screen at most; older ones drop off the top. */
    private static final int MAX_SEGMENTS = 3;

    public final Activity activity;
    public final TextView view;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<String> segments = new ArrayList<>();
    private final HashMap<String, String> speakerNames = new HashMap<>();
    public String language;
    public String lastSegment;
    public boolean running;
    public boolean paused;

    public CaptionPanel(Activity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    /** The name shown before the captions of identity. */
    public void setSpeakerName(String identity, String name) {
        if (identity == null) return;
        synchronized (speakerNames) {
            if (name == null || name.isEmpty()) speakerNames.remove(identity);
            else speakerNames.put(identity, name);
        }
    }

    /**
     * Shows a caption of identity. A partial result replaces the last line until the final
     * result of that segment arrives.
     */
    public void showCaption(String identity, String text, boolean isFinal) {
        if (text == null || text.trim().isEmpty()) return;
        String name;
        synchronized (speakerNames) {
            name = identity != null ? speakerNames.get(identity) : null;
        }
        String line = name != null ? name + ": " + text.trim() : text.trim();
        handler.post(() -> {
            if (lastSegment != null && !segments.isEmpty()) segments.remove(segments.size() - 1);
            segments.add(line);
            while (segments.size() > MAX_SEGMENTS) segments.remove(0);
            lastSegment = isFinal ? null : line;
            render();
        });
    }

    /** Captions can't run: the reason is shown in the panel. */
    public void showUnavailable(int errorCode, String language, String reason, String detail) {
        this.language = language;
        running = false;
        StringBuilder sb = new StringBuilder();
        if (reason != null && !reason.isEmpty()) sb.append(reason);
        if (detail != null && !detail.isEmpty()) sb.append(sb.length() > 0 ? " (" + detail + ")" : detail);
        if (sb.length() == 0) sb.append("Error ").append(errorCode);
        String message = sb.toString();
        handler.post(() -> {
            if (view == null) return;
            view.setText(message);
            view.setVisibility(View.VISIBLE);
        });
    }

    /** Clears the lines shown. */
    public void resetUi() {
        handler.post(() -> {
            segments.clear();
            lastSegment = null;
            render();
        });
    }

    /** Stops captions: nothing more is shown and the panel is cleared and hidden. */
    public void stop() {
        running = false;
        paused = false;
        handler.removeCallbacksAndMessages(null);
        hide();
    }

    /** Hides the panel, clearing its lines. */
    public void hide() {
        handler.post(() -> {
            segments.clear();
            lastSegment = null;
            if (view != null) {
                view.setText("");
                view.setVisibility(View.GONE);
            }
        });
    }

    private void render() {
        if (view == null) return;
        StringBuilder sb = new StringBuilder();
        for (String s : segments) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(s);
        }
        view.setText(sb);
        view.setVisibility(sb.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
