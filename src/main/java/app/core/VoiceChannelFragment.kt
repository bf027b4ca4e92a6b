package app.core

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import me.velrator.friendstime.R

class VoiceChannelFragment : Fragment() {

    private lateinit var client: GroupVoiceApi
    @JvmField var groupId: Int = 0
    // Read and rebuilt by ActivityTask kind 21 when the channel list arrives.
    @JvmField var listContainer: LinearLayout? = null
    @JvmField var emptyState: TextView? = null
    @JvmField var fabCreate: FloatingActionButton? = null

    /** Set while a join is pending (GroupSettingsClickListener, ActionRunnable2 kind 16). */
    @JvmField var requesting = false
    /** Whether this user may manage channels (create button, settings button of each row). */
    @JvmField var loaded = false
    /** Set once a channel list has been shown; later failed refreshes stay silent. */
    @JvmField var visible = false
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Root: LinearLayout containing FrameLayout(ScrollView + FAB)
        val root = LinearLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(resources.getColor(R.color.background, null))
        }

        // FrameLayout wrapper — allows FAB to overlay on top of the list
        val frameLayout = android.widget.FrameLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // ── ScrollView with list inside ──
        val nsv = androidx.core.widget.NestedScrollView(requireContext()).apply {
            layoutParams = android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        val listContainer = LinearLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            // The bottom padding leaves room so the overlaid add button does not cover the last
            // card.
            setPadding(0, 12, 0, 100)
        }
        this.listContainer = listContainer
        nsv.addView(listContainer)
        frameLayout.addView(nsv)

        // Empty state view
        val emptyView = TextView(requireContext()).apply {
            text = context.getString(R.string.empty_voice_channels)
            androidx.core.widget.TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Material3_BodyLarge)
            setTextColor(resources.getColor(R.color.text_secondary, null))
            gravity = Gravity.CENTER
            setPadding(40, 80, 40, 40)
            visibility = View.GONE
        }
        // The empty view lives inside the list container, so every rebuild must add it back after
        // clearing the container.
        emptyState = emptyView
        listContainer.addView(emptyView)

        // FAB — Add channel
        val addButton = FloatingActionButton(requireContext(), null).apply {
            val params = android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.BOTTOM or Gravity.END
            params.setMargins(0, 0, 32, 32)
            layoutParams = params
            setImageResource(android.R.drawable.ic_input_add)
            backgroundTintList = android.content.res.ColorStateList.valueOf(
                resources.getColor(R.color.primary, null)
            )
            // The button stays hidden until the first list result has been shown.
            visibility = View.GONE
            // Opens the channel settings screen in create mode; onResume reloads the list after.
            setOnClickListener(ClickDispatcher(2, this@VoiceChannelFragment))
        }
        fabCreate = addButton
        frameLayout.addView(addButton)

        root.addView(frameLayout)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument gives 0, and loadChannelList then sends no request.
        groupId = arguments?.getInt("group_id", 0) ?: 0
        // Without a session token the client stays uninitialized, so onResume skips loading too.
        val token = SessionManager(requireContext()).authToken ?: return
        client = GroupVoiceApi(requireContext(), token)
        loadChannelList()
    }

    override fun onResume() {
        super.onResume()
        // Clears the join guard so a join can be retried after returning to this screen, even if
        // an earlier callback never arrived.
        requesting = false
        // Refresh the channel list
        if (::client.isInitialized) {
            loadChannelList()
        }
    }

    private fun loadChannelList() {
        // Non-positive ids skip the request entirely.
        if (groupId <= 0) return
        // GET (flag bit 2); ActivityCallback2 tag 6 parses the channels and hands them with the
        // user's role and can_manage to ChannelCallback kind 22, which posts ActivityTask kind 21.
        GroupVoiceApi.send(
            client,
            "https://app.example/ajax/api_group_voice.php?action=list_channels&group_id=$groupId",
            ActivityCallback2(ChannelCallback(22, this), null, 6),
            6
        )
    }

    /**
     * Joins [channel] (with [password], null for an open channel). ActionCallback6 kind 4 posts
     * ActionRunnable2 kind 16, which opens GroupVoiceChannelActivity or shows the error.
     */
    fun loadChannel(channel: GroupVoiceChannel, password: String?) {
        // Blocks a second join while one is still pending.
        if (requesting) return
        requesting = true
        client.joinChannel(password, channel.channelId, ActionCallback6(this as Any, channel as Any, 4))
    }
}
