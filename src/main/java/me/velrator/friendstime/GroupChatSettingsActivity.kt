/*
 * Runs the settings screen for one group chat, where the user manages its picture, background,
 * name, members, leaving or deleting, and who may pin. onCreate needs a stored auth token and a
 * positive group_id extra, and otherwise finishes before any view or client is bound. The
 * clickable views share GroupChatSettingsClickListener, told apart by tags 0 to 8. The four result
 * launchers hand results to ActivityResultHandler3 the same way. loadMembers shows the loader and
 * asks client.showGroup for the group through GroupChatCallback. setPolicy and the member sheet
 * lead back to loadMembers or to other screens.
 */
package me.velrator.friendstime
import app.ui.FriendItem

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView

import app.core.ActionCallbackHolder
import app.core.Action
import app.core.ActionHost
import app.core.MessageBanner
import app.core.ResultCallback4
import app.ui.FtUtils
import app.core.ActionLambda4
import app.core.ActivityResultHandler3
import app.core.ActivityTask
import app.core.ApiCallback2
import app.core.ApiService
import app.core.AppHelpers
import app.core.AppHelpers2
import app.core.AppHelpers5
import app.core.ChatGroupApi
import app.core.ChatGroupDetail
import app.core.ChatSettings
import app.core.ClickListener4
import app.core.DismissClickListener
import app.core.DialogFactory
import app.core.DrawableFactory
import app.core.GroupChatCallback
import app.core.GroupChatSettingsClickListener
import ft.ImageLoader
import app.core.MemberListAdapter
import app.core.RoleClickListener
import app.core.SessionStore
import app.core.SheetDialog
import app.core.TaskRunnable4

import java.util.ArrayList

class GroupChatSettingsActivity : ActionHost() {

    /**
     * Built in onCreate. It supplies the token for both API objects, and its userId keeps the
     * member sheet from opening for the current user.
     */
    lateinit var session: SessionStore
    /**
     * Assigned only after the token check, so loadMembers must not run on an instance whose
     * onCreate finished early.
     */
    lateinit var client: ChatGroupApi
    /**
     * Starts at DEFAULT_GROUP_ID (0), which the onCreate check rejects, so the id stays positive
     * once onCreate completes normally.
     */
    @JvmField var groupId = DEFAULT_GROUP_ID

    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var renameButton: MaterialButton
    lateinit var addMemberRow: LinearLayout
    lateinit var leaveButton: MaterialButton
    lateinit var memberRecycler: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var pictureView: ShapeableImageView
    lateinit var pictureEditBadge: TextView
    lateinit var backgroundButton: MaterialButton

    /**
     * Stays null until the group is loaded. Both onResume and showMemberSheet do nothing while it
     * is null.
     */
    var group: ChatGroupDetail? = null
    @JvmField var actionButton: MaterialButton? = null
    /**
     * Created in onCreate. If it is null, setPolicy returns without showing the loader.
     */
    var pinsService: ApiService? = null
    /**
     * The launchers are field initializers because AndroidX requires registerForActivityResult to
     * be called before the activity starts. Each one forwards its result with its own tag: 3, 0, 1
     * and 2.
     */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { ActivityResultHandler3(this, 3).onActivityResult(it) }
    val pickGalleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { ActivityResultHandler3(this, 0).onActivityResult(it) }
    val pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ActivityResultHandler3(this, 1).onActivityResult(it) }
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ActivityResultHandler3(this, 2).onActivityResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_chat_settings)
        session = SessionStore(this)
        val token = session.authToken
        // Without a token, no view is bound and no request is made.
        if (token == null) {
            finish()
            return
        }
        client = ChatGroupApi(this, token)
        // A missing extra yields 0, which the check below treats the same as an invalid id.
        groupId = intent.getIntExtra("group_id", DEFAULT_GROUP_ID)
        if (groupId <= 0) {
            finish()
            return
        }

        val top = findViewById<android.view.View>(R.id.layout_settings_topbar)
        top.findViewById<ImageButton>(R.id.button_back).setOnClickListener(GroupChatSettingsClickListener(this, 0))
        top.findViewById<TextView>(R.id.text_avatar).text = "\u2699\uFE0F"
        top.findViewById<TextView>(R.id.text_title).text = getString(R.string.group_chat_manage)
        top.findViewById<TextView>(R.id.text_subtitle).text = getString(R.string.group_chat_members_count)

        titleView = findViewById(R.id.text_settings_title)
        subtitleView = findViewById(R.id.text_settings_subtitle)
        renameButton = findViewById(R.id.button_rename_group)
        addMemberRow = findViewById(R.id.button_add_member)
        leaveButton = findViewById(R.id.button_leave_group)
        memberRecycler = findViewById(R.id.recycler_settings_members)
        loader = findViewById(R.id.loader_settings)
        pictureView = findViewById(R.id.image_group_picture)
        pictureEditBadge = findViewById(R.id.button_change_picture)
        backgroundButton = findViewById(R.id.button_change_background)

        // The picture, its edit badge and the background button use tags 1, 2 and 3. The listener
        // decides the action by tag, so tags must stay unique across this screen.
        pictureView.setOnClickListener(GroupChatSettingsClickListener(this, 1))
        pictureEditBadge.setOnClickListener(GroupChatSettingsClickListener(this, 2))
        backgroundButton.setOnClickListener(GroupChatSettingsClickListener(this, 3))

        pinsService = ApiService(this, session)
            
        actionButton = findViewById<MaterialButton>(R.id.button_more)
        actionButton?.setOnClickListener(GroupChatSettingsClickListener(this, 4))

        // The layout manager is set before the adapter so the recycler can lay out rows as soon as
        // data arrives.
        memberRecycler.layoutManager = LinearLayoutManager(this)
        memberRecycler.adapter = MemberListAdapter(this)

        renameButton.setOnClickListener(GroupChatSettingsClickListener(this, 5))
        addMemberRow.setOnClickListener(GroupChatSettingsClickListener(this, 6))
        leaveButton.setOnClickListener(GroupChatSettingsClickListener(this, 7))
        // The safe call lets the layout omit the delete button without a crash.
        findViewById<MaterialButton>(R.id.button_delete_group)?.setOnClickListener(GroupChatSettingsClickListener(this, 8))
        // Runs the first load. onResume skips its own reload until this load has filled in group.
        loadMembers()
    }

    override fun onResume() {
        super.onResume()
        // The null check stops onResume from sending a second request while the first load from
        // onCreate is still pending.
        if (group != null) loadMembers()
    }

    fun loadMembers() {
        loader.visibility = android.view.View.VISIBLE
        // The loader is shown here, but only the callback can hide it.
        client.showGroup(groupId, GroupChatCallback(this, 0))
    }

    fun uploadPicture(uri: Uri, background: Boolean) {
        loader.visibility = android.view.View.VISIBLE
        // The upload runs off the main thread. The background flag and the uri pass unchanged to
        // ActivityTask under tag 18.
        Thread(ActivityTask(background, this, uri, 18)).start()
    }

    fun confirmRemoveMember(member: ChatSettings) {
        // Cancelable; only the dismiss action keeps its default (mask 256).
        FtUtils.showOptionsDialog(
            this,
            getString(R.string.group_chat_remove_member_title, member.name),
            getString(R.string.group_chat_remove_member_body),
            getString(R.string.action_confirm),
            getString(R.string.action_cancel),
            "\uD83D\uDDD1\uFE0F",
            true,
            true,
            null,
            ActionCallbackHolder(this, member, 1),
            256
        )
    }

    /**
     * Non-admins only get the member's profile. Admins get a role sheet for any member except
     * themselves, and tapping their own row does nothing.
     */
    private fun showMemberSheet(member: ChatSettings) {
        val current = group ?: return
        if (!current.isAdmin) {
            val intent = Intent(this, ProfileActivity::class.java)
            intent.putExtra("user_id", member.id)
            startActivity(intent)
            return
        }
        val id = member.id
        val pic = member.picture
        val role = member.role
        if (id != session.userId) {
            val sheet = SheetDialog(this, R.style.Theme_Material3_DayNight_BottomSheetDialog)
            val body = layoutInflater.inflate(R.layout.bottomsheet_group_member, null)
            sheet.setContentView(body)

            val avatar = body.findViewById<ShapeableImageView>(R.id.image_member_avatar)
            // A null or blank picture shows the placeholder drawable instead of calling the image
            // loader.
            if (pic == null || pic.isBlank()) avatar.setImageResource(R.drawable.bg_chat_avatar)
            else ImageLoader.loadAvatar(avatar, pic)

            body.findViewById<TextView>(R.id.text_member_name).text = member.name
            // Any role other than "admin" or "mod" is labeled as a plain member.
            val roleLabel = when (role) {
                "admin" -> getString(R.string.group_chat_role_admin)
                "mod" -> getString(R.string.group_chat_role_mod)
                else -> getString(R.string.group_chat_role_member)
            }
            body.findViewById<TextView>(R.id.text_member_role).text = roleLabel

            // Only offer the roles the member does not already have
            val adminRow = body.findViewById<LinearLayout>(R.id.button_promote_admin)
            val modRow = body.findViewById<LinearLayout>(R.id.button_promote_mod)
            val memberRow = body.findViewById<LinearLayout>(R.id.button_assign_member)
            // Each role row is hidden only on an exact match. A member whose role is, for example,
            // "owner" sees all three rows, including the assign-member one.
            adminRow.visibility = if (role == "admin") android.view.View.GONE else android.view.View.VISIBLE
            modRow.visibility = if (role == "mod") android.view.View.GONE else android.view.View.VISIBLE
            memberRow.visibility = if (role == "member") android.view.View.GONE else android.view.View.VISIBLE

            // The three role rows share one ActionLambda4. RoleClickListener passes 0, 1 or 2 to
            // say which row was tapped.
            val roleAction = ActionLambda4(this, member, sheet, 27)
            adminRow.setOnClickListener(RoleClickListener(0, roleAction))
            modRow.setOnClickListener(RoleClickListener(1, roleAction))
            memberRow.setOnClickListener(RoleClickListener(2, roleAction))

            body.findViewById<LinearLayout>(R.id.button_remove_member).setOnClickListener(ClickListener4(this, member, sheet))
            body.findViewById<LinearLayout>(R.id.button_view_profile).setOnClickListener(ClickListener4(sheet, this, member))
            // Cancel only dismisses the sheet and changes nothing.
            body.findViewById<LinearLayout>(R.id.button_cancel).setOnClickListener(DismissClickListener(sheet, 4))
            sheet.show()
        }
    }

    fun setPolicy(policy: String) {
        // Without the pins service there is no request, no loader and no error message.
        val service = pinsService ?: return
        loader.visibility = android.view.View.VISIBLE
        // The outcome (ok, message) comes back on a network thread: the loader hides, success
        // reloads the group, a failure shows the message.
        val cb = ResultCallback4 { ok, message ->
            runOnUiThread {
                // The reply may arrive after the screen has closed, so the views are left alone
                // then.
                if (isFinishing || isDestroyed) return@runOnUiThread
                loader.visibility = android.view.View.GONE
                if (ok == true) loadMembers()
                else MessageBanner.showError(this, (message as? String)?.ifBlank { null } ?: getString(2131953128))
            }
            Unit
        }
        // Any value other than "all" is sent as "admins", so "mods" becomes "admins".
        val pVal = if (policy == "all") "all" else "admins"
        val apiToken = service.getToken()
        // The request is built only when both the group id and the token are valid.
        if (groupId > 0 && apiToken != null) {
            val formBody = AppHelpers2.buildFormBody(
                groupId, DrawableFactory.createFormBuilder(null, 1, null, "action", "set_policy"),
                "group_id", "policy", pVal
            )
            val request: okhttp3.Request = DrawableFactory.buildAuthPostRequest(
                "Bearer ", apiToken,
                AppHelpers5.newRequestBuilder("https://app.example/ajax/chat_pins.php"),
                "Authorization", formBody
            )
            // The call is queued asynchronously, and ApiCallback2 passes its outcome to cb.
            service.getClient().newCall(request).enqueue(ApiCallback2(service, cb, 1))
        } else {
            // When the request cannot be built, the failure is posted through the service handler.
            // cb then runs later, just as it does after a real network reply.
            service.handler.post { cb.invoke(false, getString(2131953128)) }
        }
    }

    fun pickPicture() {
        try {
            val intent = AppHelpers.createGalleryIntent(this@GroupChatSettingsActivity, "image", 0, 24, false)
            pickerLauncher.launch(intent)
        } catch (e: Exception) {
            try {
                pickImageLauncher.launch("image/*")
            } catch (e2: Exception) {
                // Ignore
            }
        }
    }

    companion object {
        /**
         * Zero marks a missing or invalid id, and onCreate finishes on it.
         */
        const val DEFAULT_GROUP_ID = 0

        /**
         * Lets code outside the class reach the private member sheet.
         */
        @JvmStatic fun showMemberSheet(activity: GroupChatSettingsActivity, member: ChatSettings) = activity.showMemberSheet(member)

        /**
         * Each row's state is read from the swapped array by position, so swapped needs at least
         * members.size entries or an index error is thrown.
         */
        @JvmStatic fun populateMemberRows(
            container: LinearLayout,
            members: ArrayList<FriendItem>,
            activity: GroupChatSettingsActivity,
            swapped: BooleanArray
        ) {
            // Clearing the container first keeps a rebuild from stacking a second copy of every
            // row.
            container.removeAllViews()
            var index = 0
            for (item in members) {
                val m = item
                // One flag sets the avatar, the tint and the label together, so a true entry gets
                // ic_person, the sys color and the "you" status text.
                val isAdmin = swapped[index]
                val avatarRes = if (isAdmin) R.drawable.ic_person else R.drawable.ic_profile_picture
                val name = m.name
                val roleTint = if (isAdmin) ContextCompat.getColor(activity, R.color.sys) else null
                val roleLabel = if (swapped[index]) activity.getString(R.string.group_chat_status_you) else null
                // A tap flips the row's flag and rebuilds the rows.
                val rowIndex = index
                // The lambda uses rowIndex, not index. index keeps changing, so with three members
                // it would be 3 by the time any row is tapped, and that is out of bounds.
                val click = Action {
                    swapped[rowIndex] = !swapped[rowIndex]
                    // swapped is changed in place and the same array is passed to the rebuild, so
                    // the flip stays after the rows are redrawn and the caller's array sees it
                    // too.
                    populateMemberRows(container, members, activity, swapped)
                    Unit
                }
                val row = DialogFactory.createActionRow(
                    activity, avatarRes, name, roleTint, roleLabel, click, 8
                )
                // Rows are added in the order of members, so position in the container matches
                // position in swapped.
                container.addView(row)
                index++
            }
        }
    }
}
