/*
 * Background job that looks through a list of content URIs for the first one carrying a
 * latitude/longitude pair and hands the outcome to the photo-moment screen by posting a runnable
 * to its handler. The mode chosen at construction decides what happens when no URI yields a
 * location: mode 0 then posts a different follow-up task with the whole list, while any other mode
 * posts the same location runnable with a null result.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.PlaceMomentCreateActivity;

public final class LocationFromUrisTask implements Runnable
{
    public final int mode;
    public final List uris;
    public final Context context;
    public final PlaceMomentCreateActivity activity;

    public LocationFromUrisTask(List uris, Context context, PlaceMomentCreateActivity activity, int mode)
    {
        this.mode = mode;
        this.uris = uris;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        switch (mode) {
            case 0: { this.findLocationWithFallback(); return; }
            default: { this.findLocation(); return; }
        }
    }

    private void findLocationWithFallback()
    {
        List list = this.uris;
        Context ctx = this.context;
        PlaceMomentCreateActivity act = this.activity;
        double[] result = null;
        {
            Iterator iterator = list.iterator();
            while (true) {
                // Reset at the top of each pass, so the loop ends either with the first non-null
                // result (break below) or with null once the iterator is exhausted; an empty list
                // also ends with null.
                result = null;
                if (!iterator.hasNext()) break;
                Uri uri = (Uri) iterator.next();
                try {
                    // A null context throws here inside the try and is swallowed like a failed
                    // read, so that URI simply counts as having no location.
                    ctx.getClass();

                    result = BitmapLoader.readLatLong(ctx, uri);
                } catch (Throwable ignored) {}
                if (result != null) break;
            }
            Handler handler = act.handler;
            if (result == null) {
                handler.post(new Task2(act, list, 6));
            } else {
                handler.post(new LocationActionRunnable(act, result, 0));
            }
        }
    }

    private void findLocation()
    {
        List list = this.uris;
        Context ctx = this.context;
        PlaceMomentCreateActivity act = this.activity;
        double[] result = null;
        {
            Iterator it = list.iterator();
            while (true) {
                result = null;
                if (!it.hasNext()) break;
                Uri uri = (Uri) it.next();
                try {
                    ctx.getClass();

                    result = BitmapLoader.readLatLong(ctx, uri);
                } catch (Throwable t) {
                }
                if (result != null) break;
            }
            act.handler.post(new LocationActionRunnable(act, result, 1));
        }
    }
}
