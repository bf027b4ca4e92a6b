/*
 * MessageSource that builds one dependency from another source's value, with kind choosing the
 * recipe. Each get call reads the source again and returns part of its value, wraps it, or creates
 * a new object, so repeated calls can return new instances. The two- and three-argument
 * constructors keep the first source; the four-argument one keeps the second and ignores the
 * first.
 */
package app.core;

import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.ExternalAudioProcessingFactory;
import livekit.org.webrtc.audio.AudioDeviceModule;
import livekit.org.webrtc.audio.JavaAudioDeviceModule;
import app.ui.FtUtils;

public final class ServiceProvider implements MessageSource {

    public final int kind;
    public final MessageSource source;

    public ServiceProvider(MessageSource source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public ServiceProvider(MessageSource source, MessageSource contextSource, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public ServiceProvider(MessageSource source, MessageSource contextSource, int kind, boolean flag) {
        this.kind = kind;
        this.source = contextSource;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 2 -> {
                io.livekit.android.room.a target = (io.livekit.android.room.a) source.get();
                // A new NetworkTask wrapping the room target on every call.
                return new NetworkTask(target);

            }
            case 3 -> {
                boolean targetmode = Boolean.TRUE;
                AudioDeviceModule deviceModule = (AudioDeviceModule) source.get();
                // getClass throws NullPointerException when the source returns null.
                deviceModule.getClass();
                if (targetmode) {
                    return new AppHelpers(7);
                } else {
                    if (deviceModule instanceof JavaAudioDeviceModule) {
                        return new ApiCallback(10, (JavaAudioDeviceModule) deviceModule);
                    }
                    if (LogLevel.WARN.compareTo(AppUtils4.logLevel) >= 0) {
                        FtUtils.logToLogcat(LogLevel.WARN, null, "Custom audio device module detected. Audio record prewarming is not available.");
                    }
                    return new AppHelpers(7);

                }
            }
            case 4 -> {
                AudioProcessingHolder lazyInfo = (AudioProcessingHolder) source.get();
                lazyInfo.getClass();
                return lazyInfo;
            }
            case 5 -> {
                AudioProcessingHolder lazyInfo = (AudioProcessingHolder) source.get();
                lazyInfo.getClass();
                ExternalAudioProcessingFactory factory = lazyInfo.factory;
                // A missing factory fails here instead of being returned as null.
                NullChecks.checkNotNull(factory);
                return factory;
            }
            case 6 -> {
                DecoderFactoryHolder flags = (DecoderFactoryHolder) source.get();
                flags.getClass();
                // The source value is only null-checked; each call returns a fresh holder with
                // default AudioProcessingOptions.
                return new AudioProcessingHolder(new AudioProcessingOptions());
            }
            case 7 -> {
                CloseableRegistry context = (CloseableRegistry) source.get();
                context.getClass();
                // A new EGL context on every call, handed to the CloseableRegistry wrapped in a
                // ResourceCloser2 before it is returned.
                EglBase eglBase = EglBase.create();
                context.register(new ResourceCloser2(2, eglBase));
                eglBase.getClass();
                return eglBase;
            }
            case 8 -> {
                PeerFactoryHolder target = (PeerFactoryHolder) source.get();
                target.getClass();
                // Returns the holder's factory field itself rather than a wrapper.
                return target.factory;
            }
            // Kinds 0, 1 and any value above 8 end up here and wrap the PeerFactoryHolder in a
            // MuteStateHolder.
            default -> {
                PeerFactoryHolder target = (PeerFactoryHolder) source.get();
                target.getClass();
                return new MuteStateHolder(target);
            }

        }
    }
}
