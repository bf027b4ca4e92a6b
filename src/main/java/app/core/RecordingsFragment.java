package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.text.StringsKt;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import ft.ApiState;
import me.velrator.friendstime.R;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The "replays" screen: the live stream recordings (VODs) from api_live_vod.php, one row per
 * recording (StreamListAdapter). A tap opens the player; the user's own recordings also get a
 * long-press sheet with share and delete (StreamDeleteAction).
 */
public final class RecordingsFragment extends Fragment {

    static final String LIST_URL = "https://app.example/ajax/api_live_vod.php?action=list";

    /** The rows, LiveStreamInfo each; replaced as a whole by each load (ShowRouteMessage kind 22). */
    public final ArrayList items = new ArrayList();

    public final StreamListAdapter adapter = new StreamListAdapter(this);

    /** Results of the network calls are posted here to reach the main thread. */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** A delete is pending; blocks a second one. */
    public boolean busy;

    /** A list load is running; blocks a second one. */
    public boolean isLoaded;

    private SessionManager session;
    private SwipeRefreshLayout swipeRefresh;
    private View emptyView;

    /** Only the signed-in user's own recordings can be shared or deleted from here. */
    public static boolean matchesSelected(RecordingsFragment fragment, LiveStreamInfo stream) {
        int ownId = fragment.account().getUserId();
        return ownId > 0 && stream.userId == ownId;
    }

    public SessionManager account() {
        if (session == null) {
            session = new SessionManager(requireContext());
        }
        return session;
    }

    public SwipeRefreshLayout refreshLayout() {
        return swipeRefresh;
    }

    public SwipeRefreshLayout getSwipeRefresh() {
        return swipeRefresh;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recordings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        emptyView = view.findViewById(R.id.emptyView);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        SwipeRefreshHelper.applyColorScheme(swipeRefresh);
        swipeRefresh.setOnRefreshListener(this::loadRecordings);
        loadRecordings();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nothing posted for the old view may run against it.
        mainHandler.removeCallbacksAndMessages(null);
        isLoaded = false;
        busy = false;
        swipeRefresh = null;
        emptyView = null;
    }

    /** Fetches the list; the parsed rows arrive through ApiState kind 3 and ActionHandler kind 20. */
    public void loadRecordings() {
        String token = account().getAuthToken();
        if (token == null || StringsKt.isBlank(token)) {
            MessageBanner.showError(requireContext(), getString(R.string.error_no_session));
            updateEmptyState(items.isEmpty());
            return;
        }
        if (isLoaded) {
            return;
        }
        isLoaded = true;
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
        final ApiState parser = new ApiState(3, new ActionHandler(20, this));
        RequestUtils.enqueueRequest(RequestUtils.buildGetRequest(LIST_URL, token), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                parser.invoke(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        json = new JSONObject(body.string());
                    }
                } catch (Exception e) {
                    json = null;
                }
                try {
                    parser.invoke(json);
                } catch (Exception e) {
                    // A malformed entry abandons the whole list, as a failed load.
                    parser.invoke(null);
                }
            }
        });
    }

    /** A failed load: the current rows stay, the empty view shows if there are none. */
    public void showEmptyState(boolean empty) {
        isLoaded = false;
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        Context context = getContext();
        if (context != null && isAdded()) {
            MessageBanner.showError(context, getString(R.string.error_network));
        }
    }

    /** After the rows changed (load or delete): the empty view shows exactly when there are none. */
    public void updateEmptyState(boolean empty) {
        isLoaded = false;
        if (swipeRefresh != null && !busy) {
            swipeRefresh.setRefreshing(false);
        }
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
