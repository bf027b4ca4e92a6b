/*
 * Wraps one screen action chosen by the action code and runs it on invoke(). Code 0 asks for
 * comments newer than the highest positive id, 1 returns the default HTTP client, 2 returns the
 * fragment manager, 3 opens the image picker, 4 shows the post options, and any other code
 * refreshes the screen.
 */
package app.core

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import me.velrator.friendstime.PostDetailActivity
import me.velrator.friendstime.R

class PostDetailAction2(
    val activity: PostDetailActivity,
    val action: Int
) : Action {

    override fun invoke(): Any? {
        when (action) {
            0 -> {
                // Carica i commenti successivi all'id più alto già presente
                val comments = activity.comments
                // Ids of zero or below are left out of the cursor, so ids [-1, 12, 40] give
                // sinceId 40; if none are positive, no request is made.
                val comment = comments.filter { it.id > 0 }

                if (comment.isNotEmpty()) {
                    val cursorId = comment.maxOf { it.id }
                    val onLoaded = PostDetailCallback(activity, 0)
                    // The screen has no live comment channel (isRealtimeActive), so newer comments
                    // come over HTTP.
                    val api = activity.commentsClient ?: return null
                    CommentApi.listComments(api, activity.postId, sinceId = cursorId, callback = onLoaded)
                }
            }

            1 -> {
                val context = activity.applicationContext
                val httpClient = HttpClientProvider2.INSTANCE.getDefaultClient(context)
                return httpClient
            }

            2 -> {
                return activity.supportFragmentManager
            }

            3 -> {
                // A failure to launch the picker shows an error banner instead of propagating.
                try {
                    activity.pickImageLauncher.launch(
                        PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            .build()
                    )
                } catch (e: Exception) {
                    MessageBanner.showError(activity, activity.getString(R.string.error_open_gallery))
                }
            }

            4 -> {
                activity.showPostOptions()
            }

            else -> {
                // The refresh runs only while the activity is still alive, and the spinner is set
                // before reload starts.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.swipe.isRefreshing = true
                    activity.reload()
                }
            }
        }
        // Codes 1 and 2 return their objects directly; code 0 returns null when there is no
        // comments client, and every other path ends here.
        return Unit
    }
}
