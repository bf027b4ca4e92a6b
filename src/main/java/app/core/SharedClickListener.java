/*
 * Opens a tapped group-media picture full screen in PhotoViewerActivity as a one-picture gallery;
 * a null or blank url does nothing.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.GroupMediaActivity;
import me.velrator.friendstime.PhotoViewerActivity;

/** A tap on a picture of the group's shared media opens it full screen. */
public final class SharedClickListener implements View.OnClickListener {
    public final GroupMediaActivity activity;
    public final String url;

    /**
     * The int argument is not stored or read.
     */
    public SharedClickListener(GroupMediaActivity activity, String url, int unused) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        if (url == null || StringUtils.isBlank(url)) {
            return;
        }
        Intent intent = new Intent(activity, PhotoViewerActivity.class);
        // The url array holds one element, so start index 0 is its only position.
        intent.putExtra("urls", new String[]{url});
        intent.putExtra("start_index", 0);
        activity.startActivity(intent);
    }
}
