/*
 * Attaches a track newly received from the remote peer to the participant it belongs to. invoke
 * reads the receiver's track and logs it at verbose level. It then derives a participant sid and a
 * track id from the first stream's id, and passes the track to that participant's publications
 * with a callback built on the engine's subscriber. Nothing is attached when the track is null, no
 * room is held, the stream array is empty or the participant has no publications.
 */
package app.core;

import java.util.List;

import io.livekit.android.room.RTCEngine;
import livekit.org.webrtc.MediaStream;
import livekit.org.webrtc.MediaStreamTrack;
import livekit.org.webrtc.RtpReceiver;
import ft.DialogHelper;

/**
 * Zero-argument callable: the receiver, room holder and streams are captured at construction and
 * read on each invoke.
 */
public final class AddTrackAction extends ArityLambda implements Action {
    public final RtpReceiver receiver;
    public final RoomStateFlow roomHolder;
    public final MediaStream[] streams;

    public AddTrackAction(RtpReceiver receiver, RoomStateFlow roomHolder, MediaStream[] streams) {
        super(0);
        this.receiver = receiver;
        this.roomHolder = roomHolder;
        this.streams = streams;
    }

    @Override
    public final Object invoke() {
        // The log threshold is read once and reused for every level check below. A message is
        // written only when its level compares at or above it.
        LogLevel minLevel = AppUtils4.logLevel;
        RtpReceiver receiver = this.receiver;
        MediaStreamTrack track = receiver.track();
        // A receiver without a track is ignored entirely, with no logging.
        if (track != null) {
            LogLevel it = LogLevel.VERBOSE;
            if (it.compareTo(minLevel) >= 0) {
                StringBuilder message = (new StringBuilder()).append("onAddTrack: ").append(track.kind()).append(", ").append(track.id()).append(", ");
                String prefix = "";

                for (int i = 0; i < streams.length; ++i) {
                    MediaStream stream = streams[i];
                    prefix = prefix + ", " + stream;
                }

                DialogHelper.logToLogcat(it, null, message.append(prefix).toString());
            }

            Room3 room = this.roomHolder.holder.room;
            if (room != null) {
                Pair2 pair;

                // A track without streams has no id to take the participant sid from, so it is
                // only reported at info level.
                if (streams.length == 0) {
                    LogLevel infoLevel = LogLevel.INFO;
                    if (infoLevel.compareTo(minLevel) >= 0) {
                        DialogHelper.logToLogcat(infoLevel, null, "add track with empty streams?");
                    }
                } else {
                    if (streams.length == 0) {
                        CollectionErrors.noSuchElement("Array is empty.");
                        return null;
                    }
                    String streamId = streams[0].getId();
                    // Stream ids are split on '|': "abc|TRxyz" gives ("abc", "TRxyz"), while "abc"
                    // or "a|b|c" keep the whole id as the sid with no track id.
                    List<String> splitStreamId = StringUtils.split(streamId, new char[]{'|'});

                    if (splitStreamId.size() != 2) {
                        pair = new Pair2(streamId, null);
                    } else {
                        pair = new Pair2((splitStreamId.get(0)), (splitStreamId.get(1)));
                    }

                    String trackId = (String) pair.second;
                    String fallbackTrackId = track.id();
                    // The parsed id is kept only when it starts with "TR"; otherwise the track's
                    // own id is used, so "abc" with track id "t1" is added as "t1".
                    if (trackId == null || !StringReplacer.startsWith(trackId, "TR", false)) {
                        trackId = fallbackTrackId;
                    }

                    String participantSid = (String) pair.first;
                    RoomParticipant participant = room.getParticipant(participantSid);
                    // Only participants that hold publications can take the track; any other
                    // lookup result, including null, is logged as an error.
                    ParticipantPublicationVault publications = participant instanceof ParticipantPublicationVault ? (ParticipantPublicationVault) participant : null;

                    if (publications == null) {
                        LogLevel infoHolder = LogLevel.ERROR;
                        if (infoHolder.compareTo(minLevel) >= 0) {
                            DialogHelper.logToLogcat(infoHolder, null, "Tried to add a track for a participant that is not present. sid: ".concat(participantSid));
                        }
                    } else {
                        RTCEngine engine = room.engine;
                        PeerConnectionHolder holder = engine.subscriber;
                        // The callback gets the subscriber holder and this receiver, and the
                        // room's autoSubscribe setting is passed through unchanged.
                        TrackCallback callback = new TrackCallback(holder, receiver, 2);
                        publications.addTrack(track, trackId, callback, receiver, room.autoSubscribe, 20);
                    }
                }
            }
        }

        return UnitValue.INSTANCE;
    }
}
