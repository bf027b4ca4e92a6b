/*
 * Runs a name-availability check in two stages, chosen by the constructor used. A mode 0 task
 * first confirms that its position still equals item.value and that the activity is not destroyed;
 * if both hold, it starts a new thread running a mode 1 copy. The mode 1 task posts a "check_name"
 * multipart request and hands the response to TaskRunnable12 on the activity's handler.
 */
package app.core;

import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import me.velrator.friendstime.FtMailActivity;

public final class MailNameCheckTask implements Runnable {
    public final int position;
    public final SerializableInt item;
    public final FtMailActivity activity;
    public final String name;
    public final TextView nameView;
    public final String originalName;

    public final int mode;

    public MailNameCheckTask(int position, SerializableInt serializableInt, FtMailActivity ftMailActivity, String str, TextView textView, String str2) {
        this.mode = 0;
        this.position = position;
        this.item = serializableInt;
        this.activity = ftMailActivity;
        this.name = str;
        this.nameView = textView;
        this.originalName = str2;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Only check if this request is still the latest one.
                if (this.position == this.item.value && !this.activity.destroyed.get()) {
                    new Thread(new MailNameCheckTask(this.activity, this.name, this.position, this.item, this.nameView, this.originalName)).start();
                    return;
                }
                return;
            }
            default: {
                List folderNames = MailClient.folderNames;

                // A blocking call, made on the background thread started by the mode 0 task.
                MailResponse response = MailClient.postMultipartSimple(activity, "check_name", Collections.singletonMap("name", name), null, 24);
                // The result goes back through the handler so TaskRunnable12 can update nameView.
                activity.handler.post(new TaskRunnable12(position, item, activity, nameView, response, originalName));
                return;
            }
        }
    }

    public MailNameCheckTask(FtMailActivity ftMailActivity, String str, int i, SerializableInt serializableInt, TextView textView, String str2) {
        this.mode = 1;

        this.activity = ftMailActivity;
        this.name = str;
        this.position = i;
        this.item = serializableInt;
        this.nameView = textView;
        this.originalName = str2;
    }
}
