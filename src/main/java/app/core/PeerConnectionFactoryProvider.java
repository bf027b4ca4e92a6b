/*
 * Supplies a WebRTC PeerConnectionFactory wrapped in a PeerFactoryHolder and pulls its parts from
 * injected suppliers on every get() call. When the calling thread's name starts with
 * LK_RTC_THREAD, the factory is built inline and registered with the CloseableRegistry. Any other
 * caller submits a PeerConnectionFactoryTask to ioExecutor and blocks until the task returns the
 * holder. Any failure, checked or not, leaves get() as the original throwable.
 */
package app.core;

import java.util.Objects;

import livekit.org.webrtc.AudioProcessingFactory;
import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.VideoDecoderFactory;
import livekit.org.webrtc.VideoEncoderFactory;
import livekit.org.webrtc.audio.AudioDeviceModule;
import kotlin.jvm.internal.Intrinsics;

public final class PeerConnectionFactoryProvider implements MessageSource {
    public final MessageSource contextSupplier;
    public final MessageSource audioDeviceModuleSupplier;
    public final VideoEncoderFactoryProvider videoEncoderFactorySupplier;
    public final VideoDecoderFactoryProvider videoDecoderFactorySupplier;
    public final MessageSource taskSupplier;
    public final ServiceProvider audioProcessingFactorySupplier;

    public PeerConnectionFactoryProvider(MessageSource messageSource, MessageSource messageSource2, VideoEncoderFactoryProvider videoEncoderFactoryProvider, VideoDecoderFactoryProvider videoDecoderFactoryProvider, NullSupplier2 nullSupplier2, MessageSource messageSource3, ServiceProvider serviceProvider) {
        this.contextSupplier = messageSource;
        this.audioDeviceModuleSupplier = messageSource2;
        this.videoEncoderFactorySupplier = videoEncoderFactoryProvider;
        this.videoDecoderFactorySupplier = videoDecoderFactoryProvider;
        this.taskSupplier = messageSource3;
        this.audioProcessingFactorySupplier = serviceProvider;
    }

    @Override
    public final Object get() {
        try {
            PeerFactoryHolder peerConnectionFactoryObject;
            // All six suppliers are queried up front on the calling thread, before the code picks
            // where to build.
            DecoderFactoryHolder decoderFactoryHolder = (DecoderFactoryHolder) this.contextSupplier.get();
            AudioDeviceModule audioDeviceModule = (AudioDeviceModule) this.audioDeviceModuleSupplier.get();
            VideoEncoderFactory videoEncoderFactory = (VideoEncoderFactory) this.videoEncoderFactorySupplier.get();
            VideoDecoderFactory videoDecoderFactory = (VideoDecoderFactory) this.videoDecoderFactorySupplier.get();
            CloseableRegistry closeableRegistry = (CloseableRegistry) this.taskSupplier.get();
            AudioProcessingFactory audioProcessingFactory = (AudioProcessingFactory) this.audioProcessingFactorySupplier.get();
            // getClass() works as a null check: a missing holder, audio device module or registry
            // fails here with NullPointerException before any factory is built.
            decoderFactoryHolder.getClass();
            audioDeviceModule.getClass();
            closeableRegistry.getClass();
            String threadName = Thread.currentThread().getName();
            Intrinsics.checkNotNullExpressionValue(threadName, "getName(...)");
            if (StringPrefixUtils.startsWith(threadName, "LK_RTC_THREAD", false)) {
                // Already on the RTC thread: build the factory directly.
                PeerConnectionFactory peerConnectionFactory = PeerConnectionFactory.builder().setAudioDeviceModule(audioDeviceModule)
                        .setAudioProcessingFactory(audioProcessingFactory).setVideoEncoderFactory(videoEncoderFactory)
                        .setVideoDecoderFactory(videoDecoderFactory).createPeerConnectionFactory();
                peerConnectionFactoryObject = new PeerFactoryHolder(Objects.requireNonNull(peerConnectionFactory));
                // Only this inline branch registers the holder here; the other branch passes the
                // registry into the task instead.
                closeableRegistry.register(new ClosableResource(peerConnectionFactoryObject));
            } else {
                // Future.get() blocks until the task finishes. A failure inside the task arrives
                // as ExecutionException and an interrupt arrives as InterruptedException, and the
                // catch below rethrows both as they are.
                Object obj = ThreadDispatchKt.ioExecutor.submit(new PeerConnectionFactoryTask(audioDeviceModule, audioProcessingFactory, videoEncoderFactory, videoDecoderFactory, null, closeableRegistry)).get();
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                peerConnectionFactoryObject = (PeerFactoryHolder) obj;
            }
            peerConnectionFactoryObject.getClass();
            return peerConnectionFactoryObject;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the executor without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is not checked at run time, so the original throwable
        // leaves unchanged; the caller's throw only tells the compiler that control ends there.
        throw (T) thrown;
    }
}
