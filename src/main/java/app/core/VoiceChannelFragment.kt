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
    var groupId: Int = 0
    private lateinit var listContainer: LinearLayout
    private lateinit var emptyView: TextView
    private lateinit var addButton: FloatingActionButton

    private var requesting = false
    private var loaded = false
    private val mainHandler = Handler(Looper.getMainLooper())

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

        listContainer = LinearLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            // The bottom padding leaves room so the overlaid add button does not cover the last
            // card.
            setPadding(0, 12, 0, 100)
        }
        nsv.addView(listContainer)
        frameLayout.addView(nsv)

        // Empty state view
        emptyView = TextView(requireContext()).apply {
            text = context.getString(R.string.empty_voice_channels)
            androidx.core.widget.TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Material3_BodyLarge)
            setTextColor(resources.getColor(R.color.text_secondary, null))
            gravity = Gravity.CENTER
            setPadding(40, 80, 40, 40)
            visibility = View.GONE
        }
        // The empty view lives inside the list container, so every rebuild must add it back after
        // clearing the container.
        listContainer.addView(emptyView)

        // FAB — Add channel
        addButton = FloatingActionButton(requireContext(), null).apply {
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
            // The list is reloaded only once channel creation calls back.
            setOnClickListener { VoiceChannelManager.showCreateChannelForResult(this@VoiceChannelFragment) { loaded = false; loadChannelList() } }
        }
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
        val api = client
        val onChannels: (List<GroupVoiceChannel>) -> Unit = { channels ->
            mainHandler.post {
                if (!isAdded) return@post
                // Each load rebuilds the whole list, so repeated loads from onResume never
                // duplicate cards.
                listContainer.removeAllViews()
                listContainer.addView(emptyView)

                if (channels.isEmpty()) {
                    emptyView.visibility = View.VISIBLE
                } else {
                    emptyView.visibility = View.GONE
                    channels.forEach { channel ->
                        listContainer.addView(VoiceChannelManager.createChannelCard(requireContext(), layoutInflater, channel) { ch ->
                            val token = SessionManager(requireContext()).authToken
                            if (token != null) loadChannel(ch, token)
                        })
                    }
                }
                addButton.visibility = View.VISIBLE
            }
        }
        api.get("https://app.example/ajax/api_group_voice.php?action=list_channels&group_id=$groupId") { response ->
            onChannels(api.parseChannels(response))
        }
    }

    private fun loadChannel(channel: GroupVoiceChannel, token: String) {
        // Blocks a second join while one is still pending.
        if (requesting) return
        requesting = true
        client.joinChannel(token, channel.channelId) { result ->
            mainHandler.post {
                // The guard is cleared before the isAdded check, so a detached fragment cannot
                // leave it set.
                requesting = false
                if (!isAdded) return@post
                val intent = android.content.Intent(requireContext(), CallActivity::class.java).apply {
                    putExtra("call_token", result.callToken)
                    putExtra("conversation_id", result.conversationId)
                    putExtra("user_id", result.userId)
                    putExtra("group_id", groupId)
                    putExtra("group_name", arguments?.getString("group_name", "") ?: "")
                    putExtra("call_type", "audio")
                    putExtra("identity", result.identity)
                    putExtra("role", result.role)
                }
                startActivity(intent)
            }
        }
    }
}
