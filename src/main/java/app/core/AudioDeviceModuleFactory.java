/*
 * Builds a new WebRTC JavaAudioDeviceModule on each call to get. The audio attributes, context,
 * closeable registry, a callback object, the samples sink and the buffer callback all come from
 * injected providers. The module gets fresh logging callbacks for errors and state, captures from
 * the voice communication source, and is registered with the registry through a ResourceCloser2
 * once it is built.
 */
package app.core;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaRecorder;
import android.os.Build;

import java.util.Objects;

import livekit.org.webrtc.audio.JavaAudioDeviceModule;

/** Provides the Java WebRTC audio device module. */
public final class AudioDeviceModuleFactory implements MessageSource {
    public final CallbackDispatcher13 audioAttributesProvider;
    public final ApiCallback contextProvider;
    public final MessageSource audioEventProvider;
    public final MessageSource audioRecordProvider;
    public final MessageSource samplesCallbackProvider;
    public final MessageSource bufferCallbackProvider;

    public AudioDeviceModuleFactory(
            StatsValues contextModule,
            CallAudioModule audioModule,
            CallbackDispatcher13 audioAttributesProvider,
            ApiCallback contextProvider,
            MessageSource audioEventProvider,
            MessageSource audioRecordProvider,
            MessageSource samplesCallbackProvider,
            MessageSource bufferCallbackProvider) {
        this.audioAttributesProvider = audioAttributesProvider;
        this.contextProvider = contextProvider;
        this.audioEventProvider = audioEventProvider;
        this.audioRecordProvider = audioRecordProvider;
        this.samplesCallbackProvider = samplesCallbackProvider;
        this.bufferCallbackProvider = bufferCallbackProvider;
    }

    // Captures from the VOICE_COMMUNICATION source; hardware AEC and NS only from API 29 on.
    @Override
    public final Object get() {
        AudioAttributes attributes = (AudioAttributes) audioAttributesProvider.get();
        // The context is read straight from the provider's target field rather than through a get
        // call.
        Context context = (Context) contextProvider.target;
        CloseableRegistry closeables = (CloseableRegistry) audioEventProvider.get();
        AuthCallback authCallback = (AuthCallback) audioRecordProvider.get();
        AudioSampleSink samplesSink = (AudioSampleSink) samplesCallbackProvider.get();
        SilentAudioBufferCallback bufferCallback = (SilentAudioBufferCallback) bufferCallbackProvider.get();

        // getClass throws NullPointerException if the registry provider returned null, before any
        // module is built. The next three values are checked the same way with requireNonNull.
        closeables.getClass();
        Objects.requireNonNull(authCallback);
        Objects.requireNonNull(samplesSink);
        Objects.requireNonNull(bufferCallback);

        AudioRecordErrorLogger audioRecordErrorCallback = new AudioRecordErrorLogger();
        AudioTrackErrorLogger audioTrackErrorCallback = new AudioTrackErrorLogger();
        AudioRecordLogger audioRecordStateCallback = new AudioRecordLogger();
        // Only the track state callback wraps an injected object, the one from
        // audioRecordProvider. The other three callbacks are created fresh for each module.
        AudioTrackStateListener audioTrackStateCallback = new AudioTrackStateListener(authCallback);
        boolean hardwareAcousticEffects = Build.VERSION.SDK_INT >= 29;

        JavaAudioDeviceModule module = JavaAudioDeviceModule
                .builder(context)
                .setUseHardwareAcousticEchoCanceler(hardwareAcousticEffects)
                .setUseHardwareNoiseSuppressor(hardwareAcousticEffects)
                .setAudioRecordErrorCallback(audioRecordErrorCallback)
                .setAudioTrackErrorCallback(audioTrackErrorCallback)
                .setAudioRecordStateCallback(audioRecordStateCallback)
                .setAudioTrackStateCallback(audioTrackStateCallback)
                .setSamplesReadyCallback(samplesSink)
                .setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION)
                .setAudioAttributes(attributes)
                .setAudioBufferCallback(bufferCallback)
                .createAudioDeviceModule();

        // Registration comes after createAudioDeviceModule, so if building throws, nothing is
        // registered.
        closeables.register(new ResourceCloser2(1, module));

        Objects.requireNonNull(module);
        return module;
    }
}
