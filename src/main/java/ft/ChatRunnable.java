/*
 * Carries out one UI or background step per instance, picked in run by the kind code. Each branch
 * casts target and data to the types that branch expects and reads no other state of the instance.
 * Some branches do blocking work first, such as a network call, a sound download or a playlist
 * fetch. They then post the result to the UI thread, as a new ChatRunnable (15 to 16, 27 to the
 * default branch) or as a UiTaskRunnable. Most UI branches return early once their activity is
 * finishing or destroyed. A few branches also read or write static state held elsewhere, such as
 * CallSoundManager.alertPlayer and KeyQrScanActivity.resultCallback.
 */
package ft;

import app.core.*;
import app.core.ActionCallbackHolder;
import app.core.ActivityRunnable;
import app.core.AppHelpers4;
import app.core.AppUtils6;
import app.core.BaseEntry;
import app.core.BaseState2;
import app.core.CallSoundManager;
import app.core.FailureResult;
import app.core.FaqCategory;
import app.core.FeedBaseEntity;
import app.core.FileTransferUtils;
import app.core.GifLoadTask;
import app.core.HashtagDetailAction;
import app.core.HelpFaqClickListener;
import app.core.HelpFaqReloader;
import app.core.HttpClientProvider2;
import app.core.JsonOkResult;
import app.core.JsonResponseCallback3;
import app.core.KlangRepository;
import app.core.KudosDialogAction;
import app.core.LayoutTab;
import app.core.LegalDocResult;
import app.core.ListenerRouter;
import app.core.MediaCompletionListener;
import app.core.MediaPlayerReleaser;
import app.core.MessageBanner;
import app.core.MissedCallNotifier;
import app.core.MultiTypeHandler;
import app.core.PageScaffold;
import app.core.Severity;
import app.core.StringUtils;
import app.core.TextSlot;
import app.core.ValueTransform;
import app.core.ViewUtils;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;
import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.HelpFaqActivity;
import me.velrator.friendstime.IdeasActivity;
import me.velrator.friendstime.InAppCameraActivity;
import me.velrator.friendstime.IncomingCallActivity;
import me.velrator.friendstime.KeyQrScanActivity;
import me.velrator.friendstime.KlangEinstellungenActivity;
import me.velrator.friendstime.KudosActivity;
import me.velrator.friendstime.LanguagePickerActivity;
import me.velrator.friendstime.LegalActivity;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.NativePQ;
import me.velrator.ftui.FtuiListRow;
import me.velrator.ftui.FtuiNotice;
import me.velrator.ftui.FtuiPill;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.HomeFragment;
import app.core.UiTaskRunnable;
import app.ui.JsonFields;
import app.core.UiUtils;
import app.core.EmptyListHolder;
import app.core.UrlBuilder;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

// Runs one of several UI or background steps, chosen by kind, on target and data.
public final class ChatRunnable implements Runnable {

    /**
     * First operand of the chosen step, usually the activity, fragment, context or callback that
     * the branch acts on. Its runtime type must match what the branch for kind casts it to, or run
     * throws ClassCastException.
     */
    public final Object target;
    /**
     * Second operand of the chosen step, such as a parsed result, a list, a future, a token or a
     * view. Several branches accept null here and treat it as a failed load, for example kinds 0,
     * 1, 21 and 16.
     */
    public final Object data;
    /**
     * Selects the branch in run. Values 0 to 6 and 8 to 28 have their own case. Every other value,
     * including 29 posted by kind 27, falls to the default branch, which expects a LibraryActivity
     * and a track list.
     */
    public final int kind;

    /**
     * Stores the three operands unchanged. Nothing is done until run is called, so the same
     * instance can be posted to runOnUiThread or to an executor.
     */
    public ChatRunnable(Object obj, Object obj2, int kind) {
        this.target = obj;
        this.data = obj2;
        this.kind = kind;
    }

    /**
     * Body of kind 28. It downloads the sound for the item's id on the calling thread, then hands
     * the activity, the resulting file and the item to the UI thread as a UiTaskRunnable of kind
     * 19.
     */
    private void downloadLibrarySound() {
        LibraryActivity libraryActivity = (LibraryActivity) this.target;
        SoundItem libraryItem = (SoundItem) this.data;
        int i = LibraryActivity.DEFAULT_ZERO;
        AtomicBoolean atomicBoolean = KlangRepository.syncing;
        Context context = libraryActivity.getApplicationContext();
        context.getClass();
        // downloadSound runs here, before runOnUiThread, so the blocking download happens on the
        // thread that runs this task and only its result crosses to the UI thread.
        libraryActivity.runOnUiThread(new UiTaskRunnable(libraryActivity, KlangRepository.downloadSound(context, libraryItem.id), libraryItem, 19));
    }

    /**
     * Dispatches on kind, with one switch case per step. Locals declared before the switch are
     * shared defaults: defaultString feeds kind 27, jSONObject stays null in kind 3 when the
     * native call throws, errorText collects kind 4's message, and i2 is kind 21's page index for
     * a null list.
     */
    @Override // java.lang.Runnable
    public void run() {
        int i = this.kind;
        String defaultString = "";
        JSONObject jSONObject = null;
        String errorText = null;
        int i2 = 2;
        switch (i) {
            // Applies a hashtag page load. A null page means the load failed. A non-null page
            // replaces the post list and updates the count subtitle.
            case 0:
                HashtagDetailActivity hashtagDetailActivity = (HashtagDetailActivity) this.target;
                HashtagDetail hashtagPage = (HashtagDetail) this.data;
                int i3 = HashtagDetailActivity.INITIAL_FLAGS;
                // The activity may be gone by the time the load finishes, and touching its views
                // then would be pointless or unsafe, so the step stops here.
                if (hashtagDetailActivity.isFinishing() || hashtagDetailActivity.isDestroyed()) {
                    return;
                }
                View view = hashtagDetailActivity.loader;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                // The loader and the skeleton are cleared in both outcomes, so neither stays
                // visible after a success or a failure. The swipe spinner is stopped for the same
                // reason.
                view.setVisibility(View.GONE);
                LinearLayout skeleton = hashtagDetailActivity.skeleton;
                if (skeleton != null) {
                    app.core.ResultKt.fadeOut(skeleton);
                }
                SwipeRefreshLayout swipeRefreshLayout = hashtagDetailActivity.swipe;
                if (swipeRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipe");
                    throw null;
                }
                swipeRefreshLayout.setRefreshing(false);
                ArrayList arrayList = hashtagDetailActivity.posts;
                if (hashtagPage != null) {
                    // The list is cleared before addAll, so a refresh replaces the posts rather
                    // than appending duplicates of the rows already shown.
                    arrayList.clear();
                    arrayList.addAll(hashtagPage.posts);
                    TextView textView = hashtagDetailActivity.subtitleView;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("subtitleView");
                        throw null;
                    }
                    textView.setText(hashtagDetailActivity.getString(2131956699, new Object[]{Integer.valueOf(hashtagPage.count)}));
                    // currentOffset is reset to -1 because the rows animated so far belonged to
                    // the replaced list.
                    hashtagDetailActivity.currentOffset = -1;
                    RecyclerView recyclerView = hashtagDetailActivity.recycler;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // After a successful load, an empty result shows an info empty state carrying
                    // the tag and a HashtagDetailAction of kind 1. Otherwise any empty state shown
                    // earlier fades out.
                    if (arrayList.isEmpty()) {
                        LinearLayout linearLayout = hashtagDetailActivity.empty;
                        if (linearLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("empty");
                            throw null;
                        }
                        FileTransferUtils.showInfoEmptyState(linearLayout, 2131231088, hashtagDetailActivity.getString(2131956694, new Object[]{hashtagDetailActivity.tag}), hashtagDetailActivity.getString(2131956692), hashtagDetailActivity.getString(2131956693), new HashtagDetailAction(hashtagDetailActivity, 1), 32);
                        LinearLayout linearLayout2 = hashtagDetailActivity.empty;
                        if (linearLayout2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("empty");
                            throw null;
                        }
                        app.core.ResultKt.fadeIn(linearLayout2);
                        return;
                    }
                    LinearLayout linearLayout3 = hashtagDetailActivity.empty;
                    if (linearLayout3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    app.core.ResultKt.fadeOut(linearLayout3);
                    return;
                }
                // Failure path: posts from an earlier successful load are kept on screen and only
                // the subtitle changes. The warning empty state, with a HashtagDetailAction of
                // kind 0, appears only when there is nothing to show.
                TextView textView2 = hashtagDetailActivity.subtitleView;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("subtitleView");
                    throw null;
                }
                textView2.setText(hashtagDetailActivity.getString(2131956698));
                if (arrayList.isEmpty()) {
                    LinearLayout linearLayout4 = hashtagDetailActivity.empty;
                    if (linearLayout4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    FileTransferUtils.showWarningEmptyStateDefault(linearLayout4, hashtagDetailActivity.getString(2131956696, new Object[]{hashtagDetailActivity.tag}), null, new HashtagDetailAction(hashtagDetailActivity, 0), 12);
                    LinearLayout linearLayout5 = hashtagDetailActivity.empty;
                    if (linearLayout5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    app.core.ResultKt.fadeIn(linearLayout5);
                    return;
                }
                LinearLayout linearLayout6 = hashtagDetailActivity.empty;
                if (linearLayout6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                    throw null;
                }
                app.core.ResultKt.fadeOut(linearLayout6);
                return;
            // Applies an FAQ category load. A null list means failure. Otherwise the categories
            // are flattened into a single adapter list.
            case 1:
                HelpFaqActivity helpFaqActivity = (HelpFaqActivity) this.target;
                Iterable categories = (List) this.data;
                int i4 = HelpFaqActivity.DEFAULT_ITEM_COUNT;
                if (helpFaqActivity.isFinishing() || helpFaqActivity.isDestroyed()) {
                    return;
                }
                View view2 = helpFaqActivity.loader;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                view2.setVisibility(View.GONE);
                SwipeRefreshLayout swipeRefreshLayout2 = helpFaqActivity.swipe;
                if (swipeRefreshLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipe");
                    throw null;
                }
                swipeRefreshLayout2.setRefreshing(false);
                if (categories == null) {
                    ArrayList arrayList2 = helpFaqActivity.items;
                    // When items are already displayed, a failed reload only raises an error
                    // banner and leaves the old list in place instead of replacing it with an
                    // empty state.
                    if (!arrayList2.isEmpty()) {
                        String string = helpFaqActivity.getString(2131953333);
                        string.getClass();
                        MessageBanner.showError(helpFaqActivity, string);
                        return;
                    }
                    RecyclerView recyclerView3 = helpFaqActivity.recycler;
                    if (recyclerView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    RecyclerView.Adapter adapter2 = recyclerView3.getAdapter();
                    if (adapter2 != null) {
                        adapter2.notifyDataSetChanged();
                    }
                    LinearLayout linearLayout7 = helpFaqActivity.emptyLayout;
                    // First failed load: a network empty state with a HelpFaqReloader of kind 1 is
                    // shown. If the empty layout exists, a pill button with a HelpFaqClickListener
                    // is added below it.
                    FileTransferUtils.showNetworkEmptyState(linearLayout7, new HelpFaqReloader(helpFaqActivity, 1));
                    if (linearLayout7 != null) {
                        FtuiPill ftuiPill = new FtuiPill(helpFaqActivity);
                        ftuiPill.setText(helpFaqActivity.getString(2131953507));
                        ftuiPill.setPillStyle(1);
                        ftuiPill.setPillSize(2);
                        ftuiPill.setAccentColor(ContextCompat.getColor(helpFaqActivity, 2131099694));
                        ftuiPill.setOnClickListener(new HelpFaqClickListener(helpFaqActivity, 1));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                        // The bottom margin is 24 dp converted to pixels, truncated toward zero.
                        // At density 2.0 it is 48 px, and at density 2.625 it is 63 px.
                        layoutParams.bottomMargin = (int) (helpFaqActivity.getResources().getDisplayMetrics().density * 24.0f);
                        linearLayout7.addView(ftuiPill, layoutParams);
                    }
                    LinearLayout linearLayout8 = helpFaqActivity.emptyLayout;
                    View view3 = helpFaqActivity.emptyView;
                    RecyclerView recyclerView4 = helpFaqActivity.recycler;
                    if (recyclerView4 != null) {
                        UiUtils.relayViews(linearLayout8, view3, recyclerView4);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                }
                ArrayList arrayList3 = helpFaqActivity.items;
                arrayList3.clear();
                // Expanded-state entries are cleared along with the items, because the flattened
                // list is rebuilt and any earlier expansion no longer matches the new rows.
                helpFaqActivity.expandedItems.clear();
                // Each category contributes its header row followed by its own items. Two
                // categories A with items a1, a2 and B with b1 give A, a1, a2, B, b1, followed by
                // the footer, which is six rows in all.
                for (FaqCategory faqCategory : (Iterable<FaqCategory>) categories) {
                    arrayList3.add(faqCategory.category);
                    arrayList3.addAll(faqCategory.items);
                }
                // The footer row is appended even when the category list is empty, so after a
                // successful load the adapter holds at least one row.
                arrayList3.add(HelpFaqAdapter.FOOTER_ITEM);
                RecyclerView recyclerView5 = helpFaqActivity.recycler;
                if (recyclerView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                RecyclerView.Adapter adapter3 = recyclerView5.getAdapter();
                if (adapter3 != null) {
                    adapter3.notifyDataSetChanged();
                }
                RecyclerView recyclerView6 = helpFaqActivity.recycler;
                if (recyclerView6 != null) {
                    UiUtils.relayViewsB(recyclerView6, helpFaqActivity.emptyView, helpFaqActivity.emptyLayout);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
            // Ends a pending refresh on the home screen by restoring the button and showing a
            // banner.
            case 2:
                HomeFragment homeFragment = (HomeFragment) this.target;
                Button button = (Button) this.data;
                // The pending flag is cleared before the isAdded check, so a fragment detached in
                // the meantime can still start a new refresh later.
                homeFragment.pendingRefresh = false;
                if (homeFragment.isAdded()) {
                    button.setEnabled(true);
                    button.setText(homeFragment.getString(2131954822));
                    // Any failure while showing the banner, for example a null context, is
                    // swallowed because the button has already been restored.
                    try {
                        Context context2 = homeFragment.getContext();
                        String string2 = homeFragment.getString(2131954813);
                        string2.getClass();
                        MessageBanner.showWithDefaults(context2, string2, null, 0L, 12);
                        return;
                    } catch (Throwable unused) {
                        return;
                    }
                }
                return;
            // Queries NativePQ.holeHybridStand with the context. Only when the returned JSON has
            // update_hinweis set to true does it post an ActivityRunnable of kind 1 to the
            // activity's UI thread.
            case 3:
                Context context3 = (Context) this.target;
                Activity activity = (Activity) this.data;
                // A throwing native call leaves jSONObject null, so the check below returns
                // quietly and no hint is shown.
                try {
                    NativePQ nativePQ = NativePQ.INSTANCE;
                    context3.getClass();
                    jSONObject = nativePQ.holeHybridStand(context3);
                } catch (Throwable unused2) {
                }
                if (jSONObject == null || !jSONObject.optBoolean("update_hinweis")) {
                    return;
                }
                activity.runOnUiThread(new ActivityRunnable(activity, 1));
                return;
            // Reports the outcome of an ideas request from its JSON reply, then reloads the ideas
            // list in every outcome.
            case 4:
                IdeasActivity ideasActivity = (IdeasActivity) this.target;
                JSONObject jSONObject2 = (JSONObject) this.data;
                if (ideasActivity.isFinishing() || ideasActivity.isDestroyed()) {
                    return;
                }
                // The error text is the reply's non-blank "error" field. A null reply, a missing
                // field or a blank field all fall back to the same string resource.
                if (jSONObject2 == null || !jSONObject2.optBoolean("success")) {
                    if (jSONObject2 != null) {
                        String optString = jSONObject2.optString("error", "");
                        if (optString != null) {
                            if (!StringUtils.isBlank(optString)) {
                                errorText = optString;
                            }
                            if (errorText == null) {
                                errorText = ideasActivity.getString(2131962245);
                                errorText.getClass();
                            }
                        } else {
                            errorText = ideasActivity.getString(2131962245);
                            errorText.getClass();
                        }
                    } else {
                        errorText = ideasActivity.getString(2131962245);
                        errorText.getClass();
                    }
                    MessageBanner.showError(ideasActivity, errorText);
                } else {
                    String string3 = ideasActivity.getString(2131955099);
                    string3.getClass();
                    MessageBanner.showSuccess(ideasActivity, string3);
                }
                // Reached after both the success banner and the error banner, so the list is
                // refreshed even when the server rejected the request.
                ideasActivity.loadIdeas();
                return;
            // Shows an error banner whose string resource is formatted with the IOException's
            // message. A null message is passed into the format unchanged.
            case 5:
                Context context4 = (IdeasActivity) this.target;
                String string4 = context4.getString(2131955075, ((IOException) this.data).getMessage());
                string4.getClass();
                MessageBanner.showError(context4, string4);
                return;
            // Handles a raw response body as text. On success it moves to the tab at index 3 and
            // reloads the ideas. Otherwise it shows the reply's "error" field, or the default
            // string resource when that field is missing.
            case 6:
                String str = (String) this.target;
                IdeasActivity ideasActivity2 = (IdeasActivity) this.data;
                try {
                    // A null body is parsed as an empty object, so optBoolean("success") is false
                    // and the default error banner is shown instead of an exception.
                    if (str == null) {
                        str = "{}";
                    }
                    JSONObject jSONObject3 = new JSONObject(str);
                    if (jSONObject3.optBoolean("success")) {
                        String string5 = ideasActivity2.getString(2131955076);
                        string5.getClass();
                        MessageBanner.showSuccess(ideasActivity2, string5);
                        TabLayout tabLayout = ideasActivity2.tabs;
                        if (tabLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tabs");
                            throw null;
                        }
                        TabLayout.Tab tab = tabLayout.getTabAt(3);
                        if (tab != null) {
                            tab.select();
                        }
                        ideasActivity2.loadIdeas();
                        return;
                    }
                    String string6 = ideasActivity2.getString(2131962245);
                    String optString2 = jSONObject3.optString("error", string6);
                    optString2.getClass();
                    MessageBanner.showError(ideasActivity2, optString2);
                    return;
                } catch (Throwable unused3) {
                    return;
                }
            // Kinds 8, 9, 12 and 25 only forward data to the callback held in target. The casts on
            // data check the type passed for kinds 8, 12 and 25 before invoking.
            case 8:
                ((ValueTransform) this.target).invoke((BaseState2) this.data);
                return;
            case 9:
                ((ValueTransform) this.target).invoke(this.data);
                return;
            // Finishes in-app camera setup from the provider future and binds the camera. If the
            // future fails, the step shows an error banner and closes the screen.
            case 10:
                InAppCameraActivity inAppCameraActivity = (InAppCameraActivity) this.target;
                Future future = (Future) this.data;
                int i6 = InAppCameraActivity.CAMERA_SETUP_ID;
                if (inAppCameraActivity.isFinishing() || inAppCameraActivity.isDestroyed()) {
                    return;
                }
                try {
                    // get blocks until the future completes. The second get returns the same
                    // completed result, which is then checked for null and passed to bindCamera.
                    inAppCameraActivity.cameraProvider = (ProcessCameraProvider) future.get();
                    Object obj = future.get();
                    obj.getClass();
                    inAppCameraActivity.bindCamera((ProcessCameraProvider) obj);
                    return;
                } catch (Throwable unused4) {
                    String string7 = inAppCameraActivity.getString(2131962231);
                    string7.getClass();
                    MessageBanner.showError(inAppCameraActivity, string7);
                    inAppCameraActivity.finish();
                    return;
                }
            // Fills the incoming call screen with caller details from a profile JSON. Name and
            // username are set only when the profile was still needed. The avatar is set only when
            // none is known yet. An extra info block is built from birthday, presence, status and
            // the last post.
            case 11:
                IncomingCallActivity incomingCallActivity = (IncomingCallActivity) this.target;
                JSONObject jSONObject4 = (JSONObject) this.data;
                int i7 = IncomingCallActivity.IDLE_STATE;
                if (!incomingCallActivity.isFinishing() && !incomingCallActivity.isDestroyed()) {
                    if (incomingCallActivity.needsProfile) {
                        String optString3 = jSONObject4.optString("display_name");
                        optString3.getClass();
                        // Values that are blank or equal to the text "null" count as absent here
                        // and in the fields below.
                        if (StringUtils.isBlank(optString3) || optString3.equals("null")) {
                            optString3 = null;
                        }
                        if (optString3 != null) {
                            // needsProfile is cleared only once a usable display name has arrived,
                            // so a reply without a name leaves the flag set.
                            incomingCallActivity.needsProfile = false;
                            incomingCallActivity.callerName = optString3;
                            try {
                                ((TextView) incomingCallActivity.findViewById(2131363370)).setText(optString3);
                            } catch (Throwable unused5) {
                            }
                            // The memo is saved only when the intent has no positive group_id. A
                            // missing extra reads as 0, so calls without a group id take this
                            // path.
                            if (incomingCallActivity.getIntent().getIntExtra("group_id", 0) <= 0) {
                                try {
                                    MissedCallNotifier.saveMemo(incomingCallActivity, optString3, incomingCallActivity.callId, incomingCallActivity.getIntent().getIntExtra("caller_id", 0), incomingCallActivity.callType);
                                } catch (Throwable unused6) {
                                }
                            }
                        }
                        String optString4 = jSONObject4.optString("username");
                        optString4.getClass();
                        if (StringUtils.isBlank(optString4) || optString4.equals("null")) {
                            optString4 = null;
                        }
                        if (optString4 != null) {
                            // The username line is written only when the intent did not already
                            // carry a non-blank caller_username, so an intent value is never
                            // replaced by the reply.
                            String stringExtra = incomingCallActivity.getIntent().getStringExtra("caller_username");
                            if (stringExtra == null || StringsKt.isBlank(stringExtra)) {
                                try {
                                    ((TextView) incomingCallActivity.findViewById(2131363371)).setText("@".concat(optString4));
                                } catch (Throwable unused7) {
                                }
                            }
                        }
                    }
                    String avatarUrl = incomingCallActivity.avatarUrl;
                    if (avatarUrl == null || StringsKt.isBlank(avatarUrl)) {
                        String optString5 = jSONObject4.optString("profile_pic");
                        optString5.getClass();
                        if (StringUtils.isBlank(optString5) || optString5.equals("null")) {
                            optString5 = null;
                        }
                        if (optString5 != null) {
                            // Values that do not start with "http" keep only the text after their
                            // last '/' and get the fixed uploads base prepended. "a/b/p.jpg"
                            // becomes the base plus "p.jpg", and "p.jpg" has no slash and is used
                            // whole.
                            if (!StringsKt.startsWith(optString5, "http", false)) {
                                optString5 = "https://app.example/uploads/profile_pics/".concat(StringsKt.substringAfterLast(optString5, '/', optString5));
                            }
                            // The resolved address is stored before loading, so a later reply sees
                            // a non-blank avatarUrl and skips this block.
                            incomingCallActivity.avatarUrl = optString5;
                            try {
                                View findViewById = incomingCallActivity.findViewById(2131363369);
                                findViewById.getClass();
                                AppUtils6.loadAvatar((ImageView) findViewById, optString5);
                            } catch (Throwable unused8) {
                            }
                        }
                    }
                    // visibleParts becomes 1 as soon as any of the four sections is filled. The
                    // container is made visible only in that case. With no birthday, no presence,
                    // no status and no excerpt, it stays as it was.
                    View findViewById2 = incomingCallActivity.findViewById(2131363377);
                    if (findViewById2 != null) {
                        int visibleParts;
                        if (jSONObject4.optBoolean("birthday_today")) {
                            int optInt = jSONObject4.optInt("birthday_age", 0);
                            TextView textView3 = (TextView) incomingCallActivity.findViewById(2131363365);
                            // A birthday_age above 0 selects the formatted string resource that
                            // takes the age. A missing or zero age selects the string resource
                            // without it.
                            textView3.setText(optInt > 0 ? incomingCallActivity.getString(2131956724, new Object[]{Integer.valueOf(optInt)}) : incomingCallActivity.getString(2131956723));
                            textView3.setVisibility(View.VISIBLE);
                            visibleParts = 1;
                        } else {
                            visibleParts = 0;
                        }
                        boolean optBoolean = jSONObject4.optBoolean("is_online");
                        String optString6 = jSONObject4.optString("last_active_label");
                        optString6.getClass();
                        if (StringUtils.isBlank(optString6) || optString6.equals("null")) {
                            optString6 = null;
                        }
                        // Presence is shown when the user is online, or when a last-active label
                        // exists. The online string resource takes precedence over the label.
                        if (optBoolean || optString6 != null) {
                            incomingCallActivity.findViewById(2131363375).setVisibility(View.VISIBLE);
                            ((TextView) incomingCallActivity.findViewById(2131363376)).setText(optBoolean ? incomingCallActivity.getString(2131956729) : incomingCallActivity.getString(2131956721, new Object[]{optString6}));
                            visibleParts = 1;
                        }
                        String optString7 = jSONObject4.optString("status_emoji");
                        optString7.getClass();
                        if (StringUtils.isBlank(optString7) || optString7.equals("null")) {
                            optString7 = null;
                        }
                        String optString8 = jSONObject4.optString("status_text");
                        optString8.getClass();
                        if (StringUtils.isBlank(optString8) || optString8.equals("null")) {
                            optString8 = null;
                        }
                        if (optString7 != null || optString8 != null) {
                            TextView textView4 = (TextView) incomingCallActivity.findViewById(2131363378);
                            // Emoji and text are joined with two spaces. A limit of -1 means no
                            // truncation, so the "..." marker is never added.
                            textView4.setText(CollectionsKt.joinToString(ArraysKt.asList(new String[]{optString7, optString8}), "  ", "", "", -1, "...", null));
                            textView4.setVisibility(View.VISIBLE);
                            visibleParts = 1;
                        }
                        // The last post is shown only when its excerpt is non-blank. The excerpt
                        // is wrapped in typographic quotes, and time_ago, which defaults to empty,
                        // fills the second line.
                        JSONObject optJSONObject = jSONObject4.optJSONObject("last_post");
                        if (optJSONObject != null) {
                            String optString9 = optJSONObject.optString("excerpt", "");
                            String optString10 = optJSONObject.optString("time_ago", "");
                            optString9.getClass();
                            if (!StringUtils.isBlank(optString9)) {
                                TextView textView5 = (TextView) incomingCallActivity.findViewById(2131363373);
                                TextView textView6 = (TextView) incomingCallActivity.findViewById(2131363374);
                                textView5.setText("\u201c" + optString9 + "\u201d");
                                textView5.setVisibility(View.VISIBLE);
                                textView6.setText(incomingCallActivity.getString(2131956728, new Object[]{optString10}));
                                textView6.setVisibility(View.VISIBLE);
                                visibleParts = 1;
                            }
                        }
                        if (visibleParts != 0) {
                            findViewById2.setVisibility(View.VISIBLE);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 12:
                ((JsonResponseCallback3) this.target).invoke((JSONObject) this.data);
                return;
            // Starts the QR scanner camera once the provider future resolves. A preview and an
            // image analyzer are bound to the activity's lifecycle on the default back camera.
            case 13:
                KeyQrScanActivity keyQrScanActivity = (KeyQrScanActivity) this.target;
                Future future2 = (Future) this.data;
                ValueTransform valueTransform = KeyQrScanActivity.resultCallback;
                if (keyQrScanActivity.isFinishing() || keyQrScanActivity.isDestroyed()) {
                    return;
                }
                try {
                    ProcessCameraProvider processCameraProvider = (ProcessCameraProvider) future2.get();
                    keyQrScanActivity.cameraProvider = processCameraProvider;
                    Preview build = new Preview.Builder().build();
                    PreviewView previewView = keyQrScanActivity.previewView;
                    if (previewView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("previewView");
                        throw null;
                    }
                    build.setSurfaceProvider(previewView.getSurfaceProvider());
                    // Backpressure strategy 0 keeps only the latest frame, so a slow analyzer
                    // skips frames instead of queueing them. Frames are delivered on
                    // analysisExecutor to a ListenerRouter of kind 6.
                    ImageAnalysis build2 = new ImageAnalysis.Builder().setBackpressureStrategy(0).build();
                    build2.getClass();
                    build2.setAnalyzer(keyQrScanActivity.analysisExecutor, new ListenerRouter(6, keyQrScanActivity));
                    // unbindAll clears use cases bound earlier, so restarting the scanner does not
                    // try to bind a second preview to the same lifecycle.
                    processCameraProvider.unbindAll();
                    CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                    cameraSelector.getClass();
                    processCameraProvider.bindToLifecycle(keyQrScanActivity, cameraSelector, build, build2);
                    return;
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder("startCamera failed: ");
                    sb.append(e.getClass().getSimpleName());
                    Log.w("KeyQrScan", sb.toString());
                    String string8 = keyQrScanActivity.getString(2131957008);
                    string8.getClass();
                    MessageBanner.showError(keyQrScanActivity, string8);
                    keyQrScanActivity.finish();
                    return;
                }
            // Handles one decoded QR payload. A payload that matches expectedPrefix ends the scan
            // and returns the text. Otherwise a warning notice is shown over the preview.
            case 14:
                KeyQrScanActivity keyQrScanActivity2 = (KeyQrScanActivity) this.target;
                String str2 = (String) this.data;
                ValueTransform valueTransform2 = KeyQrScanActivity.resultCallback;
                if (keyQrScanActivity2.isFinishing() || keyQrScanActivity2.isDestroyed()) {
                    return;
                }
                // An empty expectedPrefix accepts any payload. Otherwise the trimmed payload must
                // start with the prefix, compared case-sensitively. With prefix "K1", the payload
                // " K1abc" is accepted.
                if (keyQrScanActivity2.expectedPrefix.length() <= 0 || StringsKt.startsWith(StringsKt.trim(str2).toString(), keyQrScanActivity2.expectedPrefix, false)) {
                    try {
                        ProcessCameraProvider processCameraProvider2 = keyQrScanActivity2.cameraProvider;
                        if (processCameraProvider2 != null) {
                            processCameraProvider2.unbindAll();
                        }
                    } catch (Exception unused9) {
                    }
                    // The static callback is read and cleared before it is invoked, so it fires at
                    // most once and does not keep a reference after the screen is gone.
                    ValueTransform valueTransform3 = KeyQrScanActivity.resultCallback;
                    KeyQrScanActivity.resultCallback = null;
                    // The result code -1 is Activity.RESULT_OK. The "raw" extra carries the
                    // untrimmed payload, not the trimmed text used for the prefix check.
                    keyQrScanActivity2.setResult(-1, new Intent().putExtra("raw", str2));
                    keyQrScanActivity2.finish();
                    if (valueTransform3 != null) {
                        try {
                            valueTransform3.invoke(str2);
                            return;
                        } catch (Exception e2) {
                            StringBuilder sb2 = new StringBuilder("Rueckruf: ");
                            sb2.append(e2.getClass().getSimpleName());
                            Log.w("KeyQrScan", sb2.toString());
                            return;
                        }
                    }
                    return;
                }
                String string9 = keyQrScanActivity2.getString(2131964141);
                string9.getClass();
                View view4 = keyQrScanActivity2.previewView;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("previewView");
                    throw null;
                }
                ViewParent parent = view4.getParent();
                FrameLayout frameLayout = null;
                if (parent instanceof FrameLayout) {
                    frameLayout = (FrameLayout) parent;
                }
                // The notice can only be overlaid when the preview sits in a FrameLayout. Without
                // one, the warning falls back to an error banner and the screen closes.
                if (frameLayout == null) {
                    MessageBanner.showError(keyQrScanActivity2, string9);
                    keyQrScanActivity2.finish();
                    return;
                }
                // The notice is created once and cached in the activity's field. Later mismatches
                // reuse it and only reset its text and action.
                FtuiNotice ftuiNotice = keyQrScanActivity2.notice;
                if (ftuiNotice == null) {
                    ftuiNotice = new FtuiNotice(AppHelpers4.withLightUiMode(keyQrScanActivity2));
                    ftuiNotice.setGlass(true);
                    ftuiNotice.setTone(Severity.WARN);
                    ftuiNotice.setEmoji("\u26a0\ufe0f");
                    // Gravity 80 is Gravity.BOTTOM. The margins are 16 dp on the sides and top and
                    // 32 dp at the bottom, so at density 3.0 they are 48 px and 96 px.
                    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -2, 80);
                    int i8 = (int) (keyQrScanActivity2.getResources().getDisplayMetrics().density * 16.0f);
                    layoutParams2.setMargins(i8, i8, i8, i8 * 2);
                    frameLayout.addView(ftuiNotice, layoutParams2);
                    keyQrScanActivity2.notice = ftuiNotice;
                }
                ftuiNotice.setText(string9);
                // The action button gets an ActionCallbackHolder of kind 12 that refers to both
                // the notice and the activity.
                ftuiNotice.setAction(keyQrScanActivity2.getString(2131966172), new ActionCallbackHolder(ftuiNotice, keyQrScanActivity2, 12));
                ftuiNotice.setVisibility(View.VISIBLE);
                return;
            // Downloads the selected ringtone file through KlangRepository on the calling thread.
            // It then posts kind 16 with the file, which may be null, to the UI thread for
            // playback.
            case 15:
                KlangEinstellungenActivity klangEinstellungenActivity = (KlangEinstellungenActivity) this.target;
                AudioFile audioFile = (AudioFile) this.data;
                int i15a = KlangEinstellungenActivity.DEFAULT_VALUE;
                AtomicBoolean atomicBoolean2 = KlangRepository.syncing;
                Context applicationContext = klangEinstellungenActivity.getApplicationContext();
                applicationContext.getClass();
                File downloadSound = KlangRepository.downloadSound(applicationContext, audioFile.fileName);
                klangEinstellungenActivity.runOnUiThread(new ChatRunnable(downloadSound, klangEinstellungenActivity, 16));
                return;
            // A null file means the download failed, so a message banner is shown instead.
            // Otherwise CallSoundManager.playStickerSound plays the file.
            case 16:
                File file = (File) this.target;
                Context context5 = (KlangEinstellungenActivity) this.data;
                int i16a = KlangEinstellungenActivity.DEFAULT_VALUE;
                if (file != null) {
                    CallSoundManager.playStickerSound(context5, file);
                    return;
                }
                String string10 = context5.getString(2131965061);
                string10.getClass();
                MessageBanner.showWithDefaults(context5, string10, null, 0L, 12);
                return;
            // Plays a short alert sound. Any alert already playing is stopped first, so at most
            // one player is held in CallSoundManager.alertPlayer.
            case 17:
                Context context6 = (Context) this.target;
                File file2 = (File) this.data;
                CallSoundManager.stopAndRelease(CallSoundManager.alertPlayer);
                CallSoundManager.alertPlayer = null;
                context6.getClass();
                // A ringer mode of 0 skips playback. The earlier player has already been released,
                // so that mode still silences any alert in progress.
                if (CallSoundManager.getRingerMode(context6) == 0) {
                    return;
                }
                MediaPlayer createPlayer = CallSoundManager.createPlayer(file2, 5);
                if (createPlayer == null) {
                    return;
                }
                CallSoundManager.alertPlayer = createPlayer;
                createPlayer.setOnCompletionListener(new MediaCompletionListener(2));
                // A MediaPlayerReleaser for this player is posted to mainHandler 8000 ms later,
                // whether or not playback finishes earlier through the completion listener.
                CallSoundManager.mainHandler.postDelayed(new MediaPlayerReleaser(createPlayer, 0), 8000L);
                try {
                    createPlayer.start();
                    return;
                } catch (Throwable unused10) {
                    CallSoundManager.stopAndRelease(createPlayer);
                    CallSoundManager.alertPlayer = null;
                    return;
                }
            // Starts a prepared MediaPlayer. If start throws, the GifLoadTask is handed to
            // CallSoundManager.scheduleTask with a delay of 0.
            case 18:
                MediaPlayer mediaPlayer2 = (MediaPlayer) this.target;
                GifLoadTask gifLoadTask = (GifLoadTask) this.data;
                try {
                    mediaPlayer2.start();
                    return;
                } catch (Throwable unused11) {
                    CallSoundManager.scheduleTask(0L, gifLoadTask);
                    return;
                }
            // Applies a kudos load result: FailureResult shows its message with a retry action,
            // JsonOkResult refreshes the list and subtitle, and any other subtype goes to
            // MultiTypeHandler.throwUnsupportedOperation.
            case 19:
                KudosActivity kudosActivity = (KudosActivity) this.target;
                FeedBaseEntity feedBaseEntity = (FeedBaseEntity) this.data;
                int i9 = KudosActivity.DEFAULT_TAB;
                if (kudosActivity.isFinishing() || kudosActivity.isDestroyed()) {
                    return;
                }
                PageScaffold pageScaffold = kudosActivity.ui;
                if (pageScaffold == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                pageScaffold.setRefreshing(false);
                if (feedBaseEntity instanceof FailureResult) {
                    PageScaffold pageScaffold2 = kudosActivity.ui;
                    if (pageScaffold2 != null) {
                        pageScaffold2.showError(((FailureResult) feedBaseEntity).message, new KudosDialogAction(kudosActivity, 1));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                } else if (feedBaseEntity instanceof JsonOkResult) {
                    JSONObject jSONObject5 = ((JsonOkResult) feedBaseEntity).json;
                    // A reply counts as accepted when either "success" or "ok" is true. For a
                    // rejection, the message field is used first, then the error field, then a
                    // fixed fallback text.
                    if (!jSONObject5.optBoolean("success", false) && !jSONObject5.optBoolean("ok", false)) {
                        PageScaffold pageScaffold3 = kudosActivity.ui;
                        if (pageScaffold3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        String optString11 = jSONObject5.optString("message", "");
                        if (StringUtils.isBlank(optString11)) {
                            optString11 = jSONObject5.optString("error", "");
                        }
                        if (StringUtils.isBlank(optString11)) {
                            optString11 = "Der Server hat die Aktion abgelehnt.";
                        }
                        pageScaffold3.showError(optString11, new KudosDialogAction(kudosActivity, 2));
                        return;
                    }
                    // own keeps its previous value when the reply omits the field, because the
                    // current value is passed as the default.
                    kudosActivity.own = jSONObject5.optBoolean("own", kudosActivity.own);
                    ArrayList arrayList4 = kudosActivity.entries;
                    arrayList4.clear();
                    JSONArray optJSONArray = jSONObject5.optJSONArray("items");
                    if (optJSONArray != null) {
                        int length = optJSONArray.length();
                        for (int i10 = 0; i10 < length; i10++) {
                            JSONObject optJSONObject2 = optJSONArray.optJSONObject(i10);
                            // Items that are not objects, or that lack a "from" object, are
                            // skipped, so the entry list can be shorter than the items array.
                            if (optJSONObject2 != null) {
                                JSONObject optJSONObject3 = optJSONObject2.optJSONObject("from");
                                if (optJSONObject3 != null) {
                                    int optInt2 = optJSONObject2.optInt("id");
                                    String optString12 = optJSONObject2.optString("kind");
                                    String optString13 = JsonFields.optStringAfter(optString12, "message", optJSONObject2);
                                    String optString14 = optJSONObject2.optString("created_at");
                                    optString14.getClass();
                                    boolean optBoolean2 = optJSONObject2.optBoolean("mine");
                                    boolean optBoolean3 = optJSONObject2.optBoolean("hidden");
                                    String optString15 = optJSONObject3.optString("name");
                                    // A blank sender name falls back to the username field, and
                                    // the fallback is not checked for blank again.
                                    if (StringUtils.isBlank(optString15)) {
                                        optString15 = optJSONObject3.optString("username");
                                    }
                                    String optString16 = JsonFields.optStringAfter(optString15, "pic", optJSONObject3);
                                    arrayList4.add(new KudosItem(optInt2, optString12, optString13, optString14, optBoolean2, optBoolean3, optString15, optString16));
                                }
                            }
                        }
                    }
                    JSONObject optJSONObject4 = jSONObject5.optJSONObject("counts");
                    Iterable iterable = kudosActivity.reactionKeys;
                    ArrayList arrayList5 = new ArrayList();
                    // The subtitle lists only kinds with a positive count, in the order of reactionKeys,
                    // separated by two spaces. For example, counts {a: 2, b: 0} give only a's
                    // label followed by " 2".
                    for (String str6 : (Iterable<String>) iterable) {
                        int optInt3 = optJSONObject4 != null ? optJSONObject4.optInt(str6) : 0;
                        String countLabel = null;
                        if (optInt3 > 0) {
                            countLabel = kudosActivity.reactionEmojis.get(str6) + " " + optInt3;
                        }
                        if (countLabel != null) {
                            arrayList5.add(countLabel);
                        }
                    }
                    // Entries are joined with two spaces. A limit of -1 means no truncation, so
                    // every non-zero kind appears.
                    String joinToString = CollectionsKt.joinToString(arrayList5, "  ", "", "", -1, "...", null);
                    PageScaffold pageScaffold4 = kudosActivity.ui;
                    if (pageScaffold4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    // When no kind has a positive count, the subtitle becomes one of two string
                    // resources. The one for other users is formatted with the profile name.
                    if (StringUtils.isBlank(joinToString)) {
                        if (kudosActivity.own) {
                            joinToString = kudosActivity.getString(2131957164);
                        } else {
                            joinToString = kudosActivity.getString(2131957163, new Object[]{kudosActivity.name});
                        }
                        joinToString.getClass();
                    }
                    pageScaffold4.setSubtitle(joinToString);
                    kudosActivity.adapter.notifyDataSetChanged();
                    // The adapter is notified before the choice between the empty state and the
                    // list, so the list view is up to date whichever one is shown.
                    if (arrayList4.isEmpty()) {
                        PageScaffold pageScaffold5 = kudosActivity.ui;
                        if (pageScaffold5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        String string11 = kudosActivity.getString(2131957145);
                        string11.getClass();
                        String string12a = kudosActivity.getString(kudosActivity.own ? 2131957144 : 2131957143);
                        string12a.getClass();
                        pageScaffold5.showEmptyState(2131231383, string11, string12a);
                        return;
                    }
                    PageScaffold pageScaffold6 = kudosActivity.ui;
                    if (pageScaffold6 != null) {
                        pageScaffold6.showList();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                } else {
                    MultiTypeHandler.throwUnsupportedOperation();
                    return;
                }
            // Sends the selected language code to the server in a form POST with a bearer token
            // taken from data. The call is synchronous, so this must run off the main thread.
            case 20:
                LanguagePickerActivity languagePickerActivity = (LanguagePickerActivity) this.target;
                String str7 = (String) this.data;
                int i11 = LanguagePickerActivity.DEFAULT_POSITION;
                try {
                    FormBody build3 = new FormBody.Builder().add("language", languagePickerActivity.getSelectedCode()).build();
                    Request.Builder builder = new Request.Builder();
                    builder.url("https://app.example/ajax/api_user_locale.php?action=set");
                    builder.header("Authorization", "Bearer " + str7);
                    builder.post(build3);
                    Request build4 = builder.build();
                    HttpClientProvider2 httpClientProvider2 = HttpClientProvider2.instance;
                    Context applicationContext2 = languagePickerActivity.getApplicationContext();
                    applicationContext2.getClass();
                    // The response is closed without its status being read, and any failure is
                    // ignored, so the local choice never depends on the server accepting it.
                    httpClientProvider2.getDefaultClient(applicationContext2).newCall(build4).execute().close();
                    return;
                } catch (Exception unused12) {
                    return;
                }
            // Stores the loaded legal entries and sets the page index from whether a list arrived.
            case 21:
                LegalActivity legalActivity = (LegalActivity) this.target;
                List list = (List) this.data;
                int i12 = LegalActivity.DEFAULT_MODE;
                if (legalActivity.isFinishing() || legalActivity.isDestroyed()) {
                    return;
                }
                legalActivity.items = list;
                // i2 starts at 2, so a null list gives pageIndex 2 and any non-null list, even an
                // empty one, gives pageIndex 1.
                if (list != null) {
                    i2 = 1;
                }
                legalActivity.pageIndex = i2;
                // Row 0 is refreshed only while the first entry is the keyPairFactory marker (the
                // consent overview row). Otherwise the new state is stored without a redraw.
                if (CollectionsKt.firstOrNull(legalActivity.getEntries()) == FileTransferUtils.keyPairFactory) {
                    RecyclerView recyclerView7 = legalActivity.recycler;
                    if (recyclerView7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    RecyclerView.Adapter adapter4 = recyclerView7.getAdapter();
                    if (adapter4 != null) {
                        adapter4.notifyItemChanged(0);
                        return;
                    }
                    return;
                }
                return;
            // Scrolls the legal document to the line that contains the character offset colorIndex
            // of the slot's text view.
            case 22:
                TextSlot textSlot = (TextSlot) this.target;
                LegalDocActivity legalDocActivity = (LegalDocActivity) this.data;
                float[] fArr = LegalDocActivity.TEXT_SCALES;
                TextView textView7 = textSlot.textView;
                Layout layout = textView7.getLayout();
                // The target is that line's top plus the view's top padding. Before the text view
                // has a layout, the offset is 0, so the scroll goes to the view's top.
                int paddingTop = layout != null ? layout.getLineTop(layout.getLineForOffset(textSlot.colorIndex)) + textView7.getPaddingTop() : 0;
                legalDocActivity.scrollToView(textView7, paddingTop);
                return;
            // Shows a loaded legal document only while no document is displayed yet, so a late
            // result never replaces one already on screen. A result without doc is ignored.
            case 23:
                LegalDocActivity legalDocActivity2 = (LegalDocActivity) this.target;
                LegalDocResult legalDocResult = (LegalDocResult) this.data;
                float[] fArr2 = LegalDocActivity.TEXT_SCALES;
                if (legalDocActivity2.isFinishing() || legalDocActivity2.isDestroyed() || legalDocActivity2.currentDoc != null) {
                    return;
                }
                if (legalDocResult.doc != null) {
                    legalDocActivity2.showDocument(legalDocResult, true);
                }
                return;
            // Hands the block id in data to scrollToBlock on the legal document screen.
            case 24:
                LegalDocActivity legalDocActivity3 = (LegalDocActivity) this.target;
                String str8 = (String) this.data;
                float[] fArr3 = LegalDocActivity.TEXT_SCALES;
                legalDocActivity3.scrollToBlock(str8);
                return;
            case 25:
                ((ValueTransform) this.target).invoke((BaseEntry) this.data);
                return;
            // Scrolls the library page so the given row is near the top. The row's position is
            // found by adding up getTop along its parents.
            case 26:
                LibraryActivity libraryActivity = (LibraryActivity) this.target;
                FtuiListRow ftuiListRow = (FtuiListRow) this.data;
                ScrollView scrollView = libraryActivity.scroll;
                if (scrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    throw null;
                }
                int i13 = 0;
                View view6 = ftuiListRow;
                // Sum the row's offsets up to the content container.
                while (view6 != null) {
                    LinearLayout linearLayout10 = libraryActivity.inhalt;
                    if (linearLayout10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inhalt");
                        throw null;
                    } else if (view6 == linearLayout10) {
                        break;
                    } else {
                        i13 += view6.getTop();
                        ViewParent parent2 = view6.getParent();
                        view6 = parent2 instanceof View ? (View) parent2 : null;
                    }
                }
                // 40 px of context is left above the row, clamped at 0. A row 100 px inside a
                // section whose top is 300 px gives 400 and a scroll to 360. A row at 20 px gives
                // 0.
                scrollView.smoothScrollTo(0, Math.max(0, i13 - 40));
                return;
            // Fetches a playlist's tracks through fetchWithCache, using the playlist id and the
            // current language code. It then posts the parsed list, empty on any failure, to the
            // default branch on the UI thread.
            case 27:
                LibraryActivity libraryActivity2 = (LibraryActivity) this.target;
                app.ui.Playlist playlistRef = (app.ui.Playlist) this.data;
                int i14 = LibraryActivity.DEFAULT_ZERO;
                int i15 = playlistRef.id;
                String fetchWithCache = libraryActivity2.fetchWithCache(UrlBuilder.build("https://app.example/ajax/api_music.php?action=playlist&id=", "&lang=", LibraryActivity.getLanguageCode(), i15), null);
                List list2 = EmptyListHolder.EMPTY;
                try {
                    // A null response parses as an empty string, which throws. The catch then
                    // leaves the empty list, just as for invalid JSON or a reply whose "success"
                    // is false.
                    JSONObject jSONObject6 = new JSONObject(fetchWithCache != null ? fetchWithCache : defaultString);
                    if (jSONObject6.optBoolean("success")) {
                        list2 = app.ui.DialogBuilder2.parseTracks(jSONObject6.optJSONArray("tracks"));
                    }
                } catch (Throwable unused13) {
                }
                libraryActivity2.runOnUiThread(new ChatRunnable(libraryActivity2, list2, 29));
                return;
            case 28:
                downloadLibrarySound();
                return;
            // Plays the track list from kind 27. An empty list only shows a message banner. Only
            // isFinishing is checked here, unlike the other activity branches.
            default:
                LibraryActivity libraryActivity3 = (LibraryActivity) this.target;
                List list3 = (List) this.data;
                int i16 = LibraryActivity.DEFAULT_ZERO;
                if (libraryActivity3.isFinishing()) {
                    return;
                }
                if (list3.isEmpty()) {
                    String string12 = libraryActivity3.getString(2131965099);
                    string12.getClass();
                    MessageBanner.showWithDefaults(libraryActivity3, string12, null, 0L, 12);
                    return;
                }
                // The parsed tracks already carry their media ids ("m:" plus the track id).
                ArrayList arrayList6 = new ArrayList(list3);
                // Playback gets its own ArrayList copy, starting at index 0, so it never holds the
                // list built by the fetch.
                libraryActivity3.playTracks(arrayList6, 0);
                return;
        }
    }
}
