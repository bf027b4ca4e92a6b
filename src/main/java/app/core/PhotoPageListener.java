/*
 * Keeps the photo viewer in step with the pager. Each selected page updates the "n / total"
 * indicator, stores its position as the viewer's current index, and then refreshes the count pill
 * and the caption.
 */
package app.core;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import me.velrator.friendstime.PhotoViewerActivity;

public final class PhotoPageListener extends ViewPager2.OnPageChangeCallback {
    public final TextView pageIndicator;
    public final String[] pageLabels;
    public final PhotoViewerActivity viewer;

    public PhotoPageListener(TextView textView, String[] strArr, PhotoViewerActivity photoViewerActivity) {
        this.pageIndicator = textView;
        this.pageLabels = strArr;
        this.viewer = photoViewerActivity;
    }

    @Override
    public void onPageSelected(int position) {
        StringBuilder sb = new StringBuilder();
        // Positions are zero-based but are shown starting from one, and the total is the label
        // count: position 0 with 5 labels shows "1 / 5".
        sb.append(position + 1);
        sb.append(" / ");
        sb.append(this.pageLabels.length);
        this.pageIndicator.setText(sb.toString());
        this.viewer.currentIndex = position;
        PhotoViewerActivity photoViewerActivity = this.viewer;
        photoViewerActivity.updateCountPill();
        PhotoViewerActivity photoViewerActivity2 = this.viewer;
        photoViewerActivity2.updateCaption();
    }
}
