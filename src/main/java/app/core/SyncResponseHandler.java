/*
 * Turns a message sync response into the three arguments of a chat-load callback, updating two
 * fields of the shared MessageApi on the way. It records the cleared-at marker and the minor
 * contact message, parses the messages, collects change records and picks the next cursor. It then
 * calls the callback once with all three. A null response still reaches the callback, with the
 * original cursor, an empty change list and whatever parseMessages gives for null.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SyncResponseHandler implements ValueTransform {
    /**
     * The cursor the request was made with, reused when the response names no newer one.
     */
    public final long cursor;
    public final MessageApi state;
    public final TripleParamFunction callback;

    public SyncResponseHandler(MessageApi messageApi, long j, TripleParamFunction chatLoadCallback) {
        this.state = messageApi;
        this.cursor = j;
        this.callback = chatLoadCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        MessageApi messageApi = this.state;
        long j = this.cursor;
        TripleParamFunction chatLoadCallback = this.callback;
        String str = null;
        // A null response leaves both MessageApi fields as they were.
        if (jSONObject != null) {
            String clearedAt = jSONObject.optString("cleared_at");
            clearedAt.getClass();
            // A blank value, or the literal text "null" (which optString yields for a JSON null),
            // clears clearedAt.
            messageApi.clearedAt = StringUtils.isBlank(clearedAt) || clearedAt.equals("null") ? null : clearedAt;
        }
        if (jSONObject != null) {
            boolean zOptBoolean = jSONObject.optBoolean("minor_contact_locked", false);
            String strOptString2 = jSONObject.optString("minor_contact_message");
            // When contact is locked, minorContactMessage holds the message, or an empty string if the
            // message is blank. When not locked, it is set to null.
            if (zOptBoolean) {
                if (strOptString2 != null) {
                    if (!StringUtils.isBlank(strOptString2) && !strOptString2.equals("null")) {
                        str = strOptString2;
                    }
                    if (str == null) {
                        str = "";
                    }
                } else {
                    str = "";
                }
            }
            messageApi.minorContactMessage = str;
        }
        messageApi.getClass();
        // The possibly null response is passed on as is, so parseMessages decides what null
        // yields.
        List listParseMessages = MessageApi.parseMessages(jSONObject);
        ArrayList arrayList = new ArrayList();
        if (jSONObject != null) {
            JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("changes");
            if (jSONArrayOptJSONArray != null) {
                for (int i = 0; i < jSONArrayOptJSONArray.length(); i++) {
                    JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(i);
                    if (jSONObjectOptJSONObject != null) {
                        int iOptInt = jSONObjectOptJSONObject.optInt("message_id");
                        // Changes whose message_id is missing or 0 or below are skipped, since
                        // optInt gives 0 for a missing key. Example: {"message_id":0} is dropped,
                        // while {"message_id":8,"kind":"edit"} is kept with cid 0.
                        if (iOptInt > 0) {
                            long cid = jSONObjectOptJSONObject.optLong("cid");
                            String kind = jSONObjectOptJSONObject.optString("kind");
                            kind.getClass();
                            arrayList.add(new MessageChangeKey(iOptInt, kind, cid));
                        }
                    }
                }
            }
        }
        long jOptLong = j;
        if (jSONObject != null) {
            // Example: with cursor 100, a response without changes_cursor keeps 100, and
            // "changes_cursor":250 gives 250; a value that is not a number also falls back to 100.
            if (jSONObject.has("changes_cursor")) {
                jOptLong = jSONObject.optLong("changes_cursor", j);
            }
        }
        chatLoadCallback.invoke(listParseMessages, arrayList, Long.valueOf(jOptLong));
        return UnitValue.INSTANCE;
    }
}
