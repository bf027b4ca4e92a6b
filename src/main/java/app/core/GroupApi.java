/*
 * Builds and sends group requests to the group API through ActionHost helpers. Simple actions are
 * sent as a URL-encoded form. Group updates are sent as a multipart form that can include image
 * files. Responses are routed to the caller's callback through a ResponseDispatcher.
 */
package app.core;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class GroupApi {
    public final ActionHost client;
    public final String endpoint;

    public GroupApi(ActionHost client, String endpoint) {
        this.client = client;
        this.endpoint = endpoint;
    }

    public final void postAction(int groupId, int inviteId, ResultCallback4 callback, String action) {
        FormBody.Builder builder = new FormBody.Builder().add("group_id", String.valueOf(groupId));
        // invite_id is sent only for positive ids, so 0 or a negative value leaves the field out.
        if (inviteId > 0) {
            builder.add("invite_id", String.valueOf(inviteId));
        }
        // The action name is appended as-is to the query string.
        String url = "https://social.example/ajax/api_group.php?action=".concat(action);
        FormBody body = builder.build();
        ResponseDispatcher responseDispatcher = new ResponseDispatcher(callback, 4);
        ApiHelpers.sendRequestWithDefaults(this.client, url, this.endpoint, body, responseDispatcher, 32);
    }

    /**
     * Each set mask bit forces its optional argument to null, whatever the caller passed. For
     * example, mask 96 sets bits 32 and 64, which drops both rules and cover. No other bits are
     * checked.
     */
    public static void updateGroup$default(GroupApi groupApi, int groupId, String name, String description, String privacy, File image, String rules, File cover, Integer categoryId, String welcomeMessage, ResultCallback4 callback, int mask) {
        if ((mask & 32) != 0) {
            rules = null;
        }
        if ((mask & 64) != 0) {
            cover = null;
        }
        if ((mask & 128) != 0) {
            categoryId = null;
        }
        if ((mask & 256) != 0) {
            welcomeMessage = null;
        }
        // group_id, name, description and privacy are added unconditionally; the later fields are
        // added only when non-null.
        MultipartBody.Builder addFormDataPart = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("group_id", String.valueOf(groupId)).addFormDataPart("name", name).addFormDataPart("description", description).addFormDataPart("privacy", privacy);
        if (rules != null) {
            addFormDataPart.addFormDataPart("rules", rules);
        }
        if (cover != null) {
            addFormDataPart.addFormDataPart("cover", cover.getName(), RequestBody.create(cover, MediaType.parse("image/*")));
        }
        if (categoryId != null) {
            int intValue = categoryId.intValue();
            // Negative category ids are sent as 0, so -3 becomes "0".
            if (intValue < 0) {
                intValue = 0;
            }
            addFormDataPart.addFormDataPart("category_id", String.valueOf(intValue));
        }
        if (welcomeMessage != null) {
            addFormDataPart.addFormDataPart("welcome_message", welcomeMessage);
        }
        if (image != null) {
            MediaType type = MediaType.parse("image/*");
            addFormDataPart.addFormDataPart("image", image.getName(), RequestBody.create(image, type));
        }
        ApiHelpers.sendRequest(groupApi.client, "https://social.example/ajax/api_group.php?action=update", groupApi.endpoint, "POST", addFormDataPart.build(), true, new ResponseDispatcher(callback, 3));
    }
}
