/*
 * Deferred action for the call screen, with its behavior chosen by mode. Modes 0 and 1 send
 * authenticated GET requests for the friend list and for the room's active session, and hand the
 * replies to callbacks. Mode 2 offers users with elevated access a sheet of remote participants.
 * Mode 3 asks to confirm hang-up, mode 4 flags a close request, and any other mode returns the
 * default HTTP client. The activity's session must be set before modes 0 and 1 run.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.LiveKitCallActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public final class LiveKitCallAction4 implements Action {
    public final int mode;
    public final LiveKitCallActivity activity;

    public LiveKitCallAction4(LiveKitCallActivity liveKitCallActivity, int i) {
        this.mode = i;
        this.activity = liveKitCallActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        // Fetched up front because both mode 1 and the default branch use it.
        HttpClientProvider2 httpClientProvider2 = HttpClientProvider2.instance;
        UnitValue unitValue = UnitValue.INSTANCE;
        LiveKitCallActivity liveKitCallActivity = this.activity;
        switch (i) {
            case 0:
                SessionStore sessionStore = liveKitCallActivity.session;
                // An unset session throws an uninitialized-property exception.
                if (sessionStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = sessionStore.getAuthToken();
                // Without a token, nothing is sent and nothing is reported to the user.
                if (authToken != null) {
                    ((OkHttpClient) liveKitCallActivity.httpClient.getValue()).newCall(app.ui.AppUtils2.buildGetRequest("Bearer ", authToken, AppHelpers5.newRequestBuilder("https://service.example/ajax/api_friends.php?action=list"), "Authorization")).enqueue(new CallTokenCallback(liveKitCallActivity, 1));
                }
                return unitValue;
            case 1:
                SessionStore sessionStore2 = liveKitCallActivity.session;
                if (sessionStore2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken2 = sessionStore2.getAuthToken();
                if (authToken2 != null) {
                    // The moderation flag is read when the request is built and carried into the
                    // callback. It is not checked again when the reply arrives.
                    boolean canModerate = UiUtils.canModerate();
                    Context applicationContext = liveKitCallActivity.getApplicationContext();
                    String str2 = liveKitCallActivity.roomId;
                    ActivityCallback activityCallback = new ActivityCallback(5, liveKitCallActivity, canModerate);
                    // A null room id throws here, before any request is built.
                    str2.getClass();
                    Request build = app.ui.AppUtils2.buildGetRequest("Bearer ", authToken2, new Request.Builder().url("https://service.example/ajax/api_call_group.php?action=get_active_session&room_id=".concat(str2)), "Authorization");
                    applicationContext.getClass();
                    // This request goes through the default client for the application context,
                    // whereas mode 0 uses the activity's own httpClient holder.
                    httpClientProvider2.getDefaultClient(applicationContext).newCall(build).enqueue(new ResponseCallback2(activityCallback, 14));
                }
                return unitValue;
            case 2:
                // Without elevated access, the user only gets a toast and no sheet.
                if (!UiUtils.hasElevatedAccess()) {
                    int i2 = LiveKitCallActivity.NO_FLAGS;
                    String string = liveKitCallActivity.getString(2131955774);
                    string.getClass();
                    liveKitCallActivity.showToast(string);
                } else {
                    Iterable entrySet = liveKitCallActivity.participants.entrySet();
                    entrySet.getClass();
                    // Remote participants other than the local one that map to a user id
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : entrySet) {
                        Map.Entry entry = (Map.Entry) obj;
                        // The local participant is skipped, and so is any entry for which
                        // getParticipantId returns 0 or below.
                        if (!Intrinsics.areEqual(entry.getKey(), liveKitCallActivity.localIdentity) && liveKitCallActivity.getParticipantId((String) entry.getKey()) > 0) {
                            arrayList.add(obj);
                        }
                    }
                    // Pairs of user id and display name, in the iteration order of the
                    // participants map.
                    ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                    int size = arrayList.size();
                    int index = 0;
                    while (index < size) {
                        Map.Entry entry2 = (Map.Entry) arrayList.get(index);
                        index++;
                        arrayList2.add(new Pair2(Integer.valueOf(liveKitCallActivity.getParticipantId((String) entry2.getKey())), ((IndexedEntry) entry2.getValue()).name));
                    }
                    // An empty result shows a toast instead of an empty sheet.
                    if (arrayList2.isEmpty()) {
                        String string2 = liveKitCallActivity.getString(2131955773);
                        string2.getClass();
                        liveKitCallActivity.showToast(string2);
                    } else if (!liveKitCallActivity.isFinishing() && !liveKitCallActivity.isDestroyed()) {
                        TaggedHolder q = DialogFactory.createSheet(liveKitCallActivity, liveKitCallActivity.getString(2131955772), null, true);
                        int size2 = arrayList2.size();
                        int index2 = 0;
                        while (index2 < size2) {
                            Pair2 pair2 = (Pair2) arrayList2.get(index2);
                            index2++;
                            int intValue = ((Number) pair2.first).intValue();
                            String str3 = (String) pair2.second;
                            // Each row gets its own LiveKitCallAction carrying that participant's
                            // id and name, so a tap acts on the chosen user.
                            TaggedHolder.addItem(q, 2131231774, str3, true, null, null, new LiveKitCallAction(liveKitCallActivity, intValue, str3, 3), 24);
                        }
                        q.showDialog();
                    }
                }
                return unitValue;
            case 3:
                int i3 = LiveKitCallActivity.NO_FLAGS;
                liveKitCallActivity.showHangupConfirm();
                return unitValue;
            case 4:
                // This branch only sets closeRequested; nothing is closed here.
                liveKitCallActivity.closeRequested = true;
                return unitValue;
            default:
                int i4 = LiveKitCallActivity.NO_FLAGS;
                Context applicationContext2 = liveKitCallActivity.getApplicationContext();
                applicationContext2.getClass();
                // Unlike the other modes, this one returns a client instead of Unit.
                return httpClientProvider2.getDefaultClient(applicationContext2);
        }
    }
}
