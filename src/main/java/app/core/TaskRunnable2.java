/*
 * Runs one of many small callbacks, chosen by the integer kind, against a target object and an
 * optional payload. Most cases apply a server result to an activity or fragment: they build
 * dialogs, fill views or rebuild adapter-backed lists from JSON. Each case casts target and
 * payload to the types that kind expects, so whoever creates the runnable must pair them correctly
 * or run() throws ClassCastException. Many cases first return if the activity is finishing or
 * destroyed. JSON is read with opt* getters, so absent keys fall back to defaults instead of
 * throwing. One case makes a blocking HTTP poll and hands its result to a Handler.
 */
package app.core;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.ContextCompat;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.WakeLockManager;
import androidx.media3.common.util.WifiLockManager;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import livekit.org.webrtc.VideoFrame;

import me.velrator.friendstime.R;
import me.velrator.friendstime.ViewOnceE2EEViewerActivity;
import me.velrator.friendstime.WalletActivity;
import me.velrator.friendstime.WatchPartyActivity;
import me.velrator.friendstime.WebSocketSignalingClient;
import me.velrator.friendstime.WebSocketSignalingClient$doConnect$1;
import me.velrator.friendstime.WhiteboardActivity;
import me.velrator.friendstime.WhiteboardView;
import me.velrator.friendstime.WiedersehenActivity;
import me.velrator.friendstime.WikiActivity;
import me.velrator.friendstime.WikiArticleActivity;
import me.velrator.friendstime.ZeitkapselActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.PeerConnection;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoSource;
import app.ui.CollectionSizes;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that performs one of several small tasks, selected by {@code kind},
 * on a target object with an optional payload.
 */
public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch in run(). The handled values are 8, 10 to 14, 16 to 23 and 25 to 28. Any
     * other value falls into the default branch, which treats target as a ZeitkapselActivity and
     * payload as a JSON string.
     */
    public final int kind;
    /**
     * The object the selected case acts on. Its runtime type depends on kind, and for kind 25 it
     * is the search query string rather than an object.
     */
    public final Object target;
    /**
     * Argument for the selected case. Some cases accept null here: kind 10 falls back to a default
     * ICE server, kind 17 ignores the call, kind 18 reports an error, kind 26 uses a default
     * message, and kinds 23 and default treat it as a failed response.
     */
    public final Object payload;

    /**
     * The argument order is target, payload, kind, which differs from the order the fields are
     * declared in.
     */
    public TaskRunnable2(Object obj, Object obj2, int i2) {
        this.kind = i2;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Holds the inflated transaction row in kind 16. Every branch of the date parsing assigns
        // it, so it is definitely assigned before findViewById and addView use it.
        View view;
        // Response body for kind 19, starting empty. If the body is missing, new JSONObject("")
        // throws a JSONException, which the catch block absorbs before the finally clause runs.
        String strM = "";
        switch (this.kind) {
            case 8:
                ViewOnceE2EEViewerActivity viewOnceE2EEViewerActivity = (ViewOnceE2EEViewerActivity) this.target;
                String str = (String) this.payload;
                int i2 = ViewOnceE2EEViewerActivity.ZERO;
                // Kind 8 only forwards the payload text to the activity's showMessage.
                viewOnceE2EEViewerActivity.showMessage(str);
                return;
            case 10:
                VoiceMeshManager voiceMeshManager = (VoiceMeshManager) this.target;
                List list = (List) this.payload;
                // Kind 10 does nothing unless the mesh manager has been started. When started, it
                // converts the payload ICE configuration into WebRTC IceServer objects, stores
                // them and then joins the signaling room.
                if (voiceMeshManager.started) {
                    List iceServerList;
                    if (list != null) {
                        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(list, 10));
                        iceServerList = arrayList;
                        for (IceServerConfig iceServerConfig : (Iterable<IceServerConfig>) list) {
                            String str2 = iceServerConfig.urls;
                            String str3 = iceServerConfig.credential;
                            String str4 = iceServerConfig.username;
                            // Each config entry becomes one IceServer built from its urls value.
                            PeerConnection.IceServer.Builder builderBuilder = PeerConnection.IceServer.builder(str2);
                            // Username and password are set only when present and not blank. An
                            // entry with empty credentials, such as a plain STUN entry, therefore
                            // produces a server with no credentials.
                            if (str4 != null && !StringsKt.isBlank(str4)) builderBuilder.setUsername(str4);
                            if (str3 != null && !StringsKt.isBlank(str3)) builderBuilder.setPassword(str3);
                            arrayList.add(builderBuilder.createIceServer());
                        }
                    } else {
                        // A null payload yields a one-element list containing a single fixed STUN
                        // server, so the join below still has an ICE server to use.
                        iceServerList = CollectionsKt.listOf(PeerConnection.IceServer.builder("stun:turn1.app-backend.example:3478").createIceServer());
                    }
                    // The list is stored before join is called, so it is already on the manager
                    // when the join callback runs.
                    voiceMeshManager.iceServers = iceServerList;
                    iceServerList.size();
                    final ListPostCallback onJoined = new ListPostCallback(voiceMeshManager, 1);
                    // The join callback is adapted to a Kotlin function type. It forwards the
                    // joined value to onJoined, which wraps the same manager, and returns
                    // Unit.INSTANCE as the Kotlin signature requires.
                    voiceMeshManager.signalingClient.join(voiceMeshManager.roomId, joined -> {
                        onJoined.invoke(joined);
                        return kotlin.Unit.INSTANCE;
                    });
                    return;
                }
                return;
            case 11:
                PinsController pinsController = (PinsController) this.target;
                Action action = (Action) this.payload;
                Activity activity = pinsController.activity;
                // Kinds 11 and 12 run the deferred action only while the owning activity is still
                // alive, so the action never touches the views of a finishing or destroyed
                // activity.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                action.invoke();
                return;
            case 12:
                StaffTimesheetController staffTimesheetController = (StaffTimesheetController) this.target;
                Action action2 = (Action) this.payload;
                Activity activity2 = staffTimesheetController.activity;
                if (activity2.isFinishing() || activity2.isDestroyed()) return;
                action2.invoke();
                return;
            case 13:
                DispatchLambda7 dispatchLambda7 = (DispatchLambda7) this.target;
                List list2 = (List) this.payload;
                // Kind 13 hands the list to the callback. Any Throwable it raises is swallowed, so
                // a failing callback ends silently instead of propagating to the thread running
                // this runnable.
                try {
                    dispatchLambda7.invoke(list2);
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 14:
                Activity activity3 = (Activity) this.target;
                JSONObject jSONObject = (JSONObject) this.payload;
                // Kind 14 builds a sheet listing who reacted with which emoji, after checking that
                // the activity is still alive.
                if (activity3.isFinishing() || activity3.isDestroyed()) return;
                // A null or unsuccessful response shows a message built from a string resource,
                // and no sheet is created.
                if (jSONObject == null || !jSONObject.optBoolean("success")) {
                    AppHelpers2.showMessage(activity3, 2131963135, activity3);
                    return;
                }
                Handler mainHandler = MainHandlerHolder.MAIN_HANDLER;
                JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("reactions");
                int iOptInt = jSONObject.optInt("total", 0);
                // The sheet title is formatted with the response's total count, which defaults to
                // 0 when absent.
                String string2 = activity3.getString(2131963138, new Object[]{Integer.valueOf(iOptInt)});
                string2.getClass();
                // The sheet is created empty, filled with rows by the loops below, and shown only
                // at the end, after the empty-result check.
                TaggedHolder taggedHolderQ = DialogFactory.createListSheet(activity3, string2, null, true);
                // Counts the user rows actually added. Entries that are not JSON objects are
                // skipped and not counted.
                int i5 = 0;
                if (jSONArrayOptJSONArray != null) {
                    int length = jSONArrayOptJSONArray.length();
                    for (int i6 = 0; i6 < length; i6++) {
                        JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(i6);
                        if (jSONObjectOptJSONObject != null) {
                            String strOptString = jSONObjectOptJSONObject.optString("emoji", "");
                            strOptString.getClass();
                            JSONArray jSONArrayOptJSONArray2 = jSONObjectOptJSONObject.optJSONArray("users");
                            if (jSONArrayOptJSONArray2 != null) {
                                int length2 = jSONArrayOptJSONArray2.length();
                                for (int i7 = 0; i7 < length2; i7++) {
                                    JSONObject jSONObjectOptJSONObject2 = jSONArrayOptJSONArray2.optJSONObject(i7);
                                    if (jSONObjectOptJSONObject2 != null) {
                                        int iOptInt2 = jSONObjectOptJSONObject2.optInt("user_id");
                                        String strOptString2 = jSONObjectOptJSONObject2.optString("username", "");
                                        strOptString2.getClass();
                                        String strOptString3 = jSONObjectOptJSONObject2.optString("name", "");
                                        strOptString3.getClass();
                                        // optString returns the literal text "null" for a JSON
                                        // null, so that value is treated as having no name.
                                        if (Intrinsics.areEqual(strOptString3, "null")) strOptString3 = "";
                                        // Label rules: the current user gets a fixed string
                                        // resource; a user with a display name gets "name ·
                                        // @username"; otherwise the label is "@username". For
                                        // example, name "Ana" and username "ana1" gives "Ana ·
                                        // @ana1".
                                        if (jSONObjectOptJSONObject2.optBoolean("is_me")) {
                                            strOptString2 = activity3.getString(2131963139);
                                            strOptString2.getClass();
                                        } else if (!StringsKt.isBlank(strOptString3)) {
                                            strOptString2 = strOptString3 + " \u00b7 @" + strOptString2;
                                            strOptString2.getClass();
                                        } else {
                                            strOptString2 = "@".concat(strOptString2);
                                            strOptString2.getClass();
                                        }
                                        // Each row shows the emoji, two spaces and the label. Its
                                        // click action captures the user id and that user's JSON
                                        // object.
                                        TaggedHolder.addItem(taggedHolderQ, 2131231370, strOptString + "  " + strOptString2, false, null, null, new ReactorClickAction(iOptInt2, jSONObjectOptJSONObject2, activity3), 28);
                                        i5++;
                                    }
                                }
                            }
                        }
                    }
                }
                // Counts reactors the server reports but did not include in the users arrays. It
                // defaults to 0.
                int iOptInt3 = jSONObject.optInt("hidden", 0);
                // With no visible rows and no hidden reactors, a banner is shown in place of an
                // empty sheet, and the sheet is never displayed.
                if (i5 == 0 && iOptInt3 == 0) {
                    String string3 = activity3.getString(2131963137);
                    string3.getClass();
                    MessageBanner.showWithDefaults(activity3, string3, null, 0L, 12);
                    return;
                }
                // Hidden reactors are summarized in one extra row that has a null click action and
                // is formatted with the hidden count. For example, hidden 3 adds a single row
                // built from 3.
                if (iOptInt3 > 0) {
                    String string4 = activity3.getString(2131963136, new Object[]{Integer.valueOf(iOptInt3)});
                    string4.getClass();
                    TaggedHolder.addItem(taggedHolderQ, 2131231370, string4, false, null, null, null, 28);
                }
                taggedHolderQ.showDialog();
                return;
            case 16:
                WalletActivity walletActivity = (WalletActivity) this.target;
                JSONObject jSONObject2 = (JSONObject) this.payload;
                View view2 = walletActivity.loader;
                // Kind 16 fills the wallet screen from the summary JSON. Each view field is a
                // Kotlin lateinit property, and reading one before the activity bound it throws
                // UninitializedPropertyAccessException through these checks.
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                view2.setVisibility(View.GONE);
                int iOptInt4 = jSONObject2.optInt("coins");
                TextView textView = walletActivity.balanceText;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("balanceText");
                    throw null;
                }
                // Zero or negative balances are shown as "0" at once. A positive balance animates
                // from 0 up to its value over 1200 ms, and the update listener writes each frame's
                // value into the text view.
                if (iOptInt4 <= 0) {
                    textView.setText("0");
                } else {
                    ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(0, iOptInt4);
                    valueAnimatorOfInt.setDuration(1200L);
                    valueAnimatorOfInt.addUpdateListener(new TextAnimationListener(textView, walletActivity));
                    valueAnimatorOfInt.start();
                }
                TextView textView2 = walletActivity.streakText;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("streakText");
                    throw null;
                }
                textView2.setText(String.valueOf(jSONObject2.optInt("current_streak")));
                TextView textView3 = walletActivity.longestView;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("longestView");
                    throw null;
                }
                textView3.setText(String.valueOf(jSONObject2.optInt("longest_streak")));
                TextView textView4 = walletActivity.sentView;
                if (textView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sentView");
                    throw null;
                }
                // The sent and received totals go through WalletActivity.formatCount, while the
                // streak values are shown as plain integers.
                textView4.setText(WalletActivity.formatCount(jSONObject2.optInt("sent_gifts")));
                TextView textView5 = walletActivity.receivedView;
                if (textView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("receivedView");
                    throw null;
                }
                textView5.setText(WalletActivity.formatCount(jSONObject2.optInt("received_coins_payout")));
                // If today's bonus is claimed, the card shows the claimed title and a subtitle
                // with the bonus coin count, hides its action, is disabled and is dimmed to 55%
                // alpha. Otherwise the unclaimed texts are shown and the action is made visible.
                if (jSONObject2.optBoolean("bonus_today_claimed")) {
                    int iOptInt5 = jSONObject2.optInt("bonus_today_coins");
                    TextView textView6 = walletActivity.dailyTitle;
                    if (textView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dailyTitle");
                        throw null;
                    }
                    textView6.setText(walletActivity.getString(2131963499));
                    TextView textView7 = walletActivity.dailySub;
                    if (textView7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dailySub");
                        throw null;
                    }
                    textView7.setText(walletActivity.getString(2131963500, new Object[]{Integer.valueOf(iOptInt5)}));
                    View view3 = walletActivity.dailyAction;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dailyAction");
                        throw null;
                    }
                    view3.setVisibility(View.GONE);
                    View view4 = walletActivity.dailyBonusCard;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dailyBonusCard");
                        throw null;
                    }
                    view4.setEnabled(false);
                    View view5 = walletActivity.dailyBonusCard;
                    if (view5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dailyBonusCard");
                        throw null;
                    }
                    view5.setAlpha(0.55f);
                } else {
                    TextView textView8 = walletActivity.dailyTitle;
                    if (textView8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dailyTitle");
                        throw null;
                    }
                    textView8.setText(walletActivity.getString(2131966404));
                    TextView textView9 = walletActivity.dailySub;
                    if (textView9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dailySub");
                        throw null;
                    }
                    textView9.setText(walletActivity.getString(2131963501));
                    View view6 = walletActivity.dailyAction;
                    if (view6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dailyAction");
                        throw null;
                    }
                    view6.setVisibility(View.VISIBLE);
                }
                JSONArray jSONArrayOptJSONArray3 = jSONObject2.optJSONArray("transactions");
                ViewGroup viewGroup = walletActivity.transactionsList;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("transactionsList");
                    throw null;
                }
                // The old rows are removed before the rebuild, so calling this again with new data
                // does not duplicate transactions.
                viewGroup.removeAllViews();
                // A missing or empty transactions array shows the no-transactions view and returns
                // before any row is inflated.
                if (jSONArrayOptJSONArray3 == null || jSONArrayOptJSONArray3.length() == 0) {
                    View view7 = walletActivity.noTxView;
                    if (view7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noTxView");
                        throw null;
                    }
                    view7.setVisibility(View.VISIBLE);
                    return;
                }
                View view8 = walletActivity.noTxView;
                if (view8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noTxView");
                    throw null;
                }
                view8.setVisibility(View.GONE);
                // One inflater is created for the whole loop. Entries that are not JSON objects
                // are skipped.
                LayoutInflater layoutInflaterFrom = LayoutInflater.from(walletActivity);
                int length3 = jSONArrayOptJSONArray3.length();
                for (int i8 = 0; i8 < length3; i8++) {
                    JSONObject jSONObjectOptJSONObject3 = jSONArrayOptJSONArray3.optJSONObject(i8);
                    if (jSONObjectOptJSONObject3 != null) {
                        int i9 = R.layout.item_wallet_tx;
                        LinearLayout linearLayout = walletActivity.transactionsList;
                        if (linearLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("transactionsList");
                            throw null;
                        }
                        // The row is inflated with the list as parent for layout parameters but
                        // not attached; it is added explicitly with addView once all its fields
                        // are set.
                        View viewInflate = layoutInflaterFrom.inflate(i9, linearLayout, false);
                        View viewFindViewById = viewInflate.findViewById(R.id.txIcon);
                        viewFindViewById.getClass();
                        ((TextView) viewFindViewById).setText(jSONObjectOptJSONObject3.optString("icon"));
                        View viewFindViewById2 = viewInflate.findViewById(R.id.txLabel);
                        viewFindViewById2.getClass();
                        ((TextView) viewFindViewById2).setText(jSONObjectOptJSONObject3.optString("label"));
                        View viewFindViewById3 = viewInflate.findViewById(R.id.txAt);
                        viewFindViewById3.getClass();
                        TextView textView10 = (TextView) viewFindViewById3;
                        String strOptString4 = jSONObjectOptJSONObject3.optString("at");
                        strOptString4.getClass();
                        // A blank timestamp leaves the date cell empty.
                        if (StringsKt.isBlank(strOptString4)) {
                            strOptString4 = "";
                            view = viewInflate;
                        } else {
                            try {
                                // Date-only values have exactly 10 characters (yyyy-MM-dd)
                                Date date = (strOptString4.length() == 10 ? walletActivity.dateFormat : walletActivity.fullDateFormat).parse(strOptString4);
                                // A 10-character value is parsed with dateFormat and any longer
                                // one with fullDateFormat, and the parsed date is reformatted with
                                // shortDateFormat. If parsing throws or yields null, the raw
                                // server string is shown unchanged.
                                String strFormat = date != null ? walletActivity.shortDateFormat.format(date) : null;
                                if (strFormat != null) strOptString4 = strFormat;
                                view = viewInflate;
                            } catch (Exception unused2) {
                                view = viewInflate;
                            }
                        }
                        textView10.setText(strOptString4);
                        View viewFindViewById4 = view.findViewById(R.id.txCoins);
                        viewFindViewById4.getClass();
                        TextView textView11 = (TextView) viewFindViewById4;
                        int iOptInt6 = jSONObjectOptJSONObject3.optInt("coins");
                        // Only direction "out" is shown as a debit with a minus sign and one
                        // color. Any other value, including a missing one, is shown with a plus
                        // sign and the other color. For example, coins 50 with direction "out"
                        // gives "-50" followed by a symbol.
                        if (Intrinsics.areEqual(jSONObjectOptJSONObject3.optString("direction"), "out")) {
                            textView11.setText("-" + iOptInt6 + " \ud83e\ude99");
                            textView11.setTextColor(ContextCompat.getColor(walletActivity, 2131099696));
                        } else {
                            textView11.setText("+" + iOptInt6 + " \ud83e\ude99");
                            textView11.setTextColor(ContextCompat.getColor(walletActivity, 2131099790));
                        }
                        ViewGroup viewGroup2 = walletActivity.transactionsList;
                        if (viewGroup2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("txList");
                            throw null;
                        }
                        viewGroup2.addView(view);
                    }
                }
                return;
            case 17:
                ListFragment walletFragment = (ListFragment) this.target;
                List list3 = (List) this.payload;
                // Kind 17 ignores the update when the fragment is detached or the list is null.
                // Otherwise it stores the items and redraws only adapter position 0, and only when
                // the adapter has at least one item.
                if (!walletFragment.isAdded() || list3 == null) return;
                walletFragment.items = list3;
                ItemAdapter itemAdapter = walletFragment.adapter;
                if (itemAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                if (itemAdapter.getItemCount() <= 0) return;
                RecyclerView.Adapter adapter = walletFragment.adapter;
                if (adapter != null) {
                    adapter.notifyItemChanged(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            // Kind 18 applies a refreshed summary to the fragment if it is still added.
            case 18:
                ListFragment walletFragment2 = (ListFragment) this.target;
                WalletSummary walletSummary = (WalletSummary) this.payload;
                boolean zIsAdded = walletFragment2.isAdded();
                ArrayList arrayList2 = walletFragment2.entries;
                if (!zIsAdded) return;
                SwipeRefreshLayout swipeRefreshLayout = walletFragment2.swipe;
                if (swipeRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipe");
                    throw null;
                }
                // The pull-to-refresh spinner is stopped before the result is examined, so it
                // stops whether the load succeeded or not.
                swipeRefreshLayout.setRefreshing(false);
                // A non-null summary replaces the entries entirely, resets the adapter selection
                // to -1, sets status to 1 and triggers a full adapter refresh.
                if (walletSummary != null) {
                    walletFragment2.loader = walletSummary;
                    arrayList2.clear();
                    arrayList2.addAll(walletSummary.items);
                    ItemAdapter itemAdapter2 = walletFragment2.adapter;
                    if (itemAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    itemAdapter2.selectedPosition = -1;
                    walletFragment2.status = 1;
                    itemAdapter2.notifyDataSetChanged();
                    return;
                }
                // A null summary with no entries on screen switches to status 2. If entries are
                // already shown, they are kept and an error banner is displayed.
                if (arrayList2.isEmpty()) {
                    walletFragment2.updateStatus(2);
                    return;
                }
                Context contextRequireContext = walletFragment2.requireContext();
                String string5 = walletFragment2.getString(2131966422);
                string5.getClass();
                MessageBanner.showError(contextRequireContext, string5);
                return;
            case 19:
                // Kind 19 polls the watch-party server once, using the payload as the bearer
                // token, and applies only the newest event it returns.
                WatchPartyActivity watchPartyActivity = (WatchPartyActivity) this.target;
                String str5 = (String) this.payload;
                Set set = WatchPartyActivity.playerStates;
                try {
                    // The room id is URL-encoded as UTF-8 before being placed in the query string.
                    // The retryCount field serves as the since_id cursor sent to the server.
                    String strEncode = URLEncoder.encode(watchPartyActivity.roomId, "UTF-8");
                    Request requestBuild = new Request.Builder().url("https://app-backend.example/ajax/api_watch_party.php?action=poll&room_id=" + strEncode + "&since_id=" + watchPartyActivity.retryCount).header("Authorization", "Bearer ".concat(str5)).get().build();
                    // OkHttp's execute() blocks until the response arrives. Android rejects
                    // network calls on the main thread, so this kind has to run on a background
                    // thread.
                    Response responseExecute = ((OkHttpClient) watchPartyActivity.clientLazy.getValue()).newCall(requestBuild).execute();
                    ResponseBody responseBodyBody = responseExecute.body();
                    if (responseBodyBody != null) {
                        String strM2 = responseBodyBody.string();
                        if (strM2 != null) {
                            strM = strM2;
                        }
                    }
                    // The response is closed only after its body has been read into a string.
                    responseExecute.close();
                    JSONObject jSONObject3 = new JSONObject(strM);
                    if (jSONObject3.optBoolean("success")) {
                        JSONArray jSONArrayOptJSONArray4 = jSONObject3.optJSONArray("events");
                        // Only the last event of the batch is applied, and earlier ones in the
                        // same response are skipped. Its id becomes the new cursor, falling back
                        // to the current value if the id is absent. For example, events with ids
                        // 41, 42 and 43 set the cursor to 43 and apply the state and time of event
                        // 43.
                        if (jSONArrayOptJSONArray4 != null && jSONArrayOptJSONArray4.length() != 0) {
                            JSONObject jSONObjectOptJSONObject4 = jSONArrayOptJSONArray4.optJSONObject(jSONArrayOptJSONArray4.length() - 1);
                            if (jSONObjectOptJSONObject4 != null) {
                                watchPartyActivity.retryCount = jSONObjectOptJSONObject4.optInt("id", watchPartyActivity.retryCount);
                                String strOptString5 = jSONObjectOptJSONObject4.optString("state");
                                double dOptDouble = jSONObjectOptJSONObject4.optDouble("time", 0.0d);
                                // The playback change is posted to the activity's main handler, so
                                // the player update runs on that handler's thread rather than the
                                // polling thread.
                                watchPartyActivity.mainHandler.post(new PlaybackSyncRunnable(watchPartyActivity, strOptString5, dOptDouble));
                            }
                        }
                    }
                    return;
                } catch (Exception unused3) {
                    return;
                } finally {
                    // The finally clause clears active on every exit path: success, early return
                    // and swallowed exceptions alike.
                    watchPartyActivity.active = false;
                }
            case 20:
                // Kind 20 forwards the batch of messages to the signaling client's static
                // deliverMessages.
                WebSocketSignalingClient.deliverMessages((WebSocketSignalingClient) this.target, (ArrayList) this.payload);
                return;
            case 21:
                // Kind 21 passes the connection failure to the static failure handler of the
                // client's connect callback.
                WebSocketSignalingClient$doConnect$1.handleFailure((WebSocketSignalingClient) this.target, (Throwable) this.payload);
                return;
            case 22:
                // Kind 22 applies a batch of remote whiteboard events to the canvas.
                WhiteboardActivity whiteboardActivity = (WhiteboardActivity) this.target;
                JSONArray jSONArray = (JSONArray) this.payload;
                // busy is cleared before the liveness and empty-batch checks, so the flag resets
                // even when nothing is drawn.
                whiteboardActivity.busy = false;
                if (whiteboardActivity.isFinishing() || whiteboardActivity.isDestroyed() || jSONArray.length() <= 0) return;
                int length5 = jSONArray.length();
                boolean z = false;
                for (int i10 = 0; i10 < length5; i10++) {
                    try {
                        JSONObject jSONObjectOptJSONObject5 = jSONArray.optJSONObject(i10);
                        if (jSONObjectOptJSONObject5 != null) {
                            // The sync cursor advances to each event's id in turn and keeps its
                            // previous value when an event has no id.
                            whiteboardActivity.syncCursor = jSONObjectOptJSONObject5.optInt("id", whiteboardActivity.syncCursor);
                            JSONObject jSONObjectOptJSONObject6 = jSONObjectOptJSONObject5.optJSONObject("json");
                            if (jSONObjectOptJSONObject6 != null) {
                                // An event of type "clear" wipes the canvas. Any other type is
                                // drawn as a normalized stroke and records that at least one
                                // stroke arrived.
                                boolean zB = Intrinsics.areEqual(jSONObjectOptJSONObject6.optString("type"), "clear");
                                WhiteboardView whiteboardView = whiteboardActivity.canvas;
                                if (zB) {
                                    if (whiteboardView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("canvas");
                                        throw null;
                                    }
                                    whiteboardView.clear();
                                } else {
                                    if (whiteboardView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("canvas");
                                        throw null;
                                    }
                                    whiteboardView.addNormalizedStroke(jSONObjectOptJSONObject6);
                                    z = true;
                                }
                            }
                        }
                    } catch (Throwable unused4) {
                    }
                }
                // The peer hint appears only when at least one stroke was drawn, so a batch that
                // only clears the canvas shows no hint.
                if (z) {
                    Runnable hintHideRunnable = whiteboardActivity.cleanupRunnable;
                    Handler handler = whiteboardActivity.mainHandler;
                    TextView textView12 = (TextView) whiteboardActivity.findViewById(R.id.hintText);
                    if (textView12 != null) {
                        // Only the first space-separated word of the peer's name is used. For
                        // example, "Ana Maria" gives "Ana", and an empty name gives an empty
                        // string because split returns one empty element.
                        textView12.setText(whiteboardActivity.getString(2131957127, whiteboardActivity.peerName.split(" ", -1)[0]));
                        textView12.setVisibility(View.VISIBLE);
                        // Removing any pending hide before posting restarts the 2500 ms timer, so
                        // a stream of strokes keeps the hint visible until 2.5 seconds after the
                        // last batch.
                        handler.removeCallbacks(hintHideRunnable);
                        handler.postDelayed(hintHideRunnable, 2500L);
                        return;
                    }
                    return;
                }
                return;
            case 23:
                WiedersehenActivity wiedersehenActivity = (WiedersehenActivity) this.target;
                String str6 = (String) this.payload;
                // Kind 23 rebuilds the reunion list from a JSON string after checking that the
                // activity is still alive.
                if (wiedersehenActivity.isFinishing() || wiedersehenActivity.isDestroyed()) return;
                ArrayList arrayList3 = wiedersehenActivity.items;
                try {
                    // A null or blank payload, or text that fails to parse, is treated as a null
                    // response.
                    jSONObject = (str6 == null || StringsKt.isBlank(str6)) ? null : new JSONObject(str6);
                } catch (Throwable unused5) {
                    jSONObject = null;
                }
                if (jSONObject != null && jSONObject.optBoolean("success")) {
                    // The list is cleared only after a successful response, so a failed load
                    // leaves the previous items in place.
                    arrayList3.clear();
                    JSONArray jSONArrayOptJSONArray5 = jSONObject.optJSONArray("received");
                    if (jSONArrayOptJSONArray5 == null) {
                        jSONArrayOptJSONArray5 = new JSONArray();
                    }
                    JSONArray jSONArrayOptJSONArray6 = jSONObject.optJSONArray("friends");
                    if (jSONArrayOptJSONArray6 == null) {
                        jSONArrayOptJSONArray6 = new JSONArray();
                    }
                    // The received section is added only when it has entries. It starts with an
                    // item carrying only its title string, followed by one item per received
                    // entry, using 393 as the second constructor argument.
                    if (jSONArrayOptJSONArray5.length() > 0) {
                        arrayList3.add(new WiedersehenItem(0, 510, wiedersehenActivity.getString(2131956418), (String) null, (String) null, (String) null, (String) null, (String) null));
                        int length6 = jSONArrayOptJSONArray5.length();
                        for (int i11 = 0; i11 < length6; i11++) {
                            JSONObject jSONObjectOptJSONObject7 = jSONArrayOptJSONArray5.optJSONObject(i11);
                            if (jSONObjectOptJSONObject7 != null) {
                                String strOptString6 = jSONObjectOptJSONObject7.optString("reason", "");
                                // A reason equal to the text "null" becomes empty. A non-blank
                                // reason is formatted into one string resource; otherwise a fixed
                                // fallback string is used.
                                String strConvertDashToNull = Intrinsics.areEqual(strOptString6, "null") ? null : strOptString6;
                                if (strConvertDashToNull == null) strConvertDashToNull = "";
                                int iOptInt7 = jSONObjectOptJSONObject7.optInt("from_id");
                                String strOptString7 = jSONObjectOptJSONObject7.optString("name", "?");
                                String strOptString8 = jSONObjectOptJSONObject7.optString("avatar");
                                strOptString8.getClass();
                                // An avatar that is blank or the literal "null" is stored as null.
                                String strConvertDashToNull2 = (StringsKt.isBlank(strOptString8) || strOptString8.equals("null")) ? null : strOptString8;
                                String string;
                                if (!StringsKt.isBlank(strConvertDashToNull)) {
                                    string = wiedersehenActivity.getString(2131965830, new Object[]{strConvertDashToNull});
                                } else {
                                    string = wiedersehenActivity.getString(2131956417);
                                }
                                String strOptString9 = jSONObjectOptJSONObject7.optString("when", "");
                                strOptString9.getClass();
                                arrayList3.add(new WiedersehenItem(iOptInt7, 393, null, strOptString7, null, strConvertDashToNull2, string, strOptString9));
                            }
                        }
                    }
                    // The friends section follows the same pattern: a title-only item, then one
                    // item per friend, using 1 as the second constructor argument.
                    if (jSONArrayOptJSONArray6.length() > 0) {
                        arrayList3.add(new WiedersehenItem(0, 510, wiedersehenActivity.getString(2131956419), (String) null, (String) null, (String) null, (String) null, (String) null));
                        int length7 = jSONArrayOptJSONArray6.length();
                        for (int i12 = 0; i12 < length7; i12++) {
                            JSONObject jSONObjectOptJSONObject8 = jSONArrayOptJSONArray6.optJSONObject(i12);
                            if (jSONObjectOptJSONObject8 != null) {
                                boolean zOptBoolean = jSONObjectOptJSONObject8.optBoolean("never");
                                int iOptInt8 = jSONObjectOptJSONObject8.optInt("friend_id");
                                String strOptString10 = jSONObjectOptJSONObject8.optString("name", "?");
                                String strOptString11 = jSONObjectOptJSONObject8.optString("username", "");
                                strOptString11.getClass();
                                String strOptString12 = jSONObjectOptJSONObject8.optString("avatar");
                                strOptString12.getClass();
                                String strConvertDashToNull3 = (StringsKt.isBlank(strOptString12) || strOptString12.equals("null")) ? null : strOptString12;
                                String strOptString13 = jSONObjectOptJSONObject8.optString("last_label", "");
                                strOptString13.getClass();
                                // The never flag chooses between two string resources for each
                                // friend's status text.
                                String string6 = wiedersehenActivity.getString(zOptBoolean ? 2131956429 : 2131956427);
                                string6.getClass();
                                arrayList3.add(new WiedersehenItem(iOptInt8, 1, null, strOptString10, strOptString11, strConvertDashToNull3, strOptString13, string6));
                            }
                        }
                    }
                    TextView textView13 = wiedersehenActivity.subtitle;
                    if (textView13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("subtitle");
                        throw null;
                    }
                    int iLength = jSONArrayOptJSONArray6.length();
                    // The subtitle counts friends only, not received entries. Zero, one and
                    // several friends each get their own string, and the plural form is formatted
                    // with the count; for example, 3 friends gives a string built from 3.
                    textView13.setText(iLength != 0 ? iLength != 1 ? wiedersehenActivity.getString(2131956420, new Object[]{Integer.valueOf(iLength)}) : wiedersehenActivity.getString(2131956422) : wiedersehenActivity.getString(2131956415));
                    RecyclerView.Adapter adapter2 = wiedersehenActivity.adapter;
                    if (adapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    adapter2.notifyDataSetChanged();
                    // setLoading receives whether the rebuilt list ended up empty.
                    wiedersehenActivity.setLoading(arrayList3.isEmpty());
                    return;
                }
                // On a failed or unparsable response, an empty list switches to the empty state;
                // otherwise the current items stay and loading is turned off.
                if (arrayList3.isEmpty()) {
                    wiedersehenActivity.setupEmptyState();
                    return;
                } else {
                    wiedersehenActivity.setLoading(false);
                    return;
                }
            case 25:
                String str7 = (String) this.target;
                WikiActivity wikiActivity = (WikiActivity) this.payload;
                // Kind 25 has its roles reversed: target is the query string and payload the
                // activity. Queries of two or more characters run a search, and shorter ones,
                // including empty, reload the full list. For example, "a" reloads and "ab"
                // searches.
                if (str7.length() >= 2) {
                    wikiActivity.getClass();
                    int i13 = WikiActivity.initialId;
                    wikiActivity.search(str7);
                    return;
                } else {
                    int i14 = WikiActivity.initialId;
                    wikiActivity.loadList();
                    return;
                }
            case 26:
                WikiArticleActivity wikiArticleActivity = (WikiArticleActivity) this.target;
                String str8 = (String) this.payload;
                // Kind 26 shows the empty state with a fixed title. The payload message is used as
                // the body, or a fallback string resource when the payload is null.
                String string7 = wikiArticleActivity.getString(2131966466);
                string7.getClass();
                if (str8 == null) {
                    str8 = wikiArticleActivity.getString(2131966467);
                    str8.getClass();
                }
                wikiArticleActivity.showEmptyState(string7, str8, true);
                return;
            case 27:
                WikiArticleActivity wikiArticleActivity2 = (WikiArticleActivity) this.target;
                JSONObject jSONObject4 = (JSONObject) this.payload;
                // Kind 27 flips the local bookmark flag and its icon, then shows the server
                // message through showError, or a fallback string when that message is blank.
                if (wikiArticleActivity2.isFinishing() || wikiArticleActivity2.isDestroyed()) return;
                wikiArticleActivity2.bookmarked = !wikiArticleActivity2.bookmarked;
                wikiArticleActivity2.updateBookmarkIcon();
                String strOptString14 = jSONObject4.optString("message");
                strOptString14.getClass();
                if (StringsKt.isBlank(strOptString14)) {
                    strOptString14 = wikiArticleActivity2.getString(2131966438);
                    strOptString14.getClass();
                }
                MessageBanner.showError(wikiArticleActivity2, strOptString14);
                return;
            case 28:
                ZeitkapselActivity zeitkapselActivity = (ZeitkapselActivity) this.target;
                BooleanCallbackAdapter booleanCallbackAdapter = (BooleanCallbackAdapter) this.payload;
                // Kind 28 shows an error banner and then reports false to the waiting callback.
                String string8 = zeitkapselActivity.getString(2131966856);
                string8.getClass();
                MessageBanner.showError(zeitkapselActivity, string8);
                booleanCallbackAdapter.invoke(Boolean.FALSE);
                return;
            default:
                // The default branch rebuilds the time capsule list from a JSON string.
                ZeitkapselActivity zeitkapselActivity2 = (ZeitkapselActivity) this.target;
                String str9 = (String) this.payload;
                if (zeitkapselActivity2.isFinishing() || zeitkapselActivity2.isDestroyed()) return;
                ArrayList arrayList4 = zeitkapselActivity2.capsules;
                // The capsule list is cleared before parsing, so a null, unparsable or
                // unsuccessful response leaves it empty when configureViews runs.
                arrayList4.clear();
                try {
                    jSONObject2 = (str9 == null || StringsKt.isBlank(str9)) ? null : new JSONObject(str9);
                } catch (Throwable unused6) {
                    jSONObject2 = null;
                }
                if (jSONObject2 == null || !jSONObject2.optBoolean("success")) {
                    zeitkapselActivity2.configureViews();
                    return;
                }
                JSONArray jSONArrayOptJSONArray7 = jSONObject2.optJSONArray("capsules");
                // A missing capsules array is treated as an empty one, so the rest of this branch
                // runs with zero entries.
                if (jSONArrayOptJSONArray7 == null) {
                    jSONArrayOptJSONArray7 = new JSONArray();
                }
                ArrayList arrayList5 = new ArrayList();
                ArrayList arrayList6 = new ArrayList();
                int length8 = jSONArrayOptJSONArray7.length();
                for (int i15 = 0; i15 < length8; i15++) {
                    JSONObject jSONObjectOptJSONObject9 = jSONArrayOptJSONArray7.optJSONObject(i15);
                    if (jSONObjectOptJSONObject9 != null) {
                        int iOptInt9 = jSONObjectOptJSONObject9.optInt("id");
                        boolean zOptBoolean2 = jSONObjectOptJSONObject9.optBoolean("is_mine");
                        boolean zOptBoolean3 = jSONObjectOptJSONObject9.optBoolean("unlocked");
                        String strOptString15 = jSONObjectOptJSONObject9.optString("unlock_at", "");
                        strOptString15.getClass();
                        // isNull is checked first so that a JSON null content becomes Java null
                        // rather than the text "null".
                        String strOptString16 = jSONObjectOptJSONObject9.isNull("content") ? null : jSONObjectOptJSONObject9.optString("content", null);
                        boolean zOptBoolean4 = jSONObjectOptJSONObject9.optBoolean("has_image");
                        String strOptString17 = jSONObjectOptJSONObject9.optString("image_url");
                        strOptString17.getClass();
                        // An image URL that is blank or the literal "null" is dropped.
                        if (StringsKt.isBlank(strOptString17) || strOptString17.equals("null")) {
                            strOptString17 = null;
                        }
                        // Relative image paths are resolved against the backend host
                        if (strOptString17 != null && !AppUtils3.startsWith(strOptString17, "http", false)) {
                            strOptString17 = "https://app-backend.example".concat(strOptString17);
                        }
                        // Missing author and recipient names fall back to "?".
                        String strA = ZeitkapselActivity.optStringOrNull(jSONObjectOptJSONObject9, "author_name");
                        if (strA == null) {
                            strA = "?";
                        }
                        String strOptString18 = jSONObjectOptJSONObject9.optString("author_pic");
                        strOptString18.getClass();
                        String strConvertDotToNull = (StringsKt.isBlank(strOptString18) || strOptString18.equals("null")) ? null : strOptString18;
                        String strA2 = ZeitkapselActivity.optStringOrNull(jSONObjectOptJSONObject9, "recipient_name");
                        if (strA2 == null) {
                            strA2 = "?";
                        }
                        boolean zOptBoolean5 = jSONObjectOptJSONObject9.optBoolean("opened");
                        int iOptInt10 = jSONObjectOptJSONObject9.optInt("recipient_id");
                        Cap cap = new Cap(iOptInt9, null, zOptBoolean2, zOptBoolean3, strOptString15, strOptString16, zOptBoolean4, strOptString17, strA, strConvertDotToNull, strA2, zOptBoolean5, iOptInt10, 2);
                        // Unlocked capsules are collected into one group and locked ones into
                        // another. Server order is kept within each group, and entries that are
                        // not JSON objects are skipped.
                        if (cap.unlocked) arrayList5.add(cap);
                        else arrayList6.add(cap);
                    }
                }
                if (!arrayList5.isEmpty()) {
                    // A title-only item precedes each group that has entries. The unlocked group
                    // comes first, so an empty group contributes no title.
                    arrayList4.add(new Cap(0, zeitkapselActivity2.getString(2131966864), false, false, null, null, false, null, null, null, null, false, 0, 8188));
                    arrayList4.addAll(arrayList5);
                }
                if (!arrayList6.isEmpty()) {
                    arrayList4.add(new Cap(0, zeitkapselActivity2.getString(2131966866), false, false, null, null, false, null, null, null, null, false, 0, 8188));
                    arrayList4.addAll(arrayList6);
                }
                // The subtitle count is the raw array length, which includes any non-object
                // entries that the loop skipped. Zero, one and several capsules each use their own
                // string, and the plural form is formatted with the count.
                int iLength2 = jSONArrayOptJSONArray7.length();
                TextView textView14 = zeitkapselActivity2.subtitle;
                if (textView14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("subtitle");
                    throw null;
                }
                textView14.setText(iLength2 != 0 ? iLength2 != 1 ? zeitkapselActivity2.getString(2131966848, new Object[]{Integer.valueOf(iLength2)}) : zeitkapselActivity2.getString(2131966849) : zeitkapselActivity2.getString(2131966869));
                RecyclerView.Adapter adapter3 = zeitkapselActivity2.adapter;
                if (adapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                adapter3.notifyDataSetChanged();
                // An empty list fills the empty-state layout with an icon and two strings and then
                // calls relayViews with the empty view first. A non-empty list calls relayViewsB
                // with the recycler first.
                if (arrayList4.isEmpty()) {
                    LinearLayout linearLayout2 = zeitkapselActivity2.empty;
                    if (linearLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    String string9 = zeitkapselActivity2.getString(2131953327);
                    string9.getClass();
                    String string10 = zeitkapselActivity2.getString(2131953326);
                    string10.getClass();
                    UiUtils.showEmptyStateSimple(linearLayout2, 2131231277, string9, string10);
                    LinearLayout linearLayout3 = zeitkapselActivity2.empty;
                    if (linearLayout3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    View view9 = zeitkapselActivity2.skeleton;
                    if (view9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("skeleton");
                        throw null;
                    }
                    RecyclerView recyclerView = zeitkapselActivity2.recycler;
                    if (recyclerView != null) {
                        UiUtils.relayViews(linearLayout3, view9, recyclerView);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                }
                RecyclerView recyclerView2 = zeitkapselActivity2.recycler;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                View view10 = zeitkapselActivity2.skeleton;
                if (view10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skeleton");
                    throw null;
                }
                LinearLayout linearLayout4 = zeitkapselActivity2.empty;
                if (linearLayout4 != null) {
                    UiUtils.relayViewsB(recyclerView2, view10, linearLayout4);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                    throw null;
                }
        }
    }
}
