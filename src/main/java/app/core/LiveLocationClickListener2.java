/*
 * Click handler for the live location map screen, with the action chosen by the index given at
 * construction. Index 0 closes the screen, index 1 hands the best known position to an external
 * map app, and any other index opens a map options dialog. The position comes from an active,
 * unexpired live share with a fix. Failing that, it is a fixed target when no share is open, or
 * else the map's centre once the map view is ready.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.Locale;

import me.velrator.friendstime.FtMapView;
import me.velrator.friendstime.LiveLocationMapActivity;

public final class LiveLocationClickListener2 implements View.OnClickListener {
    public final int index;
    public final LiveLocationMapActivity activity;

    public LiveLocationClickListener2(LiveLocationMapActivity liveLocationMapActivity, int i) {
        this.index = i;
        this.activity = liveLocationMapActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        LiveLocationMapActivity liveLocationMapActivity = this.activity;
        double[] dArr = null;
        switch (i) {
            case 0:
                liveLocationMapActivity.finish();
                break;
            case 1:
                FtMapView ftMapView = liveLocationMapActivity.mapView;
                // When mapView is null the click is ignored.
                if (ftMapView != null) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // An expiry above zero is checked against elapsedRealtime, and the share
                    // counts as expired when no seconds remain; an expiry of zero or less never
                    // expires it.
                    LocationState locationState = liveLocationMapActivity.payload;
                    // live share position, else the target, else the map centre
                    if (liveLocationMapActivity.shareId <= 0 || locationState == null || !locationState.active || !locationState.hasFix || (locationState.expiresTs > 0 && locationState.computeRemainingSeconds(elapsedRealtime) <= 0)) {
                        // The target is used only when shareId is not positive and the target
                        // latitude is not NaN. Otherwise the map centre is used: latitude comes
                        // from worldY, and longitude scales worldX linearly across the world
                        // width. For example, worldX at half the world size gives 0.5 × 360 − 180
                        // = 0°, and worldX 0 gives −180°. A map that is not ready leaves the
                        // position null, which shows the error banner.
                        dArr = (liveLocationMapActivity.shareId > 0 || Double.isNaN(liveLocationMapActivity.targetLat)) ? ftMapView.ready ? new double[]{ftMapView.worldYToLat(ftMapView.worldY), (ftMapView.worldX / ftMapView.worldSize()) * 360.0d - 180.0d} : null : new double[]{liveLocationMapActivity.targetLat, liveLocationMapActivity.targetLng};
                    } else {
                        dArr = new double[]{locationState.lat, locationState.lng};
                    }
                    if (dArr == null) {
                        String string = liveLocationMapActivity.getString(2131952813);
                        MessageBanner.showError(liveLocationMapActivity, string);
                    } else {
                        Locale locale = Locale.US;
                        // Locale.US keeps a dot as the decimal separator, so the coordinates stay
                        // valid inside the URI under locales that write decimals with a comma.
                        String str = String.format(locale, "%.6f", Arrays.copyOf(new Object[]{Double.valueOf(dArr[0])}, 1));
                        String str2 = String.format(locale, "%.6f", Arrays.copyOf(new Object[]{Double.valueOf(dArr[1])}, 1));
                        try {
                            // The geo URI repeats the point in q= so map apps place a marker
                            // there. If no app accepts it, the same point opens as a web map page
                            // at zoom 17, and the error banner shows only if that also fails.
                            liveLocationMapActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("geo:" + str + "," + str2 + "?q=" + str + "," + str2)));
                        } catch (Throwable unused) {
                            try {
                                liveLocationMapActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.openstreetmap.org/?mlat=" + str + "&mlon=" + str2 + "#map=17/" + str + "/" + str2)));
                            } catch (Throwable unused2) {
                                String string2 = liveLocationMapActivity.getString(2131952813);
                                MessageBanner.showError(liveLocationMapActivity, string2);
                            }
                        }
                    }
                }
                break;
            default:
                FtMapView ftMapView2 = liveLocationMapActivity.mapView;
                if (ftMapView2 != null && !liveLocationMapActivity.isFinishing() && !liveLocationMapActivity.isDestroyed()) {
                    LinearLayout linearLayout = new LinearLayout(liveLocationMapActivity);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // The menu is built into an inner layout wrapped by an outer one; the extra
                    // share row goes into the outer layout, while the inner layout is the one
                    // handed to the tile callback below.
                    LiveLocationMapActivity.buildMenu(linearLayout, liveLocationMapActivity, ftMapView2);
                    LinearLayout linearLayout2 = new LinearLayout(liveLocationMapActivity);
                    linearLayout2.setOrientation(LinearLayout.VERTICAL);
                    linearLayout2.addView(linearLayout);
                    // The extra row, wired to ActionHandler2 with index 2, appears only while a
                    // share is open (shareId above zero).
                    if (liveLocationMapActivity.shareId > 0) {
                        String string3 = liveLocationMapActivity.getString(2131958401);
                        linearLayout2.addView(DialogFactory.menuRow(liveLocationMapActivity, 2131231389, string3, Integer.valueOf(-7620924), liveLocationMapActivity.getString(2131958400), new ActionHandler2(liveLocationMapActivity, 2), 8));
                    }
                    TaggedHolder dialogBuilderQ = DialogFactory.createDialog(liveLocationMapActivity, liveLocationMapActivity.getString(2131958448), null, true);
                    TaggedHolder.addContent(dialogBuilderQ, linearLayout2, 0, 0, 6);
                    dialogBuilderQ.showDialog();
                    // Tile sources are requested only while the cache holds none. The callback
                    // gets the inner menu layout and the map view, and the request is made with
                    // the application context.
                    if (MapTileCache.tileSources.isEmpty()) {
                        LiveLocationMapCallback callback = new LiveLocationMapCallback(liveLocationMapActivity, linearLayout, ftMapView2, 0);
                        Context applicationContext = liveLocationMapActivity.getApplicationContext();
                        MapTileCache.requestLiveLocation(applicationContext, callback);
                    }
                }
                break;
        }
    }
}
