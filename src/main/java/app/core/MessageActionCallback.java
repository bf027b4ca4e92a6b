/*
 * Runs one message action against the chat server when invoked. Tag 0 hides the message and any
 * other tag deletes it. Both POST the message id as "message_id" through the activity's ApiClient
 * and pass the reply to a result callback. A non-positive id fails locally without any request.
 */
package app.core;


import me.velrator.friendstime.ChatActivity;

import okhttp3.FormBody;

public final class MessageActionCallback implements Callback0 {
    /**
     * Tag 0 hides a message and every other value deletes it.
     */
    public final int mDiagnosticTags;
    public final ChatActivity mViewModelFactory;
    public final ChatMessage3 mViewModel;
    public final MessageListAdapter mViewModel2;

    public MessageActionCallback(ChatActivity chatActivity, ChatMessage3 message, MessageListAdapter adapter, int i) {
        mDiagnosticTags = i;
        mViewModelFactory = chatActivity;
        mViewModel = message;
        mViewModel2 = adapter;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        MessageListAdapter adapter = mViewModel2;
        ChatMessage3 message = mViewModel;
        ChatActivity chatActivity = mViewModelFactory;
        switch (mDiagnosticTags) {
            case 0: {
                ApiClient client = chatActivity.client;
                // An uninitialized client is reported through Helpers.throwUninitialized, so no
                // request is made.
                if (client == null) {
                    Helpers.throwUninitialized("client");
                    throw null;
                }
                int messageId = message.id;
                MessageActionResult result = new MessageActionResult(chatActivity, adapter, 4);
                // For ids of 0 or below, for example -1, the callback receives false and a
                // localized invalid-ID message, and nothing is sent.
                if (messageId <= 0) {
                    result.invoke(Boolean.FALSE, ApiCalls.localized(2131964866, "ung\u00fcltige ID"));
                } else {
                    FormBody body = ValueHelpers.addIntField(messageId, new FormBody.Builder(), "message_id");
                    // ResponseHandler tag 5 parses the hide reply for MessageActionResult, and tag
                    // 7 does the same for the delete reply.
                    ApiCalls.enqueue(ApiCalls.newCall("https://api.example/ajax/api_messages.php?action=hide_message", client.httpClient, "POST", body),
                            new ResponseHandler(5, result));
                }
                return unit;
            }
            default: {
                ApiClient client = chatActivity.client;
                if (client == null) {
                    Helpers.throwUninitialized("client");
                    throw null;
                }
                int messageId = message.id;
                // The delete result also gets the message itself, unlike the hide result, which
                // receives only the activity and adapter.
                DeleteMessageResult result = new DeleteMessageResult(chatActivity, message, adapter);
                if (messageId <= 0) {
                    result.invoke(Boolean.FALSE, ApiCalls.localized(2131964866, "ung\u00fcltige ID"));
                } else {
                    FormBody body = ValueHelpers.addIntField(messageId, new FormBody.Builder(), "message_id");
                    ApiCalls.enqueue(ApiCalls.newCall("https://api.example/ajax/api_messages.php?action=delete", client.httpClient, "POST", body),
                            new ResponseHandler(7, result));
                }
                return unit;
            }
        }
    }
}
