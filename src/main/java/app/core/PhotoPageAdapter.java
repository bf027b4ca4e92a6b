/*
 * RecyclerView adapter for the photo viewer with one page per path in the array. Each bind shows
 * the loading indicator, loads the image, resets any zoom or pan left on a recycled view and wires
 * fresh gesture state: a scale detector and a gesture detector share one scale holder, and a touch
 * listener feeds both along with drag and closed holders.
 */
package app.core;

import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import me.velrator.friendstime.PhotoViewerActivity;
import me.velrator.friendstime.R;

public final class PhotoPageAdapter extends RecyclerView.Adapter
{
    public final PhotoViewerActivity activity;
    public final String[] paths;
    public PhotoPageAdapter(PhotoViewerActivity photoViewerActivity, String[] sources)
    {
        this.activity = photoViewerActivity;
        this.paths = sources;
    }
    @Override
    public final int getItemCount() { return paths.length; }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = DrawableFactory.inflaterFor(parent).inflate(R.layout.item_photo_page, parent, false);
        return new PhotoViewHolder(Objects.requireNonNull(v));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        PhotoViewHolder img = (PhotoViewHolder) holder;
        img.indicator.setVisibility(View.VISIBLE);

        String path = paths[position];
        ImageView imgView = img.image;
        AppUtils6.loadAvatar(imgView, path);
        // ActionRunnable mode 23 receives the holder 800 ms after the load starts.
        imgView.postDelayed(new ActionRunnable(23, img), 800L);

        // Transform zurücksetzen (für Recycling)
        int zero = PhotoViewerActivity.ZERO;
        // Recycled views keep their scale and translation from the previous page, so they are set
        // back to identity before new gesture state is attached.
        imgView.setScaleX(1.0f);
        imgView.setScaleY(1.0f);
        imgView.setTranslationX(0.0f);
        imgView.setTranslationY(0.0f);

        // New holders per bind, so no state is shared with the page this view showed before; the
        // scale starts at 1.0 to match the reset view.
        MutableFloat scaleFactorHolder = new MutableFloat();
        scaleFactorHolder.value = 1.0f;

        MutableFloat dragXHolder = new MutableFloat();
        MutableFloat dragYHolder = new MutableFloat();
        BooleanHolder closedHolder = new BooleanHolder();

        // Pinch-to-Zoom
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(imgView.getContext(),
                new ZoomGestureListener(0, imgView, scaleFactorHolder));

        GestureDetector gestureDetector = new GestureDetector(imgView.getContext(),
                new PhotoZoomListener(scaleFactorHolder, activity, imgView));

        // Setting the listener replaces the one from the previous bind, dropping its detectors and
        // holders.
        imgView.setOnTouchListener(new PhotoTouchListener(
                scaleDetector, gestureDetector, scaleFactorHolder,
                dragXHolder, dragYHolder, closedHolder, imgView, 0));
    }
}
