package app.core;

import java.io.File;

import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.R;

/**
 * Completion of a group file upload (file_upload of GroupExtrasApi, started by core.PollTask kind
 * 12 and answered through GfPoly kind 12 as (attachment, message)). The temporary copy in the
 * cache is removed in every case. Then, on the main thread, the submitting state ends and either
 * the file list is loaded again (an attachment came back) or the server's message is shown, the
 * network error text when there is none.
 */
public final class AttachmentCallback implements ResultCallback4 {
    public final File file;
    public final GroupExtrasActivity activity;
    public final int kind;

    public AttachmentCallback(File file, GroupExtrasActivity activity, int kind) {
        this.file = file;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object attachment, Object message) {
        try {
            file.delete();
        } catch (Throwable ignored) {
        }
        final GroupExtrasActivity host = activity;
        host.runTask(() -> {
            host.setSubmitting(false);
            if (attachment != null) {
                host.loadFiles();
            } else {
                String text = message instanceof String ? (String) message : null;
                MessageBanner.showWarning(host, text != null ? text : host.getString(R.string.app_network_error));
            }
            return UnitValue.INSTANCE;
        });
        return UnitValue.INSTANCE;
    }
}
