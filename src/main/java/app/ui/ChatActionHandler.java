/*
 * A two-argument callback whose behavior is fixed by the kind value given at construction, with
 * one switch case per kind bound to a single ChatActivity. Each case casts its two arguments to
 * the types that case expects, so a caller passing other types gets a ClassCastException. Several
 * cases only post a runnable to the activity's mainHandler so the follow-up work runs on that
 * handler's thread. Others update search highlighting, build a per-member color dialog, fetch a
 * link preview, open a one-to-one chat, queue media loads, refresh encryption state or store a
 * pending list. When a case finishes normally, invoke returns VoidValue.INSTANCE.
 */
package app.ui;

import app.core.SessionStore;
import app.core.GroupCallStartResult;
import app.core.CallInitResult;
import app.core.CallInfo;
import app.core.ChatTypersRunnable;
import app.core.TaskRunnable4;
import app.core.ChatActionRunnable;
import app.core.ChatRunnable2;
import app.core.Pair2;
import app.core.ChatCallback;
import app.core.ActionLambda;
import app.core.AppUtils3;
import app.core.MediaCrypto;
import app.core.ChatStatusUi;
import app.core.KeyCallback;
import app.core.TaskDispatcher3;
import app.core.CallbackTask;
import app.core.StatsOverlay;
import app.core.ChatGroupDetail;
import ft.CachedMediaFile;
import app.core.ChatAdapter;
import app.core.MessageApi;
import app.core.RequestUtils;
import app.core.JsonCallback2;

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
import ft.DialogHelper;
import app.core.PreviewLoader;
import app.core.StringUtils;
import app.core.ChatMessage3;
import app.core.ValueTransform;
import app.core.SerializableInt;
import app.core.ChatPersonalization;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChatActionHandler implements TwoArgCallback {
    /**
     * Values 0 to 12 each have their own case in invoke, and every other value runs the default
     * case.
     */
    public final int kind;
    public final ChatActivity activity;

    public ChatActionHandler(ChatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                ChatActivity chat = this.activity;
                GroupCallStartResult info = (GroupCallStartResult) obj;
                String err = (String) obj2;
                // The callback may be invoked on any thread, so the result and error are handed to
                // a ChatTypersRunnable of variant 17 that runs on the thread of chat.mainHandler.
                chat.mainHandler.post(new ChatTypersRunnable(chat, info, err, 17));
                break;
            }
            case 1: {
                ChatActivity chat = this.activity;
                CallInitResult item = (CallInitResult) obj;
                String err2 = (String) obj2;
                chat.mainHandler.post(new ChatTypersRunnable(chat, item, err2, 18));
                break;
            }
            case 2: {
                ChatActivity chat = this.activity;
                String str = (String) obj;
                int lvl = ((Integer) obj2).intValue();
                ChatAdapter messageHolder = chat.adapter;
                // adapter is a late-initialized property, so reading it before setup throws
                // UninitializedPropertyAccessException rather than a NullPointerException, and the
                // following throw null is never reached.
                if (messageHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                messageHolder.searchQuery = str;
                messageHolder.highlightIndex = lvl;
                // Rebinds every row so each one re-reads searchQuery and highlightIndex; with 40
                // messages, rows 0 through 39 are marked changed.
                messageHolder.notifyItemRangeChanged(0, chat.messages.size());
                break;
            }
            case 3: {
                ChatActivity chat = this.activity;
                CallInfo state = (CallInfo) obj;
                String err3 = (String) obj2;
                chat.mainHandler.post(new TaskRunnable4(state, chat, 12));
                break;
            }
            case 4: {
                ChatActivity chat = this.activity;
                GroupE2EE.Zustand zustand = (GroupE2EE.Zustand) obj;
                String err4 = (String) obj2;
                // A null state leaves the previous e2eeState in place and posts nothing.
                if (zustand != null) {
                    chat.e2eeState = zustand;
                    chat.mainHandler.post(new ChatActionRunnable(chat, 18));
                } else {
                }
                break;
            }
            case 5: {
                ChatActivity chat = this.activity;
                boolean enabled = ((Boolean) obj).booleanValue();
                String history = (String) obj2;
                chat.mainHandler.post(new ChatRunnable2(enabled, chat, history, 0));
                break;
            }
            case 6: {
                ChatActivity chat = this.activity;
                ChatMessage3 msg = (ChatMessage3) obj;
                String err5 = (String) obj2;
                // Calling getClass() throws NullPointerException for a null argument, so
                // setReaction never receives null. The second value is the reaction emoji.
                msg.getClass();
                err5.getClass();
                chat.setReaction(msg, err5);
                break;
            }
            case 7: {
                ChatActivity chat = this.activity;
                int id = ((Integer) obj).intValue();
                String name = (String) obj2;
                // A null name fails here with a NullPointerException before any view is created.
                name.getClass();
                // The dialog is built only when both the group id and the member id are positive;
                // otherwise this case does nothing.
                if (chat.groupId > 0 && id > 0) {
                    AlertDialogHost dialog = new AlertDialogHost(chat, 2132017950);
                    LinearLayout linearLayout = new LinearLayout(chat);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // Converts 16 dp to pixels with the screen density, truncating; at density 2.0
                    // this gives 32 px on each side.
                    int px16 = (int) (16.0f * linearLayout.getResources().getDisplayMetrics().density);
                    linearLayout.setPadding(px16, px16, px16, px16);
                    TextView body = new TextView(chat);
                    body.setText(chat.getString(2131952796, name));
                    TextViewCompat.setTextAppearance(body, 2132017826);
                    Context context = body.getContext();
                    context.getClass();
                    body.setTextColor(ContextCompat.getColor(context, 2131099697));
                    body.setPadding(0, 0, 0, (int) (8.0f * body.getResources().getDisplayMetrics().density));
                    linearLayout.addView(body);
                    TextView hint = new TextView(chat);
                    hint.setText(chat.getString(2131952795));
                    TextViewCompat.setTextAppearance(hint, 2132017820);
                    Context context2 = hint.getContext();
                    context2.getClass();
                    hint.setTextColor(ContextCompat.getColor(context2, 2131099698));
                    hint.setPadding(0, 0, 0, (int) (12.0f * hint.getResources().getDisplayMetrics().density));
                    linearLayout.addView(hint);
                    LinearLayout bubbleRow = new LinearLayout(chat);
                    bubbleRow.setOrientation(LinearLayout.HORIZONTAL);
                    bubbleRow.setHorizontalScrollBarEnabled(false);
                    // The first entry carries a plain 0 where every other entry carries a
                    // resolved color.
                    List categoryItems = CollectionsKt.listOf(
                            new Pair2(chat.getString(2131952766), 0),
                            new Pair2(chat.getString(2131952773), ResourceUtils.box(2131099994)),
                            new Pair2(chat.getString(2131952765), ResourceUtils.box(2131099932)),
                            new Pair2(chat.getString(2131952770), ResourceUtils.box(2131099946)),
                            new Pair2(chat.getString(2131952771), ResourceUtils.box(2131099969)),
                            new Pair2(chat.getString(2131952772), ResourceUtils.box(2131100025)),
                            new Pair2(chat.getString(2131952775), ResourceUtils.box(2131099890)),
                            new Pair2(chat.getString(2131952768), ResourceUtils.box(2131100031)),
                            new Pair2(chat.getString(2131952769), ResourceUtils.box(2131099945)),
                            new Pair2(chat.getString(2131952774), ResourceUtils.box(2131099942))
                    );
                    // personalization must be initialized before this dialog can read the stored
                    // choice.
                    ChatPersonalization personalization = chat.personalization;
                    if (personalization == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("personalization");
                        throw null;
                    }
                    int activeId = 0;
                    if (chat.groupId > 0 && id > 0) {
                        // The saved choice is stored under a key built from the group id and
                        // member id, and reads as 0 when nothing is stored, the same value the
                        // first entry carries.
                        activeId = personalization.prefs().getInt(ChatPersonalization.colorKey(chat.groupId, id), 0);
                    }
                    ChatCallback itemClickListener = new ChatCallback(chat, id, 1);
                    // The choice handler is given the ChatCallback bound to this member id, the
                    // row and the item list, and populateColorRow receives the row, the items, the
                    // saved id and this handler together.
                    ActionLambda colorChoiceHandler = new ActionLambda(itemClickListener, chat, bubbleRow, categoryItems, 10);
                    AppUtils3.populateColorRow(chat, bubbleRow, categoryItems, activeId, colorChoiceHandler);
                    // The row of ten entries sits in a HorizontalScrollView so it can scroll
                    // sideways, with the scrollbar hidden on both the row and the wrapper.
                    HorizontalScrollView wrap = new HorizontalScrollView(chat);
                    wrap.setHorizontalScrollBarEnabled(false);
                    wrap.addView(bubbleRow);
                    linearLayout.addView(wrap);
                    dialog.setContentView(linearLayout);
                    dialog.show();
                }
                break;
            }
            case 8: {
                ChatActivity chat = this.activity;
                String string = (String) obj;
                ValueTransform source = (ValueTransform) obj2;
                // Both the link text and the result consumer must be non-null.
                string.getClass();
                source.getClass();
                MessageApi httpClient = chat.client;
                if (httpClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                ResponseParser responseParser = new ResponseParser(5, source);
                // Blank input sends no request and delivers null to the parser at once.
                if (StringUtils.isBlank(string)) {
                    responseParser.invoke(null);
                } else {
                    String enc;
                    try {
                        // UTF-8 is supported on every Java platform, so the catch path only
                        // rethrows through sneakyThrow without wrapping.
                        enc = URLEncoder.encode(string, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        throw sneakyThrow(e);
                    }
                    String iUrl = BooleanHashUtils.concat("https://app.example/ajax/api_link_preview.php?action=fetch&url=", enc);
                    // The GET request carries the client's authToken, and its JSON response goes
                    // through CallbackHandler, which also receives the original link text, to the
                    // parser.
                    RequestUtils.enqueueRequest(RequestUtils.buildGetRequest(iUrl, httpClient.authToken), new JsonCallback2(new CallbackHandler(responseParser, string, 8)));
                }
                break;
            }
            case 9: {
                ChatActivity chat = this.activity;
                int peer = ((Integer) obj).intValue();
                String nm = (String) obj2;
                nm.getClass();
                // Only a positive peer id opens a chat, passing user_id and display_name as
                // extras; if starting the activity throws, a toast is shown instead and the error
                // does not propagate.
                if (peer > 0) {
                    try {
                        Intent intent = new Intent(chat, ChatActivity.class);
                        intent.putExtra("user_id", peer);
                        intent.putExtra("display_name", nm);
                        chat.startActivity(intent);
                    } catch (Throwable th) {
                        app.core.AppHelpers2.showChatToast(chat, 2131952697, chat);
                    }
                }
                break;
            }
            case 10: {
                ChatActivity chat = this.activity;
                ChatMessage3 message = (ChatMessage3) obj;
                boolean fullSize = ((Boolean) obj2).booleanValue();
                message.getClass();
                int messageId = message.id;
                SessionStore session = chat.session;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getToken();
                // With no token, this case does nothing at all, including the row refresh below.
                if (token != null) {
                    Set crypto = MediaCrypto.mediaKinds;
                    SessionStore session2 = chat.session;
                    if (session2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    int userId = session2.getUserId();
                    // This separate app.core handler of kind 20 is the one added to the waiter
                    // list for the message id.
                    app.core.ChatActionHandler chatEventHandler = new app.core.ChatActionHandler(chat, 20);
                    // A load is considered only for a positive message id and user id and a
                    // non-blank token.
                    if (messageId > 0 && userId > 0 && !StringUtils.isBlank(token)) {
                        ConcurrentHashMap cachedFiles = MediaCrypto.receivedMedia;
                        CachedMediaFile cachedImage = cachedFiles.containsKey(messageId) ? (CachedMediaFile) cachedFiles.get(messageId) : null;
                        boolean needsLoad = true;
                        // A cached entry counts only while its file still exists as a regular
                        // file, so a missing file triggers a new load.
                        if (cachedImage != null && cachedImage.file.isFile()) {
                            needsLoad = false;
                        }
                        if (needsLoad) {
                            ConcurrentHashMap loadStates = MediaCrypto.failureStates;
                            String state = (String) loadStates.get(messageId);
                            // State "loading" always skips; a null state starts a load; any other
                            // state starts one only when fullSize is true, so state "big" with
                            // fullSize false is skipped.
                            if (!Intrinsics.areEqual(state, "loading") && (state == null || fullSize)) {
                                loadStates.put(messageId, "loading");
                                ConcurrentHashMap waiters = MediaCrypto.waiters;
                                Object waiting = waiters.get(Integer.valueOf(messageId));
                                // get then putIfAbsent: if another thread installed a list first,
                                // that list is used so neither caller's waiter is lost.
                                if (waiting == null) {
                                    waiting = Collections.synchronizedList(new ArrayList());
                                    Object putIfAbsent = waiters.putIfAbsent(Integer.valueOf(messageId), waiting);
                                    if (putIfAbsent != null) {
                                        waiting = putIfAbsent;
                                    }
                                }
                                ((List) waiting).add(chatEventHandler);
                                Context applicationContext = chat.getApplicationContext();
                                Map requests = MediaCrypto.pendingRequests;
                                // Only one batch load is scheduled at a time; later requests join it.
                                synchronized (requests) {
                                    // The flag is true when this call asks for full size or the
                                    // previous state was "big"; a later request for the same id
                                    // replaces the earlier flag until the flush runs.
                                    requests.put(Integer.valueOf(messageId), Boolean.valueOf(fullSize || Intrinsics.areEqual(state, "big")));
                                    if (!ft.MediaE2ee.flushPending) {
                                        ft.MediaE2ee.flushPending = true;
                                        Handler handler = (Handler) MediaCrypto.mainHandler.getValue();
                                        // The 150 ms delay lets requests that arrive close
                                        // together collect in pendingRequests before the loader
                                        // runs.
                                        final int loaderUserId = userId;
                                        final String loaderToken = token;
                                        handler.postDelayed(() -> ft.MediaE2ee.flushPendingLoads(applicationContext, loaderUserId, loaderToken), 150L);
                                    }
                                }
                            }
                        }
                    }
                    // For full size, the message's row is refreshed right away whether or not a
                    // load was started; the linear search yields -1 when the id is absent, and
                    // then nothing is notified.
                    if (fullSize) {
                        List list3 = chat.messages;
                        Iterator it = list3.iterator();
                        int index = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                index = -1;
                                break;
                            }
                            if (((ChatMessage3) it.next()).id == messageId) {
                                break;
                            }
                            index++;
                        }
                        if (index >= 0) {
                            RecyclerView.Adapter recyclerAdapter = chat.adapter;
                            if (recyclerAdapter != null) {
                                recyclerAdapter.notifyItemChanged(index);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                        }
                    }
                }
                break;
            }
            case 11: {
                ChatActivity chat = this.activity;
                boolean success = ((Boolean) obj).booleanValue();
                String err6 = (String) obj2;
                int pairId = chat.userId;
                // The check below runs only for a positive chat user id, and anything it throws
                // while starting is swallowed so the rest of this case still runs.
                if (pairId > 0) {
                    try {
                        Handler handler3 = ChatStatusUi.mainHandler;
                        app.core.ChatActions chatActions = new app.core.ChatActions(chat, 24);
                        if (pairId > 0) {
                            app.core.ChatSafetyNumberCallback actionDispatcher2 = new app.core.ChatSafetyNumberCallback(chat, chatActions);
                            SessionStore session3 = new SessionStore(chat);
                            int me = session3.getUserId();
                            // A fresh SessionStore supplies the user id; without a login the
                            // dispatcher gets null and a message on the current thread, otherwise
                            // a new thread runs TaskDispatcher3 with both ids.
                            if (me <= 0 || pairId <= 0) {
                                actionDispatcher2.invoke(null, "Nicht eingeloggt");
                            } else {
                                Thread thread = new Thread(new TaskDispatcher3(chat, me, pairId, actionDispatcher2, 11));
                                thread.start();
                            }
                        }
                    } catch (Throwable ex10) {
                    }
                }
                // A failed result posts ChatActionRunnable variant 5 whatever the peer id is.
                if (!success) {
                    chat.mainHandler.post(new ChatActionRunnable(chat, 5));
                }
                int peerId = chat.userId;
                // Without a peer, success only sets e2eeEnabled to FALSE and no key state is
                // queried.
                if (peerId <= 0) {
                    if (success) {
                        chat.e2eeEnabled = Boolean.FALSE;
                    }
                    break;
                }
                app.core.ChatActionHandler chatEventHandler2 = new app.core.ChatActionHandler(chat, 19);
                CallbackTask switchCallback = new CallbackTask(chatEventHandler2, 0, chat, 3);
                // For a peer, the key state lookup reports through a CallbackTask wrapping a
                // separate app.core handler of kind 19.
                E2EEManager.INSTANCE.peerKeyState(chat, peerId, switchCallback);
                break;
            }
            case 12: {
                ChatActivity chat = this.activity;
                List list4 = (List) obj;
                String err7 = (String) obj2;
                // Results arriving after the activity is gone, or a null list, are ignored;
                // otherwise pendingList is set before the overlay and the fetch see the list.
                if (!chat.isActivityGone() && list4 != null) {
                    chat.pendingList = list4;
                    StatsOverlay listUpdater = chat.longPressHelper;
                    // The overlay is optional, and fetchMissingMessages runs either way.
                    if (listUpdater != null) {
                        // The overlay receives the list together with a separate app.core handler
                        // of kind 10.
                        listUpdater.setItems(list4, new app.core.ChatActionHandler(chat, 10));
                    }
                    chat.fetchMissingMessages(list4);
                }
                break;
            }
            default: {
                ChatActivity chat = this.activity;
                ChatGroupDetail result = (ChatGroupDetail) obj;
                String err8 = (String) obj2;
                // A null detail result posts nothing.
                if (result != null) {
                    chat.mainHandler.post(new TaskRunnable4(chat, result, 11));
                } else {
                }
                break;
            }
        }
        return VoidValue.INSTANCE;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler asks for no throws
        // clause; the declared return type lets callers write throw sneakyThrow(e) so the branch
        // visibly ends.
        throw (T) thrown;
    }
}
