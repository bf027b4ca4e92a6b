/*
 * Bridges a one-argument ValueTransform call into BeautyEffects.selectEffect. That call needs ten
 * objects, which the caller supplies once at construction. The fields keep references to them, so
 * later changes to those holders and to the list are seen on every call.
 */
package app.core;


import android.widget.TextView;

import java.util.ArrayList;

import me.velrator.friendstime.LiveCameraActivity;
import kotlin.Unit;

/**
 * Passes a selected beauty effect id to BeautyEffects.selectEffect, together with the effect
 * sheet's state captured at construction (effect id and strength holders, rows, preview, title and
 * description views, label and seek-bar holders, the change callback).
 */
public final class LiveCameraCallback4 implements ValueTransform {

    /**
     * Only chooses a switch branch. Both branches make the same call, so every mode value behaves
     * alike.
     */
    public final int mode;
    public final StringHolder session;
    public final SerializableInt settings;
    public final LiveCameraActivity cameraActivity;
    public final ArrayList participants;
    public final BlurredPreviewView controller;
    public final TextView statusView;
    public final TextView timerView;
    public final StringHolder localTrack;
    public final StringHolder remoteTrack;
    public final IntStringAction options;

    public LiveCameraCallback4(
        StringHolder session,
        SerializableInt settings,
        LiveCameraActivity cameraActivity,
        ArrayList participants,
        BlurredPreviewView controller,
        TextView statusView,
        TextView timerView,
        StringHolder localTrack,
        StringHolder remoteTrack,
        IntStringAction options,
        int mode
    ) {
        this.mode = mode;
        this.session = session;
        this.settings = settings;
        this.cameraActivity = cameraActivity;
        this.participants = participants;
        this.controller = controller;
        this.statusView = statusView;
        this.timerView = timerView;
        this.localTrack = localTrack;
        this.remoteTrack = remoteTrack;
        this.options = options;
    }

    @Override
    public final Object invoke(Object obj) {
        String str;
        String str2;
        switch (mode) {
            case 0:
                // The argument must be a String or null. Anything else throws ClassCastException
                // before selectEffect runs.
                str = (String) obj;
                BeautyEffects.selectEffect(this.session, this.settings, this.cameraActivity, this.participants, this.controller, this.statusView, this.timerView, this.localTrack, this.remoteTrack, this.options, str);
                // Unit.INSTANCE stands for "no value" to the Kotlin caller of this ValueTransform.
                return Unit.INSTANCE;
            default:
                str2 = (String) obj;
                BeautyEffects.selectEffect(this.session, this.settings, this.cameraActivity, this.participants, this.controller, this.statusView, this.timerView, this.localTrack, this.remoteTrack, this.options, str2);
                return Unit.INSTANCE;
        }
    }
}
