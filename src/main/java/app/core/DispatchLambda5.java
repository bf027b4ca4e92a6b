/*
 * Routes one two-argument callback into eleven unrelated bodies: cases 0 to 9 and a default,
 * chosen by kind. Each instance fixes an owner object and an int index at construction, and invoke
 * casts the owner and both arguments to the types that branch expects. Several branches hand the
 * result to the owner's handler, UI thread or action runner by building a task around the index
 * and the arguments. Cases 4, 7 and 9 instead compare the index with a request counter held by the
 * owner, so answers to superseded requests are dropped, and then update the owner's state and
 * views directly. Case 9 renders a whole place-moment detail screen, using mediaFor to pick the
 * photos each stop claims.
 */
package app.core;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.CallE2EE;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.ExpertApplyActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.ftui.FtuiNotice;
import me.velrator.ftui.FtuiPill;
import me.velrator.ftui.FtuiSectionHeader;

import org.json.JSONObject;
import ft.DialogHelper;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared two-argument callback; {@code kind} selects which body runs.
 */
public final class DispatchLambda5 implements BinaryCallback {
    /**
     * Branch selector read once per invoke; values 0 to 9 have their own cases and any other value
     * falls to the default branch, which treats the owner as a StaffTimesheetController.
     */
    public final int kind;
    /**
     * Meaning depends on kind: a request id compared with the owner's counter in cases 4, 7 and 9,
     * a retry attempt number in case 6, and otherwise a value passed through into onPayload or the
     * posted task.
     */
    public final int index;
    /**
     * Cast to a different type in each branch, so pairing a kind with the wrong owner throws
     * ClassCastException at invoke time, not here.
     */
    public final Object owner;

    /**
     * Index first, owner second; the resulting object is identical to the other constructor's, and
     * kind is the last argument in both.
     */
    public DispatchLambda5(int i, Object obj, int i2) {
        this.kind = i2;
        this.index = i;
        this.owner = obj;
    }

    /**
     * Owner first, index second; assigns the same three fields as the constructor above.
     */
    public DispatchLambda5(Object obj, int i, int i2) {
        this.kind = i2;
        this.owner = obj;
        this.index = i;
    }

    /**
     * Both arguments arrive untyped; each branch casts them, and branches that unbox an Integer or
     * Boolean argument throw NullPointerException if that argument is null.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each case block ends with its own return, so no branch falls through into the next.
        switch (this.kind) {
            case 0:
                // Unlike every other branch, the result of onPayload is returned as it is instead
                // of UnitValue.INSTANCE.
                return CallE2EE.onPayload((CallE2EE) this.owner, this.index, (byte[]) p1, (String) p2);
            case 1: {
                ComposerActivity composer = (ComposerActivity) this.owner;
                int requestId = this.index;
                PostItem it = (PostItem) p1;
                // Work is posted to the composer's handler so it runs on that handler's thread;
                // the second callback argument is not used here.
                composer.handler.post(new UiTaskRunnable3(composer, requestId, it, 0));
                return UnitValue.INSTANCE;
            }
            case 2: {
                ExpertApplyActivity expert = (ExpertApplyActivity) this.owner;
                int requestId = this.index;
                ExpertMyStatus s = (ExpertMyStatus) p1;
                // runOnUiThread runs the task at once when already on the main thread and posts it
                // otherwise; variant 3 of UiTaskRunnable3 receives the status and request id, and
                // the second argument is ignored.
                expert.runOnUiThread(new UiTaskRunnable3(expert, requestId, s, 3));
                return UnitValue.INSTANCE;
            }
            case 3: {
                WhatsNewTipLoader host = (WhatsNewTipLoader) this.owner;
                int requestId = this.index;
                // The first argument is unboxed, so a null step throws before anything is posted.
                int step = (Integer) p1;
                // The step and list are captured with the request id in TaskDispatcher3, which
                // runs later on the host's handler.
                List tz = (List) p2;
                ((Handler) host.handler).post(new TaskDispatcher3(requestId, host, step, tz));
                return UnitValue.INSTANCE;
            }
            case 4: {
                int requestId = this.index;
                LiveKitCallActivity call = (LiveKitCallActivity) this.owner;
                ContractStatus status = (ContractStatus) p1;
                String billing = (String) p2;
                // Only the latest contract request may update the call state
                if (requestId == call.contractRequestId) {
                    // The previous status is kept before the overwrite so the tips below fire on a
                    // change of state and not on every repeated report.
                    ContractStatus contractStatus = call.contractStatus;
                    call.contractStatus = status;
                    call.contractBilling = billing;
                    // Fields are set before updateContractUi so the UI reads the new status and
                    // billing.
                    call.updateContractUi();
                    // Example: previous RUECKFALL, new AKTIV shows the tip; previous AKTIV, new
                    // AKTIV shows nothing.
                    if (status == ContractStatus.AKTIV && contractStatus != status) {
                        call.showTip(call.getString(2131964736));
                    }
                    // Same transition rule for RUECKFALL; the tip text is formatted with the
                    // display name that billingName derives from the billing string.
                    if (status == ContractStatus.RUECKFALL && contractStatus != status) {
                        String string = call.getString(2131964735, call.billingName(billing));
                        call.showTip(string);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 5: {
                LiveStreamPlayerActivity player = (LiveStreamPlayerActivity) this.owner;
                int requestId = this.index;
                List peers = (List) p1;
                int count = (Integer) p2;
                player.handler.post(new TaskDispatcher3(requestId, player, peers, count));
                return UnitValue.INSTANCE;
            }
            case 6: {
                LoginActivity login = (LoginActivity) this.owner;
                // Attempt counter for the self test; 0 on the first run, raised by one when a
                // retry is scheduled below.
                int attempt = this.index;
                boolean ok = (Boolean) p1;
                String detail = (String) p2;
                // Any Throwable from the body is caught and discarded, so an exception here ends
                // the callback without a banner.
                try {
                    if (ok) {
                        SessionManager sessionStore = login.session;
                        if (sessionStore == null) {
                            // This call throws, so the following throw null is never reached; the
                            // same pair recurs below for other unset fields.
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        // Marks the self test done in the session's preferences; apply writes
                        // asynchronously.
                        sessionStore.prefs.edit().putBoolean("e2ee_selftest_v1_done", true).apply();
                        // The success banner appears only on the first attempt; a success after a
                        // retry just sets the flag.
                        if (attempt <= 0) {
                            MessageBanner.showInfo(login, login.getString(2131958495));
                        }
                    } else if ((StringsKt.contains(detail, "not logged in", true) || StringsKt.contains(detail, "HTTP 401", true) || StringsKt.contains(detail, "Bootstrap", true)) && attempt < 1) {
                        // Reached when the detail contains, ignoring case, one of the three
                        // phrases and attempt is 0. Example: attempt 0 with "HTTP 401
                        // Unauthorized" reruns the test in 6000 ms with attempt 1; if that run
                        // fails the same way, attempt 1 is not below 1 and the error banner shows
                        // instead.
                        login.mainHandler.postDelayed(new SelfTestRunnable(login, attempt + 1), 6000L);
                    } else {
                        // Any other failure, or a second retryable one, shows an error banner with
                        // the detail text formatted in.
                        MessageBanner.showError(login, login.getString(2131963433, detail));
                    }
                } catch (Throwable ignore) {
                }
                return UnitValue.INSTANCE;
            }
            case 7: {
                int requestId = this.index;
                TranslationPanel panel = (TranslationPanel) this.owner;
                TranslationResult resolved = (TranslationResult) p1;
                ApiFailure error = (ApiFailure) p2;
                // The result is dropped without any change unless it answers the latest request
                // and the activity and dialog are still up. In that case activeCall also stays as
                // it was.
                if (requestId == panel.requestId && !panel.activity.isFinishing() && !panel.activity.isDestroyed() && ((SheetDialog) panel.dialog.second).isShowing()) {
                    // Clearing activeCall marks the accepted request as finished, for both the
                    // success and the error path.
                    panel.activeCall = null;
                    // A non-null translation takes the success path; otherwise the error path
                    // renders a failure, falling back to a built-in message.
                    if (resolved != null) {
                        // The stored result is set before updateLabel so the label reflects it;
                        // styleSlot(false) gives the slot its non-error look.
                        panel.result = resolved;
                        panel.updateLabel();
                        panel.styleSlot(false);
                        ViewGroup slot = panel.resultSlot;
                        if (slot == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("slot");
                            throw null;
                        }
                        // The slot is emptied first so it holds only this result and not an
                        // earlier translation or error.
                        slot.removeAllViews();
                        ViewGroup slotTarget = panel.resultSlot;
                        if (slotTarget == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("slot");
                            throw null;
                        }
                        TextView textView = panel.createTextView(resolved.translation, 2132017819, -1639425, false);
                        // Selectable so the user can copy part of the translation, not only the
                        // whole text through the copy button.
                        textView.setTextIsSelectable(true);
                        slotTarget.addView(textView);
                        String language = resolved.sourceLang;
                        String engineHint = null;
                        // No hint is built when the detected language is null or blank, which
                        // hides the hint view below.
                        if (language != null && !StringsKt.isBlank(language)) {
                            String detected = TextHelper.toIsoLanguage(language);
                            String target = TextHelper.toIsoLanguage(panel.languageTag);
                            // When the detected language and the panel's target map to the same
                            // ISO code, the same-language message is used; a null detected code
                            // takes the other branch even if the target is also null.
                            if (detected != null && detected.equals(target)) {
                                engineHint = panel.activity.getString(2131959989);
                            } else {
                                // The readable name replaces the raw code when resolveLanguage
                                // knows it; otherwise the raw sourceLang string is formatted into
                                // the message.
                                String displayName = TranslationLanguages.resolveLanguage(language);
                                if (displayName != null) {
                                    language = displayName;
                                }
                                engineHint = panel.activity.getString(2131959968, language);
                            }
                        }
                        // Shown with the new text when a hint exists, hidden otherwise, so no hint
                        // from a previous result stays visible.
                        if (engineHint != null) {
                            TextView hint = panel.hintView;
                            if (hint == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("hint");
                                throw null;
                            }
                            hint.setText(engineHint);
                            TextView hintView = panel.hintView;
                            if (hintView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("hint");
                                throw null;
                            }
                            hintView.setVisibility(View.VISIBLE);
                        } else {
                            TextView hint = panel.hintView;
                            if (hint == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("hint");
                                throw null;
                            }
                            hint.setVisibility(View.GONE);
                        }
                        View copyBtn = panel.copyButton;
                        if (copyBtn == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("copyBtn");
                            throw null;
                        }
                        // A successful result enables the copy button at full opacity; the error
                        // path below disables it and dims it to 0.4.
                        copyBtn.setEnabled(true);
                        copyBtn.setAlpha(1.0f);
                    } else {
                        // Without a failure object, one is built from a localized failure text so
                        // the code below can read its fields without null checks.
                        if (error == null) {
                            String failedText = panel.activity.getString(2131959970);
                            error = new ApiFailure(0, Objects.requireNonNull(failedText), null);
                        }
                        // The stored result is cleared so the label and the copy action no longer
                        // refer to an old translation.
                        panel.result = null;
                        panel.updateLabel();
                        TextView hint = panel.hintView;
                        if (hint == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("hint");
                            throw null;
                        }
                        hint.setVisibility(View.GONE);
                        // styleSlot(true) gives the slot its error look, the opposite of the
                        // success path.
                        panel.styleSlot(true);
                        ViewGroup slot = panel.resultSlot;
                        if (slot == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("slot");
                            throw null;
                        }
                        slot.removeAllViews();
                        ViewGroup slotTarget = panel.resultSlot;
                        if (slotTarget == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("slot");
                            throw null;
                        }
                        // The user-facing message is the first line of the slot, drawn with the
                        // same appearance and colour as a translation.
                        slotTarget.addView(panel.createTextView(error.userMessage, 2132017819, -1639425, false));
                        String detailText = error.serverMessage;
                        // A second, smaller and selectable line with the server's message is added
                        // only when that message is not blank, 8 dp below the first.
                        if (detailText != null && !StringsKt.isBlank(detailText)) {
                            ViewGroup detailSlot = panel.resultSlot;
                            if (detailSlot == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("slot");
                                throw null;
                            }
                            String detailLine = panel.activity.getString(2131959974, detailText);
                            TextView detailView = panel.createTextView(detailLine, 2132017820, -7620924, false);
                            detailView.setPadding(0, panel.dp(8), 0, 0);
                            detailView.setTextIsSelectable(true);
                            detailSlot.addView(detailView);
                        }
                        // A retry button is added for every failure whose httpCode is not -1;
                        // TranslationAction variant 5 handles the tap.
                        if (error.httpCode != -1) {
                            ViewGroup retrySlot = panel.resultSlot;
                            if (retrySlot == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("slot");
                                throw null;
                            }
                            String retryLabel = panel.activity.getString(2131959988);
                            retrySlot.addView(panel.createActionButton(retryLabel, null, false, new TranslationAction(panel, 5)), TranslationPanel.layoutParams(panel, 12, 2));
                        }
                        View copyBtn = panel.copyButton;
                        if (copyBtn == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("copyBtn");
                            throw null;
                        }
                        // With no result to copy, the copy button is disabled and dimmed.
                        copyBtn.setEnabled(false);
                        copyBtn.setAlpha(0.4f);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 8: {
                OrgActivity org = (OrgActivity) this.owner;
                int requestId = this.index;
                ApiResponse3 res = (ApiResponse3) p1;
                String act = (String) p2;
                // The action string, response and request id are handed to the organisation screen
                // through UiActionTask variant 23 and runAction.
                org.runAction(new UiActionTask(org, act, res, requestId, 23));
                return UnitValue.INSTANCE;
            }
            case 9: {
                int requestId = this.index;
                PlaceMomentDetailActivity detail = (PlaceMomentDetailActivity) this.owner;
                StatusResult2 payload = (StatusResult2) p1;
                LabelInfo error2 = (LabelInfo) p2;
                // Results of superseded loads, or arriving after the screen is gone, are dropped
                if (requestId == detail.loadGeneration && detail.isAlive()) {
                    // A null payload means the load failed; error2 may still be null.
                    if (payload == null) {
                        // A missing error, or one whose text is "network" or "auth", replaces the
                        // screen with an error state and retry; any other error shows a banner and
                        // leaves the current content in place.
                        if (error2 == null || Intrinsics.areEqual(error2.text, "network") || Intrinsics.areEqual(error2.text, "auth")) {
                            ViewGroup contentGroup = detail.content;
                            if (contentGroup == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            // Content is emptied and the state box cleared and shown, so only the
                            // error state is visible.
                            contentGroup.removeAllViews();
                            FrameLayout frameLayout = detail.stateBox;
                            if (frameLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                                throw null;
                            }
                            frameLayout.removeAllViews();
                            FrameLayout frameLayout2 = detail.stateBox;
                            if (frameLayout2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                                throw null;
                            }
                            frameLayout2.setVisibility(View.VISIBLE);
                            FrameLayout stateFrame = detail.stateBox;
                            if (stateFrame == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                                throw null;
                            }
                            // The retry callback is PlaceMomentActionLambda variant 3;
                            // describeError supplies the message even when error2 is null.
                            app.ui.ConfirmDialog.showErrorState(stateFrame, new PlaceMomentActionLambda(detail, 3), null, FriendsUi.describeError(detail, error2));
                        } else {
                            MessageBanner.showError(detail, FriendsUi.describeError(detail, error2));
                        }
                    } else {
                        // The loaded value is stored on the activity before rendering, so later
                        // actions can read it.
                        detail.detail = payload.value;
                        // keyReady decides, in the locked branch below, whether the notice offers
                        // an action.
                        boolean keyReady = payload.success;
                        RouteSummary item = payload.value;
                        FrameLayout frameLayout3 = detail.stateBox;
                        if (frameLayout3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                            throw null;
                        }
                        // The state box from an earlier error or loading state is hidden before
                        // the content is rebuilt.
                        frameLayout3.setVisibility(View.GONE);
                        ViewGroup contentGroup = detail.content;
                        if (contentGroup == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        contentGroup.removeAllViews();
                        View contentView = detail.content;
                        if (contentView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        // Any description left on the content container is cleared; the views
                        // added below carry their own.
                        contentView.setContentDescription(null);
                        MeetupDetails record = item.route;
                        String description = item.shortName;
                        String kind = item.address;
                        List stops = item.stops;
                        // isPlace is true when the record's owner id equals the current person's
                        // id or the record is flagged isMine; it and isEdited gate the edit
                        // controls below.
                        boolean isPlace = record.ownerId == detail.currentPersonId() || record.isMine;
                        boolean isEdited = record.canEdit;
                        HeaderBar titleBar = detail.topBar;
                        if (titleBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("topBar");
                            throw null;
                        }
                        titleBar.setTitle(FriendsUi.describeTitle(detail, item));
                        HeaderBar actionBar = detail.topBar;
                        if (actionBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("topBar");
                            throw null;
                        }
                        // Both top-bar action slots, 0 and 1, are reset first so actions from an
                        // earlier render do not survive.
                        for (int actionSlot = 0; actionSlot < 2; actionSlot++) {
                            actionBar.setAction(actionSlot, 0, null, null);
                        }
                        // Slot 0 gets the share action whenever the full view is rendered.
                        if (item.isNameEmpty()) {
                            HeaderBar shareBar = detail.topBar;
                            if (shareBar == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("topBar");
                                throw null;
                            }
                            shareBar.setAction(0, 2131231130, new PlaceDetailAction(detail, item, 2), detail.getString(2131962664));
                        }
                        // Slot 1 gets the more action only when the current person owns the record
                        // or may edit it.
                        if (item.isNameEmpty() && (isPlace || isEdited)) {
                            HeaderBar moreBar = detail.topBar;
                            if (moreBar == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("topBar");
                                throw null;
                            }
                            moreBar.setAction(1, 2131231084, new PlaceMomentActionLambda(detail, 4), detail.getString(2131962525));
                        }
                        // isNameEmpty picks the full view; otherwise the else branch shows a
                        // locked notice with the participant section and a button.
                        if (item.isNameEmpty()) {
                            // A route needs more than one stop; with one stop or none the moment
                            // is shown as a single place.
                            boolean showRoute = stops.size() > 1;
                            // With a route the top strip shows the first stop's photos, otherwise
                            // all record photos; stops.get(0) runs only when there are at least
                            // two stops, so an empty list never reaches it.
                            ArrayList mapPoints = showRoute ? mediaFor((StopEntry) stops.get(0), record) : record.photos;
                            // The strip is skipped when there are no photos, so no empty gallery
                            // is added.
                            if (!mapPoints.isEmpty()) {
                                ViewGroup mediaParent = detail.content;
                                if (mediaParent == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                mediaParent.addView(detail.buildPhotoStrip(item, mapPoints, 220, 260), new LinearLayout.LayoutParams(-1, -2));
                            }
                            String title = FriendsUi.describeTitle(detail, item);
                            TextView topicView = new TextView(detail);
                            TextViewCompat.setTextAppearance(topicView, 2132017822);
                            topicView.setText(title);
                            topicView.setPadding(detail.dpToPx(16), detail.dpToPx(8), detail.dpToPx(16), 0);
                            ViewGroup topicParent = detail.content;
                            if (topicParent == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            topicParent.addView(topicView);
                            ViewGroup lineParent = detail.content;
                            if (lineParent == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            String line = FriendsUi.describeWhen(detail, item);
                            TextView lineView = new TextView(detail);
                            TextViewCompat.setTextAppearance(lineView, 2132017819);
                            lineView.setText(line);
                            lineView.setTextColor(ContextCompat.getColor(detail, 2131099699));
                            lineView.setPadding(detail.dpToPx(16), detail.dpToPx(2), detail.dpToPx(16), 0);
                            lineParent.addView(lineView);
                            FlowLayout2 row = new FlowLayout2(detail);
                            row.setPadding(detail.dpToPx(16), detail.dpToPx(8), detail.dpToPx(16), 0);
                            FtuiPill ftuiPill = new FtuiPill(detail);
                            // The first pill always names the location precision derived from the
                            // address field.
                            ftuiPill.setText(detail.getString(2131962638, FriendsUi.precisionLabel(detail, kind)));
                            ftuiPill.setPillStyle(2);
                            ftuiPill.setPillSize(0);
                            ftuiPill.setClickable(false);
                            ftuiPill.setFocusable(false);
                            row.addView(ftuiPill);
                            // A second pill marks the moment as private when visibility equals
                            // "private".
                            if (record.visibility.equals("private")) {
                                FtuiPill privatePill = new FtuiPill(detail);
                                privatePill.setText(detail.getString(2131962615));
                                privatePill.setPillStyle(2);
                                privatePill.setPillSize(0);
                                privatePill.setClickable(false);
                                privatePill.setFocusable(false);
                                row.addView(privatePill);
                            }
                            ViewGroup rowParent = detail.content;
                            if (rowParent == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            rowParent.addView(row, new LinearLayout.LayoutParams(-1, -2));
                            // The description is added only when not blank, 12 dp below the pill
                            // row.
                            if (!StringUtils.isBlank(description)) {
                                ViewGroup descParent = detail.content;
                                if (descParent == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                TextView descView = new TextView(detail);
                                TextViewCompat.setTextAppearance(descView, 2132017819);
                                descView.setText(description);
                                descView.setPadding(detail.dpToPx(16), detail.dpToPx(12), detail.dpToPx(16), 0);
                                descParent.addView(descView);
                            }
                            // Pairing each stop with its original position keeps marker numbers
                            // stable after filtering. Example: stops A with location, B without, C
                            // with give visible entries (0, A) and (2, C), so the markers read 1
                            // and 3.
                            IndexedIterable indexedStops = CollectionUtils.withIndex(stops);
                            ArrayList visibleStops = new ArrayList<>();
                            Iterator iterator = indexedStops.iterator();
                            while (true) {
                                // The iterator is cast to SequenceIterator2 and its inner iterator
                                // decides when the loop ends.
                                SequenceIterator2 indexedIterator = (SequenceIterator2) iterator;
                                if (!indexedIterator.iterator.hasNext()) {
                                    break;
                                }
                                Object entry = indexedIterator.next();
                                if (((StopEntry) ((IndexedValue) entry).value).hasLocation()) {
                                    visibleStops.add(entry);
                                }
                            }
                            // The route map needs a route and at least two stops with a location;
                            // otherwise the single-place map is tried.
                            if (showRoute && visibleStops.size() >= 2) {
                                MapController routeMap = new MapController(detail);
                                routeMap.setInteractive(true);
                                routeMap.setCornerRadiusDp(20.0f);
                                ViewGroup routeParent = detail.content;
                                if (routeParent == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                LinearLayout.LayoutParams routeParams = detail.buildButtonParams(16, 4);
                                // Route map height is fixed at 240 dp; the single-place map below
                                // uses 220 dp.
                                routeParams.height = detail.dpToPx(240);
                                routeParent.addView(routeMap, routeParams);
                                // One polyline of latitude and longitude pairs in stop order,
                                // passed as a single route.
                                ArrayList<double[]> routePoints = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visibleStops, 10));
                                int routeSize = visibleStops.size();
                                int routeIndex = 0;
                                while (routeIndex < routeSize) {
                                    Object entry = visibleStops.get(routeIndex);
                                    routeIndex++;
                                    StopEntry stop = (StopEntry) ((IndexedValue) entry).value;
                                    routePoints.add(new double[]{stop.lat, stop.lng});
                                }
                                routeMap.setRoutes(CollectionsKt.listOf(routePoints));
                                ArrayList markers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visibleStops, 10));
                                int markerSize = visibleStops.size();
                                int markerIndex = 0;
                                while (markerIndex < markerSize) {
                                    Object entry = visibleStops.get(markerIndex);
                                    markerIndex++;
                                    IndexedValue indexed = (IndexedValue) entry;
                                    int position = indexed.index;
                                    StopEntry stop = (StopEntry) indexed.value;
                                    // Marker labels are the original stop position plus one, not
                                    // the position among visible stops.
                                    markers.add(new MapItem(position + 1, stop.lat, stop.lng, detail.resolveTitle(stop, position)));
                                }
                                MapController.setMarkers(routeMap, markers);
                                // The description counts all stops, including those without a
                                // location, but lists titles of visible stops only, joined with ",
                                // ".
                                String routeDescription = detail.getString(2131963949, Integer.valueOf(stops.size()), CollectionUtils.joinToString(visibleStops, ", ", null, null, 0, (ValueTransform) indexedStop -> detail.resolveTitle((StopEntry) ((IndexedValue) indexedStop).value, ((IndexedValue) indexedStop).index), 30));
                                routeMap.setContentDescription(routeDescription);
                            } else if (item.hasCoordinates()) {
                                MapController placeMap = new MapController(detail);
                                placeMap.setInteractive(true);
                                placeMap.setCornerRadiusDp(20.0f);
                                // The place is drawn as a circle sized by its precision, at the
                                // zoom that fits that precision.
                                placeMap.showUserLocation(item.latitude, item.longitude, FriendsUi.precisionRadius(kind));
                                // Radius and zoom both come from the precision, so a coarser
                                // precision draws a larger circle at a wider zoom.
                                placeMap.centerOn(FriendsUi.precisionZoom(kind), item.latitude, item.longitude);
                                View placeView = placeMap;
                                String placeName = item.label;
                                // A blank label is replaced by a generic place name so the map's
                                // description always contains a name.
                                if (StringUtils.isBlank(placeName)) {
                                    placeName = detail.getString(2131962634);
                                }
                                placeView.setContentDescription(detail.getString(2131962523, placeName, FriendsUi.precisionLabel(detail, kind)));
                                ViewGroup placeParent = detail.content;
                                if (placeParent == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                LinearLayout.LayoutParams placeParams = detail.buildButtonParams(16, 4);
                                placeParams.height = detail.dpToPx(220);
                                placeParent.addView(placeView, placeParams);
                            }
                            // The stop section appears for routes, and for single places when the
                            // current person owns or may edit the record.
                            if (showRoute || isPlace || isEdited) {
                                boolean canEditStops = isPlace || isEdited;
                                int stopTotal = stops.size();
                                FtuiSectionHeader sectionHeader = new FtuiSectionHeader(detail);
                                // With more than one stop the header shows the count; otherwise a
                                // plain title.
                                sectionHeader.setTitle(stopTotal > 1 ? detail.getString(2131963963, Integer.valueOf(stopTotal)) : detail.getString(2131963962));
                                ViewGroup headerParent = detail.content;
                                if (headerParent == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                headerParent.addView(sectionHeader, new LinearLayout.LayoutParams(-1, -2));
                                // With one stop or none, a hint line replaces the stop list.
                                if (stopTotal <= 1) {
                                    ViewGroup emptyParent = detail.content;
                                    if (emptyParent == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("content");
                                        throw null;
                                    }
                                    String emptyText = detail.getString(2131963961);
                                    TextView stopEmptyView = new TextView(detail);
                                    TextViewCompat.setTextAppearance(stopEmptyView, 2132017820);
                                    if (emptyText != null) {
                                        stopEmptyView.setText(emptyText);
                                    }
                                    stopEmptyView.setPadding(detail.dpToPx(16), 0, detail.dpToPx(16), detail.dpToPx(4));
                                    stopEmptyView.setTextColor(ContextCompat.getColor(detail, 2131099698));
                                    emptyParent.addView(stopEmptyView);
                                } else {
                                    // The location flags are built once from all stops and indexed
                                    // like stops, so canSwap and the remove check see the same positions
                                    // as stopIndex.
                                    ArrayList stopFlags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(stops, 10));
                                    Iterator flagIterator = stops.iterator();
                                    while (flagIterator.hasNext()) {
                                        stopFlags.add(Boolean.valueOf(((StopEntry) flagIterator.next()).hasLocation()));
                                    }
                                    Iterator stopIterator = stops.iterator();
                                    int stopIndex = 0;
                                    // stopIndex advances in step with the iterator, so each stop's
                                    // callbacks capture its own position.
                                    while (stopIterator.hasNext()) {
                                        StopEntry stop2 = (StopEntry) stopIterator.next();
                                        LinearLayout stopBox = new LinearLayout(detail);
                                        stopBox.setOrientation(LinearLayout.VERTICAL);
                                        stopBox.setPadding(0, detail.dpToPx(6), 0, detail.dpToPx(6));
                                        String label = detail.resolveTitle(stop2, stopIndex);
                                        String placeId = stop2.stopUuid;
                                        String countryName = stop2.note;
                                        String phone = stop2.time;
                                        // stopVisible gates the time line, precision label, note
                                        // and maps action for this stop.
                                        boolean stopVisible = stop2.hasContent();
                                        // Stops are numbered from 1 in the title while callbacks
                                        // use the zero-based stopIndex.
                                        String stopTitle = detail.getString(2131963958, Integer.valueOf(stopIndex + 1), label);
                                        TextView titleView = new TextView(detail);
                                        TextViewCompat.setTextAppearance(titleView, 2132017819);
                                        if (stopTitle != null) {
                                            titleView.setText(stopTitle);
                                        }
                                        titleView.setPadding(detail.dpToPx(16), 0, detail.dpToPx(16), 0);
                                        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                                        stopBox.addView(titleView);
                                        ArrayList info = new ArrayList<>();
                                        // The time line appears only when the stop has content and
                                        // its time string is not empty.
                                        if (stopVisible && phone.length() > 0) {
                                            info.add(detail.getString(2131963965, phone));
                                        }
                                        if (stopVisible) {
                                            info.add(FriendsUi.precisionLabel(detail, stop2.precision));
                                        }
                                        if (!info.isEmpty()) {
                                            // Time and precision are joined with " · " into one
                                            // info line, added only when at least one part exists.
                                            String infoLine = CollectionsKt.joinToString(info, " · ", "", "", -1, "...", null);
                                            TextView infoView = new TextView(detail);
                                            TextViewCompat.setTextAppearance(infoView, 2132017820);
                                            infoView.setText(infoLine);
                                            infoView.setPadding(detail.dpToPx(16), detail.dpToPx(2), detail.dpToPx(16), 0);
                                            infoView.setTextColor(ContextCompat.getColor(detail, 2131099698));
                                            stopBox.addView(infoView);
                                        }
                                        // The note needs visible content, a non-blank text and a
                                        // non-empty stop id.
                                        if (stopVisible && !StringUtils.isBlank(countryName) && placeId.length() != 0) {
                                            TextView countryView = new TextView(detail);
                                            TextViewCompat.setTextAppearance(countryView, 2132017819);
                                            countryView.setText(countryName);
                                            countryView.setPadding(detail.dpToPx(16), detail.dpToPx(4), detail.dpToPx(16), 0);
                                            stopBox.addView(countryView);
                                        }
                                        ArrayList stopPoints = mediaFor(stop2, record);
                                        // Each stop's own photos are shown in a smaller strip, and
                                        // only when the stop has an id.
                                        if (!stopPoints.isEmpty() && placeId.length() != 0) {
                                            stopBox.addView(detail.buildPhotoStrip(item, stopPoints, 96, 128), new LinearLayout.LayoutParams(-1, -2));
                                        }
                                        // Edit actions appear for the owner or an editor; others
                                        // see the stop information only.
                                        if (canEditStops) {
                                            FlowLayout2 actionRow = new FlowLayout2(detail);
                                            actionRow.setPadding(detail.dpToPx(16), detail.dpToPx(4), detail.dpToPx(16), 0);
                                            if (stopVisible) {
                                                String mapsLabel = detail.getString(2131963945);
                                                String mapsDesc = detail.getString(2131963946, label);
                                                // Maps action, PlaceMomentCallback2 variant 0,
                                                // offered only for stops with content.
                                                actionRow.addView(detail.buildPill(mapsLabel, mapsDesc, new PlaceMomentCallback2(detail, item, stopIndex, 0)));
                                            }
                                            // canSwap is asked for a move by -1 and by +1;
                                            // variants 1 and 2 perform the move up and down.
                                            if (PlaceLog.canSwap(stopFlags, stopIndex, -1)) {
                                                String upDesc = detail.getString(2131963968, label);
                                                actionRow.addView(detail.buildPill("↑", upDesc, new PlaceMomentCallback2(detail, item, stopIndex, 1)));
                                            }
                                            if (PlaceLog.canSwap(stopFlags, stopIndex, 1)) {
                                                String downDesc = detail.getString(2131963944, label);
                                                actionRow.addView(detail.buildPill("↓", downDesc, new PlaceMomentCallback2(detail, item, stopIndex, 2)));
                                            }
                                            // Entry 0 is the moment itself and cannot be removed.
                                            if (stopIndex > 0) {
                                                String removeLabel = detail.getString(2131963952);
                                                String removeDesc = detail.getString(2131963953, label);
                                                actionRow.addView(detail.buildPill(removeLabel, removeDesc, new PlaceMomentCallback2(detail, item, stopIndex, 3)));
                                            }
                                            stopBox.addView(actionRow, new LinearLayout.LayoutParams(-1, -2));
                                        }
                                        ViewGroup stopParent = detail.content;
                                        if (stopParent == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("content");
                                            throw null;
                                        }
                                        stopParent.addView(stopBox, new LinearLayout.LayoutParams(-1, -2));
                                        // Incremented after the stop's box is added, so the next
                                        // stop gets the next position.
                                        stopIndex++;
                                    }
                                }
                                // The add-stop control is limited to 20 stops. Example: 19 stops
                                // shows the add button; 20 or more shows the limit text instead.
                                if (canEditStops) {
                                    if (stopTotal >= 20) {
                                        ViewGroup limitParent = detail.content;
                                        if (limitParent == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("content");
                                            throw null;
                                        }
                                        String limitText = detail.getString(2131963950, Integer.valueOf(20));
                                        TextView limitView = new TextView(detail);
                                        TextViewCompat.setTextAppearance(limitView, 2132017820);
                                        if (limitText != null) {
                                            limitView.setText(limitText);
                                        }
                                        limitView.setPadding(detail.dpToPx(16), detail.dpToPx(4), detail.dpToPx(16), detail.dpToPx(4));
                                        limitView.setTextColor(ContextCompat.getColor(detail, 2131099698));
                                        limitParent.addView(limitView);
                                    } else {
                                        String addStopLabel = detail.getString(2131963942);
                                        MaterialButton addStopButton = new MaterialButton(detail, null, 2130969181);
                                        addStopButton.setText(addStopLabel);
                                        // PlaceMomentClickListener3 variant 2 opens adding a stop
                                        // for this item.
                                        addStopButton.setOnClickListener(new PlaceMomentClickListener3(detail, item, 2));
                                        ViewGroup addStopParent = detail.content;
                                        if (addStopParent == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("content");
                                            throw null;
                                        }
                                        addStopParent.addView(addStopButton, detail.buildButtonParams(6, 4));
                                    }
                                }
                            }
                            // The information notice is added in the full view whether or not the
                            // stop section was shown.
                            FtuiNotice noticeDisclosure = new FtuiNotice(detail);
                            noticeDisclosure.setTone(Severity.INFO);
                            noticeDisclosure.setEmoji("🔐");
                            noticeDisclosure.setText(detail.getString(2131960787));
                            ViewGroup noticeParent = detail.content;
                            if (noticeParent == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            noticeParent.addView(noticeDisclosure, detail.buildButtonParams(12, 4));
                            // Participants are listed after the notice and before the buttons, in
                            // both the full and the locked view.
                            detail.addParticipantSection(item);
                            String shareLabel = detail.getString(2131962664);
                            MaterialButton shareButton = new MaterialButton(detail, null, 2130969182);
                            shareButton.setText(shareLabel);
                            // The share button uses variant 3 of the listener; the top-bar share
                            // action uses PlaceDetailAction instead.
                            shareButton.setOnClickListener(new PlaceMomentClickListener3(detail, item, 3));
                            ViewGroup shareParent = detail.content;
                            if (shareParent == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            shareParent.addView(shareButton, detail.buildButtonParams(16, 4));
                            // The delete button appears only when getAlternatives for the current
                            // person returns something; that collection is captured in the click
                            // listener.
                            Collection deletable = item.getAlternatives(detail.currentPersonId());
                            if (!deletable.isEmpty()) {
                                String deleteLabel = detail.getString(2131962576);
                                MaterialButton deleteButton = new MaterialButton(detail, null, 2130969181);
                                deleteButton.setText(deleteLabel);
                                deleteButton.setOnClickListener(new ClickDispatcher5(detail, deletable, item, 12));
                                ViewGroup deleteParent = detail.content;
                                if (deleteParent == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                deleteParent.addView(deleteButton, detail.buildButtonParams(4, 4));
                            }
                            if (isPlace || isEdited) {
                                String moreLabel = detail.getString(2131962525);
                                MaterialButton moreButton = new MaterialButton(detail, null, 2130969181);
                                moreButton.setText(moreLabel);
                                // ActivityClickListener 21 handles the more button, shown on the
                                // same condition as the top-bar more action.
                                moreButton.setOnClickListener(new ActivityClickListener(21, detail));
                                ViewGroup moreParent = detail.content;
                                if (moreParent == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                moreParent.addView(moreButton, detail.buildButtonParams(4, 4));
                            }
                            // Owners get the secondary button and everyone else the primary one.
                            if (isPlace) {
                                detail.addSecondaryButton(item);
                            } else {
                                detail.addPrimaryButton(item);
                            }
                        } else {
                            // The locked view warns instead of showing content; keyStatusText
                            // supplies the explanation.
                            FtuiNotice noticeEncrypted = new FtuiNotice(detail);
                            noticeEncrypted.setTone(Severity.WARN);
                            noticeEncrypted.setEmoji("🔒");
                            noticeEncrypted.setTitle(detail.getString(2131962573));
                            noticeEncrypted.setText(FriendsUi.keyStatusText(detail, item));
                            // An action is offered when the payload reported no success or the
                            // name equals "no_key".
                            if (!keyReady || item.name.equals("no_key")) {
                                noticeEncrypted.setAction(detail.getString(2131962552), new PlaceMomentActionLambda(detail, 5));
                            }
                            ViewGroup lockedParent = detail.content;
                            if (lockedParent == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            lockedParent.addView(noticeEncrypted, detail.buildButtonParams(8, 8));
                            detail.addParticipantSection(item);
                            // Same button choice as the full view: primary for non-owners,
                            // secondary for owners.
                            if (!isPlace) {
                                detail.addPrimaryButton(item);
                            } else {
                                detail.addSecondaryButton(item);
                            }
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            default: {
                // The staff time sheet's "my entries" request (StaffTimesheetController.loadMyEntries).
                StaffTimesheetController channel = (StaffTimesheetController) this.owner;
                int requestId = this.index;
                // The JSON result and the unboxed status code are wrapped with the request id in
                // JsonResultTask variant 9.
                JSONObject object = (JSONObject) p1;
                int status = (Integer) p2;
                app.ui.JsonResultTask task = new app.ui.JsonResultTask(requestId, channel, object, status, 9);
                // TaskRunnable2 variant 12 carries the task onto the channel's handler, so the
                // result is handled on that thread.
                channel.handler.post(new TaskRunnable2(channel, task, 12));
                return UnitValue.INSTANCE;
            }
        }
    }

    /** The album photos of the record that the entry claims, in album order. */
    private static ArrayList mediaFor(StopEntry entry, MeetupDetails record) {
        // A fresh list each call; an entry that claims no photos gives an empty list, which
        // callers treat as no strip.
        ArrayList result = new ArrayList<>();
        for (StringTriple photo : record.photos) {
            // Membership is tested on each photo's first element, so the order follows
            // record.photos, and a photo listed twice there appears twice here.
            if (entry.photos.contains(photo.first)) {
                result.add(photo);
            }
        }
        // The returned list is new, so callers may keep it without affecting the record.
        return result;
    }
}
