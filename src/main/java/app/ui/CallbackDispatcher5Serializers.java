/*
 * Forwards serializer registrations to the encoder held in target, which is cast to StreamEncoder
 * on every call. Each method maps to one add call on that encoder and always passes true as the
 * last argument. Plain serializers and serializer factories both go through addSerializer, wrapped
 * in different adapters, while default serializers, default deserializers and subclasses go to
 * their own add methods unwrapped.
 */
package app.ui;


import app.core.NearbyUser;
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

import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.RouletteActivity;
import me.velrator.friendstime.SendMoneyActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActionCallback;
import app.core.BirthdayUser;
import app.core.CacheEntry;
import app.core.ListUtils2;
import app.core.ProfileUpdateTask;
import app.core.StringUtils;
import app.core.SuccessCallback;
import app.core.ValueTransform;
import app.core.ChatMessage3;
import app.core.TextPattern;

/**
 * Moved out of CallbackDispatcher5 unchanged (as app.core.ResponseCallback3Serializers was moved out of its
 * twin ResponseCallback3): merged kotlinx.serialization internals (R8-renamed SerializersModuleCollector over the missing StreamEncoder/EncodeOutput); nothing in the tree calls it.
 */
public final class CallbackDispatcher5Serializers {
    /**
     * Must be a StreamEncoder, or every register call throws ClassCastException.
     */
    public Object target;

    public CallbackDispatcher5Serializers(Object target) {
        this.target = target;
    }

    public void registerSerializer(EncodeOutput output, KSerializer serializer) {
        // Throws NullPointerException for a null serializer before it is wrapped.
        serializer.getClass();
        ((StreamEncoder)this.target).addSerializer(output, new SerializerWrapper(serializer), true);
    }

    /**
     * Hands the transform to addDefaultSerializer as given, with no wrapper and no null check
     * here.
     */
    public void registerDefaultSerializer(EncodeOutput output, ValueTransform serializer) {
        ((StreamEncoder)this.target).addDefaultSerializer(output, serializer, true);
    }

    /**
     * The deserializing counterpart of registerDefaultSerializer: the transform goes unwrapped to
     * addDefaultDeserializer.
     */
    public void registerDefaultDeserializer(EncodeOutput output, ValueTransform serializer) {
        ((StreamEncoder)this.target).addDefaultDeserializer(output, serializer, true);
    }

    /**
     * Registers serializer for the subclass sd under the base output; the argument order follows
     * addSubclass.
     */
    public void registerSubclass(EncodeOutput output, EncodeOutput sd, KSerializer serializer) {
        ((StreamEncoder)this.target).addSubclass(output, sd, serializer, true);
    }

    public void registerSerializerFactory(EncodeOutput output, ValueTransform serializer) {
        // Here the output, not the serializer, is null-checked; the factory is then wrapped in
        // DescriptorWrapper so that addSerializer can take it like a plain serializer.
        output.getClass();
        ((StreamEncoder)this.target).addSerializer(output, new DescriptorWrapper(serializer), true);
    }
}
