package app.core

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import me.velrator.friendstime.R

/**
 * Comments sheet za group post.
 */
class GroupCommentsSheet : BaseDialogFragment() {

    @JvmField var postId: Int = 0
    private var isMember: Boolean = true
    private var isAdmin: Boolean = false

    private lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var input: EditText
    lateinit var sendBtn: MaterialButton
    lateinit var statusText: TextView

    private lateinit var session: SessionManager
    lateinit var api: ContextNamePair
    var listener: GroupCommentsListener? = null
    /** Receives a comment forwarded from a row (ClickDispatcher3 kind 0). */
    @JvmField var commentCallback: ValueTransform? = null
    /**
     * Lazy, so the repository is built on first use in loadComments, after api has been assigned.
     */
    @JvmField val repository: Lazy<CommentParser> = lazy { CommentParser(requireContext(), postId, api.name, "group") }
    @JvmField val comments = ArrayList<Comment>()
    /** Paging and reply-thread state of the list (pages loaded, open reply threads). */
    @JvmField val pending = MessageFilterState()
    @JvmField var adapterHolder: GroupDetailCallback2? = null

    // Mention autocomplete helper.
    @JvmField var mentionHelper: MentionPicker? = null
    /**
     * Built only when the mention picker first asks for it through the lambda.
     */
    private val memberSearch by lazy { GroupMemberSearchCallback(groupId = null, allowAll = false, readonly = false) }

    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /** Rows get the signed-in user's id; the "more" menu shows on own comments, or on all for admins. */
    val adapter by lazy {
        CommentsAdapter(
            comments,
            { session.getUserId() },
            ProfileRowCallbacks(null, ValueTransform { c -> isAdmin || (c as Comment).userId == session.getUserId() }, null, null, null, null),
        ).also {
            it.commentStats = pending
            // A tap on a comment's replies label loads its replies.
            it.onCommentTap = ClickDispatcher3(this, 1)
        }
    }
    /**
     * Runs only between onResume and onPause; each tick calls loadComments, which shows the loader
     * again.
     */
    private val refreshTimer = object : Runnable {
        override fun run() {
            // Ticks after the view is gone, or before the views were looked up, do nothing.
            if (isAdded && view != null && ::loader.isInitialized) loadComments()
            mainHandler.postDelayed(this, REFRESH_INTERVAL_MS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottomsheet_group_comments, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        session = SessionManager(requireContext())
        val token = session.authToken
        // Without a session token the sheet closes before any view lookup, so the lateinit views
        // stay unset.
        if (token == null) { dismiss(); return }
        api = ContextNamePair(requireContext(), token)

        postId = arguments?.getInt("post_id") ?: 0
        // A missing is_member counts as a member; a missing is_admin counts as not an admin.
        isMember = arguments?.getBoolean("is_member", true) ?: true
        isAdmin = arguments?.getBoolean("is_admin", false) ?: false
        // A missing post_id reads as 0, so both a missing id and a non-positive id close the
        // sheet.
        if (postId <= 0) { dismiss(); return }

        recycler = view.findViewById(R.id.commentsRecycler)
        loader = view.findViewById(R.id.commentsLoader)
        input = view.findViewById(R.id.commentInput)
        sendBtn = view.findViewById(R.id.sendBtn)
        statusText = view.findViewById(R.id.commentsStatusText)

        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter

        // Non-member ne moze komentarisati — disable input + send.
        if (!isMember) {
            input.isEnabled = false
            input.hint = view.context.getString(R.string.group_comments_join_hint)
            sendBtn.isEnabled = false
        }

        // Member mention picker.
        if (isMember) {
            mentionHelper = MentionPicker(
                requireContext(),
                input,
                { memberSearch },
                false, null, null, 16,
            )
        }

        sendBtn.setOnClickListener(ClickDispatcher4(25, this))
        loadComments()
    }

    fun loadComments() {
        loader.visibility = View.VISIBLE
        repository.value.loadCommentsPage(0, 0, ClickDispatcher3(this, 3))
    }

    override fun onPause() {
        mainHandler.removeCallbacks(refreshTimer)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mainHandler.removeCallbacks(refreshTimer)
        mainHandler.postDelayed(refreshTimer, REFRESH_INTERVAL_MS)
    }

    // Uklanja sve pending callback-e sa main handlera prije unistenja view-a.
    override fun onDestroyView() {
        // Passing null removes every pending callback and message on this handler.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private companion object {
        /** Pause between two automatic reloads while the sheet is in the foreground. */
        const val REFRESH_INTERVAL_MS = 15_000L
    }
}
