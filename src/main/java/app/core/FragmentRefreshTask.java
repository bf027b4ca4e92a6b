/*
 * Runnable for the home fragment; the mode given at construction picks one of four jobs. Mode 0
 * reloads the home screen, starting network requests and card loads that finish asynchronously
 * after run returns. Modes 1 and 2 detach the reconnect or check-in card view and clear the
 * fragment's matching field. Any other mode fades a card out. The two constructors differ only in
 * argument order.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.ui.HomeFragment;
import app.ui.Session;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentRefreshTask implements Runnable {
    public final int mode;

    public final View view;
    public final HomeFragment fragment;

    public FragmentRefreshTask(View view, HomeFragment homeFragment, int mode) {
        this.mode = mode;
        this.view = view;
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        View view = this.view;
        HomeFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // Reloads every section of the home screen.
                if (!fragment.isAdded()) {
                    return;
                }
                OkHttpClient client = HttpClientProvider2.INSTANCE.getDefaultClient(fragment.requireContext());
                ComposeResultHandler composeResultHandler = new ComposeResultHandler(fragment, 5);
                String trendingUrl = "https://app.example/ajax/api_hashtags_trending.php?action=trending&limit=" + AppUtils6.coerceIn(15, 1, 50);
                Request trendingReq = new Request.Builder().url(trendingUrl).get().build();
                Call trendingCall = client.newCall(trendingReq);
                // The trending request is only enqueued. Its result reaches a ComposeResultHandler
                // for this fragment through ApiResponseHandler3.
                trendingCall.enqueue(new ApiResponseHandler3(13, composeResultHandler));
                fragment.loadStories();
                Session session = fragment.session;
                // By this point the trending request and loadStories have already started, so a
                // missing session fails partway through the refresh.
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = session.accessToken();
                // Without an access token the friends list is skipped, and the rest of the refresh
                // still runs.
                if (authToken != null) {
                    FriendsApi2.fetchList(new FriendsApi2(authToken), null, new ComposeResultHandler(fragment, 3), 6);
                }
                Session session2 = fragment.session;
                if (session2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken2 = session2.accessToken();
                // The live-stream request is sent only when there is a token and both views of the
                // live row exist.
                if (authToken2 != null) {
                    View liveView = view.findViewById(2131363860);
                    if (liveView != null) {
                        TextView textView2 = (TextView) view.findViewById(2131363861);
                        if (textView2 != null) {
                            // The token is sent in the Authorization header with the Bearer
                            // prefix.
                            Request activeStreamReq = CoreHelpers.buildWithHeader("Bearer ", authToken2, new Request.Builder().url("https://app.example/ajax/api_live.php?action=my_active_stream"), "Authorization");
                            Context requireContext = fragment.requireContext();
                            requireContext.getClass();
                            Call liveCall = HttpClientProvider2.INSTANCE.getDefaultClient(requireContext).newCall(activeStreamReq);
                            liveCall.enqueue(new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, java.io.IOException e) {
                                }

                                @Override
                                public void onResponse(Call call, okhttp3.Response response) {
                                    // The row shows while the user has a running stream, with its
                                    // title; otherwise it hides.
                                    org.json.JSONObject stream = null;
                                    // The try-with-resources closes the response, whether the body
                                    // reads or not.
                                    try (okhttp3.Response r = response) {
                                        // A missing body becomes an empty string, whose parse
                                        // throws. Any read or parse error leaves stream null, so
                                        // the row is hidden below.
                                        org.json.JSONObject json = new org.json.JSONObject(r.body() != null ? r.body().string() : "");
                                        stream = json.optJSONObject("stream");
                                    } catch (Exception e) {
                                    }
                                    org.json.JSONObject active = stream;
                                    // OkHttp calls back on a background thread, so the view change
                                    // is posted to the row. The isAdded check drops it if the
                                    // fragment has gone in the meantime.
                                    liveView.post(() -> {
                                        if (!fragment.isAdded()) {
                                            return;
                                        }
                                        liveView.setVisibility(active != null ? View.VISIBLE : View.GONE);
                                        if (active != null) {
                                            textView2.setText(active.optString("title", ""));
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
                // Memories, birthday and nearby cards are optional and are skipped when null. The
                // check-in and reconnect cards are always asked to load.
                DensityConverter memoriesCard = fragment.memoriesCard;
                if (memoriesCard != null) {
                    memoriesCard.refresh();
                }
                BirthdayCardController birthdaySoonCard = fragment.birthdaySoonCard;
                if (birthdaySoonCard != null) {
                    birthdaySoonCard.load();
                }
                BirthdayCardController birthdayTodayCard = fragment.birthdayTodayCard;
                if (birthdayTodayCard != null) {
                    birthdayTodayCard.load();
                }
                NearbyCardController nearbyCard = fragment.nearbyCard;
                if (nearbyCard != null) {
                    nearbyCard.loadNearbyCards();
                }
                fragment.loadCheckinCard();
                fragment.loadReconnectCard();
                return;
            case 1:
                // The view is removed only when its parent is a ViewGroup. The field is cleared
                // only while it still points at this view, so a newer card stored there is kept.
                ViewParent viewParent = view.getParent();
                ViewGroup reconnectParent = (ViewGroup) (viewParent instanceof ViewGroup ? viewParent : null);
                if (reconnectParent != null) {
                    reconnectParent.removeView(view);
                }
                if (fragment.reconnectCard == view) {
                    fragment.reconnectCard = null;
                }
                return;
            case 2:
                // Same steps as mode 1, applied to the check-in card.
                ViewParent viewParent2 = view.getParent();
                ViewGroup checkinParent = (ViewGroup) (viewParent2 instanceof ViewGroup ? viewParent2 : null);
                if (checkinParent != null) {
                    checkinParent.removeView(view);
                }
                if (fragment.checkinCard == view) {
                    fragment.checkinCard = null;
                }
                return;
            default:
                // Fading happens only while the fragment is attached.
                if (!fragment.isAdded()) {
                    return;
                }
                fragment.fadeOutCard(view);
                return;
        }
    }

    public FragmentRefreshTask(HomeFragment homeFragment, View view, int mode) {
        this.mode = mode;
        this.fragment = homeFragment;
        this.view = view;
    }
}
