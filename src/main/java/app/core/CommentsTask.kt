package app.core

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import me.velrator.friendstime.CommentsActivity

/**
 * Runs one action picked by arity; values above 11 open the image picker.
 */
class CommentsTask(val receiver: CommentsActivity, val arity: Int) : Action {
    override fun invoke(): Any? {
        when (arity) {
            0 -> {
                val comments = receiver.comments
                // Passed as a provider, so the user id is read when the adapter asks for it, not
                // when the adapter is built.
                val userIdProvider = CommentsTask(receiver, 1)
                val popup = receiver.reactionPopup
                val openAction = IndexedAction(13, receiver)
                val callback = IndexedCallback(0)
                val firstPopupAction = PopupAction(popup, 2)
                val popupAction = IndexedAction(12, popup)
                val secondPopupAction = PopupAction(popup, 3)
                val callbacks = CommentCallbacks(openAction, callback, firstPopupAction, popupAction, secondPopupAction, null)
                return CommentsAdapter(comments, userIdProvider, callbacks)
            }
            1 -> return receiver.session.userId
            2 -> return receiver
            3 -> return receiver.client
                ?: throw UninitializedPropertyAccessException("lateinit property client has not been initialized")
            4 -> return receiver.session.userId
            5 -> { receiver.commentsAdapter.notifyDataSetChanged(); return Unit  }
            6 -> { receiver.loadComments(); return Unit  }
            7 -> {
                // The popup gets providers rather than values, so activity, client and user id are
                // read each time it uses them.
                val activityProvider = CommentsTask(receiver, 2)
                val clientProvider = CommentsTask(receiver, 3)
                val clientCallback = ResponseCallback(22, clientProvider)
                val userIdProvider = CommentsTask(receiver, 4)
                val refresh = CommentsTask(receiver, 5)
                val reload = CommentsTask(receiver, 6)
                val listener = ClickListener2(24)
                return ReactionPopup(activityProvider, clientCallback, userIdProvider, refresh, reload, listener)
            }
            8 -> { receiver.loadComments(); return Unit  }
            9 -> {
                val latest = receiver.comments
                // Nothing is fetched until some comments are loaded and the client is set.
                if (!latest.isEmpty()) {
                    val client = receiver.client
                    if (client != null) {
                        val postId = receiver.postId
                        val postImageId = receiver.postImageId
                        // Continues after the highest comment id loaded so far.
                        val newestId = latest.maxOfOrNull { it.id }
                        CommentsClient.fetchComments(client, postId, 0, postImageId, newestId ?: 0, CommentsCallback(receiver, 1), 6)
                    }
                }
                return Unit
            }
            10 -> { receiver.loadComments(); return Unit  }
            11 -> return receiver.supportFragmentManager
            else -> {
                try {
                    // Limits the picker to images; if it cannot launch, the user sees an error
                    // message.
                    receiver.pickImage.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
                } catch (e: Exception) {
                    MessageBanner.showError(receiver, receiver.getString(2131966103))
                }
                return Unit
            }
        }
    }
}
