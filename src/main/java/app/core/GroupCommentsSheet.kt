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

    private var postId: Int = 0
    private var isMember: Boolean = true
    private var isAdmin: Boolean = false

    private lateinit var recycler: RecyclerView
    private lateinit var loader: ProgressBar
    lateinit var input: EditText
    lateinit var sendBtn: MaterialButton
    private lateinit var statusText: TextView

    private lateinit var session: SessionManager
    private lateinit var api: ContextNamePair
    var listener: GroupCommentsListener? = null
    /**
     * Lazy, so the repository is built on first use in loadComments, after api has been assigned.
     */
    private val commentRepository by lazyNN { CommentRepository(api, requireContext()) }
    private val comments = ArrayList<Any>()
    @JvmField var adapterHolder: GroupDetailCallback2? = null

    // Mention autocomplete helper.
    private var mentionHelper: MentionPicker? = null
    /**
     * Built only when the mention picker first asks for it through the lambda.
     */
    private val memberSearch by lazyNN { GroupMemberSearchCallback(groupId = null, allowAll = false, readonly = false) }

    private val pending = Handler(Looper.getMainLooper())

    private val adapter by lazyNN { CommentsAdapter(requireContext(), comments) }
    /**
     * Runs only between onResume and onPause; each tick calls loadComments, which shows the loader
     * again.
     */
    private val refreshTimer = RepeatingTask { loadComments() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottomsheet_group_comments, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SheetDecorator.decorate(view as? ViewGroup)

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
            )
        }

        sendBtn.setOnClickListener(ViewClickAction(25, this))
        loadComments()
    }

    fun loadComments() {
        loader.visibility = View.VISIBLE
        commentRepository.loadCommentsPage(0, 0, FragmentLambda(this, 3))
    }

    override fun onPause() {
        refreshTimer.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        refreshTimer.start()
    }

    // Uklanja sve pending callback-e sa main handlera prije unistenja view-a.
    override fun onDestroyView() {
        // Passing null removes every pending callback and message on this handler.
        pending.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
