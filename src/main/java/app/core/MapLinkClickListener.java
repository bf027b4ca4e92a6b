/*
 * Opens a coordinate in a map app through a geo: intent, falls back to an OpenStreetMap page in
 * the browser, and shows a message when neither can start.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Locale;

import me.velrator.friendstime.R;

public final class MapLinkClickListener implements View.OnClickListener {
    public final double latitude, longitude;

    public MapLinkClickListener(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void onClick(View v) {
        Context c = v.getContext();
        // Locale.US keeps '.' as the separator, since a comma would corrupt the URIs. For example,
        // 52.5 becomes "52.500000".
        String lat = String.format(Locale.US, "%.6f", latitude);
        String lng = String.format(Locale.US, "%.6f", longitude);
        try {
            // Zuerst eine Karten-App über geo:, sonst OpenStreetMap im Browser.
            c.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng)));
            return;
        } catch (Throwable ignored) { }
        try {
            c.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.openstreetmap.org/?mlat=" + lat
                            + "&mlon=" + lng + "#map=17/" + lat + "/" + lng)));
        } catch (Throwable t) {
            // Reached when the browser intent also fails, for example with
            // ActivityNotFoundException.
            ViewUtils.showMessage(c, R.string.no_browser, c);
        }
    }
}
