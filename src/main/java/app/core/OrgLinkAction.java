/*
 * Revokes a link in two steps, each a no-argument action. An instance from the first constructor
 * does nothing for an inactive link. For an active link it opens an options dialog titled with the
 * link's label, or its id with "#" when the label is blank, and hands the dialog an instance from
 * the second constructor. That second instance shows progress and posts a link_revoke form with
 * the page and link ids, passing the response to an OrgSectionRenderer.
 */
package app.core;


import app.ui.FtUtils;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class OrgLinkAction implements Action {
    public final int kind;
    public final OrgActivity activity;
    public final LinkInfo item;
    public final int pageId;

    public OrgLinkAction(LinkInfo linkInfo, OrgActivity orgActivity, int i) {
        this.kind = 0;
        this.item = linkInfo;
        this.activity = orgActivity;
        this.pageId = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                final OrgActivity orgActivity = activity;
                int i = OrgActivity.EMPTY_FLAG;
                if (item.active) {
                    String string = !StringUtils.isBlank(item.label) ? item.label : ViewUtils.withHashPrefix(item.id, "#");
                    String string2 = orgActivity.getString(R.string.org_qr_unbind);
                    string2.getClass();
                    String string3 = orgActivity.getString(R.string.org_qr_unbind_msg);
                    string3.getClass();
                    // The confirm action keeps the same activity, page id and link, so the request
                    // targets the link shown in the dialog.
                    FtUtils.showOptionsDialog(orgActivity, string, string2, string3, orgActivity.getString(R.string.org_qr_unbind_confirm), null, false, false, null, new OrgLinkAction(orgActivity, pageId, item), 480);
                }
                return UnitValue.INSTANCE;
            default:
                final OrgActivity orgActivity2 = activity;
                int i3 = OrgActivity.EMPTY_FLAG;
                orgActivity2.setProgressVisible(true);
                OrgApiClient orgApiClient = orgActivity2.apiClient;
                // apiClient is late-initialised; reaching this point before it is set throws
                // UninitializedPropertyAccessException.
                if (orgApiClient != null) {
                    // Ids are sent as decimal strings in the form fields page_id and link_id.
                    orgApiClient.post("https://app.example/ajax/api_org2.php", OrgApiClient.buildForm(new ParamPair[]{new ParamPair("action", "link_revoke"), new ParamPair("page_id", String.valueOf(pageId)), new ParamPair("link_id", String.valueOf(item.id))}), new OrgSectionRenderer(orgActivity2, 17));
                    return UnitValue.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
        }
    }

    public OrgLinkAction(OrgActivity orgActivity, int i, LinkInfo linkInfo) {
        this.kind = 1;
        this.activity = orgActivity;
        this.pageId = i;
        this.item = linkInfo;
    }
}
