/*
 * Carries one deferred piece of work as a Runnable. An integer opcode picks a branch in run(), and
 * three untyped slots hold the objects that branch casts back to the types it expects, so what a
 * slot means changes with the opcode. Most branches act on an activity or controller held in a
 * slot, and first check that the screen is not finishing, destroyed or gone before they touch
 * views or show banners. Chat branches find a message by a linear search over the activity's
 * message list by id, then notify the adapter at that index so only that row redraws. Some
 * branches do blocking work, such as an HTTP report or a video frame grab, and case 21 passes its
 * result on by posting a new case 23 instance to the activity's handler.
 */
package app.core;
import app.ui.FriendItem;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.CallE2EE;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.CloseFriendsActivity;
import me.velrator.friendstime.LiveKitCallActivity;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

// Runnable that performs one of several deferred UI and call-session callbacks,
// selected by the opcode it was created with.
public final class ChatTypersRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 have their own case (not 1, 8 and 9: camera and
     * WorkManager internals the app never posts), and every other value runs
     * the default branch, which expects the CloseFriendsActivity arguments.
     */
    public final int opcode;
    /**
     * First slot. Which object it holds depends on the opcode, and the three constructors fill the
     * slots in different argument orders, so a caller must match the order of the constructor it
     * uses to the casts of the branch it targets.
     */
    public final Object first;
    /**
     * Second slot. For opcode 7 it holds the bearer token. In other branches it may hold a view, a
     * result object, a list, an error string or null, as each case's cast shows.
     */
    public final Object second;
    /**
     * Third slot. Each branch casts it on its own, so a value of the wrong type for the opcode
     * fails with ClassCastException only when run() reaches that branch, not when the instance is
     * built.
     */
    public final Object third;

    /**
     * Fixed to opcode 7. The first argument is stored as second and sent as the bearer token, and
     * the second argument is stored as first and posted as the JSON body. Example: new
     * ChatTypersRunnable(tokenValue, jsonText, session) posts jsonText with the header "Bearer "
     * followed by tokenValue, through session.httpClient.
     */
    public ChatTypersRunnable(String second, String first, E2eeCallSession third) {
        opcode = 7;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    @Override
    public final void run() {
        // Every case ends in its own return, so no branch falls through into the next case's
        // casts.
        switch (this.opcode) {
            case 0:
                {
                    BookmarksActivity activity = (BookmarksActivity) this.first;
                    BookmarkCollection bookmark = (BookmarkCollection) this.third;
                    String error = (String) this.second;
                    // Once the activity is finishing or destroyed the result is dropped, so no
                    // banner or list change is attempted on a screen that is going away.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        if (bookmark != null) {
                            // A non-null bookmark means the collection was created, and its name
                            // fills the success message.
                            String message = activity.getString(2131952500, bookmark.name);
                            MessageBanner.showSuccess(activity, message);
                            // The new collection goes in at index 0, so it shows first in the
                            // collections bar without re-sorting.
                            activity.collections.add(0, bookmark);
                            activity.renderCollections();
                        } else {
                            // A null error is shown as "?", so the formatted message always gets
                            // an argument.
                            String message = activity.getString(2131952499, error != null ? error : "?");
                            MessageBanner.showError(activity, message);
                        }
                    }
                    return;
                }
            case 2:
                {
                    SpeechSession callback = (SpeechSession) this.first;
                    SpeechRecognizer recognizer = (SpeechRecognizer) this.third;
                    CommunityNotesController controller = (CommunityNotesController) this.second;
                    // Acts only while the session's responded flag is still false, so a result
                    // that was already delivered is not followed by this fallback.
                    if (!callback.responded) {
                        try {
                            // Errors from destroy are swallowed so the fallback result below is
                            // still posted.
                            recognizer.destroy();
                        } catch (Throwable ignored) {
                        }
                        // The fallback result carries false, the controller's current language
                        // tag, no items, the failure text and status PRUEFUNG_GESCHEITERT.
                        // requireNonNull makes a missing string fail here rather than later.
                        callback.postResult(new Befund(false, controller.getLanguageTag(), EmptyItems.INSTANCE,
                                Objects.requireNonNull(controller.activity.getString(2131952595)),
                                SpeechPackStatus.PRUEFUNG_GESCHEITERT, 32));
                    }
                    return;
                }
            case 3:
                {
                    CommunityNotesController controller = (CommunityNotesController) this.first;
                    SpeechSession callback = (SpeechSession) this.third;
                    Befund result = (Befund) this.second;
                    Activity activity = controller.activity;
                    // The result is delivered only while the controller's activity is alive;
                    // otherwise it is dropped without a call.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        // Any exception from the target callback is logged under FT_CALL_CC_ASR
                        // and not rethrown, so a failing consumer cannot break the thread that
                        // runs this.
                        try {
                            ((ValueTransform) callback.target).invoke(result);
                        } catch (Throwable t) {
                            Log.e("FT_CALL_CC_ASR", "Befund-Rueckruf", t);
                        }
                    }
                    return;
                }
            case 4:
                // The slots are passed in first, third, second order, so the byte array stored in
                // third becomes the second argument of acceptPeerCt.
                CallE2EE.acceptPeerCt((CallE2EE) this.first, (byte[]) this.third, (byte[]) this.second);
                return;
            case 5:
                {
                    TrackInfo peer = (TrackInfo) this.first;
                    BooleanHolder hasKey = (BooleanHolder) this.third;
                    E2eeCallSession session = (E2eeCallSession) this.second;
                    // The subtitle doubles as the peer's key-exchange marker. Case 6 treats an
                    // empty subtitle as not yet exchanged, so setting either value here takes the
                    // peer out of that pending set.
                    peer.subtitle = hasKey.value ? "peer_hybrid" : "peer_nokey";
                    // State is recomputed after the marker changes so it reflects the peer's new
                    // status.
                    session.recomputeState();
                    return;
                }
            case 6:
                {
                    E2eeCallSession session = (E2eeCallSession) this.first;
                    byte[] kemKey = (byte[]) this.third;
                    byte[] pendingKey = (byte[]) this.second;
                    // A closed session ignores the key material entirely, and nothing is stored or
                    // sent.
                    if (!session.closed) {
                        session.initiator = true;
                        // The whole kemKey array is kept as sharedSecret, whether or not the
                        // hybrid step below succeeds.
                        session.sharedSecret = kemKey;
                        if (pendingKey != null) {
                            try {
                                // Hybrid mode needs a 32-byte pendingKey and a 2400-byte kemKey.
                                // With any other lengths hybridEnabled is left as it was rather
                                // than set to false.
                                if (pendingKey.length == 32 && kemKey.length == 2400) {
                                    session.pendingKey = pendingKey;
                                    // kemSecretKey is pendingKey multiplied by the base point
                                    // through DialogFactory.scalarMult.
                                    session.kemSecretKey = DialogFactory.scalarMult(pendingKey, DialogFactory.basePoint);
                                    if (kemKey.length != 2400) {
                                        throw new IllegalArgumentException("dk_len");
                                    }
                                    // hybridSecret copies bytes 1152 up to, but not including,
                                    // 2336 of kemKey. That slice is 2336 − 1152 = 1184 bytes long.
                                    session.hybridSecret = java.util.Arrays.copyOfRange(kemKey, 1152, 2336);
                                    session.hybridEnabled = true;
                                }
                            } catch (Throwable t) {
                                // Any failure while deriving the hybrid values turns hybrid mode
                                // off instead of stopping the session start.
                                session.hybridEnabled = false;
                            }
                        }
                        // When hybrid mode is required but could not be enabled, the session is
                        // disabled with reason "nohybrid", and no master key, room key or hello is
                        // sent.
                        if (session.hybridRequired && !session.hybridEnabled) {
                            session.disableWithReason("nohybrid");
                        } else {
                            // A fresh 32-byte master key from session.random starts the session at
                            // epoch 1.
                            byte[] masterKey = new byte[32];
                            session.random.nextBytes(masterKey);
                            session.masterKey = masterKey;
                            session.epoch = 1;
                            // The key goes to the room before the hello signal is sent, and both
                            // happen before any per-peer exchange starts.
                            session.sendKeyToRoom();
                            session.sendSignal(session.buildHello());
                            // lastPingAt and capStartMillis get the same timestamp from one clock
                            // read.
                            session.lastPingAt = session.capStartMillis = System.currentTimeMillis();
                            // Peers that are ready but have not exchanged keys yet
                            ArrayList<TrackInfo> pendingPeers = new ArrayList<>();
                            // Peers are gathered into a separate list first, so the walk over
                            // session.peers has finished before startKeyExchange is called for any
                            // of them.
                            for (Object value : session.peers.values()) {
                                TrackInfo peer = (TrackInfo) value;
                                // A peer qualifies when hasData is set and its subtitle is still
                                // empty, meaning case 5 has not marked it yet.
                                if (peer.hasData && peer.subtitle.length() == 0) {
                                    pendingPeers.add(peer);
                                }
                            }
                            for (TrackInfo peer : pendingPeers) {
                                session.startKeyExchange(peer);
                            }
                            // State is recomputed once, after every pending exchange has been
                            // started.
                            session.recomputeState();
                        }
                    }
                    return;
                }
            case 7:
                {
                    String token = (String) this.second;
                    String body = (String) this.first;
                    E2eeCallSession session = (E2eeCallSession) this.third;
                    try {
                        // A POST of the JSON body to the report action, authorised with the token
                        // as a bearer value.
                        Request request = new Request.Builder()
                                .url("https://chat.example/ajax/api_call_e2ee.php?action=report")
                                .header("Authorization", "Bearer ".concat(token))
                                .post(RequestBody.Companion.create(body, MediaType.Companion.get("application/json")))
                                .build();
                        // execute() blocks the calling thread until the server answers, and the
                        // response is closed at once without its status or body being read. Any
                        // failure, including a network error, is caught and ignored, so the report
                        // is best effort.
                        session.httpClient.newCall(request).execute().close();
                    } catch (Throwable ignored) {
                    }
                    return;
                }
            case 10:
                {
                    ShareCardController controller = (ShareCardController) this.first;
                    Uri imageUri = (Uri) this.third;
                    UserProfile profile = (UserProfile) this.second;
                    // hasAvatar is reset before the lifecycle check, so it is cleared even when
                    // the screen has already gone.
                    controller.hasAvatar = false;
                    Activity activity = controller.activity;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        // A null imageUri skips sharing and falls through to the generic message
                        // below.
                        if (imageUri != null) {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/png");
                            intent.putExtra("android.intent.extra.STREAM", imageUri);
                            // Whether the profile is a minor decides below whether share text with
                            // a profile link is added.
                            boolean minor = profile.isMinorByBirthdate();
                            String username = profile.username;
                            // Share text with the profile link is attached only for a profile that
                            // is not a minor's (minors' cards carry no QR either). Otherwise only
                            // the image is sent.
                            if (!minor) {
                                String text;
                                // Your own profile gets a text with the link only. Another user's
                                // profile also names the person.
                                if (profile.isSelf) {
                                    text = activity.getString(2131960881,
                                            "https://chat.example/u/".concat(Uri.encode(username)));
                                } else {
                                    // The display name is trimmed, and a blank result falls back
                                    // to the username. Example: a display name of "  " with
                                    // username "kim" puts "kim" in the text.
                                    String displayName = StringsKt.trim(profile.displayName).toString();
                                    String shownName = StringUtils.isBlank(displayName) ? username : displayName;
                                    text = activity.getString(2131961002, shownName,
                                            "https://chat.example/u/".concat(Uri.encode(username)));
                                }
                                intent.putExtra("android.intent.extra.TEXT", text);
                            }
                            // The URI goes in as ClipData with the read-grant flag on the next
                            // line, so the app the user picks may read the content URI.
                            intent.setClipData(ClipData.newRawUri("", imageUri));
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                // On success the branch returns early. If the chooser cannot
                                // start, the exception is swallowed and the message below is shown
                                // instead.
                                activity.startActivity(Intent.createChooser(intent, activity.getString(2131960880)));
                                return;
                            } catch (Throwable ignored) {
                            }
                        }
                        // Reached for a null imageUri or when the chooser failed to start.
                        AppHelpers2.showMessage(activity, 2131960892, activity);
                    }
                    return;
                }
            case 11:
                {
                    ShareCardController controller = (ShareCardController) this.first;
                    UserProfile profile = (UserProfile) this.third;
                    String error = (String) this.second;
                    Activity activity = controller.activity;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        // A null profile means the load failed. The failure text is shown in place
                        // of the name and in an error banner.
                        if (profile == null) {
                            String message = activity.getString(2131960888);
                            // nameView and pillView may be null, and each is touched only when
                            // present.
                            TextView nameView = controller.nameView;
                            if (nameView != null) {
                                nameView.setText(message);
                                nameView.setVisibility(View.VISIBLE);
                            }
                            // With no error text given, the banner reuses the same failure string
                            // as the name view.
                            if (error == null) {
                                error = activity.getString(2131960888);
                            }
                            MessageBanner.showError(activity, error);
                            View pillView = controller.pillView;
                            if (pillView != null) {
                                pillView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On success the pill is hidden before the profile is bound.
                            View pillView = controller.pillView;
                            if (pillView != null) {
                                pillView.setVisibility(View.GONE);
                            }
                            controller.bindUser(profile);
                        }
                    }
                    return;
                }
            case 12:
                {
                    // Keys are Numbers, and each is matched against message ids through intValue.
                    Map reactionsById = (Map) this.first;
                    ChatActivity activity = (ChatActivity) this.third;
                    ArrayList messages = activity.messages;
                    List requestedIds = (List) this.second;
                    for (Map.Entry entry : (Set<Map.Entry>) reactionsById.entrySet()) {
                        int id = ((Number) entry.getKey()).intValue();
                        Map reactions = (Map) entry.getValue();
                        int index = -1;
                        // Linear search where the first match wins, so when ids repeat in the list
                        // only the first row is updated.
                        for (int j = 0; j < messages.size(); j++) {
                            if (((ChatMessage3) messages.get(j)).id == id) {
                                index = j;
                                break;
                            }
                        }
                        if (index >= 0) {
                            ChatMessage3 message = (ChatMessage3) messages.get(index);
                            // Clearing and then calling putAll replaces the whole reaction map
                            // rather than merging into it.
                            message.reactions.clear();
                            message.reactions.putAll(reactions);
                            RecyclerView.Adapter adapter = activity.adapter;
                            // An unset adapter throws the uninitialized-property exception instead
                            // of the update being skipped.
                            if (adapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            adapter.notifyItemChanged(index);
                        }
                    }
                    // Requested messages without reactions in the response lose their old ones
                    for (Number number : (List<Number>) requestedIds) {
                        // Example: requested ids 5 and 7 with a response holding only 5. Message 5
                        // was replaced above, and message 7 is handled here.
                        int id = number.intValue();
                        // containsKey is called with an Integer key, so the map's keys must be
                        // Integers for a returned id to count as present.
                        if (!reactionsById.containsKey(id)) {
                            int index = -1;
                            for (int j = 0; j < messages.size(); j++) {
                                if (((ChatMessage3) messages.get(j)).id == id) {
                                    index = j;
                                    break;
                                }
                            }
                            // Only messages that still show reactions are cleared and notified, so
                            // an unchanged row is not redrawn.
                            if (index >= 0 && !((ChatMessage3) messages.get(index)).reactions.isEmpty()) {
                                ((ChatMessage3) messages.get(index)).reactions.clear();
                                RecyclerView.Adapter adapter = activity.adapter;
                                if (adapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                adapter.notifyItemChanged(index);
                            }
                        }
                    }
                    return;
                }
            case 13:
                {
                    MessageThread contact = (MessageThread) this.first;
                    ChatActivity activity = (ChatActivity) this.third;
                    View aiButton = (ImageButton) this.second;
                    // A null contact does nothing at all.
                    if (contact != null) {
                        // The branch acts only when the contact's userId equals the activity's
                        // userId.
                        if (contact.userId == activity.userId) {
                            // ai_enabled defaults to true, so the button shows unless the
                            // preference is stored as false. This branch never hides it.
                            if (activity.getApplicationContext().getSharedPreferences("friendstime_ai_prefs", 0)
                                    .getBoolean("ai_enabled", true)) {
                                aiButton.setVisibility(View.VISIBLE);
                            }
                            // peerIsBot is set whatever the preference says.
                            activity.peerIsBot = true;
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                String message = activity.getString(2131963080);
                                // The banner stays for 6000 ms.
                                MessageBanner.showTimed(activity, message, null, 6000L, 4);
                            }
                        }
                    }
                    return;
                }
            case 14:
                {
                    Map reactions = (Map) this.first;
                    ChatActivity activity = (ChatActivity) this.third;
                    ChatMessage3 target = (ChatMessage3) this.second;
                    // A null reactions map is the failure signal, reported as a toast.
                    if (reactions != null) {
                        ArrayList messages = activity.messages;
                        int index = -1;
                        for (int j = 0; j < messages.size(); j++) {
                            if (((ChatMessage3) messages.get(j)).id == target.id) {
                                index = j;
                                break;
                            }
                        }
                        // If the message is no longer in the list, the result is dropped without
                        // any message.
                        if (index < 0) {
                            return;
                        }
                        ((ChatMessage3) messages.get(index)).reactions.clear();
                        ((ChatMessage3) messages.get(index)).reactions.putAll(reactions);
                        RecyclerView.Adapter adapter = activity.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.notifyItemChanged(index);
                        return;
                    }
                    AppHelpers2.showChatToast(activity, 2131952864, activity);
                    return;
                }
            case 15:
                {
                    ChatActivity activity = (ChatActivity) this.first;
                    SelectionState batch = (SelectionState) this.third;
                    List loaded = (List) this.second;
                    // polling is cleared first, even when the activity is gone or the batch is
                    // stale, so the flag never stays set after a result arrives.
                    activity.polling = false;
                    HashSet messageIds = activity.messageIds;
                    ArrayList messages = activity.messages;
                    if (!activity.isActivityGone()) {
                        SelectionState current = activity.cacheSource;
                        // This is a reference comparison. Loaded messages apply only while
                        // cacheSource is still the exact batch object this run was made for; a
                        // replaced or cleared batch discards the list.
                        if (current != null && current == batch && loaded != null) {
                            int oldSize = messages.size();
                            for (ChatMessage3 message : (List<ChatMessage3>) loaded) {
                                int id = message.id;
                                // Ids of zero or below are skipped, and messageIds.add returns
                                // false for a known id, so each id is appended at most once.
                                // Example: loaded ids 3, 3, 0, 4 with 3 already known append only
                                // 4.
                                if (id > 0 && messageIds.add(id)) {
                                    messages.add(message);
                                    // chatIdFallback keeps the highest id appended so far.
                                    if (message.id > activity.chatIdFallback) {
                                        activity.chatIdFallback = message.id;
                                    }
                                }
                            }
                            int added = messages.size() - oldSize;
                            if (added > 0) {
                                RecyclerView.Adapter adapter = activity.adapter;
                                if (adapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                // Only the appended tail is reported to the adapter, starting at
                                // the old size.
                                adapter.notifyItemRangeInserted(oldSize, added);
                                List<ChatMessage3> inserted = messages.subList(oldSize, messages.size());
                                // The ids of the newly inserted rows are gathered so their
                                // reactions can be loaded in one call.
                                ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(inserted, 10));
                                for (ChatMessage3 message : inserted) {
                                    ids.add(Integer.valueOf(message.id));
                                }
                                activity.loadReactions(ids);
                                activity.scheduleRefresh2();
                            }
                            SelectionState pendingBatch = activity.cacheSource;
                            // The batch is merged when the page came back short or the highest id
                            // reached the batch's limit. Example: 50 entries with chatIdFallback
                            // 120 and limit 200 keeps paging, while 30 entries or chatIdFallback
                            // 200 starts the merge. The size counts loaded entries before
                            // filtering.
                            if (pendingBatch != null
                                    && (loaded.size() < 50 || activity.chatIdFallback >= pendingBatch.limit)) {
                                SelectionState batchToMerge = activity.cacheSource;
                                if (batchToMerge != null) {
                                    HashSet editedIds = batchToMerge.loaded;
                                    // cacheSource is cleared and hasMore2 set to false before the
                                    // merge, so a later run for this batch fails the identity
                                    // check above.
                                    activity.cacheSource = null;
                                    activity.hasMore2 = false;
                                    int sizeBefore = messages.size();
                                    ArrayList items = batchToMerge.items;
                                    int itemCount = items.size();
                                    for (int j = 0; j < itemCount; j++) {
                                        ChatMessage3 message = (ChatMessage3) items.get(j);
                                        int id = message.id;
                                        // Only batch items newer than the highest id loaded so
                                        // far, and not already present, are appended.
                                        if (id > activity.chatIdFallback && messageIds.add(id)) {
                                            messages.add(message);
                                        }
                                    }
                                    // chatIdFallback is not raised inside the loop. Afterwards it
                                    // becomes the larger of its current value and the batch's
                                    // total.
                                    activity.chatIdFallback = Math.max(activity.chatIdFallback, batchToMerge.total);
                                    if (messages.size() > sizeBefore) {
                                        RecyclerView.Adapter adapter = activity.adapter;
                                        if (adapter == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                            throw null;
                                        }
                                        adapter.notifyItemRangeInserted(sizeBefore, messages.size() - sizeBefore);
                                    }
                                    // With no unread marker placed and a known user, the seen ids are
                                    // cleared and the visible rows are marked delivered and read.
                                    if (!activity.getUnreadMarkerPlaced() && activity.userId > 0) {
                                        activity.getSeenMessageIds().clear();
                                        activity.markVisibleMessagesRead();
                                    }
                                    // Each id in the batch's loaded set becomes an "edit"
                                    // MessageChangeKey with 0L, and they go to handleChatActions
                                    // together in one list.
                                    if (!editedIds.isEmpty()) {
                                        ArrayList events = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(editedIds, 10));
                                        Iterator iterator = editedIds.iterator();
                                        while (iterator.hasNext()) {
                                            int id = ((Number) iterator.next()).intValue();
                                            events.add(new MessageChangeKey(id, "edit", 0L));
                                        }
                                        activity.handleChatActions(events);
                                    }
                                    // The unread counter is reset and its display updated after
                                    // the merge.
                                    activity.unreadCount = 0;
                                    activity.updateUnreadCount();
                                    activity.scheduleRefresh2();
                                    // The list scrolls to the newest message only when autoScroll
                                    // is set.
                                    if (activity.autoScroll) {
                                        activity.scrollToLatest();
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            case 16:
                {
                    ChatActivity activity = (ChatActivity) this.first;
                    ChatMessage3 message = (ChatMessage3) this.third;
                    String error = (String) this.second;
                    // The label is picked by a case-sensitive search for "Anteil" in the error
                    // text. A null error counts as empty and takes the second string.
                    activity.cachedLabels.put(message.id,
                            StringsKt.contains(error != null ? error : "", "Anteil", false)
                                    ? activity.getString(2131952716)
                                    : activity.getString(2131952714));
                    ArrayList messages = activity.messages;
                    int index = -1;
                    for (int j = 0; j < messages.size(); j++) {
                        if (((ChatMessage3) messages.get(j)).id == message.id) {
                            index = j;
                            break;
                        }
                    }
                    // Only a message still in the list is redrawn, but the label is stored either
                    // way.
                    if (index >= 0) {
                        RecyclerView.Adapter adapter = activity.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.notifyItemChanged(index);
                    }
                    // decryptLocalMessages is called even when the message is not in the list.
                    activity.decryptLocalMessages(CollectionsKt.listOf(message));
                    return;
                }
            case 17:
                {
                    ChatActivity activity = (ChatActivity) this.first;
                    GroupCallStartResult call = (GroupCallStartResult) this.third;
                    String error = (String) this.second;
                    // callInProgress is cleared on both outcomes before anything else, so the flag
                    // does not stay set after a failed start.
                    activity.callInProgress = false;
                    if (call != null) {
                        String groupName = call.groupName;
                        Intent intent = new Intent(activity, LiveKitCallActivity.class);
                        intent.putExtra("room_id", call.roomId);
                        intent.putExtra("call_id", call.callId);
                        intent.putExtra("call_type", call.callType);
                        // Group calls pass the group name both as peer_name and as group_name.
                        intent.putExtra("peer_name", groupName);
                        intent.putExtra("group_id", call.groupId);
                        intent.putExtra("group_name", groupName);
                        intent.putExtra("is_caller", true);
                        activity.startActivity(intent);
                        // The banner names how many people were invited.
                        String message = activity.getString(2131952688, Integer.valueOf(call.invited));
                        MessageBanner.showTimed(activity, message, null, 0L, 12);
                    } else {
                        if (error == null) {
                            error = activity.getString(2131952690);
                        }
                        MessageBanner.showError(activity, error);
                    }
                    return;
                }
            case 18:
                {
                    ChatActivity activity = (ChatActivity) this.first;
                    CallInitResult call = (CallInitResult) this.third;
                    String error = (String) this.second;
                    activity.callInProgress = false;
                    if (call != null) {
                        Intent intent = new Intent(activity, LiveKitCallActivity.class);
                        intent.putExtra("room_id", call.roomId);
                        intent.putExtra("call_id", call.callId);
                        intent.putExtra("call_type", call.callType);
                        intent.putExtra("peer_name", activity.peerName);
                        intent.putExtra("peer_avatar", activity.chatTitle);
                        // Starts the call screen as the caller, with the room and call ids
                        // returned by the server.
                        intent.putExtra("is_caller", true);
                        activity.startActivity(intent);
                    } else {
                        // Without error text, a generic call-failure string is shown.
                        if (error == null) {
                            error = activity.getString(2131952689);
                        }
                        MessageBanner.showError(activity, error);
                    }
                    return;
                }
            case 19:
                {
                    ChatActivity activity = (ChatActivity) this.first;
                    Iterable loaded = (List) this.third;
                    ActionCallback onDone = (ActionCallback) this.second;
                    // When the activity is gone, no message is cached and onDone is not invoked.
                    if (!activity.isActivityGone()) {
                        if (loaded != null) {
                            for (ChatMessage3 message : (Iterable<ChatMessage3>) loaded) {
                                // Every loaded message is cached by id, encrypted or not.
                                activity.messageCache.put(message.id, message);
                                // Only messages flagged encrypted, or whose cipherVersion is
                                // "v2-pqxdh", are decrypted. All others stay in the cache as
                                // loaded.
                                if (!message.encrypted && !Intrinsics.areEqual(message.cipherVersion, "v2-pqxdh")) {
                                    continue;
                                }
                                activity.decryptMessage(message);
                            }
                        }
                        // onDone runs even when loaded is null, so the caller is told the step
                        // finished.
                        onDone.invoke();
                    }
                    return;
                }
            case 20:
                {
                    ChatActivity activity = (ChatActivity) this.first;
                    File file = (File) this.third;
                    String url = (String) this.second;
                    // If the activity is gone, the downloaded file is deleted because nothing will
                    // send it.
                    if (activity.isActivityGone()) {
                        if (file != null) {
                            file.delete();
                        }
                    } else if (file == null) {
                        // A null file means the download failed, and the error is shown with "?"
                        // as its argument.
                        String message = activity.getString(2131952793, "?");
                        MessageBanner.showError(activity, message);
                    } else {
                        // The name is the text after the last '/' (the whole URL if there is
                        // none), cut at '?', and kept to its first 60 characters. Example:
                        // "a/b/cat.gif?x=1" gives "cat.gif". A blank result becomes "gif.gif".
                        String fileName = StringsKt.take(StringUtils.substringBefore(StringsKt.substringAfterLast(url, '/', url), '?'), 60);
                        // The file is sent as an image attachment with the MIME type image/gif.
                        activity.sendAttachment(file, "image", StringUtils.isBlank(fileName) ? "gif.gif" : fileName,
                                "image/gif", false, "");
                    }
                    return;
                }
            case 21:
                {
                    File file = (File) this.first;
                    ChatActivity activity = (ChatActivity) this.third;
                    ImageView thumbnail = (ImageView) this.second;
                    // The bitmap stays null if any step of the frame grab fails.
                    Bitmap bitmap = null;
                    // The labeled block lets the outer catch leave early, which skips the second
                    // release on the failure path.
                    extractFrame: {
                        MediaMetadataRetriever retriever;
                        try {
                            retriever = new MediaMetadataRetriever();
                            try {
                                // If setDataSource or getFrameAtTime throws, the retriever is
                                // released and the error rethrown to the outer catch, which breaks
                                // out of the block.
                                retriever.setDataSource(file.getAbsolutePath());
                                // Asks for a frame at time 0. MediaMetadataRetriever returns null
                                // when no frame can be taken, and in that case nothing is posted.
                                bitmap = retriever.getFrameAtTime(0L);
                            } catch (Throwable t) {
                                try {
                                    retriever.release();
                                } catch (Throwable ignored) {
                                }
                                throw t;
                            }
                        } catch (Throwable t) {
                            break extractFrame;
                        }
                        try {
                            // Release on the success path, with its own errors ignored.
                            retriever.release();
                        } catch (Throwable ignored) {
                        }
                    }
                    if (bitmap != null) {
                        // The constructor's (first, third, second) order puts activity in first,
                        // thumbnail in third and bitmap in second, which matches what case 23
                        // casts.
                        activity.mainHandler.post(new ChatTypersRunnable(activity, thumbnail, bitmap, 23));
                    }
                    return;
                }
            case 22:
                {
                    ChatActivity activity = (ChatActivity) this.first;
                    Map translated = (Map) this.third;
                    LinkedHashMap sourceTexts = (LinkedHashMap) this.second;
                    boolean gone = activity.isActivityGone();
                    ArrayList messages = activity.messages;
                    LinkedHashMap translations = activity.cachedLabels;
                    if (!gone) {
                        for (Map.Entry entry : (Set<Map.Entry>) translated.entrySet()) {
                            int id = ((Number) entry.getKey()).intValue();
                            String text = (String) entry.getValue();
                            // The stored translation for this id, or null when there is none yet.
                            String existing = (String) translations.get(id);
                            // Only an error placeholder may be overwritten
                            if (existing != null && !((Set) activity.ignoredNames.getValue()).contains(existing)) {
                                continue;
                            }
                            int index = -1;
                            for (int j = 0; j < messages.size(); j++) {
                                if (((ChatMessage3) messages.get(j)).id == id) {
                                    index = j;
                                    break;
                                }
                            }
                            // The source-text check applies only to messages still in the list.
                            if (index >= 0) {
                                String messageText = ((ChatMessage3) messages.get(index)).msg;
                                if (messageText == null) {
                                    messageText = "";
                                }
                                // Skip translations of text that has changed since the request
                                if (!messageText.equals(sourceTexts.get(id))) {
                                    continue;
                                }
                            }
                            // A translation for an id that is no longer in the list is still
                            // stored, without the source-text check.
                            translations.put(id, text);
                            if (index >= 0) {
                                RecyclerView.Adapter adapter = activity.adapter;
                                if (adapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                adapter.notifyItemChanged(index);
                            }
                        }
                        // The refresh is scheduled after the loop even when nothing was stored.
                        activity.scheduleRefresh2();
                    }
                    return;
                }
            case 23:
                {
                    ChatActivity activity = (ChatActivity) this.first;
                    ImageView view = (ImageView) this.third;
                    Bitmap bitmap = (Bitmap) this.second;
                    // The bitmap is set only while the activity is still alive.
                    if (!activity.isActivityGone()) {
                        view.setImageBitmap(bitmap);
                    }
                    return;
                }
            case 24:
                {
                    Iterable contacts = (List) this.first;
                    ChatActivity activity = (ChatActivity) this.third;
                    String payload = (String) this.second;
                    // A null list is walked as empty so filtering can run, and the load error is
                    // still reported below.
                    Iterable source = contacts == null ? EmptyItems.INSTANCE : contacts;
                    ArrayList targets = new ArrayList<>();
                    for (Object item : source) {
                        MessageThread target = (MessageThread) item;
                        // Entries with neither a positive group id nor a positive user id are
                        // dropped.
                        if (target.groupId <= 0 && target.userId <= 0) {
                            continue;
                        }
                        targets.add(item);
                    }
                    if (contacts == null) {
                        AppHelpers2.showChatToast(activity, 2131952788, activity);
                    } else if (targets.isEmpty()) {
                        AppHelpers2.showLongChatMessage(activity, 2131952787, activity);
                    } else {
                        TaggedHolder dialog = DialogFactory.createDialog(activity, activity.getString(2131952791), null, true);
                        int count = targets.size();
                        for (int j = 0; j < count; j++) {
                            MessageThread target = (MessageThread) targets.get(j);
                            // An entry counts as a group when groupId is positive, even if userId
                            // is also set.
                            boolean isGroup = target.groupId > 0;
                            String title = target.displayName;
                            // Title fallbacks: a group with a blank name gets a default group
                            // string. A user falls back from display name to username, then to a
                            // default user string.
                            if (isGroup) {
                                if (StringUtils.isBlank(title)) {
                                    title = activity.getString(2131952764);
                                }
                            } else if (StringUtils.isBlank(title)) {
                                title = target.username;
                                if (StringUtils.isBlank(title)) {
                                    title = activity.getString(2131952763);
                                }
                            }
                            // The icon depends on whether the entry is a group. Each row's click
                            // runs a DeferredAction2 with opcode 16 that carries the payload, the
                            // activity and that target.
                            TaggedHolder.addItem(dialog, isGroup ? 2131231299 : 2131231240, title, false, null, null,
                                    new DeferredAction2(16, payload, activity, target), 28);
                        }
                        dialog.show();
                    }
                    return;
                }
            case 25:
                {
                    View button = (ImageButton) this.first;
                    JSONObject response = (JSONObject) this.third;
                    ChatActivity activity = (ChatActivity) this.second;
                    // The button is enabled and made fully opaque again before the response is
                    // read, so it works after success and failure alike.
                    button.setEnabled(true);
                    button.setAlpha(1.0F);
                    // org.json's optBoolean gives false when "success" is missing, so a response
                    // without it is shown as a warning.
                    if (!response.optBoolean("success")) {
                        // The server's message is used when present, otherwise a default string.
                        String message = response.optString("message", activity.getString(2131952894));
                        MessageBanner.showWarning(activity, message);
                    } else {
                        // A missing suggestions array is treated as empty.
                        JSONArray suggestions = response.optJSONArray("suggestions");
                        if (suggestions == null) {
                            suggestions = new JSONArray();
                        }
                        if (suggestions.length() == 0) {
                            AppHelpers2.showLongChatMessage(activity, 2131952892, activity);
                        } else {
                            int length = suggestions.length();
                            ArrayList<String> texts = new ArrayList<>(length);
                            for (int j = 0; j < length; j++) {
                                texts.add(suggestions.optString(j));
                            }
                            // Both the panel and the chip group must be found. Otherwise the
                            // suggestions are dropped without any message.
                            View panel = activity.findViewById(2131362400);
                            if (panel != null) {
                                ViewGroup chips = (ChipGroup) activity.findViewById(2131362399);
                                if (chips != null) {
                                    // Old chips are removed so the new suggestions replace them
                                    // instead of adding to them.
                                    chips.removeAllViews();
                                    for (String text : texts) {
                                        Chip chip = new Chip(activity, null);
                                        // Each chip shows a sparkle sign in front of the
                                        // suggestion text.
                                        chip.setText("\u2728 " + text);
                                        chip.setClickable(true);
                                        chip.setCheckable(false);
                                        // The click listener gets the suggestion text and the
                                        // panel.
                                        chip.setOnClickListener(new ActionClickListener4(activity, text, panel, 15));
                                        chips.addView(chip);
                                    }
                                    panel.setVisibility(View.VISIBLE);
                                    // A delayed action on the panel is posted to run 30000 ms, or
                                    // 30 seconds, after it is shown.
                                    activity.mainHandler.postDelayed(new AnimationEndAction(panel, 4), 30000L);
                                }
                            }
                        }
                    }
                    return;
                }
            case 26:
                {
                    ChatActivity activity = (ChatActivity) this.first;
                    ArrayList names = (ArrayList) this.third;
                    String state = (String) this.second;
                    if (!activity.isActivityGone()) {
                        // An empty list of names dismisses the indicator.
                        if (names.isEmpty()) {
                            activity.dismissPreview();
                        } else {
                            // Example: state "recording" with one name gives the recording text.
                            // The same state with two names gives the two-name typing text. Three
                            // or more names give the generic string.
                            boolean recording = state.equals("recording") && names.size() == 1;
                            String text;
                            if (recording) {
                                text = activity.getString(2131954747, names.get(0));
                            } else if (names.size() == 1) {
                                text = activity.getString(2131954746, names.get(0));
                            } else if (names.size() == 2) {
                                text = activity.getString(2131954748, names.get(0), names.get(1));
                            } else {
                                text = activity.getString(2131954745);
                            }
                            // "recording" is passed only in the single-recorder case, and all
                            // other cases report "typing".
                            activity.updateRecordingState(recording ? "recording" : "typing", text);
                        }
                    }
                    return;
                }
            case 27:
                {
                    AvatarLoader loader = (AvatarLoader) this.first;
                    String url = (String) this.second;
                    Bitmap bitmap = (Bitmap) this.third;
                    // The pending view is removed whether or not the load worked, so a failed load
                    // leaves no stale entry.
                    ShapeableImageView view = (ShapeableImageView) loader.pendingViews.remove(url);
                    if (bitmap != null) {
                        // Only bitmaps that loaded are cached, so a failed URL is tried again next
                        // time.
                        loader.bitmapCache.put(url, bitmap);
                        // The image is set only if the view is still tagged with this URL, so a
                        // view rebound to another URL keeps its image.
                        if (view != null && Intrinsics.areEqual(view.getTag(), url)) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                    return;
                }
            case 28:
                {
                    JSONObject keys = (JSONObject) this.first;
                    JSONArray participants = (JSONArray) this.third;
                    MomentsApi uploader = (MomentsApi) this.second;
                    List wraps = null;
                    try {
                        // Any exception while building the wraps leaves wraps null, and nothing is
                        // sent.
                        wraps = MomentE2EE.buildWrapsForParticipants(keys, participants);
                    } catch (Throwable ignored) {
                    }
                    if (wraps != null) {
                        // The wraps are sent as a "rewrap" action.
                        uploader.sendAction("rewrap", wraps, new CallbackDispatcher11(0));
                    }
                    return;
                }
            default:
                {
                    CloseFriendsActivity activity = (CloseFriendsActivity) this.first;
                    Iterable friends = (List) this.third;
                    List members = (List) this.second;
                    boolean finishing = activity.isFinishing();
                    Set selectedIds = activity.selectedIds;
                    List<FriendRow> items = activity.friends;
                    if (!finishing && !activity.isDestroyed()) {
                        // A null friends list means the load failed.
                        if (friends == null) {
                            View loadingView = activity.footerView;
                            RecyclerView recycler = activity.recycler;
                            if (recycler == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                throw null;
                            }
                            // The footer is attached with false in both the failure and the
                            // success path.
                            DialogFactory.attachFooter(loadingView, recycler, false);
                            // With no rows yet, the empty state is shown. When rows are already
                            // listed they are kept and an error banner appears instead.
                            if (items.isEmpty()) {
                                activity.updateEmptyState(true);
                            } else {
                                String message = activity.getString(2131952627);
                                MessageBanner.showError(activity, message);
                            }
                        } else {
                            // selectedIds is rebuilt from scratch so it holds exactly the ids of
                            // the returned friends.
                            selectedIds.clear();
                            for (FriendEntry friend : (Iterable<FriendEntry>) friends) {
                                selectedIds.add(friend.id);
                            }
                            View loadingView = activity.footerView;
                            RecyclerView recycler = activity.recycler;
                            if (recycler == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                throw null;
                            }
                            DialogFactory.attachFooter(loadingView, recycler, false);
                            // wasEmpty is read before clearing and decides below whether the
                            // first-fill animation runs.
                            boolean wasEmpty = items.isEmpty();
                            items.clear();
                            List candidates = members == null ? EmptyItems.INSTANCE : members;
                            // Friends come first and are flagged true.
                            for (FriendEntry friend : (Iterable<FriendEntry>) friends) {
                                items.add(new FriendRow(friend.id, friend.username, friend.firstname, friend.lastname,
                                        friend.profilePic, true));
                            }
                            // Then come members not already among the friends, flagged false, with
                            // displayName in the first-name field and an empty last name. Example:
                            // friends 1 and 2 with members 2 and 3 give rows 1, 2 and then 3.
                            for (FriendItem member : (List<FriendItem>) candidates) {
                                if (!selectedIds.contains(member.id)) {
                                    items.add(new FriendRow(member.id, member.username, member.displayName, "",
                                            member.profilePic, false));
                                }
                            }
                            RecyclerView.Adapter adapter = activity.adapter;
                            if (adapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            // The list was rebuilt, so the whole data set is reported changed.
                            adapter.notifyDataSetChanged();
                            // The layout animation plays only when the list goes from empty to
                            // filled.
                            if (wasEmpty && !items.isEmpty()) {
                                RecyclerView list = activity.recycler;
                                if (list == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                    throw null;
                                }
                                Context context = list.getContext();
                                boolean animationsDisabled = false;
                                // If the animation setting cannot be read, animations count as
                                // enabled.
                                try {
                                    animationsDisabled = StreamGridBuilder.isAnimationDisabled(context);
                                } catch (Throwable ignored) {
                                }
                                if (!animationsDisabled) {
                                    // Errors while loading or scheduling the animation are
                                    // ignored, and the list shows without it.
                                    try {
                                        list.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(list.getContext(),
                                                2130772004));
                                        list.scheduleLayoutAnimation();
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }
                            // The empty state is passed true whenever members is null, even when
                            // friend rows were listed.
                            activity.updateEmptyState(members == null);
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Takes the slots in (first, third, second) order followed by the opcode. Case 21 uses this
     * constructor to post case 23.
     */
    public ChatTypersRunnable(Object first, Object third, Object second, int opcode) {
        this.opcode = opcode;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * Takes the opcode first, then a String for the second slot, then first and third.
     */
    public ChatTypersRunnable(int opcode, String second, Object first, Object third) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
