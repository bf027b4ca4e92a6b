/*
 * Two lookups that read their inputs from the object passed as target, which must be of the type
 * each method casts it to. getCached reads one entry from a keyed cache while holding that cache's
 * monitor and wraps a hit. createPipeline gathers a clock, shared surface and sync controllers and
 * two configurations, then builds a DecoderPipeline from them and the given spec.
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
 * Moved out of CallbackDispatcher5 unchanged (as app.core.ResponseCallback3Cache was moved out of its
 * twin ResponseCallback3): merged library internals (R8-renamed keyed-cache lookup and decoder-pipeline creation over the missing CacheHolder/KeyedCache and PipelineFactoryHolder/DecoderPipeline); nothing in the tree calls it.
 */
public final class CallbackDispatcher5Cache {
    /**
     * Set by the constructor but public and not final, so it can be replaced; each method casts it
     * afresh on every call.
     */
    public Object target;

    public CallbackDispatcher5Cache(Object target) {
        this.target = target;
    }

    public CachedValue getCached() {
        CacheEntry value;
        CacheHolder holder = (CacheHolder)this.target;
        KeyedCache cache = (KeyedCache)holder.cache;
        // The cache object itself is the lock, so this section is serialized with any other code
        // synchronizing on the same cache.
        Object lock = cache;
        // The holder is marked active inside the lock even on a miss; z stays true only when no
        // entry is found, and then null is returned instead of a wrapper.
        boolean z = true;
        synchronized(lock) {
            holder.setActive(true);
            value = cache.get(((CacheKey)holder.key).id);
            if(value != null) {
                z = false;
            }
        }

        return z ? null : new CachedValue(value);
    }

    public DecoderPipeline createPipeline(DecoderSpec spec) {
        PipelineFactoryHolder pipelineFactoryHolder = (PipelineFactoryHolder)this.target;
        // The clock is fetched from the provider on each call, while the surface and sync come
        // from shared static instances.
        Timebase2 clock = (Timebase2)(((InstanceProvider)pipelineFactoryHolder.timebaseProvider).get());
        FeatureController flags = SharedConstants.controller;
        SafeStateHolder surface = SafeStateHolder.INSTANCE;
        AppUtils.ensureNonNull(surface);
        FeatureController sync = SharedConstants.controller;
        AppUtils.ensureNonNull(sync);
        ClockConfig clockConfig = (ClockConfig)((ResponseCallback2)pipelineFactoryHolder.clockHolder).value;
        RenderConfig renderConfig = (RenderConfig)((ResponseCallback2)pipelineFactoryHolder.renderHolder).value;
        return new DecoderPipeline(spec, clock, surface, sync, clockConfig, renderConfig);
    }
}
