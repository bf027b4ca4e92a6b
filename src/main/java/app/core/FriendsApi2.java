/*
 * Builds a live-listing request URL from a query and flag bits, then sends it with the stored auth
 * token and delivers the parsed reply to the given callback.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class FriendsApi2 {
    public final String authToken;

    public FriendsApi2(String authToken) {
        this.authToken = authToken;
    }

    public static void fetchList(
            FriendsApi2 friendsApi,
            String query,
            ValueTransform callback,
            int flags
    ) {
        // With bit 0 clear the listing is trending, with it set it is list; bit 2 set drops the
        // query. Flags 0 with no query give trending, and flags 5 give list even with a query.
        boolean trending = (flags & 1) == 0;
        boolean ignoreQuery = (flags & 4) != 0;
        String normalizedQuery = ignoreQuery ? null : query;

        String url;
        // A query that is null, blank or shorter than two characters falls back to the listing:
        // "a" does, "ab" searches.
        if (normalizedQuery == null
                || StringUtils.isBlank(normalizedQuery)
                || normalizedQuery.length() < 2) {
            String action = trending ? "trending" : "list";
            url = "https://service.example/ajax/api_live.php?action=" + action + "";
        } else {
            String encodedQuery;
            try {
                // The query is form-encoded as UTF-8, so "a b" is sent as "a+b".
                encodedQuery = URLEncoder.encode(normalizedQuery, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw sneakyThrow(e);
            }
            url = CommonUtils.concatTwo(
                    "https://service.example/ajax/api_live.php?action=search&q=",
                    encodedQuery
            );
        }

        RequestUtils.enqueueRequest(
                RequestUtils.buildGetRequest(url, friendsApi.authToken),
                new ApiResponseParser(24, callback)
        );
    }

    // Rethrows the exception unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
