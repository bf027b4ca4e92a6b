package app.ui;

import android.app.Activity;
import android.widget.LinearLayout;

import app.core.StatusView;

/**
 * The admin/tool page scaffold ({@link StatusView}: header, list, content and state views) under
 * the name and member names the app.ui callers use; {@code app.core.PageScaffold} builds on it.
 */
public class AdminUiHelper extends StatusView {
    public AdminUiHelper(int mask, Activity activity, String title, String subtitle) {
        super(mask, activity, title, subtitle);
    }

    public AdminUiHelper(Activity activity, String title, String subtitle, String webPath, String appTitle) {
        super(activity, title, subtitle, webPath, appTitle);
    }

    public void setLoading(boolean loading) {
        setRefreshing(loading);
    }

    public void showContent() {
        showList();
    }

    public void showEmpty(int iconRes, String title, String text) {
        showEmptyState(iconRes, title, text);
    }

    public void showErrorWithRetry(String detail, Object retry) {
        showError(detail, ConfirmDialog.action(retry));
    }

    /** A missing permission: the no-access state with the text. */
    public void showMessage(String text) {
        showNoAccess(text);
    }

    public void showBlocked(String text) {
        showNoAccess(text);
    }

    public void setSummary(String text) {
        setSubtitle(text);
    }

    public LinearLayout newRow() {
        return createCard();
    }

    public int dpi(int value) {
        return dp(value);
    }
}
