/*
 * Opens a choice dialog on FtMailActivity when invoked. Mode 0 lists fixed mail folders, and any
 * other mode lists the activity's labels. Each branch builds a key list and a display-name list in
 * the same order. It passes the keys, the activity and the four ResultHolder2 values to a
 * MailActivityListener. Both branches return UnitValue.INSTANCE.
 */
package app.core;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONObject;
import kotlin.collections.ArraysKt;

public final class MailFolderLoader implements Function0 {
    public final int mode;
    public final FtMailActivity activity;
    public final ResultHolder2 folderA;
    public final ResultHolder2 folderB;
    public final ResultHolder2 folderC;
    public final ResultHolder2 mailbox;

    public MailFolderLoader(FtMailActivity activity, ResultHolder2 folderA, ResultHolder2 folderB, ResultHolder2 folderC, ResultHolder2 mailbox, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.folderA = folderA;
        this.folderB = folderB;
        this.folderC = folderC;
        this.mailbox = mailbox;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        switch (mode) {
            case 0: {
                RegexPattern htmlTagPattern = FtMailActivity.HTML_TAG_PATTERN;
                // Five folder keys, with a blank first entry. The blank one is shown with a fixed
                // string resource and the rest through folderLabel, so "spam" becomes
                // folderLabel("spam").
                Iterable folders = ArraysKt.toList(new String[]{"", "archive", "spam", "trash", "inbox"});
                FtMailActivity activity = this.activity;
                String title = activity.getString(2131954235);
                ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(folders, 10));
                for (String folder : (Iterable<String>) folders) {
                    String name;
                    if (StringUtils.isBlank(folder)) {
                        name = activity.getString(2131954233);
                    } else {
                        name = activity.folderLabel(folder);
                    }
                    names.add(name);
                }
                // In this branch the listener is built with a trailing 2 argument, unlike the
                // label branch, which uses the shorter constructor.
                activity.showChoiceDialog(title, names, new MailActivityListener(this.folderA, folders, this.folderB, activity, this.folderC, this.mailbox, 2));
                return unit;
            }
            default: {
                RegexPattern htmlTagPattern = FtMailActivity.HTML_TAG_PATTERN;
                // A blank id leads the list, so position 0 is always an entry shown as an en dash,
                // ahead of the real labels.
                List defaults = CollectionsKt.listOf("");
                FtMailActivity activity = this.activity;
                ArrayList labels = activity.labels;
                ArrayList labelIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(labels, 10));
                int labelCount = labels.size();
                int index = 0;
                int labelIndex = 0;
                while (labelIndex < labelCount) {
                    Object label = labels.get(labelIndex);
                    labelIndex++;
                    // optString gives "" for a label without an id. Such a label also shows as the
                    // en dash, like the leading blank entry.
                    labelIds.add(((JSONObject) label).optString("id"));
                }
                // For labels with ids "7" and "9", ids becomes ["", "7", "9"] and names becomes
                // ["–", labelName("7"), labelName("9")].
                ArrayList ids = CollectionUtils.plus(defaults, labelIds);
                String title = activity.getString(2131954236);
                ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ids, 10));
                int idCount = ids.size();
                while (index < idCount) {
                    Object item = ids.get(index);
                    index++;
                    String id = (String) item;
                    names.add(StringUtils.isBlank(id) ? "\u2013" : activity.labelName(id));
                }
                activity.showChoiceDialog(title, names, new MailActivityListener(this.folderA, ids, this.folderB, activity, this.folderC, this.mailbox));
                return unit;
            }
        }
    }
}
