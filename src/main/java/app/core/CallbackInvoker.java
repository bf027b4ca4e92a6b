/*
 * Turns two-argument callbacks into a one-argument ResultCallback2: invoke receives a value and a
 * second argument, kind picks how they are converted, and the converted result goes to callback.
 * Case 0 returns what E2EEManager.reportPeerE2eeCapable returns; every other case returns Unit.
 * Several cases interpret a JSONObject reply, while the rest forward the first argument alone or
 * pair it with the text.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import java.security.PublicKey;

import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.GroupE2EE;
import me.velrator.friendstime.NotificationActionReceiver;

import org.json.JSONObject;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class CallbackInvoker implements Function2, ResultCallback4 {

    public final int kind;
    // Receives the converted result; it is called once per invoke except in case 0, which hands it
    // to E2EEManager.
    public final ResultCallback2 callback;

    public CallbackInvoker(int kind, ResultCallback2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value, Object error) {
        switch (kind) {
            case 0:
                return E2EEManager.reportPeerE2eeCapable(callback, (PublicKey) value, (String) error);
            case 1:
            {
                ((Integer) value).getClass();
                JSONObject jSONObject = (JSONObject) error;
                final ResultCallback2 resultCallback2 = callback;
                // A null reply or one without success yields null; otherwise a Policy is built
                // with available and is_owner defaulting to false, and its third flag is false
                // only when reason is "policy_off". For example,
                // {"success":true,"reason":"policy_off"} gives Policy(false, false, false).
                if (jSONObject == null || !jSONObject.optBoolean("success")) {
                    resultCallback2.invoke(null);
                } else {
                    resultCallback2.invoke(new Policy(jSONObject.optBoolean("available", false), jSONObject.optBoolean("is_owner", false), !Intrinsics.areEqual(jSONObject.optString("reason", ""), "policy_off")));
                }
                return Unit.INSTANCE;
            }
            case 2:
            {
                ((Integer) value).getClass();
                JSONObject jSONObject2 = (JSONObject) error;
                final ResultCallback2 resultCallback22 = callback;
                // True when the reply reports success or has error_code "not_found", so
                // {"success":false,"error_code":"not_found"} counts as true; a null reply gives
                // false.
                resultCallback22.invoke(Boolean.valueOf((jSONObject2 != null && jSONObject2.optBoolean("success")) || Intrinsics.areEqual(jSONObject2 != null ? jSONObject2.optString("error_code") : null, "not_found")));
                return Unit.INSTANCE;
            }
            case 3:
            {
                int intValue = ((Integer) value).intValue();
                JSONObject data = (JSONObject) error;
                LiveLocationApi api = LiveLocationApi.INSTANCE;
                // The upload is recorded as successful only for a parsed, non-rejected result, yet
                // a null result is still forwarded to the callback.
                LocationUpdate result = LiveLocationApi.parseSyncState(intValue, data);
                LiveLocationStats.recordUpload(intValue, "update", result != null && !result.rejected);
                callback.invoke(result);
                return Unit.INSTANCE;
            }
            case 4:
            {
                // Cases 4, 5, 6, 7, 9 and the default forward only the first argument and drop the
                // text.
                GroupE2EE.Paket paket = (GroupE2EE.Paket) value;
                String text = (String) error;
                int unsetId = NotificationActionReceiver.UNSET_ID;
                callback.invoke(paket);
                return Unit.INSTANCE;
            }
            case 5:
            {
                int i = ((Integer) value).intValue();
                String text = (String) error;
                int unsetId = NotificationActionReceiver.UNSET_ID;
                callback.invoke(Integer.valueOf(i));
                return Unit.INSTANCE;
            }
            case 6:
            {
                int i2 = ((Integer) value).intValue();
                String text = (String) error;
                int unsetId = NotificationActionReceiver.UNSET_ID;
                callback.invoke(Integer.valueOf(i2));
                return Unit.INSTANCE;
            }
            case 7:
            {
                boolean z2 = ((Boolean) value).booleanValue();
                String text = (String) error;
                callback.invoke(Boolean.valueOf(z2));
                return Unit.INSTANCE;
            }
            case 8:
            {
                int i3 = ((Integer) value).intValue();
                String text = (String) error;
                // Cases 8, 10 and 11 keep both arguments, pairing the integer with the text.
                callback.invoke(new Pair2(Integer.valueOf(i3), text));
                return Unit.INSTANCE;
            }
            case 9:
            {
                GroupE2EE.Paket paket = (GroupE2EE.Paket) value;
                String text = (String) error;
                callback.invoke(paket);
                return Unit.INSTANCE;
            }
            case 10:
            {
                int i4 = ((Integer) value).intValue();
                String text = (String) error;
                callback.invoke(new Pair2(Integer.valueOf(i4), text));
                return Unit.INSTANCE;
            }
            case 11:
            {
                int i5 = ((Integer) value).intValue();
                String text = (String) error;
                callback.invoke(new Pair2(Integer.valueOf(i5), text));
                return Unit.INSTANCE;
            }
            default:
            {
                // Any kind outside 0 to 11 lands here and expects a Boolean value.
                boolean z3 = ((Boolean) value).booleanValue();
                String text = (String) error;
                callback.invoke(Boolean.valueOf(z3));
                return Unit.INSTANCE;
            }
        }
    }
}
