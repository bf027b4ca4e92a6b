package app.core;

import ft.FallListOwner;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.camera.camera2.adapter.CoroutineAdaptersKt;
import androidx.camera.camera2.interop.CaptureRequestOptions;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageProcessor;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.InternalImageProcessor;
import androidx.camera.video.VideoCapture;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.media3.exoplayer.hls.HlsInterstitialsAdsLoader;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkerKt;

import java.util.AbstractCollection;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.ftui.FtuiPill;

/**
 * One object serving many callback interfaces. type picks the call made, and first and second are
 * the captured arguments, cast per type. A type paired with objects of other classes fails with
 * ClassCastException only when the callback fires.
 */
public final class CallbackRouter
       implements AccessibilityViewCommand, CallbackToFutureAdapter.Resolver, Config.OptionMatcher, ListenerSet.Event, ListenerSet.IterationFinishedEvent, SurfaceRequest.TransformationInfoListener, PopupMenu.OnMenuItemClickListener, Consumer, PillToggleListener {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * Argument order is first, second, then type.
     */
    public CallbackRouter(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Types 5 to 15 each pass the event time in first, one payload in second and the listener.
        // Type 8 and any unlisted value take the CueGroup path.
        switch (this.type) {
            case 5:
                ((AnalyticsListener) obj).onPlaybackParametersChanged((AnalyticsListener.EventTime) this.first, (PlaybackParameters) this.second);
                return;
            case 6:
                ((AnalyticsListener) obj).onTrackSelectionParametersChanged((AnalyticsListener.EventTime) this.first, (TrackSelectionParameters) this.second);
                return;
            case 7:
                ((AnalyticsListener) obj).onAvailableCommandsChanged((AnalyticsListener.EventTime) this.first, (Player.Commands) this.second);
                return;
            case 8:
            default:
                ((AnalyticsListener) obj).onCues((AnalyticsListener.EventTime) this.first, (CueGroup) this.second);
                return;
            case 9:
                ((AnalyticsListener) obj).onAudioAttributesChanged((AnalyticsListener.EventTime) this.first, (AudioAttributes) this.second);
                return;
            case 10:
                ((AnalyticsListener) obj).onMetadata((AnalyticsListener.EventTime) this.first, (Metadata) this.second);
                return;
            case 11:
                ((AnalyticsListener) obj).onTracksChanged((AnalyticsListener.EventTime) this.first, (Tracks) this.second);
                return;
            case 12:
                ((AnalyticsListener) obj).onDrmKeysLoaded((AnalyticsListener.EventTime) this.first, (KeyRequestInfo) this.second);
                return;
            case 13:
                ((AnalyticsListener) obj).onCues((AnalyticsListener.EventTime) this.first, (List) this.second);
                return;
            case 14:
                ((AnalyticsListener) obj).onDeviceInfoChanged((AnalyticsListener.EventTime) this.first, (DeviceInfo) this.second);
                return;
            case 15:
                ((AnalyticsListener) obj).onVideoSizeChanged((AnalyticsListener.EventTime) this.first, (VideoSize) this.second);
                return;
        }
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        // Type 19 goes to the ads loader path. Every other value is treated as a media load event
        // dispatch.
        switch (this.type) {
            case 19:
                HlsInterstitialsAdsLoader.b((AdsMediaSource) this.first, (AdPlaybackState) this.second, (HlsInterstitialsAdsLoader.Listener) obj);
                return;
            default:
                MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher) this.first, (MediaLoadData) this.second, (MediaSourceEventListener) obj);
                return;
        }
    }

    /**
     * Ignores type. It always forwards the collector in first and the player in second.
     */
    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, FlagSet flagSet) {
        DefaultAnalyticsCollector.A((DefaultAnalyticsCollector) this.first, (Player) this.second, (AnalyticsListener) obj, flagSet);
    }

    /**
     * Ignores type. first must be the create screen and second the friend entry whose id is
     * toggled. The selection is capped at 20 ids.
     */
    @Override
    public final void onToggled(FtuiPill pill, boolean active) {
        PlaceMomentCreateActivity activity = (PlaceMomentCreateActivity) this.first;
        int id = ((FriendEntry) this.second).id;
        AbstractCollection appState = activity.selectedUserIds;
        if (active) {
            // At most 20 entries can be selected
            if (appState.size() >= 20) {
                // Sets the pill back to unchecked so it matches the selection, which does not gain
                // this id.
                pill.setChecked(false);
                // The limit 20 is passed as the format argument of the warning text.
                UiMessages.showWarning(activity, activity.getString(2131962618, Integer.valueOf(20)));
            } else {
                appState.add(Integer.valueOf(id));
            }
        } else {
            appState.remove(Integer.valueOf(id));
        }
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The returned value is the label CallbackToFutureAdapter attaches to the future for
        // debugging. Types 1, 3, 4, 20, 23 and 24 are listed. Any other value goes to the worker
        // path with an executor in first.
        switch (this.type) {
            case 1:
                return CameraX.d((CameraX)this.first, (Context)this.second, completer);
            case 3:
                return CoroutineAdaptersKt.a((JobHandle)this.first, this.second, completer);
            case 4:
                return CoroutineAdaptersKt.b((CoroutineBlock)this.first, this.second, completer);
            case 20:
                return InternalImageProcessor.a((InternalImageProcessor)this.first, (ImageProcessor.Request)this.second, completer);
            case 23:
                return SurfaceRequest.g((SurfaceRequest)this.first, (AtomicReference)this.second, completer);
            case 24:
                return VideoCapture.g((VideoCapture)this.first, (SessionConfig.Builder)this.second, completer);
            default:
                return WorkerKt.c((Executor)this.first, (Action)this.second, completer);
        }
    }

    @Override // androidx.camera.core.impl.Config.OptionMatcher
    public final boolean onOptionMatched(Config.Option option) {
        return ((CaptureRequestOptions.Builder.Companion) null).a((CaptureRequestOptions.Builder) this.first, (Config) this.second, option);
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem item) {
        FallListOwner feedTour = (FallListOwner) this.first;
        Category category = (Category) this.second;
        // The new mute state is the inverse of the current one, so each click toggles it.
        boolean z = !feedTour.isMuted(category);
        // Both the mute_ and zu_ keys get the same value. Both are scoped by category key and user
        // id, so one user's choice leaves another's untouched.
        SharedPreferences.Editor editorCommit = feedTour.prefs.edit()
                .putBoolean(Texts.concat("mute_", category.key, "_", feedTour.userId), z)
                .putBoolean(Texts.concat("zu_", category.key, "_", feedTour.userId), z);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        // Reads from these preferences in updateBadge therefore already see the new value.
        editorCommit.apply();
        feedTour.updateBadge();
        // Returning true consumes the click.
        return true;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // Accessibility action that asks moveCallback to move the item one slot up, from its
        // position to position minus one.
        RecyclerView.ViewHolder viewHolder = (ReorderableViewHolder) this.first;
        MoveCallback moveCallback = (MoveCallback) this.second;
        view.getClass();
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        // Position 0 has nothing above it, and an unbound holder reports NO_POSITION (-1). Both
        // skip the move but still report the action as handled.
        if (bindingAdapterPosition > 0) {
            moveCallback.invoke(Integer.valueOf(bindingAdapterPosition), Integer.valueOf(bindingAdapterPosition - 1));
        }
        return true;
    }

    @Override // androidx.camera.core.SurfaceRequest.TransformationInfoListener
    public final void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        // Ignores type. It forwards the processor in first and the request in second.
        DefaultSurfaceProcessor.f((DefaultSurfaceProcessor) this.first, (SurfaceRequest) this.second, transformationInfo);
    }
}
