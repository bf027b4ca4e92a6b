package app.core;

import android.view.View;

/**
 * Forwards a media tap to the adapter's onMediaTap. Mode 0 reports "image" and every other mode
 * "video", with the url passed through.
 */
public final class MediaPickClickListener implements View.OnClickListener {
    public final int mode;
    public final ChatAdapter owner;
    public final ChatMessage3 item;
    public final String kind;
    public final String url;

    public MediaPickClickListener(ChatAdapter chatAdapter, ChatMessage3 chatMessage, String kind, String url, int mode) {
        this.mode = mode;
        this.owner = chatAdapter;
        this.item = chatMessage;
        this.kind = kind;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        String url = this.url;
        String kind = this.kind;
        ChatMessage3 item = this.item;
        ChatAdapter owner = this.owner;
        switch (mode) {
            case 0:
                // Haptic feedback runs only when a view is supplied, and the callback still fires
                // for a null view.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                // onMediaTap is read at click time, so a callback set after binding still
                // applies. While it is null the tap does nothing beyond the haptic feedback.
                ResultCallback4 imageCallback = owner.onMediaTap;
                if (imageCallback != null) {
                    imageCallback.invoke("image", url);
                    return;
                }
                return;
            default:
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                ResultCallback4 videoCallback = owner.onMediaTap;
                if (videoCallback != null) {
                    videoCallback.invoke("video", url);
                    return;
                }
                return;
        }
    }
}
