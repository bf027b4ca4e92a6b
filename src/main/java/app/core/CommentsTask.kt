/*
 * Builds and runs parts of the comments screen, picked by an integer and all working on one
 * CommentsActivity. Arity 0 assembles the comment list adapter and arity 7 the reaction popup.
 * Both are wired with further CommentsTask instances of other arities that act as providers of the
 * user id, activity and client, or as refresh and reload actions. Those values are therefore read
 * when invoked, not when wiring. Arity 9 fetches comments newer than those loaded and appends them
 * on the main thread, and any arity outside 0 to 11 opens the image picker.
 */
package app.core

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import me.velrator.friendstime.CommentsActivity

/**
 * Holds nothing but the activity and the arity, so each invocation reads the activity's current
 * fields.
 */
class CommentsTask(val receiver: CommentsActivity, val arity: Int) : Action {
    override fun invoke(): Any? {
        // Arities 1 and 4 both return the session's user id, and 6, 8 and 10 all call
        // loadComments.
        when (arity) {
            0 -> {
                val comments = receiver.comments
                val userIdProvider = CommentsTask(receiver, 1)
                val popup = receiver.reactionPopup
                // Reply: the input bar takes the comment as reply target.
                val openAction = ValueTransform { comment -> receiver.getBar().show(comment as Comment); Unit }
                // Every comment row shows its "more" button.
                val callback = ValueTransform { true }
                // "More": the menu sheet (copy, edit, delete, report).
                val firstPopupAction = ConfirmDialogHandler(popup, 2)
                // Long press: the reaction popup centred on the screen; the press counts as handled.
                val popupAction = ValueTransform { comment ->
                    val activity = popup.getActivity()
                    if (activity != null) popup.showReactionPopup(activity.window.decorView, comment as Comment, true)
                    true
                }
                // A tap on the reaction summary: the reaction popup below it.
                val secondPopupAction = ConfirmDialogHandler(popup, 3)
                // The final null leaves the sixth row callback unset.
                val callbacks = ProfileRowCallbacks(openAction, callback, firstPopupAction, popupAction, secondPopupAction, null)
                return CommentsAdapter(comments, userIdProvider, callbacks)
            }
            1 -> return receiver.session.userId
            2 -> return receiver
            // Mirrors Kotlin's lateinit failure, so a null client throws instead of returning
            // null.
            3 -> return receiver.client
                ?: throw UninitializedPropertyAccessException("lateinit property client has not been initialized")
            4 -> return receiver.session.userId
            // Redraws every row. In arity 7 this serves as the popup's refresh action.
            5 -> { receiver.commentsAdapter.notifyDataSetChanged(); return Unit  }
            6 -> { receiver.loadComments(); return Unit  }
            7 -> {
                // Because providers stand in for values, a client that is still null only surfaces
                // as the arity 3 exception when the popup asks for it.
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
                // Nothing is fetched when no comments are loaded or the client is not set.
                if (!latest.isEmpty()) {
                    val client = receiver.client
                    if (client != null) {
                        val postId = receiver.postId
                        val postImageId = receiver.postImageId
                        // Continues after the highest comment id loaded so far.
                        val newestId = latest.maxOfOrNull { it.id }
                        CommentApi.listComments(client, postId, 0, postImageId, newestId ?: 0, ResultCallback4 { list, _ ->
                            // Arrives on OkHttp's thread; only comments not yet shown are added.
                            val fresh = (list as? List<*>)?.filterIsInstance<Comment>().orEmpty()
                            receiver.handler.post {
                                // Replies arriving after the activity is finishing or destroyed
                                // are discarded.
                                if (receiver.isFinishing || receiver.isDestroyed) return@post
                                // Known ids are read at delivery time, so comments already present
                                // are not duplicated. With ids 1 to 10 shown and a reply of 9 to
                                // 12, only 11 and 12 are appended.
                                val known = receiver.comments.map { it.id }.toHashSet()
                                val added = fresh.filter { it.id !in known }
                                if (added.isNotEmpty()) {
                                    val start = receiver.comments.size
                                    receiver.comments.addAll(added)
                                    // Inserting at the old size notifies only the new rows. For
                                    // example, 10 comments plus 2 new ones gives
                                    // notifyItemRangeInserted(10, 2).
                                    receiver.commentsAdapter.notifyItemRangeInserted(start, added.size)
                                }
                            }
                            Unit
                        })
                    }
                }
                return Unit
            }
            10 -> { receiver.loadComments(); return Unit  }
            11 -> return receiver.supportFragmentManager
            else -> {
                try {
                    // Limits the system photo picker to images. If launch throws, an error banner
                    // is shown instead of the failure propagating.
                    receiver.pickImage.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
                } catch (e: Exception) {
                    MessageBanner.showError(receiver, receiver.getString(2131966103))
                }
                return Unit
            }
        }
    }
}
