package app.ui;

import me.velrator.friendstime.OrgActivity;
import app.core.ApiClient;
import app.core.KeyValuePair;
import app.core.ValueTransform;

/**
 * One callback class for three jobs, chosen by action. 0 handles the room-create result, 1 creates
 * a room, any other value creates a channel.
 */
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
        VoidValue unit = VoidValue.INSTANCE;
        int pageId = this.pageId;
        OrgActivity orgActivity = this.activity;
        switch (action) {
            case 0: {
                OrgResult or = (OrgResult) arg;
                int requestCode = OrgActivity.REQUEST_CODE;
                or.getClass();
                // The result is handed to the activity with the same page id, so the follow-up
                // works on the page that made the request.
                orgActivity.submit(new ReloadAction(orgActivity, or, pageId, 23));
                return unit;
            }
            case 1: {
                String roomName = (String) arg;
                int requestCode = OrgActivity.REQUEST_CODE;
                roomName.getClass();
                // Busy is set before the request goes out. No request is sent when the client is
                // missing.
                orgActivity.setBusy(true);
                ApiClient client = orgActivity.client;
                if (client == null) { Checks.fail("client"); throw null; }
                // The reply comes back to this class as action 0 with the same page id.
                OrgCreateAction cb = new OrgCreateAction(orgActivity, pageId, 0);
                KeyValuePair[] params = new KeyValuePair[3];
                params[0] = new KeyValuePair("action", "room_create");
                String pageValue = String.valueOf(pageId);
                params[1] = new KeyValuePair("page_id", pageValue);
                params[2] = new KeyValuePair("name", roomName);
                client.request(params, cb);
                return unit;
            }
            // Every action other than 0 and 1 lands here. Channels are always created with
            // visibility "org".
            default: {
                String channelName = (String) arg;
                int requestCode = OrgActivity.REQUEST_CODE;
                channelName.getClass();
                orgActivity.setBusy(true);
                ApiClient client = orgActivity.client;
                if (client == null) {
                    Checks.fail("client");
                    throw null;
                }
                ChannelCreateCallback cb = new ChannelCreateCallback(orgActivity, 5);
                KeyValuePair[] params = new KeyValuePair[4];
                params[0] = new KeyValuePair("action", "channel_create");
                String pageValue = String.valueOf(pageId);
                params[1] = new KeyValuePair("page_id", pageValue);
                params[2] = new KeyValuePair("name", channelName);
                params[3] = new KeyValuePair("visibility", "org");
                client.post("https://app.example/ajax/api_org_channels.php", ApiClient.encode(params), cb);
                return unit;
            }
        }
    }
}
