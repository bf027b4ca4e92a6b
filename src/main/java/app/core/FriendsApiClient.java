/*
 * Client for the friends endpoint. Each method builds one request carrying the stored token: a GET
 * for reads, and a form POST with friendship_id for accept and reject. It passes that request to
 * RequestUtils.enqueueRequest with an ApiResponseParser that wraps the caller's callback. The
 * parser's first argument differs per action, from 11 to 15.
 */
package app.core;

import androidx.annotation.NonNull;

import java.net.URLEncoder;

import okhttp3.FormBody;

public final class FriendsApiClient {
    @NonNull
    public final String token;
    public FriendsApiClient(@NonNull String token) {
        this.token = token;
    }

    public void fetchByAction(ValueTransform callback, String action) {
        RequestUtils.enqueueRequest(RequestUtils.buildGetRequest("https://api.example/ajax/api_friends.php?action=".concat(action), this.token), new ApiResponseParser(12, callback));
    }

    public void fetchFriends(ValueTransform callback) {
        RequestUtils.enqueueRequest(RequestUtils.buildGetRequest("https://api.example/ajax/api_friends.php?action=list", this.token), new ApiResponseParser(11, callback));
    }

    public void acceptRequest(int friendshipId, ValueTransform callback) {
        FormBody body = JsonFieldReader.addIntField(friendshipId, new FormBody.Builder(), "friendship_id");
        RequestUtils.enqueueRequest(RequestUtils.buildRequest("https://api.example/ajax/api_friends.php?action=accept", this.token, "POST", body), new ApiResponseParser(13, callback));
    }

    public void rejectRequest(int friendshipId, ValueTransform callback) {
        FormBody body = JsonFieldReader.addIntField(friendshipId, new FormBody.Builder(), "friendship_id");
        RequestUtils.enqueueRequest(RequestUtils.buildRequest("https://api.example/ajax/api_friends.php?action=reject", this.token, "POST", body), new ApiResponseParser(14, callback));
    }

    public void searchFriends(ValueTransform callback, String searchQuery) {
        try {
            // UTF-8 form encoding turns spaces into + and escapes reserved characters, so a query
            // such as a&b arrives as one q value.
            String encodedQuery = URLEncoder.encode(searchQuery, "UTF-8");
            RequestUtils.enqueueRequest(RequestUtils.buildGetRequest(CommonUtils.concatTwo("https://api.example/ajax/api_friends.php?action=search&q=", encodedQuery), this.token), new ApiResponseParser(15, callback));
        }
        catch (Throwable th) {
            // Any throwable, including the checked UnsupportedEncodingException that encode
            // declares, propagates as is instead of being wrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions unwrapped
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no check happens and the original throwable is
        // thrown; the RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
