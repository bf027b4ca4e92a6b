/*
 * One object serving four callback interfaces, holding four captured values and a kind. apply,
 * attachCompleter and create ignore kind: each casts the captured values to the types its target
 * static method expects and forwards them with the callback's own arguments, so an instance only
 * works for the interface its captured values match. onFrameCryptionStateChanged uses kind to
 * choose between a sender path (kind 1) and a receiver path (any other kind). Both paths log at
 * INFO and emit an ItemLoadRequest through the manager's emitEvent.
 */
package app.core;

import android.graphics.Point;
import android.os.Handler;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionToken;
import androidx.media3.session.legacy.MediaControllerCompat;
import androidx.media3.session.legacy.MediaSessionCompat;

import java.util.List;
import java.util.Objects;

import livekit.org.webrtc.FrameCryptor;
import app.ui.FtUtils;

public final class CallbackDispatcher3 implements DefaultTrackSelector.TrackInfo.Factory, FrameCryptor.Observer, os, CallbackToFutureAdapter.Resolver {
    public final int kind;
    public final Object first;
    public final Object third;
    public final Object second;
    public final Object fourth;

    /**
     * Sets kind 3 and places controller, id, session and params in the slots that apply casts them
     * from.
     */
    public CallbackDispatcher3(MediaLibraryService.MediaLibrarySession session, MediaSession.ControllerInfo controller, String id, MediaLibraryService.LibraryParams params) {
        this.kind = 3;
        this.first = controller;
        this.third = session;
        this.second = id;
        this.fourth = params;
    }

    /**
     * The LibraryResult from the callback becomes the last argument to
     * MediaLibraryService.MediaLibrarySession.Callback.a.
     */
    @Override
    public c03 apply(Object obj) {
        return MediaLibraryService.MediaLibrarySession.Callback.a((MediaSession.ControllerInfo) this.first, (MediaLibraryService.MediaLibrarySession) this.third, (String) this.second, (MediaLibraryService.LibraryParams) this.fourth, (LibraryResult) obj);
    }

    /**
     * Whatever SessionToken.c returns becomes the Resolver's return value. The completer is passed
     * on so that call can settle the future.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return SessionToken.c((Handler) this.first, (SessionTokenSupplier) this.second, (MediaControllerCompat) this.third, (MediaSessionCompat.Token) this.fourth, completer);
    }

    @Override
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        return DefaultTrackSelector.e((DefaultTrackSelector.Parameters) this.first, (String) this.second, (int[]) this.third, (Point) this.fourth, rendererIndex, trackGroup, formatSupport);
    }

    @Override
    public void onFrameCryptionStateChanged(String participantId, FrameCryptor.FrameCryptionState frameCryptionState) {
        int kind = this.kind;
        // The message is logged only when INFO ranks at or above AppUtils4.logLevel.
        LogLevel logLevel = LogLevel.INFO;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        // first, second and third are cast before the switch, so both paths need a manager, a room
        // and a publication in those slots.
        E2eeCryptorManager manager = (E2eeCryptorManager) this.first;
        io.livekit.android.room.Room room = (io.livekit.android.room.Room) second;
        o96 publication = (o96) third;
        switch (kind) {
            case 1: {
                MediaTrackPublishMode publishMode = (MediaTrackPublishMode) fourth;
                // getClass serves as a null check: a null room or publish mode throws
                // NullPointerException before anything is logged.
                room.getClass();
                publishMode.getClass();
                if (logLevel.compareTo(AppUtils4.logLevel) >= 0) {
                    FtUtils.logToLogcat(logLevel, null, "Sender::onFrameCryptionStateChanged: " + participantId + ", state:  " + frameCryptionState);
                }
                ScopeLambda emitEvent = manager.emitEvent;
                if (emitEvent != null) {
                    // publication.b() must be non-null, or requireNonNull throws and no event is
                    // emitted.
                    emitEvent.invoke(new ItemLoadRequest(room, Objects.requireNonNull(publication.b()), publication, publishMode, E2eeCryptorManager.mapCryptionState(frameCryptionState)));
                    return;
                }
                // When emitEvent was never assigned, nn2.r0 gets the field name and the method
                // ends with throw null, so it never returns normally.
                nn2.r0("emitEvent");
                throw null;
            }
            default: {
                // In the receiver path fourth is a CardCallback, and only room is null-checked.
                CardCallback cardCallback = (CardCallback) fourth;
                room.getClass();
                if (logLevel.compareTo(AppUtils4.logLevel) >= 0) {
                    FtUtils.logToLogcat(logLevel, null, "Receiver::onFrameCryptionStateChanged: " + participantId + ", state:  " + frameCryptionState);
                }
                ScopeLambda emitEvent = manager.emitEvent;
                if (emitEvent != null) {
                    emitEvent.invoke(new ItemLoadRequest(room, Objects.requireNonNull(publication.b()), publication, cardCallback, E2eeCryptorManager.mapCryptionState(frameCryptionState)));
                    return;
                }
                nn2.r0("emitEvent");
                throw null;
            }
        }
    }

    /**
     * The caller chooses kind, and the values are stored in the same order they are passed.
     */
    public CallbackDispatcher3(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
