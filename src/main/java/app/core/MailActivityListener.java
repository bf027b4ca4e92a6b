package app.core;

import android.widget.TextView;

import java.util.List;

import me.velrator.friendstime.FtMailActivity;

/**
 * Takes the index picked in FtMailActivity's choice dialog of MailFolderLoader: the id at that
 * index of ids goes into selection, and the button kept in button shows its name (a folder title
 * in mode 2, a label name otherwise; the blank id, "no folder"/"no label", shows an en dash).
 * other and mailbox are the rest of the edited form's state, kept for the form that reads them.
 */
public final class MailActivityListener implements ValueTransform {
    public final int mode;
    public final ResultHolder2 selection;
    public final List ids;
    public final ResultHolder2 button;
    public final FtMailActivity activity;
    public final ResultHolder2 other;
    public final ResultHolder2 mailbox;

    public MailActivityListener(ResultHolder2 selection, Iterable ids, ResultHolder2 button, FtMailActivity activity, ResultHolder2 other, ResultHolder2 mailbox) {
        this(selection, ids, button, activity, other, mailbox, 1);
    }

    public MailActivityListener(ResultHolder2 selection, Iterable ids, ResultHolder2 button, FtMailActivity activity, ResultHolder2 other, ResultHolder2 mailbox, int mode) {
        this.mode = mode;
        this.selection = selection;
        this.ids = ids instanceof List ? (List) ids : kotlin.collections.CollectionsKt.toList(ids);
        this.button = button;
        this.activity = activity;
        this.other = other;
        this.mailbox = mailbox;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = ((Integer) obj).intValue();
        String id = (String) this.ids.get(index);
        this.selection.value = id;
        Object view = this.button.value;
        if (view instanceof TextView) {
            String name;
            if (StringUtils.isBlank(id)) {
                name = "\u2013";
            } else if (this.mode == 2) {
                name = this.activity.folderLabel(id);
            } else {
                name = this.activity.labelName(id);
            }
            ((TextView) view).setText(name);
        }
        return UnitValue.INSTANCE;
    }
}
