/*
 * Four-argument callback for the organisation screen, bound to an OrgActivity and a page id. Kind
 * 0 reads a title, a body and two booleans and posts an announcement. Any other kind reads a role,
 * hours, a maximum use count and a label and asks the server to create a link. Both branches show
 * the progress indicator first, send a form through the activity's OrgApiClient, and pass the
 * reply to a result handler.
 */
package app.core;


import me.velrator.friendstime.OrgActivity;
import kotlin.jvm.internal.Intrinsics;

public final class OrgPostLambda implements QuadCallback {
    public final int kind;
    public final OrgActivity activity;
    public final int pageId;

    public OrgPostLambda(OrgActivity activity, int pageId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.pageId = pageId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0: {
                String title = (String) obj;
                String body = (String) obj2;
                // The flags are unboxed from Boolean, so a null argument throws
                // NullPointerException.
                boolean pinned = (Boolean) obj3;
                boolean requireAck = (Boolean) obj4;
                OrgActivity activity = this.activity;
                activity.setProgressVisible(true);
                OrgApiClient client = activity.apiClient;
                // The API client must be set before this runs; otherwise Kotlin's
                // uninitialized-property exception is thrown.
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                OrgSectionRenderer sections = new OrgSectionRenderer(activity, 2);
                int pageId = this.pageId;
                // Booleans are sent as "1" or "0", and the page id as decimal text.
                client.post("https://app.example/ajax/api_org_channels.php", OrgApiClient.buildForm(new Pair2[]{new Pair2("action", "ann_post"), new Pair2("page_id", String.valueOf(pageId)), new Pair2("title", title), new Pair2("body", body), new Pair2("pinned", pinned ? "1" : "0"), new Pair2("require_ack", requireAck ? "1" : "0")}), sections);
                return UnitValue.INSTANCE;
            }
            default: {
                String role = (String) obj;
                // hours and maxUses are unboxed from Integer and sent as decimal strings, so a
                // null argument throws NullPointerException.
                int hours = (Integer) obj2;
                int maxUses = (Integer) obj3;
                String label = (String) obj4;
                OrgActivity activity = this.activity;
                activity.setProgressVisible(true);
                OrgApiClient client = activity.apiClient;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // The link reply reaches a DispatchLambda5 for the same page, wrapped in
                // OrgCallbackWrapper kind 2.
                DispatchLambda5 onCreated = new DispatchLambda5(activity, this.pageId, 8);
                client.post("https://app.example/ajax/api_org2.php", OrgApiClient.buildForm(new Pair2[]{new Pair2("action", "link_create"), new Pair2("page_id", String.valueOf(this.pageId)), new Pair2("role", role), new Pair2("hours", String.valueOf(hours)), new Pair2("max_uses", String.valueOf(maxUses)), new Pair2("label", label)}), new OrgCallbackWrapper(2, onCreated));
                return UnitValue.INSTANCE;
            }
        }
    }
}
