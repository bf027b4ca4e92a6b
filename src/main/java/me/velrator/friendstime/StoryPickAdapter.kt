package me.velrator.friendstime

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import org.json.JSONObject

/**
 * The grid of the user's active stories in StoryHighlightCreateActivity: a square thumbnail per
 * story ("media_url"), marked when its "id" is in [selectedIds]. A tap toggles the story in
 * [selectedIds] and calls [onSelectionChanged].
 */
class StoryPickAdapter(
    private var items: List<JSONObject>,
    private val selectedIds: MutableList<Int>,
    private val onSelectionChanged: () -> Unit,
) : RecyclerView.Adapter<StoryPickAdapter.Holder>() {

    class Holder(view: FrameLayout, val image: ImageView, val mark: TextView) : RecyclerView.ViewHolder(view)

    /** Replaces the stories shown. */
    fun setMediaItems(list: List<JSONObject>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val size = parent.measuredWidth.takeIf { it > 0 }?.div(3)
            ?: (context.resources.displayMetrics.widthPixels / 3)
        val frame = FrameLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
            setPadding(2, 2, 2, 2)
        }
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        frame.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val mark = TextView(context).apply {
            text = "\u2713"
            textSize = 22f
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundColor(0x66000000)
            gravity = Gravity.CENTER
        }
        frame.addView(mark, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return Holder(frame, image, mark)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val story = items[position]
        val id = story.optInt("id")
        val url = story.optString("media_url").takeIf { it.isNotBlank() && it != "null" }
        if (url != null) holder.image.load(url) else holder.image.setImageDrawable(null)
        holder.image.contentDescription = story.optString("caption").takeIf { it.isNotBlank() }
        holder.mark.visibility = if (selectedIds.contains(id)) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            if (id <= 0) return@setOnClickListener
            if (!selectedIds.remove(id)) selectedIds.add(id)
            notifyItemChanged(holder.bindingAdapterPosition)
            onSelectionChanged()
        }
    }
}
