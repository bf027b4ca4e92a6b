/*
 * Shows end-of-stream stats in a bottom sheet. It reads the stream id and owner flag from the
 * fragment arguments and fetches stats with the stored session token. The title, duration and
 * counts from the returned map fill the sheet's text fields. The sheet dismisses itself when there
 * is no token or the result is not a map.
 */
package app.core

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import me.velrator.friendstime.R

class StreamEndSheet : BottomSheetDialogFragment() {
    var streamId = 0
    @JvmField var isOwner = false
    @JvmField var onDismissCallback: (() -> Unit)? = null
    @JvmField var dismissed = false

    companion object {
        /**
         * Values below 1,000 print as is. 1,500 gives "1.5K", 2,000 gives "2.0K" trimmed to "2K",
         * and 2,500,000 gives "2.5M". Locale.ROOT keeps a dot as the decimal separator.
         */
        @JvmStatic fun formatCount(n: Int): String = when {
            n < 1_000 -> "$n"
            n < 1_000_000 -> "%.1fK".format(java.util.Locale.ROOT, n / 1_000f).replace(".0K", "K")
            else -> "%.1fM".format(java.util.Locale.ROOT, n / 1_000_000f).replace(".0M", "M")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
        = inflater.inflate(R.layout.bottom_sheet_stream_end, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The flag limits the callback to one run per sheet instance, even if onDismiss fires
        // again.
        if (!dismissed) {
            dismissed = true
            onDismissCallback?.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        streamId = arguments?.getInt("stream_id") ?: 0
        isOwner = arguments?.getBoolean("is_owner") ?: false

        view.findViewById<MaterialButton>(R.id.btnClose).setOnClickListener {
            dismiss()
        }

        val session = SessionStore(requireContext())
        // Without a token no request is sent.
        val token = session.authToken ?: run { dismiss(); return }
        LiveStreamApi(requireContext(), token).fetchStats(streamId) { result ->
            if (!isAdded) return@fetchStats Unit
            val data = result as? Map<*, *> ?: run { dismiss(); return@fetchStats Unit }

            val title = (data["title"] as? String).orEmpty().ifBlank { "Stream" }
            // A missing or non-numeric value becomes 0, and a Double such as 12.7 truncates to 12.
            val durationS = (data["duration_s"] as? Number)?.toInt() ?: 0
            val viewers = (data["viewers"] as? Number)?.toInt() ?: 0
            val likes = (data["likes"] as? Number)?.toInt() ?: 0
            val coins = (data["coins"] as? Number)?.toInt() ?: 0
            val endedAt = (data["ended_at"] as? String).orEmpty()

            view.findViewById<TextView>(R.id.tvTitle).text = title
            view.findViewById<TextView>(R.id.tvDuration).text = ValueFormatter2.formatDuration(durationS.toLong())
            view.findViewById<TextView>(R.id.tvViewers).text = formatCount(viewers)
            view.findViewById<TextView>(R.id.tvLikes).text = formatCount(likes)
            view.findViewById<TextView>(R.id.tvCoins).text = formatCount(coins)
            view.findViewById<TextView>(R.id.tvEndedAt).text = endedAt
            Unit
        }
    }
}
