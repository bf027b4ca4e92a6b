/*
 * Copies a picked attachment into a local file, then checks and sends it, as two steps of one
 * Runnable chosen by mode. The Uri constructor builds the copy step (mode 0). It streams the
 * content into destFile, catches any failure, and posts a second AttachmentTask built with the
 * other constructor (mode 1) to the activity's mainHandler. That report step runs the callback,
 * then deletes the file, shows an error or size warning, or hands the file to sendAttachment. The
 * values of type, name, description, isCompressible and callback pass unchanged from the first
 * step to the second.
 */
package app.core;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import me.velrator.friendstime.ChatActivity;
import kotlin.io.CloseableKt;
import kotlin.io.ByteStreamsKt;

public final class AttachmentTask implements Runnable {

    /**
     * 0 for the copy step and 1 for the report step, set only by the constructor used; any value
     * other than 0 takes the report branch in run.
     */
    public final int mode;
    public final Action callback;
    public final ChatActivity activity;
    /**
     * A Uri in mode 0; in mode 1 the Throwable from the copy, or null when the copy completed.
     */
    public final Object payload;
    public final File destFile;
    /**
     * Only consulted when type is "image": true sends the file through ChatActivity.compressImage
     * before sending it.
     */
    public final boolean isCompressible;
    public final String name;
    public final String description;
    public final String type;

    /**
     * Report-step constructor; run casts payload back to Throwable, so th must be null or the
     * copy's failure.
     */
    public AttachmentTask(Action action, ChatActivity chatActivity, File file, Throwable th, String str, boolean z, String str2, String str3) {
        this.mode = 1;
        this.callback = action;
        this.activity = chatActivity;
        this.destFile = file;
        this.payload = th;
        this.type = str;
        this.isCompressible = z;
        this.name = str2;
        this.description = str3;
    }

    /**
     * Copy-step constructor; destFile is the target that the report step later checks, sends or
     * deletes.
     */
    public AttachmentTask(ChatActivity chatActivity, Uri uri, File file, Action action, String str, boolean z, String str2, String str3) {
        this.mode = 0;
        this.activity = chatActivity;
        this.payload = uri;
        this.destFile = file;
        this.callback = action;
        this.type = str;
        this.isCompressible = z;
        this.name = str2;
        this.description = str3;
    }

    @Override
    public final void run() {
        Object obj = this.payload;
        switch (this.mode) {
            case 0: {
                ChatActivity chatActivity = this.activity;
                Uri uri = (Uri) obj;
                File file = this.destFile;
                int i2 = ChatActivity.NONE;
                // Copy the picked content into the destination file, then report back on the main thread.
                Throwable th = null;
                // Any Throwable from opening, copying or closing ends up in th instead of escaping
                // run, so the report step is posted in every case.
                try {
                    InputStream openInputStream = chatActivity.getContentResolver().openInputStream(uri);
                    // When the resolver returns null, nothing is copied and th stays null; the
                    // report step then judges the file by length, which File.length gives as 0 for
                    // a missing file, so it lands in the too-small warning.
                    if (openInputStream != null) {
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            try {
                                // Streams with an 8192-byte buffer.
                                ByteStreamsKt.copyTo(openInputStream, fileOutputStream, 8192);
                            } catch (Throwable th3) {
                                // closeFinally closes the output while the copy error propagates;
                                // a failure in close is attached as suppressed rather than
                                // replacing th3.
                                CloseableKt.closeFinally(fileOutputStream, th3);
                                throw th3;
                            }
                            // On success the output is closed before the input, matching the
                            // nesting of the two streams.
                            fileOutputStream.close();
                        } catch (Throwable th4) {
                            CloseableKt.closeFinally(openInputStream, th4);
                            throw th4;
                        }
                        openInputStream.close();
                    }
                } catch (Throwable th2) {
                    th = th2;
                }
                // Hands control to the main thread: the new task runs the default branch with the
                // same callback, file and metadata, plus th.
                chatActivity.mainHandler.post(new AttachmentTask(this.callback, chatActivity, file, th, this.type, this.isCompressible, this.name, this.description));
                return;
            }
            default: {
                Throwable th5 = (Throwable) obj;
                String str = this.type;
                int i3 = ChatActivity.NONE;
                Action action = this.callback;
                // The callback runs first and its failures are swallowed, so the checks below
                // still run even if it throws.
                if (action != null) {
                    try {
                        action.invoke();
                    } catch (Throwable unused) {
                    }
                }
                ChatActivity chatActivity2 = this.activity;
                boolean gone = chatActivity2.isActivityGone();
                String tag = chatActivity2.logTag;
                File file = this.destFile;
                // If the activity is gone, the copied file is only deleted; no banner or send is
                // attempted.
                if (gone) {
                    try {
                        file.delete();
                        return;
                    } catch (Throwable unused2) {
                        return;
                    }
                }
                // A copy failure is logged, any partial file is removed, and the failure message
                // is formatted into the error string shown to the user.
                if (th5 != null) {
                    Log.e(tag, "handleAttachment failed", th5);
                    try {
                        file.delete();
                    } catch (Throwable unused3) {
                    }
                    String string = chatActivity2.getString(2131952782, th5.getMessage());
                    MessageBanner.showError(chatActivity2, string);
                    return;
                }
                // Files shorter than 10 bytes are rejected with a warning and deleted; a 9-byte
                // file stops here, a 10-byte one continues.
                if (file.length() < 10) {
                    String string2 = chatActivity2.getString(2131952705);
                    MessageBanner.showWarning(chatActivity2, string2);
                    file.delete();
                    return;
                }
                // 104857600 bytes is 100 × 1024 × 1024; the check is strict, so a file of exactly
                // that size is still sent and one byte more is rejected.
                if (file.length() > 104857600) {
                    String string3 = chatActivity2.getString(2131952707);
                    MessageBanner.showWarning(chatActivity2, string3);
                    file.delete();
                    return;
                }
                try {
                    // A null type throws NullPointerException here, which the catch below turns
                    // into the error banner.
                    if (str.equals("image") && this.isCompressible) {
                        // The image is recompressed (at most 2048 px, JPEG) off the main thread and
                        // the bubble is added on the main thread; if recompressing fails, the
                        // original is sent.
                        final ChatActivity chat = chatActivity2;
                        final File source = file;
                        final String fileName = this.name;
                        final String mimeType = this.description;
                        new Thread(() -> {
                            // The compressed copy goes to the cache directory, named from the
                            // current time in milliseconds.
                            File target = new File(chat.getCacheDir(), "send_" + System.currentTimeMillis() + ".jpg");
                            File compressed = ChatActivity.compressImage(source, target);
                            chat.runOnUiThread(() -> {
                                // A null result from compressImage means recompressing failed; the
                                // original is then sent with its own mime type and is not deleted.
                                if (compressed != null) {
                                    source.delete();
                                    chat.sendAttachment(compressed, "image", fileName, "image/jpeg", false, "");
                                } else {
                                    chat.sendAttachment(source, "image", fileName, mimeType, false, "");
                                }
                            });
                        }).start();
                        // Returns before the worker thread finishes, so failures inside it are not
                        // reached by the catch below.
                        return;
                    }
                    // Video is sent unmodified; this branch passes the literal "video", which
                    // equals type here, so it behaves like the general call below.
                    if (str.equals("video")) {
                        chatActivity2.sendAttachment(file, "video", this.name, this.description, false, "");
                        return;
                    }
                    chatActivity2.sendAttachment(file, str, this.name, this.description, false, "");
                    return;
                } catch (Exception e) {
                    Log.e(tag, "handleAttachment failed", e);
                    String string4 = chatActivity2.getString(2131952782, e.getMessage());
                    MessageBanner.showError(chatActivity2, string4);
                    return;
                }
            }
        }
    }
}
