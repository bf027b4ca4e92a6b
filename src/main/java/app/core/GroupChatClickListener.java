/*
 * Handles clicks on the group chat screen, where kind picks the action: close, jump to the latest
 * message, send the typed message, retry loading, or load older messages. It reads and changes the
 * activity's fields directly. sending and loadingOlder are set here as in-flight guards, and
 * requestSeq is captured when a request starts and passed to the response handler.
 */
package app.core;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import kotlin.text.StringsKt;

import me.velrator.friendstime.GroupPlainChatActivity;

import okhttp3.FormBody;

public final class GroupChatClickListener implements View.OnClickListener {
    public final GroupPlainChatActivity activity;
    public final int kind;

    public GroupChatClickListener(GroupPlainChatActivity groupPlainChatActivity, int i) {
        this.kind = i;
        this.activity = groupPlainChatActivity;
    }

    @Override
    public final void onClick(View view) {
        GroupPlainChatActivity groupPlainChatActivity = this.activity;
        switch (this.kind) {
            case 0:
                groupPlainChatActivity.finish();
                return;
            case 1:
                groupPlainChatActivity.scrollToBottom();
                groupPlainChatActivity.jumpButton.setVisibility(View.GONE);
                return;
            case 2:
                // Ignored while a send is in flight or while access to the chat is denied.
                if (!groupPlainChatActivity.sending && !groupPlainChatActivity.accessDenied) {
                    EditText input = groupPlainChatActivity.input;
                    Editable text = input.getText();
                    // A null text counts as empty; leading and trailing whitespace is dropped, so
                    // a message of only spaces sends nothing.
                    String message = text != null ? StringsKt.trim(text.toString()).toString() : "";
                    if (message.length() != 0) {
                        // The limit counts code points, not chars, so a character outside the
                        // basic plane, as many emoji are, counts once; at 2001 code points a
                        // warning shows and the text stays in the box.
                        if (message.codePointCount(0, message.length()) > 2000) {
                            Toasts.showWarning(groupPlainChatActivity, groupPlainChatActivity.getString(2131954348));
                        } else {
                            // The flag is set and the button disabled and dimmed to half opacity
                            // before the request, so later taps are ignored until the flag is
                            // reset.
                            groupPlainChatActivity.sending = true;
                            View send = groupPlainChatActivity.send;
                            send.setEnabled(false);
                            send.setAlpha(0.5F);
                            send.performHapticFeedback(3);
                            // The sequence number at send time goes to the handler along with the
                            // response.
                            int generation = groupPlainChatActivity.requestSeq;
                            GroupExtrasApi client = groupPlainChatActivity.client;
                            Pair2[] params = new Pair2[1];
                            int groupId = groupPlainChatActivity.groupId;
                            GroupChatSendAction handler = new GroupChatSendAction(groupPlainChatActivity, generation, 1);
                            FormBody body = new FormBody.Builder()
                                    .add("group_id", String.valueOf(groupId))
                                    .add("message", message)
                                    .build();
                            // group_id is sent both as a URL query parameter through buildUrl and
                            // in the form body next to the message.
                            params[0] = new Pair2("group_id", String.valueOf(groupId));
                            client.sendRequest(client.buildUrl("chat_send", params), body, false,
                                    new DispatchCallback(client, handler, 15));
                        }
                    }
                }
                return;
            case 3:
                // Retry shows state 6 and then calls loadMessages.
                GroupPlainChatActivity.showState(groupPlainChatActivity, null, 6);
                groupPlainChatActivity.loadMessages();
                return;
            // Any kind other than 0 to 3 lands here.
            default:
                // Loads the next page of older messages, showing the loading header while it runs.
                if (!groupPlainChatActivity.loadingOlder && groupPlainChatActivity.hasMore
                        && groupPlainChatActivity.oldestMessageId > 0) {
                    groupPlainChatActivity.loadingOlder = true;
                    GroupChatAdapter adapter = groupPlainChatActivity.adapter;
                    // Row 0 is the header only when hasHeader is true; it is redrawn so it can
                    // reflect the new loadingOlder value.
                    if (adapter.hasHeader) {
                        adapter.notifyItemChanged(0);
                    }
                    int generation = groupPlainChatActivity.requestSeq;
                    GroupExtrasApi client = groupPlainChatActivity.client;
                    // The oldest known id is the paging cursor; the response goes to
                    // GroupChatSendAction kind 0 with the captured sequence number.
                    client.fetchChatMessages(groupPlainChatActivity.groupId, 0, groupPlainChatActivity.oldestMessageId,
                            new GroupChatSendAction(groupPlainChatActivity, generation, 0));
                }
                return;
        }
    }
}
