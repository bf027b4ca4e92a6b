/*
 * One long-click listener class serves three screens, and mode picks how target is cast and what
 * runs. Mode 0 removes a saved accent colour from the accent picker. Mode 1 forwards value to a
 * FallItemState's long-click callback. Any other mode opens a participant sheet on a call screen.
 * In mode 0 value is a colour; otherwise it is passed on unchanged.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.AccentColorPickerActivity;
import me.velrator.friendstime.NativeCallActivity;

public final class LongClickHandler2 implements View.OnLongClickListener {
    public final int mode;
    public final Object target;
    public final int value;

    public LongClickHandler2(Object cb, int value, int mode) {
        this.mode = mode;
        this.target = cb;
        this.value = value;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0: {
                AccentColorPickerActivity activity = (AccentColorPickerActivity) this.target;
                try {
                    // A haptic failure is ignored so the removal still goes ahead; 0 is the
                    // long-press feedback constant.
                    view.performHapticFeedback(0);
                } catch (Throwable th) {
                }
                // Stored accents are always fully opaque
                int color = 0xffffff & this.value | 0xff000000;
                // Example: value 0x00336699 becomes 0xFF336699, and the saved list must hold that
                // exact opaque value for the removal to find it.
                ArrayList list = new ArrayList<>(AppUtils3.getSavedAccents(activity));
                // Passing an Integer object selects remove(Object), which drops the first equal
                // colour rather than an entry at that index. A colour not in the list leaves it
                // unchanged.
                list.remove(Integer.valueOf(color));
                // The remaining colours are written back comma-joined with apply(), which commits
                // asynchronously. Then refreshRecentColors runs and a confirmation banner is
                // shown.
                activity.getApplicationContext().getSharedPreferences("friendstime_accessibility", 0).edit()
                        .putString("saved_accents", CollectionsKt.joinToString(list, ",", "", "", -1, "...", null)).apply();
                activity.refreshRecentColors();
                String message = activity.getString(2131951825);
                MessageBanner.show(activity, message, null, 0L, 12);
                return true;
            }
            case 1: {
                FallItemState state = (FallItemState) this.target;
                ValueTransform listener = state.longClickListener;
                if (listener != null) {
                    listener.invoke(Integer.valueOf(this.value));
                }
                // Returns true only when a callback is set, so without one the long click is left
                // unconsumed.
                return state.longClickListener != null;
            }
            default:
                NativeCallActivity nativeCallActivity = (NativeCallActivity) this.target;
                int i = NativeCallActivity.NO_FLAGS;
                // Any failure opening the sheet is logged as a warning instead of propagating, and
                // the click still counts as consumed.
                try {
                    nativeCallActivity.showParticipantSheet(this.value);
                } catch (Throwable th) {
                    AppHelpers5.logWarning("showParticipantActions: ", th.getMessage(), nativeCallActivity.tag);
                }
                return true;
        }
    }
}
