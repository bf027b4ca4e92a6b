/*
 * Opens LiveStreamPlayerActivity for the tapped stream, putting its streamId in the "stream_id"
 * extra and starting it from the HomeFragment. Mode depends only on which constructor is used, and
 * both branches build the same intent.
 */
package app.core;

import app.ui.HomeFragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import me.velrator.friendstime.LiveStreamPlayerActivity;

public final class LiveStreamClickListener2 implements View.OnClickListener {
    public final int mode;
    public final Context context;
    public final LiveStreamInfo item;
    public final HomeFragment fragment;

    public LiveStreamClickListener2(Context context, LiveStreamInfo item, HomeFragment fragment) {
        // The (context, item, fragment) parameter order selects mode 1.
        this.mode = 1;
        this.context = context;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        // HomeFragment is assigned to a Fragment, so the host must be a Fragment subtype.
        Fragment fragment = this.fragment;
        LiveStreamInfo item = this.item;
        Context context = this.context;
        switch (mode) {
            case 0:
                // Fragment.startActivity throws IllegalStateException if the fragment is no longer
                // attached to a host when the tap arrives.
                fragment.startActivity(new Intent(context, (Class<?>) LiveStreamPlayerActivity.class).putExtra("stream_id", item.streamId));
                return;
            default:
                Intent intent = new Intent(context, (Class<?>) LiveStreamPlayerActivity.class);
                intent.putExtra("stream_id", item.streamId);
                fragment.startActivity(intent);
                return;
        }
    }

    /**
     * The (fragment, context, item) parameter order selects mode 0; the two constructors differ
     * only in argument order.
     */
    public LiveStreamClickListener2(HomeFragment fragment, Context context, LiveStreamInfo item) {
        this.mode = 0;
        this.fragment = fragment;
        this.context = context;
        this.item = item;
    }
}
