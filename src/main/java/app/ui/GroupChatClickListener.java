/*
 * Serves several click targets of a group chat screen with one listener whose action code picks
 * the behavior. Action 0 closes the activity, 1 scrolls to the bottom and hides the jump view, and
 * 2 sends the typed message. Action 3 reloads and refreshes the input state, and any other value
 * loads older history. Sending and history loading read the activity's sending, busy, loadingMore
 * and generation fields. They pass their result to a GroupCallback that carries the generation
 * read at request time. An unset view or client field ends the click in an exception.
 */
package app.ui;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import me.velrator.friendstime.GroupPlainChatActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import ft.DialogHelper;
import app.core.StringUtils;

public final class GroupChatClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value outside 0 to 3 means load older messages.
     */
    public final int action;
    public final GroupPlainChatActivity activity;

    public GroupChatClickListener(GroupPlainChatActivity groupPlainChatActivity, int action) {
        this.action = action;
        this.activity = groupPlainChatActivity;
    }

    @Override
    public final void onClick(View it) {
        int action = this.action;
        GroupPlainChatActivity activity = this.activity;
        switch (action) {
            case 0: {
                int initMarker = GroupPlainChatActivity.INIT_MARKER;
                activity.finish();
                break;
            }
            case 1: {
                int initMarker = GroupPlainChatActivity.INIT_MARKER;
                activity.scrollToBottom();
                View view = activity.jump;
                if (view != null) {
                    // 8 is View.GONE, so the jump view leaves the layout after scrolling.
                    view.setVisibility(8);
                    break;
                } else {
                    Checks.throwUninitialized("jump");
                    // throw null makes this branch end in an exception even if the call above
                    // returns.
                    throw null;
                }
            }
            case 2:
                // A send in flight or a busy activity ignores the tap, so repeated taps cannot
                // queue the same message twice.
                if (!activity.sending && !activity.busy) {
                    EditText editText = activity.input;
                    if (editText == null) {
                        Checks.throwUninitialized("input");
                        throw null;
                    }
                    Editable editable = editText.getText();
                    String raw = editable != null ? editable.toString() : null;
                    // A missing editable counts as empty text, which the length check below then
                    // ignores.
                    if (raw == null) {
                        raw = "";
                    }
                    String trimmed = StringUtils.trim(raw).toString();
                    // Whitespace-only text trims to empty and the tap does nothing. The limit
                    // counts code points, not chars. For example, 2001 emoji outside the basic
                    // plane take 4002 chars and are rejected, while 1500 such emoji take 3000
                    // chars but count 1500 and pass.
                    if (trimmed.length() != 0) {
                        // Messages longer than 2000 code points are rejected.
                        if (trimmed.codePointCount(0, trimmed.length()) > 2000) {
                            String message = activity.getString(R.string.group_msg_too_long);
                            message.getClass();
                            ToastHelper.show(activity, message);
                            break;
                        } else {
                            // sending is set and the button is disabled and dimmed to half alpha
                            // before the request is queued, so the guard above blocks further
                            // sends meanwhile.
                            activity.sending = true;
                            View sendView = activity.send;
                            if (sendView != null) {
                                sendView.setEnabled(false);
                                View dimmedView = activity.send;
                                if (dimmedView != null) {
                                    dimmedView.setAlpha(0.5f);
                                    View hapticView = activity.send;
                                    if (hapticView != null) {
                                        hapticView.performHapticFeedback(3);
                                        // The generation read now goes into GroupCallback, whose
                                        // third argument is 1 here and 0 for history loads.
                                        int sendGeneration = activity.generation;
                                        ChatClient chatClient = activity.client;
                                        if (chatClient != null) {
                                            CategoryItem[] params = new CategoryItem[1];
                                            int groupId = activity.groupId;
                                            GroupCallback callback = new GroupCallback(activity, sendGeneration, 1);
                                            // The form body carries group_id and the trimmed
                                            // message. group_id is also sent as a URL parameter of
                                            // chat_send, and the callback is wrapped in
                                            // CallbackDispatcher7 with selector 14.
                                            FormBody body = DialogHelper.buildForm(groupId, new FormBody.Builder(), "group_id", "message", trimmed);
                                            String valueOf = String.valueOf(groupId);
                                            params[0] = new CategoryItem("group_id", valueOf);
                                            chatClient.enqueue(chatClient.buildUrl("chat_send", params), body, false, new CallbackDispatcher7(chatClient, callback, 14));
                                            break;
                                        } else {
                                            Checks.throwUninitialized("client");
                                            throw null;
                                        }
                                    } else {
                                        Checks.throwUninitialized("send");
                                        throw null;
                                    }
                                } else {
                                    Checks.throwUninitialized("send");
                                    throw null;
                                }
                            } else {
                                Checks.throwUninitialized("send");
                                throw null;
                            }
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                GroupPlainChatActivity.reload(activity, null, 6);
                activity.updateInputState();
                break;
            default:
                // Older history is fetched only when no fetch is running, hasMore is set and a
                // positive oldestId gives a starting point; otherwise the tap is ignored.
                if (!activity.loadingMore && activity.hasMore && activity.oldestId > 0) {
                    // loadingMore is set before the request so a second tap cannot start an
                    // overlapping load.
                    activity.loadingMore = true;
                    MessageAdapter messageAdapter = activity.adapter;
                    // When the adapter's showsLoading flag is set, item 0 is redrawn to reflect
                    // the new loading state.
                    if (messageAdapter.showsLoading) {
                        messageAdapter.notifyItemChanged(0);
                    }
                    int loadGeneration = activity.generation;
                    ChatClient historyClient = activity.client;
                    if (historyClient != null) {
                        historyClient.loadHistory(activity.groupId, 0, activity.oldestId, new GroupCallback(activity, loadGeneration, 0));
                        break;
                    } else {
                        Checks.throwUninitialized("client");
                        throw null;
                    }
                } else {
                    return;
                }
        }
    }
}
