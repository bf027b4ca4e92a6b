/*
 * Runs one moment-related request for a target id against PlaceMoments, selected by caseIndex: 0
 * clears stored registration timestamps, 1 deletes and 2 leaves a moment, 3 loads moments for the
 * map, and any other index loads one moment. The two-argument constructor always selects case 0.
 * Loads return decoded data plus a flag telling whether decryption keys were available. Any
 * throwable, checked or not, leaves invoke unwrapped through sneakyThrow.
 */
package app.core;

import kotlin.Unit;
import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

public final class MomentTask implements Action {
    public final int caseIndex;
    public final int targetId;
    public final Context context;

    public MomentTask(int targetId, Context context) {
        this.caseIndex = 0;
        this.targetId = targetId;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        try {
            int caseIndex = this.caseIndex;
            Context context = this.context;
            int targetId = this.targetId;
            switch (caseIndex) {
                case 0: {
                    try {
                        SharedPreferences prefs;
                        // The prefs lookup runs while holding the DeviceRegistry.INSTANCE monitor,
                        // so it cannot interleave with other code locking that object; the editing
                        // after it runs unlocked.
                        synchronized (DeviceRegistry.INSTANCE) {
                            prefs = DeviceRegistry.encryptedPrefs(context);
                        }
                        SharedPreferences.Editor editor = prefs.edit();
                        // Only a positive id has a per-user key; with targetId 0 only the
                        // "last_reg_ts_t" keys are cleared.
                        if (targetId > 0) {
                            editor.remove("last_reg_ts_u" + targetId);
                        }
                        try {
                            Iterator it = prefs.getAll().keySet().iterator();
                            while (it.hasNext()) {
                                String key = (String) it.next();
                                key.getClass();
                                if (StringsKt.startsWith(key, "last_reg_ts_t", false)) {
                                    editor.remove(key);
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                        editor.apply();
                    } catch (Throwable ignored) {
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    String token = PlaceMoments.requireToken(context);
                    // Returns TRUE once the post completes; any exception from requireToken,
                    // postApi or unwrapResponse propagates out of invoke.
                    PlaceMoments.unwrapResponse(PlaceMoments.INSTANCE.postApi(context, token, "delete", Intrinsics.singletonList(new Pair2("id", String.valueOf(targetId)))));
                    return Boolean.TRUE;
                }
                case 2: {
                    String token = PlaceMoments.requireToken(context);
                    PlaceMoments.unwrapResponse(PlaceMoments.INSTANCE.postApi(context, token, "leave", Intrinsics.singletonList(new Pair2("id", String.valueOf(targetId)))));
                    return Boolean.TRUE;
                }
                case 3: {
                    String token = PlaceMoments.requireToken(context);
                    ArrayList params = new ArrayList();
                    DrawableFactory.addParam("action", "map", params);
                    // A positive targetId asks for moments shared with that user, e.g. 42 sends
                    // scope=with and user_id=42; otherwise scope=mine is sent.
                    if (targetId > 0) {
                        params.add(new Pair2("scope", "with"));
                        DrawableFactory.addParam("user_id", String.valueOf(targetId), params);
                    } else {
                        DrawableFactory.addParam("scope", "mine", params);
                    }
                    DrawableFactory.addParam("limit", "300", params);
                    JSONObject response = PlaceMoments.unwrapResponse(PlaceMoments.INSTANCE.getApi(context, params, token));
                    PlaceMoments.updateViewerMinor(response);
                    ArrayList moments = new ArrayList();
                    JSONArray items = response.optJSONArray("items");
                    if (items != null) {
                        int length = items.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject item = items.optJSONObject(i);
                            // Null entries and items that parseMoment returns as null are skipped
                            // silently.
                            if (item != null) {
                                MeetupDetails moment = PlaceMoments.parseMoment(item);
                                if (moment != null) {
                                    moments.add(moment);
                                }
                            }
                        }
                    }
                    int currentUserId = PlaceMoments.currentUserId(context);
                    // The private key is only needed when some moment has no cached key
                    boolean needsKemKey = false;
                    for (Object obj : moments) {
                        if (PlaceCrypto.getCachedKey(((MeetupDetails) obj).uuid) == null) {
                            needsKemKey = true;
                            break;
                        }
                    }
                    // Only the first element of loadKemPrivateKey's pair is used; if it is null,
                    // decodeMoment is still called with null.
                    byte[] kemPrivateKeyBytes = needsKemKey ? (byte[]) PlaceMoments.loadKemPrivateKey(context).first : null;
                    ArrayList decoded = new ArrayList(CollectionsKt.collectionSizeOrDefault(moments, 10));
                    Iterator iterator = moments.iterator();
                    while (iterator.hasNext()) {
                        decoded.add(PlaceMoments.decodeMoment((MeetupDetails) iterator.next(), currentUserId, kemPrivateKeyBytes));
                    }
                    // The flag is false only when a key was needed and none was loaded; three
                    // moments with one uncached key and a null loaded key give false, while all
                    // cached gives true with no key read.
                    return new ItemsFlagHolder(decoded, !needsKemKey || kemPrivateKeyBytes != null);
                }
                default: {
                    List params = CollectionsKt.listOf(new Pair2[]{new Pair2("action", "get"), new Pair2("id", String.valueOf(targetId))});
                    String token = PlaceMoments.requireToken(context);
                    JSONObject response = PlaceMoments.unwrapResponse(PlaceMoments.INSTANCE.getApi(context, params, token));
                    PlaceMoments.updateViewerMinor(response);
                    JSONObject momentJson = response.optJSONObject("moment");
                    if (momentJson == null) {
                        // A missing "moment" object and an unparseable one raise the same
                        // not_found error.
                        throw new ApiException3(new LabelInfo(6, 0, "not_found", null));
                    }
                    MeetupDetails moment = PlaceMoments.parseMoment(momentJson);
                    if (moment == null) {
                        throw new ApiException3(new LabelInfo(6, 0, "not_found", null));
                    }
                    int currentUserId = PlaceMoments.currentUserId(context);
                    boolean needsKemKey = PlaceCrypto.getCachedKey(moment.uuid) == null;
                    byte[] kemPrivateKeyBytes = needsKemKey ? (byte[]) PlaceMoments.loadKemPrivateKey(context).first : null;
                    RouteSummary summary = PlaceMoments.decodeMoment(moment, currentUserId, kemPrivateKeyBytes);
                    // When decoding leaves the name empty and the viewer owns or may edit the
                    // moment, the people data is rewrapped; failures there do not fail the load.
                    if (summary.isNameEmpty() && (moment.canEdit || moment.ownerId == currentUserId)) {
                        try {
                            PlaceMoments.INSTANCE.rewrapPeople(context, token, summary);
                        } catch (Throwable ignored) {
                        }
                    }
                    return new StatusResult2(summary, !needsKemKey || kemPrivateKeyBytes != null);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public MomentTask(Context context, int targetId, int caseIndex) {
        this.caseIndex = caseIndex;
        this.context = context;
        this.targetId = targetId;
    }

    /**
     * The cast to T is erased, so the original throwable is thrown as-is without wrapping; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
