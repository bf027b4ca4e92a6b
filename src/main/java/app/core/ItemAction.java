/*
 * Bundles many small callbacks in one class, with the integer kind choosing the branch. The
 * no-argument invoke serves a feed row: it translates a post, opens the delete confirmation,
 * toggles a bookmark, or hides the post with one of two messages. The one-argument invoke serves
 * the live stream player: thermal state, stream switching, layout mode, reactions, signals, chat
 * block checks, product links and taps on participants. Most of that player work is handed to the
 * main thread. The constructor used decides which fields stay null, so each instance fits only the
 * matching invoke.
 */
package app.core;

import app.ui.DialogBuilder2;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.SignalSocket;
import app.ui.FtUtils;
import android.view.View;

public final class ItemAction implements Action, ValueTransform {
    /**
     * Selects the branch in both invoke methods; the same number means different things in each
     * one.
     */
    public final int kind;
    public final FeedAdapter owner;

    public final RecyclerView.ViewHolder holder;

    public final Post item;

    public final LiveStreamPlayerActivity activity;

    /**
     * Fixes kind to 1, the delete-confirmation branch of invoke().
     */
    public ItemAction(FeedAdapter feedAdapter, Post post, RecyclerView.ViewHolder viewHolder) {
        this.kind = 1;
        this.owner = feedAdapter;
        this.item = post;
        this.holder = viewHolder;
        this.activity = null;
    }

    /**
     * Feed constructor with an explicit kind. Kinds 0 to 3 have their own branches in invoke();
     * any other value hides the post with the second message.
     */
    public ItemAction(FeedAdapter feedAdapter, RecyclerView.ViewHolder viewHolder, Post post, int i) {
        this.kind = i;
        this.owner = feedAdapter;
        this.holder = viewHolder;
        this.item = post;
        this.activity = null;
    }

    /**
     * Player constructor. owner, holder and item stay null, so only invoke(Object) applies to
     * instances built here.
     */
    public ItemAction(LiveStreamPlayerActivity liveStreamPlayerActivity, int kind) {
        this.kind = kind;
        this.activity = liveStreamPlayerActivity;
        this.owner = null;
        this.holder = null;
        this.item = null;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        Post post = this.item;
        FeedAdapter feedAdapter = this.owner;
        RecyclerView.ViewHolder viewHolder = this.holder;
        switch (this.kind) {
            case 0: {
                ListItemHolder3 listItemHolder3 = (ListItemHolder3) viewHolder;
                TextView textView = listItemHolder3.locationText;
                TextView textView2 = listItemHolder3.timestampText;
                Context context = feedAdapter.context;
                String token = feedAdapter.session.getToken();
                // Without a session token the request cannot be authorised, so the tap leaves the
                // row unchanged.
                if (token == null) {
                    return unitValue;
                }
                // Show a cached translation, otherwise request one from the server
                String str = (String) feedAdapter.aiSummaries.get(FeedAdapter.aiKey((PostItem) post));
                // On a cache hit the key is added to aiKeys and the stored text is shown in the
                // location view. The timestamp view gets a new label, and no network call is made.
                if (str != null) {
                    feedAdapter.aiKeys.add(FeedAdapter.aiKey((PostItem) post));
                    textView.setText(str);
                    textView.setVisibility(View.VISIBLE);
                    textView2.setText(context.getString(2131956147));
                    return unitValue;
                }
                // Before the request, the timestamp view shows a pending label and is disabled so
                // it cannot start a second request. The response goes to TaskDispatcher kind 7.
                textView2.setText(context.getString(2131956197));
                textView2.setEnabled(false);
                OkHttpClient client = HttpClientProvider2.instance.getDefaultClient(context);
                // The language code is lowercased with Locale.ROOT so the result does not depend
                // on the device locale; for example "EN" becomes "en". A blank code falls back to
                // "de".
                String language = Locale.getDefault().getLanguage().toLowerCase(Locale.ROOT);
                String targetLang = StringChecks.isBlank(language) ? "de" : language;
                // The form sends the post content as text plus the chosen target_lang. The request
                // carries the token after a Bearer prefix in the Authorization header.
                FormBody body = DrawableFactory.buildFormBody(new FormBody.Builder(), "text", post.content, "target_lang", targetLang);
                client.newCall(DrawableFactory.buildAuthorizedRequest("Bearer ", token, AppHelpers5.newRequestBuilder("https://app.example/ajax/api_translate.php?action=translate"), "Authorization", body))
                        .enqueue(new TaskDispatcher(feedAdapter, listItemHolder3, post, 7));
                return unitValue;
            }
            case 1: {
                // The adapter position is read now, when the menu opens, and stored in
                // DeleteConfirmedAction, the dialog's callback.
                int bindingAdapterPosition = ((ListItemHolder3) viewHolder).getBindingAdapterPosition();
                Context context2 = feedAdapter.context;
                String string = context2.getString(2131956111);
                // Calling getClass() throws if the string is null, so each lookup doubles as a
                // null check.
                string.getClass();
                String string2 = context2.getString(2131956110);
                string2.getClass();
                String string3 = context2.getString(2131956109);
                string3.getClass();
                FtUtils.showOptionsDialog(context2, string, string2, string3, context2.getString(2131956102), "🗑️", true, false, null, new DeleteConfirmedAction(feedAdapter, post, bindingAdapterPosition), 384);
                return unitValue;
            }
            case 2: {
                // The bookmark state change is left entirely to the adapter, which gets the row's
                // holder and post.
                feedAdapter.toggleBookmark((ListItemHolder3) viewHolder, (PostItem) post);
                return unitValue;
            }
            case 3: {
                ListItemHolder3 listItemHolder32 = (ListItemHolder3) viewHolder;
                String string4 = feedAdapter.context.getString(2131956125);
                string4.getClass();
                // Kind 3 and the default branch both call hidePostAnimated; they differ only in
                // the message string passed.
                feedAdapter.hidePostAnimated(listItemHolder32, (PostItem) post, string4);
                return unitValue;
            }
            default: {
                ListItemHolder3 listItemHolder33 = (ListItemHolder3) viewHolder;
                String string5 = feedAdapter.context.getString(2131956131);
                string5.getClass();
                feedAdapter.hidePostAnimated(listItemHolder33, (PostItem) post, string5);
                return unitValue;
            }
        }
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ThermalLevel thermalState = (ThermalLevel) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                LiveStreamPlayerActivity player = this.activity;
                // Handling moves to the UI thread through runOnUiThread, as TaskRunnable11 kind
                // 18.
                player.runOnUiThread(new TaskRunnable11(player, thermalState, 18));
                return UnitValue.INSTANCE;
            }
            case 1: {
                ((Boolean) obj).booleanValue();
                Handler handler = this.activity.mainHandler;
                LiveStreamPlayerActivity player = this.activity;
                handler.post(new LiveStreamTask5(player, 6));
                return UnitValue.INSTANCE;
            }
            case 2: {
                String reqId = (String) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                LiveStreamPlayerActivity player = this.activity;
                // The request id is trimmed of surrounding whitespace before processing; for
                // example " 42\n" becomes "42".
                player.processRequestId(StringsKt.trim(reqId).toString());
                return UnitValue.INSTANCE;
            }
            case 3: {
                LiveStreamPlayerActivity player = this.activity;
                DiscoveryStream streamData = (DiscoveryStream) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                int streamId = streamData.id;
                try {
                    // Choosing the stream that is already playing only shows a banner. Any other
                    // id starts a new player with stream_id and finishes this one, so Back does
                    // not return to the old stream.
                    if (streamId == player.streamId) {
                        String message = player.getString(2131958593);
                        MessageBanner.showWithDefaults(player, message, null, 0L, 12);
                    } else {
                        Intent intent = new Intent(player, (Class<?>) LiveStreamPlayerActivity.class);
                        intent.putExtra("stream_id", streamId);
                        player.startActivity(intent);
                        player.finish();
                    }
                } catch (Throwable unused) {
                    // Any failure while showing the banner or starting the activity is reported
                    // with a toast instead of being thrown.
                    AppHelpers5.showStringToast(2131958341, player, player);
                }
                return UnitValue.INSTANCE;
            }
            case 4: {
                int intValue = ((Integer) obj).intValue();
                LiveStreamPlayerActivity player = this.activity;
                // The chosen layout mode is kept in giftCount and saved under layout_mode in the
                // ft_live preferences. A failed save is ignored, and the participants are still
                // re-rendered with renderParticipants(false).
                player.giftCount = intValue;
                try {
                    SharedPreferences.Editor edit = player.getSharedPreferences("ft_live", 0).edit();
                    edit.putInt("layout_mode", intValue);
                    // apply() writes in the background and reports no error to the caller.
                    edit.apply();
                } catch (Throwable unused) {
                }
                player.renderParticipants(false);
                return UnitValue.INSTANCE;
            }
            case 5: {
                FollowStatus event = (FollowStatus) obj;
                Handler handler = this.activity.mainHandler;
                LiveStreamPlayerActivity player = this.activity;
                // Handler.post always queues the task, even on the main thread, so it runs after
                // the current message; runOnUiThread would run it at once there.
                handler.post(new TaskRunnable11(event, player, 24));
                return UnitValue.INSTANCE;
            }
            case 6: {
                String data = (String) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                LiveStreamPlayerActivity player = this.activity;
                // The reaction is sent first and then shown locally, with true passed to
                // showReaction.
                player.sendReaction(data);
                player.showReaction(data, true);
                return UnitValue.INSTANCE;
            }
            case 7: {
                IndexedEntry entry = (IndexedEntry) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                int key = entry.id;
                // 3208616 is "host".hashCode()
                boolean isHost = 3208616 == key;
                LiveStreamPlayerActivity player = this.activity;
                LiveParticipant participant;
                // Keys other than the host are matched against the hashCode of each participantId
                // in extraParticipants. The first match wins, so ids with equal hashes resolve to
                // whichever the map iterates first.
                if (!isHost) {
                    Collection values = player.extraParticipants.values();
                    Iterator it = values.iterator();
                    Object found;
                    while (true) {
                        if (!it.hasNext()) {
                            found = null;
                            break;
                        }
                        found = it.next();
                        if (((LiveParticipant) found).participantId.hashCode() == key) {
                            break;
                        }
                    }
                    participant = (LiveParticipant) found;
                } else {
                    participant = null;
                }
                // The sheet opens only for the host, or for a found participant that is not the
                // local user; otherwise nothing happens.
                if ((isHost || participant != null) && (participant == null || !participant.isLocal)) {
                    int userId;
                    if (isHost) {
                        userId = player.hostUserId;
                    } else {
                        // The parseUserId result is cast to int; ids of zero or less are skipped
                        // by the next check.
                        userId = (int) LiveStreamPlayerActivity.parseUserId(participant.participantId);
                    }
                    // The user id must be positive and differ from the signed-in user, so tapping
                    // your own tile opens nothing.
                    if (userId > 0) {
                        SessionManager sessionManager = player.session;
                        // session is a late-initialised property; reading it before assignment
                        // throws UninitializedPropertyAccessException.
                        if (sessionManager == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        if (userId != sessionManager.getUserId()) {
                            String name;
                            if (isHost) {
                                // The host's name comes from the on-screen host name view when
                                // that has non-blank text; otherwise a fallback string is used.
                                TextView textView = (TextView) player.findViewById(2131363865);
                                if (textView != null) {
                                    CharSequence text = textView.getText();
                                    name = text != null ? text.toString() : null;
                                    if (name == null || StringsKt.isBlank(name)) {
                                        name = player.getString(2131958830);
                                    }
                                } else {
                                    name = player.getString(2131958830);
                                }
                            } else if (participant != null) {
                                // A missing or blank displayName falls back to a generic
                                // participant string.
                                name = participant.displayName;
                                if (name == null || StringsKt.isBlank(name)) {
                                    name = player.getString(2131958828);
                                }
                            } else {
                                name = player.getString(2131958828);
                            }
                            // canModerate alone gates the moderator entry. The other moderation
                            // entries also require a non-host target, so a moderator sees fewer
                            // options when tapping the host.
                            boolean canModerate = UiUtils.canModerate();
                            boolean canModerateOther = canModerate && !isHost;
                            SessionManager sessionManager2 = player.session;
                            if (sessionManager2 == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("session");
                                throw null;
                            }
                            // The enclosing check already requires userId to differ from the
                            // session user, so both values are true whenever this line runs.
                            boolean notSelf = userId != sessionManager2.getUserId();
                            SessionManager sessionManager3 = player.session;
                            if (sessionManager3 == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("session");
                                throw null;
                            }
                            boolean notSelfAgain = userId != sessionManager3.getUserId();
                            // Every sheet callback captures userId and name; StreamActionTask
                            // kinds 7 to 11 select what each entry does.
                            ParticipantAction participantAction = new ParticipantAction(player, userId, 5);
                            StreamActionTask firstAction = new StreamActionTask(player, userId, name, 7);
                            StreamActionTask secondAction = new StreamActionTask(player, userId, name, 8);
                            StreamActionTask thirdAction = canModerateOther ? new StreamActionTask(player, userId, name, 9) : null;
                            StreamActionTask moderatorAction = canModerate ? new StreamActionTask(player, userId, name, 10) : null;
                            StreamActionTask lastAction = canModerateOther ? new StreamActionTask(player, userId, name, 11) : null;
                            Integer pinnedKey = player.pinnedParticipantKey;
                            // The pinned flag is true only when pinnedParticipantKey equals this
                            // entry's key. ActivityRefreshCallback kind 1 is passed as the final
                            // callback.
                            DialogBuilder2.showActionSheet(player, name, notSelf, notSelfAgain, canModerateOther, canModerate, participantAction, firstAction, secondAction, thirdAction, moderatorAction, canModerateOther, lastAction, null, true, pinnedKey != null && pinnedKey.intValue() == key, new ActivityRefreshCallback(player, entry, 1), 16384);
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 8: {
                IndexedEntry entry = (IndexedEntry) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                int key = entry.id;
                // 3208616 is "host".hashCode()
                boolean isHost = 3208616 == key;
                LiveStreamPlayerActivity player = this.activity;
                LiveParticipant participant;
                if (!isHost) {
                    Collection values = player.extraParticipants.values();
                    Iterator it = values.iterator();
                    Object found;
                    while (true) {
                        if (!it.hasNext()) {
                            found = null;
                            break;
                        }
                        Object next = it.next();
                        if (((LiveParticipant) next).participantId.hashCode() == key) {
                            found = next;
                            break;
                        }
                    }
                    participant = (LiveParticipant) found;
                } else {
                    participant = null;
                }
                // Operator precedence groups this as host OR (found and not local). Unlike case 7,
                // there is no comparison with the signed-in user: only a positive id is needed
                // before showLiveActions gets the entry's name and avatar.
                if (isHost || participant != null && !participant.isLocal) {
                    int userId;
                    if (isHost) {
                        userId = player.hostUserId;
                    } else {
                        userId = (int) LiveStreamPlayerActivity.parseUserId(participant.participantId);
                    }
                    if (userId > 0) {
                        player.showLiveActions(userId, entry.name, entry.avatarUrl);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 9: {
                SignalSocket.Signal signal = (SignalSocket.Signal) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                // A signal is posted only if its kind passes the Intrinsics.areEqual check against
                // "live_guest_state"; all other signals are dropped.
                if (kotlin.jvm.internal.Intrinsics.areEqual(signal.getKind(), "live_guest_state")) {
                    LiveStreamPlayerActivity player = this.activity;
                    // A matching signal is handed to the main thread as TaskRunnable11 kind 17.
                    player.mainHandler.post(new TaskRunnable11(player, signal, 17));
                }
                return UnitValue.INSTANCE;
            }
            case 10: {
                ChatMessage message = (ChatMessage) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                int authorId = message.userId;
                boolean matched = false;
                // Authors with id 0 or less never match. Otherwise the result is true when any
                // message of a blocked sender in chatMessages has the same author, and false for an empty list.
                if (authorId > 0) {
                    ArrayList list = this.activity.chatMessages;
                    if (!list.isEmpty()) {
                        int size = list.size();
                        for (int index = 0; index < size; index++) {
                            ChatMessage other = (ChatMessage) list.get(index);
                            if (other.blockedSender && other.userId == authorId) {
                                matched = true;
                                break;
                            }
                        }
                    }
                }
                // This kind returns a Boolean instead of UnitValue, so its caller reads the result
                // as a yes/no answer.
                return Boolean.valueOf(matched);
            }
            case 11: {
                LiveProduct product = (LiveProduct) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                LiveStreamPlayerActivity player = this.activity;
                String productUrl = product.url;
                // A product without a usable url gets a purchase link built from its id. The page
                // id is added only when it is positive: id 5 with page 0 gives just product_id=5,
                // while id 5 with page 3 also adds &page_id=3.
                if (productUrl == null || StringsKt.isBlank(productUrl)) {
                    int pageId = product.pageId;
                    int productId = product.id;
                    if (pageId > 0) {
                        productUrl = CommonUtils.concatIntsAndStrings(productId, pageId, "https://app.example/ajax/buy_page_product.php?product_id=", "&page_id=");
                    } else {
                        productUrl = ViewUtils.appendInt(productId, "https://app.example/ajax/buy_page_product.php?product_id=");
                    }
                }
                // UrlRouter gets either the product's own url or the link built above.
                UrlRouter.routeUrl(player, productUrl);
                return UnitValue.INSTANCE;
            }
            case 12: {
                List items = (List) obj;
                LiveStreamPlayerActivity player = this.activity;
                // The list is handed to the main thread as TaskRunnable11 kind 21.
                player.mainHandler.post(new TaskRunnable11(player, items, 21));
                return UnitValue.INSTANCE;
            }
            case 13: {
                String data = (String) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                LiveStreamPlayerActivity player = this.activity;
                // The message is displayed on the UI thread through ShowMessageTask.
                player.runOnUiThread(new ShowMessageTask(data, player));
                return UnitValue.INSTANCE;
            }
            case 14: {
                IndexedEntry entry = (IndexedEntry) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                int key = entry.id;
                LiveStreamPlayerActivity player = this.activity;
                // Unlike cases 7 and 8, this searches player.cache and gives the host key no
                // special handling.
                Collection values = player.cache.values();
                Iterator it = values.iterator();
                Object found;
                // The do-while stops at the first participant whose id hash equals the key. If the
                // iterator runs out, including on an empty cache, found is null and nothing opens.
                do {
                    if (!it.hasNext()) {
                        found = null;
                        break;
                    }
                    found = it.next();
                } while (((LiveParticipant) found).participantId.hashCode() != key);
                LiveParticipant participant = (LiveParticipant) found;
                if (participant != null) {
                    String participantId = participant.participantId;
                    if (!participant.isLocal) {
                        int userId = (int) LiveStreamPlayerActivity.parseUserId(participantId);
                        if (userId > 0) {
                            String displayName = participant.displayName;
                            if (StringUtils.isBlank(displayName)) {
                                displayName = player.getString(2131958828);
                            }
                            // Here isSelfId, not the host test, limits the moderation options, so
                            // a moderator gets no moderation entries on their own id.
                            boolean isSelf = player.isSelfId(participantId);
                            boolean canModerate = UiUtils.canModerate();
                            boolean canModerateOther = canModerate && !isSelf;
                            SessionManager sessionManager = player.session;
                            if (sessionManager == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("session");
                                throw null;
                            }
                            boolean notSelf = userId != sessionManager.getUserId();
                            SessionManager sessionManager2 = player.session;
                            if (sessionManager2 == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("session");
                                throw null;
                            }
                            boolean notSelfAgain = userId != sessionManager2.getUserId();
                            // Same sheet as case 7, but with ParticipantAction kind 4,
                            // StreamActionTask kinds 2 to 6 and ActivityRefreshCallback kind 0.
                            ParticipantAction participantAction = new ParticipantAction(player, userId, 4);
                            StreamActionTask firstAction = new StreamActionTask(player, userId, displayName, 2);
                            StreamActionTask secondAction = new StreamActionTask(player, userId, displayName, 3);
                            StreamActionTask thirdAction = canModerateOther ? new StreamActionTask(player, userId, displayName, 4) : null;
                            StreamActionTask moderatorAction = canModerate ? new StreamActionTask(player, userId, displayName, 5) : null;
                            StreamActionTask lastAction = canModerateOther ? new StreamActionTask(player, userId, displayName, 6) : null;
                            Integer pinnedKey = player.pinnedParticipantKey;
                            DialogBuilder2.showActionSheet(player, displayName, notSelf, notSelfAgain, canModerateOther, canModerate, participantAction, firstAction, secondAction, thirdAction, moderatorAction, canModerateOther, lastAction, null, true, pinnedKey != null && pinnedKey.intValue() == key, new ActivityRefreshCallback(player, entry, 0), 16384);
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            default: {
                IndexedEntry entry = (IndexedEntry) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                LiveStreamPlayerActivity player = this.activity;
                Collection values = player.cache.values();
                Iterator it = values.iterator();
                Object found;
                do {
                    if (!it.hasNext()) {
                        found = null;
                        break;
                    }
                    found = it.next();
                } while (((LiveParticipant) found).participantId.hashCode() != entry.id);
                LiveParticipant participant = (LiveParticipant) found;
                // Same lookup as case 14. showLiveActions gets the participant's displayName as
                // stored, with no fallback for blank, plus the entry's avatar.
                if (participant != null && !participant.isLocal) {
                    int userId = (int) LiveStreamPlayerActivity.parseUserId(participant.participantId);
                    if (userId > 0) {
                        player.showLiveActions(userId, participant.displayName, entry.avatarUrl);
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
