/*
 * Delivers one boolean outcome (flag) to one target object, choosing the receiver by the integer
 * kind given at construction. run() casts target to the type that kind expects and hands the flag
 * to a library callback or to one of the private run overloads, which react with banners, reloads,
 * finishing the screen or starting call and mesh timers. A target that does not match its kind
 * makes the cast throw a ClassCastException. Most overloads first check that the activity or
 * fragment is still alive, so a late result does nothing on a closed screen.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.inputmethod.InputMethodManager

import androidx.camera.video.internal.audio.AudioStream
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.source.preload.PreCacheHelper

import me.velrator.friendstime.BlockedListActivity
import me.velrator.friendstime.ClaudeChatActivity
import me.velrator.friendstime.CollageActivity
import me.velrator.friendstime.E2EEDevicesActivity
import me.velrator.friendstime.EncryptionSetupActivity
import me.velrator.friendstime.EventDetailActivity
import me.velrator.friendstime.ExpertApplyActivity
import me.velrator.friendstime.FtMailActivity
import me.velrator.friendstime.GroupChatSettingsActivity
import me.velrator.friendstime.GroupDetailActivity
import me.velrator.friendstime.GroupVoiceSettingsActivity
import me.velrator.friendstime.HashtagDetailActivity
import me.velrator.friendstime.MainActivity
import me.velrator.friendstime.NativeCallActivity
import me.velrator.friendstime.RegOhneMailActivity
import me.velrator.friendstime.StoriesFeedActivity
import me.velrator.friendstime.SupportTicketActivity
import me.velrator.friendstime.WebSocketSignalingClient
import me.velrator.friendstime.NativeCallSignalingListener
import me.velrator.friendstime.NotificationsFragment
import me.velrator.friendstime.R

import org.json.JSONObject

/**
 * kind picks both the branch in run() and the type that target must have; flag is the success
 * result, passed on unchanged.
 */
class DispatchTask3(
    val kind: Int,
    val target: Any,
    val flag: Boolean
) : java.lang.Runnable {

    override fun run() {
        val ok = flag
        when (kind) {
            // Nothing posts kinds 18 and 20; like every kind outside 0..26 they land in else.
            // Kinds 0, 1 and 23 hand the flag to the library object's own public entry point.
            0 -> (target as AudioRendererEventListener.EventDispatcher).skipSilenceEnabledChanged(ok)
            1 -> (target as AudioStream.AudioStreamCallback).onSilenceStateChanged(ok)
            2 -> run(target as BlockedListActivity, ok)
            3 -> run(target as ClaudeChatActivity, ok)
            4 -> run(target as CollageActivity, ok)
            // media3 keeps DownloadHelper's prepare callback private and offers no public entry
            // that takes this flag, so the result can only be logged here.
            5 -> Log.w("DispatchTask3", "DownloadHelper ${System.identityHashCode(target as DownloadHelper)}: prepared=$ok not forwarded")
            6 -> run(target as E2EEDevicesActivity, ok)
            // Kind 7 only stores the flag on the activity, with no lifecycle check and no banner.
            7 -> { (target as EncryptionSetupActivity).selfTestPassed = ok }
            8 -> run(target as EventDetailActivity, ok)
            9 -> run(target as ExpertApplyActivity, ok)
            10 -> run(target as Fragment, ok)
            11 -> run(target as FtMailActivity, ok)
            12 -> run(target as GroupChatSettingsActivity, ok)
            13 -> run(target as GroupDetailActivity, ok)
            14 -> run(target as GroupVoiceSettingsActivity, ok)
            15 -> run(target as HashtagDetailActivity, ok)
            16 -> run(target as FragmentActivity, ok)
            17 -> run(target as MainActivity, ok)
            // Kind 19 wraps the flag together with index 0 before invoking the dispatcher.
            19 -> (target as CallbackDispatcher6)
                .invoke(IndexedFlag(0, ok))
            21 -> run(target as NativeCallActivity, ok)
            22 -> run(target as NotificationsFragment, ok)
            23 -> (target as PreCacheHelper).release(ok)
            24 -> run(target as RegOhneMailActivity, ok)
            25 -> run(target as StoriesFeedActivity, ok)
            26 -> run(target as SupportTicketActivity, ok)
            else -> run(target as VoiceMeshManager, ok)
        }
    }

    /**
     * On success the list is reloaded after the banner; a failure shows the generic network error
     * string, not a list-specific one.
     */
    private fun run(activity: BlockedListActivity, ok: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (ok) {
            MessageBanner.showSuccess(activity, activity.getString(R.string.blocked_list_unblocked))
            activity.loadBlockedList()
        } else MessageBanner.showError(activity, activity.getString(R.string.voice_meeting_network_error))
    }

    /**
     * There is no finishing check here, so the button and input are touched even on a closing
     * activity.
     */
    private fun run(activity: ClaudeChatActivity, ok: Boolean) {
        // Request abgeschlossen -> re-enable, bei Erfolg Feld leeren und Tastatur schließen.
        activity.sendBtn.isEnabled = true
        if (ok) {
            activity.input.setText("")
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.input.windowToken, 0)
            activity.loadMessages(false)
        } else MessageBanner.showError(activity, activity.getString(R.string.chat_send_failed_retry))
    }

    /**
     * saving is cleared before the lifecycle guard, so it is reset even when the activity is
     * already finishing and no banner is shown.
     */
    private fun run(activity: CollageActivity, ok: Boolean) {
        activity.saving = false
        if (activity.isFinishing || activity.isDestroyed) return
        if (ok) {
            MessageBanner.showSuccess(activity, activity.getString(R.string.collage_saved))
        } else {
            MessageBanner.showError(activity, activity.getString(R.string.collage_save_failed))
        }
    }

    /**
     * There is no lifecycle guard; the device list is reloaded only after a successful removal.
     */
    private fun run(activity: E2EEDevicesActivity, ok: Boolean) {
        if (ok) MessageBanner.showSuccess(activity, activity.getString(R.string.e2ee_devices_removed))
        else MessageBanner.showError(activity, activity.getString(R.string.e2ee_devices_remove_failed))
        if (ok) activity.loadDevices(false)
    }

    private fun run(activity: EventDetailActivity, ok: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (ok) {
            MessageBanner.showSuccess(activity, activity.getString(R.string.event_detail_deleted))
            activity.finish()
        } else MessageBanner.showError(activity, activity.getString(R.string.voice_meeting_network_error))
    }

    private fun run(activity: ExpertApplyActivity, ok: Boolean) {
        // loaded is reset before the guard, so it is cleared on both outcomes and even on a
        // closing activity.
        activity.loaded = false
        if (activity.isFinishing || activity.isDestroyed) return
        if (ok) {
            // The static sActive is set to true before loadStatus runs, so every instance sees the
            // sent application.
            ExpertApplyActivity.sActive = true
            MessageBanner.showSuccess(activity, activity.getString(R.string.expert_apply_sent))
            activity.loadStatus()
        } else MessageBanner.showError(activity, activity.getString(R.string.expert_apply_failed))
    }

    // The message-forward sheet; any fragment will do, as only isAdded and its context are used.
    private fun run(fragment: Fragment, ok: Boolean) {
        // The isAdded check comes first because requireContext throws IllegalStateException on a
        // fragment that is not attached.
        if (!fragment.isAdded) return
        if (ok) MessageBanner.showSuccess(fragment.requireContext(), fragment.requireContext().getString(R.string.msg_forwarded))
        else MessageBanner.showError(fragment.requireContext(), fragment.requireContext().getString(R.string.msg_forward_failed))
    }

    private fun run(activity: FragmentActivity, ok: Boolean) {
        // Kind 16 serves the follow list: nothing happens unless FollowListLoader.isAlive accepts
        // the activity, and a success reloads that list.
        if (!FollowListLoader.isAlive(activity)) return
        if (ok) { MessageBanner.showSuccess(activity, activity.getString(R.string.follow_request_accepted)); FollowListLoader.loadFollowList(activity) }
        else MessageBanner.showError(activity, activity.getString(R.string.follow_action_failed))
    }

    /**
     * Makes up to three MailClient.get2 calls in sequence; the ok flag is not read here and is
     * only passed on to ActionRunnable5.
     */
    private fun run(activity: FtMailActivity, ok: Boolean) {
        val status = MailClient.get2(activity, "status", EmptyParams.INSTANCE)
        val statusJson = status.json
        val statusOk = status.ok
        // Einstellungen und Postfächer nur laden, wenn ein Postfach existiert
        val hasBox = statusOk && statusJson != null &&
            statusJson.optBoolean("allowed") && statusJson.optBoolean("has_box")
        // Without a box both prefs and boxes stay null; for example a status of
        // {"allowed":true,"has_box":false} leads to one request, and ActionRunnable5 gets null for
        // both.
        val prefs = if (hasBox) MailClient.get2(activity, "prefs", EmptyParams.INSTANCE) else null
        val boxes = if (hasBox) MailClient.get2(activity, "boxes", EmptyParams.INSTANCE) else null
        if (statusOk && statusJson != null) {
            // The cache is written only for a positive account id. The result is still posted either
            // way.
            if (activity.accountId > 0) {
                OfflineMailCache.writeMeta(activity, activity.accountId, "status", statusJson)
                // The prefs meta is written only when the prefs reply holds a "prefs" object; a
                // missing or failed reply skips it silently.
                prefs?.json?.optJSONObject("prefs")?.let {
                    OfflineMailCache.writeMeta(activity, activity.accountId, "prefs", it)
                }
            }
        }
        // The result is posted even when the status request failed, so ActionRunnable5 (kind 11)
        // has to handle status.ok being false.
        activity.handler.post(ActionRunnable5(activity, status, ok, prefs, boxes, 11))
    }

    private fun run(activity: GroupChatSettingsActivity, ok: Boolean) {
        if (ok) {
            MessageBanner.showSuccess(activity, activity.getString(R.string.group_chat_deleted))
            // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity in the task and drops
            // the screens above it, rather than stacking a new one; finish() then also closes this
            // screen.
            activity.startActivity(Intent(activity, MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP })
            activity.finish()
        } else MessageBanner.showError(activity, activity.getString(R.string.voice_meeting_network_error))
    }

    private fun run(activity: GroupDetailActivity, ok: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (ok) {
            MessageBanner.showSuccess(activity, activity.getString(R.string.group_deleted))
            activity.finish()
        } else MessageBanner.showError(activity, activity.getString(R.string.voice_meeting_network_error))
    }

    private fun run(activity: GroupVoiceSettingsActivity, ok: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (ok) {
            MessageBanner.showSuccess(activity, activity.getString(R.string.group_voice_deleted))
            activity.finish()
        } else MessageBanner.showError(activity, activity.getString(R.string.voice_meeting_network_error))
    }

    private fun run(activity: HashtagDetailActivity, ok: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) return
        // The flag replaces the follow state outright: a failed request leaves following false
        // whatever it was before.
        activity.following = ok
        activity.updateFollowButton()
    }

    /**
     * Each step sits in its own try block, so an error in one never stops the others; the staff
     * profile and version sync run on both outcomes.
     */
    private fun run(activity: MainActivity, ok: Boolean) {
        try { StaffApi.loadStaffProfile(activity.applicationContext) } catch (e: Throwable) {}
        if (ok) {
            try {
                val pi = activity.packageManager.getPackageInfo(activity.packageName, 0)
                // firstInstallTime equals lastUpdateTime until the app has been updated once, so
                // the appearance upload runs only after an update.
                if (pi.firstInstallTime != pi.lastUpdateTime) {
                    ScheduledRefresher.uploadAppearance(activity.applicationContext)
                }
            } catch (e: Throwable) {}
        }
        try { ScheduledRefresher.maybeSyncVersion(activity.applicationContext) } catch (e: Throwable) {}
    }

    private fun run(activity: NativeCallActivity, ok: Boolean) {
        // ok is only logged here; the join, the timers and the socket setup below run whether or
        // not the step succeeded.
        activity.logEvent("mesh-joined", extras = mapOf("ok" to ok))
        val handler = activity.handler
        // The reply to peer_join goes to NativeCallCallback kind 6; signalingOpen is set right
        // after the send, without waiting for that reply.
        activity.signaling.send(activity.roomId, "peer_join",
            JSONObject().put("user_id", activity.userId), cb = { NativeCallCallback(activity, 6).invoke(it) })
        activity.signalingOpen = true

        // Mesh-Announce und Stale-Check starten, Retry-Timer nur wenn noch Versuche offen sind.
        handler.post(activity.keepAliveRunnable)
        handler.post(activity.staleCheckTask)
        // Announce and stale check start at once; the announce repeats itself (CallTask 3).

        statusView(activity).text = activity.getString(if (activity.isCaller) R.string.native_call_status_outgoing else R.string.native_call_status_incoming)

        // WS-Verbindung einmalig aufbauen.
        if (activity.webSocketClient == null) {
            // With no auth token the socket client stays null, so a later call through this path
            // tries to connect again.
            activity.session.getAuthToken()?.let { tok ->
                val wsc = WebSocketSignalingClient(tok)
                activity.webSocketClient = wsc
                wsc.connect(activity.roomId,
                    listener = NativeCallSignalingListener(activity))
            }
        }
    }

    private fun statusView(activity: NativeCallActivity) = activity.statusView

    private fun run(activity: NotificationsFragment, ok: Boolean) {
        // Returns early on a detached fragment, because requireContext and getString below would
        // throw there.
        if (!activity.isAdded) return
        if (ok) {
            // Entfernt die aktiven (sichtbaren) Gerät-Benachrichtigungen DIESER
            // App aus der Statusleiste. Laufende Benachrichtigungen bleiben.
            try {
                val nm = activity.requireContext()
                    .getSystemService(android.content.Context.NOTIFICATION_SERVICE)
                    as android.app.NotificationManager
                // Only the CHANNEL_SPECS entries that are ChannelInfo2 give channel ids; any other
                // entries are ignored.
                val ours = NotificationChannels.CHANNEL_SPECS.filterIsInstance<ChannelInfo2>().map { it.channelId }.toSet()
                for (n in nm.activeNotifications) {
                    val notif = n.notification ?: continue
                    // Ongoing notifications, such as a running call or upload, are skipped and
                    // stay in the status bar.
                    if (notif.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0) continue
                    // Before Android O notifications have no channel, so every non-ongoing
                    // notification counts as ours there.
                    val inOurChannel = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O ||
                        notif.channelId in ours
                    // Cancelling by tag and id together removes exactly the posted notification,
                    // since the same id may be used under different tags.
                    if (inOurChannel) nm.cancel(n.tag, n.id)
                }
            } catch (e: Throwable) {}
            // The success banner and the reload run even if clearing the status bar threw, because
            // that error is swallowed above.
            MessageBanner.showSuccess(activity.requireContext(), activity.getString(R.string.notifications_clear_device_done))
            activity.reload()
        } else {
            MessageBanner.showError(activity.requireContext(), activity.getString(R.string.notifications_read_failed))
        }
    }

    private fun run(activity: RegOhneMailActivity, ok: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (ok) MessageBanner.showSuccess(activity, activity.getString(R.string.reg_sent_card_title))
        else MessageBanner.showError(activity, activity.getString(R.string.reg_err))
    }

    private fun run(activity: StoriesFeedActivity, ok: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (ok) {
            MessageBanner.showSuccess(activity, activity.getString(R.string.story_deleted))
            activity.loadFeed()
        } else MessageBanner.showError(activity, activity.getString(2131961565))
    }

    private fun run(activity: SupportTicketActivity, ok: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (ok) { MessageBanner.showSuccess(activity, activity.getString(R.string.ticket_public_submitted)); activity.loadThread(false) }
        else MessageBanner.showError(activity, activity.getString(2131956402))
    }

    /**
     * Returns at once when the manager is not started, so a join result that arrives after
     * stopping starts no timers.
     */
    private fun run(manager: VoiceMeshManager, ok: Boolean) {
        if (!manager.started) return
        if (!ok) {
            Log.w("VoiceMesh", "signaling.join() fail — starte Polling trotzdem (Discovery via peer_join)")
            manager.listener.onEvent(ConnectionState3.OK_POLLING, "Polling aktiv (call_participants nicht erreichbar — Auto-Discovery)")
        } else {
            // Both outcomes report OK_POLLING; only the message differs, so a failed join still
            // goes on with polling and discovery through peer_join.
            manager.listener.onEvent(ConnectionState3.OK_POLLING, "Live-Voice via Polling-Signaling (max 4 Teilnehmer)")
        }
        // Selbst-peer_join ankündigen
        manager.signalingClient.send(manager.roomId, "peer_join",
            org.json.JSONObject().put("user_id", manager.userId))
        // The first poll waits 8000 ms (8 s), while the stale check, retry and resume tasks are
        // posted to run without delay.
        manager.mainHandler.postDelayed(manager.pollTask, 8000)
        // Tickers starten
        manager.mainHandler.post(manager.staleCheckTask)
        manager.mainHandler.post(manager.retryTask)
        manager.mainHandler.post(manager.resumeTask)
    }
}
