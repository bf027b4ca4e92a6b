/*
 * Wraps the chat groups HTTP endpoints for one bearer token. Each method builds a GET, form POST
 * or multipart POST with the Authorization header set to "Bearer " plus the token. It then
 * enqueues the request on one lazily created OkHttp client, so the reply reaches the given
 * callback asynchronously. The action always travels in the query string: reads also put group_id
 * there, while writes send it in the request body. Each call wraps the caller's callback in a
 * response adapter with its own variant number.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class ChatGroupApi {
    public final Context context;
    public final String token;

    /*  Lazily create the OkHttp client. */
    public final SynchronizedLazy client = new SynchronizedLazy(new ActionThunk(6, this));

    public ChatGroupApi(Context context, String token) {
        this.context = context;
        this.token = token;
    }

    /*  List all chat groups. */
    public final void listGroups(ResultCallback4 cb) {
        final Request req = AppHelpers2.buildGetRequest(
                "Bearer ", token,
                AppHelpers5.newRequestBuilder("https://chat.example/ajax/api_chat_groups.php?action=list"),
                "Authorization");
        // enqueue returns at once; the wrapper is called later on an OkHttp dispatcher thread, not
        // on the caller's thread.
        getClient().newCall(req).enqueue(new ResponseCallback2(cb, 3));
    }

    /*  Fetch a group. */
    public final void showGroup(int groupId, ResultCallback4 cb) {
        final Request req = AppHelpers2.buildGetRequest(
                "Bearer ", token,
                AppHelpers2.buildUrl("https://chat.example/ajax/api_chat_groups.php?action=show&group_id=", groupId,
                        new Request.Builder()),
                "Authorization");
        getClient().newCall(req).enqueue(new ResponseCallback2(cb, 5));
    }

    /*  Fetch the read receipts of a group. */
    public final void fetchReadReceipts(int groupId, ValueTransform cb) {
        final Request req = AppHelpers2.buildGetRequest(
                "Bearer ", token,
                AppHelpers2.buildUrl("https://chat.example/ajax/api_chat_groups.php?action=reads&group_id=", groupId,
                        new Request.Builder()),
                "Authorization");
        getClient().newCall(req).enqueue(new JsonResponseCallback4(7, cb));
    }

    /*  Mark all messages in a group as read. */
    public final void markRead(int groupId, ValueTransform cb) {
        // group_id goes in the form body here, while the action stays in the query string.
        final FormBody body = DrawableFactory.buildIntFormBody(groupId, new FormBody.Builder(), "group_id");
        final Request req = AppHelpers2.buildPostRequest(
                "Bearer ", token,
                AppHelpers5.newRequestBuilder("https://chat.example/ajax/api_chat_groups.php?action=mark_read"),
                "Authorization", body);
        getClient().newCall(req).enqueue(new JsonResponseCallback4(8, cb));
    }

    /*  Save a per-group chat background color. */
    public final void setBackgroundColor(String colorHex, int groupId, ResultCallback4 cb) {
        // The form fields are group_id and color; colorHex is sent as given, with no format check.
        final FormBody body = AppHelpers2.buildFormBody(
                groupId, new FormBody.Builder(),
                "group_id", "color", colorHex);
        final Request req = AppHelpers2.buildPostRequest(
                "Bearer ", token,
                AppHelpers5.newRequestBuilder("https://chat.example/ajax/api_chat_groups.php?action=set_background_color"),
                "Authorization", body);
        getClient().newCall(req).enqueue(new ResponseCallback2(cb, 4));
    }

    /*  Upload a chat background image for a group */
    public final void uploadBackground(int groupId, File file, MultiActionCallback3 cb) {
        String mimeType;
        // Lowercasing with Locale.ROOT keeps the match independent of the device locale, so
        // PHOTO.PNG maps to image/png. A missing or unknown extension is sent as image/jpeg
        // without looking at the file's bytes.
        switch (kotlin.io.FilesKt.getExtension(file).toLowerCase(Locale.ROOT)) {
            case "png":  mimeType = "image/png";  break;
            case "jpg":  mimeType = "image/jpeg"; break;
            case "jpeg": mimeType = "image/jpeg"; break;
            case "webp": mimeType = "image/webp"; break;
            default:     mimeType = "image/jpeg"; break;
        }

        // RequestBody.create on a File reads it when the request body is written, so the file must
        // still exist when the call runs, not only when this method returns.
        final RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("group_id", String.valueOf(groupId))
                .addFormDataPart("background", file.getName(),
                        RequestBody.create(file, MediaType.parse(mimeType)))
                .build();

        // Built directly rather than through the helpers, with the bearer header added by hand.
        final Request req = AppHelpers5.newRequestBuilder("https://chat.example/ajax/api_chat_groups.php?action=upload_background")
                .header("Authorization", "Bearer " + token)
                .post(body)
                .build();
        getClient().newCall(req).enqueue(new JsonResponseCallback7(cb, 0));
    }

    /*  Upload a group picture */
    public final void uploadPicture(int groupId, File file, MultiActionCallback3 cb) {
        String mimeType;
        // Same table as uploadBackground plus gif; a .gif background upload falls through to
        // image/jpeg instead.
        switch (kotlin.io.FilesKt.getExtension(file).toLowerCase(Locale.ROOT)) {
            case "png":  mimeType = "image/png";  break;
            case "jpg":  mimeType = "image/jpeg"; break;
            case "jpeg": mimeType = "image/jpeg"; break;
            case "gif":  mimeType = "image/gif";  break;
            case "webp": mimeType = "image/webp"; break;
            default:     mimeType = "image/jpeg"; break;
        }

        final RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("group_id", String.valueOf(groupId))
                .addFormDataPart("picture", file.getName(),
                        RequestBody.create(file, MediaType.parse(mimeType)))
                .build();

        final Request req = AppHelpers5.newRequestBuilder("https://chat.example/ajax/api_chat_groups.php?action=upload_picture")
                .header("Authorization", "Bearer " + token)
                .post(body)
                .build();
        getClient().newCall(req).enqueue(new JsonResponseCallback7(cb, 1));
    }

    public final OkHttpClient getClient() {
        return (OkHttpClient) client.getValue();
    }
}
