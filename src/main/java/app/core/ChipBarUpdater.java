package app.core;

import android.app.Activity;
import android.os.Handler;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.List;
import app.ui.AppUtils;
import android.view.View;

/**
 * Fills the horizontal chip bar while the host activity is alive; hides it when there are no chips.
 */
public final class ChipBarUpdater implements Runnable {

    /** Host activity, checked for finishing/destruction before touching views. */
    public final Activity activity;

    /** The chips to render. Null or empty hides the bar. */
    public final List chips;

    /** The horizontal scroll view holding the chip bar. */
    public final HorizontalScrollView scrollView;

    public final LinearLayout container;

    public final ResultHolder2 chipRenderer;

    public final SerializableInt chipBinder;

    public final LinearLayout actionContainer;

    public final ProgressBar progressBar;

    public final TextView titleView;

    public final TextView subtitleView;

    public final BooleanHolder chipSelector;

    /**
     * LinkedHashSet keeps insertion order, so selected chips reach the populator in the order they
     * were added.
     */
    public final LinkedHashSet selectedChips;

    public final Handler handler;

    public final TaggedHolder chipCallbacks;

    public final LiveStreamParser chipStyle;

    public final ItemAction chipLayoutHelper;

    public final ResultHolder2 chipLabelRenderer;

    public final ResultHolder2 chipIconRenderer;

    public final ResultHolder2 chipBadgeRenderer;

    /**
     * Captures every view and helper so run() can hand them unchanged to
     * AppUtils.populateFilterChips. Constructor parameter order differs from field order, so match
     * by name when adding one.
     */
    public ChipBarUpdater(Activity activity, Handler handler, HorizontalScrollView scrollView, LinearLayout container, LinearLayout actionContainer, ProgressBar progressBar, TextView titleView, TextView subtitleView, TaggedHolder chipCallbacks, LiveStreamParser chipStyle, ItemAction chipLayoutHelper, BooleanHolder chipSelector, SerializableInt chipBinder, ResultHolder2 chipRenderer, ResultHolder2 chipLabelRenderer, ResultHolder2 chipIconRenderer, ResultHolder2 chipBadgeRenderer, LinkedHashSet selectedChips, List chips) {
        this.activity = activity;
        this.chips = chips;
        this.scrollView = scrollView;
        this.container = container;
        this.chipRenderer = chipRenderer;
        this.chipBinder = chipBinder;
        this.progressBar = progressBar;
        this.chipStyle = chipStyle;
        this.chipLabelRenderer = chipLabelRenderer;
        this.chipIconRenderer = chipIconRenderer;
        this.handler = handler;
        this.chipBadgeRenderer = chipBadgeRenderer;
        this.actionContainer = actionContainer;
        this.titleView = titleView;
        this.chipSelector = chipSelector;
        this.subtitleView = subtitleView;
        this.selectedChips = selectedChips;
        this.chipCallbacks = chipCallbacks;
        this.chipLayoutHelper = chipLayoutHelper;
    }

    /**
     * Touches views, so it must run on the main thread. The lifecycle guard comes first so a
     * finishing or destroyed activity's views are never changed.
     */
    @Override
    public void run() {
        // Skip if host activity is finishing or already destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // If no chips were provided, hide the scroll view and stop.
        if (chips == null || chips.isEmpty()) {
            // 8 is View.GONE, so the bar is taken out of layout, not just made invisible. A null
            // list and an empty list are treated alike.
            scrollView.setVisibility(View.GONE);
        } else {
            // Delegate to the shared chip bar populator with all captured state.
            AppUtils.populateFilterChips(activity, handler, scrollView, container, actionContainer, progressBar, titleView, subtitleView, chipCallbacks, chipStyle, chipLayoutHelper, chipSelector, chipBinder, chipRenderer, chipLabelRenderer, chipIconRenderer, chipBadgeRenderer, selectedChips, chips);
        }
    }
}
