package app.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The two pills under the preview of a moment's share card (ProfileActionHandler2 kind 2, over
 * StoryShare). Kind 0 (the filled one) shares the card image through the system share sheet, kind 1
 * saves it to the gallery. While no preview is rendered yet, a tap starts the load again.
 */
public final class LinkClickListener2 implements Action {
    public final StoryShare share;
    public final int kind;

    public LinkClickListener2(StoryShare share, int kind) {
        this.share = share;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        onClick();
        return UnitValue.INSTANCE;
    }

    private void onClick() {
        StoryShare share = this.share;
        Activity activity = share.activity;
        Bitmap card = share.preview;
        if (card == null || card.isRecycled()) {
            if (!share.loading) {
                share.loadAndPost();
            }
            return;
        }
        if (this.kind == 0) {
            Uri uri = BitmapSaver.saveShareImage(activity, card, share.title != null ? share.title : "moment");
            if (uri == null) {
                MessageBanner.showError(activity, activity.getString(2131962245));
                return;
            }
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(send, null));
        } else {
            String saved = null;
            try {
                saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), card, "FriendsTime_" + System.currentTimeMillis(), null);
            } catch (Throwable ignored) {
            }
            if (saved != null) {
                MessageBanner.showSuccess(activity, activity.getString(me.velrator.friendstime.R.string.share_card_saved));
            } else {
                MessageBanner.showError(activity, activity.getString(2131962245));
            }
        }
    }
}
