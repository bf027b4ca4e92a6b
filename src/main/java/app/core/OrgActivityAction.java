/*
 * Implements a one-argument callback bound to an OrgActivity and a page id, where the kind code
 * chosen at construction decides what the argument means. Kind 1 and every other non-zero kind
 * treat it as a name: they turn on the activity's loading state and post a create request through
 * the activity's API client. Kind 1 routes its response back into a new instance with kind 0,
 * which treats its argument as that response and hands it on to the activity. The client must be
 * set before a creating kind runs.
 */
package app.core;

import me.velrator.friendstime.OrgActivity;
import kotlin.jvm.internal.Intrinsics;

public final class OrgActivityAction implements ValueTransform {

    public final int kind;
    public final OrgActivity activity;
    public final int pageId;
    public OrgActivityAction(OrgActivity activity, int pageId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.pageId = pageId;
    }

    @Override
    public final Object invoke(Object obj) {
        int unused;
        // kind selects which org action this callback performs
        switch(this.kind) {
            case 0:
                final ApiResponse3 resp = (ApiResponse3) obj;
                unused = OrgActivity.EMPTY_FLAG;
                final OrgActivity orgActivity = this.activity;
                // The response and the page id go into an ActionTask8 with code 23, which is
                // passed to the activity's runOnUi.
                orgActivity.runOnUi(new ActionTask8(orgActivity, resp, this.pageId, 23));
                return UnitValue.INSTANCE;
            case 1:
                String name = (String) obj;
                unused = OrgActivity.EMPTY_FLAG;
                this.activity.setLoading(true);
                OrgApiClient orgApiClient = this.activity.apiClient;
                if(orgApiClient == null) {
                    // A null client raises Kotlin's uninitialized-property exception for "client",
                    // so the throw below is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // the response is handled again by this class with kind 0
                OrgActivityAction onRoomCreated = new OrgActivityAction(this.activity, this.pageId, 0);
                orgApiClient.postApi(new Pair2[]{new Pair2("action", "room_create"), new Pair2("page_id", String.valueOf(this.pageId)), new Pair2("name", name)}, onRoomCreated);
                return UnitValue.INSTANCE;
            default:
                String name2 = (String) obj;
                unused = OrgActivity.EMPTY_FLAG;
                this.activity.setLoading(true);
                OrgApiClient orgApiClient2 = this.activity.apiClient;
                if(orgApiClient2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                OrgSectionRenderer onChannelCreated = new OrgSectionRenderer(this.activity, 5);
                Pair2 pair = new Pair2("action", "channel_create");
                Pair2 orgId = new Pair2("page_id", String.valueOf(this.pageId));
                Pair2 name3 = new Pair2("name", name2);
                // Channel creation goes to its own endpoint, with a form built by buildForm and an
                // extra visibility field set to org. Its result goes to an OrgSectionRenderer with
                // code 5 rather than back into this class.
                orgApiClient2.post("https://app.example/ajax/api_org_channels.php", OrgApiClient.buildForm(new Pair2[]{pair, orgId, name3, new Pair2("visibility", "org")}), onChannelCreated);
                return UnitValue.INSTANCE;
        }
    }
}
