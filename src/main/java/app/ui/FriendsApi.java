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
        FriendsRepository.enqueue(FriendsRepository.newRequest(endpoint, this.authToken, "POST", body), new ResponseParser(13, callback));
    }

    public final void listFriends(ResultCallback2 cb) {
        String url = "https://social-app.example/ajax/api_friends.php?action=list";
        FriendsRepository.enqueue(FriendsRepository.newGetRequest(url, this.authToken), new ResponseParser(11, cb));
    }

    public final void queryFriends(ResultCallback2 callback, String action) {
        FriendsRepository.enqueue(FriendsRepository.newGetRequest("https://social-app.example/ajax/api_friends.php?action=".concat(action), this.authToken), new ResponseParser(12, callback));
    }

    public final void rejectFriendship(int friendshipId, ResultCallback2 callback) {
        String endpoint = "https://social-app.example/ajax/api_friends.php?action=reject";
        FormBody body = ShapeFactory.formWithInt(friendshipId, new FormBody.Builder(), "friendship_id");
        FriendsRepository.enqueue(FriendsRepository.newRequest(endpoint, this.authToken, "POST", body), new ResponseParser(14, callback));
    }

    public final void searchFriends(ResultCallback2 cb, String query) {
        try {
            query.getClass();
            String encoded = URLEncoder.encode(query, "UTF-8");
            String url = BooleanHashUtils.concat("https://social-app.example/ajax/api_friends.php?action=search&q=", encoded);
            FriendsRepository.enqueue(FriendsRepository.newGetRequest(url, this.authToken), new ResponseParser(15, cb));
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
