/*
 * Coroutine step for LiveVideoManager that applies a video size in two steps. It first stores
 * sender params built from `$width` and `$height` as `publishDefaults.primaryTarget`, then pushes
 * the same size to the live sender. Each step has its own try block, so a failure in the first
 * does not skip the second, and every failure is logged with tag "FT_LK". `invoke` creates a fresh
 * copy bound to the given continuation and runs `invokeSuspend` with Unit.
 */
package app.core;

/**
 * This coroutine body applies a width and height to video sending. It does nothing when there is
 * no room.
 */
public final class VideoQualityApplier extends ArityContinuation implements ResultCallback4 {
    public final int $height;
    public final int $width;
    public final LiveVideoManager this$0;

    public VideoQualityApplier(LiveVideoManager liveVideoManager, int i, int i2, Continuation2 coroutineContinuation2) {
        // Arity 2 matches the two-argument `invoke` (scope, continuation).
        super(2, coroutineContinuation2);
        this.this$0 = liveVideoManager;
        this.$width = i;
        this.$height = i2;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 coroutineContinuation2) {
        return new VideoQualityApplier(this.this$0, this.$width, this.$height, coroutineContinuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a new instance, so the captured width and height are reused without
        // sharing state between runs.
        return ((VideoQualityApplier) create((HasCoroutineContext) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value resumed with is a failure.
        AppHelpers3.throwIfFailure(obj);
        io.livekit.android.room.Room room3 = this.this$0.room;
        if (room3 != null) {
            try {
                ChannelTarget buildSenderParams = LiveVideoManager.buildSenderParams(this.this$0, this.$width, this.$height);
                // The new params replace the room's primary target (the video publish
                // defaults the manager keeps, as in CameraRampJob).
                StateHolder stateHolder = this.this$0.publishDefaults;
                // Sets the stored defaults, so later sending built from `publishDefaults` uses
                // this size.
                stateHolder.primaryTarget = buildSenderParams;
            } catch (Throwable th) {
                AppHelpers2.logError("setVideoQuality defaults FAIL: ", th.getMessage(), "FT_LK", th);
            }
            try {
                // Applies the size to the sender that is already live; only this step changes
                // current output.
                LiveVideoManager.applyVideoQuality(this.this$0, this.$width, this.$height);
            } catch (Throwable th2) {
                AppHelpers2.logError("setVideoQuality live-sender FAIL: ", th2.getMessage(), "FT_LK", th2);
            }
        }
        return UnitValue.INSTANCE;
    }
}
