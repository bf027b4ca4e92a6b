/*
 * Handles taps on a marketplace row. Kind 1 toggles the favourite: it reads the session token,
 * disables the tapped view, posts the listing id with a bearer header and waits asynchronously.
 * The reply is parsed on the OkHttp thread and handed to done, which posts back to the view's
 * thread to re-enable it and apply the result. Every other kind opens the listing through the
 * adapter's onItemClick.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * Click targets of a marketplace list row ({@link MarketListingAdapter}): 0 the row and 2 the
 * primary button open the listing; 1 (the favourite button) toggles the favourite on the server
 * and then tells the adapter's onSecondaryClick.
 */
public final class ListingClickListener implements View.OnClickListener {
    /**
     * The listing id goes in the form field item_id, not in this URL.
     */
    public static final String FAVORITE_URL = "https://social.example/ajax/api_marketplace.php?action=favorite";

    public final MarketListingAdapter adapter;
    public final MarketplaceListing listing;
    public final int kind;

    public ListingClickListener(MarketListingAdapter adapter, MarketplaceListing listing, int kind) {
        this.adapter = adapter;
        this.listing = listing;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                Context context = view.getContext();
                String token = new SessionStore(context).getToken();
                // With no stored token nothing is sent, the button stays enabled and no message is
                // shown.
                if (token == null) {
                    return;
                }
                // Disabled until the answer arrives, so a second tap cannot send a second toggle.
                view.setEnabled(false);
                FormBody body = new FormBody.Builder().add("item_id", String.valueOf(listing.listingId)).build();
                okhttp3.Request request = new okhttp3.Request.Builder().url(FAVORITE_URL)
                        .header("Authorization", "Bearer " + token).post(body).build();
                // Both callbacks run on an OkHttp thread, so they touch the view only through
                // done, which posts to the view.
                HttpClientProvider.instance.getDefaultClient(context).newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, java.io.IOException e) {
                        // A network failure is passed as a null reply, so it ends in the same
                        // failure toast as an unusable answer.
                        done(view, context, null);
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                        JSONObject json = null;
                        try {
                            okhttp3.ResponseBody responseBody = response.body();
                            // A non-2xx status or a missing body leaves json null, and so does a
                            // body that is not valid JSON.
                            if (response.isSuccessful() && responseBody != null) {
                                json = new JSONObject(responseBody.string());
                            }
                        } catch (Exception ignored) {
                        } finally {
                            // Closing in finally frees the connection whether or not the body was
                            // read.
                            response.close();
                        }
                        done(view, context, json);
                    }
                });
                return;
            }
            default:
                // This covers kinds 0 and 2 and any other value.
                adapter.onItemClick.invoke(listing);
                return;
        }
    }

    /** The server's answer ({"favorited": true|false}, or null) applied on the main thread. */
    void done(View view, Context context, JSONObject json) {
        view.post(() -> {
            view.setEnabled(true);
            // A reply without "favorited" counts as a failure and leaves the selection unchanged.
            // onSecondaryClick is called only after a success.
            if (json != null && json.has("favorited")) {
                view.setSelected(json.optBoolean("favorited"));
                adapter.onSecondaryClick.invoke(listing);
            } else {
                Toast.makeText(context, context.getString(me.velrator.friendstime.R.string.marketplace_action_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
