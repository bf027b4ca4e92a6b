package app.core;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The code-built admin/list page under the name its screens use. It is {@link StatusView}
 * (header, top extras, list / content / state area); the members below are the other names
 * its callers use for the same parts.
 */
public class PageScaffold extends app.ui.AdminUiHelper {
    /** Action codes handed to {@link #setOnAction}. */
    public static final int UI_ACTION_RELOAD = 0;
    public static final int UI_ACTION_MANUAL = 1;

    private Function1<? super Integer, Unit> onAction;

    public PageScaffold(Activity activity, String title, String subtitle) {
        super(activity, title, subtitle, null, null);
    }

    public PageScaffold(Activity activity, String title, String subtitle, String webPath) {
        super(activity, title, subtitle, webPath, null);
    }

    public PageScaffold(Activity activity, String title, String subtitle, String webPath, String appTitle) {
        super(activity, title, subtitle, webPath, appTitle);
    }

    public PageScaffold(int mask, Activity activity, String title, String subtitle) {
        super(mask, activity, title, subtitle);
    }

    // ---- the reload / action callback under its other names ----

    public Action getReloadAction() {
        return callback;
    }

    public void setReloadAction(Action action) {
        callback = action;
    }

    public Action getOnRefresh() {
        return callback;
    }

    public void setOnRefresh(Action action) {
        callback = action;
    }

    public Action getOnRefreshListener() {
        return callback;
    }

    public void setOnRefreshListener(Action action) {
        callback = action;
    }

    public Function1<? super Integer, Unit> getOnAction() {
        return onAction;
    }

    /** A reload (pull to refresh, header button) hands UI_ACTION_RELOAD to the function. */
    public void setOnAction(final Function1<? super Integer, Unit> function) {
        this.onAction = function;
        callback = function == null ? null : new Action() {
            @Override
            public Object invoke() {
                return function.invoke(UI_ACTION_RELOAD);
            }
        };
    }

    // ---- views ----

    public RecyclerView getRecycler() {
        return recyclerView;
    }

    public void setRefreshAdapter(RecyclerView.Adapter<?> adapter) {
        setAdapter(adapter);
    }

    public boolean isRefreshing() {
        return swipeRefresh.isRefreshing();
    }

    public LinearLayout card() {
        return createCard();
    }

    public TextView badge(int color, String text) {
        return createBadge(color, text);
    }

    public TextView button(String label, boolean primary, Action action) {
        return createButton(label, primary, action);
    }

    public int itemAt(int value) {
        return dp(value);
    }

    public void scrollToTopAndRefreshHeader() {
        recyclerView.scrollToPosition(0);
        setRefreshing(false);
    }

    /** Shows or hides the top extras strip that holds the action button. */
    public void setActionButtonVisible(boolean visible) {
        topExtras.setVisibility(visible ? 0 : 8);
    }

    public void setEmptyText(String text) {
        setSubtitle(text);
    }

    // ---- states ----

    public void showContent() {
        showList();
    }

    public void showLoading(int rows, boolean withHeader) {
        showContent(rows, withHeader);
    }

    public void showLoading(boolean withHeader) {
        showContent(5, withHeader);
    }

    public void showAccessDenied(String text) {
        showNoAccess(text);
    }

    public void showPlaceholder(int iconRes, String title, String text) {
        showEmptyState(iconRes, title, text);
    }

    // ---- colours ----

    public int getHintColor() {
        return hintColor();
    }

    public int getTextColor() {
        return textColor();
    }

    public int getSurfaceColor() {
        return surfaceColor();
    }

    public int getBorderColor() {
        return borderColor();
    }





}
