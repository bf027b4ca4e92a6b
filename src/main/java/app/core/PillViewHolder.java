/*
 * RecyclerView holder around a FrameLayout, whose createPill builds a small FtuiPill with the
 * given text, style and accent color for the FeedAdapter2 owner.
 */
package app.core;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import me.velrator.ftui.FtuiPill;
import app.ui.NoArgCallback;

public final class PillViewHolder extends RecyclerView.ViewHolder {
    public final FeedAdapter2 owner;
    public final FrameLayout container;

    public PillViewHolder(FeedAdapter2 owner, FrameLayout container) {
        super(container);
        this.owner = owner;
        this.container = container;
    }

    public final FtuiPill createPill(int pillStyle, int accentColor, NoArgCallback onClick, String text) {
        FtuiPill pill = new FtuiPill(Objects.requireNonNull(this.container.getContext()));
        DensityConverter density = this.owner.density;
        pill.setText(text);
        pill.setPillStyle(pillStyle);
        pill.setPillSize(2);
        pill.setAccentColor(accentColor);
        // Wrap-content LinearLayout params carry an end margin of 8 dp, converted to pixels by the
        // owner's density.
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMarginEnd(density.toPx(8));
        pill.setLayoutParams(params);
        // The click callback is wrapped in ClickAction4 kind 16, which becomes the pill's click
        // listener.
        pill.setOnClickListener(new ClickAction4(16, onClick));
        return pill;
    }
}
