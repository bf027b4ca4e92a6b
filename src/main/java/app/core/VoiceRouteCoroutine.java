package app.core;

import android.content.Context;

/**
 * Runs a suspending block for a LiveVideoManager, with its behavior chosen by the constructor that
 * built it. Mode 0, from the manager-first constructor, sets the room's end-to-end encryption to
 * the flag when a room exists. Mode 1, from the flag-first constructor, adjusts the shared audio
 * route against the flag, then reapplies the route and calls routeAudio. Throwables inside either
 * body are caught and dropped, and each body finishes with the unit value.
 */
public final class VoiceRouteCoroutine extends ArityContinuation implements ResultCallback4 {
    /**
     * Set only by the constructor used: 0 for encryption, 1 for audio routing; create keeps it by
     * calling that same constructor.
     */
    public final int mode;
    public final boolean enabled;
    public final LiveVideoManager service;

    public VoiceRouteCoroutine(LiveVideoManager liveVideoManager, boolean enabled, Continuation2 continuation) {
        super(2, continuation);
        this.mode = 0;
        this.service = liveVideoManager;
        this.enabled = enabled;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        switch (this.mode) {
            case 0:
                return new VoiceRouteCoroutine(this.service, this.enabled, continuation);
            default:
                return new VoiceRouteCoroutine(this.enabled, this.service, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        HasCoroutineContext hasCoroutineContext = (HasCoroutineContext) obj;
        Continuation2 continuation = (Continuation2) obj2;
        switch (mode) {
            case 0:
                ((VoiceRouteCoroutine) create(hasCoroutineContext, continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((VoiceRouteCoroutine) create(hasCoroutineContext, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                // throwIfFailure rethrows a failed resumed value before any work is done.
                ResultKt.throwIfFailure(obj);
                try {
                    // With no room yet, nothing changes.
                    io.livekit.android.room.Room room = this.service.room;
                    if (room != null) {
                        // The toggle is the room's end-to-end encryption of its tracks.
                        room.setE2EEEnabled(this.enabled);
                    }
                } catch (Throwable ignored) {
                }
                return UnitValue.INSTANCE;
            default:
                ResultKt.throwIfFailure(obj);
                // Any Throwable from routing is swallowed, so a failed switch still completes
                // normally.
                try {
                    LiveVideoManager liveVideoManager = this.service;
                    // The route changes only when the speaker state differs from the flag.
                    // EARPIECE with enabled true changes it, while SPEAKER with enabled true
                    // leaves it.
                    if ((AppContextHolder.currentRoute == AudioRoute.SPEAKER) != this.enabled) {
                        Context applicationContext = liveVideoManager.context;
                        applicationContext.getClass();
                        // When locked, a mismatch always forces SPEAKER, so enabled false cannot
                        // move the route off speaker.
                        if (liveVideoManager.audioRouteLocked) {
                            AppContextHolder.currentRoute = AudioRoute.SPEAKER;
                            AppContextHolder.applyRoute(applicationContext);
                        } else {
                            AudioRoute currentRoute = AppContextHolder.currentRoute;
                            AudioRoute speakerRoute = AudioRoute.SPEAKER;
                            AudioRoute earpieceRoute = AudioRoute.EARPIECE;
                            // When unlocked, the route toggles: SPEAKER becomes EARPIECE, and any
                            // other route becomes SPEAKER.
                            if (currentRoute == speakerRoute) {
                                speakerRoute = earpieceRoute;
                            }
                            AppContextHolder.currentRoute = speakerRoute;
                            AppContextHolder.applyRoute(applicationContext);
                        }
                    }
                    // The route is applied again and routeAudio is called even when nothing
                    // changed above.
                    AppContextHolder.applyRoute(this.service.context);
                    this.service.routeAudio();
                } catch (Throwable ignored) {
                }
                return UnitValue.INSTANCE;
        }
    }

    public VoiceRouteCoroutine(boolean enabled, LiveVideoManager liveVideoManager, Continuation2 continuation) {
        super(2, continuation);
        this.mode = 1;
        this.enabled = enabled;
        this.service = liveVideoManager;
    }
}
