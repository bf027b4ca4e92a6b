/*
 * Two-argument callback that turns a JSON API reply into values for a TripleParamFunction, with
 * kind selecting the reply shape. Kind 0 builds a ChatPageState from a group chat page, kind 1
 * reads a pause result, and 2 and higher read a relationship reply. The GroupExtrasApi constructor
 * fixes kind 0, while the other constructor takes any kind. Each path calls the callback exactly
 * once and returns UnitValue.INSTANCE.
 */
package app.core;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResponseHandler7 implements ResultCallback4 {
    public final int kind;
    public final TripleParamFunction callback;

    public ResponseHandler7(GroupExtrasApi client, TripleParamFunction callback) {
        this.kind = 0;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object first, Object second) {
        int kind = this.kind;
        RelationshipInfo nullRelationship = null;
        UnitValue unit = UnitValue.INSTANCE;
        TripleParamFunction callback = this.callback;

        switch (kind) {
            case 0:
                JSONObject root = (JSONObject) first;
                Integer requestId = (Integer) second;
                // getClass throws on a null request id before any callback runs.
                requestId.getClass();
                // A missing body or success false sends a null state with the request id and the
                // message from parseMessage.
                if (root == null || !root.optBoolean("success", false)) {
                    callback.invoke(null, requestId, GroupExtrasApi.parseMessage(root));
                    return unit;
                }

                ArrayList<ChatMessage2> messages = new ArrayList<>();
                JSONArray array = root.optJSONArray("messages");
                if (array != null) {
                    int count = array.length();
                    int i = 0;
                    while (i < count) {
                        // optJSONObject returns null for entries that are not objects, and those
                        // are skipped.
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            messages.add(GroupExtrasApi.parseChatMessage(item));
                        }
                        i++;
                    }
                }

                boolean available = root.optBoolean("available", false);
                int lastId = root.optInt("last_id", 0);
                int oldestId = root.optInt("oldest_id", 0);
                boolean hasMore = root.optBoolean("has_more", false);
                boolean canSend = root.optBoolean("can_send", false);
                String sendBlock = GroupExtrasApi.optStringField(root, "send_block");
                // A blank send_block becomes null, so the state carries a block reason only when
                // it has text.
                if (StringUtils.isBlank(sendBlock)) {
                    sendBlock = null;
                }

                // poll_ms defaults to 4000 and coerceLong bounds it to 2000 to 30000; e.g. 500
                // becomes 2000 and 60000 becomes 30000.
                long pollMs = AppUtils6.coerceLong(root.optLong("poll_ms", 4000L), 2000L, 30000L);
                callback.invoke(new ChatPageState(available, messages, lastId, oldestId, hasMore, canSend, sendBlock, pollMs), requestId, null);
                return unit;
            case 1:
                // Kind 1 receives the id first and the JSON second, the reverse of kind 0.
                Integer token = (Integer) first;
                token.getClass();
                JSONObject pauseResponse = (JSONObject) second;
                // optBoolean without a default is false for a missing key, so such a reply reports
                // (false, 0, false).
                if (pauseResponse == null || !pauseResponse.optBoolean("success")) {
                    Boolean falseResult = Boolean.FALSE;
                    callback.invoke(falseResult, 0L, falseResult);
                    return unit;
                }

                Boolean successResult = Boolean.TRUE;
                long expiresTs = pauseResponse.optLong("expires_ts", 0L);
                // paused is true only when the field is the integer 1.
                boolean paused = pauseResponse.optInt("paused", 0) == 1;
                callback.invoke(successResult, expiresTs, Boolean.valueOf(paused));
                return unit;
            case 2:
                JSONObject marital = (JSONObject) first;
                String maritalMessage = (String) second;
                Set maritalStatuses = RelationshipApi.MARITAL_STATUSES;
                // A null reply reports failure with no relationship and no error message.
                if (marital == null) {
                    callback.invoke(Boolean.FALSE, null, null);
                    return unit;
                }

                if (!marital.optBoolean("success")) {
                    callback.invoke(Boolean.FALSE, null, StatsValues.errorMessage(marital));
                    return unit;
                }

                callback.invoke(Boolean.TRUE, StatsValues.parseRelationship(marital.optJSONObject("relationship")), null);
                return unit;
            default:
                JSONObject relationship = (JSONObject) first;
                String relationshipMessage = (String) second;
                if (relationship == null) {
                    callback.invoke(Boolean.FALSE, null, null);
                    return unit;
                }

                // Unlike kind 2, the error message is read for both outcomes, and the relationship
                // is parsed only on success.
                boolean success = relationship.optBoolean("success");
                Set relationshipStatuses = RelationshipApi.MARITAL_STATUSES;
                String errorMessage = StatsValues.errorMessage(relationship);
                RelationshipInfo info = nullRelationship;
                if (success) {
                    info = StatsValues.parseRelationship(relationship.optJSONObject("relationship"));
                }

                callback.invoke(Boolean.valueOf(success), info, errorMessage);
                return unit;
        }
    }

    public ResponseHandler7(TripleParamFunction callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }
}
