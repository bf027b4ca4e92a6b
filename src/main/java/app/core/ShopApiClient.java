package app.core;

import okhttp3.RequestBody;

/**
 * The page-shop management API (api_page_shop_manage.php) for one session token: the same
 * authorised JSON requests as PagesClient, under the names the shop screens call.
 */
public final class ShopApiClient extends PagesClient {

    public ShopApiClient(String token) {
        super(token);
    }

    /** The same request as {@link #request}. */
    public void send(String url, String method, RequestBody body, Object callback) {
        request(url, method, body, callback);
    }
}
