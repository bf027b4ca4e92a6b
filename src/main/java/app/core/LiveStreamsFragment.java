/*
 * Lists the streams that are live now, with a RecyclerView, an empty-state text and a spinner
 * stacked in one FrameLayout built in code. Each onResume calls loadStreams, which numbers the
 * request, sends it with OkHttp and hands the JSON, or null on any failure, to a Callback2 parser.
 * The parser's result is posted to the main handler and shown only if no newer load started in the
 * meantime. showStreams keeps only entries flagged live and toggles the empty text. onDestroyView
 * drops posts still waiting, so none reach a view that is gone.
 */
package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The streams that are live now (api_live.php?action=list): one row per stream
 * (LiveStreamAdapter, item_live_stream); a tap opens the player (DispatchClickListener 1). The
 * list loads again whenever the page comes back.
 */
public final class LiveStreamsFragment extends Fragment {
    /** The LiveStreamInfo rows shown by the adapter. */
    public final ArrayList items = new ArrayList<>();
    /**
     * Network callbacks arrive on worker threads; results reach the views through this main-thread
     * handler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public LiveStreamAdapter adapter;
    public RecyclerView recycler;
    public TextView emptyView;
    public ProgressBar loader;
    /** Numbers the loads, so an older reply that arrives late is dropped. */
    public int requestId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        recycler = new RecyclerView(requireContext());
        recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new LiveStreamAdapter(this);
        recycler.setAdapter(adapter);
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT; the list and the empty text fill the frame, and
        // the spinner sits centred above them.
        root.addView(recycler, new FrameLayout.LayoutParams(-1, -1));
        emptyView = new TextView(requireContext());
        emptyView.setText(R.string.live_streams_empty);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new FrameLayout.LayoutParams(-1, -1));
        loader = new ProgressBar(requireContext());
        // The spinner stays visible from creation until the first showStreams call.
        root.addView(loader, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadStreams();
    }

    @Override
    public void onDestroyView() {
        // Removes parser posts still waiting, so no result is shown after the view is torn down.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /** Asks the server for the live streams; the reply is parsed by ft.Callback2 kind 24. */
    public void loadStreams() {
        String token = new SessionManager(requireContext()).getAuthToken();
        // Without a token, the spinner is hidden, old rows stay and the empty text appears if
        // there are none.
        if (token == null) {
            showStreams(null);
            return;
        }
        // Incremented and compared on the main thread: two quick resumes get ids 1 and 2, and if
        // reply 1 comes after load 2 started, 1 differs from requestId 2 and is dropped.
        final int id = ++requestId;
        // The parser runs on the network thread; only the posted step touches views.
        final ft.Callback2 parser = new ft.Callback2(24, list -> {
            mainHandler.post(() -> {
                if (id == requestId) {
                    showStreams((List) list);
                }
            });
            return UnitValue.INSTANCE;
        });
        Request request = new Request.Builder()
                .url("https://social.example/ajax/api_live.php?action=list")
                .header("Authorization", "Bearer " + token)
                .build();
        HttpClientProvider2.INSTANCE.getDefaultClient(requireContext()).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reaches the parser as null, the same input as an unreadable
                // reply.
                parser.invoke(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = null;
                // The response is closed when the block ends; an empty or non-JSON body throws
                // here and leaves json null.
                try (Response r = response) {
                    json = new JSONObject(r.body() != null ? r.body().string() : "");
                } catch (Exception ignored) {
                }
                parser.invoke(json);
            }
        });
    }

    /** Shows the streams that are live (null keeps the old rows after a failed load). */
    public void showStreams(List list) {
        // A late result after the fragment was detached, or before its views exist, is ignored.
        if (!isAdded() || recycler == null) {
            return;
        }
        // The spinner is hidden after any answer, including a failed one.
        loader.setVisibility(View.GONE);
        if (list != null) {
            items.clear();
            for (Object o : list) {
                LiveStreamInfo info = (LiveStreamInfo) o;
                // Entries not flagged live are left out: a reply with three streams, one of them
                // ended, gives two rows.
                if (info.isLive) {
                    items.add(info);
                }
            }
            adapter.notifyDataSetChanged();
        }
        // The empty text shows whenever no rows remain, also after a failed first load.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
