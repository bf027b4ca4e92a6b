/*
 * Builds a complete screen in code, top to bottom: a gradient header with back, optional browser
 * and refresh buttons around a title and subtitle, a vertical strip for extra controls, and a body
 * frame. The body frame stacks a swipe-to-refresh list, a scrollable content area and an overlay
 * container. The showList, showContent and showOverlay paths each make one of those three visible
 * and hide the other two. Factory methods turn resource colours into styled buttons, badges, cards
 * and text fields for callers to place. Header clicks and the refresh gesture go to ClickHandler3
 * and CallbackDispatcher2, which receive this instance.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.velrator.friendstime.AdminWebActivity;
import me.velrator.friendstime.EmptyStateView;
import app.ui.FtUtils;
import android.view.Gravity;

public class StatusView {
    public Action callback;
    public final Activity activity;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final ScrollView contentScroll;
    public final FrameLayout emptyContainer;
    public final LinearLayout root;
    public final LinearLayout topExtras;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * The browser button is added only when this is non-null and not blank; openWebPage returns
     * early only when it is null.
     */
    public final String pageUrl;
    /**
     * Sent as the web page title; when null, openWebPage falls back to the current header text.
     */
    public final String title;
    /**
     * Bound to the main looper; cancelPendingTask removes pendingTask from this handler.
     */
    public final Handler handler;
    public StringCallbackTask pendingTask;

    // bit 4 of the mask means the subtitle was left at its default
    public StatusView(int i, Activity value, String invoke, String str) {
        // Passes null for both pageUrl and title, so a view built this way has no browser button
        // and openWebPage does nothing.
        this(value, invoke, (i & 4) != 0 ? null : str, null, null);
    }

    /**
     * Creates the whole view tree at once. The order of the addView calls on the root sets the
     * vertical order: header, then extras, then body.
     */
    public StatusView(final Activity activity, String title, String str, final String str2, String str3) {
        this.activity = activity;
        this.pageUrl = str2;
        this.title = str3;
        LinearLayout rootLayout = ViewUtils.createLinearLayout(1, activity);
        rootLayout.setBackgroundColor(ContextCompat.getColor(activity, 2131099691));
        // -1 is MATCH_PARENT, so the root fills its parent in both directions.
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.root = rootLayout;
        this.handler = new Handler(Looper.getMainLooper());
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(dp(6), dp(10), dp(8), dp(10));
        linearLayout.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{gradientStartColor(), gradientEndColor()}));
        ImageButton imageButton = new ImageButton(activity);
        imageButton.setImageResource(android.R.drawable.ic_menu_revert);
        imageButton.setBackgroundColor(0);
        // -1 is opaque white, tinting the icon to stand out on the header gradient.
        imageButton.setColorFilter(-1);
        imageButton.setContentDescription("Zur\u00fcck");
        // ClickHandler3 gets this instance and mode 0; the browser and refresh buttons below use
        // modes 1 and 2.
        imageButton.setOnClickListener(new ClickHandler3(this, 0));
        linearLayout.addView(imageButton, new LinearLayout.LayoutParams(FtUtils.dpToPxRounded(48, activity), FtUtils.dpToPxRounded(48, activity)));
        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 gives the title column all the width the fixed 48 dp buttons
        // leave.
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        linearLayout2.setPadding(dp(6), 0, dp(6), 0);
        TextView textView = new TextView(activity);
        TextViewCompat.setTextAppearance(textView, 2132017826);
        textView.setText(title);
        textView.setTextColor(-1);
        textView.setMaxLines(1);
        this.titleView = textView;
        TextView textView2 = new TextView(activity);
        TextViewCompat.setTextAppearance(textView2, 2132017820);
        textView2.setText(str != null ? str : "");
        textView2.setTextColor(-855638017);
        // Visibility 0 is VISIBLE and 8 is GONE, so a null or blank subtitle takes no space and
        // the title sits alone.
        textView2.setVisibility(str != null && !StringUtils.isBlank(str) ? 0 : 8);
        this.subtitleView = textView2;
        linearLayout2.addView(textView);
        linearLayout2.addView(textView2);
        linearLayout.addView(linearLayout2);
        // The browser button is skipped for a null or blank URL, and the refresh button then sits
        // directly after the title column.
        if (str2 != null && !StringUtils.isBlank(str2)) {
            ImageButton imageButton2 = new ImageButton(activity);
            imageButton2.setImageResource(android.R.drawable.ic_menu_view);
            imageButton2.setBackgroundColor(0);
            imageButton2.setColorFilter(-1);
            imageButton2.setContentDescription("Im Browser \u00f6ffnen");
            imageButton2.setOnClickListener(new ClickHandler3(this, 1));
            linearLayout.addView(imageButton2, new LinearLayout.LayoutParams(FtUtils.dpToPxRounded(48, activity), FtUtils.dpToPxRounded(48, activity)));
        }
        ImageButton imageButton3 = new ImageButton(activity);
        imageButton3.setImageResource(android.R.drawable.ic_popup_sync);
        imageButton3.setBackgroundColor(0);
        imageButton3.setColorFilter(-1);
        imageButton3.setContentDescription("Aktualisieren");
        imageButton3.setOnClickListener(new ClickHandler3(this, 2));
        linearLayout.addView(imageButton3, new LinearLayout.LayoutParams(FtUtils.dpToPxRounded(48, activity), FtUtils.dpToPxRounded(48, activity)));
        rootLayout.addView(linearLayout);
        LinearLayout extrasLayout = ViewUtils.createLinearLayout(1, activity);
        extrasLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        this.topExtras = extrasLayout;
        rootLayout.addView(extrasLayout);
        FrameLayout frameLayout = new FrameLayout(activity);
        // Zero height with weight 1 makes the body fill whatever height the header and extras
        // leave.
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // With clipToPadding off, items scroll through the top and bottom padding instead of being
        // clipped at it.
        recyclerView.setPadding(0, dp(6), 0, dp(24));
        recyclerView.setClipToPadding(false);
        this.recyclerView = recyclerView;
        SwipeRefreshLayout swipeRefreshLayout = new SwipeRefreshLayout(activity);
        swipeRefreshLayout.addView(this.recyclerView, new ViewGroup.LayoutParams(-1, -1));
        swipeRefreshLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.swipeRefresh = swipeRefreshLayout;
        SwipeRefreshHelper.applyColorScheme(this.swipeRefresh);
        // A pull-to-refresh gesture is handed to CallbackDispatcher2 with mode 5 and this
        // instance.
        swipeRefreshLayout.setOnRefreshListener(new CallbackDispatcher2(5, this));
        frameLayout.addView(swipeRefreshLayout);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setVerticalScrollBarEnabled(false);
        // The content area and overlay start GONE, so the list is the first visible body view.
        scrollView.setVisibility(View.GONE);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.contentScroll = scrollView;
        frameLayout.addView(this.contentScroll);
        FrameLayout frameLayout2 = new FrameLayout(activity);
        frameLayout2.setVisibility(View.GONE);
        frameLayout2.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.emptyContainer = frameLayout2;
        frameLayout.addView(this.emptyContainer);
        rootLayout.addView(frameLayout);
    }

    public final int borderColor() {
        return ContextCompat.getColor(this.activity, 2131099789);
    }

    /**
     * Truncates instead of rounding: 6 dp at density 2.625 is 15.75, which gives 15 px.
     */
    public final int dp(int i) {
        return (int) (i * this.activity.getResources().getDisplayMetrics().density);
    }

    public final int gradientEndColor() {
        return ContextCompat.getColor(this.activity, 2131099694);
    }

    public final int gradientStartColor() {
        return ContextCompat.getColor(this.activity, 2131099814);
    }

    public final int hintColor() {
        return ContextCompat.getColor(this.activity, 2131099698);
    }

    /**
     * Opens the URL inside the app's AdminWebActivity rather than an external browser, passing it
     * as the "page" extra.
     */
    public final void openWebPage() {
        String str = this.pageUrl;
        if (str == null) {
            return;
        }
        Intent intent = new Intent(this.activity, AdminWebActivity.class);
        intent.putExtra("page", str);
        String str2 = this.title;
        if (str2 == null) {
            str2 = this.titleView.getText().toString();
        }
        intent.putExtra("title", str2);
        this.activity.startActivity(intent);
    }

    public final int surfaceColor() {
        return ContextCompat.getColor(this.activity, 2131099692);
    }

    public final int textColor() {
        return ContextCompat.getColor(this.activity, 2131099697);
    }

    /**
     * Appends a full-width gradient button with rounded corners to the extras strip;
     * TextClickListener runs the action in mode 1.
     */
    public final void addButton(String str, Action action) {
        TextView textView = new TextView(this.activity);
        TextViewCompat.setTextAppearance(textView, 2132017825);
        textView.setText(str);
        textView.setTextColor(-1);
        textView.setGravity(Gravity.CENTER);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{gradientStartColor(), gradientEndColor()});
        gradientDrawable.setCornerRadius(dp(14));
        textView.setBackground(gradientDrawable);
        // Rounds to the nearest pixel: 48 dp at density 2.625 is 126.0, plus 0.5 truncates to 126.
        textView.setMinimumHeight((int) (48.0f * this.activity.getResources().getDisplayMetrics().density + 0.5f));
        textView.setPadding(dp(16), dp(13), dp(16), dp(13));
        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setOnClickListener(new TextClickListener(textView, action, 1));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(dp(12), dp(12), dp(12), dp(2));
        textView.setLayoutParams(layoutParams);
        addTopExtra(textView);
    }

    /**
     * Appends a hint-labelled input field to the extras strip; each text change goes to
     * MultiTextWatcher with this view and the transform, in mode 0.
     */
    public final void addTextField(ValueTransform valueTransform, String str) {
        EditText editText = new EditText(this.activity);
        TextViewCompat.setTextAppearance(editText, 2132017819);
        editText.setHint(str);
        editText.setTextColor(textColor());
        editText.setHintTextColor(hintColor());
        int surface = surfaceColor();
        int border = borderColor();
        // pill-shaped field background
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        // A 999 dp radius exceeds half of any realistic field height, so both ends come out as
        // full semicircles.
        gradientDrawable.setCornerRadius(FtUtils.dpToPx(this.activity, 999.0f));
        gradientDrawable.setColor(surface);
        gradientDrawable.setStroke(FtUtils.dpToPxRounded(1, this.activity), border);
        editText.setBackground(gradientDrawable);
        editText.setMinimumHeight((int) (48.0f * this.activity.getResources().getDisplayMetrics().density + 0.5f));
        editText.setPadding(dp(18), dp(12), dp(18), dp(12));
        editText.addTextChangedListener(new MultiTextWatcher(this, valueTransform, 0));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(dp(12), dp(12), dp(12), dp(2));
        editText.setLayoutParams(layoutParams);
        addTopExtra(editText);
    }

    public final void addTopExtra(View view) {
        this.topExtras.addView(view);
    }

    /**
     * Returns a small rounded label with colour i as its fill; it is not attached to any parent,
     * so the caller must add it.
     */
    public final TextView createBadge(int i, String str) {
        TextView textView = new TextView(this.activity);
        TextViewCompat.setTextAppearance(textView, 2132017824);
        textView.setAllCaps(false);
        textView.setLetterSpacing(0.0f);
        textView.setText(str);
        textView.setTextColor(-1);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp(8));
        gradientDrawable.setColor(i);
        textView.setBackground(gradientDrawable);
        textView.setPadding(dp(8), dp(3), dp(8), dp(3));
        return textView;
    }

    /**
     * A true value for z gives a filled gradient with white text; false gives an outlined surface
     * with the theme text colour. The click runs the action through TextClickListener mode 0.
     */
    public final TextView createButton(String str, boolean z, Action action) {
        TextView textView = new TextView(this.activity);
        TextViewCompat.setTextAppearance(textView, 2132017823);
        textView.setText(str);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setMinimumHeight((int) (48.0f * this.activity.getResources().getDisplayMetrics().density + 0.5f));
        textView.setTextColor(z ? -1 : textColor());
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp(10));
        if (z) {
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            // These gradient colours are fixed values, unlike the resource colours used elsewhere,
            // so they do not follow theme resources.
            gradientDrawable.setColors(new int[]{-2078648, -4705742});
        } else {
            gradientDrawable.setColor(surfaceColor());
            gradientDrawable.setStroke(dp(1), borderColor());
        }
        textView.setBackground(gradientDrawable);
        textView.setPadding(dp(16), dp(9), dp(16), dp(9));
        textView.setOnClickListener(new TextClickListener(textView, action, 0));
        return textView;
    }

    /**
     * Returns an unattached vertical card with RecyclerView.LayoutParams, so it is suited to being
     * an item view of the list.
     */
    public final LinearLayout createCard() {
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int cardColor = ContextCompat.getColor(this.activity, 2131099690);
        int border = borderColor();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(FtUtils.dpToPx(this.activity, 16.0f));
        gradientDrawable.setColor(cardColor);
        gradientDrawable.setStroke(FtUtils.dpToPxRounded(1, this.activity), border);
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setPadding(dp(14), dp(12), dp(14), dp(12));
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -2);
        layoutParams.setMargins(dp(12), dp(6), dp(12), dp(6));
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    public final void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.recyclerView.setAdapter(adapter);
    }

    public final void setRefreshing(boolean z) {
        this.swipeRefresh.setRefreshing(z);
    }

    public final void setSubtitle(String str) {
        if (str == null) {
            str = "";
        }
        this.subtitleView.setText(str);
        this.subtitleView.setVisibility(str != null && !StringUtils.isBlank(str) ? 0 : 8);
    }

    /**
     * The content view is built only on the first call; later calls reuse it and ignore new values
     * of i and z.
     */
    public final void showContent(int i, boolean z) {
        if (this.contentScroll.getChildCount() == 0) {
            this.contentScroll.addView(AppContextHolder.createContentView(this.activity, i, z, true));
        }
        // Both other body views are hidden, so only the content area shows.
        AppContextHolder.hide(this.emptyContainer);
        AppContextHolder.hide(this.swipeRefresh);
        AppContextHolder.show(this.contentScroll);
    }

    public final void showEmptyState(int i, String str, String str2) {
        EmptyStateView emptyStateView = new EmptyStateView(this.activity, null, 6);
        emptyStateView.showState(i, str, str2, null, null);
        showOverlay(emptyStateView);
    }

    /**
     * Shows a fixed connection-error message with a retry button bound to the action. A non-blank
     * detail is added on a new line in parentheses: "timeout" ends the message with "\n(timeout)".
     * A null or blank detail adds nothing.
     */
    public final void showError(final String str, final Action action) {
        String str2;
        if (str != null && !StringUtils.isBlank(str)) {
            str2 = "\n(" + str + ')';
        } else {
            str2 = "";
        }
        String str3 = "Die Daten konnten nicht geladen werden. Pr\u00fcfe deine Verbindung und versuche es erneut." + str2;
        Action retry = action;
        EmptyStateView emptyStateView = new EmptyStateView(this.activity, null, 6);
        emptyStateView.showState(2131231263, "Keine Verbindung", str3, "Erneut versuchen", retry);
        showOverlay(emptyStateView);
    }

    /**
     * Returns to the list as the only visible body view, for example after an overlay or the
     * content area.
     */
    public final void showList() {
        AppContextHolder.hide(this.contentScroll);
        AppContextHolder.hide(this.emptyContainer);
        AppContextHolder.show(this.swipeRefresh);
    }

    public final void showNoAccess(String str) {
        EmptyStateView emptyStateView = new EmptyStateView(this.activity, null, 6);
        emptyStateView.showState(2131231348, "Kein Zugriff", str, null, null);
        showOverlay(emptyStateView);
    }

    /**
     * Clearing the container first keeps one overlay at a time. Gravity 17 is CENTER, so a
     * wrap-height state view sits in the middle of the body.
     */
    public final void showOverlay(EmptyStateView emptyStateView) {
        AppContextHolder.hide(this.contentScroll);
        AppContextHolder.hide(this.swipeRefresh);
        this.emptyContainer.removeAllViews();
        this.emptyContainer.addView(emptyStateView, new FrameLayout.LayoutParams(-1, -2, 17));
        AppContextHolder.show(this.emptyContainer);
    }

    /**
     * Can be called when nothing is pending; the field is cleared in every case, so the task
     * cannot be removed twice.
     */
    public final void cancelPendingTask() {
        if (this.pendingTask != null) {
            this.handler.removeCallbacks(this.pendingTask);
        }
        this.pendingTask = null;
    }

    // ---- the colours under the other names callers use ----

    public final int accentColor() {
        // Callers get the same colour as the header gradient's end.
        return gradientEndColor();
    }

    public final int primaryColor() {
        return gradientStartColor();
    }

    public final int secondaryColor() {
        // Returns the hint colour, the same value as secondaryTextColor.
        return hintColor();
    }

    public final int primaryTextColor() {
        return textColor();
    }

    public final int secondaryTextColor() {
        return hintColor();
    }

    public final int buttonBackgroundColor() {
        return surfaceColor();
    }

    public final TextView createTextButton(String label, boolean filled, Action action) {
        // Delegates unchanged, so the filled and outlined styles match createButton.
        return createButton(label, filled, action);
    }
}
