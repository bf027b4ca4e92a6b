/*
 * Click handler for the map's zoom buttons: direction 0 calls setZoom with the current zoom plus
 * one, and any other value with the current zoom minus one.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.FtMapView;
import me.velrator.friendstime.LiveLocationMapActivity;

public final class ZoomClickListener implements View.OnClickListener {
    public final FtMapView mapView;
    public final int zoomDirection;

    public ZoomClickListener(FtMapView ftMapView, int i) {
        this.zoomDirection = i;
        this.mapView = ftMapView;
    }

    @Override
    public final void onClick(View v) {
        int i = this.zoomDirection;
        FtMapView ftMapView = this.mapView;
        switch (i) {
            case 0:
                int defaultValue = LiveLocationMapActivity.DEFAULT_VALUE;
                // Reads the zoom and sets it in one step; any bound on the level is left to
                // setZoom.
                ftMapView.setZoom(ftMapView.zoom + 1);
                return;
            default:
                int defaultValue2 = LiveLocationMapActivity.DEFAULT_VALUE;
                ftMapView.setZoom(ftMapView.zoom - 1);
                return;
        }
    }
}
