package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.EncryptionSetupActivity;
import me.velrator.friendstime.PlaceMomentCreateActivity;

/**
 * Actions of the place moment create screen, picked by kind: 0 and 1 zoom the map in and out,
 * 2 gives the signed-in user's id, 3 whether the screen was opened for a preset person, 4 opens
 * the encryption setup, 5 goes back, 6 and 7 dismiss the photo location notice.
 */
public final class PlaceMomentCreateActions implements Action {
    public final PlaceMomentCreateActivity activity;
    public final int kind;

    public PlaceMomentCreateActions(PlaceMomentCreateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        PlaceMomentCreateActivity activity = this.activity;
        switch (kind) {
            case 0:
            case 1: {
                MapController map = activity.map;
                // Zooms around the map's centre: one level in or out.
                map.zoomBy(map.getWidth() / 2f, map.getHeight() / 2f, kind == 0 ? 1 : -1);
                return UnitValue.INSTANCE;
            }
            case 2:
                // 0 when no session can be read; callers treat values <= 0 as not signed in.
                return PlaceMoments.currentUserId(activity);
            case 3:
                // Opened for a person (PlaceMomentsActivity, PlaceShareActivity pass its id).
                return activity.getIntent().getIntExtra("preset_user_id", 0) > 0;
            case 4:
                try {
                    activity.startActivity(new Intent(activity, EncryptionSetupActivity.class));
                } catch (Throwable ignored) {
                }
                return UnitValue.INSTANCE;
            case 5:
                // Goes through the dispatcher so the screen's own back handling still applies.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return UnitValue.INSTANCE;
            default:
                activity.exifNotice.setVisibility(View.GONE);
                return UnitValue.INSTANCE;
        }
    }
}
