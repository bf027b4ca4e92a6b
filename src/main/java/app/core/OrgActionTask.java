/*
 * Runs one file action for OrgActivity, chosen by actionId: show the item in the files tab, show
 * an options dialog, request a link, or delete. Mode 1 builds the dialog and creates new instances
 * of this class with modes 2 and 3 for its choices, so the menu leads back into this same switch.
 * Modes 2 and 3 show progress and post to the org files endpoint through the activity's client,
 * and callback objects handle the reply. Every path returns UnitValue.INSTANCE.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.OrgActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/** File actions of {@link OrgActivity}; {@code actionId} selects open, menu, link or delete. */
public final class OrgActionTask implements Action {
    public final int actionId;
    public final OrgActivity activity;
    public final FileItem model;

    public OrgActionTask(OrgActivity orgActivity, FileItem fileItem, int actionId) {
        this.actionId = actionId;
        this.activity = orgActivity;
        this.model = fileItem;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        FileItem fileItem = this.model;
        OrgActivity orgActivity = this.activity;
        switch (this.actionId) {
            case 0:
                // Stores the item's id as the current folder, then switches to the files tab.
                orgActivity.folderId = fileItem.id;
                orgActivity.showTab("files");
                break;
            case 1:
                OrgActionTask orgActionTask = new OrgActionTask(orgActivity, fileItem, 2);
                // The extra option exists only for editable files. Mode 3 lands in the default
                // delete branch.
                OrgActionTask orgActionTask2 = !fileItem.canEdit ? null : new OrgActionTask(orgActivity, fileItem, 3);
                // Joins the formatted size and the owner with " · " and drops blank parts. A blank
                // owner leaves just the size, and if both are blank the subtitle below becomes
                // null.
                Iterable details = CollectionsKt.arrayListOf(new String[]{app.ui.AppUtils2.formatFileSize(fileItem.size), fileItem.owner});
                ArrayList listFilter = new ArrayList<>();
                for (Object detail : details) {
                    if (!StringUtils.isBlank((String) detail)) {
                        listFilter.add(detail);
                    }
                }
                String joined = CollectionsKt.joinToString(listFilter, " · ", "", "", -1, "...", null);
                List actions;
                // Editable files get one labelled entry wrapping the delete task, and other files
                // get an empty action list.
                if (orgActionTask2 != null) {
                    String string = orgActivity.getString(2131960322);
                    actions = CollectionsKt.listOf(new ValuePair(string, new ActionLambda2(orgActivity, fileItem, orgActionTask2, 14)));
                } else {
                    actions = EmptyItems.INSTANCE;
                }
                String str = fileItem.name;
                String subtitle = StringUtils.isBlank(joined) ? null : joined;
                String string2 = orgActivity.getString(2131960325);
                // The dialog's main action wraps the mode 2 link task in LambdaDispatcher.
                FileTransferUtils.showChoiceDialog(orgActivity, str, subtitle, null, string2, actions, orgActivity.getString(2131960516), new LambdaDispatcher(26, orgActionTask), 904);
                break;
            case 2:
                // Shows progress before the request, then appends the id to the query. For
                // example, id 42 ends the URL with "id=42".
                orgActivity.setProgressVisible(true);
                OrgApiClient orgApiClient = orgActivity.client;
                if (orgApiClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                int i4 = fileItem.id;
                ActionCallback6 actionCallback6 = new ActionCallback6(orgActivity, fileItem, 28);
                orgApiClient.post(ViewUtils.concatIntAndString(i4, "https://app.example/ajax/api_org_files.php?action=link&id="), null, new ResponseHandler4(25, actionCallback6));
                break;
            default:
                // Covers mode 3 and any other value. It posts action=delete and the id as form
                // fields, and OrgSectionRenderer with mode 3 handles the reply.
                orgActivity.setProgressVisible(true);
                OrgApiClient orgApiClient2 = orgActivity.client;
                if (orgApiClient2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                int fileId = fileItem.id;
                OrgSectionRenderer orgSectionRenderer = new OrgSectionRenderer(orgActivity, 3);
                orgApiClient2.post("https://app.example/ajax/api_org_files.php", OrgApiClient.buildForm(new ValuePair[]{new ValuePair("action", "delete"), new ValuePair("id", String.valueOf(fileId))}), orgSectionRenderer);
                break;
        }
        return unitValue;
    }
}
