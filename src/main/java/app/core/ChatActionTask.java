/*
 * Bundles four chat-related follow-up actions into one Action, with the branch fixed by the
 * constructor used: starting a registration request, reporting a group admin result and then
 * loading reports, applying live-location arrival settings, and toggling a thread's unread mark.
 * Every constructor stores its arguments in the same shared Object fields, and invoke casts them
 * back, so what a field means depends on kind. invoke always returns the Unit value, and results
 * reach the caller only through the callbacks it passed in.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.LiveLocationService;

import okhttp3.FormBody;

public final class ChatActionTask implements Action {
    public final int kind;
    /**
     * These payload fields are reused by every constructor with different types; the matching
     * constructor shows what each one holds for a given kind.
     */
    public final Object context;
    public final Object callback;
    public final int threadId;
    public final boolean flag;
    public final Object view;
    public final Object host;
    public final Object extra;

    /**
     * kind 0: a registration for id, where onResult is handed to the callback that reports the
     * outcome.
     */
    public ChatActionTask(FragmentActivity fragmentActivity, String text, int id, String name, Map values, boolean enabled, ValueTransform onResult) {
        this.kind = 0;
        this.context = fragmentActivity;
        this.callback = text;
        this.threadId = id;
        this.view = name;
        this.host = values;
        this.flag = enabled;
        this.extra = onResult;
    }

    /**
     * kind 3: the unread toggle for one thread row, where wasUnread is the state of the mark
     * before the tap.
     */
    public ChatActionTask(boolean wasUnread, ChatPersonalization chatPersonalization, int threadId, ItemViewHolder13 holder, MessageThread thread, Context context, ThreadListAdapter adapter) {
        this.kind = 3;
        this.flag = wasUnread;
        this.context = chatPersonalization;
        this.threadId = threadId;
        this.callback = holder;
        this.view = thread;
        this.host = context;
        this.extra = adapter;
    }

    /**
     * kind 1: the outcome of a group admin action; errorMessage may be null, in which case a
     * default string is shown.
     */
    public ChatActionTask(boolean success, Activity activity, String errorMessage, ServiceFactory serviceFactory, AdminClient groupApi3, int groupId, String name) {
        this.kind = 1;
        this.flag = success;
        this.context = activity;
        this.callback = errorMessage;
        this.host = serviceFactory;
        this.extra = groupApi3;
        this.threadId = groupId;
        this.view = name;
    }

    /**
     * kind 2: live-location settings for id; setting clear drops the arrival detector instead of
     * building one.
     */
    public ChatActionTask(int id, boolean clear, LocationFilter locationFilter, Action action, LinearLayout linearLayout, Activity activity, LiveLocPrefs liveLocPrefs) {
        this.kind = 2;
        this.threadId = id;
        this.flag = clear;
        this.context = locationFilter;
        this.callback = action;
        this.view = linearLayout;
        this.host = activity;
        this.extra = liveLocPrefs;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int i = this.kind;
        ArrivalDetector arrivalDetector = null;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                FragmentActivity fragmentActivity = (FragmentActivity) this.context;
                String text = (String) this.callback;
                int id = this.threadId;
                String name = (String) this.view;
                Map map = (Map) this.host;
                boolean enabled = this.flag;
                ValueTransform onResult = (ValueTransform) this.extra;
                // The callback is built before the attempt so that the failure path and the later
                // request share one outcome callback.
                ConsentCallback2 consentCallback2 = new ConsentCallback2(fragmentActivity, text, id, name, map, enabled, onResult);
                String registration;
                // prepareRegistration may throw; if it does, no request is sent, an error banner
                // is shown and the callback receives false, so the caller is not left waiting.
                try {
                    registration = BiometricHelper.prepareRegistration(id);
                } catch (Exception e) {
                    String string = fragmentActivity.getString(2131954514);
                    MessageBanner.showError(fragmentActivity, string);
                    consentCallback2.invoke(Boolean.FALSE);
                    return unitValue;
                }
                // Posts the register_start step with an empty form; the registration value and the
                // callback travel inside the response handler so the next step can use them.
                BiometricHelper.postAction(text, "register_start", new FormBody.Builder(), new DispatchLambda7(fragmentActivity, id, consentCallback2, registration, text));
                break;
            case 1:
                boolean success = this.flag;
                ServiceFactory serviceFactory = (ServiceFactory) this.host;
                Activity activity = (Activity) this.context;
                int groupId = this.threadId;
                String groupName = (String) this.view;
                AdminClient groupApi3 = (AdminClient) this.extra;
                String errorMessage = (String) this.callback;
                // On success a toast is shown first, then the group's reports are requested; for
                // groupId 42 the request carries group_id="42".
                if (success) {
                    AppHelpers2.showToast(activity, 2131965708, activity);
                    int groupFlag = GroupDetailActivity.NO_VALUE;
                    UiActionHandler uiActionHandler = new UiActionHandler(activity, groupName, groupApi3, groupId, serviceFactory);
                    Pair2[] params = new Pair2[1];
                    params[0] = new Pair2<>("group_id", String.valueOf(groupId));
                    groupApi3.sendRequest(AdminClient.buildUrl("reports", params), null, new JsonResponseHandler3(groupApi3, uiActionHandler, 7));
                } else {
                    // A null message falls back to a default string resource before the banner is
                    // shown.
                    if (errorMessage == null) {
                        errorMessage = activity.getString(2131962245);
                    }
                    MessageBanner.showError(activity, errorMessage);
                    break;
                }
                break;
            case 2:
                int locationId = this.threadId;
                boolean clear = this.flag;
                LocationFilter locationFilter = (LocationFilter) this.context;
                Action action = (Action) this.callback;
                LinearLayout linearLayout = (LinearLayout) this.view;
                Activity hostActivity = (Activity) this.host;
                LiveLocPrefs liveLocPrefs = (LiveLocPrefs) this.extra;
                ConcurrentHashMap liveStates = LiveLocationService.liveStates;
                // A detector is built only when not clearing; when clear is set, null is passed to
                // setCallback for this id.
                if (!clear) {
                    ArrivalDetector detector = new ArrivalDetector(locationFilter.latitude, locationFilter.longitude, true);
                    String countryCode = locationFilter.countryCode;
                    detector.name = countryCode;
                    // The radius is capped at 100, so a filter radius of 250 becomes 100 while 60
                    // stays 60.
                    int searchRadius = locationFilter.getSearchRadius();
                    if (searchRadius > 100) {
                        searchRadius = 100;
                    }
                    detector.accuracyLevel = searchRadius;
                    arrivalDetector = detector;
                }
                LiveLocationManager.setCallback(locationId, arrivalDetector);
                // The optional action runs before populateSettings rebuilds the rows, and the same
                // action is passed on to it.
                if (action != null) {
                    action.invoke();
                }
                SettingsBuilder.populateSettings(linearLayout, hostActivity, liveLocPrefs, action);
                break;
            default:
                // Toggles the local unread mark; when clearing it, also marks the thread read on the server.
                boolean wasUnread = this.flag;
                ChatPersonalization chatPersonalization = (ChatPersonalization) this.context;
                int threadId = this.threadId;
                ItemViewHolder13 holder = (ItemViewHolder13) this.callback;
                MessageThread thread = (MessageThread) this.view;
                Context context = (Context) this.host;
                ThreadListAdapter adapter = (ThreadListAdapter) this.extra;
                // The new mark is the inverse of the old one; when the key is null, nothing is
                // stored.
                boolean markedUnread = !wasUnread;
                String key = ChatPersonalization.keyFor(threadId, "marked_unread");
                if (key != null) {
                    chatPersonalization.prefs().edit().putBoolean(key, markedUnread).apply();
                }
                // Redraws the whole list so the row shows the new mark; a holder with no binding
                // adapter is skipped.
                RecyclerView.Adapter bindingAdapter = holder.getBindingAdapter();
                if (bindingAdapter != null) {
                    bindingAdapter.notifyDataSetChanged();
                }
                String string;
                // Only clearing the mark on a thread that has unread messages reaches the server;
                // every other case just shows a banner.
                if (wasUnread) {
                    int unreadCount = thread.unreadCount;
                    int chatGroupId = thread.groupId;
                    if (unreadCount > 0) {
                        String token = null;
                        // Any failure while reading the token is swallowed and treated the same as
                        // having no token.
                        try {
                            token = new SessionStore(context).getAuthToken();
                        } catch (Throwable ignored) {
                        }
                        Handler handler = new Handler(Looper.getMainLooper());
                        ActionDispatcher actionDispatcher = new ActionDispatcher(handler, adapter, context, 7);
                        // Without a non-blank token, the dispatcher is told false at once.
                        if (token != null && !StringsKt.isBlank(token)) {
                            // Group threads are marked read through the group API; direct threads
                            // need a positive userId and send a POST with with_user_id, and
                            // otherwise the dispatcher receives false.
                            if (chatGroupId > 0) {
                                new ChatGroupApi(context, token).markRead(chatGroupId, actionDispatcher);
                            } else {
                                int userId = thread.userId;
                                if (userId <= 0) {
                                    actionDispatcher.invoke(Boolean.FALSE);
                                } else {
                                    RequestUtils.enqueueRequest(RequestUtils.buildRequest("https://chat.example/ajax/api_messages.php?action=mark_thread_as_read",
                                            token, "POST",
                                            JsonFieldReader.buildForm(userId, new FormBody.Builder(), "with_user_id")),
                                            new ApiResponseParser(29, actionDispatcher));
                                }
                            }
                        } else {
                            actionDispatcher.invoke(Boolean.FALSE);
                        }
                    } else {
                        // context must be an Activity here, because the string is read through
                        // that cast; which text is chosen depends on wasUnread.
                        string = ((Activity) context).getString(!wasUnread ? 2131952958 : 2131952957);
                        MessageBanner.showMessage(context, string, null, 0L, 12);
                    }
                } else {
                    string = ((Activity) context).getString(!wasUnread ? 2131952958 : 2131952957);
                    MessageBanner.showMessage(context, string, null, 0L, 12);
                }
                break;
        }
        return unitValue;
    }
}
