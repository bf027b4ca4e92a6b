/*
 * Handles a MediaPlayer error while a chat voice message is playing. It reports the error with a
 * coarse URL category and the file extension, then stops playback. An http URL is retried through
 * the voice cache file, but only when the message id can be added to progressTrackers. Any other
 * URL leads to a failure toast. It returns true, which marks the error as handled, so MediaPlayer
 * does not go on to call its OnCompletionListener.
 */
package app.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;

import me.velrator.friendstime.R;
import core.PollTask;
import app.ui.ToastHelper;
import kotlin.text.StringsKt;

public final class VoiceErrorListener implements MediaPlayer.OnErrorListener {
    public final ChatAdapter $activity;
    public final String $id;
    public final FallViewHolder $item;
    public final String $mediaUrl;
    public final int $position;

    public VoiceErrorListener(String str, ChatAdapter chatActivity, String str2, FallViewHolder fallViewHolder, int i) {
        this.$mediaUrl = str;
        this.$activity = chatActivity;
        this.$id = str2;
        this.$item = fallViewHolder;
        this.$position = i;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        final String mediaUrl = this.$mediaUrl;
        ChatAdapter chatActivity = this.$activity;
        final int position = this.$position;
        final FallViewHolder holder = this.$item;
        final String messageId = this.$id;
        // Any failure during reporting is swallowed, so it can never block the recovery steps
        // below.
        try {
            // The checks run in order, so a signed chat_media.php URL is caught before the
            // unsigned one. For example, ".../chat_media.php?id=1&s=ab" gives "signiert".
            String strV0 = StringsKt.startsWith(mediaUrl, "file:", false) ? "datei" : (StringsKt.contains(mediaUrl, "chat_media.php", false) && StringsKt.contains(mediaUrl, "&s=", false)) ? "signiert" : StringsKt.contains(mediaUrl, "chat_media.php", false) ? "ohne_signatur" : StringsKt.contains(mediaUrl, "/uploads/", false) ? "alt_uploads" : "andere";
            boolean z = ErrorReporter.installed;
            StringBuilder sb = new StringBuilder();
            sb.append("Sprachnachricht: MediaPlayer-Fehler what=");
            sb.append(what);
            sb.append(" extra=");
            sb.append(extra);
            // The extension is taken from the path after the query is cut off. For example,
            // ".../a.m4a?x=1" gives "m4a". A path without a dot gives "", and longer extensions
            // keep only their last 5 characters.
            Pair2[] pair2ArrQ = {new Pair2("adresse", strV0), new Pair2("endung", StringsKt.takeLast(StringsKt.substringAfterLast(StringsKt.substringBefore(mediaUrl, '?', mediaUrl), '.', ""), 5))};
            ErrorReporter.reportWithDefaults("ChatActivity.voice", null, sb.toString(), "warning", MapUtils.mapOf(pair2ArrQ), 2);
        } catch (Throwable unused) {
        }
        chatActivity.stopPlayback();
        // A retry happens only when adding the id returns true.
        if (StringsKt.startsWith(mediaUrl, "http", false) && chatActivity.progressTrackers.add(messageId)) {
            ImageView btnPlay = holder.playButton;
            if (btnPlay != null) {
                btnPlay.setImageResource(R.drawable.ic_play_arrow_24);
            }
            MultiActionCallback action = new MultiActionCallback(chatActivity, holder, position, messageId, 2);
            File fileVoiceCacheFile = chatActivity.voiceCacheFile(mediaUrl);
            // Without a cache file the callback runs at once with null. Otherwise PollTask runs on
            // a new thread and receives a main-looper Handler.
            if (fileVoiceCacheFile == null) {
                action.invoke(null);
            } else {
                final Handler handler = new Handler(Looper.getMainLooper());
                new Thread(new PollTask(mediaUrl, chatActivity, fileVoiceCacheFile, handler, action)).start();
            }
        } else {
            Context context = holder.itemView.getContext();
            String string = chatActivity.activity.getString(R.string.voice_play_failed);
            ToastHelper.show(context, string);
        }
        return true;
    }
}
