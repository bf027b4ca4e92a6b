/*
 * An Action bound to a LiveCameraActivity, a key string and a kind selector that invoke switches
 * on. Kinds 0 to 5 format a string resource with the key and pass it to the activity's
 * confettiAnimator. Kind 6 looks up a TextureView stored under the key. Kind 7 builds a one-line
 * diagnostic report from the activity's stream, guest and overlay state. Any other kind returns a
 * Boolean. Every branch only reads activity state and writes none of it.
 */
package app.core;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveCameraActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LiveCameraCallback2 implements Action {

    /**
     * Selects the branch in invoke. Values 0 to 5 show a formatted message, 6 returns a view, 7
     * returns a status string, and any other value returns a Boolean.
     */
    public final int kind;

    public final LiveCameraActivity activity;

    /**
     * Used as the format argument for kinds 0 to 5 and as the lookup key in cancellables or
     * guestMap for the other kinds.
     */
    public final String key;

    public LiveCameraCallback2(LiveCameraActivity liveCameraActivity, String str, int i) {
        this.kind = i;
        this.activity = liveCameraActivity;
        this.key = str;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        String key = this.key;
        LiveCameraActivity liveCameraActivity = this.activity;
        switch (kind) {
            case 0:
                // Kinds 0 to 5 differ only in the string resource. The key fills its format
                // argument, and UnitValue is returned instead of any result from the call.
                LiveCameraActivity.confettiAnimator(liveCameraActivity, liveCameraActivity.getString(2131957912, key));
                return unitValue;
            case 1:
                LiveCameraActivity.confettiAnimator(liveCameraActivity, liveCameraActivity.getString(2131957924, key));
                return unitValue;
            case 2:
                LiveCameraActivity.confettiAnimator(liveCameraActivity, liveCameraActivity.getString(2131957913, key));
                return unitValue;
            case 3:
                LiveCameraActivity.confettiAnimator(liveCameraActivity, liveCameraActivity.getString(2131957933, key));
                return unitValue;
            case 4:
                LiveCameraActivity.confettiAnimator(liveCameraActivity, liveCameraActivity.getString(2131957897, key));
                return unitValue;
            case 5:
                LiveCameraActivity.confettiAnimator(liveCameraActivity, liveCameraActivity.getString(2131957931, key));
                return unitValue;
            case 6:
                // Returns null when nothing is stored under the key. The cast throws
                // ClassCastException if the stored value is not a TextureView.
                return (TextureView) liveCameraActivity.cancellables.get(key);
            case 7:
                {
                    FrameLayout frameLayout = liveCameraActivity.overlayContainer;
                    int streamId = liveCameraActivity.streamId;
                    LinkedHashMap guestMap = liveCameraActivity.guestMap;
                    // size counts every entry in guestMap, so "parts" reports the whole map and
                    // not only the guest named by the key.
                    int size = guestMap.size();
                    IndexedEntry indexedEntry = (IndexedEntry) guestMap.get(key);
                    // Stays null when the key has no guest entry, and StringBuilder.append then
                    // writes the text null after "camOff=".
                    Boolean cameraOff = indexedEntry != null ? Boolean.valueOf(indexedEntry.camOff) : null;
                    String overlayText = liveCameraActivity.overlayText;
                    // Blank covers null, empty and whitespace-only text, so an overlay text of
                    // three spaces reports stageOv=false.
                    boolean stageOverlay = !(overlayText == null || StringsKt.isBlank(overlayText));
                    View view = liveCameraActivity.overlayImageView;
                    // A missing overlay image throws Kotlin's uninitialized-property exception
                    // naming overlayImage, so no partial report is returned.
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlayImage");
                        throw null;
                    }
                    int visibility = view.getVisibility();
                    // Each holder metric becomes null when overlayContainer is absent, and the
                    // report then reads " holder=nullxnull/visnull/kidsnull".
                    Integer holderWidth = frameLayout != null ? Integer.valueOf(frameLayout.getWidth()) : null;
                    Integer holderHeight = frameLayout != null ? Integer.valueOf(frameLayout.getHeight()) : null;
                    Integer holderVisibility = frameLayout != null ? Integer.valueOf(frameLayout.getVisibility()) : null;
                    Integer holderChildren = frameLayout != null ? Integer.valueOf(frameLayout.getChildCount()) : null;
                    int layoutColumns = liveCameraActivity.maxColumns;
                    // Focus counts as on whenever any pinned user id is set, whatever its value.
                    boolean focused = liveCameraActivity.pinnedUserId != null;
                    boolean paused = liveCameraActivity.backgroundPending;
                    // Appends go onto the builder that buildSequence returns, seeded with the
                    // stream id and guest count. Each later pair adds a label followed by its
                    // value.
                    StringBuilder m = AppHelpers2.buildSequence("sid=", streamId, " parts=", size, " camOff=");
                    m.append(cameraOff);
                    m.append(" stageOv=");
                    m.append(stageOverlay);
                    m.append(" fsOverlayVis=");
                    m.append(visibility);
                    m.append(" holder=");
                    m.append(holderWidth);
                    m.append("x");
                    m.append(holderHeight);
                    m.append("/vis");
                    m.append(holderVisibility);
                    m.append("/kids");
                    m.append(holderChildren);
                    m.append(" layout=");
                    m.append(layoutColumns);
                    m.append(" focus=");
                    m.append(focused);
                    m.append(" paused=");
                    m.append(paused);
                    return m.toString();
                }
            default:
                {
                    // True only when the guest is absent or its camera is off, the overlay text is
                    // blank, and no background transition is pending.
                    boolean result = false;
                    IndexedEntry indexedEntry = (IndexedEntry) liveCameraActivity.guestMap.get(key);
                    // For example, a guest whose camOff is false yields false whatever the overlay
                    // text or background state.
                    if (indexedEntry == null || indexedEntry.camOff) {
                        String overlayText = liveCameraActivity.overlayText;
                        if ((overlayText == null || StringsKt.isBlank(overlayText)) && !liveCameraActivity.backgroundPending) {
                            result = true;
                        }
                    }
                    return result;
                }
        }
    }
}
