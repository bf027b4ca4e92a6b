/*
 * Talks to a comment web endpoint through OkHttp and turns its JSON into Comment objects.
 * Companion functions parse replies and start the two list requests; instance methods send the
 * create, delete, edit and react requests. Every request carries this instance's bearer token and
 * goes out asynchronously through enqueue on the shared client. The reply goes to a wrapper
 * callback built from the caller's callback, most of them also given a fixed integer. Parsing
 * turns absent keys and the text "null" into empty strings or null before a Comment is built.
 */
package app.core


import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import java.util.concurrent.TimeUnit

class CommentApi(val accessToken: String) {

    /**
     * Built on first use, then reused by every request from this instance; connect and read each
     * allow 15 seconds, writes 30.
     */
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    companion object {

        /**
         * Copies every top-level key, reading each value with optInt, so a value that is not a
         * number becomes 0. Example: {"like":3,"x":"a"} gives like=3, x=0. A null object gives an
         * empty map.
         */
        fun parseReactions(json: JSONObject?): Map<String, Int> {
            if (json == null) return emptyMap()
            val map = mutableMapOf<String, Int>()
            val keys = json.keys()
            while (keys.hasNext()) {
                val k = keys.next()
                map[k] = json.optInt(k)
            }
            return map
        }

        fun parseComment(obj: JSONObject): Comment {
            // Reads a string key, using the fallback when the key is absent; the checks below also
            // treat the text "null" as no value.
            val s = { key: String, fallback: String -> obj.optString(key, fallback) ?: fallback }

            val id = obj.optInt("id")
            val userId = obj.optInt("user_id")
            val username = s("username", "")
            val displayName = s("display_name", "")
            // Null when blank or the text "null", so callers test for null rather than empty.
            val profilePic = s("profile_pic", "").takeIf { !it.isNullOrBlank() && it != "null" }
            val isVerified = obj.optBoolean("is_verified")
            val isPremium = obj.optBoolean("is_premium")
            val content = s("content", "")
            val createdAt = s("created_at", "")
            val timeAgo = s("time_ago", "")
            val reactions = parseReactions(obj.optJSONObject("reactions"))
            val myReaction = s("my_reaction", "").takeIf { it.isNotBlank() && it != "null" }
            val reactionsTotal = obj.optInt("reactions_total", 0)
            // isNull is true for a missing key as well as a JSON null, and non-positive ids also
            // become null. Example: 0 gives null, 12 gives 12. post_image_id below follows the
            // same rule.
            val parentId = obj.takeIf { !it.isNull("parent_id") }?.optInt("parent_id", 0)?.takeIf { it > 0 }
            val replyCount = obj.optInt("reply_count", 0)
            // These two stay non-null: "null" collapses to "", and a blank value is kept.
            val avatarFrame = s("avatar_frame", "").takeIf { it != "null" } ?: ""
            val nameStyleId = s("name_style", "").takeIf { it != "null" } ?: ""
            val nameStyleImageUrl = s("image_url", "").takeIf { it.isNotBlank() && it != "null" }
            val gifUrl = s("gif_url", "").takeIf { it.isNotBlank() && it != "null" }
            val mediaType = s("media_type", "").takeIf { it.isNotBlank() && it != "null" }
            val postImageId = obj.takeIf { !it.isNull("post_image_id") }?.optInt("post_image_id", 0)?.takeIf { it > 0 }
            val edited = obj.optBoolean("edited", false)
            val teamEdited = obj.optBoolean("team_edited", false)
            // True only for the integer 1, so 2 gives false.
            val isBest = obj.optInt("is_best", 0) == 1

            // Mentions, hashtags and links in the text; null when the reply has no entity data.
            val entities = DialogFactory.parseEntities(obj)

            // A reply target is made only when reply_to has a username that is neither blank nor
            // "null"; its second argument is always 0.
            val replyToObj = obj.optJSONObject("reply_to")
            val replyTo = replyToObj?.takeIf {
                val rtName = it.optString("username", "").takeIf { n -> n != "null" } ?: ""
                rtName.isNotBlank()
            }?.let {
                ReplyTarget(it.optString("username", ""), 0)
            }

            // Comment is a Java class, so its arguments go in constructor order.
            return Comment(
                id, userId, username, displayName, profilePic, isVerified, isPremium, content,
                createdAt, timeAgo, reactions, myReaction, reactionsTotal, parentId, replyCount,
                avatarFrame, nameStyleId, nameStyleImageUrl, gifUrl, mediaType, postImageId,
                edited, teamEdited, isBest, entities, replyTo, obj.optBoolean("can_delete", false)
            )
        }

        /**
         * The limit is fixed at 30, and image and since ids are added only when positive. Example:
         * postId 5, offset 0, imageId 0, sinceId 9 gives
         * "...action=list&post_id=5&offset=0&limit=30&since_id=9".
         */
        fun listComments(
            api: CommentApi, postId: Int, offset: Int = 0, imageId: Int = 0, sinceId: Int = 0,
            callback: ResultCallback4
        ) {
            val params = StringBuilder()
            if (imageId > 0) params.append("&post_image_id=").append(imageId)
            if (sinceId > 0) params.append("&since_id=").append(sinceId)
            val url = "https://social.example/ajax/api_comments.php?" +
                    "action=list&post_id=$postId&offset=$offset&limit=30${params}"
            val request = Request.Builder()
                .url(url)
                .header("Authorization", "Bearer ${api.accessToken}")
                .build()
            api.client.newCall(request).enqueue(CommentCallback(callback, api, 1))
        }

        /**
         * Same list query without since_id, and the reply goes to a different callback wrapper.
         * Example: postId 5, offset 30, imageId 2 gives
         * "...post_id=5&offset=30&limit=30&post_image_id=2".
         */
        fun listCommentsPaged(
            api: CommentApi, postId: Int, offset: Int = 0, imageId: Int = 0,
            callback: ValueTransform
        ) {
            // Each query parameter is rendered as "&name=value"
            val params = buildList {
                add("offset" to offset)
                add("limit" to 30)
                if (imageId > 0) add("post_image_id" to imageId)
            }.joinToString("") { "&${it.first}=${it.second}" }
            val url =
                "https://social.example/ajax/api_comments.php?action=list&post_id=$postId$params"
            val request = Request.Builder().url(url).header("Authorization", "Bearer ${api.accessToken}").build()
            api.client.newCall(request).enqueue(MultiModeTask(callback, api, 16))
        }

    }

    /**
     * Sends multipart form data when an attachment is given and a URL-encoded form otherwise.
     * parent_id and post_image_id are added only when positive.
     */
    fun createComment(
        postId: Int,
        content: String,
        parentId: Int,
        attachment: Attachment?,
        gifUrl: String?,
        postImageId: Int,
        callback: ResultCallback4
    ) {
        val body: okhttp3.RequestBody

        if (attachment != null) {
            val multipart = okhttp3.MultipartBody.Builder()
                .setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("post_id", postId.toString())
                .addFormDataPart("content", content)
            if (parentId > 0) multipart.addFormDataPart("parent_id", parentId.toString())
            if (postImageId > 0) multipart.addFormDataPart("post_image_id", postImageId.toString())
            // This branch sends no gif_url. The bytes go in part "comment_image" under the
            // attachment's file name; an unparseable MIME type gives the part no content type.
            multipart.addFormDataPart(
                "comment_image",
                attachment.fileName,
                attachment.bytes.toRequestBody(attachment.mimeType.toMediaTypeOrNull())
            )
            body = multipart.build()
        } else {
            val formBuilder = okhttp3.FormBody.Builder()
                .add("post_id", postId.toString())
                .add("content", content)
            if (parentId > 0) formBuilder.add("parent_id", parentId.toString())
            if (postImageId > 0) formBuilder.add("post_image_id", postImageId.toString())
            // Sent only when non-blank, so null and "" send nothing.
            if (!gifUrl.isNullOrBlank()) formBuilder.add("gif_url", gifUrl)
            body = formBuilder.build()
        }

        val request = Request.Builder()
            .url("https://social.example/ajax/api_comments.php?action=create")
            .header("Authorization", "Bearer $accessToken")
            .post(body)
            .build()

        // The reply is handled by CommentCallback, given this instance and 0.
        client.newCall(request).enqueue(CommentCallback(callback, this, 0))

    }

    /**
     * Posts only the comment id; the reply goes to ResponseCallback2 with 7.
     */
    fun deleteComment(commentId: Int, callback: ResultCallback4) {
        val body = okhttp3.FormBody.Builder().add("comment_id", commentId.toString()).build()
        val request = Request.Builder()
            .url("https://social.example/ajax/api_comments.php?action=delete")
            .header("Authorization", "Bearer $accessToken")
            .post(body)
            .build()
        client.newCall(request).enqueue(ResponseCallback2(callback, 7))
    }

    /**
     * Content comes before the id in this signature, unlike createComment. The reply goes to
     * ResponseCallback2 with 8.
     */
    fun editComment(content: String, commentId: Int, callback: ResultCallback4) {
        val body = okhttp3.FormBody.Builder()
            .add("comment_id", commentId.toString())
            .add("content", content)
            .build()
        val request = Request.Builder()
            .url("https://social.example/ajax/api_comments.php?action=edit")
            .header("Authorization", "Bearer $accessToken")
            .post(body)
            .build()
        client.newCall(request).enqueue(ResponseCallback2(callback, 8))
    }

    /**
     * The reaction string is sent as given, and the reply goes to ApiResponseCallback2 together
     * with this instance.
     */
    fun reactToComment(commentId: Int, callback: QuadCallback, reaction: String) {
        val body = okhttp3.FormBody.Builder()
            .add("comment_id", commentId.toString())
            .add("reaction", reaction)
            .build()
        val request = Request.Builder()
            .url("https://social.example/ajax/api_comments.php?action=react")
            .header("Authorization", "Bearer $accessToken")
            .post(body)
            .build()
        client.newCall(request).enqueue(ApiResponseCallback2(callback, this))
    }

}
