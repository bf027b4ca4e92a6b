/*
 * Builds and manages a header button with a count badge, a bottom sheet that groups per-kind
 * content sections into collapsible categories, and a multi-step spotlight tour anchored on that
 * button. The constructor creates one swipeable section layout per BadgeType, and those same
 * layouts are re-parented into the sheet on every rebuild. Per-user state (seen dates, mute flags,
 * collapse flags, tour completion) lives in one SharedPreferences file, with keys that include the
 * user id. updateBadge and rebuildList both read section visibility through hasVisibleChildren,
 * and updateBadge triggers a rebuild while the sheet is showing. The destroyed flag set by release
 * stops new dialogs, overlays and scheduled work.
 */
package ft;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.core.RequestUtils;

import app.core.*;
import app.core.ActionClickListener;
import app.core.BirthdayApi;
import app.core.Category;
import app.ui.ClickForwarder;
import app.core.ClickListener;
import app.ui.DeferredTask;
import app.ui.FtUtils;
import app.core.HttpClientProvider;
import app.core.MapUtils;
import app.core.ResultCallback;
import app.core.SerializableInt;
import app.core.StringHelpers;
import app.core.SwipeToDismissLayout;
import app.ui.Unreachable;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.velrator.friendstime.R;
import me.velrator.friendstime.SpotlightFrameLayout;

import okhttp3.FormBody;
import okhttp3.Request;
import app.core.BadgeType;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class FallListOwner {
    public final FragmentActivity activity;
    public final int userId;
    public final String authToken;
    public final SharedPreferences prefs;
    /**
     * One SwipeToDismissLayout per BadgeType, created once in the constructor and reused by every
     * rebuild, so their children survive sheet open and close.
     */
    public final HashMap sectionViews;
    /**
     * Per-BadgeType summary strings; rebuildList reads only the COINS entry, for the header of the
     * category with ordinal 0.
     */
    public final HashMap sectionSummaries;
    public FrameLayout headerContainer;
    public ImageButton headerButton;
    public TextView badgeView;
    public BottomSheetDialog dialog;
    public LinearLayout listContainer;
    public View overlayView;
    public LinearLayout hintView;
    /**
     * Set on the first scheduleOverlay call so the overlay task is posted at most once per
     * instance.
     */
    public boolean scheduled;
    /**
     * Set by release; the show and schedule methods check it so nothing new is attached after
     * teardown.
     */
    public boolean destroyed;

    public FallListOwner(FragmentActivity activity, int userId, String token) {
        this.activity = activity;
        this.userId = userId;
        this.authToken = token;
        this.prefs = activity.getSharedPreferences("ft_feed_fuer_dich", 0);
        this.sectionViews = new HashMap<>();
        this.sectionSummaries = new HashMap<>();
        for (BadgeType kind : BadgeType.values()) {
            // Vertical, full-width, wrap-height container; each kind's content goes in here, and
            // hasVisibleChildren looks at its children.
            SwipeToDismissLayout preprocess = new SwipeToDismissLayout(this.activity);
            boolean swipeEnabled = true;
            preprocess.setOrientation(1);
            // memories cannot be swiped away
            if (kind == BadgeType.MEMORIES) {
                swipeEnabled = false;
            }

            // Every kind except MEMORIES allows swipe-to-dismiss.
            preprocess.setSwipeEnabled(swipeEnabled);
            preprocess.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            preprocess.setOnHierarchyChangeListener(new ChildChangeListener(this));
            preprocess.setOnChanged(new app.core.ActionThunk(24, this));
            this.sectionViews.put(kind, preprocess);
        }
    }

    public final void scheduleOverlay() {
        // The flag is set before the window checks, so if there is no window or decor view the
        // task is never posted and later calls do nothing.
        if (!this.scheduled && !this.destroyed) {
            this.scheduled = true;
            Window window = this.activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // Posting to the decor view defers the task to a later pass of the main
                    // thread's message queue, after the current layout work.
                    decorView.post(new DispatchTask4(26, this));
                }
            }
        }
    }

    public final void attachHeader() {
        try {
            // The header is built next to this existing button: its parent is the row, and the
            // row's parent receives the new container just before the row.
            View plusButton = this.activity.findViewById(2131362261);
            if (plusButton != null) {
                ViewParent plusParent = plusButton.getParent();
                ViewGroup row = plusParent instanceof ViewGroup ? (ViewGroup) plusParent : null;
                if (row != null) {
                    ViewParent rowParent = row.getParent();
                    ViewGroup parent3 = rowParent instanceof ViewGroup ? (ViewGroup) rowParent : null;
                    if (parent3 != null) {
                        // drop a header left over from an earlier attach
                        View old = parent3.findViewWithTag("ft_fuer_dich_header");
                        if (old != null) {
                            parent3.removeView(old);
                        }

                        // One square size is used for both the container and the image button, so
                        // the new button matches the existing header button in size.
                        int px = this.activity.getResources().getDimensionPixelSize(2131165399);
                        ViewGroup.LayoutParams rowLayoutParams = row.getLayoutParams();
                        ViewGroup.MarginLayoutParams rowParams;
                        if (rowLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                            rowParams = (ViewGroup.MarginLayoutParams) rowLayoutParams;
                        } else {
                            rowParams = null;
                        }

                        FrameLayout container = new FrameLayout(this.activity);
                        container.setTag("ft_fuer_dich_header");
                        ViewGroup.MarginLayoutParams plusParams = new LinearLayout.LayoutParams(px, px);
                        // Copies the row's start margin when the row has margin params; otherwise
                        // uses 4dp rounded to the nearest pixel, e.g. density 2.75 gives
                        // 4*2.75+0.5 = 11.5, truncated to 11.
                        plusParams.setMarginStart(rowParams != null ? rowParams.getMarginStart() : (int) (4.0F * this.activity.getResources().getDisplayMetrics().density + 0.5F));
                        plusParams.setMarginEnd(rowParams != null ? rowParams.getMarginEnd() : 0);
                        container.setLayoutParams(plusParams);
                        ImageButton btn = new ImageButton(this.activity);
                        btn.setLayoutParams(new FrameLayout.LayoutParams(px, px));
                        btn.setBackgroundResource(2131231607);
                        // Copies the existing button's padding so both icons are inset the same
                        // way.
                        btn.setPadding(plusButton.getPaddingLeft(), plusButton.getPaddingTop(), plusButton.getPaddingRight(), plusButton.getPaddingBottom());
                        btn.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        btn.setImageResource(2131231293);
                        btn.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.activity, 2131099697)));
                        btn.setContentDescription(this.activity.getString(2131957333));
                        btn.setOnClickListener(new TourButtonListener(this, 0));

                        // Tooltip failures are ignored because the content description already
                        // gives the label.
                        try {
                            TooltipCompat.setTooltipText(btn, this.activity.getString(2131957333));
                        } catch (Throwable ignored) {
                        }
                        TextView badge = this.createHeaderBadge();
                        container.addView(btn);
                        container.addView(badge);
                        // If the row is not found among the parent's children, the container goes
                        // first instead of passing -1 to addView.
                        int index = parent3.indexOfChild(row);
                        if (index < 0) {
                            index = 0;
                        }

                        parent3.addView(container, index);
                        headerContainer = container;
                        headerButton = btn;
                        badgeView = badge;
                        // Runs once the fields are set, so the new badge shows the current count
                        // right away.
                        updateBadge();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    private final TextView createHeaderBadge() {
        TextView badge = new TextView(this.activity);
        TextViewCompat.setTextAppearance(badge, 2132017824);
        badge.setTextColor(ContextCompat.getColor(this.activity, 2131100983));
        // Rounded pill background; the badge starts GONE and is only shown by updateBadge when the
        // count is positive.
        badge.setBackground(FtUtils.createRoundedBackground(this.activity, 8, -3790808, ContextCompat.getColor(this.activity, 2131099690)));
        badge.setGravity(Gravity.CENTER);
        badge.setIncludeFontPadding(false);
        badge.setLetterSpacing(0.0F);
        badge.setMinWidth(FtUtils.dpToPxRounded(16, activity));
        badge.setMinHeight(FtUtils.dpToPxRounded(16, activity));
        badge.setPadding(FtUtils.dpToPxRounded(4, activity), 0, FtUtils.dpToPxRounded(4, activity), 0);
        // Hidden from accessibility (2 = no); updateBadge adds the count to the header button's
        // description instead.
        badge.setImportantForAccessibility(2);
        badge.setVisibility(View.GONE);
        // Wrap-size params with gravity TOP|END, placing the badge in the top-right corner (in
        // LTR) over the button, 2dp below the top edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2, 8388661);
        params.topMargin = FtUtils.dpToPxRounded(2, this.activity);
        badge.setLayoutParams(params);
        return badge;
    }

    public final void updateBadge() {
        // Counts categories that have visible content, are not muted, and were not already marked
        // seen today; e.g. three visible categories, one muted and one opened today, gives 1.
        int count = 0;
        for (Category cat : Category.values()) {
            if (this.hasVisibleChildren(cat) && !this.isMuted(cat)) {
                String seenKey = RequestUtils.concatWithInt("seen_", cat.key, "_", userId);
                String seenDate = this.prefs.getString(seenKey, "");
                // The stored seen value is the date string written by showDialog, so a category
                // counts again on the next calendar day.
                if (!java.util.Objects.equals(seenDate, currentDateString())) {
                    ++count;
                }
            }
        }

        TextView badge = this.badgeView;
        if (badge != null) {
            badge.setText(String.valueOf(count));
            // GONE (8) when the count is zero, VISIBLE (0) otherwise.
            badge.setVisibility(count <= 0 ? 8 : 0);
        }

        String baseDesc = this.activity.getString(2131957333);
        ImageButton button = this.headerButton;
        if (button != null) {
            // Adds the count to the spoken description only when it is positive, so screen readers
            // hear the plain label when there is nothing new.
            button.setContentDescription(count > 0 ? baseDesc + ", " + this.activity.getString(2131953539, count) : baseDesc);
        }

        // While the sheet is open the list is rebuilt too, so headers and summaries follow the
        // same changes that move the badge.
        Dialog sheet = this.dialog;
        if (sheet != null && sheet.isShowing()) {
            this.rebuildList();
        }
    }

    public final void showDialog() {
        if (!this.destroyed && !this.activity.isFinishing()) {
            Dialog current = this.dialog;
            // Opening again while the sheet is showing does nothing, which avoids stacking a
            // second sheet and re-parenting sections out of the first.
            if (current == null || !current.isShowing()) {
                LinearLayout root = FtUtils.createVerticalLayout(this.activity);
                root.setBackground(ContextCompat.getDrawable(this.activity, 2131231049));
                root.setPadding(0, 0, 0, FtUtils.dpToPxRounded(16, activity));
                root.addView(FtUtils.createDragHandle(activity));
                TextView title = FtUtils.createStyledText(this.activity, this.activity.getString(2131957333), 2132017826);
                title.setTextColor(ContextCompat.getColor(this.activity, 2131099697));
                title.setPadding(FtUtils.dpToPxRounded(16, activity), FtUtils.dpToPxRounded(4, activity), FtUtils.dpToPxRounded(16, activity), FtUtils.dpToPxRounded(8, activity));
                ViewCompat.setAccessibilityHeading(title, true);
                root.addView(title);
                // listContainer must be set before rebuildList runs, because rebuildList does
                // nothing while it is null.
                LinearLayout list = this.listContainer = FtUtils.createVerticalLayout(activity);
                NestedScrollView scroll = new NestedScrollView(this.activity);
                scroll.setFillViewport(false);
                scroll.addView(list, new ViewGroup.LayoutParams(-1, -2));
                // Height 0 with weight 1 lets the scroll area take the space left between the
                // title and the bottom button, so the button stays visible with long lists.
                scroll.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
                root.addView(scroll);

                String hintText = this.activity.getString(2131953540, this.activity.getString(2131957333));
                View hintBtn = FtUtils.createPrimaryButton(this.activity, hintText);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                params.topMargin = FtUtils.dpToPxRounded(8, activity);
                hintBtn.setLayoutParams(params);
                hintBtn.setOnClickListener(new TourButtonListener(this, 1));
                root.addView(hintBtn);
                BottomSheetDialog sheet = new BottomSheetDialog(this.activity, 0);
                sheet.setContentView(root);
                sheet.setOnDismissListener(new app.core.DismissAction(2, this));
                this.dialog = sheet;
                // Fills the list before show so the sheet opens at its final height.
                this.rebuildList();
                // opening the sheet marks every visible section as seen today
                SharedPreferences.Editor seenEditor = this.prefs.edit();
                for (Category cat : Category.values()) {
                    if (this.hasVisibleChildren(cat)) {
                        String seenKey = RequestUtils.concatWithInt("seen_", cat.key, "_", userId);
                        seenEditor.putString(seenKey, currentDateString());
                    }
                }
                seenEditor.apply();

                try {
                    sheet.show();
                } catch (Throwable e) {
                    // When show fails, both references are cleared so later updateBadge calls skip
                    // the rebuild and the next showDialog starts fresh.
                    this.dialog = null;
                    this.listContainer = null;
                    return;
                }

                // The sheet is now showing, so this refreshes the badge to reflect the seen marks
                // and rebuilds the list once more.
                this.updateBadge();
            }
        }
    }

    public final void rebuildList() {
        LinearLayout container = this.listContainer;
        if (container != null) {
            // Each shared section layout can have only one parent, so it must be detached from the
            // previous rebuild's bodies before addView below; otherwise addView throws
            // IllegalStateException.
            this.removeSectionViews();
            container.removeAllViews();
            ArrayList visible = new ArrayList<>();
            for (Category cat : Category.values()) {
                if (this.hasVisibleChildren(cat)) {
                    visible.add(cat);
                }
            }

            // Only categories with at least one visible section child are listed, ordered by
            // SortComparator2.
            List sorted = CollectionsKt.sortedWith(visible, new SortComparator2(7, this));
            // With no visible content the sheet shows a single centered message instead of
            // sections.
            if (sorted.isEmpty()) {
                TextView empty = FtUtils.createStyledText(this.activity, this.activity.getString(2131953541), 2132017819);
                empty.setTextColor(ContextCompat.getColor(this.activity, 2131099698));
                empty.setGravity(Gravity.CENTER);
                empty.setPadding(FtUtils.dpToPxRounded(16, activity), FtUtils.dpToPxRounded(24, activity), FtUtils.dpToPxRounded(16, activity), FtUtils.dpToPxRounded(24, activity));
                container.addView(empty);
                return;
            }

            for (Category cat : (List<Category>) sorted) {
                LinearLayout sectionRoot = new LinearLayout(this.activity);
                sectionRoot.setOrientation(LinearLayout.VERTICAL);
                LinearLayout sectionBody = new LinearLayout(this.activity);
                sectionBody.setOrientation(LinearLayout.VERTICAL);
                // The body holds the shared section layout of each event kind in the category, in
                // the order of cat.eventKinds.
                for (BadgeType kind : (List<BadgeType>) cat.eventKinds) {
                    sectionBody.addView((View) this.sectionViews.get(kind));
                }

                String sectionKey = RequestUtils.concatWithInt("zu_", cat.key, "_", userId);
                boolean isMuted = this.isMuted(cat);
                // muted sections start collapsed
                boolean isCollapsed = this.prefs.getBoolean(sectionKey, isMuted);
                sectionBody.setVisibility(isCollapsed ? 8 : 0);
                LinearLayout sectionHeader = FtUtils.createRow(this.activity);
                sectionHeader.setGravity(Gravity.CENTER_VERTICAL);
                sectionHeader.setMinimumHeight(FtUtils.dpToPxRounded(48, activity));
                sectionHeader.setPadding(FtUtils.dpToPxRounded(16, activity), 0, FtUtils.dpToPxRounded(4, activity), 0);
                sectionHeader.setClickable(true);
                sectionHeader.setFocusable(true);
                try {
                    TypedValue tv = new TypedValue();
                    this.activity.getTheme().resolveAttribute(
                            android.R.attr.selectableItemBackground, tv, true);
                    sectionHeader.setBackgroundResource(tv.resourceId);
                } catch (Throwable ignored) {}

                String title = this.categoryTitle(cat);
                TextView headerText = new TextView(this.activity);
                TextViewCompat.setTextAppearance(headerText, 2132017825);
                headerText.setText(title);
                headerText.setTextColor(ContextCompat.getColor(
                        this.activity, this.isMuted(cat) ? 2131099698 : 2131099697));
                headerText.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
                sectionHeader.addView(headerText);

                String summary = null;
                if (this.isMuted(cat)) summary = this.activity.getString(2131957613);
                else {
                    // Outside the muted case, only ordinals 0 and 1 get a summary; all other
                    // categories show just the title.
                    switch (cat.ordinal()) {
                        case 0:
                            summary = (String) this.sectionSummaries.get(BadgeType.COINS);
                            break;
                        case 1:
                            // number of entries whose value lies within the next week
                            int countSnap = 0;
                            try {
                                // Iterates over a copy of the cache, and any failure while reading
                                // it gives a count of 0.
                                Map countData = MapsKt.toMap(BirthdayApi.cache);
                                if (!countData.isEmpty()) {
                                    Iterator entries = countData.entrySet().iterator();
                                    while (entries.hasNext()) {
                                        int d = ((Number) ((Map.Entry) entries.next()).getValue()).intValue();
                                        // Counts values from 0 to 7 inclusive; e.g. values 0, 3,
                                        // 7, 8 and -1 give 3.
                                        if (d >= 0 && d < 8) countSnap++;
                                    }
                                }
                            } catch (Throwable t) {
                                countSnap = 0;
                            }
                            Integer count = countSnap;
                            // A zero count gives no summary, so the header shows no number instead
                            // of "0".
                            if (countSnap <= 0) count = null;
                            if (count != null) summary = String.valueOf(count.intValue());
                            break;
                        default:
                            break;
                    }
                }
                // Null or blank summaries add no view, so headers without a summary use the full
                // row width for the title.
                if (summary != null && !StringHelpers.isBlank(summary)) {
                    TextView summaryView = FtUtils.createStyledText(
                            this.activity, summary, 2132017820);
                    summaryView.setTextColor(ContextCompat.getColor(
                            this.activity, this.isMuted(cat) ? 2131099698 : 2131099694));
                    summaryView.setPadding(
                            FtUtils.dpToPxRounded(8, this.activity),
                            0, FtUtils.dpToPxRounded(8, this.activity), 0);
                    sectionHeader.addView(summaryView);
                }

                // 48dp square touch target; its spoken description joins a fixed label with the
                // category title.
                ImageButton muteBtn = new ImageButton(activity);
                muteBtn.setLayoutParams(new LinearLayout.LayoutParams(FtUtils.dpToPxRounded(48, activity), FtUtils.dpToPxRounded(48, activity)));
                muteBtn.setImageResource(2131231359);
                muteBtn.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, 2131099698)));
                muteBtn.setBackgroundResource(2131231607);
                muteBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                muteBtn.setContentDescription(activity.getString(2131952980) + ": " + this.categoryTitle(cat));
                muteBtn.setOnClickListener(new ActionClickListener4(activity, this, cat, 27));
                sectionHeader.addView(muteBtn);

                ImageView chevron = new ImageView(activity);
                LinearLayout.LayoutParams chevParams = new LinearLayout.LayoutParams(
                        FtUtils.dpToPxRounded(24, activity),
                        FtUtils.dpToPxRounded(24, activity)
                );
                chevParams.setMarginEnd(FtUtils.dpToPxRounded(12, activity));
                chevron.setLayoutParams(chevParams);
                // The chevron icon follows the initial collapsed state; the toggle listener gets
                // the chevron so it can change it.
                chevron.setImageResource(isCollapsed ? 2131231258 : 2131231260);
                chevron.setImageTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(activity, 2131099698)));
                chevron.setImportantForAccessibility(
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                sectionHeader.addView(chevron);

                // Sets the row's spoken text and collapsed or expanded state; the toggle listener
                // is handed the same inputs.
                describeRow(sectionHeader, this, cat, summary, activity, isCollapsed);

                // The listener gets the body, chevron, category, row, summary and activity, so one
                // click can update visibility, icon and spoken state together.
                sectionHeader.setOnClickListener(new SectionToggleListener(sectionBody, chevron, this, cat, sectionHeader, summary, activity, 2));

                sectionRoot.addView(sectionHeader);
                sectionRoot.addView(sectionBody);

                View divider = new View(activity);
                divider.setBackgroundColor(ContextCompat.getColor(activity, 2131099718));
                LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(
                        -1,
                        FtUtils.dpToPxRounded(1, activity)
                );
                // The divider is inset 18dp from the start edge and spans the rest of the width.
                divParams.setMarginStart(
                        FtUtils.dpToPxRounded(18, activity));
                divider.setLayoutParams(divParams);
                sectionRoot.addView(divider);

                container.addView(sectionRoot);
            }
        }
    }

    public final void removeSectionViews() {
        Iterator iterator = this.sectionViews.values().iterator();

        while (iterator.hasNext()) {
            // Every BadgeType's layout is detached, whether or not its category was shown in the
            // last rebuild.
            View it = (SwipeToDismissLayout) iterator.next();
            ViewParent parent = it.getParent();
            ViewGroup parent1 = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (parent1 != null) {
                parent1.removeView(it);
            }
        }
    }

    public final void reportTourState(boolean done, ResultCallback callback) {
        String token = this.authToken;
        // Without a token no request is made and the callback gets null at once.
        if (StringHelpers.isBlank(token)) {
            callback.invoke(null);
            return;
        }
        try {
            Request.Builder builder = new Request.Builder()
                    .url("https://api.example/ajax/api_engagement.php?action=".concat(done ? "fd_tour_done" : "fd_tour"))
                    .header("Authorization", "Bearer ".concat(token));
            // Marking completion sends a POST with an empty form body; the status query is a plain
            // GET. The action parameter differs between the two.
            Request req = (done ? builder.post(new FormBody.Builder().build()) : builder.get()).build();
            Context applicationContext = this.activity.getApplicationContext();
            // The call is enqueued on the shared client and runs off the main thread;
            // TourRequestCallback receives the callback.
            HttpClientProvider.instance.getDefaultClient(applicationContext).newCall(req).enqueue(new TourRequestCallback(this, callback, 3));
        } catch (Throwable e) {
            // A failure while building or enqueuing the request also ends in a null result instead
            // of an exception.
            callback.invoke(null);
        }
    }

    public final void showSpotlight(boolean manual) {
        if (!this.destroyed && !this.activity.isFinishing()) {
            ImageButton anchor = this.headerButton;
            if (anchor != null) {
                ViewGroup root = (ViewGroup) this.activity.findViewById(2131365006);
                // Needs the header button as anchor and an existing root view, and returns if an
                // overlay is already present so two tours never stack.
                if (root != null && this.overlayView == null) {
                    int[] steps = new int[]{2131953546, 2131953547, 2131953548};
                    // Mutable step index shared by the step advancer, the skip path and bindStep;
                    // it starts at the first of the three steps.
                    SerializableInt current = new SerializableInt(0);
                    View overlay = LayoutInflater.from(this.activity).inflate(R.layout.overlay_ftue_spotlight, root, false);
                    SpotlightFrameLayout spot = overlay instanceof SpotlightFrameLayout ? (SpotlightFrameLayout) overlay : null;
                    if (spot != null) {
                        View stepContainer = spot.findViewById(2131365397);
                        TextView stepCounter = (TextView) spot.findViewById(2131365401);
                        TextView stepTitle = (TextView) spot.findViewById(2131365402);
                        TextView stepBody = (TextView) spot.findViewById(2131365396);
                        MaterialButton nextBtn = (MaterialButton) spot.findViewById(2131365398);
                        TextView skipBtn = (TextView) spot.findViewById(2131365400);
                        // One advancer handles both the next button and taps on the highlighted
                        // area, so both advance the tour the same way.
                        StepAdvancer showStep = new StepAdvancer(current, steps, manual, this, overlay, anchor, stepCounter, stepTitle, stepBody, nextBtn, skipBtn, stepContainer);
                        nextBtn.setOnClickListener(showStep);
                        spot.setOnHighlightTap(showStep);
                        skipBtn.setClickable(true);
                        skipBtn.setFocusable(true);
                        skipBtn.setOnClickListener(new ActionClickListener4(this, overlay, anchor, 26));
                        root.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
                        // lift the overlay above everything else without a shadow
                        spot.setOutlineProvider(null);
                        spot.setTranslationZ(this.activity.getResources().getDisplayMetrics().density * 64.0F);

                        // The overlay is recorded before the first step is bound, so a repeated
                        // showSpotlight call sees it and returns.
                        this.overlayView = overlay;
                        bindStep(current, steps, stepCounter, this, stepTitle, stepBody, nextBtn, skipBtn, stepContainer);
                        // Runs once just before the first draw, when the overlay and anchor have
                        // been measured, so positions can be computed.
                        OneShotPreDrawListener.add(overlay, new SpotlightLayoutTask(overlay, this, anchor, overlay, spot, stepContainer, nextBtn));

                        // On API 26+ with animations turned off system-wide, the overlay appears
                        // at full opacity without a fade.
                        if (android.os.Build.VERSION.SDK_INT >= 26 && !android.animation.ValueAnimator.areAnimatorsEnabled()) {
                            spot.setAlpha(1.0F);
                            return;
                        }
                        spot.setAlpha(0.0F);
                        spot.animate().alpha(1.0F).setDuration(220L).start();
                    }
                }
            }
        }
    }

    /**
     * Marks the tour done in prefs first, so the completion flag is stored even if the animation
     * or the network report never finishes.
     */
    public static final void dismissOverlay(FallListOwner owner, View overlay, ImageButton anchor, boolean toMainMenu) {
        owner.prefs.edit().putBoolean("tour_done_" + owner.userId, true).apply();
        View hint = owner.hintView;
        if (hint != null) {
            ViewParent parent = hint.getParent();
            ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (group != null) {
                group.removeView(hint);
            }
        }

        owner.hintView = null;
        // Reports completion to the server; the result is ignored.
        owner.reportTourState(true, (ResultCallback) (result, error) -> UnitValue.INSTANCE);
        ((SpotlightFrameLayout) overlay).animate().alpha(0.0F).setDuration(160L)
                .withEndAction(new app.core.ActionRunnable2(overlay, owner, toMainMenu, anchor, 7)).start();
    }

    public final void release() {
        // Set first so any scheduled task or late callback that checks the flag stops before
        // touching views being torn down.
        this.destroyed = true;

        try {
            AppCompatDialog sheet = this.dialog;
            if (sheet != null) {
                // Dismissing can throw if the window is already gone, so each teardown step is
                // guarded on its own and the rest still run.
                sheet.dismiss();
            }
        } catch (Throwable ignored) {
        }

        try {
            View overlay = this.overlayView;
            if (overlay != null) {
                ViewParent overlayParent = overlay.getParent();
                ViewGroup parent = overlayParent instanceof ViewGroup ? (ViewGroup) overlayParent : null;
                if (parent != null) {
                    parent.removeView(overlay);
                }
            }
        } catch (Throwable ignored) {
        }

        this.overlayView = null;

        View hint = this.hintView;
        if (hint != null) {
            ViewParent hintParent = hint.getParent();
            ViewGroup parent = hintParent instanceof ViewGroup ? (ViewGroup) hintParent : null;
            if (parent != null) {
                parent.removeView(hint);
            }
        }

        this.hintView = null;

        View header = this.headerContainer;
        if (header != null) {
            ViewParent headerParent = header.getParent();
            ViewGroup parent = headerParent instanceof ViewGroup ? (ViewGroup) headerParent : null;
            if (parent != null) {
                parent.removeView(header);
            }
        }

        // Clearing all three header references makes updateBadge skip the badge and button until
        // attachHeader runs again.
        this.headerContainer = null;
        this.headerButton = null;
        this.badgeView = null;
    }

    public final boolean hasVisibleChildren(Category cat) {
        List kinds = cat.eventKinds;
        // An empty kind list, or kinds without a section layout, count as having nothing visible.
        if (!kinds.isEmpty()) {
            for (BadgeType kind : (List<BadgeType>) kinds) {
                ViewGroup sec = (SwipeToDismissLayout) this.sectionViews.get(kind);
                if (sec == null) {
                    continue;
                }
                int childCount = sec.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    // Any VISIBLE (0) child is enough; GONE or INVISIBLE children do not count.
                    if (sec.getChildAt(i).getVisibility() == 0) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public final boolean isMuted(Category cat) {
        // The mute flag is stored per user and per category and defaults to not muted.
        String key = RequestUtils.concatWithInt("mute_", cat.key, "_", userId);
        return this.prefs.getBoolean(key, false);
    }

    public final String categoryTitle(Category cat) {
        String label;
        // Labels are chosen by enum position, so this switch must change when Category constants
        // are reordered or added.
        switch (cat.ordinal()) {
            case 0:
                label = activity.getString(2131953181);
                break;
            case 1:
                label = activity.getString(2131963400);
                break;
            case 2:
                label = activity.getString(2131953544);
                break;
            case 3:
                label = activity.getString(2131959212);
                break;
            case 4:
                label = activity.getString(2131954943);
                break;
            default:
                // Ordinals past 4 reach the failure helper; null is returned only if that helper
                // returns normally.
                Unreachable.fail();
                return null;
        }

        return label;
    }

    public static final void describeRow(LinearLayout row, FallListOwner owner, Category cat, String summary, FragmentActivity ctx, boolean isCollapsed) {
        // Spoken text is the title, followed by ", " and the summary when there is one.
        row.setContentDescription(owner.categoryTitle(cat).concat(summary != null ? ", ".concat(summary) : ""));
        // The state description is one of two strings chosen by isCollapsed.
        ViewCompat.setStateDescription(row, ctx.getString(isCollapsed ? 2131954824 : 2131954823));
    }

    public static String currentDateString() {
        try {
            // Locale.US keeps the digits and separators fixed whatever the device language, so
            // stored seen dates compare equal across locale changes; the date follows the default
            // time zone.
            String result = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            return result;
        } catch (Throwable e) {
            // If formatting fails, a fixed placeholder is returned, so equality checks against
            // stored dates still work instead of throwing.
            return "x";
        }
    }

    public static final void bindStep(SerializableInt current, int[] steps, TextView stepCounter, FallListOwner owner, TextView stepTitle, TextView stepBody, MaterialButton nextBtn, TextView skipBtn, View stepContainer) {
        int index = current.value;
        // The last step changes the next button's label and hides skip.
        boolean isLast = index == steps.length - 1;
        Context ctx = owner.activity;
        // The counter is one-based, e.g. index 1 of three steps shows 2 and 3.
        stepCounter.setText(ctx.getString(2131954957, index + 1, steps.length));
        stepTitle.setText(ctx.getString(2131957333));
        stepBody.setText(ctx.getString(steps[current.value]));
        nextBtn.setText(ctx.getString(isLast ? 2131957658 : 2131954954));
        // INVISIBLE (4) keeps the skip button's space so the layout does not shift on the last
        // step.
        skipBtn.setVisibility(isLast ? 4 : 0);
        try {
            // Title and body are announced together so screen readers hear each new step when it
            // appears.
            String text = "" + stepTitle.getText() + ". " + stepBody.getText();
            stepContainer.announceForAccessibility((CharSequence) text);
        } catch (Throwable ignored) {
        }
    }
}
