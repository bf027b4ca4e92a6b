/*
 * Forwards each serializer registration to the ModuleRegistry held in target, passing true as the
 * last argument every time. The two contextual forms wrap their input before handing it on: a
 * fixed serializer goes into an ArglessProvider and a provider function into a TypeArgsProvider,
 * so the registry receives the same provider shape for both. Default serializers, default
 * deserializers and polymorphic subclasses pass through unwrapped. Each call casts target, so it
 * must be a ModuleRegistry.
 */
package app.core;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlinx.serialization.KSerializer;

import livekit.org.webrtc.VideoCodecInfo;
import livekit.org.webrtc.VideoEncoder;
import livekit.org.webrtc.VideoEncoderFactory;
import livekit.org.webrtc.WrappedNativeVideoEncoder;

import me.velrator.friendstime.RouletteActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.Checks;
import app.ui.GaloisPoly;

/**
 * Moved out of ResponseCallback3 unchanged: merged kotlinx.serialization internals (R8-renamed
 * SerializersModuleCollector of SerializersModuleBuilder over the missing ModuleRegistry); the app uses kotlinx.serialization
 * itself and nothing in the tree calls it.
 */
public final class ResponseCallback3Serializers implements SerializerCollector {
    /**
     * Typed Object and cast on every call; a non-ModuleRegistry value fails at the first
     * registration.
     */
    public Object target;

    public ResponseCallback3Serializers(Object target) {
        this.target = target;
    }

    @Override // app.core.SerializerCollector
    public void contextual(ClassRef kClass, KSerializer serializer) {
        // A null serializer throws NullPointerException here, before anything is registered.
        serializer.getClass();
        ((ModuleRegistry) this.target).registerContextual(kClass, new ArglessProvider(serializer), true);
    }

    @Override // app.core.SerializerCollector
    public void contextualProvider(ClassRef kClass, ProviderFunction provider) {
        // Only kClass is checked here; a null kClass throws NullPointerException before
        // registering.
        kClass.getClass();
        ((ModuleRegistry) this.target).registerContextual(kClass, new TypeArgsProvider(provider), true);
    }

    @Override // app.core.SerializerCollector
    public void defaultDeserializer(ClassRef baseClass, ProviderFunction provider) {
        ((ModuleRegistry) this.target).registerDefaultDeserializer(baseClass, provider, true);
    }

    @Override // app.core.SerializerCollector
    public void defaultSerializer(ClassRef baseClass, ProviderFunction provider) {
        ((ModuleRegistry) this.target).registerDefaultSerializer(baseClass, provider, true);
    }

    /**
     * Registers actualSerializer for actualClass as a subtype under baseClass.
     */
    @Override // app.core.SerializerCollector
    public void polymorphic(ClassRef baseClass, ClassRef actualClass, KSerializer actualSerializer) {
        ((ModuleRegistry) this.target).registerPolymorphic(baseClass, actualClass, actualSerializer, true);
    }

}
