/*
 * Bundles many small UI and network actions behind one no-argument Action. The constructor fixes a
 * target, an argument and a caseIndex, and invoke() dispatches on caseIndex to a branch that casts
 * both and acts on them. Most branches return UnitValue.INSTANCE; case 4 returns a match result
 * and case 17 returns a built card view. Network branches send the session's auth token and pass
 * responses on to other callback objects such as RecommendationsCallback, ApiResponseParser or
 * StorageUsageCallback. Case 23 runs another LinkCallback before its own steps.
 */
package app.core;


import ft.LocationRunnable;
import app.ui.AppUtils2;
import android.app.Activity;
import android.app.job.JobParameters;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MyRecordingsActivity;
import me.velrator.friendstime.QrScanActivity;
import me.velrator.friendstime.RecommendationsActivity;
import me.velrator.friendstime.ReelComposerActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.SecurityReportActivity;
import me.velrator.friendstime.ShopManageActivity;
import me.velrator.friendstime.SofortPushDienst;
import me.velrator.friendstime.SplashActivity;
import me.velrator.friendstime.SpontanActivity;
import me.velrator.friendstime.SteuerzentraleActivity;
import me.velrator.friendstime.StoragePoolActivity;
import me.velrator.friendstime.StoriesFeedActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.StoryHighlightCreateActivity;
import me.velrator.friendstime.UpdateHintergrundJob;
import me.velrator.friendstime.VaultActivity;
import me.velrator.ftui.FtuiNotice;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import android.view.View;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;

/**
 * Each instance runs one of the branches below, picked by caseIndex. target and arg are cast to
 * the types that branch expects, so a mismatched pair throws ClassCastException. Any index
 * without a branch (8 to 10, 25, 28, or outside 0 to 28) falls to the VaultActivity branch.
 */
public final class LinkCallback implements Action {
    /**
     * All three fields are final and set once. One instance therefore always runs the same branch
     * on the same objects, however often it is invoked.
     */
    public final int caseIndex; public final Object target, arg;
    public LinkCallback(Object target, Object arg, int caseIndex) {
        this.caseIndex = caseIndex; this.target = target; this.arg = arg;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
        case 0: {
            FtuiNotice notice = (FtuiNotice) target; QrScanActivity it = (QrScanActivity) arg;
            // The activity's handled flag is cleared before startCamera(), so it is already false
            // when the camera runs again. The notice is hidden first.
            notice.setVisibility(View.GONE); it.handled.set(false); it.startCamera();
            return UnitValue.INSTANCE;
        }
        case 1: {
            RecommendationsActivity it = (RecommendationsActivity) target;
            QuestionRequest posting = (QuestionRequest) arg;
            UnitValue unit = UnitValue.INSTANCE;
            SessionStore session = it.session;
            // A null session is reported through Intrinsics.throwUninitializedPropertyAccessException under the field name. Without an auth
            // token, nothing is sent.
            if (session == null) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("session"); throw null; }
            String tok = session.getAuthToken();
            if (tok !=null) {
                // The request posts action=close and the posting's numeric id as a string. The
                // response goes to RecommendationsCallback with index 1 for the same activity.
                ApiRequests.postRequest(it,tok,"/ajax/api_recommendations.php",
                    MapUtils.mapOf(new Pair2<>("action","close"), new Pair2<>("id",String.valueOf(posting.id))),
                    new RecommendationsCallback(it,1));
            }
            return unit;
        }
        case 2: {
            ReelComposerActivity it = (ReelComposerActivity) target; String p = (String) arg;
            // The field is assigned before updatePrivacyRow() is called, so the row is refreshed
            // only after privacy holds the new value.
            it.privacy = p; it.updatePrivacyRow();
            return UnitValue.INSTANCE;
        }
        case 3: {
            ReelsFragment f = (ReelsFragment) target; String link = (String) arg;
            // If no activity handles the ACTION_VIEW intent, or startActivity throws for another
            // reason, the exception is swallowed and nothing opens.
            try { f.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))); } catch (Throwable ignored) {}
            return UnitValue.INSTANCE;
        }
        case 4: {
            RegexPattern r = (RegexPattern) target; CharSequence s = (CharSequence) arg;
            // The getClass() calls throw NullPointerException for a null pattern or a null input
            // before any matching. The branch returns whatever AppUtils2.findMatch gives for a
            // fresh matcher over s with start 0.
            r.getClass(); s.getClass(); return AppUtils2.findMatch(r.nativePattern.matcher(s),0,s);
        }
        case 5: {
            RecordingsFragment f = (RecordingsFragment) target; FragmentActivity a = (FragmentActivity) arg;
            // The Intent is built with activity a as its context, while fragment f starts it.
            f.startActivity(new Intent(a, MyRecordingsActivity.class));
            return UnitValue.INSTANCE;
        }
        case 6: {
            RoomDetailActivity act = (RoomDetailActivity) target;
            app.ui.RoomInfo r = (app.ui.RoomInfo) arg;
            // roomId is read once here. The invite click below sends this captured value even if
            // the activity's field changes later.
            int roomId = act.roomId;
            String roomName = r.name;

            // User IDs of the current room members
            List<Integer> memberIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(act.members, 10));
            for (RoomMember member : (Iterable<RoomMember>) act.members) {
                memberIds.add(member.userId);
            }
            // excluded is a set of the current members' ids. The adapter, the list filter and the
            // search watcher all receive this same set.
            java.util.Set<Integer> excluded = CollectionsKt.toSet(memberIds);

            // onInvited is created now but only invoked after a successful invite, with the number
            // of friends sent.
            RoomDetailAction onInvited = new RoomDetailAction(act, 0);

            String tok = new SessionManager(act).getAuthToken();
            // Without a token the branch returns before any view or dialog is built. Token and
            // user id are read through two separate SessionManager instances.
            if (tok == null) return UnitValue.INSTANCE;
            int myId = new SessionManager(act).getUserId();

            android.os.Handler mainH = new Handler(Looper.getMainLooper());
            // density converts dp sizes to pixels throughout. For density 2.0, 14*d gives 28 px
            // padding and 48*d gives a 96 px tall search field.
            float d = act.getResources().getDisplayMetrics().density;

            ArrayList shown    = new ArrayList<>();
            ArrayList allItems = new ArrayList<>();
            // shown is the list the adapter displays, and allItems keeps every loaded friend for
            // filtering. selected keeps picked ids in insertion order, which is the order they are
            // joined into user_ids.
            java.util.LinkedHashSet selected = new java.util.LinkedHashSet<>();

            // The holder's second element is the sheet dialog and its third is the body layout the
            // views below are added to. q.showDialog() runs only at the end, after every view and
            // listener is wired.
            TaggedHolder q = DialogFactory.createSheet(act, act.getString(2131961175),
                act.getString(2131961174, roomName), false);
            SheetDialog dlg = (SheetDialog) q.second;
            LinearLayout body = (LinearLayout) q.third;

            // ── Search field
            EditText searchET = new EditText(act);
            searchET.setHint(act.getString(2131961170));
            androidx.core.widget.TextViewCompat.setTextAppearance(searchET,2132017819);
            searchET.setHintTextColor(-7620924);
            searchET.setTextColor(-1639425);
            searchET.setSingleLine(true);
            // The (int) casts truncate. At density 2.625, 14*d is 36.75 and becomes 36 px.
            int sP = (int)(14*d);
            searchET.setPadding(sP,(int)(12*d),sP,(int)(12*d));
            GradientDrawable inSh = new GradientDrawable();
            inSh.setCornerRadius((int)(12*d)); inSh.setColor(438490094);
            inSh.setStroke((int)(1*d),857920494);
            searchET.setBackground(inSh);
            searchET.setLayoutParams(new LinearLayout.LayoutParams(-1,(int)(48*d)));
            TaggedHolder.addToDialog(q,searchET,0,0,6);

            // ── Lade-Spinner
            ProgressBar loadPb = new ProgressBar(act);
            loadPb.setIndeterminate(true);
            loadPb.setIndeterminateTintList(android.content.res.ColorStateList.valueOf(-14494738));
            int spSize = (int)(28*d);
            LinearLayout.LayoutParams spLp = new LinearLayout.LayoutParams(spSize,spSize);
            spLp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
            spLp.topMargin = (int)(12*d); spLp.bottomMargin = (int)(12*d);
            loadPb.setLayoutParams(spLp);
            body.addView(loadPb);

            // ── Leer-Anzeige
            TextView emptyTV = new TextView(act);
            // The empty line starts hidden. The showEmptyState calls below pass either a message
            // for it or null.
            emptyTV.setVisibility(View.GONE);
            androidx.core.widget.TextViewCompat.setTextAppearance(emptyTV,2132017819);
            emptyTV.setTextColor(-7620924);
            emptyTV.setGravity(Gravity.CENTER);
            emptyTV.setPadding((int)(12*d),(int)(18*d),(int)(12*d),(int)(18*d));
            body.addView(emptyTV);

            // ── RecyclerView
            androidx.recyclerview.widget.RecyclerView recycler = new RecyclerView(act);
            recycler.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(act));
            recycler.setLayoutParams(new LinearLayout.LayoutParams(-1,(int)(320*d)));
            body.addView(recycler);

            // ── Einladen-Button
            TextView inviteBtn = new TextView(act);
            inviteBtn.setText(act.getString(2131961171));
            androidx.core.widget.TextViewCompat.setTextAppearance(inviteBtn,2132017819);
            inviteBtn.setTextColor(inviteBtn.getContext().getColor(2131099798));
            inviteBtn.setTypeface(inviteBtn.getTypeface(),Typeface.BOLD);
            inviteBtn.setGravity(Gravity.CENTER);
            inviteBtn.setClickable(true);
            GradientDrawable invSh = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{-14494738,-15419226});
            // A 999 dp radius is larger than half of the 52 dp height, and GradientDrawable limits
            // it to that half, so the button gets fully rounded ends.
            invSh.setCornerRadius((int)(999*d));
            inviteBtn.setBackground(invSh);
            LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(-1,(int)(52*d));
            btnLp.topMargin = (int)(10*d);
            inviteBtn.setLayoutParams(btnLp);
            // The button starts dimmed and disabled. It is handed to the adapter, and the click
            // handler still returns early while selected is empty.
            inviteBtn.setAlpha(0.5f); inviteBtn.setEnabled(false);
            body.addView(inviteBtn);

            // ── Adapter
            MemberPickerAdapter adapter = new MemberPickerAdapter(
                shown,excluded,act,selected,inviteBtn);
            recycler.setAdapter(adapter);
            // Called with null before loading, so the list area is set up before any friend
            // arrives.
            ViewUpdater.showEmptyState(emptyTV,recycler,null);

            // ── Freunde laden
            loadPb.setVisibility(View.VISIBLE);
            // The friend list (ResponseParser 11: the friends, or null when the load failed)
            // fills allItems; shown gets those that are not yet members (and not the user), and
            // the empty line explains an empty or failed list.
            ValueTransform onFriendsLoaded = loadedValue -> {
                List loaded = (List) loadedValue;
                mainH.post(() -> {
                    // A response can arrive after the activity started finishing. All view work is
                    // then skipped, and the spinner is left as it is.
                    if (act.isFinishing() || act.isDestroyed()) {
                        return;
                    }
                    loadPb.setVisibility(View.GONE);
                    if (loaded == null) {
                        ViewUpdater.showEmptyState(emptyTV, recycler, act.getString(me.velrator.friendstime.R.string.error_generic));
                        return;
                    }
                    allItems.clear();
                    // allItems is cleared before the new list is added, so a repeated load
                    // replaces entries instead of duplicating them.
                    allItems.addAll(loaded);
                    ViewUpdater.updateFilteredList(shown, adapter, myId, excluded, allItems);
                    ViewUpdater.showEmptyState(emptyTV, recycler, shown.isEmpty() ? act.getString(2131961168) : null);
                });
                return UnitValue.INSTANCE;
            };
            // The GET carries tok. ApiResponseParser with index 11 passes its result to
            // onFriendsLoaded, which does its view work through mainH rather than on the calling
            // thread.
            RequestUtils.enqueueRequest(
                RequestUtils.buildGetRequest(
                    "https://social.example/ajax/api_friends.php?action=list", tok),
                new ApiResponseParser(11, onFriendsLoaded));

            // ── Live-Suche
            searchET.addTextChangedListener(new SearchTextWatcher2(
                allItems, shown, act, adapter, myId, excluded, emptyTV, recycler));

            // ── Einladen-Klick
            BooleanHolder hasInvited = new BooleanHolder();
            // The selected friends are invited at once (api_rooms.php?action=invite, room_id and
            // the comma-separated user_ids, as RoomApi sends the room's other actions). hasInvited
            // blocks a second send while one runs; success closes the sheet and reloads the room
            // (onInvited), a failure shows the server's message and allows a retry.
            inviteBtn.setOnClickListener(clicked -> {
                if (hasInvited.value || selected.isEmpty()) {
                    return;
                }
                RoomApi roomApi = act.client;
                // The flag is set and the button disabled before the request is sent, so a fast
                // second tap returns at the check above.
                hasInvited.value = true;
                inviteBtn.setEnabled(false);
                inviteBtn.setAlpha(0.5f);
                StringBuilder userIds = new StringBuilder();
                // A comma goes only before each id after the first. For selected ids 4, 9 and 12
                // this yields "4,9,12".
                for (Object id : selected) {
                    if (userIds.length() > 0) {
                        userIds.append(',');
                    }
                    userIds.append(id);
                }
                // The count is taken before the request, so onInvited receives the number actually
                // sent.
                int invitedCount = selected.size();
                FormBody form = new FormBody.Builder().add("room_id", String.valueOf(roomId)).add("user_ids", userIds.toString()).build();
                roomApi.sendRequest("invite", form, (json, error) -> {
                    mainH.post(() -> {
                        if (act.isFinishing() || act.isDestroyed()) {
                            return;
                        }
                        if (json != null) {
                            try {
                                // A failed dismiss is swallowed so that onInvited still runs.
                                dlg.dismiss();
                            } catch (Throwable ignored) {
                            }
                            onInvited.invoke(invitedCount);
                        } else {
                            hasInvited.value = false;
                            inviteBtn.setEnabled(true);
                            inviteBtn.setAlpha(1.0f);
                            // The server error is shown only when it is a non-blank String. null,
                            // another type or whitespace falls back to the generic error string.
                            String message = error instanceof String && !StringUtils.isBlank((String) error) ? (String) error : act.getString(me.velrator.friendstime.R.string.error_generic);
                            MessageBanner.showError(act, message);
                        }
                    });
                    return UnitValue.INSTANCE;
                });
            });

            q.showDialog();
            return UnitValue.INSTANCE;
        }
        case 7: {
            RoutePlanner manager = (RoutePlanner) target;
            Context context = (Context) arg;
            Location location = null;
            // A failure to read the last location leaves location null. LocationRunnable is posted to
            // the UI thread either way.
            try { context.getClass(); location = RoutePlanner.getCurrentLocation(context); } catch (Throwable ignored) {}
            // runOnUiThread runs the LocationRunnable at once when already on the UI thread;
            // otherwise it posts it there.
            manager.activity.runOnUiThread(new LocationRunnable(manager, location,0));
            return UnitValue.INSTANCE;
        }
        case 11: {
            SecurityReportActivity host = (SecurityReportActivity) target;
            String value = (String) arg;
            try {
                Object service = host.getSystemService(Context.CLIPBOARD_SERVICE);
                // If the service is missing or not a ClipboardManager, nothing is copied and no
                // banner appears.
                ClipboardManager clipboard = (service instanceof ClipboardManager) ? (ClipboardManager) service : null;
                if (clipboard != null) {
                    // The clip label comes from a string resource, and value is copied as plain
                    // text. The success banner follows only if setPrimaryClip returns; any
                    // exception skips it silently.
                    clipboard.setPrimaryClip(ClipData.newPlainText(host.getString(2131966394), value));
                    String msg = host.getString(2131966349); msg.getClass();
                    MessageBanner.showSuccess(host,msg);
                }
            } catch (Throwable ignored) {}
            return UnitValue.INSTANCE;
        }
        case 12: {
            ShopManageActivity act = (ShopManageActivity) target;
            ProductItem p = (ProductItem) arg;
            ShopApiClient client = act.apiClient;
            // Without an apiClient the branch throws before any form is built, so no delete is
            // sent.
            if (client == null) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("client"); throw null; }
            int pid = act.getPageId(), prodId = p.id;
            ShopManageCallback refreshCallback = new ShopManageCallback(act,1);

            // buildForm receives the product id, a builder already holding page_id, and the field
            // name product_id. The result is sent as a POST to the shop delete action.
            FormBody body = DrawableFactory.buildForm(prodId,
                new FormBody.Builder().add("page_id", String.valueOf(pid)), "product_id");
            String url = "https://social.example/ajax/api_page_shop_manage.php?action=delete";
            // JsonCallback with index 18 wraps ShopManageCallback index 1 for this activity, which
            // receives the delete response.
            JsonCallback respCallback = new JsonCallback(18,refreshCallback);
            client.send(url, "POST", body, respCallback);
            return UnitValue.INSTANCE;
        }
        case 13: {
            ShopManageActivity act = (ShopManageActivity) target;
            String rawUrl = (String) arg;
            try {
                // A Custom Tab is tried first, then a plain ACTION_VIEW intent. The error banner
                // appears only when both throw.
                new androidx.browser.customtabs.CustomTabsIntent.Builder().setShowTitle(true).build().launchUrl(act, Uri.parse(rawUrl));
            } catch (Exception ex) {
                try { act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rawUrl))); }
                catch (Exception ex2) {
                    String msg = act.getString(2131961663); msg.getClass(); MessageBanner.showError(act,msg);
                }
            }
            return UnitValue.INSTANCE;
        }
        case 14: {
            SofortPushDienst service = (SofortPushDienst) target;
            TextMessage message = (TextMessage) arg;
            Context app = service.getApplicationContext();
            app.getClass();
            // The application context is passed instead of the service itself. A wake message
            // ({"t":"wake"}, also sent for a poll_request) fetches the sealed inbox and shows what
            // arrived, as PushClient does; any other message is a push's data (storeMessage).
            java.util.Map wake = PushNotifications.parseWakeMessage(message.text);
            // equals() is called on the literal, so a map without "t" gives false and the text is
            // stored as push data.
            if ("wake".equals(wake.get("t"))) {
                me.velrator.friendstime.AppNetwork.syncChat(0, app);
                // The notification gets a one-item list holding the current time in milliseconds.
                me.velrator.friendstime.AppNetwork.showNotification(app, java.util.Collections.singletonList(System.currentTimeMillis()));
            } else {
                ConfigLoader.storeMessage(app, message.text);
            }
            return UnitValue.INSTANCE;
        }
        case 15: {
            SplashActivity activity = (SplashActivity) target; ReadyUpdate upd = (ReadyUpdate) arg;
            // Nothing is shown on a screen that is finishing or destroyed.
            if(!activity.isFinishing()&&!activity.isDestroyed()) activity.showUpdate(upd);
            return UnitValue.INSTANCE;
        }
        case 16: {
            SpontanActivity act = (SpontanActivity) target; boolean[] sel = (boolean[]) arg;
            List<UserInfo2> chosen = new ArrayList<>(); int i=0;
            // sel is indexed in step with act.members, so a sel shorter than the member list
            // throws ArrayIndexOutOfBoundsException. The i<0 check throws once the counter
            // overflows.
            for (Object obj : act.members) {
                if(i<0) {CollectionsKt.throwIndexOverflow();throw null;}
                UserInfo2 uc=(UserInfo2)obj; if(sel[i]) chosen.add(uc); i++;
            }
            List<Integer> ids = new ArrayList<>();
            for (UserInfo2 ue : chosen) ids.add(ue.userId);
            // With nothing selected, only a warning banner appears and no request is made.
            if (ids.isEmpty()) {
                String msg=act.getString(2131964368); msg.getClass(); MessageBanner.showWarning(act,msg);
            } else {
                // Joined with "," and no limit (-1): ids 3 and 7 give "3,7". This one-entry map
                // goes to post with the action send and a confirmation string.
                Map<String,String> params = java.util.Collections.singletonMap("user_ids", CollectionsKt.joinToString(ids,",","","",-1, "...",null));
                params.getClass(); String msg=act.getString(2131964372); msg.getClass();
                act.post("send",msg,params);
            }
            return UnitValue.INSTANCE;
        }
        case 17: {
            SpontanActivity activity = (SpontanActivity) target;
            JSONObject data = (JSONObject) arg;
            PageScaffold ui = activity.ui;
            ViewGroup card;
            // Every use of ui is null-checked again, and a missing ui throws through Intrinsics.throwUninitializedPropertyAccessException. This
            // branch returns the built card, not Unit.
            if (ui != null) card = ui.createCard(); else { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null;}
            String label = activity.getString(2131964363); label.getClass();
            PageScaffold ui1 = activity.ui;
            if (ui1 != null) card.addView(activity.createRow(15.0f,ui1.textColor(), label, true)); else { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null;}
            // optInt returns 0 for a missing key, so an empty object gives a summary of three
            // zeros.
            String summary = activity.getString(2131964351, data.optInt("yes"), data.optInt("no"), data.optInt("open")); summary.getClass();
            PageScaffold ui2 = activity.ui;
            if (ui2 != null) card.addView(activity.createRow(14.0f,ui2.hintColor(), summary, false)); else { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null;}

            JSONArray replies = data.optJSONArray("replies");
            if (replies != null) {
                // Entries that are not objects or have no user object are skipped and add no row.
                for (int j=0, len=replies.length(); j<len; j++) {
                    JSONObject obj = replies.optJSONObject(j);
                    if (obj != null) {
                        JSONObject u = obj.optJSONObject("user");
                        if (u != null) {
                            UserInfo2 user = SpontanActivity.parseUser(u);
                            String name = user.userName;
                            int answer = obj.optInt("answer");
                            // answer 1 and answer 2 each pick their own status string. Any other
                            // value, including a missing answer read as 0, picks the third.
                            String status = activity.getString(answer != 1 ? answer != 2 ? 2131964346 : 2131964345 : 2131964347); status.getClass();
                            LinearLayout row = new LinearLayout(activity); row.setOrientation(LinearLayout.HORIZONTAL);
                            row.setGravity(Gravity.CENTER_VERTICAL);
                            PageScaffold ui3 = activity.ui;
                            if (ui3 != null) row.setPadding(0,ui3.dp(8),0,0); else { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null;}
                            ImageView avatar = activity.loadAvatar(user.picUrl);

                            PageScaffold ui4 = activity.ui; int sz1;
                            if (ui4 != null) sz1 = ui4.dp(28); else { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null;}
                            PageScaffold ui5 = activity.ui; int sz2;
                            if (ui5 != null) sz2 = ui5.dp(28); else { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null;}
                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(sz1, sz2);
                            PageScaffold ui6 = activity.ui;
                            if (ui6 != null) lp1.rightMargin = ui6.dp(10); else {kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");throw null;}
                            row.addView(avatar, lp1);

                            // The visible line joins name and status with a middle dot. The
                            // content description joins them with a comma for screen readers.
                            String line = name + " · " + status;
                            PageScaffold ui7 = activity.ui;
                            // Width 0 with weight 1 lets the text fill the row after the 28 dp
                            // avatar and its 10 dp right margin.
                            if (ui7 != null) row.addView(activity.createRow(14.0f,ui7.textColor(), line, false), new LinearLayout.LayoutParams(0,-2,1.0f));
                            else {kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");throw null;}
                            row.setContentDescription(name+", "+status);
                            card.addView(row);
                        }
                    }
                }
            }

            PageScaffold ui8 = activity.ui;
            if (ui8 != null) {
                String retry = activity.getString(2131964384); retry.getClass();
                // The retry button is created with StatusMenuTask index 5 for this activity as its
                // action.
                TextView btn = ui8.createButton(retry,false,new StatusMenuTask(activity,5));
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-2,-2);
                PageScaffold ui9 = activity.ui;
                if (ui9 != null) lp2.topMargin = ui9.dp(10);
                else {kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");throw null;}
                card.addView(btn,lp2);
            } else { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null;}
            return card;
        }
        case 18: {
            Context ctx = (SteuerzentraleActivity) target;
            // When showLockedFeatureNotice returns true for events_tickets, nothing opens.
            // Otherwise MainActivity starts with the extra open_fragment set to events.
            if (!LiveSessionHelper.showLockedFeatureNotice(ctx, (SessionManager) arg,"events_tickets")) {
                ctx.startActivity(new Intent(ctx,MainActivity.class).addFlags(603979776).putExtra("open_fragment","events"));
            }
            return UnitValue.INSTANCE;
        }
        case 19: {
            SteuerzentraleActivity activity = (SteuerzentraleActivity) target;
            Class dest = (Class) arg;
            AppHelpers5.startActivityOf(activity,dest); return UnitValue.INSTANCE;
        }
        case 20: {
            StoragePoolActivity book = (StoragePoolActivity) target; StorageRef item = (StorageRef) arg;
            SessionManager session = book.session;
            if (session == null) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("session"); throw null; }
            String tok = session.getAuthToken();
            // A null token skips the delete without any message.
            if (tok != null) {
                int itemId=item.id;
                FormBody body = DrawableFactory.buildForm(itemId,new FormBody.Builder(),"id");
                // buildAuthorizedRequest receives the Bearer prefix, the token, the header name
                // Authorization and the form holding the item id. The response goes to
                // StorageUsageCallback index 0.
                Request req = DrawableFactory.buildAuthorizedRequest("Bearer ",tok,AppHelpers5.newRequestBuilder("https://social.example/ajax/api_storage.php?action=delete"),"Authorization",body);
                HttpClientProvider2.instance.getDefaultClient(book).newCall(req).enqueue(new StorageUsageCallback(book,0));
            }
            return UnitValue.INSTANCE;
        }
        case 21: {
            StoriesFeedActivity activity = (StoriesFeedActivity) target; StoriesFeedActivity from = (StoriesFeedActivity) arg;
            // from supplies the Intent's context and activity starts it. Both are cast from the
            // same type and may be one instance.
            activity.startActivity(new Intent(from,StoryHighlightCreateActivity.class));
            return UnitValue.INSTANCE;
        }
        case 22: {
            EditText tv = (EditText) target;
            StoriesViewerActivity activity = (StoriesViewerActivity) arg;
            // The dialog paused the story: playback resumes unless the reply field exists and has
            // focus, so the user can go on typing.
            if (tv == null || !tv.hasFocus()) activity.resumeStory();
            return UnitValue.INSTANCE;
        }
        case 23: {
            LinkCallback invoker = (LinkCallback) target; StoriesViewerActivity activity = (StoriesViewerActivity) arg;
            // The wrapped LinkCallback runs first. If it throws, locked is not reset and no
            // warning is shown.
            invoker.invoke();
            activity.locked = false;
            String msg = activity.getString(2131963380); msg.getClass(); MessageBanner.showWarning(activity,msg);
            return UnitValue.INSTANCE;
        }
        case 24: {
            StoryHighlightCreateActivity activity = (StoryHighlightCreateActivity) target; String thumb = (String) arg;
            activity.loadMyActive(thumb);
            return UnitValue.INSTANCE;
        }
        case 26: {
            Activity activity = (Activity) target; UpdateInfo info = (UpdateInfo) arg;
            Context app = activity.getApplicationContext();
            app.getClass();
            int versionCode = info.versionCode;
            // 604800000 ms is seven days, so the skip ends one week after now.
            long changed = System.currentTimeMillis() + 604800000;
            // Version code and deadline go into one edit and are applied together.
            app.getSharedPreferences("ft_update_check_v1",0).edit().putInt("skipped_version_code", versionCode).putLong("skipped_until_ms", changed).apply();
            new Date(changed).toString(); return UnitValue.INSTANCE;
        }
        case 27: {
            UpdateHintergrundJob service = (UpdateHintergrundJob) target; JobParameters params = (JobParameters) arg;
            // Passing false tells JobScheduler the job needs no rescheduling. An exception from
            // jobFinished is ignored.
            try { service.jobFinished(params,false); } catch (Throwable ignored) {}
            return UnitValue.INSTANCE;
        }
        default: {VaultActivity act = (VaultActivity) target; JSONObject data = (JSONObject) arg;
            UnitValue unit = UnitValue.INSTANCE;
            SessionStore session = act.session;
            if (session == null) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("session"); throw null; }
            String tok = session.getAuthToken();
            // The vault work runs on ioExecutor with the token and the data. Without a token
            // nothing is queued.
            if (tok !=null) {act.ioExecutor.execute(new VaultTask(act,tok,data));} return unit;
        }
        }
    }
}
