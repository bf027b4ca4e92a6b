package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.velrator.friendstime.ShareSender;

/**
 * The share picker's send thread ("w29t-share-send", started by ShareClickAction): copies the
 * shared media into the app cache (items that cannot be copied are counted as skipped), then
 * sends the text and every media file to each chosen target, throttled and retried once on a rate
 * limit (ShareSender.retryOnRateLimit). The text goes out as TaskRunnable8 22, each file as
 * TaskRunnable8 23; both answer null when sent, else the reason. A text that needs the user's
 * consent to go out unencrypted ("plain_needs_confirm") is marked keepPlainText. The progress
 * (targets done of all) and the final results go to the screen's ResultHandler on the main
 * thread; ShareSender.initialized is cleared when the thread ends.
 */
public final class ShareSendTask implements Runnable {
    public final List mediaItems;
    public final Context appContext;
    public final String token;
    public final String text;
    public final List targets;
    public final ResultHandler callback;

    public ShareSendTask(List mediaItems, Context appContext, String token, String text, List targets, ResultHandler callback) {
        this.mediaItems = mediaItems;
        this.appContext = appContext;
        this.token = token;
        this.text = text;
        this.targets = targets;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final ArrayList results = new ArrayList();
        int skipped = 0;
        try {
            ArrayList files = new ArrayList();
            for (int i = 0; i < mediaItems.size(); i++) {
                CachedShareFile cached = ShareSender.copyToCache(appContext, (SharedItem) mediaItems.get(i), i);
                if (cached == null) {
                    skipped++;
                } else {
                    files.add(cached);
                }
            }
            MessageApi api = new MessageApi(token);
            final int total = targets.size();
            for (int t = 0; t < total; t++) {
                ShareTarget target = (ShareTarget) targets.get(t);
                String reason = null;
                boolean keepPlainText = false;
                if (!StringUtils.isBlank(text)) {
                    String clientId = UUID.randomUUID().toString();
                    reason = ShareSender.retryOnRateLimit(new TaskRunnable8((Object) target, appContext, (Object) api, (Object) text, clientId, 22));
                    keepPlainText = "plain_needs_confirm".equals(reason);
                }
                for (int f = 0; f < files.size() && (reason == null || keepPlainText); f++) {
                    String mediaReason = ShareSender.retryOnRateLimit(new TaskRunnable8(appContext, token, api, target, files.get(f), 23));
                    if (mediaReason != null && !keepPlainText) {
                        reason = mediaReason;
                    }
                }
                results.add(new PageResult(target, reason == null, reason, keepPlainText));
                final int done = t + 1;
                ShareSender.mainHandler.post(() -> callback.updateProgress(done, total));
            }
            // The cached copies are only needed for the upload.
            for (Object file : files) {
                try {
                    ((CachedShareFile) file).file.delete();
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable err) {
            AppHelpers5.logWarning("send: ", err.getMessage(), "W29tShareSender");
        } finally {
            ShareSender.initialized = false;
            final int skippedCount = skipped;
            // Targets without a result count as unsent in finishSend.
            ShareSender.mainHandler.post(() -> callback.confirmShare(skippedCount, results));
        }
    }
}
