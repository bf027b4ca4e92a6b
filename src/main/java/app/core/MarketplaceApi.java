/*
 * Client for the marketplace endpoint: fetchAction and fetchListings build an authorized GET
 * request and enqueue it on the shared OkHttp client, handing the response to a NetworkTask
 * together with the caller's callback. parseListings turns a listing response body into a
 * MarketplaceListPage, filling defaults for missing fields and returning null when the body
 * reports an error or cannot be parsed. Both fetch methods return before any response, which
 * arrives later through NetworkTask.
 */
package app.core;

import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.text.StringsKt;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MarketplaceApi {
    public final String authToken;
    public final Context context;

    public MarketplaceApi(Context context, String authToken) {
        this.context = context;
        this.authToken = authToken;
    }

    /**
     * Static and does not use the passed instance. A missing success flag counts as success; null
     * is returned only when success is false and a message is present, or when any exception is
     * thrown, for example a body that is not JSON or an items element that is not an object.
     */
    public static final MarketplaceListPage parseListings(MarketplaceApi marketplaceApi, String body) {
        try {
            JSONObject root = new JSONObject(body);
            if (!root.optBoolean("success", true) && root.has("message")) {
                return null;
            }
            JSONArray itemsJson = root.optJSONArray("items");
            if (itemsJson == null) {
                itemsJson = new JSONArray();
            }
            ArrayList listings = new ArrayList();
            int length = itemsJson.length();
            for (int i = 0; i < length; i++) {
                JSONObject itemJson = itemsJson.getJSONObject(i);
                JSONObject seller = itemJson.optJSONObject("seller");
                if (seller == null) {
                    seller = new JSONObject();
                }
                int id = itemJson.optInt("id");
                String title = itemJson.optString("title");
                String description = itemJson.optString("description");
                double price = itemJson.optDouble("price", 0.0d);
                String rawCurrency = itemJson.optString("currency", "EUR");
                // A blank currency falls back to EUR just like a missing one.
                String currency = StringUtils.isBlank(rawCurrency) ? "EUR" : rawCurrency;
                String category = itemJson.optString("category", "");
                String location = itemJson.optString("location", "");
                String imageUrl = itemJson.optString("image_url", "");
                // optString turns a JSON null into the text null, so that string is treated as
                // absent; image_url is preferred, then image, and otherwise the field stays null.
                if (StringUtils.isBlank(imageUrl) || imageUrl.equals("null")) {
                    imageUrl = itemJson.optString("image", "");
                }
                if (StringUtils.isBlank(imageUrl) || imageUrl.equals("null")) {
                    imageUrl = null;
                }
                String createdAt = itemJson.optString("created_at", "");
                String timeAgo = itemJson.optString("time_ago", "");
                int sellerId = seller.optInt("id", 0);
                String username = seller.optString("username", "");
                // The seller name falls back from seller.username to the item's seller_name and
                // finally to ?; an item with no seller object and no seller_name gets ?.
                if (StringUtils.isBlank(username)) {
                    username = itemJson.optString("seller_name", "");
                }
                String sellerName = StringUtils.isBlank(username) ? "?" : username;
                String profilePic = seller.optString("profile_pic", "");
                if (StringUtils.isBlank(profilePic) || profilePic.equals("null")) {
                    profilePic = null;
                }
                String condition = itemJson.optString("item_condition", "");
                String shipping = itemJson.optString("shipping_option", "");
                // Only the integer 1 counts as negotiable; a missing field or any other number
                // gives false.
                boolean negotiable = itemJson.optInt("is_negotiable", 0) == 1;
                String listingKind = itemJson.optString("listing_kind", "sell");
                // A blank listing_kind is replaced by sell, matching the default for a missing
                // one.
                listings.add(new MarketplaceListing(id, title, description, price, currency, category, location, imageUrl, createdAt, timeAgo, sellerId, sellerName, profilePic, condition, shipping, negotiable, StringUtils.isBlank(listingKind) ? "sell" : listingKind));
            }
            JSONArray categoriesJson = root.optJSONArray("categories");
            if (categoriesJson == null) {
                categoriesJson = new JSONArray();
            }
            ArrayList categories = new ArrayList();
            int categoryCount = categoriesJson.length();
            for (int i = 0; i < categoryCount; i++) {
                JSONObject categoryJson = categoriesJson.getJSONObject(i);
                String rawName = categoryJson.optString("name", "");
                // Names are trimmed and blank ones dropped; a missing count becomes 0.
                String name = StringsKt.trim(rawName).toString();
                if (!StringUtils.isBlank(name)) {
                    categories.add(new MarketplaceCategory(name, categoryJson.optInt("count", 0)));
                }
            }
            // restricted defaults to the empty string when missing.
            return new MarketplaceListPage(listings, categories, Objects.requireNonNull(root.optString("restricted", "")));
        } catch (Throwable ignored) {
            return null;
        }
    }

    public final void fetchAction(String action, ValueTransform switchCallback) {
        // action is appended without URL encoding, so callers must pass a query-safe value. The
        // Bearer prefix and the token are passed to buildWithHeader together with the header name
        // Authorization.
        Request request = ViewUtils.buildWithHeader("Bearer ", this.authToken, new Request.Builder().url("https://app.example/ajax/api_marketplace.php?action=".concat(action)), "Authorization");
        okhttp3.OkHttpClient client = HttpClientProvider2.instance.getDefaultClient(this.context);
        // The response goes to a NetworkTask built with the callback and 6.
        client.newCall(request).enqueue(new NetworkTask(switchCallback, this, 6));
    }

    /**
     * Null or blank filters are left out of the query. category, search, loc, min and max are
     * URL-encoded, while sort, cond, ship and listingKind are appended as given. Example: offset
     * 20, limit 10, category Home & Garden gives
     * action=list&limit=10&offset=20&category=Home+%26+Garden.
     */
    public final void fetchListings(int offset, int limit, String category, String search, String sort, String cond, String ship, String loc, String min, String max, String listingKind, ValueTransform switchCallback) {
        try {
            StringBuilder q = new StringBuilder();
            q.append("action=list");
            q.append("&limit=").append(limit);
            q.append("&offset=").append(offset);
            if (category != null && !StringUtils.isBlank(category)) {
                q.append("&category=").append(URLEncoder.encode(category, "UTF-8"));
            }
            if (search != null && !StringUtils.isBlank(search)) {
                q.append("&q=").append(URLEncoder.encode(search, "UTF-8"));
            }
            if (sort != null && !StringUtils.isBlank(sort)) {
                q.append("&sort=").append(sort);
            }
            if (cond != null && !StringUtils.isBlank(cond)) {
                q.append("&cond=").append(cond);
            }
            if (ship != null && !StringUtils.isBlank(ship)) {
                q.append("&ship=").append(ship);
            }
            if (loc != null && !StringUtils.isBlank(loc)) {
                q.append("&loc=").append(URLEncoder.encode(loc, "UTF-8"));
            }
            if (min != null && !StringUtils.isBlank(min)) {
                q.append("&min=").append(URLEncoder.encode(min, "UTF-8"));
            }
            if (max != null && !StringUtils.isBlank(max)) {
                q.append("&max=").append(URLEncoder.encode(max, "UTF-8"));
            }
            if (listingKind != null && !StringUtils.isBlank(listingKind)) {
                q.append("&kind=").append(listingKind);
            }
            String queryParams = q.toString();
            Request request = ViewUtils.buildWithHeader("Bearer ", this.authToken, new Request.Builder().url("https://app.example/ajax/api_marketplace.php?".concat(queryParams)), "Authorization");
            okhttp3.OkHttpClient client = HttpClientProvider2.instance.getDefaultClient(this.context);
            // Differs from fetchAction's dispatch only in the value 7 passed to NetworkTask.
            client.newCall(request).enqueue(new NetworkTask(switchCallback, this, 7));
        } catch (Throwable e) {
            // URLEncoder.encode declares a checked exception; rethrowUnchecked lets it and any
            // runtime failure reach the caller unchanged without a throws clause.
            throw rethrowUnchecked(e);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // declared return type only lets callers write throw.
        throw (T) thrown;
    }
}
