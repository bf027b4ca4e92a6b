/*
 * Turns the results of chat-screen callbacks into actions on one ChatActivity, with caseId picking
 * which body invoke runs on its two arguments. Most cases only unpack the arguments and post a
 * task to the activity's mainHandler, so the real work runs later on that handler rather than
 * inside invoke. Other cases act at once: they update the adapter's search highlight, open a
 * member color dialog, request a link preview, open a one-to-one chat, queue an encrypted media
 * download, or refresh end-to-end key state. Every case returns UnitValue.INSTANCE. Several cases
 * read lateinit-style activity fields that throw if they have not been set yet.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.GroupE2EE;
import ft.CachedMediaFile;
import kotlin.collections.CollectionsKt;

public final class ChatActivityCallback implements ResultCallback4 {
    // Selects which callback body invoke() runs.
    public final int caseId;
    /**
     * The activity every case reads from and acts on; it is also passed to each task the cases
     * post.
     */
    public final ChatActivity activity;

    /**
     * caseId is fixed at construction, so one instance always runs the same body.
     */
    public ChatActivityCallback(ChatActivity chatActivity, int i) {
        this.caseId = i;
        this.activity = chatActivity;
    }

    @Override // app.core.ResultCallback4
    public final Object invoke(Object obj, Object obj2) {
        // Each case casts obj and obj2 to the types its caller supplies, so an instance built with
        // a caseId that does not match the caller fails with ClassCastException; any caseId
        // outside 0 to 12 runs the default body.
        switch (this.caseId) {
            case 0: {
                ChatActivity activity = this.activity;
                ChatGroupDetail group = (ChatGroupDetail) obj;
                String error = (String) obj2;
                // The error string is not read; a null group is the only failure this case acts
                // on, and then nothing is posted.
                if (group != null) {
                    activity.mainHandler.post(new TaskRunnable4(activity, group, 11));
                } else {
                    int none = ChatActivity.NONE;
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                ChatActivity activity = this.activity;
                GroupCallStartResult result = (GroupCallStartResult) obj;
                String resultOrError = (String) obj2;
                // Both the result and the string go to ChatTypersRunnable unchecked, so a null
                // result reaches that task as is.
                activity.mainHandler.post(new ChatTypersRunnable(activity, result, resultOrError, 17));
                return UnitValue.INSTANCE;
            }
            case 2: {
                ChatActivity activity = this.activity;
                CallInitResult result = (CallInitResult) obj;
                String error = (String) obj2;
                activity.mainHandler.post(new ChatTypersRunnable(activity, result, error, 18));
                return UnitValue.INSTANCE;
            }
            case 3: {
                ChatActivity activity = this.activity;
                String q = (String) obj;
                int highlight = ((Integer) obj2).intValue();
                ChatAdapter chatAdapter = activity.adapter;
                if (chatAdapter == null) {
                    // throwUninitializedPropertyAccessException always throws, so the throw null
                    // after it never runs; reaching here means adapter was read before being set.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                chatAdapter.searchQuery = q;
                chatAdapter.highlightIndex = highlight;
                // Rebinding every row from 0 to messages.size() lets each item redraw against the
                // new searchQuery and highlightIndex, since any row may gain or lose a match.
                chatAdapter.notifyItemRangeChanged(0, activity.messages.size());
                return UnitValue.INSTANCE;
            }
            case 4: {
                ChatActivity activity = this.activity;
                CallInfo info = (CallInfo) obj;
                String error = (String) obj2;
                activity.mainHandler.post(new TaskRunnable4(info, activity, 12));
                return UnitValue.INSTANCE;
            }
            case 5: {
                ChatActivity activity = this.activity;
                GroupE2EE.Zustand zustand = (GroupE2EE.Zustand) obj;
                String error = (String) obj2;
                // The state is stored before ChatActionRunnable 18 is posted, so the posted task sees
                // the new state when it runs.
                if (zustand != null) {
                    activity.e2eeState = zustand;
                    activity.mainHandler.post(new ChatActionRunnable(activity, 18));
                } else {
                    int none = ChatActivity.NONE;
                }
                return UnitValue.INSTANCE;
            }
            case 6: {
                ChatActivity activity = this.activity;
                boolean flag = ((Boolean) obj).booleanValue();
                String text = (String) obj2;
                activity.mainHandler.post(new ChatRunnable2(flag, activity, text, 0));
                return UnitValue.INSTANCE;
            }
            case 7: {
                ChatActivity activity = this.activity;
                ChatMessage3 message = (ChatMessage3) obj;
                String emoji = (String) obj2;
                int none = ChatActivity.NONE;
                // Applies the reaction directly on the calling thread, unlike the cases that post
                // to mainHandler.
                activity.setReaction(message, emoji);
                return UnitValue.INSTANCE;
            }
            case 8: {
                ChatActivity activity = this.activity;
                int userId = ((Integer) obj).intValue();
                String name = (String) obj2;
                int none = ChatActivity.NONE;
                // Only a group chat with a positive member id opens the dialog; otherwise the call
                // does nothing.
                if (activity.groupId > 0 && userId > 0) {
                    app.ui.AlertDialogHost dialog = new app.ui.AlertDialogHost(activity, 2132017950);
                    LinearLayout linearLayout = new LinearLayout(activity);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    float paddingDp = 16;
                    // Converts 16dp to pixels using screen density and truncates the result: at
                    // density 2.625 this gives 42 px, and at 2.0 it gives 32 px.
                    int padding = (int) (linearLayout.getResources().getDisplayMetrics().density * paddingDp);
                    linearLayout.setPadding(padding, padding, padding, padding);
                    TextView textView = new TextView(activity);
                    textView.setText(activity.getString(2131952796, name));
                    TextViewCompat.setTextAppearance(textView, 2132017826);
                    Context context = textView.getContext();
                    textView.setTextColor(ContextCompat.getColor(context, 2131099697));
                    float titleBottomDp = 8;
                    textView.setPadding(0, 0, 0, (int) (textView.getResources().getDisplayMetrics().density * titleBottomDp));
                    linearLayout.addView(textView);
                    TextView textView2 = new TextView(activity);
                    textView2.setText(activity.getString(2131952795));
                    TextViewCompat.setTextAppearance(textView2, 2132017820);
                    Context context2 = textView2.getContext();
                    textView2.setTextColor(ContextCompat.getColor(context2, 2131099698));
                    float hintBottomDp = 12;
                    textView2.setPadding(0, 0, 0, (int) (textView2.getResources().getDisplayMetrics().density * hintBottomDp));
                    linearLayout.addView(textView2);
                    LinearLayout linearLayout2 = new LinearLayout(activity);
                    linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout2.setHorizontalScrollBarEnabled(false);
                    // Each Pair2 pairs a color label with a value from AppUtils4.colorRes, ten
                    // entries in all; the first entry carries 0, the same value used below when no
                    // color is stored.
                    List colors = CollectionsKt.listOf(new Pair2(activity.getString(2131952766), 0), new Pair2(activity.getString(2131952773), AppUtils4.colorRes(2131099995)), new Pair2(activity.getString(2131952765), AppUtils4.colorRes(2131099933)), new Pair2(activity.getString(2131952770), AppUtils4.colorRes(2131099947)), new Pair2(activity.getString(2131952771), AppUtils4.colorRes(2131099970)), new Pair2(activity.getString(2131952772), AppUtils4.colorRes(2131100026)), new Pair2(activity.getString(2131952775), AppUtils4.colorRes(2131099891)), new Pair2(activity.getString(2131952768), AppUtils4.colorRes(2131100032)), new Pair2(activity.getString(2131952769), AppUtils4.colorRes(2131099946)), new Pair2(activity.getString(2131952774), AppUtils4.colorRes(2131099943)));
                    ChatPersonalization personalization = activity.personalization;
                    if (personalization == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("personalization");
                        throw null;
                    }
                    int groupId = activity.groupId;
                    // Reads the member's stored color under colorKey(groupId, userId) and falls
                    // back to 0, so a member with no stored color matches the first entry's value.
                    int selectedColor = groupId > 0 && userId > 0 ? personalization.prefs().getInt(ChatPersonalization.colorKey(groupId, userId), 0) : 0;
                    ChatCallback chatCallback = new ChatCallback(activity, userId, 1);
                    // The ChatCallback bound to userId is wrapped in ActionLambda together with
                    // the row and the color list, and populateColorRow receives it as the handler
                    // for picking an entry.
                    AppUtils3.populateColorRow(activity, linearLayout2, colors, selectedColor, new ActionLambda(chatCallback, activity, linearLayout2, colors, 10));
                    HorizontalScrollView horizontalScrollView = new HorizontalScrollView(activity);
                    horizontalScrollView.setHorizontalScrollBarEnabled(false);
                    // The row sits inside a HorizontalScrollView so the entries can scroll
                    // sideways when the row is wider than the dialog.
                    horizontalScrollView.addView(linearLayout2);
                    linearLayout.addView(horizontalScrollView);
                    dialog.setContentView(linearLayout);
                    dialog.show();
                }
                return UnitValue.INSTANCE;
            }
            case 9: {
                ChatActivity activity = this.activity;
                String url = (String) obj;
                ValueTransform callback = (ValueTransform) obj2;
                int none = ChatActivity.NONE;
                MessageApi messageApi = activity.client;
                if (messageApi == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // ApiResponseParser case 5 wraps the caller's callback, and both the blank-url
                // path and the network path end in this parser.
                ApiResponseParser apiResponseParser = new ApiResponseParser(5, callback);
                // A blank url never reaches the network; the parser is invoked with null at once.
                if (StringUtils.isBlank(url)) {
                    apiResponseParser.invoke(null);
                } else {
                    String encodedUrl;
                    try {
                        // Encodes the url as a form query value, so its own ? and & cannot split
                        // the request's query; for example, a b&c becomes a+b%26c.
                        encodedUrl = URLEncoder.encode(url, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        throw sneakyThrow(e);
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("https://chat.example/ajax/api_link_preview.php?action=fetch&url=");
                    sb.append(encodedUrl);
                    // The request carries the client's authToken, and ResultHandler case 19
                    // receives both the parser and the original unencoded url.
                    RequestUtils.enqueueRequest(RequestUtils.buildGetRequest(sb.toString(), messageApi.authToken), new ResultHandler(apiResponseParser, url, 19));
                }
                return UnitValue.INSTANCE;
            }
            case 10: {
                ChatActivity activity = this.activity;
                int userId = ((Integer) obj).intValue();
                String name = (String) obj2;
                int none = ChatActivity.NONE;
                // Non-positive ids do nothing. The new ChatActivity gets user_id and display_name
                // extras, and any Throwable from building or starting it is caught and shown as a
                // toast instead.
                if (userId > 0) {
                    try {
                        Intent intent = new Intent(activity, ChatActivity.class);
                        intent.putExtra("user_id", userId);
                        intent.putExtra("display_name", name);
                        activity.startActivity(intent);
                    } catch (Throwable unused) {
                        AppHelpers2.showChatToast(activity, 2131952697, activity);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 11: {
                ChatActivity activity = this.activity;
                ChatMessage3 message = (ChatMessage3) obj;
                boolean retry = ((Boolean) obj2).booleanValue();
                int none = ChatActivity.NONE;
                final int messageId = message.id;
                SessionStore sessionStore = activity.session;
                if (sessionStore == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                // A null auth token skips everything below, including the row refresh on retry.
                String authToken = sessionStore.getAuthToken();
                if (authToken != null) {
                    Set<String> set = MediaCrypto.mediaKinds;
                    SessionStore sessionStore2 = activity.session;
                    if (sessionStore2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    int ownUserId = sessionStore2.getUserId();
                    // ChatActionHandler case 20 becomes the waiter for this message's media; it is
                    // created even when no fetch is queued.
                    final ChatActionHandler chatActionHandler = new ChatActionHandler(activity, 20);
                    // A download is queued only when all three hold: a positive message id, a
                    // positive own user id and a non-blank token.
                    if (messageId > 0 && ownUserId > 0 && !StringUtils.isBlank(authToken)) {
                        ConcurrentHashMap<Integer, CachedMediaFile> receivedMedia = MediaCrypto.receivedMedia;
                        CachedMediaFile receivedMediaFile = receivedMedia.containsKey(Integer.valueOf(messageId)) ? receivedMedia.get(Integer.valueOf(messageId)) : null;
                        // A cached entry whose file still exists means nothing is fetched; an
                        // entry whose file is gone is treated like a missing one.
                        if (receivedMediaFile == null || !receivedMediaFile.file.isFile()) {
                            ConcurrentHashMap<Integer, String> failureStates = MediaCrypto.failureStates;
                            String state = failureStates.get(Integer.valueOf(messageId));
                            // A new fetch starts only when the state is not "loading" per Intrinsics.areEqual,
                            // and is either absent or a retry was asked for.
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(state, "loading") && (state == null || retry)) {
                                // Example: state "big" with retry false queues nothing, while with
                                // retry true it becomes "loading" and is queued with the pending
                                // flag true. Marking the message as loading first makes a later
                                // call for the same id skip until the state changes.
                                failureStates.put(Integer.valueOf(messageId), "loading");
                                ConcurrentHashMap waiters = MediaCrypto.waiters;
                                List waiterList = (List) waiters.get(Integer.valueOf(messageId));
                                // putIfAbsent settles a race: if another thread stored a list
                                // between the get and this call, that list is used, so the waiter
                                // is not added to a discarded list.
                                if (waiterList == null) {
                                    List synchronizedList = Collections.synchronizedList(new ArrayList<>());
                                    List putIfAbsent = (List) waiters.putIfAbsent(Integer.valueOf(messageId), synchronizedList);
                                    waiterList = putIfAbsent != null ? putIfAbsent : synchronizedList;
                                }
                                waiterList.add(chatActionHandler);
                                // The delayed flush captures the application context, not the
                                // activity.
                                final Context applicationContext = activity.getApplicationContext();
                                Map<Integer, Boolean> pendingRequests = MediaCrypto.pendingRequests;
                                // pendingRequests and flushPending are read and changed under the
                                // same lock, so each request enters the map and only one flush is
                                // scheduled while the flag stays set.
                                synchronized (pendingRequests) {
                                    // The stored flag is true on a retry or when the previous
                                    // state was "big".
                                    pendingRequests.put(Integer.valueOf(messageId), Boolean.valueOf(retry || kotlin.jvm.internal.Intrinsics.areEqual(state, "big")));
                                    if (!ft.MediaE2ee.flushPending) {
                                        // The first request made while flushPending is false
                                        // schedules flushPendingLoads 150 ms later; requests made
                                        // while the flag is true only add to the map.
                                        ft.MediaE2ee.flushPending = true;
                                        ((Handler) MediaCrypto.mainHandler.getValue()).postDelayed(() -> ft.MediaE2ee.flushPendingLoads(applicationContext, ownUserId, authToken), 150L);
                                    }
                                }
                            }
                        }
                    }
                    // On retry, a linear scan finds the message's row by id and redraws it,
                    // whether or not a fetch was queued above; if the id is missing, index stays
                    // -1 and nothing is notified.
                    if (retry) {
                        List<ChatMessage3> list = activity.messages;
                        Iterator<ChatMessage3> it = list.iterator();
                        int index = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                index = -1;
                                break;
                            } else if (it.next().id == messageId) {
                                break;
                            } else {
                                index++;
                            }
                        }
                        if (index >= 0) {
                            RecyclerView.Adapter adapter = activity.adapter;
                            if (adapter == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            adapter.notifyItemChanged(index);
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 12: {
                ChatActivity activity = this.activity;
                boolean loadMessages = ((Boolean) obj).booleanValue();
                String token = (String) obj2;
                int peerId = activity.userId;
                if (peerId > 0) {
                    // The key check is wrapped in a catch-all, so a failure there still lets the
                    // message and key-state steps below run.
                    try {
                        Handler handler = ChatStatusUi.mainHandler;
                        ChatActions onResult = new ChatActions(activity, 24);
                        if (peerId > 0) {
                            ChatSafetyNumberCallback keyCallback = new ChatSafetyNumberCallback(activity, onResult);
                            int ownUserId = new SessionStore(activity).getUserId();
                            // Without a logged-in user, the callback gets null and an error string
                            // at once; otherwise TaskDispatcher3 case 11 runs on a new Thread.
                            if (ownUserId <= 0 || peerId <= 0) {
                                keyCallback.invoke(null, "Nicht eingeloggt");
                            } else {
                                new Thread(new TaskDispatcher3(activity, ownUserId, peerId, keyCallback, 11)).start();
                            }
                        }
                    } catch (Throwable unused) {
                    }
                }
                // ChatActionRunnable case 5 is posted only when loadMessages is false.
                if (!loadMessages) {
                    activity.mainHandler.post(new ChatActionRunnable(activity, 5));
                }
                // userId is read again here. A non-positive id with loadMessages true sets
                // e2eeEnabled to false without asking E2EEManager; a positive id asks
                // peerKeyState, with ChatActionHandler case 19 wrapped in CallbackTask to take the
                // answer.
                int currentPeerId = activity.userId;
                if (currentPeerId <= 0) {
                    if (loadMessages) {
                        activity.e2eeEnabled = Boolean.FALSE;
                    }
                } else {
                    ChatActionHandler chatActionHandler = new ChatActionHandler(activity, 19);
                    E2EEManager.INSTANCE.peerKeyState(activity, currentPeerId, new CallbackTask(chatActionHandler, 0, activity, 3));
                }
                return UnitValue.INSTANCE;
            }
            default: {
                ChatActivity activity = this.activity;
                List searchResults = (List) obj;
                String query = (String) obj2;
                int none = ChatActivity.NONE;
                // Results are ignored once the activity is gone or when the list is null;
                // otherwise they become pendingList, go to longPressHelper if one exists, and
                // trigger fetchMissingMessages.
                if (!activity.isActivityGone() && searchResults != null) {
                    activity.pendingList = searchResults;
                    StatsOverlay statsOverlay = activity.longPressHelper;
                    if (statsOverlay != null) {
                        statsOverlay.setItems(searchResults, new ChatActionHandler(activity, 10));
                    }
                    activity.fetchMissingMessages(searchResults);
                }
                return UnitValue.INSTANCE;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails and the original exception is
        // thrown as is; the RuntimeException return type lets callers write throw sneakyThrow(e),
        // so the compiler sees that branch end.
        throw (T) thrown;
    }
}
