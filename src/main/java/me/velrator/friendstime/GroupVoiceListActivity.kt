/*
 * The voice channels of a group, opened from the group's page (GroupDetailClickListener2) with
 * the extras group_id and group_name. The list itself is VoiceChannelFragment (which joins a
 * channel and opens the call); this screen gives it its arguments and a title bar whose back
 * button is ClickDispatcher kind 1.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.core.ClickDispatcher
import app.core.VoiceChannelFragment

class GroupVoiceListActivity : app.core.ActionHost() {

    @JvmField var groupId = 0
    @JvmField var groupName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = intent.getIntExtra("group_id", 0)
        groupName = intent.getStringExtra("group_name")
        val d = resources.displayMetrics.density
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val bar = LinearLayout(this)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        val back = ImageButton(this)
        back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        back.background = null
        back.setOnClickListener(ClickDispatcher(1, this))
        bar.addView(back)
        val title = TextView(this)
        title.text = groupName.orEmpty()
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        bar.addView(title)
        root.addView(bar, LinearLayout.LayoutParams(-1, (56 * d).toInt()))
        val container = FrameLayout(this)
        container.id = View.generateViewId()
        root.addView(container, LinearLayout.LayoutParams(-1, 0, 1f))
        setContentView(root)
        if (savedInstanceState == null) {
            val f = VoiceChannelFragment()
            f.arguments = Bundle().apply {
                putInt("group_id", groupId)
                putString("group_name", groupName.orEmpty())
            }
            supportFragmentManager.beginTransaction().replace(container.id, f).commit()
        }
    }
}
