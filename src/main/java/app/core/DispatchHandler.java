package app.core;

import android.os.Handler;
import android.view.View;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.hls.HlsInterstitialsAdsLoader;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;
import androidx.work.ListenableFutureKt;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * One class backs several callback interfaces. The meaning of first, second and third depends on
 * the interface called and on kind, so the creator must pass matching objects.
 */
public final class DispatchHandler implements AccessibilityViewCommand, CallbackToFutureAdapter.Resolver, DefaultTrackSelector.TrackInfo.Factory, CancellationSignal.OnCancelListener, Consumer<Object>, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * onCancel, onRefresh, perform and create ignore kind. Only attachCompleter and accept branch
     * on it.
     */
    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        FragmentTransitionSupport.a((Runnable) this.first, (Transition) this.second, (Runnable) this.third);
    }

    public DispatchHandler(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int i = this.kind;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        // Kinds 1, 3 and 7 are explicit. Any other kind takes the default branch.
        switch (i) {
            case 1:
                return DefaultSurfaceProcessor.i((DefaultSurfaceProcessor) obj3, (DynamicRange) obj2, (Map) obj, completer);
            case 3:
                return DualSurfaceProcessor.i((DualSurfaceProcessor) obj3, (DynamicRange) obj2, (Map) obj, completer);
            case 7:
                return ListenableFutureKt.d((Executor) obj3, (String) obj2, (Action) obj, completer);
            default:
                return ListenableFutureKt.b((ContextChain) obj3, (StartMode) obj2, (ResultCallback4) obj, completer);
        }
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        Object obj2 = this.third;
        Object obj3 = this.second;
        Object obj4 = this.first;
        // Kinds 5 and 6 are explicit. Any other kind takes the event dispatcher branch.
        switch (i) {
            case 5:
                HlsInterstitialsAdsLoader.h((AdsMediaSource) obj4, obj3, (Timeline) obj2, (HlsInterstitialsAdsLoader.Listener) obj);
                return;
            case 6:
                HlsInterstitialsAdsLoader.a((MediaItem) obj4, obj3, (AdViewProvider) obj2, (HlsInterstitialsAdsLoader.Listener) obj);
                return;
            default:
                MediaSourceEventListener.EventDispatcher.d((MediaSourceEventListener.EventDispatcher) obj4, (MediaSource.MediaPeriodId) obj3, (MediaLoadData) obj2, (MediaSourceEventListener) obj);
                return;
        }
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        Handler handler = (Handler) this.first;
        HideBannerTask hideBannerTask = (HideBannerTask) this.second;
        // Removing before reposting keeps at most one pending hide task. Each refresh restarts the
        // 30000 ms delay.
        handler.removeCallbacks(hideBannerTask);
        handler.postDelayed(hideBannerTask, 30000L);
        ((Action) this.third).invoke();
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        RecyclerView.ViewHolder vh = (RecyclerView.ViewHolder) this.first;
        BioLinkEditAdapter adapter = (BioLinkEditAdapter) this.second;
        view.getClass();
        int bindingAdapterPosition = vh.getBindingAdapterPosition();
        // Moves the item one step down. This is skipped when the holder has no position (-1) or is
        // already last. With 5 items, position 3 calls invoke(3, 4) and position 4 does nothing.
        if (bindingAdapterPosition != -1 && bindingAdapterPosition < adapter.items.size() - 1) {
            ((ResultCallback4) this.third).invoke(Integer.valueOf(bindingAdapterPosition), Integer.valueOf(bindingAdapterPosition + 1));
        }
        // Reports the command as handled even when no move happened.
        return true;
    }

    @Override // androidx.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public final List create(int i, TrackGroup trackGroup, int[] formatSupport) {
        return DefaultTrackSelector.g((DefaultTrackSelector.Parameters) this.first, (String) this.second, (String) this.third, i, trackGroup, formatSupport);
    }
}
