/*
 * Timeout handlers for form ids of the reel composer and marketplace create screens, keyed by the
 * form id in key and chosen by caseId. Each branch clears the matching static id only if it still
 * equals key, so an older timeout never wipes a newer form's id. It then looks up the live screen
 * for that form and acts only if its busy or submitting flag is in the state the branch expects.
 * Cases 1, 3 and 4 update the screen and show an error banner. Case 2 and every other id report a
 * failed submit or upload, or store key for a recreated screen when none is active.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import me.velrator.friendstime.MarketplaceCreateActivity;
import me.velrator.friendstime.ReelComposerActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Form-id timeouts of the marketplace and reel composers, chosen by caseId. (Case 0, a pending-task
 * registry written for another version, stands in UiCallbackRunnablePending, left out of the
 * build.)
 */
public final class UiCallbackRunnable implements Runnable {
    public final int caseId;
    public final String key;

    public UiCallbackRunnable(String string, ActionHost themedActivity, int n) {
        this.caseId = n;
        this.key = string;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 4: {
                if (Intrinsics.areEqual(ReelComposerActivity.loadingFormId, key)) {
                    ReelComposerActivity.loadingFormId = null;
                }
                ReelComposerActivity reelComposerActivity = ReelComposerActivity.findByFormId(key);
                if (reelComposerActivity == null) {
                    return;
                }
                // A busy composer is left untouched here; only one that is not busy swaps its
                // loader for the empty state and shows the error.
                if (reelComposerActivity.busy) {
                    return;
                }
                View loader = reelComposerActivity.loader;
                if (loader == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                loader.setVisibility(View.GONE);
                View emptyState = reelComposerActivity.emptyState;
                if (emptyState == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emptyState");
                    throw null;
                }
                emptyState.setVisibility(View.VISIBLE);
                String string = reelComposerActivity.getString(2131966175);
                MessageBanner.showError(reelComposerActivity, string);
                return;
            }
            case 3: {
                if (Intrinsics.areEqual(ReelComposerActivity.busyFormId, key)) {
                    ReelComposerActivity.busyFormId = null;
                }
                ReelComposerActivity reelComposerActivity = ReelComposerActivity.findByFormId(key);
                if (reelComposerActivity == null) {
                    return;
                }
                // The opposite test to case 4: this branch acts only while busy, clearing the flag
                // and re-enabling the submit button with its label reset.
                if (!reelComposerActivity.busy) {
                    return;
                }
                reelComposerActivity.busy = false;
                View loader = reelComposerActivity.loader;
                if (loader == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                loader.setVisibility(View.GONE);
                TextView submitButton = reelComposerActivity.submitBtn;
                if (submitButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
                    throw null;
                }
                submitButton.setEnabled(true);
                TextView submitButtonText = reelComposerActivity.submitBtn;
                if (submitButtonText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
                    throw null;
                }
                submitButtonText.setText(reelComposerActivity.getString(2131956260));
                String string = reelComposerActivity.getString(2131958758);
                MessageBanner.showError(reelComposerActivity, string);
                return;
            }
            case 2: {
                if (Intrinsics.areEqual(MarketplaceCreateActivity.submittingFormId, key)) {
                    WeakReference reference = MarketplaceCreateActivity.currentActivity;
                    MarketplaceCreateActivity.submittingFormId = null;
                }
                MarketplaceCreateActivity marketplaceCreateActivity = MarketplaceCreateActivity.findActiveForm(key);
                // A form that exists but is no longer submitting is treated like a missing one and
                // takes the else branch.
                if (marketplaceCreateActivity == null || !marketplaceCreateActivity.submitting) {
                    marketplaceCreateActivity = null;
                }
                if (marketplaceCreateActivity != null) {
                    // No result is a failed submit.
                    marketplaceCreateActivity.onSubmitFailed();
                } else {
                    // Kept for a recreated form, which replays it as a failed submit.
                    MarketplaceCreateActivity.resultFormId = key;
                    MarketplaceCreateActivity.resultMessage = null;
                }
                return;
            }
            case 1: {
                if (Intrinsics.areEqual(MarketplaceCreateActivity.submittingFormId, key)) {
                    MarketplaceCreateActivity.submittingFormId = null;
                }
                MarketplaceCreateActivity marketplaceCreateActivity = MarketplaceCreateActivity.findActiveForm(key);
                if (marketplaceCreateActivity == null) {
                    return;
                }
                // Case 1 acts only when the form is not submitting; attachButton is optional and
                // skipped when null, while a null submitButton throws.
                if (marketplaceCreateActivity.submitting) {
                    return;
                }
                View view = marketplaceCreateActivity.attachButton;
                if (view != null) {
                    view.setEnabled(true);
                }
                View submitButton = marketplaceCreateActivity.submitButton;
                if (submitButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
                    throw null;
                }
                submitButton.setEnabled(true);
                String string2 = marketplaceCreateActivity.getString(2131966162);
                MessageBanner.showError(marketplaceCreateActivity, string2);
                return;
            }
        }
        // Every caseId without its own branch, 0 included, lands here and handles the reel
        // composer's busy form id.
        if (Intrinsics.areEqual(ReelComposerActivity.busyFormId, key)) {
            WeakReference reference = ReelComposerActivity.instanceRef;
            ReelComposerActivity.busyFormId = null;
        }
        ReelComposerActivity reelComposerActivity = ReelComposerActivity.findByFormId(key);
        // As in case 2, a composer that is not busy counts as absent, so its result is stored for
        // replay.
        if (reelComposerActivity == null || !reelComposerActivity.busy) {
            reelComposerActivity = null;
        }
        if (reelComposerActivity != null) {
            // No response is a failed upload.
            reelComposerActivity.onUploadError();
        } else {
            // Kept for a recreated composer, which replays it.
            ReelComposerActivity.resultFormId = key;
            ReelComposerActivity.pendingResult = null;
        }
    }
}
