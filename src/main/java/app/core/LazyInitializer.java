/*
 * Eight shared zero-argument actions, each returning a different object chosen by type. Types 0
 * and 4 return the same four audio device classes with Earpiece and Speakerphone in opposite
 * order, and types 1 to 3 return serializer singletons. The remaining types create or read a value
 * at call time.
 */
package app.core;

import android.os.SystemClock;

import io.livekit.android.room.types.AgentInputSerializer;
import io.livekit.android.room.types.AgentOutputSerializer;
import io.livekit.android.room.types.AgentSdkStateSerializer;

import livekit.org.webrtc.Camera1Enumerator;

import okhttp3.OkHttpClient;
import kotlin.collections.CollectionsKt;

public final class LazyInitializer extends ArityLambda implements Action {
    public final int type;
    /**
     * Every constant passes 0 to the superclass constructor; only the second argument differs.
     */
    public static final LazyInitializer FIRST = new LazyInitializer(0, 0);
    public static final LazyInitializer SECOND = new LazyInitializer(0, 1);
    public static final LazyInitializer THIRD = new LazyInitializer(0, 2);
    public static final LazyInitializer FOURTH = new LazyInitializer(0, 3);
    public static final LazyInitializer FIFTH = new LazyInitializer(0, 4);
    public static final LazyInitializer SIXTH = new LazyInitializer(0, 5);
    public static final LazyInitializer SEVENTH = new LazyInitializer(0, 6);
    public static final LazyInitializer EIGHTH = new LazyInitializer(0, 7);

    public LazyInitializer(int i, int i2) {
        super(i);
        this.type = i2;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return CollectionsKt.listOf(new Class[]{com.twilio.audioswitch.AudioDevice.BluetoothHeadset.class, com.twilio.audioswitch.AudioDevice.WiredHeadset.class, com.twilio.audioswitch.AudioDevice.Earpiece.class, com.twilio.audioswitch.AudioDevice.Speakerphone.class});
            case 1:
                return AgentInputSerializer.INSTANCE;
            case 2:
                return AgentOutputSerializer.INSTANCE;
            case 3:
                return AgentSdkStateSerializer.INSTANCE;
            case 4:
                return CollectionsKt.listOf(new Class[]{com.twilio.audioswitch.AudioDevice.BluetoothHeadset.class, com.twilio.audioswitch.AudioDevice.WiredHeadset.class, com.twilio.audioswitch.AudioDevice.Speakerphone.class, com.twilio.audioswitch.AudioDevice.Earpiece.class});
            // Type 5, type 6 and the default branch build a new object or take a fresh timestamp
            // on every invoke, so repeated calls do not return the same instance.
            case 5:
                return new Camera1Enumerator(true);
            case 6:
                return Long.valueOf(SystemClock.elapsedRealtime());
            default:
                return new OkHttpClient();
        }
    }
}
