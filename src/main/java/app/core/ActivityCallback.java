/*
 * Routes a two-value result to one of several screens or callbacks, picked by kind when the object
 * is built. target is cast to the type that branch expects. flag carries one extra boolean whose
 * meaning differs per branch. Some branches update the screen at once, while others post a task to
 * the screen's handler or UI thread so the work runs there. Every branch returns
 * UnitValue.INSTANCE.
 */
package app.core;

import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.ProfileMentionsActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.RoomVoiceActivity;

import org.json.JSONObject;

/**
 * Two-argument callback that dispatches on {@code kind} to one of several screens.
 */
public final class ActivityCallback implements ResultCallback4 {
    /**
     * Picks the branch in invoke. Values 0 to 7 and 9 have a case of their own, and any other
     * value, 8 included, takes the default branch.
     */
    public final int kind;
    public final Object target;
    public final boolean flag;

    public ActivityCallback(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    /**
     * p1 and p2 are cast to the branch's types without checks, so a value of the wrong type throws
     * ClassCastException. A null p1 where a Boolean or Integer is unboxed throws
     * NullPointerException.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: { // AccountSettingsActivity: show result message(ok, msg)
                AccountSettingsActivity self = (AccountSettingsActivity) target;
                boolean ok = (Boolean) p1;
                String msg = (String) p2;
                int i = AccountSettingsActivity.DEFAULT_VALUE;
                // Nothing is shown once the screen is finishing or destroyed, or when msg is null,
                // even on success.
                if (!self.isFinishing() && !self.isDestroyed() && msg != null) {
                    // On success with flag set, a fixed resource string replaces msg; in every
                    // other case msg is shown as given.
                    String text = ok && flag ? self.getString(2131961295) : msg;
                    MessageBanner.showMessage(self, text, null, 0L, 12);
                }
                return UnitValue.INSTANCE;
            }
            case 1: { // ChatActivity: items loaded(items, errorMessage)
                ChatActivity self = (ChatActivity) target;
                List list = (List) p1;
                String errorMessage = (String) p2;
                // All work is skipped once the screen is gone, so a late result neither touches
                // the overlay nor shows a banner.
                if (!self.isActivityGone()) {
                    // A non-null list counts as success even if errorMessage is also set.
                    if (list != null) {
                        // pendingList is replaced before the overlay is filled and the missing
                        // messages are fetched, so both see the new list.
                        self.pendingList = list;
                        StatsOverlay overlay = self.longPressHelper;
                        if (overlay != null) {
                            overlay.setItems(list, new ChatActionHandler(self, 10));
                        }
                        self.fetchMissingMessages(list);
                        // flag picks which of two success messages is shown.
                        String string = self.getString(flag ? 2131953133 : 2131953136);
                        MessageBanner.showSuccess(self, string);
                    } else {
                        if (errorMessage == null) {
                            errorMessage = self.getString(2131953128);
                        }
                        MessageBanner.showError(self, errorMessage);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 2: { // vote result callback(json, error)
                ResultCallback9 dialogCallback = (ResultCallback9) target;
                JSONObject json = (JSONObject) p1;
                Failure error = (Failure) p2;
                // A missing body with no error is reported as a server Failure, so the callback
                // gets exactly one of an event or an error.
                if (error != null || json == null) {
                    dialogCallback.invoke(null, error != null ? error : new Failure(ApiErrorKind.SERVER, null, 0));
                } else {
                    // Absent fields take defaults: my_vote is 1 when flag is set and 0 otherwise,
                    // both counts are 0 and is_helpful is false. For example, {"helpful_count":3}
                    // with flag true gives UpdateEvent(1, 3, 0, false).
                    dialogCallback.invoke(new UpdateEvent(json.optInt("my_vote", flag ? 1 : 0), json.optInt("helpful_count", 0), json.optInt("nothelpful_count", 0), json.optBoolean("is_helpful", false)), null);
                }
                return UnitValue.INSTANCE;
            }
            case 3: { // GroupDetailActivity: result(success, error)
                GroupDetailActivity self = (GroupDetailActivity) target;
                boolean okFlag = (Boolean) p1;
                String delErr = (String) p2;
                // The outcome is posted to the main handler as a UiTask, so the screen update runs
                // on the handler's thread rather than the caller's.
                self.mainHandler.post(new UiTask(self, okFlag, flag, delErr, 4));
                return UnitValue.INSTANCE;
            }
            case 4: { // permission response(status, json) -> callback(success, allowed)
                ResultCallback4 destination = (ResultCallback4) target;
                int startup = (Integer) p1;
                JSONObject json = (JSONObject) p2;
                // Success needs a body whose success field is true; allowed is then read from
                // erlaubt, defaulting to flag. Any other case passes FALSE with !flag. For
                // example, flag true and a null body give (false, false).
                if (json != null && json.optBoolean("success")) {
                    destination.invoke(Boolean.TRUE, json.optBoolean("erlaubt", flag));
                } else {
                    destination.invoke(Boolean.FALSE, !flag);
                }
                return UnitValue.INSTANCE;
            }
            case 5: { // LiveKitCallActivity: state callback(callState, error)
                LiveKitCallActivity self = (LiveKitCallActivity) target;
                CallStateEvent stateMachine = (CallStateEvent) p1;
                String fetchError = (String) p2;
                int i = LiveKitCallActivity.DEFAULT_VALUE;
                // The state object and flag are handed to the activity's UI thread through
                // ShowResultRunnable.
                self.runOnUiThread(new ShowResultRunnable(stateMachine, flag, self, 2));
                return UnitValue.INSTANCE;
            }
            case 6: { // ProfileMentionsActivity: mentions response(status, json)
                ProfileMentionsActivity self = (ProfileMentionsActivity) target;
                int loadMentionsStatus = (Integer) p1;
                JSONObject response = (JSONObject) p2;
                self.getMainHandler().post(new ScreenTask(self, response, flag, loadMentionsStatus, 18));
                return UnitValue.INSTANCE;
            }
            case 7: { // RoomDetailActivity: callback(roomDetail, errorMessage)
                RoomDetailActivity self = (RoomDetailActivity) target;
                RoomDetail roomDetail = (RoomDetail) p1;
                String errorMessage = (String) p2;
                self.uiHandler.post(new MultiTaskRunnable(self, roomDetail, flag, errorMessage, 7));
                return UnitValue.INSTANCE;
            }
            case 9: { // PageCreateActivity: page created(pageId, errorMessage)
                me.velrator.friendstime.PageCreateActivity self = (me.velrator.friendstime.PageCreateActivity) target;
                Integer pageId = (Integer) p1;
                String errorMessage = (String) p2;
                // The result is handled on the screen's handler. The finishing check runs inside
                // the task because the screen may close between the callback and the moment the
                // task runs.
                self.handler.post(() -> {
                    if (self.isFinishing() || self.isDestroyed()) {
                        return;
                    }
                    // Loading is cleared before branching, so both success and failure end the
                    // loading state.
                    self.setLoading(false);
                    // A page id means success: the new page opens and this screen closes.
                    if (pageId != null) {
                        MessageBanner.showSuccess(self, self.getString(2131956076));
                        self.startActivity(new android.content.Intent(self, me.velrator.friendstime.PageDetailActivity.class)
                                .putExtra("page_id", pageId.intValue()));
                        self.finish();
                        return;
                    }
                    // A blank or "null" error text falls back to the generic failure message.
                    String text = errorMessage != null && !StringsKt.isBlank(errorMessage) && !errorMessage.equals("null")
                            ? errorMessage : self.getString(2131962245);
                    MessageBanner.showError(self, text);
                });
                return UnitValue.INSTANCE;
            }
            // ok and errorText are posted together with flag to the main handler, where UiTask
            // hands them to the voice screen.
            default: { // RoomVoiceActivity: callback(ok, errorText)
                RoomVoiceActivity self = (RoomVoiceActivity) target;
                boolean ok = (Boolean) p1;
                String errorText = (String) p2;
                self.mainHandler.post(new UiTask(self, errorText, flag, ok, 9));
                return UnitValue.INSTANCE;
            }
        }
    }
}
