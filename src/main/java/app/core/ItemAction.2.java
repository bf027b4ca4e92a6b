package app.core;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.TextView;

import app.core.nn2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.SignalSocket;

/**
 * Runs one of several live-stream screen callbacks, chosen by kind. Every kind returns
 * UnitValue.INSTANCE except kind 10, which returns a Boolean, so a caller must know which kind it
 * built.
 */
public final class ItemAction implements ValueTransform {
    public final int kind;
    public final LiveStreamPlayerActivity activity;

    public ItemAction(LiveStreamPlayerActivity liveStreamPlayerActivity, int kind) {
        this.kind = kind;
        this.activity = liveStreamPlayerActivity;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ThermalLevel thermalState = (ThermalLevel) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                LiveStreamPlayerActivity player = this.activity;
                // The thermal update goes through runOnUiThread, so the activity's views are only
                // touched on the UI thread.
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
                // The request id is trimmed first, so surrounding whitespace never reaches
                // processRequestId.
                player.processRequestId(StringUtils.trim(reqId).toString());
                return UnitValue.INSTANCE;
            }
            case 3: {
                LiveStreamPlayerActivity player = this.activity;
                DiscoveryStream streamData = (DiscoveryStream) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                int streamId = streamData.id;
                try {
                    // Picking the stream that is already playing shows a banner instead of
                    // restarting the screen.
                    if (streamId == player.streamId) {
                        String message = player.getString(2131958593);
                        MessageBanner.showWithDefaults(player, message, null, 0L, 12);
                    } else {
                        // Any other stream opens a new player with that stream_id and finishes
                        // this one, so the old player does not stay underneath.
                        Intent intent = new Intent(player, (Class<?>) LiveStreamPlayerActivity.class);
                        intent.putExtra("stream_id", streamId);
                        player.startActivity(intent);
                        player.finish();
                    }
                } catch (Throwable unused) {
                    AppHelpers5.showStringToast(2131958341, player, player);
                }
                return UnitValue.INSTANCE;
            }
            case 4: {
                int intValue = ((Integer) obj).intValue();
                LiveStreamPlayerActivity player = this.activity;
                // The value is kept in memory first, so the re-render below uses it even when
                // saving fails.
                player.giftCount = intValue;
                try {
                    // Saved as layout_mode in the private ft_live preferences file. Any error
                    // while saving is ignored.
                    SharedPreferences.Editor edit = player.getSharedPreferences("ft_live", 0).edit();
                    edit.putInt("layout_mode", intValue);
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
                handler.post(new TaskRunnable11(event, player, 24));
                return UnitValue.INSTANCE;
            }
            case 6: {
                String data = (String) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                LiveStreamPlayerActivity player = this.activity;
                // The reaction is sent first, then shown locally with the true flag.
                player.sendReaction(data);
                player.showReaction(data, true);
                return UnitValue.INSTANCE;
            }
            case 7: {
                IndexedEntry entry = (IndexedEntry) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                int key = entry.key;
                // 3208616 is "host".hashCode()
                boolean isHost = 3208616 == key;
                LiveStreamPlayerActivity player = this.activity;
                LiveParticipant participant;
                // Other entries are found by comparing each participant id's hashCode with the
                // key. The first match in iteration order wins, and no match leaves participant
                // null.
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
                // The menu opens only for the host or for a remote participant that was found.
                // Local participants and unknown keys do nothing.
                if ((isHost || participant != null) && (participant == null || !participant.isLocal)) {
                    int userId;
                    if (isHost) {
                        userId = player.hostUserId;
                    } else {
                        // The parsed id is narrowed to int. Only ids above zero go on, so a zero
                        // or negative result shows no menu.
                        userId = (int) LiveStreamPlayerActivity.parseUserId(participant.participantId);
                    }
                    if (userId > 0) {
                        SessionManager sessionManager = player.session;
                        // A null session ends in an exception instead of a menu.
                        if (sessionManager == null) {
                            nn2.r0("session");
                            throw null;
                        }
                        // No menu is shown for the signed-in user's own id.
                        if (userId != sessionManager.getUserId()) {
                            String name;
                            if (isHost) {
                                // The host name comes from the title view on screen. A missing
                                // view or blank text falls back to a default string.
                                TextView textView = (TextView) player.findViewById(2131363865);
                                if (textView != null) {
                                    CharSequence text = textView.getText();
                                    name = text != null ? text.toString() : null;
                                    if (name == null || StringUtils.isBlank(name)) {
                                        name = player.getString(2131958830);
                                    }
                                } else {
                                    name = player.getString(2131958830);
                                }
                            } else if (participant != null) {
                                name = participant.displayName;
                                if (name == null || StringUtils.isBlank(name)) {
                                    name = player.getString(2131958828);
                                }
                            } else {
                                name = player.getString(2131958828);
                            }
                            // Host entries never get the moderate-other actions, even when the
                            // user can moderate.
                            boolean canModerate = UiUtils.canModerate();
                            boolean canModerateOther = canModerate && !isHost;
                            SessionManager sessionManager2 = player.session;
                            if (sessionManager2 == null) {
                                nn2.r0("session");
                                throw null;
                            }
                            boolean notSelf = userId != sessionManager2.getUserId();
                            SessionManager sessionManager3 = player.session;
                            if (sessionManager3 == null) {
                                nn2.r0("session");
                                throw null;
                            }
                            boolean notSelfAgain = userId != sessionManager3.getUserId();
                            // The numeric codes choose what each action does. This menu uses 5 and
                            // 7 to 11, while the kind 14 menu uses 4 and 2 to 6.
                            ParticipantAction participantAction = new ParticipantAction(player, userId, 5);
                            ParticipantNameAction firstAction = new ParticipantNameAction(player, userId, name, 7);
                            ParticipantNameAction secondAction = new ParticipantNameAction(player, userId, name, 8);
                            ParticipantNameAction thirdAction = canModerateOther ? new ParticipantNameAction(player, userId, name, 9) : null;
                            ParticipantNameAction moderatorAction = canModerate ? new ParticipantNameAction(player, userId, name, 10) : null;
                            ParticipantNameAction lastAction = canModerateOther ? new ParticipantNameAction(player, userId, name, 11) : null;
                            Integer pinnedKey = player.pinnedParticipantKey;
                            // The pin entry shows as pinned when pinnedParticipantKey equals this
                            // key. ActivityRefreshCallback kind 1 toggles it.
                            FileTransferUtils.showModerationMenu(player, name, notSelf, notSelfAgain, canModerateOther, canModerate, participantAction, firstAction, secondAction, thirdAction, moderatorAction, canModerateOther, lastAction, null, true, pinnedKey != null && pinnedKey.intValue() == key, new ActivityRefreshCallback(player, entry, 1), 16384);
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 8: {
                IndexedEntry entry = (IndexedEntry) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                int key = entry.key;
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
                // Same lookup as kind 7, but this opens the live actions sheet with the name and
                // origin carried by the entry.
                if (isHost || participant != null && !participant.isLocal) {
                    int userId;
                    if (isHost) {
                        userId = player.hostUserId;
                    } else {
                        userId = (int) LiveStreamPlayerActivity.parseUserId(participant.participantId);
                    }
                    if (userId > 0) {
                        player.showLiveActions(userId, entry.name, entry.origin);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 9: {
                SignalSocket.Signal signal = (SignalSocket.Signal) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                // A signal is posted only if its kind passes the nn2.b check against
                // "live_guest_state"; all other signals are dropped.
                if (nn2.b(signal.getKind(), "live_guest_state")) {
                    LiveStreamPlayerActivity player = this.activity;
                    player.mainHandler.post(new TaskRunnable11(player, signal, 17));
                }
                return UnitValue.INSTANCE;
            }
            case 10: {
                ChatMessage message = (ChatMessage) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                int authorId = message.authorId;
                boolean matched = false;
                // Authors with id 0 or less never match. Otherwise the result is true when any
                // marked message in chatMessages has the same author, and false for an empty list.
                if (authorId > 0) {
                    ArrayList list = this.activity.chatMessages;
                    if (!list.isEmpty()) {
                        int size = list.size();
                        for (int index = 0; index < size; index++) {
                            ChatMessage other = (ChatMessage) list.get(index);
                            if (other.marked && other.authorId == authorId) {
                                matched = true;
                                break;
                            }
                        }
                    }
                }
                return Boolean.valueOf(matched);
            }
            case 11: {
                LiveProduct product = (LiveProduct) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                LiveStreamPlayerActivity player = this.activity;
                String productUrl = product.url;
                // A null or blank url is replaced by a buy-page product address built from
                // productId. The page id is added only when pageId is above zero.
                if (productUrl == null || StringUtils.isBlank(productUrl)) {
                    int pageId = product.pageId;
                    int productId = product.productId;
                    if (pageId > 0) {
                        productUrl = CommonUtils.concatIntsAndStrings(productId, pageId, "https://app.example/ajax/buy_page_product.php?product_id=", "&page_id=");
                    } else {
                        productUrl = ViewUtils.appendInt(productId, "https://app.example/ajax/buy_page_product.php?product_id=");
                    }
                }
                UrlRouter.routeUrl(player, productUrl);
                return UnitValue.INSTANCE;
            }
            case 12: {
                List items = (List) obj;
                LiveStreamPlayerActivity player = this.activity;
                player.mainHandler.post(new TaskRunnable11(player, items, 21));
                return UnitValue.INSTANCE;
            }
            case 13: {
                String data = (String) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                LiveStreamPlayerActivity player = this.activity;
                player.runOnUiThread(new LiveStreamTask4(data, player));
                return UnitValue.INSTANCE;
            }
            case 14: {
                IndexedEntry entry = (IndexedEntry) obj;
                int marker = LiveStreamPlayerActivity.staticMarker;
                int key = entry.key;
                LiveStreamPlayerActivity player = this.activity;
                // Unlike kinds 7 and 8, this searches cache and has no host shortcut. It also
                // matches on the id's hashCode, and the first match wins.
                Collection values = player.cache.values();
                Iterator it = values.iterator();
                Object found;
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
                            // Moderating others is blocked here by isSelfId, not by the host check
                            // that kind 7 uses.
                            boolean isSelf = player.isSelfId(participantId);
                            boolean canModerate = UiUtils.canModerate();
                            boolean canModerateOther = canModerate && !isSelf;
                            SessionManager sessionManager = player.session;
                            if (sessionManager == null) {
                                nn2.r0("session");
                                throw null;
                            }
                            boolean notSelf = userId != sessionManager.getUserId();
                            SessionManager sessionManager2 = player.session;
                            if (sessionManager2 == null) {
                                nn2.r0("session");
                                throw null;
                            }
                            boolean notSelfAgain = userId != sessionManager2.getUserId();
                            ParticipantAction participantAction = new ParticipantAction(player, userId, 4);
                            ParticipantNameAction firstAction = new ParticipantNameAction(player, userId, displayName, 2);
                            ParticipantNameAction secondAction = new ParticipantNameAction(player, userId, displayName, 3);
                            ParticipantNameAction thirdAction = canModerateOther ? new ParticipantNameAction(player, userId, displayName, 4) : null;
                            ParticipantNameAction moderatorAction = canModerate ? new ParticipantNameAction(player, userId, displayName, 5) : null;
                            ParticipantNameAction lastAction = canModerateOther ? new ParticipantNameAction(player, userId, displayName, 6) : null;
                            Integer pinnedKey = player.pinnedParticipantKey;
                            FileTransferUtils.showModerationMenu(player, displayName, notSelf, notSelfAgain, canModerateOther, canModerate, participantAction, firstAction, secondAction, thirdAction, moderatorAction, canModerateOther, lastAction, null, true, pinnedKey != null && pinnedKey.intValue() == key, new ActivityRefreshCallback(player, entry, 0), 16384);
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            default: {
                // Looks the entry up in cache as kind 14 does, but passes the participant's own
                // displayName instead of the entry's name.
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
                } while (((LiveParticipant) found).participantId.hashCode() != entry.key);
                LiveParticipant participant = (LiveParticipant) found;
                if (participant != null && !participant.isLocal) {
                    int userId = (int) LiveStreamPlayerActivity.parseUserId(participant.participantId);
                    if (userId > 0) {
                        player.showLiveActions(userId, participant.displayName, entry.origin);
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
