/*
 * Runs one of three jobs, picked by mode, on whatever thread executes it. Mode 0 posts a JSON
 * report with a bearer token and ignores the outcome. Mode 1 hands a marketplace form result to
 * the MarketplaceCreateActivity holding that form id, and any other mode does the same for
 * ReelComposerActivity. In those two branches the result goes straight to a screen that is found,
 * or is otherwise parked in that screen class's static fields for later pickup.
 */
package app.core;

import java.lang.ref.WeakReference;

import me.velrator.friendstime.MarketplaceCreateActivity;
import me.velrator.friendstime.ReelComposerActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityDispatchTask implements Runnable {
    /**
     * Picks the branch in run: 0, 1, or anything else; the two-argument constructor always sets 0.
     */
    public final int mode;
    /**
     * Holds the bearer token in mode 0 and the form id in the other modes.
     */
    public final String token;
    public final String body;

    public ActivityDispatchTask(String str, ActionHost host, String str2, int i) {
        this.mode = i;
        this.token = str;
        this.body = str2;
    }

    public ActivityDispatchTask(String str, String str2) {
        this.mode = 0;
        this.token = str;
        this.body = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                String token = this.token;
                String body = this.body;
                try {
                    Request request = new Request.Builder()
                            .url("https://app.example/ajax/api_call_e2ee.php?action=report")
                            .header("Authorization", "Bearer ".concat(token))
                            .post(RequestBody.Companion.create(body, MediaType.Companion.get("application/json")))
                            .build();
                    // execute() blocks the calling thread until the response arrives; the response
                    // is closed at once because its body is never read.
                    me.velrator.friendstime.E2EEManager.httpClient.newCall(request).execute().close();
                } catch (Throwable e) {
                    // Best-effort report; failures are ignored.
                }
                return;
            }
            case 1: {
                String key = this.token;
                String result = this.body;
                MarketplaceCreateActivity target = null;
                // The in-progress marker is cleared only when it names this form, so a result for
                // an older form leaves a newer submission still marked.
                if (Intrinsics.areEqual(MarketplaceCreateActivity.submittingFormId, key)) {
                    MarketplaceCreateActivity.submittingFormId = null;
                }
                // Only a live (not finishing) instance of this form receives the result directly.
                MarketplaceCreateActivity candidate = MarketplaceCreateActivity.findActiveForm(key);
                if (candidate != null) {
                    target = candidate;
                }
                if (target != null) {
                    // A null body means the request failed.
                    if (result != null) {
                        target.handleSubmitResponse(result);
                    } else {
                        target.onSubmitFailed();
                    }
                } else {
                    // Keep the result until the screen is active again
                    MarketplaceCreateActivity.resultFormId = key;
                    MarketplaceCreateActivity.resultMessage = result;
                }
                return;
            }
            default: {
                String key = this.token;
                String result = this.body;
                ReelComposerActivity target = null;
                if (Intrinsics.areEqual(ReelComposerActivity.busyFormId, key)) {
                    ReelComposerActivity.busyFormId = null;
                }
                ReelComposerActivity candidate = ReelComposerActivity.findByFormId(key);
                if (candidate != null) {
                    target = candidate;
                }
                if (target != null) {
                    // Unlike the marketplace branch, a null result is passed on as is, with no
                    // separate failure callback.
                    target.onUploadResponse(result);
                } else {
                    // Keep the result until the screen is active again
                    ReelComposerActivity.resultFormId = key;
                    ReelComposerActivity.pendingResult = result;
                }
                return;
            }
        }
    }
}
