/*
 * Two unrelated operations on an untyped target that each method casts to what it needs. openEntry
 * treats it as a CacheSession and looks its key up in the session's EntryStore; createRunner
 * treats it as a DependencyHolder and assembles a TaskRunner from the executor, dispatchers, store
 * and logger it holds. Calling a method on the other kind of target throws ClassCastException.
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
 * Moved out of ResponseCallback3 unchanged: merged library internals (R8-renamed disk-cache entry
 * opening and task-runner creation over the missing CacheSession/EntryStore and DependencyHolder/TaskStore);
 * nothing in the tree calls them.
 */
public final class ResponseCallback3Cache {
    public Object target;

    public ResponseCallback3Cache(Object target) {
        this.target = target;
    }

    public EntryHandle openEntry() {
        CacheSession session = (CacheSession) this.target;
        EntryStore store = (EntryStore) session.store;
        StoredEntry entry;
        // Marking the session active and the lookup happen under the store's lock, so no other
        // code synchronized on the store runs between them.
        synchronized (store) {
            session.setActive(true);
            entry = store.find(((EntryKey) session.key).value);
        }
        // A key with no stored entry yields null rather than an empty handle.
        if (entry != null) {
            return new EntryHandle(entry);
        }
        return null;
    }

    public TaskRunner createRunner(TaskSpec spec) {
        DependencyHolder holder = (DependencyHolder) this.target;
        TaskExecutor executor = (TaskExecutor) ((LazyProvider) holder.executorProvider).get();
        TaskDispatcher background = TaskDispatchers.BACKGROUND;
        ImmediateDispatcher immediate = ImmediateDispatcher.INSTANCE;
        Checks.requireProvided(immediate);
        TaskDispatcher backgroundDispatcher = TaskDispatchers.BACKGROUND;
        Checks.requireProvided(backgroundDispatcher);
        TaskStore store = (TaskStore) ((ValueHolder) holder.storeHolder).value;
        TaskLogger logger = (TaskLogger) ((ValueHolder) holder.loggerHolder).value;
        // The runner gets the immediate dispatcher and the background dispatcher; store and logger
        // are read from their holders anew on each call.
        return new TaskRunner(spec, executor, immediate, backgroundDispatcher, store, logger);
    }

}
