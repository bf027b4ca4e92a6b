/*
 * Click handler for a reel's share options, with one instance per target. It holds the row's
 * holder and the link, and the target index set at construction picks the branch in onClick. Every
 * branch ends with ReelsAdapter.finishShare on the holder.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
    public final int target;
    public final PostViewHolder2 holder;
    public final String link;

    public ShareClickListener(ReelsAdapter reelsAdapter, PostViewHolder2 postViewHolder2, String str, int i) {
        this.target = i;
        this.holder = postViewHolder2;
        this.link = str;
    }

    // Each target shares the link to one app; target 2 copies it to the clipboard instead.
    @Override
    public final void onClick(View view) {
        switch (this.target) {
            case 0: {
                View itemView = holder.itemView;
                itemView.getClass();
                // Each share call receives the item view as context, a fixed app package name, the
                // link and a readable label.
                ReelsAdapter.shareTextToPackage(itemView, "com.facebook.katana", this.link, "Facebook");
                ReelsAdapter.finishShare(holder);
                return;
            }
            case 1: {
                View itemView = holder.itemView;
                itemView.getClass();
                ReelsAdapter.shareTextToPackage(itemView, "com.instagram.android", this.link, "Instagram");
                ReelsAdapter.finishShare(holder);
                return;
            }
            case 2: {
                String shareText = this.link;
                View itemView = holder.itemView;
                itemView.getClass();
                Context context = itemView.getContext();
                // The clipboard service comes from the item view's context. A null service throws
                // before anything is copied.
                Object systemService = context.getSystemService("clipboard");
                systemService.getClass();
                ClipboardManager clipboardManager = (ClipboardManager) systemService;
                // The clip label is a fixed string, and the clip text is the raw link.
                ClipData newPlainText = ClipData.newPlainText("VideoTime-Link", shareText);
                clipboardManager.setPrimaryClip(newPlainText);
                String string = context.getString(2131961606);
                string.getClass();
                MessageBanner.showSuccess(context, string);
                // finishShare runs after the banner here as well, so every target ends the same
                // way.
                ReelsAdapter.finishShare(holder);
                return;
            }
            case 3: {
                View itemView = holder.itemView;
                itemView.getClass();
                ReelsAdapter.shareTextToPackage(itemView, "com.whatsapp", this.link, "WhatsApp");
                ReelsAdapter.finishShare(holder);
                return;
            }
            case 4: {
                View itemView = holder.itemView;
                itemView.getClass();
                ReelsAdapter.shareTextToPackage(itemView, "org.telegram.messenger", this.link, "Telegram");
                ReelsAdapter.finishShare(holder);
                return;
            }
            // Any target outside 0 to 4 falls through to this last app.
            default: {
                View itemView = holder.itemView;
                itemView.getClass();
                ReelsAdapter.shareTextToPackage(itemView, "com.twitter.android", this.link, "X");
                ReelsAdapter.finishShare(holder);
                return;
            }
        }
    }
}
