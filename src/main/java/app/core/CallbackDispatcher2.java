/*
 * One object serves as a swipe-to-refresh listener, an activity-result callback and a pill toggle
 * listener, and target is cast to whatever type the chosen case expects. Refresh cases reload
 * admin lists, run a StatusView callback, reload bio links or restart blog paging. Result cases
 * answer a web file chooser, build a collage from picked images, attach picked media to comments
 * or write a family export to a chosen document. Toggle cases keep two chip group types from
 * losing their selection and report the selected keys.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.AdminExpertQueueActivity;
import me.velrator.friendstime.AdminGuardianActivity;
import me.velrator.friendstime.AdminModerationActivity;
import me.velrator.friendstime.AdminWebActivity;
import me.velrator.friendstime.BioLinksEditActivity;
import me.velrator.friendstime.BlogListActivity;
import me.velrator.friendstime.CollageActivity;
import me.velrator.friendstime.CommentsActivity;
import me.velrator.friendstime.FamilyActivity;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiPill;
import kotlin.text.Charsets;

// Routes each callback to its target; kind selects the case where one interface serves several targets.
// (The merged camera, media3, fragment and core lambdas that shared this class are left to those libraries.)
public final class CallbackDispatcher2 implements
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener,
        androidx.activity.result.ActivityResultCallback,
        PillToggleListener {

    /**
     * Each method switches on this separately; a value not listed in a method falls to that
     * method's default case, so kind 2 given to onActivityResult would cast target to
     * FamilyActivity.
     */
    public final int kind;
    /**
     * Untyped on purpose of the shared dispatch; a kind paired with the wrong target type fails
     * with a ClassCastException at the cast in its case.
     */
    public final Object target;

    public CallbackDispatcher2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public void onRefresh() {
        switch (kind) {
            case 2:
                {
                    AdminExpertQueueActivity activity = (AdminExpertQueueActivity) target;
                    activity.loadPending();
                    break;
                }
            case 3:
                {
                    AdminGuardianActivity activity = (AdminGuardianActivity) target;
                    activity.loadList();
                    break;
                }
            case 4:
                {
                    AdminModerationActivity activity = (AdminModerationActivity) target;
                    activity.loadItems();
                    break;
                }
            case 5:
                {
                    // A StatusView without a callback turns the refresh into a no-op.
                    Action callback = ((StatusView) target).callback;
                    if (callback != null) {
                        callback.invoke();
                        break;
                    }
                    break;
                }
            case 10:
                {
                    BioLinksEditActivity activity = (BioLinksEditActivity) target;
                    activity.loadLinks();
                    break;
                }
            default:
                {
                    BlogListActivity activity = (BlogListActivity) target;
                    // While a further page is loading, the pull only stops the spinner, so the
                    // reset below never clears the lists under a load in progress.
                    if (activity.loadingMore) {
                        SwipeRefreshLayout swipeRefreshLayout = activity.swipeRefresh;
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            // A null swipeRefresh is treated as an uninitialized lateinit
                            // property; the call and the throw after it both end in an exception.
                            Intrinsics.throwUninitializedPropertyAccessException("swipe");
                            throw null;
                        }
                    } else {
                        // Paging restarts from the top: offset and page back to 0, hasMore true
                        // and both post lists emptied. The adapter is notified before loadPage so
                        // it stops showing rows that were just removed.
                        activity.offset = 0;
                        activity.hasMore = true;
                        activity.page = 0;
                        activity.allPosts.clear();
                        activity.visiblePosts.clear();
                        RecyclerView.Adapter adapter = activity.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            activity.loadPage();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    }
                    break;
                }
        }
    }

    @Override public void onActivityResult(Object value) {
        switch (kind) {
            case 6:
                {
                    AdminWebActivity activity = (AdminWebActivity) target;
                    ActivityResult result = (ActivityResult) value;
                    result.getClass(); // Null-Assertion
                    // The pending callback is taken and cleared before delivery, so it is answered
                    // at most once, and a canceled pick is still passed on through parseResult.
                    ValueCallback valueCallback = activity.fileCallback;
                    activity.fileCallback = null;
                    if (valueCallback != null) {
                        valueCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.getResultCode(), result.getData()));
                        break;
                    }
                    break;
                }
            case 16:
                {
                    CollageActivity activity = (CollageActivity) target;
                    List allUris = (List) value;
                    allUris.getClass();
                    // An empty selection does nothing; otherwise only the first four picks are
                    // used, so seven picked images build a collage from the first four.
                    if (!allUris.isEmpty()) {
                        List first4 = CollectionsKt.take(allUris, 4);
                        // The loading flag blocks a second build while one runs; the hint is
                        // hidden and the progress box shown before the worker thread starts.
                        if (!activity.loading) {
                            activity.loading = true;
                            View view = activity.hint;
                            if (view != null) {
                                view.setVisibility(View.GONE);
                                View view2 = activity.buildingBox;
                                if (view2 != null) {
                                    view2.setVisibility(View.VISIBLE);
                                    new Thread(new TaskRunnable4(first4, activity, 26)).start();
                                    break;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("buildingBox");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("hint");
                                throw null;
                            }
                        }
                    }
                    break;
                }
            case 17:
                {
                    CommentsActivity activity = (CommentsActivity) target;
                    Uri uri = (Uri) value;
                    // A null uri, as from a canceled pick, leaves the comment input untouched; the
                    // media is handled on a new thread with the application context.
                    if (uri != null) {
                        if (activity.inputBar != null) {
                            // The bar's attachment card shows its loading row, as in the comments sheet.
                            MediaPreviewCard card = activity.getBar().popup instanceof MediaPreviewCard ? (MediaPreviewCard) activity.getBar().popup : null;
                            if (card != null) {
                                card.setExpanded(true);
                            }
                            Context applicationContext = activity.getApplicationContext();
                            new Thread(new UiTask5(applicationContext, uri, activity, 3)).start();
                        }
                    }
                    break;
                }
            case 18:
                {
                    CommentsSheetFragment sheet = (CommentsSheetFragment) target;
                    Uri uri2 = (Uri) value;
                    // isAdded guards requireContext below, which throws when the fragment is no
                    // longer attached by the time the result arrives.
                    if (uri2 != null && sheet.isAdded()) {
                        if (sheet.inputBar != null) {
                            sheet.getBar().setExpanded(true);
                            Context applicationContext2 = sheet.requireContext().getApplicationContext();
                            new Thread(new UiTask5(applicationContext2, uri2, sheet, 7)).start();
                        }
                    }
                    break;
                }
            default:
                {
                    FamilyActivity activity = (FamilyActivity) target;
                    Uri uri = (Uri) value;
                    // pendingId is consumed before the uri is checked, so a canceled save also
                    // discards the pending text.
                    String pendingText = activity.pendingId;
                    activity.pendingId = null;
                    if (uri != null && pendingText != null) {
                        try {
                            // The text is written as UTF-8 to the chosen document; a null stream,
                            // or any throwable while opening, writing or closing, ends in the
                            // warning banner, and the success banner shows only after close
                            // returns.
                            OutputStream out = activity.getContentResolver().openOutputStream(uri);
                            if (out != null) {
                                try {
                                    byte[] pendingTextToBytes = pendingText.getBytes(Charsets.UTF_8);
                                    pendingTextToBytes.getClass();
                                    out.write(pendingTextToBytes);
                                } catch (Throwable th) {
                                    // On a write failure the stream is closed with the error
                                    // attached and the error rethrown to the outer catch.
                                    AppUtils4.closeFinally(out, th);
                                    throw th;
                                }
                                out.close();
                                String saved = activity.getString(2131962804);
                                saved.getClass();
                                MessageBanner.showSuccess(activity, saved);
                                break;
                            } else {
                                throw new IOException("openOutputStream null");
                            }
                        } catch (Throwable th2) {
                            String failed = activity.getString(2131962802);
                            failed.getClass();
                            MessageBanner.showWarning(activity, failed);
                            break;
                        }
                    }
                    break;
                }
        }
    }

    @Override
    public void onToggled(me.velrator.ftui.FtuiPill pill, boolean checked) {
        switch (kind) {
            case 28:
                {
                    ChipGroup2 group = (ChipGroup2) target;
                    // Suppression stops pill changes made by the group itself from re-entering
                    // this handler and notifying the listener.
                    boolean suppress = group.suppressCallbacks;
                    if (!suppress) {
                        if (group.selectionMode == 0) {
                            // In selection mode 0 a newly checked pill is handed to a
                            // CallbackDispatcher run with callbacks suppressed.
                            if (checked) {
                                group.runSuppressed(new CallbackDispatcher(group, pill, 22));
                            } else if (!group.allowEmptySelection) {
                                group.suppressCallbacks = true;
                                try {
                                    pill.setChecked(true);
                                    break;
                                } finally {
                                    group.suppressCallbacks = suppress;
                                }
                            }
                        }
                        // Every other accepted toggle reports the group's current selected keys to
                        // the listener, if one is set.
                        ResultCallback2 sink = group.onSelectionChanged;
                        if (sink != null) sink.invoke(group.getSelectedKeys());
                    }
                    break;
                }
            default:
                {
                    FtuiChipGroup chipGroup = (FtuiChipGroup) target;
                    // Same rules as the case above, read through FtuiChipGroup's getters instead
                    // of fields.
                    boolean suppress2 = chipGroup.suppressCallbacks;
                    if (!suppress2) {
                        if (chipGroup.getSelectionMode() == 0) {
                            if (checked) {
                                chipGroup.runSuppressed(new CallbackDispatcher(chipGroup, pill, 23));
                            } else if (!chipGroup.getAllowEmptySelection()) {
                                chipGroup.suppressCallbacks = true;
                                try {
                                    pill.setChecked(true);
                                    break;
                                } finally {
                                    chipGroup.suppressCallbacks = suppress2;
                                }
                            }
                        }
                        ResultCallback2 sink0 = chipGroup.getOnSelectionChanged();
                        if (sink0 != null) sink0.invoke(chipGroup.getSelectedKeys());
                    }
                    break;
                }
        }
    }

}
