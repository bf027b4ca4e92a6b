package app.core;

import okhttp3.FormBody;

/**
 * Notification endpoints; every request carries the stored auth token and reports its outcome to
 * the given callback.
 */
public final class NotificationApi {
    public final String authToken;

    public NotificationApi(String token) {
        this.authToken = token;
    }

    public final void loadNotifications(int offset, int limit, ValueTransform callback) {
        // Offset and limit go into the query string; offset 20 and limit 10 give
        // "offset=20&limit=10".
        RequestUtils.enqueue(RequestUtils.buildGetRequest(CommonUtils.concatIntsAndStrings(offset, limit, "https://app.example/ajax/api_notifications.php?action=list&offset=", "&limit="), this.authToken), new JsonResponseCallback6(3, callback));
    }

    public final void markAllRead(ValueTransform callback) {
        FormBody body = DrawableFactory.buildEmptyFormBody(null, 1, null);
        RequestUtils.enqueue(RequestUtils.buildRequest("https://app.example/ajax/api_notifications.php?action=mark_all_read", this.authToken, "POST", body), new JsonResponseCallback6(5, callback));
    }

    public final void markRead(int id, ValueTransform callback) {
        // The notification id is sent as the form field "notif_id".
        FormBody body = DrawableFactory.buildFormBodyWithId(id, new FormBody.Builder(null), "notif_id");
        RequestUtils.enqueue(RequestUtils.buildRequest("https://app.example/ajax/api_notifications.php?action=mark_read", this.authToken, "POST", body), new JsonResponseCallback6(4, callback));
    }
}
