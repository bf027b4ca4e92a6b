/*
 * Horizontal timeline row built entirely in code: a fixed-width time column, a TimelineDot that
 * draws the marker and its connecting lines, and a weighted column holding a title and a subtitle.
 * The text setters change visibility and then rebuild the screen-reader description, setTone
 * repaints the dot's three paints, and setFirst and setLast toggle the lines. onLayout centers the
 * dot on the first title line, or uses a fixed offset when no title is visible. The child texts
 * are hidden from accessibility, so the row is read as a single unit.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.R;
import app.ui.AppUtils;

/**
 * Eine Zeile der vertikalen Zeitleiste: links die Zeit-Saeule, mittig ein Punkt mit
 * Verbindungslinien nach oben und unten, rechts Titel und Beschreibung.
 */
public final class TimelineRow extends LinearLayout {

    public final TimelineDot timelineDot;
    public final AppCompatTextView timeView;
    public final LinearLayout textColumn;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final float dotOffset;

    /**
     * Stays neutral until setTone is called; updateTint reads it to choose the dot and line
     * colors.
     */
    public Severity tone = Severity.NEUTRAL;
    /**
     * Both flags start false, so a new row draws its top and bottom lines until setFirst or
     * setLast changes that.
     */
    public boolean first;
    public boolean last;

    public TimelineRow(AdminSchirmActivity activity) {
        // Passing null attributes and style 0 means nothing comes from XML, so every setting below
        // is applied in code.
        super(activity, null, 0);
        timelineDot = new TimelineDot(activity);
        timeView = new AppCompatTextView(activity);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        timeView.setTextColor(ContextCompat.getColor(activity, R.color.ftui_text_tertiary));
        timeView.setGravity(Gravity.TOP | Gravity.END);
        timeView.setMaxLines(2);
        timeView.setEllipsize(TextUtils.TruncateAt.END);
        textColumn = new LinearLayout(activity);
        titleView = new AppCompatTextView(activity);
        subtitleView = new AppCompatTextView(activity);
        setOrientation(HORIZONTAL);
        Resources res = getResources();
        float density = res.getDisplayMetrics().density;
        int paddingH = res.getDimensionPixelSize(R.dimen.ftui_card_padding_h);
        int paddingV = res.getDimensionPixelSize(R.dimen.ftui_card_padding_v);
        // Hoehe der Punktmitte, solange kein Titel sichtbar ist.
        dotOffset = paddingV + 10f * density;
        // Vertical padding goes on the time and text columns rather than the row, so the
        // MATCH_PARENT dot column spans the full height and its lines can meet those of
        // neighboring rows.
        setPaddingRelative(paddingH, 0, paddingH, 0);
        // The extra ftui_space_xs puts the time text slightly lower than the title, which starts
        // at paddingV alone.
        timeView.setPaddingRelative(0, paddingV + res.getDimensionPixelSize(R.dimen.ftui_space_xs),
                0, paddingV);
        // INVISIBLE rather than GONE keeps the column's width, so dots line up even in rows
        // without a time.
        timeView.setVisibility(View.INVISIBLE);
        timeView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        int timeWidthPx = (int) (64f * density + 0.5f);
        addView(timeView, new LayoutParams(timeWidthPx, LayoutParams.WRAP_CONTENT));
        // Example: at density 2.625, 28 dp is 73.5 px, which becomes 74 after adding 0.5.
        int dotWidthPx = (int) (28f * density + 0.5f);
        addView(timelineDot, new LayoutParams(dotWidthPx, LayoutParams.MATCH_PARENT));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        titleView.setTextColor(ContextCompat.getColor(activity, R.color.ftui_text_primary));
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Title and subtitle start GONE, so an empty row shows only the dot until the setters
        // reveal them.
        titleView.setVisibility(View.GONE);
        // Excluding the children keeps a screen reader from reading each text again after the
        // row's combined description.
        titleView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        subtitleView.setTextColor(ContextCompat.getColor(activity, R.color.ftui_text_secondary));
        subtitleView.setMaxLines(3);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setVisibility(View.GONE);
        subtitleView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        textColumn.setOrientation(VERTICAL);
        textColumn.setPaddingRelative(0, paddingV, 0, paddingV);
        textColumn.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        LayoutParams subtitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        subtitleParams.topMargin = res.getDimensionPixelSize(R.dimen.ftui_space_xs);
        textColumn.addView(subtitleView, subtitleParams);
        // Width 0 with weight 1 gives the text column whatever space the time and dot columns
        // leave.
        addView(textColumn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // Makes the whole row a single focus stop, announced through the description built in
        // updateContentDescription.
        ViewCompat.setScreenReaderFocusable(this, true);
        // Applies the neutral tone and the two-line default before the first draw.
        updateTint();
        updateLines();
    }

    /** Setzt die Breite der Zeit-Saeule in dp; negative Werte zaehlen als 0. */
    public void setTimeColumnWidthDp(int minDp) {
        ViewGroup.LayoutParams params = timeView.getLayoutParams();
        // Example: -5 becomes 0 px wide, and 72 dp at density 2 gives 144 px.
        int dp = Math.max(0, minDp);
        params.width = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        // Setting the params again requests a new layout; changing the width field alone would not
        // trigger one.
        timeView.setLayoutParams(params);
    }

    /** Der Zeitpunkt in der Saeule links; leer/null macht ihn unsichtbar. */
    public void setTime(CharSequence time) {
        if (time == null || time.length() == 0) {
            timeView.setText(null);
            timeView.setVisibility(View.INVISIBLE);
        } else {
            timeView.setText(time);
            timeView.setVisibility(View.VISIBLE);
        }
        // Visibility may have changed, so the spoken description is rebuilt on every call.
        updateContentDescription();
    }

    /** Der Titel der Zeile; leer/null blendet ihn aus. */
    public void setTitle(CharSequence text) {
        if (text == null || text.length() == 0) {
            titleView.setText(null);
            // GONE removes the title's space, which also makes onLayout fall back to dotOffset.
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(text);
            titleView.setVisibility(View.VISIBLE);
        }
        updateContentDescription();
    }

    /** Subtext/Beschreibung der Zeile; leer/null blendet sie aus. */
    public void setSubtitle(CharSequence text) {
        if (text == null || text.length() == 0) {
            subtitleView.setText(null);
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(text);
            subtitleView.setVisibility(View.VISIBLE);
        }
        updateContentDescription();
    }

    /** Setzt den Farbton von Punkt und Linien. Standard: neutral. */
    public void setTone(Severity tone) {
        this.tone = tone;
        updateTint();
    }

    /** Erste Zeile der Liste: keine Linie nach oben. */
    public void setFirst(boolean first) {
        this.first = first;
        updateLines();
    }

    /** Letzte Zeile der Liste: keine Linie nach unten. */
    public void setLast(boolean last) {
        this.last = last;
        updateLines();
    }

    /**
     * Maps first and last to the dot's line flags and invalidates only when a flag actually
     * changes, so repeated calls with the same values cause no redraw.
     */
    public void updateLines() {
        boolean top = !first;
        boolean bottom = !last;
        if (timelineDot.drawTopLine != top || timelineDot.drawBottomLine != bottom) {
            timelineDot.drawTopLine = top;
            timelineDot.drawBottomLine = bottom;
            timelineDot.invalidate();
        }
    }

    /**
     * Sets all three paints on every call and invalidates even when the tone has not changed.
     */
    public void updateTint() {
        int dotColor = AppUtils.getAccentColor(tone, getContext());
        int lineColor = AppUtils.getBlendedColor(tone, getContext());
        // The neutral paint always uses ftui_outline_soft, whatever the tone is.
        int noneColor = ContextCompat.getColor(getContext(), R.color.ftui_outline_soft);
        timelineDot.accentPaint.setColor(dotColor);
        timelineDot.blendedPaint.setColor(lineColor);
        timelineDot.neutralPaint.setColor(noneColor);
        timelineDot.invalidate();
    }

    /**
     * Fasst die sichtbaren Zeit-/Titel-/Beschreibungstexte kommagetrennt zur
     * Inhaltsbeschreibung fuer Screen-Reader zusammen; ohne Texte keine Beschreibung.
     */
    public void updateContentDescription() {
        List<CharSequence> pieces = new ArrayList<>(3);
        // The time is checked for text as well as visibility, while title and subtitle rely on
        // visibility alone, which their setters grant only to non-empty text.
        if (timeView.getVisibility() == View.VISIBLE
                && timeView.getText() != null
                && timeView.getText().length() > 0) {
            pieces.add(timeView.getText());
        }
        if (titleView.getVisibility() == View.VISIBLE) {
            pieces.add(titleView.getText());
        }
        if (subtitleView.getVisibility() == View.VISIBLE) {
            pieces.add(subtitleView.getText());
        }
        // Example: time "09:30", title "Check" and no subtitle give "09:30, Check".
        setContentDescription(pieces.isEmpty()
                ? null
                : TextUtils.join(", ", pieces));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Der Punkt sitzt auf der Mitte der ersten Titelzeile, ohne Titel auf der festen Hoehe.
        float centerY;
        if (titleView.getVisibility() == View.VISIBLE) {
            // textColumn.getTop is relative to this row and titleView.getTop is relative to the
            // column, so their sum is the title's top in row coordinates. For example, a column
            // top of 0, a title top of 30 and a line height of 40 give a centerY of 50.
            int textTop = textColumn.getTop();
            centerY = textTop + titleView.getTop()
                    + titleView.getLineHeight() / 2f;
        } else {
            centerY = dotOffset;
        }
        // Only a changed center triggers invalidate, so ordinary relayouts do not redraw the dot.
        if (centerY != timelineDot.centerY) {
            timelineDot.centerY = centerY;
            timelineDot.invalidate();
        }
    }
}
