/*
 * One object serving either as a track-info factory for DefaultTrackSelector or as a resolver for
 * CallbackToFutureAdapter. The three untyped fields are cast differently in each role, so the
 * constructor arguments fix which role can be used.
 */
package app.core;

import androidx.camera.core.impl.DeferrableSurfaces;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;

public final class TrackFactoryResolver implements DefaultTrackSelector.TrackInfo.Factory, CallbackToFutureAdapter.Resolver {
    public final boolean isNetworkAvailable;
    public final Object multiQueuedMessageSource;
    public final Object onQueueStatusListener;
    public final Object supportedTechnologyAsyncInitializers;

    public TrackFactoryResolver(Object obj, Object obj2, Object obj3, boolean z) {
        this.multiQueuedMessageSource = obj;
        this.onQueueStatusListener = obj2;
        this.isNetworkAvailable = z;
        this.supportedTechnologyAsyncInitializers = obj3;
    }

    @Override
    public List create(int i, TrackGroup trackGroup, int[] iArr) {
        // Factory role: the fields must be a DefaultTrackSelector, its Parameters and an int[];
        // other types throw ClassCastException.
        Object obj = multiQueuedMessageSource;
        return DefaultTrackSelector.a((DefaultTrackSelector) obj, (DefaultTrackSelector.Parameters) onQueueStatusListener, isNetworkAvailable, (int[]) supportedTechnologyAsyncInitializers, i, trackGroup, iArr);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Resolver role: the fields must be a PendingFuture, an Executor and a Collection, with
        // the flag and the completer passed along.
        Object obj = multiQueuedMessageSource;
        return DeferrableSurfaces.a((PendingFuture) obj, (Executor) onQueueStatusListener, isNetworkAvailable, (Collection) supportedTechnologyAsyncInitializers, completer);
    }
}
