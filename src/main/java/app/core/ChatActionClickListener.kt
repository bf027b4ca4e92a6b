/*
 * Routes every click on the chat screen through one listener. The fixed actionId chooses what
 * happens: scroll to the newest message, jump to the selected message, pick media, start a call,
 * send, control a voice recording, or build the settings menu, the attach sheet or the profile
 * menu. Each branch reads and writes state held on the passed ChatActivity, such as the message
 * list, the recorder, and the flags isAutoScroll, isPlaying and historyLoaded. Menu and sheet rows
 * are not handled here: each row gets its own ChatActions, toggle or attach listener with a code
 * that carries the choice onward.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import me.velrator.friendstime.ChatActivity
import me.velrator.friendstime.R

/**
 * The activity and actionId are captured at construction and never change, so a given instance
 * always runs the same branch, and the listener itself holds no other state.
 */
class ChatActionClickListener(
    val chatActivity: ChatActivity,
    val actionId: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = chatActivity
        when (actionId) {
            // When cacheSource is set, scrolling is left entirely to resetAndScrollToBottom, and
            // none of the flags below are touched here.
            0 ->
                    if (activity.cacheSource != null) {
                        activity.resetAndScrollToBottom()
                    } else {
                            val msgs = activity.messages
                            // Scrolls to the last index, so 50 messages scroll to position 49. An
                            // empty list skips the scroll, but the flags below are still reset.
                            if (msgs.isNotEmpty()) activity.recycler.smoothScrollToPosition(msgs.size - 1)
                        // Auto scroll, the unread count and the banner are reset even when there
                        // was nothing to scroll, so the screen state matches being at the bottom.
                        activity.isAutoScroll = true
                        activity.unreadCount = 0
                        activity.hideStatusBanner()
                    }
            // Does nothing when no message is selected. Otherwise it jumps by message id, not by
            // list position.
            1 -> activity.selectedMessage?.let { ChatActivity.jumpToMessage(activity, it.id) }
            2 -> {
                try {
                    // The gallery intent goes to the camera launcher first. If that launch throws,
                    // the system photo picker limited to images is tried, and a failure there is
                    // swallowed, so the tap simply has no effect.
                    activity.cameraLauncher.launch(AppHelpers.createGalleryIntent(activity, "image", 0, 24, false))
                } catch (_: Exception) {
                        try {
                            activity.pickImageLauncher.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
                        } catch (_: Exception) {}
                }
            }
            // Opens the file picker filtered to the audio MIME family.
            3 -> activity.pickFileLauncher.launch("audio/*")
            4 -> activity.unblockUser()
            // Both call buttons share startCall and differ only in the media kind string. The
            // second argument is always null here.
            5 -> activity.startCall("audio", null)
            6 -> activity.startCall("video", null)
            7 -> {
                    // A conversation id of 0 skips the personalization lookup, and the entry is
                    // shown as disabled.
                    val conversationId = activity.getConversationId()
                    val personalizedEnabled =
                            if (conversationId != 0) activity.personalization.isPersonalized(conversationId) else false
                    // A chat counts as direct only with no group (groupId 0 or below) and a
                    // positive userId. For example, groupId 0 with userId 42 is direct, while
                    // groupId 7 is never direct, whatever the userId.
                    val isDirectChat = activity.groupId <= 0 && activity.userId > 0
                    // Rows appear in the order the addItem calls run below, so inserting a call
                    // shifts every later row.
                    val settingsDialog =
                            DialogFactory.createMenu(activity, activity.getString(R.string.chat_menu_settings_title), null, true)

                    // The icon, the label and the action all receive the state read when the menu
                    // opened, so the toggle works from that snapshot rather than from a value read
                    // at tap time.
                    TaggedHolder.addItem(
                        settingsDialog,
                        if (personalizedEnabled) R.drawable.ic_check else R.drawable.ic_close,
                        if (personalizedEnabled) activity.getString(R.string.chat_personalization_disable) else activity.getString(R.string.chat_personalization_enable),
                        false, null, null,
                        PersonalizationToggleAction(conversationId, personalizedEnabled, activity, 1),
                        28,
                    )

                    // A stored haptic preference supplies its own label as the subtitle. When
                    // there is none, the generic description is shown instead.
                    val activeHapticPreference = ResultKt.loadStoredHaptic(conversationId, activity)
                    TaggedHolder.addItem(
                        settingsDialog, R.drawable.ic_check,
                        activity.getString(R.string.chat_haptic_feedback),
                        false, null,
                        activeHapticPreference?.let { activity.getString(it.labelRes) } ?: activity.getString(R.string.chat_haptic_feedback_desc),
                        ChatMenuAction(activity, conversationId, 0),
                        12,
                    )
                    TaggedHolder.addItem(
                        settingsDialog, R.drawable.ic_history, activity.getString(R.string.chat_list_font_size), false, null, null,
                        ChatActions(activity, 15),
                        28,
                    )
                    TaggedHolder.addItem(
                        settingsDialog, R.drawable.ic_palette, activity.getString(R.string.chat_custom_colors), false, null, null,
                        ChatActions(activity, 17),
                        28,
                    )
                    TaggedHolder.addItem(
                        settingsDialog, R.drawable.ic_star_outline, activity.getString(R.string.chat_table_of_contents), false, null, null,
                        ChatActions(activity, 18),
                        28,
                    )
                    // The move row needs both a longPressHelper and a non-empty pendingList. Its
                    // label embeds the list size, so three pending items show a count of 3.
                    if (activity.longPressHelper != null && !activity.pendingList.isNullOrEmpty()) {
                        TaggedHolder.addItem(
                            settingsDialog, R.drawable.ic_my_lists,
                            activity.getString(R.string.chat_move_list_count, activity.pendingList?.size ?: 0),
                            false, null, null,
                            ChatActions(activity, 19),
                            28,
                        )
                    }
                    // Muted star view, search and shared media are only offered in direct chats,
                    // while participants is added for every chat.
                    if (isDirectChat) {
                        TaggedHolder.addItem(
                            settingsDialog, R.drawable.ic_lock,
                            activity.getString(R.string.chatmuted_star_view),
                            false, null, null,
                            ChatActions(activity, 20),
                            28,
                        )
                    }
                    if (isDirectChat) {
                        TaggedHolder.addItem(
                            settingsDialog, R.drawable.ic_search, activity.getString(R.string.chat_search_messages), false, null, null,
                            ChatActions(activity, 21),
                            28,
                        )
                        TaggedHolder.addItem(
                            settingsDialog, R.drawable.ic_admin, activity.getString(R.string.chat_shared_media_files), false, null, null,
                            ChatActions(activity, 22),
                            28,
                        )
                    }
                    TaggedHolder.addItem(
                        settingsDialog, R.drawable.ic_chat, activity.getString(R.string.chat_participants_menu), false, null, null,
                        ChatActions(activity, 23),
                        28,
                    )
                    // Nickname reset is offered for groups and direct chats, with the hint chosen
                    // by chat kind. A chat with neither a group nor a user gets no row.
                    if (activity.groupId > 0 || isDirectChat) {
                        TaggedHolder.addItem(
                            settingsDialog, R.drawable.ic_schedule, activity.getString(R.string.chat_nickname_reset),
                            false, null,
                            activity.getString(if (activity.groupId > 0) R.string.chat_nickname_reset_hint_group else R.string.chat_nickname_reset_hint_direct),
                            ChatActions(activity, 10),
                            12,
                        )
                    }
                    if (isDirectChat) {
                        val divider = View(activity)
                        divider.setBackgroundColor(0x3322D3EE)
                        // The height is the screen density truncated to whole pixels, with a floor
                        // of 1. Density 2.75 gives 2 px, and 0.75 gives 1 px instead of 0. A width
                        // of -1 is MATCH_PARENT.
                        val dividerHeight = maxOf(1, divider.getResources().displayMetrics.density.toInt())
                        divider.setLayoutParams(LinearLayout.LayoutParams(-1, dividerHeight))
                        settingsDialog.addWithMargins(divider, 4, 12)

                        TaggedHolder.addItem(
                            settingsDialog, R.drawable.ic_trash,
                            activity.getString(R.string.chat_delete_conversation_full),
                            true, null,
                            activity.getString(R.string.chat_delete_conversation_full_hint),
                            ChatActions(activity, 11),
                            8,
                        )

                        // Exactly one of unblock or block is added, chosen by isBlocked at the
                        // time the menu is built.
                        if (activity.isBlocked) {
                            TaggedHolder.addItem(
                                settingsDialog, R.drawable.ic_user_plus,
                                activity.getString(R.string.chat_unblock),
                                false, null, null,
                                ChatActions(activity, 12),
                                28,
                            )
                        } else {
                            TaggedHolder.addItem(
                                settingsDialog, R.drawable.ic_user_plus,
                                activity.getString(R.string.chat_block_contact),
                                true, null, null,
                                ChatActions(activity, 13),
                                24,
                            )
                        }
                        TaggedHolder.addItem(
                            settingsDialog, R.drawable.ic_alert,
                            activity.getString(R.string.chat_report_conversation),
                            true, null, null,
                            ChatActions(activity, 14),
                            24,
                        )
                    }
                    // The dialog is shown only after every row has been added.
                    settingsDialog.showDialog()
                }
            8 -> {
                    val gifPicker = GifPickerSheet()
                    // The picker reports back through this host object, not through this listener.
                    gifPicker.host = ChatActionHandler(activity, 15)
                    gifPicker.show(activity.supportFragmentManager, "gif_picker")
                }
            // Runs ChatActions code 0 through AppContextHolder rather than calling the activity
            // directly.
            9 -> AppContextHolder.runAction(activity, ChatActions(activity, 0))
            10 -> activity.resetComposer()
            11 -> {
                    // Haptic feedback for the send tap
                    try {
                        // Feedback and the press animation run before sending. A haptic failure is
                        // swallowed, so it can never stop the send.
                        activity.btnSend.performHapticFeedback(3)
                    } catch (_: Throwable) {}
                    // Subtle press animation on send tap
                    MotionUtils.animatePress(activity.btnSend)
                    activity.sendFromInput()
                }
            12 -> {
                    // Cancels the recording, then clears historyLoaded and hides the status
                    // container. The container lookup may return null, which is tolerated.
                    activity.cancelVoiceRecording()

                    activity.historyLoaded = false
                    val statusContainer = activity.findViewById<View?>(R.id.statusContainer)
                    statusContainer?.setVisibility(View.GONE)
                }
            13 -> {
                    val r = activity.mediaRecorder
                    // Without an active recorder the tap does nothing. In this branch isPlaying is
                    // set true while paused and false while recording.
                    if (r != null) {
                        val recordButton = activity.findViewById<ImageButton?>(R.id.recordButton)
                        try {
                            if (!activity.isPlaying) {
                                r.pause()
                                activity.isPlaying = true
                                // The moment of pausing is stored so that resuming can add the
                                // paused span.
                                activity.lastSeenTime = android.os.SystemClock.elapsedRealtime()
                                recordButton?.setImageResource(R.drawable.ic_play)
                                recordButton?.contentDescription = activity.getString(R.string.chat_resume_recording)
                                activity.waveformView?.paused = true
                            } else {
                                r.resume()
                                activity.isPlaying = false
                                // Adds the paused span to lastLoadTime: paused at 10000 ms and
                                // resumed at 13500 ms adds 3500. lastSeenTime is then cleared for
                                // the next pause.
                                activity.lastLoadTime += android.os.SystemClock.elapsedRealtime() - activity.lastSeenTime
                                activity.lastSeenTime = 0
                                recordButton?.setImageResource(R.drawable.ic_pause)
                                recordButton?.contentDescription = activity.getString(R.string.chat_pause_recording)
                                activity.waveformView?.paused = false
                            }
                        } catch (e: Exception) {
                            // If pause or resume throws, the later lines in that block do not run,
                            // so the flags and button stay as they were, and the exception message
                            // is shown in an error banner.
                            MessageBanner.showError(activity, activity.getString(R.string.chat_recording_pause_error, e.message))
                        }
                    }
                }
            14 -> {
                    // Same cleanup as the cancel branch, but finishVoiceRecording is called
                    // instead of cancelVoiceRecording.
                    activity.finishVoiceRecording()

                    activity.historyLoaded = false
                    activity.findViewById<View?>(R.id.statusContainer)?.setVisibility(View.GONE)
                }
            15 -> {
                    val bottomSheet = SheetDialog(activity, R.style.Theme_Friendstime_BottomSheetDialog)
                    val sheetView = activity.getLayoutInflater().inflate(R.layout.dialog_attach_options, null)
                    bottomSheet.setContentView(sheetView)

                    // The image, file, video and camera rows are looked up as non-null and bound
                    // unconditionally. The remaining rows are looked up as nullable and may be
                    // absent from the layout.
                    val optionImage = sheetView.findViewById<LinearLayout>(R.id.optionImage)
                    optionImage.setOnClickListener(AttachOptionClickListener(bottomSheet, activity, 0))
                    val optionFile = sheetView.findViewById<LinearLayout>(R.id.optionFile)
                    optionFile.setOnClickListener(AttachOptionClickListener(bottomSheet, activity, 3))
                    val optionVideo = sheetView.findViewById<LinearLayout>(R.id.optionVideo)
                    optionVideo.setOnClickListener(AttachOptionClickListener(bottomSheet, activity, 4))
                    val optionCamera = sheetView.findViewById<LinearLayout>(R.id.optionCamera)
                    optionCamera.setOnClickListener(AttachOptionClickListener(bottomSheet, activity, 5))
                    val optionGallery = sheetView.findViewById<LinearLayout?>(R.id.optionGallery)
                    if (optionGallery != null) {
                        optionGallery.setOnClickListener(AttachOptionClickListener(bottomSheet, activity, 6))
                    }

                    val isDirectChat = activity.groupId <= 0 && activity.userId > 0

                    val optionGif = sheetView.findViewById<LinearLayout?>(R.id.optionGif)

                    val optionAudio = sheetView.findViewById<LinearLayout?>(R.id.optionAudio)

                    val optionContact = sheetView.findViewById<LinearLayout?>(R.id.optionContact)

                    // Only offered inside a group or direct chat
                    val optionChatOnly = sheetView.findViewById<LinearLayout?>(R.id.optionChatOnly)
                    // The chat-only row is wired for any group or user chat, and hidden when there
                    // is neither.
                    if (activity.groupId > 0 || activity.userId > 0) {
                        if (optionChatOnly != null) {
                            optionChatOnly.setOnClickListener(AttachOptionClickListener(bottomSheet, activity, 7))
                        }
                    } else {
                        optionChatOnly?.setVisibility(View.GONE)
                    }

                    // The GIF, audio and contact rows map to different action codes for direct
                    // chats and for group chats. With neither kind of chat, they are hidden.
                    if (isDirectChat) {
                        optionGif?.setOnClickListener(AttachOptionClickListener(bottomSheet, activity, 8))
                        optionAudio?.setOnClickListener(AttachOptionClickListener(bottomSheet, activity, 9))
                        optionContact?.setOnClickListener(AttachOptionClickListener(bottomSheet, activity, 10))
                    } else if (activity.groupId > 0) {
                        optionGif?.setOnClickListener(AttachOptionClickListener(bottomSheet, activity, 11))
                        optionAudio?.setOnClickListener(AttachOptionClickListener(bottomSheet, activity, 1))
                        optionContact?.setOnClickListener(AttachOptionClickListener(bottomSheet, activity, 2))
                    } else {
                        optionGif?.setVisibility(View.GONE)
                        optionAudio?.setVisibility(View.GONE)
                        optionContact?.setVisibility(View.GONE)
                    }

                    // With neither a group nor a user, the four media rows are hidden as well.
                    // That leaves only the gallery row, if the layout has one, and a hint is
                    // appended when the root view is a LinearLayout.
                    if (activity.groupId <= 0 && activity.userId <= 0) {
                        val optImg = sheetView.findViewById<LinearLayout?>(R.id.optionImage)
                        optImg?.setVisibility(View.GONE)
                        val optFile = sheetView.findViewById<LinearLayout?>(R.id.optionFile)
                        optFile?.setVisibility(View.GONE)
                        val optVid = sheetView.findViewById<LinearLayout?>(R.id.optionVideo)
                        optVid?.setVisibility(View.GONE)
                        val optCam = sheetView.findViewById<LinearLayout?>(R.id.optionCamera)
                        optCam?.setVisibility(View.GONE)

                        val sheetGroup = sheetView as? LinearLayout
                        if (sheetGroup != null) {
                            try {
                                val hint = TextView(activity)
                                hint.setText(activity.getString(R.string.chat_attach_hint_quotes))
                                TextViewCompat.setTextAppearance(hint, R.style.TextAppearance_Friendstime_Hint)
                                hint.setTextColor(ContextCompat.getColor(hint.getContext(), R.color.ft_text))
                                // Converts 12 dp to pixels and truncates, so density 3.0 gives 36
                                // px of top padding.
                                val padHint = (12.0f * hint.getResources().displayMetrics.density).toInt()
                                hint.setPadding(0, padHint, 0, 0)
                                sheetGroup.addView(hint)
                            } catch (_: Throwable) {}
                        }
                    }

                    // Add a drag handle to the bottom sheet.
                    try {
                        // The sheet container is looked up on the dialog after setContentView. If
                        // it is missing, or adding the handle throws, the sheet is shown without a
                        // handle.
                        val attachContainer = bottomSheet.findViewById<ViewGroup?>(R.id.design_bottom_sheet)
                        if (attachContainer != null) ViewEffects.addDragHandle(attachContainer)
                    } catch (_: Throwable) {}

                    bottomSheet.show()
                }
            16 -> activity.finish()
          else -> if (activity.groupId <= 0 && activity.userId > 0 && !activity.isActivityGone()) {
              val conversationId = activity.getConversationId()
              val personalizationEnabled =
                      if (conversationId != 0) activity.personalization.isPersonalized(conversationId) else false
              try {
                  val profileMenu = DialogFactory.createMenu(activity, null, null, true)
                  // The header view comes first, and the rows follow in call order.
                  TaggedHolder.addHeader(profileMenu, activity.createHeaderView(), 0, 14, 2)
                  TaggedHolder.addItem(
                      profileMenu, R.drawable.ic_admin, activity.getString(R.string.chat_shared_media_files),
                      false, null, null, ChatActions(activity, 5),
                      28,
                  )
                  TaggedHolder.addItem(
                      profileMenu, R.drawable.ic_star_outline, activity.getString(R.string.chat_table_of_contents),
                      false, null, null, ChatActions(activity, 6),
                      28,
                  )
                  // Passes 0 as the last toggle argument, where the settings menu passes 1 for the
                  // same toggle.
                  TaggedHolder.addItem(
                      profileMenu,
                      if (personalizationEnabled) R.drawable.ic_check else R.drawable.ic_close,
                      if (personalizationEnabled) activity.getString(R.string.chat_personalization_disable) else activity.getString(R.string.chat_personalization_enable),
                      false, null, null,
                      PersonalizationToggleAction(conversationId, personalizationEnabled, activity, 0),
                      28,
                  )
                  TaggedHolder.addItem(
                      profileMenu, R.drawable.ic_schedule, activity.getString(R.string.chat_nickname_reset),
                      false, null, activity.getString(R.string.chat_nickname_reset_hint_direct),
                      ChatActions(activity, 7),
                      12,
                  )
                  TaggedHolder.addItem(
                      profileMenu, R.drawable.ic_trash, activity.getString(R.string.chat_delete_conversation_full),
                      true, null, activity.getString(R.string.chat_delete_conversation_full_hint),
                      ChatActions(activity, 8),
                      8,
                  )
                  // Any throw while building or showing this menu falls back to opening the
                  // profile directly.
                  profileMenu.showDialog()
              } catch (_: Throwable) {
                  // Fallback when the styled dialog fails.
                  activity.openProfile()
              }
          }
        }
    }
}
