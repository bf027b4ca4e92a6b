/*
 * Runs one LiveKit video room session and the device state around it. connect takes an
 * audio-session reason under logPrefix; for an HD viewer it also detects the network and a
 * starting bitrate. It then launches RoomPublisher on a main-thread supervisor scope, where most
 * other controls also launch their coroutines. Until applyResolutionLimit sets throttled, a
 * CameraRampJob steps through a bitrate ladder and network changes trigger updates; after that
 * fixed caps apply, and nothing in this class clears the flag. Per-layer caps are written straight
 * into the camera's RtpSender, found by reflection. release undoes this and cancels the scope, so
 * an instance serves one session.
 */
package app.core;


import app.ui.AppUtils;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.collections.CollectionsKt;

import livekit.org.webrtc.FtEffectVideoProcessor;
import livekit.org.webrtc.RtpParameters;
import livekit.org.webrtc.RtpSender;
import livekit.org.webrtc.RtpTransceiver;
import livekit.org.webrtc.VideoSource;

import org.json.JSONObject;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

public final class LiveVideoManager {
    /**
     * Holds the constructor's videoEnabled argument, which is forced to true when bit 2 of
     * defaults is set.
     */
    public final boolean audioEnabled;
    public final boolean enabled;
    /**
     * Optional sink for log lines; onNetworkChanged sends it one line for each change of network
     * type.
     */
    public volatile ValueTransform eventLogger;
    public final EncryptionOptions encryption;
    /**
     * True for any videoQuality above 0. It gates the bitrate ladder, network tracking, per-layer
     * minimum bitrates and the choice between the instance profile and a fixed 720 profile.
     */
    public final boolean hdEnabled;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final Handler mainHandler;
    /**
     * True only when the last detected network type is "mobil"; it picks the ladder and
     * MAINTAIN_FRAMERATE over BALANCED degradation.
     */
    public volatile boolean onMobileNetwork;
    /**
     * Null until a room is set; release clears it before disconnecting, and every room operation
     * here checks it for null first.
     */
    public io.livekit.android.room.Room room;
    /**
     * The room's publish defaults (LiveKit's room options); their primaryTarget, the camera
     * track's publish defaults, is replaced on each bitrate step (CameraRampJob).
     */
    public final StateHolder publishDefaults = new StateHolder();

    /**
     * The running CameraRampJob. It is cancelled before a new one starts, when throttling begins,
     * and in release, so at most one ramp is started from here at a time.
     */
    public kotlinx.coroutines.Job qualityJob;

    public kotlinx.coroutines.Job pendingJob;
    /**
     * Registered in connect only while this is null, and unregistered and cleared in release.
     */
    public MultiNetworkCallback networkCallback;

    /**
     * Set by routeAudio once it gets past the lock, so release knows to clear the communication
     * device or turn the speakerphone off.
     */
    public boolean speakerphoneOverridden;

    public final int sampleRate;
    /**
     * Cap for the full-resolution layer in bits per second. It starts at 2,200,000 and is replaced
     * by the first ladder step in connect or by the limit in applyResolutionLimit.
     */
    public volatile int maxBitrate;
    public volatile int maxFramerate;
    public volatile boolean speakerOn;
    /**
     * When set, routeAudio leaves the audio route alone; connect sets it for a non-viewer whose
     * last argument is null.
     */
    public volatile boolean audioRouteLocked;
    public volatile VoiceChannelListener stateListener;
    /**
     * Last detected transport label; it stays empty until the first detection, and describeQuality
     * then probes the network itself.
     */
    public volatile String networkType;
    /**
     * Set by applyResolutionLimit. It stops the ladder and network-driven updates and clears
     * minimum bitrates in applyVideoQuality.
     */
    public volatile boolean throttled;

    public final VideoDimensions qualityProfile;
    /**
     * Read with getValue and cast to AudioManager at each use.
     */
    public final LazyValue audioManagerLazy = new LazyValue(new LambdaDispatcher(6, this)::invoke);

    public final Context context;
    /**
     * Tag built from this instance's identity hash; it is the key this session adds to and
     * releases from AudioSessionHelper, so two sessions do not release each other's reason.
     */
    public final String logPrefix = Strings.tagWithHash(System.identityHashCode((Object) this), "lk@");
    /**
     * Set only after a processor is actually attached, so attachEffectProcessor runs once per
     * success but retries after a failure.
     */
    public volatile boolean effectAttached;

    public LiveVideoManager(Context context, boolean videoEnabled, EncryptionOptions encryption, int videoQuality, int defaults) {
        // Set bits in "defaults" replace the matching arguments with their default values.
        videoQuality = (defaults & 32) != 0 ? 0 : videoQuality;
        videoEnabled = (defaults & 2) != 0 ? true : videoEnabled;

        // The sample rate takes no argument: bit 8 of defaults selects 48000, and otherwise it is
        // 24000.
        int audioSampleRate = (defaults & 8) != 0 ? 48000 : 24000;

        encryption = (defaults & 16) != 0 ? null : encryption;

        this.context = context;
        this.audioEnabled = videoEnabled;
        this.enabled = true;
        this.sampleRate = audioSampleRate;
        this.encryption = encryption;

        // Example: videoQuality 720 gives hdEnabled true and the 720 profile. 1080 or more picks
        // the 1080 profile, and 0 (also forced by bit 32) gives hdEnabled false.
        this.hdEnabled = videoQuality > 0;
        this.qualityProfile = videoQuality >= 1080
                ? new VideoDimensions(1080, 1920, 4500000, 540, 960, 1200000, 270, 480, 300000)
                : new VideoDimensions(720, 1280, 2500000, 360, 640, 600000, 180, 320, 150000);

        // Empty means not yet detected; onNetworkChanged compares against it, so the first real
        // detection always counts as a change.
        this.networkType = "";
        // The session's own scope: main thread, and a failing child job does not cancel the others.
        this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(
                kotlinx.coroutines.Dispatchers.getMain().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null)));
        // Used by release to drop posted callbacks and to post the deferred cleanup.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.speakerOn = true;
        this.maxBitrate = 2200000;
        this.maxFramerate = 30;
    }

    /**
     * Prefers the participant's name, but a null or blank name falls through to the identity, and
     * a null identity gives "?". Example: name "  " with identity "u7" returns "u7".
     */
    public static String resolveUserName(LiveVideoManager liveVideoManager, io.livekit.android.room.participant.Participant cardCallback) {
        String str = cardCallback.getName();
        if (str != null) {
            if (StringUtils.isBlank(str)) {
                str = null;
            }
            if (str != null) {
                return str;
            }
        }
        String fallbackName = cardCallback.getIdentity();
        return fallbackName == null ? "?" : fallbackName;
    }

    public static String userLabel(io.livekit.android.room.participant.Participant requestArgs) {
        String label = requestArgs.getIdentity();
        return label == null ? "?" : label;
    }

    public static void startQualityMonitor(LiveVideoManager manager) {
        // The ramp only applies to HD sessions that are not throttled; applyResolutionLimit's
        // fixed caps must not be overridden.
        if (!manager.hdEnabled || manager.throttled) {
            return;
        }
        // Any previous ramp is cancelled first so that two jobs never race over the same sender;
        // failures while cancelling are ignored.
        try {
            kotlinx.coroutines.Job job = manager.qualityJob;
            if (job != null) {
                job.cancel(null);
            }
        } catch (Throwable unused) {
        }
        // The ladder depends on the profile's top cap and on whether the network is mobile, so a
        // network change calls for a fresh ladder.
        List<Integer> ladderBitrates = CodecUtils.ladderBitrates(manager.qualityProfile.maxTop, manager.onMobileNetwork);
        manager.qualityJob = BuildersKt.launch(manager.scope, EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new CameraRampJob(ladderBitrates, manager));
    }

    public final void connect(String serverUrl, String token, boolean isViewer, VoiceChannelListener eventListener, boolean z, Action onPrompted, Action action2, Boolean bool) {
        this.stateListener = eventListener;
        boolean locked;
        // The route is locked only for a non-viewer whose last argument is null; every other case
        // leaves routeAudio free to switch devices.
        if (!isViewer && bool == null) {
            LinkedHashSet reasons = AudioSessionHelper.reasons;
            locked = true;
        } else {
            locked = false;
        }
        this.audioRouteLocked = locked;
        // Paired with releaseReason under the same tag in release.
        AudioSessionHelper.addReason(this.logPrefix);
        try {
            ft.ImageLoader.registerCameraProvider();
        } catch (Throwable unused) {
        }
        // Network probing and the callback only run for an HD viewer that is not throttled; other
        // sessions keep the 2,200,000 default cap.
        if (this.hdEnabled && isViewer && !this.throttled) {
            String type;
            try {
                // Transport 1 is Wi-Fi, 0 cellular and 3 Ethernet, checked in that order, so a
                // network with both Wi-Fi and cellular counts as "wlan". No capabilities gives
                // "keins", and any failure gives "andere".
                ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService("connectivity");
                NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                type = networkCapabilities == null
                        ? "keins"
                        : networkCapabilities.hasTransport(1)
                        ? "wlan"
                        : networkCapabilities.hasTransport(0)
                        ? "mobil"
                        : networkCapabilities.hasTransport(3)
                        ? "lan"
                        : "andere";
            } catch (Throwable unused) {
                type = "andere";
            }
            this.networkType = type;
            this.onMobileNetwork = Intrinsics.areEqual(this.networkType, "mobil");
            // The first ladder step becomes the starting cap; for an empty ladder the profile's
            // maxTop is used instead.
            Integer firstBitrate = (Integer) CollectionsKt.firstOrNull(CodecUtils.ladderBitrates(this.qualityProfile.maxTop, this.onMobileNetwork));
            this.maxBitrate = firstBitrate != null ? firstBitrate.intValue() : this.qualityProfile.maxTop;
            if (this.networkCallback == null) {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
                    if (connectivityManager != null) {
                        MultiNetworkCallback multiNetworkCallback = new MultiNetworkCallback(1, this);
                        try {
                            // If registration throws, networkCallback stays null, so a later
                            // connect tries again.
                            connectivityManager.registerDefaultNetworkCallback(multiNetworkCallback);
                            this.networkCallback = multiNetworkCallback;
                        } catch (Throwable unused2) {
                        }
                    }
                } catch (Throwable unused3) {
                }
            }
        }
        // The room itself is created and joined inside RoomPublisher, after all the state above is
        // in place.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomPublisher(this, serverUrl, token, isViewer, eventListener, z, action2, onPrompted, bool, null));
    }

    public final void release() {
        Context context = this.context;
        Handler handler = this.mainHandler;
        // Drops every pending callback on the main handler; this runs before the postDelayed at
        // the end, so the deferred cleanup is not removed.
        handler.removeCallbacksAndMessages(null);
        try {
            AppContextHolder.releaseAudioSession(context);
        } catch (Throwable unused) {
        }
        // Undoes only what routeAudio changed. On API 31 and above it clears the communication
        // device, below that it turns the speakerphone off. The finally block resets the flag even
        // if the call throws.
        if (this.speakerphoneOverridden) {
            try {
                try {
                    int i = Build.VERSION.SDK_INT;
                    LazyValue lazyValue = this.audioManagerLazy;
                    if (i >= 31) {
                        ((AudioManager) lazyValue.getValue()).clearCommunicationDevice();
                    } else {
                        ((AudioManager) lazyValue.getValue()).setSpeakerphoneOn(false);
                    }
                } catch (Throwable th) {
                }
            } finally {
                this.speakerphoneOverridden = false;
            }
        }
        try {
            kotlinx.coroutines.Job job = this.pendingJob;
            if (job != null) {
                job.cancel(null);
            }
        } catch (Throwable unused2) {
        }
        this.pendingJob = null;
        try {
            kotlinx.coroutines.Job job2 = this.qualityJob;
            if (job2 != null) {
                job2.cancel(null);
            }
        } catch (Throwable unused3) {
        }
        MultiNetworkCallback multiNetworkCallback = this.networkCallback;
        if (multiNetworkCallback != null) {
            this.networkCallback = null;
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(multiNetworkCallback);
                }
            } catch (Throwable unused4) {
            }
        }
        // The field is cleared before disconnecting, so code running during or after the
        // disconnect finds no room.
        io.livekit.android.room.Room room = this.room;
        this.room = null;
        if (room != null) {
            try {
                room.disconnect();
            } catch (Throwable unused5) {
            }
        }
        try {
            // Cancels every coroutine still running in the scope, including RoomPublisher. A
            // cancelled scope does not run new launches, so later control calls on this instance
            // do nothing.
            kotlinx.coroutines.CoroutineScopeKt.cancel(this.scope, null);
        } catch (Throwable unused6) {
        }
        try {
            AudioSessionHelper.releaseReason(context, this.logPrefix);
        } catch (Throwable unused7) {
        }
        // Runs the last cleanup step 600 ms later on the main thread.
        handler.postDelayed(new DeferredActionRunnable(this, 0), 600L);
    }

    /**
     * Looks up the RtpSender of the local camera track by reflecting over the track's fields.
     */
    public final RtpSender findRtpSender() {
        io.livekit.android.room.track.LocalTrackPublication publication;
        io.livekit.android.room.Room room = this.room;
        // Each link may be missing; any null along room, local participant or camera publication
        // yields no track.
        io.livekit.android.room.track.Track track =
                (room == null || room.getLocalParticipant() == null
                        || (publication = room.getLocalParticipant().getTrackPublication(io.livekit.android.room.track.Track.Source.CAMERA)) == null)
                        ? null
                        : publication.getTrack();

        VideoSenderTrack videoSenderTrack = track instanceof VideoSenderTrack ? (VideoSenderTrack) track : null;
        if (videoSenderTrack == null) {
            return null;
        }
        RtpSender sender = null;
        Class<?> type = videoSenderTrack.getClass();
        // Walks the class and its superclasses up to Object. A transceiver field gives its sender
        // and an RtpSender field is taken directly; the first non-null hit ends both loops, and
        // fields that fail to read are skipped.
        while (sender == null && type != null && !type.equals(Object.class)) {
            for (Field field : type.getDeclaredFields()) {
                try {
                    if (RtpTransceiver.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        Object obj = field.get(videoSenderTrack);
                        RtpTransceiver rtpTransceiver = obj instanceof RtpTransceiver ? (RtpTransceiver) obj : null;
                        sender = rtpTransceiver != null ? rtpTransceiver.getSender() : null;
                    } else if (RtpSender.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        Object obj2 = field.get(videoSenderTrack);
                        sender = obj2 instanceof RtpSender ? (RtpSender) obj2 : null;
                    }
                } catch (Throwable unused) {
                }
                if (sender != null) {
                    break;
                }
            }
            type = type.getSuperclass();
        }
        return sender;
    }


    public final void setSpeakerOn(boolean z) {
        // routeAudio reads this value when it picks speaker or earpiece.
        this.speakerOn = z;
        VoiceRouteCoroutine route = new VoiceRouteCoroutine(z, this, null);
        // The route body never suspends, so the launched coroutine runs it in one step.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> route.invokeSuspend(UnitValue.INSTANCE));
    }


    public final void routeAudio() {
        // A locked route is left as connect found it, and speakerphoneOverridden stays false, so
        // release does not reset it either.
        if (this.audioRouteLocked) {
            return;
        }
        LazyValue lazyValue = this.audioManagerLazy;
        AudioManager audioManager = (AudioManager) lazyValue.getValue();
        // AudioDeviceInfo type 1 is the built-in earpiece and type 2 the built-in speaker.
        int targetType = 1;
        // Set before the Bluetooth check, so release resets the route even when this call changes
        // nothing.
        this.speakerphoneOverridden = true;
        // While audio goes to Bluetooth, the route is left alone.
        if (AppContextHolder.currentRoute == AudioRoute.BLUETOOTH) {
            return;
        }
        if (this.speakerOn) {
            targetType = 2;
        }
        boolean speakerOn = this.speakerOn;
        // Before API 31 only the speakerphone switch is available.
        if (Build.VERSION.SDK_INT < 31) {
            audioManager.setSpeakerphoneOn(speakerOn);
            return;
        }
        if (!speakerOn) {
            // Prefer a wired headset or USB headset over the earpiece.
            Object obj;
            Iterator it = audioManager.getAvailableCommunicationDevices().iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                int type = ((AudioDeviceInfo) obj).getType();
                // Types 3, 4 and 22 are wired headset, wired headphones and USB headset; the first
                // one found in the available list wins.
                if (type == 3 || type == 4 || type == 22) {
                    break;
                }
            }
            AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) obj;
            if (audioDeviceInfo != null) {
                AudioDeviceInfo communicationDevice = audioManager.getCommunicationDevice();
                // If a device of that type is already in use, nothing changes; errors while
                // applying are swallowed. With no such device, the code falls through to the
                // earpiece.
                if (communicationDevice != null && communicationDevice.getType() == audioDeviceInfo.getType()) {
                    return;
                }
                try {
                    ApiCompat3.applyCommunicationDevice(audioManager, audioDeviceInfo);
                    return;
                } catch (Throwable unused) {
                    return;
                }
            }
        }
        AudioDeviceInfo communicationDevice2 = audioManager.getCommunicationDevice();
        // Nothing happens when the current device already has the target type, or when no
        // available device has it.
        if (communicationDevice2 == null || communicationDevice2.getType() != targetType) {
            Object obj2;
            Iterator it2 = audioManager.getAvailableCommunicationDevices().iterator();
            while (true) {
                if (!it2.hasNext()) {
                    obj2 = null;
                    break;
                }
                obj2 = it2.next();
                if (((AudioDeviceInfo) obj2).getType() == targetType) {
                    break;
                }
            }
            AudioDeviceInfo audioDeviceInfo2 = (AudioDeviceInfo) obj2;
            if (audioDeviceInfo2 != null) {
                try {
                    ApiCompat3.applyCommunicationDevice(audioManager, audioDeviceInfo2);
                } catch (Throwable unused2) {
                    // If setting the communication device fails, the older speakerphone switch is
                    // used with the current speakerOn value.
                    audioManager.setSpeakerphoneOn(this.speakerOn);
                }
            }
        }
    }


    public final void handleScreenCapture(boolean enabled, Intent intent) {
        SetScreenShareAction block = new SetScreenShareAction(enabled, intent, this);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
    public final void sendEvent(String payload) {
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendEventCoroutine(this, payload, null, 9));
    }

    public final void applyResolutionLimit(int bitrate, int fps) {
        // A non-positive bitrate or fps is ignored completely: throttled stays unset and the ramp
        // keeps running.
        if (bitrate <= 0 || fps <= 0) {
            return;
        }
        // From here on the ladder, network changes and minimum bitrates no longer apply. Example:
        // (800000, 15) stops the ramp and caps the full layer at 800,000 bps and 15 fps.
        this.throttled = true;
        try {
            kotlinx.coroutines.Job job = this.qualityJob;
            if (job != null) {
                job.cancel(null);
            }
        } catch (Throwable unused) {
        }
        this.maxBitrate = bitrate;
        this.maxFramerate = fps;
        VideoQualityApplier applier = new VideoQualityApplier(this, bitrate, fps, null);
        // The applier body never suspends, so the launched coroutine runs it in one step.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> applier.invokeSuspend(UnitValue.INSTANCE));
    }

    /**
     * Builds a one-line diagnostic of layer heights and caps in kbps, the current cap and fps, the
     * codec, the network and degradation settings, and the throttled flag.
     */
    public final String describeQuality() {
        String str;
        try {
            // If reading the codec fails, the codec shows as "?", which also counts as non-vp8.
            str = CodecUtils.getSendCodec(this.context);
        } catch (Throwable unused) {
            str = "?";
        }
        int bottomHeight = this.qualityProfile.bottomHeight;
        int maxBottomKbps = this.qualityProfile.maxBottom / 1000;
        int midHeight = this.qualityProfile.midHeight;
        int maxMidKbps = this.qualityProfile.maxMid / 1000;
        int height = this.qualityProfile.height;
        int maxTopKbps = this.qualityProfile.maxTop / 1000;
        StringBuilder sb = new StringBuilder();
        sb.append(bottomHeight);
        sb.append("p@");
        sb.append(maxBottomKbps);
        sb.append("k/");
        sb.append(midHeight);
        HashUtils.appendParts(maxMidKbps, height, "p@", "k/", sb);
        sb.append("p@");
        sb.append(maxTopKbps);
        sb.append("k");
        String string = sb.toString();
        int i = this.maxBitrate / 1000;
        int i2 = this.maxFramerate;
        String str2 = str.equals("vp8") ? "" : "+vp8backup";
        String currentNetworkType = this.networkType;
        // Before the first detection the network is probed here just for display; the result is
        // not stored.
        if (currentNetworkType.length() == 0) {
            try {
                ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService("connectivity");
                NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                currentNetworkType = networkCapabilities == null
                        ? "keins"
                        : networkCapabilities.hasTransport(1)
                        ? "wlan"
                        : networkCapabilities.hasTransport(0)
                        ? "mobil"
                        : networkCapabilities.hasTransport(3)
                        ? "lan"
                        : "andere";
            } catch (Throwable unused) {
                currentNetworkType = "andere";
            }
        }
        // Mirrors buildSenderParams' choice: MAINTAIN_FRAMERATE on mobile or without HD, BALANCED
        // otherwise.
        String string2 = this.hdEnabled
                ? (this.onMobileNetwork ? RtpParameters.DegradationPreference.MAINTAIN_FRAMERATE : RtpParameters.DegradationPreference.BALANCED).name()
                : "MAINTAIN_FRAMERATE";
        boolean z = this.throttled;
        StringBuilder sb2 = Strings.newBuilder(i, "ebenen=", string, " top=", "k fps=");
        DrawableFactory.appendField(i2, " codec=", str, str2, sb2);
        sb2.append(" netz=");
        sb2.append(currentNetworkType);
        sb2.append(" degr=");
        sb2.append(string2);
        sb2.append(" drossel=");
        sb2.append(z);
        return sb2.toString();
    }

    public static void applyVideoQuality(LiveVideoManager manager, int bitrate, int fps) {
        List<RtpParameters.Encoding> list;
        // The sender's current parameters must be read, edited and written back; without a sender
        // nothing changes now.
        RtpSender sender = manager.findRtpSender();
        if (sender == null) {
            Log.w("FT_LK",
                    "setVideoQuality: kein RtpSender am lokalen Track gefunden -> Drosselung greift erst beim naechsten Publish");
            return;
        }
        RtpParameters parameters = sender.getParameters();
        if (parameters != null && (list = parameters.encodings) != null && !list.isEmpty()) {
            // Without HD, a fixed 720 profile supplies the layer caps instead of qualityProfile.
            VideoDimensions profile = manager.hdEnabled ? manager.qualityProfile : new VideoDimensions(720, 1280, 2500000, 360, 640, 600000, 180, 320, 150000);
            for (RtpParameters.Encoding encoding : list) {
                // Layers are told apart by scale factor: 3.5 or more is the lowest, 1.5 or more
                // the middle, and the rest, including a missing factor (taken as 1.0), the full
                // layer. Lower layers never exceed their profile cap or the given bitrate.
                double scaleDown = encoding.scaleResolutionDownBy != null ? encoding.scaleResolutionDownBy.doubleValue() : 1.0d;
                if (scaleDown >= 3.5d) {
                    encoding.maxBitrateBps = Integer.valueOf(Math.min(profile.maxBottom, bitrate));
                    encoding.maxFramerate = Integer.valueOf(Math.min(profile.bottomFramerate, fps));
                } else if (scaleDown >= 1.5d) {
                    encoding.maxBitrateBps = Integer.valueOf(Math.min(profile.maxMid, bitrate));
                    encoding.maxFramerate = Integer.valueOf(fps);
                } else {
                    encoding.maxBitrateBps = Integer.valueOf(bitrate);
                    encoding.maxFramerate = Integer.valueOf(fps);
                }
                if (manager.hdEnabled) {
                    // Layer: 0 = lowest, 1 = middle, 2 = full resolution.
                    int tier = scaleDown >= 3.5d ? 0 : scaleDown >= 1.5d ? 1 : 2;
                    int height = profile.height;
                    boolean z = manager.onMobileNetwork;
                    boolean z2 = height >= 1080;
                    // Floors in bps: lowest layer 100,000 on 1080 or 60,000; middle
                    // 250,000/150,000 on mobile, else 450,000/250,000; full 500,000/300,000 on
                    // mobile, else 1,200,000/700,000. Example: scale 2.0, 1080, Wi-Fi gives
                    // 450,000.
                    int floor = tier != 0 ? tier != 1 ? z ? z2 ? 500000 : 300000 : z2 ? 1200000 : 700000 : z ? z2 ? 250000 : 150000 : z2 ? 450000 : 250000 : z2 ? 100000 : 60000;
                    // The floor never exceeds the layer's maximum, and throttling removes it so
                    // that the tighter caps hold.
                    encoding.minBitrateBps = manager.throttled ? null : Integer.valueOf(Math.min(floor, encoding.maxBitrateBps != null ? encoding.maxBitrateBps.intValue() : floor));
                }
            }
            // Only this write makes the edited encodings take effect on the sender.
            sender.setParameters(parameters);
            list.size();
        }
    }

    public static ChannelTarget buildSenderParams(LiveVideoManager manager, int bitrate, int fps) {
        String sendCodec = CodecUtils.getSendCodec(manager.context);
        // A backup codec is added only when the send codec is not vp8 and encryption is off.
        BackupVideoCodec backupCodec = !sendCodec.equals("vp8") && manager.encryption == null ? new BackupVideoCodec(6) : null;
        // The framerate is capped at 30: 60 fps becomes 30, and 24 stays 24.
        int iMin = Math.min(fps, 30);
        // Without HD, a 720 profile is built with the given bitrate in the slot where the 720
        // profile otherwise holds 2,500,000, plus an extra argument of 15.
        VideoDimensions profile = manager.hdEnabled ? manager.qualityProfile : new VideoDimensions(720, 1280, bitrate, 360, 640, 600000, 180, 320, 150000, 15);
        RtpParameters.DegradationPreference degradationPreference = manager.hdEnabled
                ? (manager.onMobileNetwork ? RtpParameters.DegradationPreference.MAINTAIN_FRAMERATE : RtpParameters.DegradationPreference.BALANCED)
                : RtpParameters.DegradationPreference.MAINTAIN_FRAMERATE;
        SizeConstraint encodingParams = new SizeConstraint(bitrate, iMin);
        // The two listed configs, bottom then middle, take the profile's sizes, with framerate and
        // bitrate capped by the top values. The top layer is given by encodingParams.
        return new ChannelTarget(encodingParams, sendCodec, backupCodec, degradationPreference,
                CollectionsKt.listOf(new ConfigProvider[]{
                        new ConfigPair(profile.bottomWidth, profile.bottomHeight, Math.min(profile.bottomFramerate, iMin),
                                Math.min(profile.maxBottom, bitrate)),
                        new ConfigPair(profile.midWidth, profile.midHeight, iMin,
                                Math.min(profile.maxMid, bitrate))
                }), 8);
    }




    public static void attachEffectProcessor(LiveVideoManager manager, RemoteVideoTrack videoTrackWrapper) {
        // Once a processor is attached, later calls return at once.
        if (manager.effectAttached) {
            return;
        }
        // Only a local sender track can carry the outgoing effect; any other track is ignored.
        VideoSenderTrack videoSenderTrack = videoTrackWrapper instanceof VideoSenderTrack ? (VideoSenderTrack) videoTrackWrapper : null;
        if (videoSenderTrack == null) {
            return;
        }
        try {
            // The saved effect is applied first; failures here are ignored so that attaching can
            // still go ahead.
            String effectKey = BeautyEffects.loadSavedEffect(manager.context).effectId;
            LiveUtils.applyColorFilter(BeautyEffects.loadSavedEffect(manager.context).strength, effectKey);
        } catch (Throwable unused) {
        }
        try {
            FtEffectVideoProcessor ftEffectVideoProcessor = new FtEffectVideoProcessor();
            VideoSource videoSource = findVideoSource(videoSenderTrack);
            // The flag is set only on success; when no VideoSource field is found, the miss is
            // logged and reported, and a later call tries again.
            if (videoSource != null) {
                videoSource.setVideoProcessor(ftEffectVideoProcessor);
                manager.effectAttached = true;
                return;
            }
            Log.e("FT_LK",
                    "VideoSource-Feld nicht gefunden -> ausgehender Effekt NICHT angehaengt (Selbstansicht bleibt intakt)");
            try {
                boolean installed = ErrorReporter.installed;
                ErrorReporter.reportWithDefaults("LiveEffect", null, "VideoSource-Feld in LocalVideoTrack nicht gefunden — ausgehender Effekt aus", "warn", Collections.singletonMap("source", "live_effect"), 2);
            } catch (Throwable unused2) {
            }
        } catch (Throwable th) {
            AppHelpers2.logWarning("attachEffectProcessor fail: ", th.getMessage(), "FT_LK");
        }
    }


    public final void restartPublishing() {
        RestartPublishingCoroutine block = new RestartPublishingCoroutine(this, null, 2);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    public final void initRenderer(ParticipantView participantView) {
        // Rendering needs the room's EGL context, so the view can only be initialised once a room
        // exists.
        io.livekit.android.room.Room room = this.room;
        if (room == null) {
            Log.e("FT_LK", "initRenderer: room==null -> Renderer bleibt UNINITIALISIERT (schwarz)");
            return;
        }
        try {
            participantView.init(room.getEglBase().getEglBaseContext(), null);
        } catch (Throwable th) {
            AppHelpers2.logError("initRenderer FAIL: ", th.getMessage(), "FT_LK", th);
        }
    }

    public static void attachTrack(ParticipantView participantView, RemoteVideoTrack videoTrackWrapper) {
        try {
            // A failure to add the sink is logged, but the layout step below still runs.
            videoTrackWrapper.addSink2(participantView);
        } catch (Throwable th) {
            AppHelpers2.logError("attachTrack FAIL: ", th.getMessage(), "FT_LK", th);
        }

        // Only auto-managed tracks get the deferred layout step; for other tracks adding the sink
        // is all that happens.
        if (videoTrackWrapper instanceof VideoTrackSinkManager && ((VideoTrackSinkManager) videoTrackWrapper).autoManaged) {
            DeferredLayout deferredLayout = new DeferredLayout(25, participantView);
            // Run directly once the view is laid out, otherwise wait for its first layout.
            if (!participantView.isAttachedToWindow() || participantView.getWidth() <= 0 || participantView.getHeight() <= 0) {
                participantView.addOnLayoutChangeListener(new LayoutChangeListener(0, deferredLayout));
            } else {
                participantView.post(deferredLayout);
            }
        }
    }




    public static void onNetworkChanged(LiveVideoManager manager) {
        String str;
        Context context = manager.context;

        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService("connectivity");
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());


            // Same transport order as in connect: Wi-Fi, then cellular, then Ethernet; a failure
            // yields "andere".
            str = networkCapabilities == null
                    ? "keins"
                    : networkCapabilities.hasTransport(1)
                    ? "wlan"
                    : networkCapabilities.hasTransport(0)
                    ? "mobil"
                    : networkCapabilities.hasTransport(3)
                    ? "lan"
                    : "andere";
        } catch (Throwable unused) {
            str = "andere";
        }

        String previousType = manager.networkType;
        // An unchanged type and "keins" are both ignored, so losing the network briefly neither
        // clears the stored type nor triggers a quality update. Example: "wlan" then "keins" then
        // "wlan" changes nothing.
        if (str.equals(previousType) || str.equals("keins")) {
            return;
        }
        manager.networkType = str;
        // Example: a switch from "wlan" to "mobil" sets onMobileNetwork and logs "netzwechsel
        // wlan->mobil".
        manager.onMobileNetwork = str.equals("mobil");
        try {
            ValueTransform valueTransform = manager.eventLogger;
            if (valueTransform != null) {
                valueTransform.invoke("netzwechsel " + previousType + "->" + str);
            }
        } catch (Throwable unused2) {
        }
        // The type is still recorded while throttled or with no room, but no update is launched.
        if (manager.throttled || manager.room == null) {
            return;
        }
        BuildersKt.launch(manager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NetworkChangeCoroutine(manager, null));
    }

    /**
     * Finds the VideoSource held by the track by reflecting over its fields.
     */
    public static VideoSource findVideoSource(VideoSenderTrack videoSenderTrack) {
        Class<?> superclass = videoSenderTrack.getClass();
        // Walks from the runtime class up to Object and returns the first non-null VideoSource
        // field; fields that fail to read are skipped, and null comes back when none is found.
        while (superclass != null && !superclass.equals(Object.class)) {
            for (Field field : superclass.getDeclaredFields()) {
                if (VideoSource.class.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        Object obj = field.get(videoSenderTrack);
                        VideoSource videoSource = obj instanceof VideoSource ? (VideoSource) obj : null;
                        if (videoSource != null) {
                            return videoSource;
                        }
                    } catch (Throwable unused) {
                    }
                }
            }
            superclass = superclass.getSuperclass();
        }
        return null;
    }

    /** Switches the published camera track to the other camera; without one nothing happens. */
    public final void switchCamera() {
        io.livekit.android.room.Room room = this.room;
        io.livekit.android.room.track.LocalTrackPublication publication =
                room == null ? null : room.getLocalParticipant().getTrackPublication(io.livekit.android.room.track.Track.Source.CAMERA);
        io.livekit.android.room.track.Track track = publication == null ? null : publication.getTrack();
        if (track instanceof VideoSenderTrack) {
            ((VideoSenderTrack) track).switchCamera();
        }
    }

    /** Reconnects the room after a lost connection; without a room nothing happens. */
    public final void reconnect() {
        io.livekit.android.room.Room room = this.room;
        if (room != null) {
            room.reconnect();
        }
    }

    public final void setCameraEnabled(boolean enabled) {
        // The last argument picks the device: 1 here, 0 in setMicrophoneEnabled.
        PermissionCheckCoroutine block = new PermissionCheckCoroutine(this, enabled, 1);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    public final void setMicrophoneEnabled(boolean enabled) {
        PermissionCheckCoroutine block = new PermissionCheckCoroutine(this, enabled, 0);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /**
     * Reads the user id from the participant's JSON metadata, trying "uid", then "user_id", then
     * "id". Null, blank or invalid metadata, or a result of 0 or less, gives 0.
     */
    public static int parseUserId(LiveVideoManager manager, io.livekit.android.room.participant.Participant cardCallback) {
        try {
            String str = cardCallback.getMetadata();
            if (str != null) {
                if (StringUtils.isBlank(str)) {
                    str = null;
                }
                if (str != null) {
                    JSONObject jSONObject = new JSONObject(str);
                    // A key that is present wins even when it is 0. Example: {"uid":0,"id":5}
                    // yields 0, while {"user_id":42} yields 42.
                    int optInt = jSONObject.optInt("uid",
                            jSONObject.optInt("user_id", jSONObject.optInt("id", 0)));
                    if (optInt > 0) {
                        return optInt;
                    }
                }
            }
        } catch (Throwable unused) {
        }
        return 0;
    }
}
