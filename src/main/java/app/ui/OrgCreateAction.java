/*
 * Callback whose work depends on its action code: 1 begins creating a room on the page, any code
 * other than 0 or 1 begins creating a channel there, and 0 handles the reply to a room request.
 * Both request paths mark the activity busy, send form pairs holding an action name, the page id
 * and the given name through the activity's client, and then return at once. The room path passes
 * a new instance with code 0 as its reply callback, so a room request flows through code 1 and
 * then code 0 with the same activity and page id.
 */
package app.ui;

import me.velrator.friendstime.OrgActivity;
import app.core.ApiResponse3;
import app.core.OrgApiClient;
import app.core.Pair2;
import app.core.ValueTransform;
import kotlin.jvm.internal.Intrinsics;

public final class OrgCreateAction implements ValueTransform {
    public final OrgActivity activity;
    public final int pageId;
    public final int action;

    public OrgCreateAction(OrgActivity orgActivity, int pageId, int action) {
        this.action = action;
        this.activity = orgActivity;
        this.pageId = pageId;
    }

    @Override
    public final Object invoke(Object arg) {
        int action = this.action;
        // Every branch returns this unit value; the side effects are the only result.
        VoidValue unit = VoidValue.INSTANCE;
        int pageId = this.pageId;
        OrgActivity orgActivity = this.activity;
        switch (action) {
            case 0: {
                ApiResponse3 or = (ApiResponse3) arg;
                int requestCode = OrgActivity.REQUEST_CODE;
                // getClass() throws NullPointerException on a null reply before anything is queued
                // to the UI thread.
                or.getClass();
                // The result is handed to the activity with the same page id, so the follow-up
                // works on the page that made the request: busy ends, the outcome is shown and,
                // on success, that page's rooms are loaded again.
                orgActivity.runOnUiThread(() -> {
                    orgActivity.postPageAction(or, null);
                    if (or.success) {
                        orgActivity.loadRoomsList(pageId);
                    }
                });
                return unit;
            }
            case 1: {
                String roomName = (String) arg;
                int requestCode = OrgActivity.REQUEST_CODE;
                roomName.getClass();
                orgActivity.setBusy(true);
                OrgApiClient client = orgActivity.client;
                // Reading client before it has been assigned throws an uninitialized-property
                // exception instead of sending.
                if (client == null) { Intrinsics.throwUninitializedPropertyAccessException("client"); throw null; }
                OrgCreateAction cb = new OrgCreateAction(orgActivity, pageId, 0);
                Pair2[] params = new Pair2[3];
                params[0] = new Pair2("action", "room_create");
                // The page id is sent as decimal text, e.g. 42 becomes "42".
                String pageValue = String.valueOf(pageId);
                params[1] = new Pair2("page_id", pageValue);
                params[2] = new Pair2("name", roomName);
                // Rooms live on the api_org2 endpoint.
                client.postApi(params, cb);
                return unit;
            }
            default: {
                String channelName = (String) arg;
                int requestCode = OrgActivity.REQUEST_CODE;
                channelName.getClass();
                orgActivity.setBusy(true);
                OrgApiClient client = orgActivity.client;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // The reply ends busy and shows the outcome on the main thread.
                ValueTransform cb = result -> {
                    orgActivity.runOnUiThread(() -> orgActivity.postPageAction((ApiResponse3) result, null));
                    return unit;
                };
                Pair2[] params = new Pair2[4];
                params[0] = new Pair2("action", "channel_create");
                String pageValue = String.valueOf(pageId);
                params[1] = new Pair2("page_id", pageValue);
                params[2] = new Pair2("name", channelName);
                // Channel requests differ from room requests: they go through post with a form
                // built by buildForm, and visibility is always org.
                params[3] = new Pair2("visibility", "org");
                client.post("https://app.example/ajax/api_org_channels.php", OrgApiClient.buildForm(params), cb);
                return unit;
            }
        }
    }
}
