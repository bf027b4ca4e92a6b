/*
 * Receives raw messages from a WebRTC data channel and routes them into the room. onMessage copies
 * the buffer and parses a DataPacket, then drops repeats by per-sender sequence number. When a
 * data cryptor is present it decrypts an encrypted packet and merges the payload into a rebuilt
 * packet, then switches on the packet's value kind. Speaker updates, user data, transcriptions,
 * RPC messages and stream frames each go to the owner's Room3, and a packet is dropped when that
 * room is null. The cipher mode found while decrypting travels with user and stream data. The
 * other callbacks do nothing beyond touching the channel.
 */
package app.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.DataPacketCryptor;
import app.ui.FtUtils;

/**
 * Observes data signals from the data channel and invokes the [Room] instance's appropriate event.
 */
public final class RoomDataObserver implements DataChannel.Observer {
    public final io.livekit.android.room.a room;
    public final DataChannel dataChannel;

    public RoomDataObserver(io.livekit.android.room.a room, DataChannel dataChannel) {
		this.room = room;
		this.dataChannel = dataChannel;
	}

    @Override
    public final void onBufferedAmountChange(long previousAmount) {
        // This only dereferences dataChannel, which throws if it is null; buffered amount changes
        // are otherwise ignored.
        this.dataChannel.getClass();
    }

    @Override
    public final void onMessage(DataChannel.Buffer buffer) {
		io.livekit.android.room.a owner = this.room;
		dataChannel.getClass();
		ByteBuffer data = buffer.data;
		// Copies exactly the bytes between position and limit; data.get advances the buffer's
		// position past them.
		int remaining = data.remaining();
		SuccessBehavior.checkRange(0, remaining, data.remaining());
		byte[] bytes = new byte[remaining];
		data.get(bytes);
		// Parsing works on the copied array, independent of the buffer's later contents.
		DataPacket packet = DataPacket.parseFrom(new CodedInput(bytes));
		// Drop packets whose sequence number was already seen from this sender
		if (packet.getSequence() > 0) {
			// A sequence of 0 or an empty sender id skips the repeat check, so such packets are
			// never treated as repeats.
			String senderId = packet.getSenderId();
			if (senderId.length() > 0) {
				// The lookup and the update sit in one synchronized block so two messages from the
				// same sender cannot both pass the check. For example, with 5 stored, sequences 4
				// and 5 are dropped while 6 is accepted and becomes the new mark.
				synchronized (owner.z) {
					Integer lastSequence = (Integer) owner.C.get(packet.getSenderId());
					if (lastSequence != null && packet.getSequence() <= lastSequence.intValue()) {
						return;
					}
					ExpiringMap expiringMap = owner.C;
					String senderId2 = packet.getSenderId();
					expiringMap.put(senderId2, packet.getSequence());
				}
			}
		}
		// Without an encryption manager, an encrypted packet skips decryption and continues with
		// cipherMode NONE.
		E2eeManager e2eeManager = owner.H;
		E2eeCryptorManager e2eeCryptorManager;
		if (e2eeManager != null) {
			e2eeCryptorManager = e2eeManager.dataCryptor;
		} else {
			e2eeCryptorManager = null;
		}
		// cipherMode stays NONE for plain packets; otherwise it takes the packet's encryption type
		// and is passed on to the user and stream handlers.
		CipherMode cipherMode = CipherMode.NONE;
		boolean decrypt = packet.hasEncryptedPacket();
		if (decrypt && e2eeCryptorManager != null) {
			byte[] encryptedValue = packet.getEncryptedPacket().getEncryptedValue().toByteArray();
			byte[] iv = packet.getEncryptedPacket().getIv().toByteArray();
			int keyIndex = packet.getEncryptedPacket().getKeyIndex();
			cipherMode = packet.getEncryptedPacket().getEncryptionType();
			String identity = packet.getParticipantIdentity();
			byte[] decrypted;
			// The closed check and the decrypt run under the manager's monitor, and a closed
			// manager yields null just as a failed decrypt does.
			synchronized (e2eeCryptorManager) {
				if (e2eeCryptorManager.closed) {
					decrypted = null;
				} else {
					decrypted = e2eeCryptorManager.cryptor.decrypt(identity, new DataPacketCryptor.EncryptedPacket(encryptedValue, iv, keyIndex));
				}
			}
			// A packet that cannot be decrypted is dropped; the INFO log appears only when the
			// configured level is at or below INFO.
			if (decrypted == null) {
				LogLevel logLevel = LogLevel.INFO;
				if (logLevel.compareTo(
					AppUtils4.logLevel) >= 0) {
					FtUtils.logToLogcat(logLevel, null, "Failed to decrypt data packet.");
					return;
				}
				return;
			}
			ClientMessage payload = ClientMessage.parseFrom(decrypted);
			// The builder starts as a copy of the received packet: unless the packet is the
			// default instance, its fields are merged into the builder's instance after
			// copyOnWrite.
			ListEditor editor = (ListEditor) packet.dynamicMethod(5);
			if (!editor.defaultInstance.equals(packet)) {
				editor.copyOnWrite();
				GeneratedMessage generatedMessage = editor.instance;
				SchemaRegistry.INSTANCE.schemaFor(generatedMessage.getClass()).mergeFrom(generatedMessage, packet);
			}
			ListEditor builder = (MessageBuilder) editor;
			int payloadCase = payload.getValueCase();
			// Move the decrypted payload into the packet
			switch (payloadCase == 0 ? -1 : ValueCaseSwitchMap.cases[DrawableFactory.ordinalOf(payloadCase)]) {
				// Case 9 only logs a warning and leaves the builder unchanged; each other case
				// copies one decrypted payload kind into the builder's instance after copyOnWrite.
				// A payload case of 0 maps to -1 and also leaves the copy as it was.
				case 9:
					LogLevel logLevel2 = LogLevel.WARN;
					if (logLevel2.compareTo(
						AppUtils4.logLevel) >= 0) {
						FtUtils.logToLogcat(logLevel2, null, "Attempting to set from non-valid payload");
						break;
					}
					break;
				case 1:
					UserPayload userPayload = payload.getUser();
					builder.copyOnWrite();
					DataPacket.setUser((DataPacket) builder.instance, userPayload);
					break;
				case 2:
					ChatPayload chatPayload = payload.getChatMessage();
					builder.copyOnWrite();
					DataPacket.setChatMessage((DataPacket) builder.instance, chatPayload);
					break;
				case 3:
					RpcRequestPayload rpcRequestPayload = payload.getRpcRequest();
					builder.copyOnWrite();
					DataPacket.setRpcRequest((DataPacket) builder.instance, rpcRequestPayload);
					break;
				case 4:
					RpcAckPayload rpcAckPayload = payload.getRpcAck();
					builder.copyOnWrite();
					DataPacket.setRpcAck((DataPacket) builder.instance, rpcAckPayload);
					break;
				case 5:
					RpcResponsePayload rpcResponsePayload = payload.getRpcResponse();
					builder.copyOnWrite();
					DataPacket.setRpcResponse((DataPacket) builder.instance, rpcResponsePayload);
					break;
				case 6:
					StreamHeaderPayload streamHeaderPayload = payload.getStreamHeader();
					builder.copyOnWrite();
					DataPacket.setStreamHeader((DataPacket) builder.instance, streamHeaderPayload);
					break;
				case 7:
					StreamChunk streamChunk = payload.getStreamChunk();
					builder.copyOnWrite();
					DataPacket.setStreamChunk((DataPacket) builder.instance, streamChunk);
					break;
				case 8:
					StreamReport streamReport = payload.getStreamTrailer();
					builder.copyOnWrite();
					DataPacket.setStreamTrailer((DataPacket) builder.instance, streamReport);
					break;
				default:
					break;
			}
			// From here on the packet carries the decrypted value, so the dispatch below sees the
			// inner payload rather than the encrypted wrapper.
			packet = (DataPacket) builder.build();
		}
		int valueCase = packet.getValueCase();
		// Value case 0 maps to -1 and is handled like 14 as invalid; kinds with no case here fall
		// to the default and are ignored.
		switch (valueCase == 0 ? -1 : EnumSwitchMap.packetKinds[DrawableFactory.ordinalOf(valueCase)]) {
			case 1: {
				Room3 room = owner.e;
				if (room != null) {
					Iterable speakers = packet.getSpeakerUpdate().getSpeakersList();
					ArrayList activeParticipants = new ArrayList();
					Set activeIdentities = new LinkedHashSet();
					RequestArgs localParticipant = room.localParticipant;
					// Every listed id enters activeIdentities even when findParticipant finds
					// nobody. Only found participants get a level, a speaking flag and a place in
					// the active list, which keeps the packet's order.
					for (ParticipantInfo participantInfo : (Iterable<ParticipantInfo>) speakers) {
						String s = participantInfo.getParticipantId();
						activeIdentities.add(new ParticipantKey(s));
						RequestArgs participant = room.findParticipant(s);
						if (participant == null) {
							continue;
						}
						participant.setAudioLevel(participantInfo.getLevel());
						participant.setSpeaking(true);
						activeParticipants.add(participant);
					}
					String localId = localParticipant.participantId;
					// A local participant missing from the update has its level zeroed and its
					// speaking flag cleared.
					if (!activeIdentities.contains(new ParticipantKey(localId))) {
						localParticipant.setAudioLevel(0.0f);
						localParticipant.setSpeaking(false);
					}
					Iterable remoteParticipants = room.getRemoteParticipants().values();
					// Remote participants missing from the update are gathered first, then reset
					// to level 0 and not speaking in a second loop.
					ArrayList toDrop = new ArrayList();
					for (Object item : remoteParticipants) {
						String remoteId = ((CardCallback) item).participantId;
						if (!activeIdentities.contains(new ParticipantKey(remoteId))) {
							toDrop.add(item);
						}
					}
					int i = 0;
					int size = toDrop.size();
					while (i < size) {
						Object item = toDrop.get(i);
						i++;
						RequestArgs it2 = (CardCallback) item;
						it2.setAudioLevel(0.0f);
						it2.setSpeaking(false);
					}
					List activeParticipants2 = ListUtils.toList(activeParticipants);
					MutableStateAdapter propertyDelegate = room.activeSpeakers;
					Function1Like[] properties = Room3.delegatedProperties;
					// The active speakers state is replaced with a list copy, and the event is
					// built from the value read back through the same property.
					propertyDelegate.setValue(activeParticipants2, properties[6]);
					MultiModeTask multiModeTask = room.events;
					List speakersState = (List) room.activeSpeakers.getValue(properties[6]);
					ItemListHolder suspendFun = new ItemListHolder(room, speakersState);
					ScopeWrapper scopeWrapper = room.coroutineScope;
					// Posting needs the room's coroutine scope; if it was never set, this throws
					// an uninitialized-property error instead of dropping the event.
					if (scopeWrapper == null) {
						LangUtils.throwUninitialized("coroutineScope");
						throw null;
					}
					multiModeTask.post(suspendFun, scopeWrapper);
					return;
				}
				return;
			}
			case 2: {
				Room3 room2 = owner.e;
				if (room2 != null) {
					UserPayload user = packet.getUser();
					String identity = user.getParticipantIdentity();
					RequestArgs k = room2.findParticipant(identity);
					// Only a remote participant counts as the sender. A local or unknown identity
					// leaves it null, and the data event is still posted with no sender.
					CardCallback remote = k instanceof CardCallback ? (CardCallback) k : null;
					byte[] userBytes = user.getPayload().toByteArray();
					// A missing topic becomes null rather than an empty string.
					String topic = user.hasTopic() ? user.getTopic() : null;
					BytesUpload upload = new BytesUpload(room2, userBytes, remote, topic, cipherMode);
					MultiModeTask scope = room2.events;
					ScopeWrapper coroutineScope = room2.coroutineScope;
					if (coroutineScope == null) {
						LangUtils.throwUninitialized("coroutineScope");
						throw null;
					}
					scope.post(upload, coroutineScope);
					// After the room event, a found sender also gets an event on its own event
					// stream and scope.
					if (remote != null) {
						remote.events.post(new ParticipantAction(remote), remote.scope);
						return;
					}
					return;
				}
				return;
			}
			case 4: {
				Room3 room3 = owner.e;
				if (room3 != null) {
					TranscriptMessage transcription = packet.getTranscription();
					LinkedHashMap startTimes = room3.segmentStartTimes;
					// An empty segment list is logged at DEBUG and nothing is emitted.
					if (transcription.getSegmentsList().isEmpty()) {
						LogLevel logLevel3 = LogLevel.DEBUG;
						if (logLevel3.compareTo(
							AppUtils4.logLevel) >= 0) {
							FtUtils.logToLogcat(logLevel3, null, "Received transcription segments are empty.");
							return;
						}
						return;
					}
					String identity = transcription.getParticipantIdentity();
					RequestArgs participant2 = room3.localParticipant;
					String localIdentity = participant2.getIdentity();
					// The transcription belongs to the local participant only when the identities
					// match. A null local identity always leads to the remote lookup, which may
					// also come back null.
					if (localIdentity == null ? true : !identity.equals(localIdentity)) {
						participant2 = (RequestArgs) room3.getRemoteParticipants().get(new ParticipantIdentity(identity));
					}
					TrackPublication trackPublication = null;
					// The publication is looked up by the transcription's track id only when a
					// participant and its track map exist; otherwise no track event is emitted.
					if (participant2 != null) {
						Map tracks = participant2.getTracks();
						if (tracks != null) {
							trackPublication = (TrackPublication) tracks.get(transcription.getTrackId());
						}
					}
					Iterable segments = transcription.getSegmentsList();
					ArrayList passList = new ArrayList(CollectionUtils.sizeOrDefault(segments, 10));
					for (TranscriptSegmentMessage item2 : (Iterable<TranscriptSegmentMessage>) segments) {
						// Reuses the time a segment id was first seen, falling back to the current
						// wall-clock time for a new id.
						Long startTime = (Long) startTimes.get(item2.getId());
						long firstReceived = startTime != null ? startTime.longValue() : new Date().getTime();
						passList.add(
							new TranscriptionSegment(
								item2.getId(),
								item2.getText(),
								item2.getLanguage(),
								item2.getFinal(),
								firstReceived));
					}
					int i2 = 0;
					int size2 = passList.size();
					while (i2 < size2) {
						Object item3 = passList.get(i2);
						i2++;
						TranscriptionSegment it3 = (TranscriptionSegment) item3;
						// Non-final segments store their first-received time and final ones remove
						// it. For example, segment s1 seen at 1000 ms and again at 1500 ms reports
						// 1000 both times; once final it still reports 1000 and its entry is
						// cleared, so the map holds only segments still in progress.
						if (it3.isFinal) {
							startTimes.remove(it3.id);
						} else {
							startTimes.put(it3.id, it3.firstReceivedTime);
						}
					}
					// The room-level event is emitted first, then the participant's and the
					// track's own events when those were found.
					ContentRequest suspendFun2 = new ContentRequest();
					((SuspendOwner) room3.events.flow).emit(suspendFun2);
					if (participant2 != null && participant2.equals(participant2)) {
						participant2.events.post(new ParticipantAction(participant2), participant2.scope);
					}
					if (trackPublication != null && trackPublication.equals(trackPublication)) {
						MultiModeTask trackEvents = trackPublication.events;
						EmptyImmutableList trackEvent = new EmptyImmutableList();
						((SuspendOwner) trackEvents.flow).emit(trackEvent);
						return;
					}
					return;
				}
				return;
			}
			case -1:
			case 14: {
				// Packets with no value set, or of the kind mapped to 14, are logged at VERBOSE
				// and dropped.
				LogLevel logLevel4 = LogLevel.VERBOSE;
				if (logLevel4.compareTo(
					AppUtils4.logLevel) >= 0) {
					FtUtils.logToLogcat(logLevel4, null, "invalid value for data packet");
					return;
				}
				return;
			}
			case 7:
			case 8:
			case 9: {
				Room3 room4 = owner.e;
				if (room4 != null) {
					LocalRoomParticipant participant3 = room4.localParticipant;
					String empty = "";
					RoomSessionA rpcState = participant3.rpcState;
					// RPC traffic goes to the local participant. An incoming request is handled in
					// a coroutine launched on its scope, so this callback returns without waiting
					// for the handler.
					if (packet.hasRpcRequest()) {
						RpcRequestPayload rpcRequest = packet.getRpcRequest();
						LangUtils.launch(participant3.scope, null, null, new MultiStepCoroutine(participant3, packet, rpcRequest, null, 5), 3);
						return;
					}
					if (packet.hasRpcResponse()) {
						RpcResponsePayload rpcResponse = packet.getRpcResponse();
						// An error response fails the pending request, with the message limited to
						// 256 (null becomes empty) and the data to 15360. A success completes it
						// with the payload, or an empty string when none is set.
						if (rpcResponse.hasError()) {
							String rpcRequestId = rpcResponse.getRequestId();
							RpcError error = rpcResponse.getError();
							int code = error.getCode();
							String w = error.getMessage();
							String message = AppUtils6.truncate(256, w != null ? w : empty);
							String errorDetails = error.getData();
							String errorData = AppUtils6.truncate(15360, errorDetails);
							rpcState.fail(rpcRequestId, new RpcException(message, code, errorData, null));
							return;
						}
						String requestId2 = rpcResponse.getRequestId();
						String data2 = rpcResponse.hasPayload() ? rpcResponse.getPayload() : empty;
						rpcState.complete(requestId2, data2);
						return;
					}
					if (packet.hasRpcAck()) {
						String s2 = packet.getRpcAck().getRequestId();
						// An ack removes its request id from the pending map; an id that is not
						// pending is logged at ERROR and ignored.
						if (rpcState.pending.remove(s2) == null) {
							LogLevel logLevel5 = LogLevel.ERROR;
							if (logLevel5.compareTo(
								AppUtils4.logLevel) >= 0) {
								FtUtils.logToLogcat(logLevel5, null, "Ack received for unexpected RPC request, id = ".concat(s2));
								return;
							}
							return;
						}
						ThrowHelper.throwClassCast();
						return;
					}
				}
				return;
			}
			case 10:
			case 11:
			case 12: {
				Room3 room5 = owner.e;
				if (room5 != null) {
					RequestGateway requestManager = room5.requestGateway;
					// The stream kind is recomputed from the value case through a separate
					// mapping. Header, chunk and trailer each go to the request gateway with the
					// cipher mode, and the header also carries the sender identity.
					int streamCase = packet.getValueCase();
					int streamKind = -1;
					if (streamCase != 0) {
						streamKind = KindSwitchMap.streamKinds[DrawableFactory.ordinalOf(streamCase)];
					}
					switch (streamKind) {
						case 1:
							StreamHeaderPayload header = packet.getStreamHeader();
							String identity = packet.getParticipantIdentity();
							requestManager.onRequest(header, identity, cipherMode);
							return;
						case 2:
							StreamChunk chunk = packet.getStreamChunk();
							requestManager.submit(chunk, cipherMode);
							return;
						case 3:
							StreamReport trailer = packet.getStreamTrailer();
							requestManager.onTrailer(trailer, cipherMode);
							return;
						default:
							return;
					}
				}
				return;
			}
			default:
				return;
		}
	}

    @Override
    public final void onStateChange() {
        // Like onBufferedAmountChange, this only dereferences dataChannel; state changes trigger
        // no handling here.
        this.dataChannel.getClass();
    }
}
