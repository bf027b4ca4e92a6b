/*
 * Runs one of many small jobs picked by an integer selector, each reading its inputs from three
 * untyped slots that it casts to the types that job expects. Most jobs finish work started
 * elsewhere: they check that the screen or fragment is still alive, hide loaders, then apply the
 * result or show an error banner. A few jobs do blocking work themselves (saving a bitmap, running
 * an action, downloading a GIF) and hand the outcome on, either by building another instance with
 * a follow-up selector (12 to 13, 15 to 14) or by calling a callback. Callers must fill the slots
 * in the order each job casts them, or run fails with a ClassCastException. Any selector not
 * matched by a case falls to the default job, which applies a group post edit.
 */
package app.core;
import app.ui.FriendItem;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import livekit.org.webrtc.EglRenderer;

import me.velrator.friendstime.EventCreateActivity;
import me.velrator.friendstime.FriendsBotPanelActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.GroupCreateActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.ftui.FtuiNotice;
import me.velrator.ftui.FtuiSearchField;
import me.velrator.ftui.FtuiStateHost;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.ui.PostEditResult;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlin.Pair;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable13 implements Runnable {
    /**
     * Selects the branch of run; it is the last constructor argument, not the first.
     */
    public final int taskType;
    /**
     * The meaning and type of each slot depends on taskType; one selector may read a slot as an
     * activity and another as a list or a string.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The selector comes last, so new TaskRunnable13(a, b, c, 13) puts a in first, b in second, c
     * in third. No slot is checked for null here; each case decides what null means.
     */
    public TaskRunnable13(Object obj, Object obj2, Object obj3, int i) {
        this.taskType = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        // Several cases delegate to private methods that read the same three slots, so those
        // methods depend on the same slot order as the inline cases.
        switch (this.taskType) {
            // Applies loaded event categories; slots are the activity, the category list (null on
            // failure) and the chip group that shows them.
            case 4: {
                EventCreateActivity eventCreateActivity2 = (EventCreateActivity) this.first;
                List<CategoryItem> list = (List) this.second;
                ChipGroup2 chipGroup2 = (ChipGroup2) this.third;
                WeakReference<EventCreateActivity> weakReference = EventCreateActivity.activeInstance;
                List emptyList = CollectionsKt.emptyList();
                // The load may finish after the screen was closed, and touching its views then
                // would be pointless, so nothing is changed.
                if (eventCreateActivity2.isFinishing() || eventCreateActivity2.isDestroyed()) {
                    return;
                }
                // A null list means the load failed: categories are cleared, the chips hidden and
                // the notice switched to a warning with a retry action (EventCreateCallback mode
                // 3). Without a notice view the failure stays silent.
                if (list == null) {
                    eventCreateActivity2.categories = emptyList;
                    chipGroup2.setVisibility(View.GONE);
                    FtuiNotice ftuiNotice = eventCreateActivity2.categoryNotice;
                    if (ftuiNotice != null) {
                        ftuiNotice.setTone(Severity.WARN);
                        ftuiNotice.setText(eventCreateActivity2.getString(R.string.event_create_categories_failed));
                        ftuiNotice.setAction(eventCreateActivity2.getString(R.string.event_create_categories_retry), new EventCreateCallback(eventCreateActivity2, 3));
                        ftuiNotice.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                // An empty list means no categories exist, so the card is hidden together with the
                // sibling just before it in a LinearLayout parent. For example, a card at child
                // index 3 also hides child 2, while a card at index 0 hides nothing extra.
                if (list.isEmpty()) {
                    eventCreateActivity2.categories = emptyList;
                    View view = eventCreateActivity2.categoryCard;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    View view2 = eventCreateActivity2.categoryCard;
                    Object parent = view2 != null ? view2.getParent() : null;
                    LinearLayout linearLayout = null;
                    if (parent instanceof LinearLayout) {
                        linearLayout = (LinearLayout) parent;
                    }
                    if (linearLayout == null) {
                        return;
                    }
                    int iIndexOfChild = linearLayout.indexOfChild(eventCreateActivity2.categoryCard);
                    if (iIndexOfChild > 0) {
                        View childAt = linearLayout.getChildAt(iIndexOfChild - 1);
                        if (childAt != null) {
                            childAt.setVisibility(View.GONE);
                        }
                    }
                    return;
                }
                eventCreateActivity2.categories = list;
                // Drop the selected category if it is no longer offered
                boolean z = true;
                if (!list.isEmpty()) {
                    Iterator<CategoryItem> it = list.iterator();
                    while (it.hasNext()) {
                        if (it.next().id == eventCreateActivity2.categoryId) {
                            z = false;
                            break;
                        }
                    }
                }
                if (z) {
                    eventCreateActivity2.categoryId = 0;
                }
                // Each category becomes a chip keyed by its id as text and labelled with its name;
                // the size hint only presizes the list.
                List<CategoryItem> list2 = list;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                for (CategoryItem eventCategory : list2) {
                    arrayList.add(new ChipModel(String.valueOf(eventCategory.id), eventCategory.name));
                }
                // Only a positive id preselects a chip, so a category of 7 yields ["7"], while an
                // id reset to 0 above yields no selection.
                int i3 = eventCreateActivity2.categoryId;
                List listSingletonList = i3 > 0 ? CollectionsKt.listOf(String.valueOf(i3)) : emptyList;
                // The chip list and the selection are applied together inside runSuppressed,
                // through ListUpdate mode 9.
                chipGroup2.runSuppressed(new ft.ListUpdate(chipGroup2, arrayList, listSingletonList, 9));
                chipGroup2.setVisibility(View.VISIBLE);
                // A successful load hides any failure notice left from an earlier attempt.
                View view3 = eventCreateActivity2.categoryNotice;
                if (view3 == null) {
                    return;
                }
                view3.setVisibility(View.GONE);
                return;
            }
            case 5: {
                // Delivers a form submit response; slots are the form id, a fallback activity and
                // the response text.
                String str = (String) this.first;
                EventCreateActivity eventCreateActivity3 = (EventCreateActivity) this.second;
                String str2 = (String) this.third;
                // The static marker is cleared only when it belongs to this form, so a submit in
                // progress for another form keeps its marker.
                if (Intrinsics.areEqual(EventCreateActivity.submittingFormId, str)) {
                    WeakReference<EventCreateActivity> weakReference2 = EventCreateActivity.activeInstance;
                    EventCreateActivity.submittingFormId = null;
                }
                EventCreateActivity eventCreateActivity = null;
                // findForForm resolves the live activity for this form, given the fallback; the
                // response is applied directly only when that instance is busy.
                EventCreateActivity eventCreateActivityFindForForm = EventCreateActivity.findForForm(str, eventCreateActivity3);
                if (eventCreateActivityFindForForm != null && eventCreateActivityFindForForm.busy) {
                    eventCreateActivity = eventCreateActivityFindForForm;
                }
                if (eventCreateActivity != null) {
                    eventCreateActivity.handleSubmitResponse(str2);
                    return;
                }
                // Otherwise the response is parked in static fields for later pickup. Only one is
                // kept, so a second parked response overwrites the first.
                EventCreateActivity.queuedFormId = str;
                EventCreateActivity.pendingResult = str2;
                return;
            }
            case 6: {
                // Handles the invite candidate list; slots are the picker, the candidates (null on
                // failure) and an error message.
                InviteCandidatesPicker inviteCandidatesPicker = (InviteCandidatesPicker) this.first;
                EventInviteCandidates eventInviteCandidates = (EventInviteCandidates) this.second;
                String str3 = (String) this.third;
                Activity activity = inviteCandidatesPicker.activity;
                AbstractCollection selectedIds = inviteCandidatesPicker.selectedIds;
                ArrayList list3 = inviteCandidatesPicker.allItems;
                Context context = inviteCandidatesPicker.context;
                // Nothing is updated once the activity is gone or the sheet that hosts the list is
                // no longer showing.
                if (activity.isFinishing() || activity.isDestroyed() || !inviteCandidatesPicker.adapter.isShowing()) {
                    return;
                }
                // With neither candidates nor a message, the text depends on connectivity; with a
                // message, it is shown as the detail line.
                if (eventInviteCandidates == null) {
                    if (str3 == null) {
                        // Validated internet connection on the active network
                        boolean zIsNetworkAvailable = true;
                        // The flag starts true and stays true when the check throws or no
                        // ConnectivityManager is found, so only a present manager with no active
                        // network or missing capabilities leads to the no-internet text.
                        try {
                            Object systemService = context.getSystemService("connectivity");
                            ConnectivityManager manager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
                            if (manager != null) {
                                Network activeNetwork = manager.getActiveNetwork();
                                if (activeNetwork != null) {
                                    NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
                                    if (networkCapabilities == null || !networkCapabilities.hasCapability(12)
                                            || !networkCapabilities.hasCapability(16)) {
                                        zIsNetworkAvailable = false;
                                    }
                                } else {
                                    zIsNetworkAvailable = false;
                                }
                            }
                        } catch (Throwable unused) {
                        }
                        // True gives the generic candidates error with a short retry hint; false
                        // gives the no-internet title and message. Both offer the same retry
                        // action (ActionThunk 19).
                        int i4 = zIsNetworkAvailable ? R.string.event_candidates_error : R.string.event_no_internet_title;
                        FtuiStateHost ftuiStateHost = inviteCandidatesPicker.stateHost;
                        // The lateinit check throws UninitializedPropertyAccessException if the
                        // state host was never created.
                        if (ftuiStateHost == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("host");
                            throw null;
                        }
                        FtuiStateHost.showError(ftuiStateHost, context.getString(i4), context.getString(zIsNetworkAvailable ? R.string.event_error_retry_short : R.string.event_no_internet_message), context.getString(R.string.event_error_retry), new ActionThunk(19, inviteCandidatesPicker));
                        return;
                    }
                    FtuiStateHost ftuiStateHost2 = inviteCandidatesPicker.stateHost;
                    if (ftuiStateHost2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("host");
                        throw null;
                    }
                    String string = context.getString(R.string.event_candidates_error);
                    // A blank server message becomes null, so showError gets no detail line and no
                    // action is offered.
                    if (StringsKt.isBlank(str3)) {
                        str3 = null;
                    }
                    FtuiStateHost.showError(ftuiStateHost2, string, str3, null, null);
                    return;
                }
                // remaining is how many invitations may still be sent; it caps the selection
                // together with the per-request limit.
                int i6 = eventInviteCandidates.remaining;
                list3.clear();
                list3.addAll(eventInviteCandidates.list);
                int maxPerRequest = eventInviteCandidates.maxPerRequest;
                // The cap is min(max(maxPerRequest, 1), max(remaining, 0)). For example
                // maxPerRequest 0 and remaining 5 gives 1, maxPerRequest 20 and remaining 3 gives
                // 3, and remaining -2 gives 0.
                inviteCandidatesPicker.maxSelect = Math.min(maxPerRequest < 1 ? 1 : maxPerRequest, i6 < 0 ? 0 : i6);
                // Only candidates whose status is null count as selectable; their user ids form
                // the set that earlier selections are checked against.
                ArrayList arrayList2 = new ArrayList();
                Iterator it2 = list3.iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    if (((EventInviteCandidate) next).status == null) {
                        arrayList2.add(next);
                    }
                }
                ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                Iterator it3 = arrayList2.iterator();
                while (it3.hasNext()) {
                    arrayList3.add(Integer.valueOf(((EventInviteCandidate) it3.next()).userId));
                }
                // Selections that are no longer selectable are dropped, then items are removed
                // from the end until the cap holds. For example 5 selected with a cap of 3 removes
                // the last two, and a cap of 0 clears all.
                selectedIds.retainAll(CollectionsKt.toMutableSet(arrayList3));
                while (selectedIds.size() > inviteCandidatesPicker.maxSelect) {
                    selectedIds.remove(CollectionsKt.last(selectedIds));
                }
                View view4 = inviteCandidatesPicker.searchField;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("search");
                    throw null;
                }
                // The search field shows only with more than 8 candidates; 0 is VISIBLE and 8 is
                // GONE.
                view4.setVisibility(list3.size() > 8 ? 0 : 8);
                // With no invitations left a warning replaces the info area; otherwise the info
                // view is hidden.
                if (i6 <= 0) {
                    String string2 = context.getString(R.string.event_candidates_none_left);
                    inviteCandidatesPicker.showInfo(Severity.WARN, string2);
                } else {
                    View view5 = inviteCandidatesPicker.infoView;
                    if (view5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("info");
                        throw null;
                    }
                    view5.setVisibility(View.GONE);
                }
                // The visible rows are rebuilt from the current query before the send button is
                // refreshed, so its state matches the new list and cap.
                inviteCandidatesPicker.loading = true;
                FtuiSearchField ftuiSearchField = inviteCandidatesPicker.searchField;
                if (ftuiSearchField != null) {
                    inviteCandidatesPicker.filterCandidates(ftuiSearchField.getQuery());
                    inviteCandidatesPicker.updateSendButton();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("search");
                    throw null;
                }
            }
            case 7: {
                // Handles the result of sending invites; slots are the picker, the result (null on
                // failure) and an error message.
                InviteCandidatesPicker inviteCandidatesPicker2 = (InviteCandidatesPicker) this.first;
                EventInviteResult eventInviteResult = (EventInviteResult) this.second;
                String str4 = (String) this.third;
                Activity activity2 = inviteCandidatesPicker2.activity;
                SheetDialog sheetDialog = inviteCandidatesPicker2.adapter;
                Context context2 = inviteCandidatesPicker2.context;
                if (activity2.isFinishing() || activity2.isDestroyed()) {
                    return;
                }
                // sending is cleared before either branch, so updateSendButton can enable the
                // button again.
                inviteCandidatesPicker2.sending = false;
                // A null or blank message falls back to the generic invite error. The inline info
                // and list refresh run only while the sheet is open, but the banner appears either
                // way.
                if (eventInviteResult == null) {
                    if (str4 == null || StringsKt.isBlank(str4)) {
                        str4 = context2.getString(R.string.event_invites_error);
                    }
                    String str5 = str4;
                    if (sheetDialog.isShowing()) {
                        inviteCandidatesPicker2.updateSendButton();
                        inviteCandidatesPicker2.itemAdapter.notifyDataSetChanged();
                        inviteCandidatesPicker2.showInfo(Severity.BAD, str5);
                    }
                    MessageBanner.showError(context2, str5);
                    return;
                }
                // Banner priority: any skipped invites give a warning with invited and skipped
                // counts, else invited > 0 gives success, else exists > 0 gives a neutral note.
                // With all three at zero no banner is shown.
                int i7 = eventInviteResult.invited;
                if (eventInviteResult.skipped > 0) {
                    String string3 = context2.getString(R.string.event_invite_skipped_added_toast, Integer.valueOf(i7), Integer.valueOf(eventInviteResult.skipped));
                    MessageBanner.showWarning(context2, string3);
                } else if (i7 > 0) {
                    String string4 = context2.getString(R.string.event_invites_sent_toast, Integer.valueOf(i7));
                    MessageBanner.showSuccess(context2, string4);
                } else if (eventInviteResult.exists > 0) {
                    String string5 = context2.getString(R.string.event_invite_already_toast);
                    MessageBanner.showWithDefaults(context2, string5, null, 0L, 12);
                }
                // Dismiss may throw if the sheet is already detached; the error is swallowed, so
                // the callback still gets the invited count.
                try {
                    sheetDialog.dismiss();
                } catch (Throwable unused) {
                }
                inviteCandidatesPicker2.callback.invoke(i7);
                return;
            }
            case 8: {
                // Applies nearby friend suggestions; slots are the fragment, the list (null on
                // failure) and the search query.
                FindFriendsFragment findFriendsFragment = (FindFriendsFragment) this.first;
                Collection list4 = (List) this.second;
                String str6 = (String) this.third;
                DialogFactory dialogFactory = DialogFactory.instance;
                // A detached fragment, or one where initialLoad is still true, ignores the result.
                if (findFriendsFragment.isAdded() && !findFriendsFragment.initialLoad) {
                    findFriendsFragment.setLoading(false);
                    // Emptiness is captured before the list is replaced, so the fall-down
                    // animation plays only when going from empty to non-empty.
                    boolean zIsEmpty = findFriendsFragment.suggestions.isEmpty();
                    ArrayList arrayList4 = findFriendsFragment.suggestions;
                    arrayList4.clear();
                    // A null list leaves suggestions empty; it is told apart from an empty result
                    // later by checking list4 again.
                    if (list4 != null && !list4.isEmpty()) {
                        arrayList4.addAll(list4);
                    }
                    RecyclerView.Adapter adapter = findFriendsFragment.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    adapter.notifyDataSetChanged();
                    if (zIsEmpty && !arrayList4.isEmpty()) {
                        RecyclerView recyclerView = findFriendsFragment.recycler;
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        Context context3 = recyclerView.getContext();
                        boolean zIsReducedMotion = false;
                        try {
                            // A failure to read the reduced-motion setting counts as motion
                            // allowed; animation errors are swallowed.
                            zIsReducedMotion = MotionUtils.isReducedMotion(context3);
                        } catch (Throwable unused2) {
                        }
                        if (!zIsReducedMotion) {
                            try {
                                recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_animation_fall_down));
                                recyclerView.scheduleLayoutAnimation();
                            } catch (Throwable unused3) {
                            }
                        }
                    }
                    // No items and a non-null list means nothing matched, so an info state names
                    // the query. A null list means the request failed, so a warning with retry
                    // (RequestCallback2 mode 1) is shown.
                    if (arrayList4.isEmpty()) {
                        if (list4 != null) {
                            LinearLayout linearLayout2 = findFriendsFragment.emptyView;
                            if (linearLayout2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("empty");
                                throw null;
                            }
                            FileTransferUtils.showInfoEmptyState$default(linearLayout2, R.drawable.ic_search, findFriendsFragment.requireContext().getString(R.string.friends_nearby_empty), findFriendsFragment.requireContext().getString(R.string.friends_nearby_empty_query, str6), null, null, 112);
                        } else {
                            LinearLayout linearLayout3 = findFriendsFragment.emptyView;
                            if (linearLayout3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("empty");
                                throw null;
                            }
                            String string6 = findFriendsFragment.requireContext().getString(R.string.results_empty_title);
                            RequestCallback2 retryCallback = new RequestCallback2(findFriendsFragment, 1);
                            Context emptyContext = linearLayout3.getContext();
                            FileTransferUtils.showWarningEmptyState(linearLayout3, string6, emptyContext.getString(2131954047), emptyContext.getString(R.string.error_action_retry), retryCallback);
                        }
                        LinearLayout linearLayout4 = findFriendsFragment.emptyView;
                        if (linearLayout4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("empty");
                            throw null;
                        }
                        DialogFactory.showEmptyView(dialogFactory, linearLayout4);
                        return;
                    }
                    // With results the empty view is hidden through the same DialogFactory helper
                    // that shows it.
                    LinearLayout linearLayout5 = findFriendsFragment.emptyView;
                    if (linearLayout5 != null) {
                        DialogFactory.hideEmptyView(dialogFactory, linearLayout5);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                }
                return;
            }
            case 9: {
                // Finishes copying a profile link; slots are an error text (null on success), the
                // copy button and a ResultHandler holding context, animator and card.
                String str7 = (String) this.first;
                MaterialButton materialButton = (MaterialButton) this.second;
                ResultHandler resultHandler = (ResultHandler) this.third;
                // A null error means success: label change, haptic tick, pop animation, banner and
                // a card fade, each guarded so one failure does not stop the rest.
                if (str7 == null) {
                    materialButton.setText(((Context) resultHandler.target).getString(R.string.profile_link_copied));
                    try {
                        AppUtils6.vibrateNotify(materialButton);
                    } catch (Throwable unused4) {
                    }
                    // A running animator stored in the handler is cancelled and cleared, so it
                    // cannot overwrite the new label.
                    ValueAnimator valueAnimator = (ValueAnimator) resultHandler.callback;
                    if (valueAnimator != null) {
                        valueAnimator.cancel();
                    }
                    resultHandler.callback = null;
                    MotionUtils.animatePop(materialButton);
                    try {
                        Context context4 = (Context) resultHandler.target;
                        String string7 = context4.getString(R.string.profile_link_copied_banner);
                        MessageBanner.showSuccess(context4, string7);
                    } catch (Throwable unused5) {
                    }
                    // The card fades to alpha 0 over 400 ms after a 180 ms delay, and
                    // DispatchTask4 mode 27 runs at the end. Each builder step is null-checked and
                    // returns quietly if null.
                    CardView cardView = (CardView) resultHandler.result;
                    if (cardView != null) {
                        ViewPropertyAnimator viewPropertyAnimatorAnimate = cardView.animate();
                        if (viewPropertyAnimatorAnimate != null) {
                            ViewPropertyAnimator viewPropertyAnimatorAlpha = viewPropertyAnimatorAnimate.alpha(0.0f);
                            if (viewPropertyAnimatorAlpha != null) {
                                ViewPropertyAnimator viewPropertyAnimatorSetStartDelay = viewPropertyAnimatorAlpha.setStartDelay(180L);
                                if (viewPropertyAnimatorSetStartDelay != null) {
                                    ViewPropertyAnimator viewPropertyAnimatorSetDuration = viewPropertyAnimatorSetStartDelay.setDuration(400L);
                                    if (viewPropertyAnimatorSetDuration != null) {
                                        ViewPropertyAnimator viewPropertyAnimatorWithEndAction = viewPropertyAnimatorSetDuration.withEndAction(new DispatchTask4(27, resultHandler));
                                        if (viewPropertyAnimatorWithEndAction != null) {
                                            viewPropertyAnimatorWithEndAction.start();
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                // On failure the button is enabled again and the error text is shown as given.
                materialButton.setEnabled(true);
                MessageBanner.showError((Context) resultHandler.target, str7);
                return;
            }
            case 10: {
                // Handles a chat bot send result; slots are the panel, the API result and the text
                // the user sent.
                FriendsBotPanelActivity friendsBotPanelActivity = (FriendsBotPanelActivity) this.first;
                FeedBaseEntity apiResult = (FeedBaseEntity) this.second;
                String str8 = (String) this.third;
                // Polling is reset and the send button enabled before the liveness check, so this
                // state resets even for a finishing activity.
                friendsBotPanelActivity.polling = false;
                ArrayList arrayList5 = friendsBotPanelActivity.items;
                TextView textView = friendsBotPanelActivity.send;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("send");
                    throw null;
                }
                textView.setEnabled(true);
                if (friendsBotPanelActivity.isFinishing() || friendsBotPanelActivity.isDestroyed()) {
                    return;
                }
                // Success requires a JSON result whose success or ok flag is true; any other JSON
                // goes to the error path below.
                JsonOkResult jsonOkResult = apiResult instanceof JsonOkResult ? (JsonOkResult) apiResult : null;
                JSONObject jSONObject = jsonOkResult != null ? jsonOkResult.json : null;
                if (jSONObject != null && (jSONObject.optBoolean("success", false) || jSONObject.optBoolean("ok", false))) {
                    TextView textView2 = friendsBotPanelActivity.input;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("input");
                        throw null;
                    }
                    // The input is cleared only on success, so a rejected message stays editable.
                    textView2.setText("");
                    friendsBotPanelActivity.showUsage(jSONObject);
                    int iOptInt = jSONObject.optInt("conv_id");
                    // A conversation id is adopted only if none is set and the server sent a
                    // positive one; only then are the title and the back and new-chat actions set.
                    if (friendsBotPanelActivity.convId == 0 && iOptInt > 0) {
                        friendsBotPanelActivity.convId = iOptInt;
                        String strOptString = jSONObject.optString("title");
                        TextView textView3 = friendsBotPanelActivity.title;
                        if (textView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("title");
                            throw null;
                        }
                        textView3.setText(strOptString);
                        Pair[] actions = new Pair[2];
                        String strConcatTwo = CommonUtils.concatTwo("‹ ", friendsBotPanelActivity.getString(R.string.btn_back));
                        FriendsBotPanelCallback friendsBotPanelCallback = new FriendsBotPanelCallback(friendsBotPanelActivity, 0);
                        actions[0] = new Pair(strConcatTwo, friendsBotPanelCallback);
                        String string8 = friendsBotPanelActivity.getString(R.string.friends_bot_panel_btn_new_chat);
                        FriendsBotPanelCallback friendsBotPanelCallback2 = new FriendsBotPanelCallback(friendsBotPanelActivity, 1);
                        actions[1] = new Pair(string8, friendsBotPanelCallback2);
                        friendsBotPanelActivity.setActions(actions);
                    }
                    // Drops the messages the predicate (FriendsBotClickHandler mode 1) matches.
                    final FriendsBotClickHandler dropPredicate = new FriendsBotClickHandler(friendsBotPanelActivity, 1);
                    arrayList5.removeIf(m -> Boolean.TRUE.equals(dropPredicate.invoke(m)));
                    // The echo uses the server's user_msg text and id when present. optString
                    // returns an empty string for a missing key, so a user_msg without text
                    // replaces the local text with an empty one. A missing user_msg keeps the
                    // local text with id 0.
                    JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("user_msg");
                    int iOptInt2 = jSONObjectOptJSONObject != null ? jSONObjectOptJSONObject.optInt("id") : 0;
                    if (jSONObjectOptJSONObject != null) {
                        String strOptString2 = jSONObjectOptJSONObject.optString("text");
                        if (strOptString2 != null) {
                            str8 = strOptString2;
                        }
                    }
                    arrayList5.add(new BotUserMessage(str8, "ok", true, iOptInt2));
                    // A positive pending id means a job is still running: a pending note is added
                    // and the poll runnable rescheduled for 2000 ms. Removing it first keeps only
                    // one queued.
                    int iOptInt3 = jSONObject.optInt("pending_id");
                    friendsBotPanelActivity.unreadCount = iOptInt3;
                    if (iOptInt3 > 0) {
                        String string9 = friendsBotPanelActivity.getString(R.string.friends_bot_panel_job_pending);
                        arrayList5.add(new BotTextMessage(Objects.requireNonNull(string9)));
                        Handler handler = friendsBotPanelActivity.handler;
                        PeriodicTask2 periodicTask2 = friendsBotPanelActivity.pollRunnable;
                        handler.removeCallbacks(periodicTask2);
                        friendsBotPanelActivity.lastTimestamp = System.currentTimeMillis();
                        handler.postDelayed(periodicTask2, 2000L);
                    } else {
                        String string10 = friendsBotPanelActivity.getString(R.string.friends_bot_panel_done);
                        arrayList5.add(new BotTextMessage(Objects.requireNonNull(string10)));
                    }
                    // The list cannot be empty here because a message was just added, so scrolling
                    // to size - 1 is in range.
                    friendsBotPanelActivity.adapter.notifyDataSetChanged();
                    RecyclerView recyclerView2 = friendsBotPanelActivity.list;
                    if (recyclerView2 != null) {
                        recyclerView2.scrollToPosition(arrayList5.size() - 1);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("list");
                        throw null;
                    }
                }
                // Error text comes from message, then error, then a fixed fallback sentence.
                // Non-JSON results use the FailureResult message or the same fallback.
                String strOptString3;
                if (jSONObject != null) {
                    strOptString3 = jSONObject.optString("message", "");
                    if (StringsKt.isBlank(strOptString3)) {
                        strOptString3 = jSONObject.optString("error", "");
                    }
                    if (StringsKt.isBlank(strOptString3)) {
                        strOptString3 = "Der Server hat die Aktion abgelehnt.";
                    }
                } else {
                    FailureResult failureResult = apiResult instanceof FailureResult ? (FailureResult) apiResult : null;
                    if (failureResult == null || (strOptString3 = failureResult.message) == null) {
                        strOptString3 = "Der Server hat die Aktion abgelehnt.";
                    }
                }
                MessageBanner.showError(friendsBotPanelActivity, strOptString3);
                return;
            }
            case 11: {
                // Applies the friends activity feed; slots are the fragment, the items (null on
                // failure) and a context for strings.
                FriendsTabFragment friendsTabFragment = (FriendsTabFragment) this.first;
                Collection list5 = (List) this.second;
                Context context5 = (Context) this.third;
                // A result that arrives after the user switched away from the ACTIVITY tab is
                // dropped, so it cannot fill another tab's view.
                if (friendsTabFragment.isAdded() && friendsTabFragment.currentTab == ListMode.ACTIVITY) {
                    friendsTabFragment.updateLoadingState(false);
                    SwipeRefreshLayout swipeRefreshLayout = friendsTabFragment.swipeRefresh;
                    if (swipeRefreshLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                        throw null;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    // As with suggestions, the first fill from empty triggers the layout
                    // animation, which is skipped under reduced motion.
                    boolean zIsEmpty2 = friendsTabFragment.activityItems.isEmpty();
                    friendsTabFragment.activityItems.clear();
                    if (list5 != null && !list5.isEmpty()) {
                        friendsTabFragment.activityItems.addAll(list5);
                    }
                    RecyclerView.Adapter adapter2 = friendsTabFragment.activityAdapter;
                    if (adapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activityAdapter");
                        throw null;
                    }
                    adapter2.notifyDataSetChanged();
                    if (zIsEmpty2 && !friendsTabFragment.activityItems.isEmpty()) {
                        RecyclerView recyclerView3 = friendsTabFragment.recycler;
                        if (recyclerView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        Context context6 = recyclerView3.getContext();
                        boolean zIsReducedMotion2 = false;
                        try {
                            zIsReducedMotion2 = MotionUtils.isReducedMotion(context6);
                        } catch (Throwable unused) {
                        }
                        if (!zIsReducedMotion2) {
                            try {
                                recyclerView3.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView3.getContext(), R.anim.layout_animation_fall_down));
                                recyclerView3.scheduleLayoutAnimation();
                            } catch (Throwable unused6) {
                            }
                        }
                    }
                    // An empty tab shows the error state when the load failed (null) and the
                    // no-friends state when it succeeded with nothing.
                    if (friendsTabFragment.activityItems.isEmpty()) {
                        if (list5 == null) {
                            String string11 = context5.getString(R.string.friends_list_error);
                            friendsTabFragment.showErrorState(string11);
                        } else {
                            friendsTabFragment.showNoFriends();
                        }
                        friendsTabFragment.setEmptyVisible(true);
                        return;
                    }
                    friendsTabFragment.setEmptyVisible(false);
                    return;
                }
                return;
            }
            case 12: {
                // Saves a share card bitmap as a PNG and then reports back; slots are the
                // activity, the bitmap and the share state.
                Activity activity3 = (Activity) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                StoryShare storyShare = (StoryShare) this.third;
                // The name is the prefixed name from storyShare.limit, then "_", the current
                // milliseconds and ".png", so repeated saves do not collide.
                String str9 = ViewUtils.prefixedName(storyShare.limit, "friendstime_freundschaftskarte_") + "_" + System.currentTimeMillis() + ".png";
                String str10 = null;
                Uri uriInsert = null;
                try {
                    // On API 29 and above the image goes through MediaStore into a subfolder of
                    // Pictures, marked pending so other apps don't see a half-written file.
                    if (Build.VERSION.SDK_INT >= 29) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_display_name", str9);
                        contentValues.put("mime_type", "image/png");
                        contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/FriendsTime");
                        contentValues.put("is_pending", (Integer) 1);
                        ContentResolver contentResolver = activity3.getContentResolver();
                        uriInsert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        if (uriInsert != null) {
                            OutputStream outputStreamOpenOutputStream = contentResolver.openOutputStream(uriInsert);
                            boolean z;
                            if (outputStreamOpenOutputStream != null) {
                                try {
                                    // The compress result decides between publishing and deleting
                                    // the row; a null output stream counts as failure.
                                    z = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStreamOpenOutputStream);
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(outputStreamOpenOutputStream, th);
                                    throw th;
                                }
                                outputStreamOpenOutputStream.close();
                            } else {
                                z = false;
                            }
                            // Publish the entry once writing is done; a failed write is removed.
                            if (z) {
                                contentValues.clear();
                                contentValues.put("is_pending", (Integer) 0);
                                contentResolver.update(uriInsert, contentValues, null, null);
                                // str10 is the folder label shown in the success message; it stays
                                // null on every failure path, which case 13 reads as an error.
                                str10 = "Bilder/FriendsTime";
                            } else {
                                contentResolver.delete(uriInsert, null, null);
                            }
                        }
                    } else {
                        // Older versions write to the app's own external Pictures folder, creating
                        // it first. The compress result is not checked here, and a media scan is
                        // requested so galleries list the file.
                        File externalFilesDir = activity3.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        File file = new File(externalFilesDir, "FriendsTime");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        File file2 = new File(file, str9);
                        FileOutputStream fileOutputStream = new FileOutputStream(file2);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(fileOutputStream, th);
                            throw th;
                        }
                        fileOutputStream.close();
                        try {
                            MediaScannerConnection.scanFile(activity3, new String[]{file2.getAbsolutePath()}, new String[]{"image/png"}, null);
                        } catch (Throwable unused8) {
                        }
                        str10 = "FriendsTime";
                    }
                } catch (Throwable unused9) {
                    // An exception anywhere removes a MediaStore row already inserted, so no empty
                    // pending entry is left; the label stays null.
                    if (uriInsert != null) {
                        try {
                            activity3.getContentResolver().delete(uriInsert, null, null);
                        } catch (Throwable ignored) {
                        }
                    }
                }
                // The outcome is handed to case 13 on the UI thread with slots reordered to (share
                // state, activity, label).
                activity3.runOnUiThread(new TaskRunnable13(storyShare, activity3, str10, 13));
                return;
            }
            case 13: {
                // storyShare2.ready is reset before the liveness check, so another save can start
                // even if the screen is gone.
                StoryShare storyShare2 = (StoryShare) this.first;
                Activity activity4 = (Activity) this.second;
                String str11 = (String) this.third;
                storyShare2.ready = false;
                if (activity4.isFinishing() || activity4.isDestroyed()) {
                    return;
                }
                // Null means saving failed; otherwise the label is put into the saved message.
                if (str11 == null) {
                    AppHelpers2.showMessage(activity4, R.string.profile_share_error, activity4);
                    return;
                } else {
                    String string12 = activity4.getString(R.string.profile_share_saved, str11);
                    MessageBanner.showSuccess(activity4, string12);
                    return;
                }
            }
            case 14: {
                // Finishes a mail action posted by case 15; the second slot is either the value or
                // a ResultFailure wrapping the error.
                FtMailActivity ftMailActivity = (FtMailActivity) this.first;
                Object obj = this.second;
                ValueTransform valueTransform = (ValueTransform) this.third;
                // Besides the framework checks, the activity's own destroyed flag is read, since
                // it may be set before isDestroyed reports true.
                if (ftMailActivity.destroyed.get() || ftMailActivity.isFinishing() || ftMailActivity.isDestroyed()) {
                    return;
                }
                // INVISIBLE rather than GONE keeps the bar's space, so the layout does not jump.
                View view6 = ftMailActivity.progressBar;
                if (view6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bar");
                    throw null;
                }
                view6.setVisibility(View.INVISIBLE);
                // Only a value that is not a ResultFailure reaches valueTransform. When its exception is
                // non-null, a generic error toast is shown.
                if (!(obj instanceof ResultFailure)) {
                    valueTransform.invoke(obj);
                }
                if (Result.exceptionOrNull(obj) != null) {
                    String string13 = ftMailActivity.getString(R.string.ftmail_error_generic);
                    ftMailActivity.showToastText(string13);
                    return;
                }
                return;
            }
            case 15: {
                Action action = (Action) this.first;
                FtMailActivity mailActivity = (FtMailActivity) this.second;
                ValueTransform valueTransform2 = (ValueTransform) this.third;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                Object result;
                // Runs action. A thrown error is wrapped in ResultFailure instead of propagating, and the
                // outcome is posted to the activity handler as type 14.
                try {
                    result = action.invoke();
                } catch (Throwable th) {
                    result = new ResultFailure(th);
                }
                // The transform in the third slot is passed through unchanged for case 14 to call
                // on the handler's thread.
                mailActivity.handler.post(new TaskRunnable13(mailActivity, result, valueTransform2, 14));
                return;
            }
            case 16: {
                // Applies mail folder and label data; slots are the activity and two responses,
                // one with quota and folders, one with labels.
                FtMailActivity ftMailActivity2 = (FtMailActivity) this.first;
                MailResponse voiceCallAction = (MailResponse) this.second;
                MailResponse labelsAction = (MailResponse) this.third;
                // Only the destroyed flag is checked here, not isFinishing.
                if (ftMailActivity2.destroyed.get()) {
                    return;
                }
                boolean z2 = voiceCallAction.ok;
                JSONObject jSONObject2 = voiceCallAction.body;
                if (z2 && jSONObject2 != null) {
                    JSONObject jSONObjectOptJSONObject2 = jSONObject2.optJSONObject("quota");
                    // Quota is replaced only when total is positive, e.g. used 120 and total 1000
                    // give Pair(120, 1000); a missing or zero total keeps the old quota.
                    if (jSONObjectOptJSONObject2 != null && jSONObjectOptJSONObject2.optLong("total") > 0) {
                        ftMailActivity2.quota = new Pair(Long.valueOf(jSONObjectOptJSONObject2.optLong("used")), Long.valueOf(jSONObjectOptJSONObject2.optLong("total")));
                    }
                    // Unread counts per folder are rebuilt only while syncing; a repeated folder
                    // id keeps the last count read.
                    if (ftMailActivity2.syncing) {
                        HashMap map = new HashMap();
                        Iterator it4 = FtMailActivity.jsonArrayToList(jSONObject2.optJSONArray("folders")).iterator();
                        while (it4.hasNext()) {
                            JSONObject jSONObject3 = (JSONObject) it4.next();
                            map.put(jSONObject3.optString("id"), Integer.valueOf(jSONObject3.optInt("unread")));
                        }
                        ftMailActivity2.folderUnread = map;
                    }
                }
                // Labels are replaced only when the response is ok and has a body; otherwise the
                // previous labels stay.
                if (labelsAction.ok) {
                    JSONObject labelsBody = labelsAction.body;
                    if (labelsBody != null) {
                        ftMailActivity2.labels = FtMailActivity.jsonArrayToList(labelsBody.optJSONArray("labels"));
                    }
                }
                // The title and message list are always refreshed; the drawer menu is rebuilt only
                // if the drawer is open, since a closed drawer is built when next shown.
                ftMailActivity2.updateTitle();
                ftMailActivity2.messageAdapter.notifyDataSetChanged();
                DrawerLayout drawerLayout = ftMailActivity2.drawer;
                if (drawerLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("schublade");
                    throw null;
                }
                if (drawerLayout.isDrawerOpen(8388611)) {
                    ftMailActivity2.buildMenu();
                    return;
                }
                return;
            }
            case 17: {
                // Opens the story editor for a shared post; slots are the activity, a prepared
                // file path (null on failure) and the post.
                Activity activity5 = (Activity) this.first;
                String str12 = (String) this.second;
                Post post = (Post) this.third;
                if (activity5.isFinishing() || activity5.isDestroyed()) {
                    return;
                }
                // The editor gets the path and a caption built from postViewUrl with the post id.
                // If the path is null or startActivity throws, the share error is shown instead.
                if (str12 != null) {
                    try {
                        Intent intent = new Intent(activity5, (Class<?>) StoryCreateActivity.class);
                        intent.putExtra("prefill_path", str12);
                        intent.putExtra("prefill_caption", ActionHelper.postViewUrl(post.postId));
                        activity5.startActivity(intent);
                        return;
                    } catch (Throwable unused10) {
                    }
                }
                AppHelpers2.showMessage(activity5, R.string.post_share_story_error, activity5);
                return;
            }
            case 18: {
                // Removes a view from a container and then runs an optional action; slots are the
                // view, the container and the action.
                View viewGroup = (ViewGroup) this.first;
                ViewGroup viewParent = (ViewGroup) this.second;
                Action action2 = (Action) this.third;
                try {
                    // Remove the wrapping parent instead when the view is nested
                    if (viewGroup.getParent() != viewParent) {
                        ViewParent parent = viewGroup.getParent();
                        if (parent instanceof View) {
                            viewGroup = (View) parent;
                        }
                    }
                    viewParent.removeView(viewGroup);
                } catch (Throwable unused11) {
                }
                // The action runs even if removal threw, because that error is swallowed first.
                if (action2 != null) {
                    action2.invoke();
                    return;
                }
                return;
            }
            case 19: {
                // Calls the transform with the second slot, or with the third slot as a fallback
                // when the second is null. For example (f, null, X) calls f with X.
                ValueTransform valueTransform3 = (ValueTransform) this.first;
                CardItem currencyState = (CardItem) this.second;
                CardItem currencyState2 = (CardItem) this.third;
                if (currencyState != null) {
                    currencyState2 = currencyState;
                }
                valueTransform3.invoke(currencyState2);
                return;
            }
            // Cases 20 and 22 to 28 delegate to private methods that read the same three slots.
            case 20:
                downloadGif();
                return;
            case 21: {
                // Shows friends to pick for a new group chat; slots are the activity, the friend
                // list (null on failure) and a value passed to the retry action.
                GroupChatCreateActivity groupChatCreateActivity = (GroupChatCreateActivity) this.first;
                List list6 = (List) this.second;
                String str13 = (String) this.third;
                int i8 = GroupChatCreateActivity.NONE;
                if (groupChatCreateActivity.isFinishing() || groupChatCreateActivity.isDestroyed()) {
                    return;
                }
                View view7 = groupChatCreateActivity.loader;
                if (view7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                view7.setVisibility(View.GONE);
                // On failure with a content view, a network error with retry (CallbackDispatcher
                // mode 29 carrying str13) replaces the list. Without a content view only a banner
                // is shown.
                if (list6 == null) {
                    LinearLayout linearLayout5 = groupChatCreateActivity.contentView;
                    if (linearLayout5 != null) {
                        UiUtils.showNetworkError(linearLayout5, new CallbackDispatcher(groupChatCreateActivity, str13, 29));
                        RecyclerView recyclerView4 = groupChatCreateActivity.recycler;
                        if (recyclerView4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        recyclerView4.setVisibility(View.GONE);
                        linearLayout5.setVisibility(View.VISIBLE);
                        return;
                    }
                    String string14 = groupChatCreateActivity.getString(R.string.conv_no_internet);
                    MessageBanner.showError(groupChatCreateActivity, string14);
                    return;
                }
                // The friends list is replaced in place, so the adapter, which reads the same
                // list, only needs a refresh.
                groupChatCreateActivity.friends.clear();
                groupChatCreateActivity.friends.addAll(list6);
                RecyclerView recyclerView5 = groupChatCreateActivity.recycler;
                if (recyclerView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                RecyclerView.Adapter adapter3 = recyclerView5.getAdapter();
                if (adapter3 != null) {
                    adapter3.notifyDataSetChanged();
                }
                // Without a content view only the adapter refresh happens and the list stays as it
                // was.
                LinearLayout linearLayout6 = groupChatCreateActivity.contentView;
                if (linearLayout6 != null) {
                    // An empty friends list swaps the recycler for an empty state whose action
                    // runs ContextSupplier case 12.
                    if (groupChatCreateActivity.friends.isEmpty()) {
                        RecyclerView recyclerView6 = groupChatCreateActivity.recycler;
                        if (recyclerView6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        recyclerView6.setVisibility(View.GONE);
                        linearLayout6.setVisibility(View.VISIBLE);
                        String string15 = groupChatCreateActivity.getString(R.string.conv_no_friends_title);
                        String string16 = groupChatCreateActivity.getString(R.string.conv_no_friends_hint);
                        UiUtils.showEmptyState(linearLayout6, R.drawable.ic_group_24, string15, string16, groupChatCreateActivity.getString(R.string.conv_no_friends_action), new ContextSupplier(12, groupChatCreateActivity));
                        return;
                    }
                    linearLayout6.setVisibility(View.GONE);
                    RecyclerView recyclerView7 = groupChatCreateActivity.recycler;
                    if (recyclerView7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    recyclerView7.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            case 22:
                applyGroupInfo();
                return;
            case 23:
                showMemberPicker();
                return;
            case 24: {
                // Reports a bulk member add; the AtomicInteger holds how many adds succeeded, and
                // the second and third slots are both the settings activity.
                AtomicInteger atomicInteger = (AtomicInteger) this.first;
                Context groupChatSettingsActivity = (GroupChatSettingsActivity) this.second;
                GroupChatSettingsActivity settingsActivity = (GroupChatSettingsActivity) this.third;
                int i9 = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                // Zero successes is shown as a connection error, else a success with the count,
                // e.g. 3 gives the added text for 3. Members reload in both cases.
                if (atomicInteger.get() == 0) {
                    String string17 = groupChatSettingsActivity.getString(R.string.conv_no_internet);
                    MessageBanner.showError(groupChatSettingsActivity, string17);
                } else {
                    String string18 = groupChatSettingsActivity.getString(R.string.conv_added_n, Integer.valueOf(atomicInteger.get()));
                    MessageBanner.showSuccess(groupChatSettingsActivity, string18);
                }
                settingsActivity.loadMembers();
                return;
            }
            case 25:
                refreshFolderList();
                return;
            case 26:
                applyFolderChange();
                return;
            case 27:
                onGroupCreated();
                return;
            case 28:
                resetSubmitButton();
                return;
            default: {
                // Any selector without its own case lands here, so a wrong selector would be
                // treated as a group post edit.
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.first;
                GroupPost groupPost = (GroupPost) this.second;
                PostEditResult postEditResult = (PostEditResult) this.third;
                // The id is removed from loadedPostIds before the liveness check, so the in-flight
                // marker is cleared even for a closed screen.
                groupDetailActivity.loadedPostIds.remove(groupPost.id);
                if (groupDetailActivity.isFinishing() || groupDetailActivity.isDestroyed()) {
                    return;
                }
                // A failed edit shows the server message, or a fixed edit-failed text when there
                // is none.
                if (!postEditResult.ok) {
                    String str14 = postEditResult.message;
                    if (str14 == null) {
                        str14 = groupDetailActivity.getString(R.string.group_detail_edit_failed);
                    }
                    MessageBanner.showError(groupDetailActivity, str14);
                    return;
                }
                // An edit that changed nothing shows a neutral note and leaves the post untouched.
                if (!postEditResult.changed) {
                    String string19 = groupDetailActivity.getString(R.string.group_detail_edit_no_change);
                    MessageBanner.showWithDefaults(groupDetailActivity, string19, null, 0L, 12);
                    return;
                }
                // The copy takes the new content and status "pending" when the edit awaits
                // moderation, otherwise the old status. The remaining arguments go to
                // GroupPost.copy as given.
                GroupPost groupPostCopy = GroupPost.copy(groupPost, postEditResult.content, postEditResult.pending ? "pending" : groupPost.status, false, 66060223);
                int i10 = groupPostCopy.id;
                ArrayList arrayList6 = groupDetailActivity.posts;
                // Linear search for the feed row with this post id; i2 stays -1 when it is not
                // shown.
                int i2 = -1;
                int size = arrayList6.size();
                for (int index = 0; index < size; index++) {
                    if (((Post) arrayList6.get(index)).postId == i10) {
                        i2 = index;
                        break;
                    }
                }
                // Without group state or a matching row the whole group reloads. Otherwise only
                // that row is replaced, keeping fact-check status and like and comment counts from
                // the old entry, and the cache is updated.
                if (groupDetailActivity.groupState == null || i2 < 0) {
                    groupDetailActivity.loadGroup();
                } else {
                    Post post2 = (Post) arrayList6.get(i2);
                    groupDetailActivity.postCache.put(i10, groupPostCopy);
                    Post feedPost = groupDetailActivity.toFeedPost(groupPostCopy, groupDetailActivity.groupState);
                    feedPost.factCheckStatus = post2.factCheckStatus;
                    feedPost.likesCount = post2.likesCount;
                    feedPost.commentsCount = post2.commentsCount;
                    arrayList6.set(i2, feedPost);
                    RecyclerView.Adapter adapter4 = groupDetailActivity.adapter;
                    if (adapter4 != null) {
                        adapter4.notifyItemChanged(i2);
                    }
                }
                // The success text differs when the edit waits for moderation.
                String string20 = groupDetailActivity.getString(postEditResult.pending ? R.string.group_detail_edit_ok_pending : R.string.group_detail_edit_ok);
                MessageBanner.showSuccess(groupDetailActivity, string20);
                return;
            }
        }
    }

    /**
     * Downloads a GIF URL into the cache folder and hands the file or null to the callback.
     * OkHttp's execute blocks, so this job must run off the main thread. Slots are the URL, the
     * callback and a context.
     */
    private final void downloadGif() {
        String str = (String) this.first;
        ValueTransform resultCallback = (ValueTransform) this.second;
        Context context = (Context) this.third;
        File file;
        try {
            // URLs that UrlUtils does not see as GIFs get null at once and no file is created.
            if (!UrlUtils.isGifUrl(str)) {
                resultCallback.invoke(null);
                return;
            }
            // The name is the current milliseconds, "_" and the text after the last '/', e.g.
            // "a/b.gif" gives "b.gif"; a URL with no '/' is used whole. Any error here leaves file
            // null, so the callback gets null at the end.
            File file3 = new File(context.getCacheDir(), "gif_out");
            file3.mkdirs();
            String strSubstringAfterLast = StringsKt.substringAfterLast(str, '/', str);
            file = new File(file3, System.currentTimeMillis() + "_" + strSubstringAfterLast);
        } catch (Throwable unused) {
            file = null;
        }
        if (file != null) {
            try {
                Request.Builder builderUrl = new Request.Builder().url(str).get();
                // The bearer header is added only for URLs that isCachedGif accepts and only with
                // a non-blank token. A failing token lookup counts as no token.
                if (UrlUtils.isCachedGif(str)) {
                    String authToken;
                    try {
                        authToken = new SessionManager(context).getAuthToken();
                    } catch (Throwable unused2) {
                        authToken = null;
                    }
                    if (authToken != null && !StringsKt.isBlank(authToken)) {
                        builderUrl.header("Authorization", "Bearer " + authToken);
                    }
                }
                Response response = HttpClientProvider2.instance.getDefaultClient(context).newCall(builderUrl.build()).execute();
                boolean complete;
                try {
                    ResponseBody responseBodyBody = response.body();
                    // A non-2xx status or a missing body deletes the empty file and reports null;
                    // complete = false stops the signature check.
                    if (!response.isSuccessful() || responseBodyBody == null) {
                        file.delete();
                        resultCallback.invoke(null);
                        complete = false;
                    } else {
                        InputStream inputStreamByteStream = responseBodyBody.byteStream();
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            try {
                                // The body is copied in 16 KiB chunks while j counts total bytes.
                                byte[] bArr = new byte[16384];
                                long j = 0;
                                complete = true;
                                while (true) {
                                    int i = inputStreamByteStream.read(bArr);
                                    if (i < 0) {
                                        break;
                                    }
                                    j += (long) i;
                                    // Downloads are capped at 8 MiB
                                    if (j > 8388608L) {
                                        file.delete();
                                        resultCallback.invoke(null);
                                        complete = false;
                                        break;
                                    }
                                    fileOutputStream.write(bArr, 0, i);
                                }
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(fileOutputStream, th);
                                throw th;
                            }
                            fileOutputStream.close();
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(inputStreamByteStream, th);
                            throw th;
                        }
                        inputStreamByteStream.close();
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(response, th);
                    throw th;
                }
                response.close();
                // On an incomplete download the callback already got null, so the method returns
                // instead of falling through to another call.
                if (!complete) {
                    return;
                }
                // Reading 4 bytes means a file shorter than 4 bytes is rejected even though only
                // the first three are compared.
                byte[] bArr2 = new byte[4];
                FileInputStream fileInputStream = new FileInputStream(file);
                int i2;
                try {
                    i2 = fileInputStream.read(bArr2);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(fileInputStream, th);
                    throw th;
                }
                fileInputStream.close();
                // "GIF" file signature
                if (i2 == 4 && bArr2[0] == 71 && bArr2[1] == 73 && bArr2[2] == 70) {
                    resultCallback.invoke(file);
                    return;
                }
                file.delete();
                resultCallback.invoke(null);
                return;
            } catch (Throwable unused3) {
            }
            try {
                file.delete();
            } catch (Throwable unused4) {
            }
        }
        resultCallback.invoke(null);
    }

    /**
     * Applies loaded group chat details; slots are the settings activity, the details (null on
     * failure) and an error message.
     */
    private final void applyGroupInfo() {
        GroupChatSettingsActivity groupChatSettingsActivity = (GroupChatSettingsActivity) this.first;
        ChatGroupDetail chatGroupDetail = (ChatGroupDetail) this.second;
        String str = (String) this.third;
        int i = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
        if (groupChatSettingsActivity.isFinishing() || groupChatSettingsActivity.isDestroyed()) {
            return;
        }
        View view = groupChatSettingsActivity.loader;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loader");
            throw null;
        }
        view.setVisibility(View.GONE);
        // On failure the message falls back to the no-internet text. If no group was loaded
        // before, the screen closes because there is nothing to show; otherwise the earlier data
        // stays.
        if (chatGroupDetail == null) {
            if (str == null) {
                str = groupChatSettingsActivity.getString(R.string.conv_no_internet);
            }
            MessageBanner.showError(groupChatSettingsActivity, str);
            if (groupChatSettingsActivity.getGroup() == null) {
                groupChatSettingsActivity.finish();
                return;
            }
            return;
        }
        String str2 = chatGroupDetail.picture;
        ArrayList arrayList = chatGroupDetail.members;
        boolean z = chatGroupDetail.isAdmin;
        // The group is stored before views are filled, so handlers started below see the new
        // details.
        groupChatSettingsActivity.setGroup(chatGroupDetail);
        TextView textView = groupChatSettingsActivity.titleView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nameView");
            throw null;
        }
        textView.setText(chatGroupDetail.name);
        TextView textView2 = groupChatSettingsActivity.subtitleView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("memberCountView");
            throw null;
        }
        // Exactly one member uses the singular word and every other count, including 0, the
        // plural, e.g. 3 gives "3 " followed by the plural text.
        textView2.setText(arrayList.size() + " " + groupChatSettingsActivity.getString(arrayList.size() == 1 ? R.string.conv_member_singular : R.string.conv_member_plural));
        View view2 = groupChatSettingsActivity.renameButton;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("renameBtn");
            throw null;
        }
        // Rename, add member, background and picture edit are shown only to admins (0 is VISIBLE,
        // 8 is GONE).
        view2.setVisibility(z ? 0 : 8);
        View view3 = groupChatSettingsActivity.addMemberRow;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addMemberRow");
            throw null;
        }
        view3.setVisibility(z ? 0 : 8);
        View view4 = groupChatSettingsActivity.backgroundButton;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backgroundBtn");
            throw null;
        }
        view4.setVisibility(z ? 0 : 8);
        View view5 = groupChatSettingsActivity.pictureEditBadge;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pictureEditBadge");
            throw null;
        }
        view5.setVisibility(z ? 0 : 8);
        // Admins with a pins service fetch the pin policy; without the service the policy button
        // is left as it was. Non-admins have it hidden.
        if (z) {
            ApiService pinClient = groupChatSettingsActivity.getPinsService();
            if (pinClient != null) {
                int groupId = groupChatSettingsActivity.groupId;
                // The policy answer (ok, error text): ApiService keeps the policy and can_pin, and
                // the button that opens the pin-policy sheet shows once the server has answered.
                final GroupChatSettingsActivity settingsActivity = groupChatSettingsActivity;
                // The callback may run after the screen closed, so it checks liveness and shows
                // the button only when ok is TRUE; false or null hide it.
                ResultCallback4 policyCallback = (ok, message) -> {
                    View policyButton = settingsActivity.actionButton;
                    if (policyButton != null && !settingsActivity.isFinishing() && !settingsActivity.isDestroyed()) {
                        policyButton.setVisibility(Boolean.TRUE.equals(ok) ? 0 : 8);
                    }
                    return UnitValue.INSTANCE;
                };
                Handler handler = pinClient.handler;
                // With a groupId of 0 or less, or no token, the policy callback is posted directly
                // as a failure (no text, or the generic error text), and no request is made.
                if (groupId <= 0) {
                    handler.post(new TaskDispatcher2(pinClient, policyCallback, new BooleanHolder(), new ResultHolder2(), 23));
                } else {
                    // Without a token the error text comes from a string resource and is delivered
                    // through the same handler path as a server answer.
                    String token = pinClient.getToken();
                    if (token == null) {
                        ResultHolder2 error = new ResultHolder2();
                        error.value = groupChatSettingsActivity.getString(2131953128);
                        handler.post(new TaskDispatcher2(pinClient, policyCallback, new BooleanHolder(), error, 23));
                    } else {
                        // FORCE_NETWORK skips the HTTP cache so the policy is always fresh;
                        // ApiCallback2 mode 1 parses the answer and calls the policy callback.
                        Request request = new Request.Builder().url("https://app.example/ajax/chat_pins.php?action=policy&group_id=" + groupId)
                                .header("Authorization", "Bearer ".concat(token))
                                .cacheControl(CacheControl.FORCE_NETWORK).build();
                        pinClient.getClient().newCall(request).enqueue(new ApiCallback2(pinClient, policyCallback, 1));
                    }
                }
            }
        } else {
            View view6 = groupChatSettingsActivity.actionButton;
            if (view6 != null) {
                view6.setVisibility(View.GONE);
            }
        }
        // A null or blank picture shows the placeholder; otherwise loadAvatar fills the image from
        // the given value.
        if (str2 == null || StringsKt.isBlank(str2)) {
            AppCompatImageView appCompatImageView = groupChatSettingsActivity.pictureView;
            if (appCompatImageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pictureView");
                throw null;
            }
            appCompatImageView.setImageResource(R.drawable.img_empty_group);
        } else {
            ShapeableImageView shapeableImageView = groupChatSettingsActivity.pictureView;
            if (shapeableImageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pictureView");
                throw null;
            }
            AppUtils6.loadAvatar(shapeableImageView, str2);
        }
        RecyclerView recyclerView = groupChatSettingsActivity.memberRecycler;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recycler");
            throw null;
        }
        // The member list adapter reads the group set above, so refreshing it shows the new
        // members.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a dialog of friends who can be added to the group; slots are the settings activity,
     * the friend list (null on failure) and the current group details.
     */
    private final void showMemberPicker() {
        GroupChatSettingsActivity groupChatSettingsActivity = (GroupChatSettingsActivity) this.first;
        List list = (List) this.second;
        ChatGroupDetail chatGroupDetail = (ChatGroupDetail) this.third;
        View view = groupChatSettingsActivity.loader;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loader");
            throw null;
        }
        view.setVisibility(View.GONE);
        // Null means the friend load failed, while an empty list means the user has no friends to
        // offer; each gets its own message.
        if (list == null) {
            String string = groupChatSettingsActivity.getString(R.string.conv_no_internet);
            MessageBanner.showError(groupChatSettingsActivity, string);
            return;
        }
        if (list.isEmpty()) {
            String string2 = groupChatSettingsActivity.getString(R.string.group_chat_settings_no_friends);
            MessageBanner.showWarning(groupChatSettingsActivity, string2);
            return;
        }
        // Current member ids go into a set so each friend is checked against it in constant time.
        ArrayList arrayList = chatGroupDetail.members;
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(Integer.valueOf(((ChatSettings) it.next()).id));
        }
        Set mutableSet = CollectionsKt.toMutableSet(arrayList2);
        // Only friends who are not members yet
        ArrayList listFilterList = new ArrayList();
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            if (!mutableSet.contains(((FriendItem) next).id)) {
                listFilterList.add(next);
            }
        }
        // When every friend is already a member, a warning is shown instead of an empty dialog.
        if (listFilterList.isEmpty()) {
            String string3 = groupChatSettingsActivity.getString(R.string.group_chat_settings_all_added);
            MessageBanner.showWarning(groupChatSettingsActivity, string3);
            return;
        }
        // selected is indexed like listFilterList. The rows and the done button share this array,
        // so choices made in rows reach the click handler.
        boolean[] selected = new boolean[listFilterList.size()];
        // Liveness is checked only here, after filtering, just before views are built.
        if (groupChatSettingsActivity.isFinishing() || groupChatSettingsActivity.isDestroyed()) {
            return;
        }
        // Sizes are dp times density. At density 2.75 the minimum height is (48 × 2.75) + 0.5 =
        // 132.5, truncated to 132; horizontal padding 14 × 2.75 = 38.5 becomes 38 and vertical 13
        // × 2.75 = 35.75 becomes 35.
        float f = groupChatSettingsActivity.getResources().getDisplayMetrics().density;
        LinearLayout linearLayout = new LinearLayout(groupChatSettingsActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The dialog holds the title and, in its third slot, the LinearLayout that the done button
        // is added to; the row container is attached as content.
        TaggedHolder taggedHolderCreateDialog = DialogFactory.createDialog(groupChatSettingsActivity, groupChatSettingsActivity.getString(R.string.group_chat_settings_add_member_title), null, true);
        GroupChatSettingsActivity.populateMemberRows(linearLayout, listFilterList, groupChatSettingsActivity, selected);
        TaggedHolder.attachContent$default(taggedHolderCreateDialog, linearLayout, 0, 0, 6);
        TextView textView = new TextView(groupChatSettingsActivity);
        TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_AppCompat_Medium);
        textView.setText(groupChatSettingsActivity.getString(R.string.group_chat_settings_done));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(groupChatSettingsActivity, R.color.app_text_primary));
        textView.setMinimumHeight((int) ((groupChatSettingsActivity.getResources().getDisplayMetrics().density * 48.0f) + 0.5f));
        int i = (int) (14 * f);
        int i2 = (int) (13 * f);
        textView.setPadding(i, i2, i, i2);
        textView.setClickable(true);
        textView.setFocusable(true);
        // The done button gets a left-to-right two-color gradient with a 16 dp corner radius.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable.setColors(new int[]{-14494738, -16743773});
        gradientDrawable.setCornerRadius(16 * f);
        textView.setBackground(gradientDrawable);
        // Full width and wrapped height (-1 and -2) with a 6 dp gap above the rows.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = (int) (6 * f);
        textView.setLayoutParams(layoutParams);
        // MultiClickListener2 mode 5 gets the dialog, the filtered friends, the activity twice and
        // the selection array, so it can read choices and close the dialog.
        textView.setOnClickListener(new MultiClickListener2(taggedHolderCreateDialog, listFilterList, groupChatSettingsActivity, groupChatSettingsActivity, selected, 5));
        ((LinearLayout) taggedHolderCreateDialog.third).addView(textView);
        // The button is added to the dialog's own layout after the rows are attached, so it sits
        // below them when shown.
        taggedHolderCreateDialog.showDialog();
    }

    /**
     * Fills the comments sheet from a load; slots are the sheet, the comments (null on failure)
     * and an optional paging result.
     */
    private final void refreshFolderList() {
        GroupCommentsSheet groupCommentsSheet = (GroupCommentsSheet) this.first;
        List list = (List) this.second;
        CommentResult commentResult = (CommentResult) this.third;
        boolean added = groupCommentsSheet.isAdded();
        MessageFilterState commentAdapter = groupCommentsSheet.pending;
        ArrayList list2 = groupCommentsSheet.comments;
        // A detached sheet, or one without a view, ignores the result, since the loader and title
        // views may be gone.
        if (!added || groupCommentsSheet.getView() == null) {
            return;
        }
        View view = groupCommentsSheet.loader;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loader");
            throw null;
        }
        view.setVisibility(View.GONE);
        // A failed load shows a banner only if a context is still available.
        if (list == null) {
            Context context = groupCommentsSheet.getContext();
            if (context != null) {
                String string = groupCommentsSheet.getString(R.string.conv_no_internet);
                MessageBanner.showError(context, string);
                return;
            }
            return;
        }
        // Comments are sorted with SortComparator3 mode 1, then grouped by sortAndGroupComments,
        // replacing the whole list.
        list2.clear();
        list2.addAll(ProfileRowBinder.sortAndGroupComments(CollectionsKt.sortedWith(list, new SortComparator3(1)), false));
        // With a paging result the pending state is cleared and refilled from it; without one,
        // paging state from before stays.
        if (commentResult != null) {
            commentAdapter.entries.clear();
            commentAdapter.selectedIds.clear();
            commentAdapter.updateFrom(commentResult);
        }
        groupCommentsSheet.getAdapter().setFooterState(commentAdapter.hasMore, false);
        groupCommentsSheet.getAdapter().notifyDataSetChanged();
        TextView textView = groupCommentsSheet.statusText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
            throw null;
        }
        // The count uses the grouped list size, so it matches the rows shown.
        textView.setText(textView.getContext().getString(R.string.comment_count, Integer.valueOf(list2.size())));
        // The count callback fires only when there are no more pages and no entry is selected. For
        // example hasMore true, or one selected entry, skips it.
        if (commentAdapter.hasMore) {
            return;
        }
        Collection collectionValues = commentAdapter.entries.values();
        if (!collectionValues.isEmpty()) {
            Iterator it = collectionValues.iterator();
            while (it.hasNext()) {
                if (((CounterState) it.next()).selected) {
                    return;
                }
            }
        }
        GroupDetailCallback2 groupDetailCallback2 = groupCommentsSheet.adapterHolder;
        if (groupDetailCallback2 != null) {
            groupDetailCallback2.invoke(list2.size());
        }
    }

    /**
     * Merges comments after a reply thread loads; slots are the sheet, the result (null on
     * failure) and the comment whose replies were asked for.
     */
    private final void applyFolderChange() {
        GroupCommentsSheet groupCommentsSheet = (GroupCommentsSheet) this.first;
        CommentResult commentResult = (CommentResult) this.second;
        Comment comment = (Comment) this.third;
        boolean added = groupCommentsSheet.isAdded();
        ArrayList list = groupCommentsSheet.comments;
        if (!added || groupCommentsSheet.getView() == null) {
            return;
        }
        MessageFilterState commentAdapter = groupCommentsSheet.pending;
        // On failure the comment is marked not selected, so its load control is reset, and a
        // banner is shown if a context exists.
        if (commentResult == null) {
            commentAdapter.setSelected(comment.id, false);
            Context context = groupCommentsSheet.getContext();
            if (context == null) {
                return;
            }
            String string = groupCommentsSheet.getString(R.string.conv_no_internet);
            MessageBanner.showError(context, string);
        } else {
            // filterItems returns only the new items for this comment. When there are any, they
            // are merged with the list, sorted with SortComparator3 mode 3 and regrouped; an empty
            // result leaves the list and count as they are.
            ArrayList listFilterItems = commentAdapter.filterItems(comment.id, list, commentResult);
            if (!listFilterItems.isEmpty()) {
                ArrayList listSortAndGroupComments = ProfileRowBinder.sortAndGroupComments(CollectionsKt.sortedWith(CollectionsKt.plus(list, listFilterItems), new SortComparator3(3)), false);
                list.clear();
                list.addAll(listSortAndGroupComments);
                TextView textView = groupCommentsSheet.statusText;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("title");
                    throw null;
                }
                textView.setText(textView.getContext().getString(R.string.comment_count, Integer.valueOf(list.size())));
            }
        }
        // The adapter is refreshed on every path past the attach check, so a reset selection is
        // redrawn too.
        groupCommentsSheet.getAdapter().notifyDataSetChanged();
    }

    /**
     * Finishes creating a group; slots are the activity, the new group id (null on failure) and an
     * error message.
     */
    private final void onGroupCreated() {
        GroupCreateActivity groupCreateActivity = (GroupCreateActivity) this.first;
        Integer num = (Integer) this.second;
        String str = (String) this.third;
        int i = GroupCreateActivity.DEFAULT_FLAG;
        if (groupCreateActivity.isFinishing() || groupCreateActivity.isDestroyed()) {
            return;
        }
        // Loader, hint and submit button are reset before the result is checked, so a failure
        // leaves the form usable again.
        View view = groupCreateActivity.loader;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loader");
            throw null;
        }
        view.setVisibility(View.GONE);
        View view2 = groupCreateActivity.getLoaderHint();
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
        View view3 = groupCreateActivity.submitBtn;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
            throw null;
        }
        view3.setEnabled(true);
        TextView textView = groupCreateActivity.submitBtn;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
            throw null;
        }
        textView.setText("+ " + groupCreateActivity.getString(R.string.group_create_button));
        // A null id means creation failed; the message falls back to the no-internet text.
        if (num == null) {
            if (str == null) {
                str = groupCreateActivity.getString(R.string.conv_no_internet);
            }
            MessageBanner.showError(groupCreateActivity, str);
            return;
        }
        String string = groupCreateActivity.getString(R.string.group_create_success);
        MessageBanner.showSuccess(groupCreateActivity, string);
        // On success the new group opens by id and the creation screen finishes, so Back does not
        // return to the form.
        Intent intent = new Intent(groupCreateActivity, (Class<?>) GroupDetailActivity.class);
        intent.putExtra("group_id", num.intValue());
        groupCreateActivity.startActivity(intent);
        groupCreateActivity.finish();
    }

    /**
     * Re-enables the publish button and restores its label; the first and third slots are both the
     * detail activity, and nothing happens once it is finishing or destroyed.
     */
    private final void resetSubmitButton() {
        Activity groupDetailActivity = (GroupDetailActivity) this.first;
        MaterialButton materialButton = (MaterialButton) this.second;
        Context detailActivity = (GroupDetailActivity) this.third;
        int i = GroupDetailActivity.NO_VALUE;
        if (groupDetailActivity.isFinishing() || groupDetailActivity.isDestroyed()) {
            return;
        }
        materialButton.setEnabled(true);
        materialButton.setText(detailActivity.getString(R.string.post_publish_button));
    }
}
