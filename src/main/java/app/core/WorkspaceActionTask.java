/*
 * Reacts to the result of a workspace page request, with the action index fixed at construction
 * choosing the outcome. Action 0 shares the URL from the reply. Action 1 shows a message and
 * finishes the activity on success. Action 2 and any other index show a message and reload the
 * pages on success. All branches do nothing once the activity is no longer alive, and on failure
 * they show the activity's error text for the result.
 */
package app.core;

import me.velrator.friendstime.WorkspaceActivity;

import org.json.JSONObject;

// Handles the result of a workspace page action on the UI thread; the action index selects the outcome.
public final class WorkspaceActionTask implements Runnable {

    /**
     * Cases 2 and default run the same steps and differ only in the success string shown.
     */
    public final int action;

    public final WorkspaceActivity activity;

    public final ApiResult2 result;

    public WorkspaceActionTask(WorkspaceActivity workspaceActivity, ApiResult2 apiResult2, int i) {
        this.action = i;
        this.activity = workspaceActivity;
        this.result = apiResult2;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                WorkspaceActivity workspaceActivity = this.activity;
                // The result may arrive after the screen is gone; then it is dropped without
                // touching the UI.
                if (workspaceActivity.isAlive()) {
                    ApiResult2 apiResult2 = this.result;
                    JSONObject jSONObject = apiResult2.json;
                    String url = jSONObject != null ? jSONObject.optString("url") : null;
                    // A missing reply and a missing key both end as an empty URL, so the blank
                    // check below covers them.
                    if (url == null) {
                        url = "";
                    }
                    // An ok reply with a blank URL is still reported as an error.
                    if (!apiResult2.ok || StringUtils.isBlank(url)) {
                        MessageBanner.showError(workspaceActivity, workspaceActivity.errorText(apiResult2));
                    } else {
                        // Any failure while building or starting the share shows a generic error
                        // banner instead of leaking out of run.
                        try {
                            String subject = workspaceActivity.getString(2131964781);
                            String body = workspaceActivity.getString(2131964780, workspaceActivity.pageName, url);
                            ShareHelper.shareLink(workspaceActivity, url, subject, body);
                        } catch (Throwable e) {
                            String error = workspaceActivity.getString(2131964751);
                            MessageBanner.showError(workspaceActivity, error);
                        }
                        // Pages reload whether or not the share started.
                        workspaceActivity.loadPages();
                    }
                    return;
                }
                return;
            case 1:
                WorkspaceActivity workspaceActivity2 = this.activity;
                if (workspaceActivity2.isAlive()) {
                    ApiResult2 apiResult22 = this.result;
                    if (apiResult22.ok) {
                        String deleted = workspaceActivity2.getString(2131964794);
                        MessageBanner.showSuccess(workspaceActivity2, deleted);
                        // On success the screen closes after the banner is shown.
                        workspaceActivity2.finish();
                    } else {
                        MessageBanner.showError(workspaceActivity2, workspaceActivity2.errorText(apiResult22));
                    }
                    return;
                }
                return;
            case 2:
                WorkspaceActivity workspaceActivity3 = this.activity;
                if (workspaceActivity3.isAlive()) {
                    ApiResult2 apiResult23 = this.result;
                    if (apiResult23.ok) {
                        String updated = workspaceActivity3.getString(2131964779);
                        MessageBanner.showSuccess(workspaceActivity3, updated);
                        workspaceActivity3.loadPages();
                    } else {
                        MessageBanner.showError(workspaceActivity3, workspaceActivity3.errorText(apiResult23));
                    }
                    return;
                }
                return;
            // Any index other than 0, 1 and 2 ends up here.
            default:
                WorkspaceActivity workspaceActivity4 = this.activity;
                if (workspaceActivity4.isAlive()) {
                    ApiResult2 apiResult24 = this.result;
                    if (apiResult24.ok) {
                        String created = workspaceActivity4.getString(2131964776);
                        MessageBanner.showSuccess(workspaceActivity4, created);
                        workspaceActivity4.loadPages();
                    } else {
                        MessageBanner.showError(workspaceActivity4, workspaceActivity4.errorText(apiResult24));
                    }
                    return;
                }
                return;
        }
    }
}
