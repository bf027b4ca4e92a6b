/*
 * Loads comments for a post by posting a form to one of two endpoints, chosen by whether group is
 * exactly "group_post". Paging fields are appended to a copy of the base form. The request carries
 * the token as a Bearer Authorization header. The call is enqueued on a lazily built OkHttpClient,
 * and a JsonResponseCallback4 that holds the ValueTransform handles the response.
 */
package app.core;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public final class CommentsApi {
    public final String token;
    public final String group;
    /**
     * Built on the first getValue call and then reused by every loadComments call on this
     * instance.
     */
    public final SynchronizedLazy client;
    public final SynchronizedLazy clientFactory;

    public CommentsApi(String str, String str2) {
        this.token = str;
        this.group = str2;
        this.client = new SynchronizedLazy(new ClickListener2(29));
        ActionThunk tlsScope = new ActionThunk(14, this);
        this.clientFactory = new SynchronizedLazy(tlsScope);
    }

    public final boolean isGroupPost() {
        return Intrinsics.areEqual(this.group, "group_post");
    }

    /**
     * i is the post id, i2 the offset and i3 the since_id; a value of zero or less leaves that
     * field out of the form.
     */
    public final void loadComments(int i, int i2, int i3, ValueTransform valueTransform) {
        String str;
        FormBody formEncoded;
        if (isGroupPost()) {
            FormBody.Builder formEncodeWithAction = DrawableFactory.newFormBuilder(null, 1, null, "action", "load_comments");
            formEncoded = DrawableFactory.buildWithInt(i, formEncodeWithAction, "post_id");
            str = "https://social.example/ajax/api_group_post_actions.php?route=comment";
        } else {
            FormBody.Builder formEncodeWithAction2 = DrawableFactory.newFormBuilder(null, 1, null, "action", "comments");
            formEncoded = AppHelpers2.buildFormBody(i, formEncodeWithAction2, "page_post_id", "limit", "100");
            str = "https://social.example/ajax/api_page_post_actions.php";
        }
        // FormBody cannot be extended, so its pairs are copied into a new builder before the
        // paging fields are added. For example, a group post with i2 = 50 and i3 = 0 gains
        // offset=50 and limit=200, while page posts keep the limit=100 already in their base form.
        if (i3 > 0 || i2 > 0) {
            FormBody.Builder builder = new FormBody.Builder();
            int size = formEncoded.size();
            for (int i4 = 0; i4 < size; i4++) {
                builder.add(formEncoded.name(i4), formEncoded.value(i4));
            }
            if (i3 > 0) {
                builder.add("since_id", String.valueOf(i3));
            }
            if (i2 > 0) {
                builder.add("offset", String.valueOf(i2));
                if (isGroupPost()) {
                    builder.add("limit", String.valueOf(isGroupPost() ? 200 : 100));
                }
            }
            formEncoded = builder.build();
        }
        Request.Builder requestBuilder = AppHelpers5.newRequestBuilder(str);
        Request request = DrawableFactory.postWithHeader("Bearer ", this.token, requestBuilder, "Authorization", formEncoded);
        ((OkHttpClient) this.client.getValue()).newCall(request).enqueue(new JsonResponseCallback4(valueTransform, this, 12));
    }
}
