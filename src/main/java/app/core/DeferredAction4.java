/*
 * Runs one of several deferred UI jobs chosen by mode, carrying up to seven untyped argument slots
 * plus an int position that run() casts back to the types its mode expects. Mode 0 refreshes a
 * chat member picker from a fetched list. Mode 1 finishes a game-card action by retrying a send or
 * showing an error, then refreshing the card. Mode 2 loads team candidates, and any other mode
 * pauses a story and opens an options dialog. The constructor used fixes which object sits in
 * which slot, so the mode and the slot contents must match or run() fails with a
 * ClassCastException.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import ft.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance is meant to be posted or run once; all state is final, so running it twice repeats
 * the same job with the same arguments.
 */
public final class DeferredAction4 implements Runnable {
    /**
     * Selects the branch in run(): 0, 1 and 2 have their own cases, and every other value,
     * including the 3 set by the stories constructor, falls to the default branch.
     */
    public final int mode;
    public final Object first;
    /**
     * Used differently per mode: mode 0 passes it to refreshAdapterExcluding, mode 1 compares it
     * with the state's peerId and the frame's tag, and modes 2 and 3 forward it unchanged.
     */
    public final int position;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    /**
     * Mode 1 constructor: the parameters fill first through seventh in the order given, with
     * position kept apart in its own int field.
     */
    public DeferredAction4(AdState selectionState, int position, FrameLayout frameLayout, String retryText, MarkerInterface5 retryChat, Activity activity, String messageKey, String messageArg) {
        this.mode = 1;
        this.first = selectionState;
        this.position = position;
        this.second = frameLayout;
        this.third = retryText;
        this.fourth = retryChat;
        this.fifth = activity;
        this.sixth = messageKey;
        this.seventh = messageArg;
    }

    @Override
    public final void run() {
        // All fields are copied to locals before the switch so that each case only needs to cast
        // its own slots.
        int mode = this.mode;
        int position = this.position;
        Object seventhArg = this.seventh;
        Object sixthArg = this.sixth;
        Object fifthArg = this.fifth;
        Object fourthArg = this.fourth;
        Object thirdArg = this.third;
        Object secondArg = this.second;
        Object firstArg = this.first;
        switch (mode) {
            case 0:
                ChatActivity chatActivity = (ChatActivity) firstArg;
                List list = (List) secondArg;
                ArrayList arrayList = (ArrayList) thirdArg;
                ArrayList arrayList2 = (ArrayList) fourthArg;
                MemberPickerAdapter3 memberPickerAdapter3 = (MemberPickerAdapter3) fifthArg;
                TextView textView = (TextView) sixthArg;
                RecyclerView recyclerView = (RecyclerView) seventhArg;
                int none = ChatActivity.NONE;
                // Nothing touches the picker views once the activity is gone, so a late result is
                // simply dropped.
                if (chatActivity.isActivityGone()) {
                    return;
                }
                // On a null list the picker is emptied (an empty source) and the empty state
                // always shows a message.
                if (list == null) {
                    ChatActivity.refreshAdapterExcluding(arrayList2, memberPickerAdapter3, position, java.util.Collections.emptyList());
                    ChatActivity.showEmptyState(textView, recyclerView, chatActivity.getString(2131952701));
                    return;
                }
                // arrayList is replaced with the fetched list before the adapter refresh. The
                // empty-state text is then chosen from arrayList2, which is what the adapter
                // shows, and a null message is passed when it still has entries.
                arrayList.clear();
                arrayList.addAll(list);
                ChatActivity.refreshAdapterExcluding(arrayList2, memberPickerAdapter3, position, list);
                ChatActivity.showEmptyState(textView, recyclerView, arrayList2.isEmpty() ? chatActivity.getString(2131952700) : null);
                return;
            case 1:
                AdState selectionState = (AdState) firstArg;
                FrameLayout frameLayout = (FrameLayout) secondArg;
                String retryText = (String) thirdArg;
                MarkerInterface5 retryChat = (MarkerInterface5) fourthArg;
                Activity activity = (Activity) fifthArg;
                String messageKey = (String) sixthArg;
                String messageArg = (String) seventhArg;
                Handler handler = GameCardRenderer.mainHandler;
                try {
                    // The card still belongs to this request only when both peerId and the frame's
                    // tag equal position. For example, with position 7, peerId 7 and tag 7,
                    // matches is true; if the view was reused and now has tag 9, matches is false,
                    // so the flag stays set and the card is not refreshed.
                    boolean matches = selectionState.peerId == position && Intrinsics.areEqual(frameLayout.getTag(), position);
                    if (matches) {
                        // The action flag is cleared before the destroyed check, so even a destroyed
                        // state no longer looks busy.
                        selectionState.actionInProgress = false;
                    }
                    if (GameCardRenderer.isDestroyed(selectionState)) {
                        return;
                    }
                    // A non-null retryText selects the retry path; otherwise the error path shows
                    // a banner built from messageKey and messageArg.
                    if (retryText != null) {
                        try {
                            ChatActivity chatActivity2 = (ChatActivity) retryChat;
                            if (!chatActivity2.isFinishing() && !chatActivity2.isDestroyed()) {
                                // The retry is sent first, then a ChatActionRunnable with code 20
                                // is posted 1500 ms later on the chat's handler. Failures here are
                                // swallowed so the card refresh below still runs.
                                chatActivity2.retrySend(0, retryText);
                                chatActivity2.mainHandler.postDelayed(new ChatActionRunnable(chatActivity2, 20), 1500L);
                            }
                        } catch (Throwable ignored) {
                        }
                        // The retry path only fetches fresh game info, while the error path below
                        // also re-renders the card.
                        if (matches) {
                            GameCardRenderer.fetchGameInfo(frameLayout, selectionState);
                            return;
                        }
                        return;
                    }
                    LazyValue lazyValue = GameMessages.texts;
                    MessageBanner.showError(activity, GameMessages.errorText(activity, messageKey, messageArg));
                    if (matches) {
                        GameCardRenderer.fetchGameInfo(frameLayout, selectionState);
                        GameCardRenderer.renderCard(frameLayout, selectionState);
                        return;
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 2:
                String teamKey = (String) firstArg;
                SerializableInt serializableInt = (SerializableInt) secondArg;
                LinearLayout linearLayout = (LinearLayout) thirdArg;
                Activity activity2 = (Activity) fourthArg;
                PagesClient pagesClient = (PagesClient) fifthArg;
                TaggedHolder taggedHolder = (TaggedHolder) sixthArg;
                ShowDialogAction2 showDialogAction2 = (ShowDialogAction2) seventhArg;
                // Mode 2 delegates entirely; teamKey comes from the first slot but is passed as
                // the last argument.
                ViewBuilders.loadTeamCandidates(serializableInt, linearLayout, activity2, pagesClient, this.position, taggedHolder, showDialogAction2, teamKey);
                return;
            default:
                StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity) firstArg;
                BaseMessageState baseMessageState = (BaseMessageState) secondArg;
                EditText editText = (EditText) thirdArg;
                MessageApi messageApi = (MessageApi) fourthArg;
                String key = (String) fifthArg;
                ReplyOptions replyOptions = (ReplyOptions) sixthArg;
                KeyCallback keyCallback = (KeyCallback) seventhArg;
                int viewerMode = StoriesViewerActivity.viewerMode;
                // locked is reset when the activity is closing, so a later attempt isn't
                // blocked.
                if (storiesViewerActivity.isFinishing() || storiesViewerActivity.isDestroyed()) {
                    storiesViewerActivity.locked = false;
                    return;
                }
                // The second slot must be a ClearTextStatus. Status 0 picks one message; any other
                // status picks between two messages by deviceReady.
                ClearTextStatus clearTextStatus = (ClearTextStatus) baseMessageState;
                String string = clearTextStatus.status == 0 ? storiesViewerActivity.getString(2131963373) : !clearTextStatus.deviceReady ? storiesViewerActivity.getString(2131962692) : storiesViewerActivity.getString(2131962691);
                string.getClass();
                // The story is paused before the dialog opens so it does not advance behind it.
                storiesViewerActivity.pauseStory();
                // The same callback instance is shared by the dialog's first action and the
                // ClickAction3 (the unlock-and-send action).
                LinkCallback linkCallback = new LinkCallback(editText, storiesViewerActivity, 22);
                String string2 = storiesViewerActivity.getString(2131962690);
                string2.getClass();
                String message = HashUtils.concat(string, "\n\n", storiesViewerActivity.getString(2131962689));
                String string3 = storiesViewerActivity.getString(2131959697);
                string3.getClass();
                DialogHelper.showOptionsDialog(storiesViewerActivity, string2, message, string3, storiesViewerActivity.getString(2131959635), "🔓", false, false, new LinkCallback(linkCallback, storiesViewerActivity, 23), new ClickAction3(linkCallback, messageApi, this.position, key, replyOptions, baseMessageState, keyCallback), 64);
                return;
        }
    }

    /**
     * Generic constructor: position sits between the fifth and sixth object parameters, and mode
     * comes last, so callers must keep this exact order.
     */
    public DeferredAction4(Object first, Object second, Object third, Object fourth, Object fifth, int position, Object sixth, Object seventh, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.position = position;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    /**
     * Stories constructor: it stores mode 3, which run() handles in its default branch, and puts
     * key in the fifth slot after position.
     */
    public DeferredAction4(StoriesViewerActivity storiesViewerActivity, BaseMessageState baseMessageState, EditText editText, MessageApi messageApi, int position, String key, ReplyOptions replyOptions, KeyCallback keyCallback) {
        this.mode = 3;
        this.first = storiesViewerActivity;
        this.second = baseMessageState;
        this.third = editText;
        this.fourth = messageApi;
        this.position = position;
        this.fifth = key;
        this.sixth = replyOptions;
        this.seventh = keyCallback;
    }
}
