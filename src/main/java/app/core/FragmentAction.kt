/*
 * Runs one no-argument action for CommentsSheetFragment, chosen by caseId. Depending on the case,
 * it reads session data, asks CommentApi for more or newer comments, builds the CommentsAdapter
 * and ReactionPopup, launches the image picker or refreshes views. Cases 7 and 9 create further
 * FragmentAction instances with other caseIds, so cases 0 to 6 act as callbacks inside the adapter
 * and popup. Side-effect cases return Unit, and any caseId outside 0 to 12 falls through to the
 * send-button update.
 */
package app.core

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.ToastHelper

/**
 * FragmentAction
 * Ação sem parâmetros ligada ao [CommentsSheetFragment]; [caseId] escolhe o que é feito ao ser invocada.
 *
 * Uso:
 * - Ler dados da sessão, carregar comentários, montar o adaptador e o [ReactionPopup],
 *   abrir o seletor de imagem e atualizar o botão de envio.
 */
class FragmentAction (
    private val owner: CommentsSheetFragment,
    private val caseId: Int
) : Action {
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> owner.session.getUserId()
            1 -> {
                val cache = owner.cache
                val token = owner.session.getAuthToken()
                // Paging runs only with a token, more pages pending, no load in flight and at
                // least one comment loaded. Setting loading to true first makes repeated calls
                // skip until the flag is cleared.
                if (token != null && cache.hasMore && !cache.loading && cache.count > 0) {
                    cache.loading = true
                    owner.commentAdapter.setFooterState(true, true)
                    // The offset is cache.count, so with 20 comments loaded the request starts at
                    // 20. The result goes to ActionDispatcher2 case 3.
                    CommentApi.listCommentsPaged(
                        CommentApi(token),
                        owner.postId,
                        cache.count,
                        0,
                        ActionDispatcher2(owner, 3)
                    )
                }
                Unit
            }
            2 -> owner.activity
            3 -> {
                // Returns a CommentApi only for a non-null, non-blank token and null otherwise.
                // Whoever uses case 3, such as the ResponseCallback built in case 9, receives that
                // null.
                var api: CommentApi? = null
                val token = owner.session.getAuthToken()
                if (token != null) {
                    val nonBlankToken = if (token.isBlank()) null else token
                    if (nonBlankToken != null) {
                        api = CommentApi(nonBlankToken)
                    }
                }
                api
            }
            4 -> owner.session.getUserId()
            5 -> {
                // Skips the refresh when the fragment is not attached.
                if (owner.isAdded) {
                    owner.commentAdapter.notifyDataSetChanged()
                }
                Unit
            }
            6 -> {
                if (owner.isAdded) {
                    owner.loadComments()
                }
                Unit
            }
            7 -> {
                val items = owner.items
                // The adapter gets case 0 for the current user id and, below, case 1 as onAction
                // to load the next page.
                val userIdAction = FragmentAction(owner, 0)
                val value = owner.emojiAdapter.value
                val itemAction = ActionDispatcher2(owner, 1)
                val indexedFunction = IndexedFunction(0)
                val confirmHandler = ConfirmDialogHandler(value, 2)
                val dispatcher = LambdaDispatcher2(12, value)
                val secondConfirmHandler = ConfirmDialogHandler(value, 3)
                val callbacks = ProfileRowCallbacks(itemAction, indexedFunction, confirmHandler, dispatcher, secondConfirmHandler, null)
                val adapter = CommentsAdapter(items, userIdAction, callbacks)
                adapter.commentStats = owner.cache
                adapter.onAction = FragmentAction(owner, 1)
                adapter.onCommentTap = ActionDispatcher2(owner, 2)
                adapter
            }
            8 -> {
                if (owner.isAdded) {
                    owner.loadComments()
                }
                Unit
            }
            9 -> {
                // Cases 2 to 6 become the popup's activity, API, user id, refresh and reload
                // callbacks.
                val activityAction = FragmentAction(owner, 2)
                val apiAction = FragmentAction(owner, 3)
                val apiCallback = ResponseCallback(22, apiAction)
                val userIdAction = FragmentAction(owner, 4)
                val refreshAction = FragmentAction(owner, 5)
                val reloadAction = FragmentAction(owner, 6)
                val listener = ClickListener2(24)
                ReactionPopup(activityAction, apiCallback, userIdAction, refreshAction, reloadAction, listener)
            }
            10 -> {
                val items = owner.items
                val token = owner.session.getAuthToken()
                // Newer comments are requested only when the fragment is attached, the list is not
                // empty and the token is not blank.
                if (owner.isAdded && !items.isEmpty() && token != null && !token.isBlank()) {
                    val api = CommentApi(token)
                    val postId = owner.postId
                    // maior id entre os comentários já carregados
                    val maxId = items.maxOfOrNull { (it as Comment).id }
                    // With loaded ids 5, 9 and 7, maxId is 9 and is passed as the reference point,
                    // and the reply goes to AsyncPostAction case 1. The fallback of 0 only applies
                    // to an empty list, which the guard already excludes.
                    CommentApi.listComments(
                        api,
                        postId,
                        0,
                        0,
                        maxId ?: 0,
                        AsyncPostAction(owner, 1)
                    )
                }
                Unit
            }
            // Returns the child FragmentManager only while attached, otherwise null.
            11 -> {
                if (owner.isAdded) {
                    owner.childFragmentManager
                } else {
                    null
                }
            }
            12 -> {
                // Restricts the picker to images. Any exception from launch is caught and shown as
                // an error toast instead of propagating.
                try {
                    owner.picker.launch(
                        PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build()
                    )
                } catch (e: Exception) {
                    val context = owner.context
                    val string = owner.getString(2131966103)
                    ToastHelper.showError(context, string)
                }
                Unit
            }
            else -> {
                // The button is updated only once the send button view exists.
                if (owner.sendButton != null) {
                    owner.updateSendButton()
                }
                Unit
            }
        }
    }
}
