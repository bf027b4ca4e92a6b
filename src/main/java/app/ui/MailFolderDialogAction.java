/*
 * Builds and shows a pick-one dialog for the mail screen: mode 0 lists fixed folders, and any
 * other mode lists the activity's labels. The option keys and their shown titles are built in the
 * same order. The key list goes to DialogClickHandler2 with the four anchors, so a tapped position
 * maps back to its key.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONObject;
import app.core.ListUtils2;
import app.core.StringUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class MailFolderDialogAction implements Function0 {
    public final int mode;
    public final FtMailActivity activity;
    public final MenuAnchor firstAnchor;
    public final MenuAnchor secondAnchor;
    public final MenuAnchor thirdAnchor;
    public final MenuAnchor fourthAnchor;

    public MailFolderDialogAction(FtMailActivity activity, MenuAnchor firstAnchor, MenuAnchor secondAnchor, MenuAnchor thirdAnchor, MenuAnchor fourthAnchor, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.firstAnchor = firstAnchor;
        this.secondAnchor = secondAnchor;
        this.thirdAnchor = thirdAnchor;
        this.fourthAnchor = fourthAnchor;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                List knownFolders = FtMailActivity.knownFolders;
                // The blank first entry is shown with a string resource instead of a folder title.
                // The other entries get their titles from folderTitle.
                Iterable folders = CollectionsKt.listOf(new String[]{"", "archive", "spam", "trash", "inbox"});
                FtMailActivity ftMailActivity = this.activity;
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(ftMailActivity, 0);
                // Titles are added in folder order, so dialog item i always stands for folders[i].
                ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(folders, 10));
                Iterator it = folders.iterator();
                while (it.hasNext()) {
                    String folder = (String) it.next();
                    arrayList.add(StringUtils.isBlank(folder) ? ftMailActivity.getString(2131954223) : ftMailActivity.folderTitle(folder));
                }
                alertDialogBuilder.setItems((CharSequence[]) arrayList.toArray(new String[0]), new DialogClickHandler2(1, ftMailActivity, this.firstAnchor, folders, this.secondAnchor, this.thirdAnchor, this.fourthAnchor)).show();
                return VoidValue.INSTANCE;
            }
            default: {
                List knownFolders = FtMailActivity.knownFolders;
                // A blank id comes first, so the dialog offers a no-label choice, shown as a dash.
                // The label ids follow in the order of the activity's labels list.
                List noLabel = CollectionsKt.listOf("");
                FtMailActivity ftMailActivity = this.activity;
                ArrayList labels = ftMailActivity.labels;
                ArrayList labelIds = new ArrayList(CollectionSizes.sizeOrDefault(labels, 10));
                Iterator it = labels.iterator();
                while (it.hasNext()) {
                    // optString gives an empty string when a label has no "id", so such a label
                    // also appears as a dash and maps to an empty key.
                    labelIds.add(((JSONObject) it.next()).optString("id"));
                }
                List choices = ListUtils2.plus(noLabel, labelIds);
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(ftMailActivity, 0);
                ArrayList titles = new ArrayList(CollectionSizes.sizeOrDefault(choices, 10));
                Iterator it2 = choices.iterator();
                while (it2.hasNext()) {
                    String labelId = (String) it2.next();
                    labelId.getClass();
                    titles.add(StringUtils.isBlank(labelId) ? "–" : ftMailActivity.labelTitle(labelId));
                }
                // choices, not titles, is handed to the click handler, so it receives ids rather
                // than display text.
                alertDialogBuilder.setItems((CharSequence[]) titles.toArray(new String[0]), new DialogClickHandler2(2, ftMailActivity, this.firstAnchor, choices, this.secondAnchor, this.thirdAnchor, this.fourthAnchor)).show();
                return VoidValue.INSTANCE;
            }
        }
    }
}
