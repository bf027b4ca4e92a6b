/*
 * Sends friend-list actions to one endpoint with the stored auth token. Each request is queued
 * through Ids.enqueue with a ResponseParser whose tag, 11 to 15, sets how the reply reaches the
 * ResultCallback2. Accept and reject post a form that carries friendship_id, while list, query and
 * search pass only the URL and the token.
 */
package app.ui;

import app.core.ResultCallback2;
import java.net.URLEncoder;

import okhttp3.FormBody;

public final class FriendsApi {
    public final String authToken;

    public FriendsApi(String authToken) {
        this.authToken = authToken;
    }

    public final void acceptFriendship(int friendshipId, ResultCallback2 callback) {
        String endpoint = "https://social-app.example/ajax/api_friends.php?action=accept";
        FormBody body = ShapeFactory.formWithInt(friendshipId, new FormBody.Builder(), "friendship_id");
        Ids.enqueue(Ids.buildRequest(endpoint, this.authToken, "POST", body), new ResponseParser(13, callback::invoke));
    }

    public final void listFriends(ResultCallback2 cb) {
        String url = "https://social-app.example/ajax/api_friends.php?action=list";
        Ids.enqueue(Ids.buildRequest(url, this.authToken), new ResponseParser(11, cb::invoke));
    }

    public final void queryFriends(ResultCallback2 callback, String action) {
        Ids.enqueue(Ids.buildRequest("https://social-app.example/ajax/api_friends.php?action=".concat(action), this.authToken), new ResponseParser(12, callback::invoke));
    }

    public final void rejectFriendship(int friendshipId, ResultCallback2 callback) {
        String endpoint = "https://social-app.example/ajax/api_friends.php?action=reject";
        FormBody body = ShapeFactory.formWithInt(friendshipId, new FormBody.Builder(), "friendship_id");
        Ids.enqueue(Ids.buildRequest(endpoint, this.authToken, "POST", body), new ResponseParser(14, callback::invoke));
    }

    public final void searchFriends(ResultCallback2 cb, String query) {
        try {
            // getClass fails fast on a null query, and the query is URL-encoded as UTF-8 before it
            // is appended after q=.
            query.getClass();
            String encoded = URLEncoder.encode(query, "UTF-8");
            String url = BooleanHashUtils.concat("https://social-app.example/ajax/api_friends.php?action=search&q=", encoded);
            Ids.enqueue(Ids.buildRequest(url, this.authToken), new ResponseParser(15, cb::invoke));
        } catch (Throwable th) {
            // Any throwable, including the checked encoding exception, leaves unchanged through
            // rethrowUnchecked.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Throws th as the erased type T, so a checked exception escapes without being declared. The
     * method never returns, so its return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
