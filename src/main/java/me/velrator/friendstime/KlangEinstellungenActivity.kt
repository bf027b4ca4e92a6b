/*
 * Builds a sound and vibration settings screen as titled groups of rows appended to one container:
 * general toggles and value rows, one row per sound slot, info rows, and a notification status
 * group. Each row holds the listener or action object it was created with. Rows whose text can
 * change are kept in fields or in rowsByKey, so the refresh methods can update their values in
 * place instead of rebuilding the screen. onResume re-reads the quiet-hours and do-not-disturb
 * preferences and rebuilds the notification group. Sound work runs on new threads through the task
 * classes, and onPause stops playback.
 */
package me.velrator.friendstime

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import app.core.ActivityTask
import app.ui.AppUtils
import app.core.CallSoundManager
import app.core.DoNotDisturbMode
import app.core.KlangRepository
import app.core.MessageBanner
import app.core.NotificationChannels
import app.core.Severity
import app.core.Action
import app.core.AudioFile
import app.core.ChannelInfo2
import app.core.SoundSettingsAction
import app.core.SoundSettingsAction2
import app.core.SoundSettingsTask
import app.core.SoundSettingsToggleListener
import app.core.SoundConfig
import app.core.ValueTransform
import app.ui.Strength

import me.velrator.ftui.FtuiListGroup
import me.velrator.ftui.FtuiListRow
import me.velrator.ftui.FtuiSwitchRow

/**
 * Einstellungen für Sound & Vibration
 */
class KlangEinstellungenActivity : AppCompatActivity() {

    /**
     * Container that every group is appended to. It is assigned in onCreate before any addGroup
     * call, because the lateinit property would throw if read earlier.
     */
    private lateinit var inhalt: LinearLayout
    // Row references for inline value updates
    private val rowsByKey = HashMap<String, FtuiListRow>()
    // Group that contains notification-related rows
    private var notifyGroup: FtuiListGroup? = null

    /** The vibration-strength row. */
    @JvmField var soundRow: FtuiListRow? = null
    /**
     * Row for the app's do-not-disturb mode. onResume rewrites its value with the mode label and
     * its subtitle with the quiet-hours window.
     */
    @JvmField var dndRow: FtuiListRow? = null
    /**
     * Row whose value is the formatted quiet-hours window; onResume re-reads the preferences and
     * refreshes it.
     */
    private var ringtoneRow: FtuiListRow? = null


/**
 * Order matters here. inhalt must be bound before the first addGroup call, and the notification
 * group is created last so notifyGroup is set when refreshNotificationStatus first runs.
 */
override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_w5160_klang)

        findViewById<View>(R.id.back_button).setOnClickListener { finish() }
        inhalt = findViewById(R.id.content_layout)

// --- Allgemein ---
        run {
            // Each switch row reads its initial state from a boolean preference and forwards
            // changes to a SoundSettingsToggleListener built with its own integer. All but the
            // launch toggle default to true.
            val group = addGroup(R.string.w5160_heading_generic)
            addSwitchRow(
                group, R.string.w5160_highlight_title, R.string.w5160_highlight_desc,
                AppUtils.getPrefBoolean(this, "toene", true),
                SoundSettingsToggleListener(this, 6)
            )

            // The value is the stored vibration mode turned into text by getPriorityLabel. The
            // field reference lets other code update this row later.
            soundRow = addValueRow(group, getString(R.string.w5160_vibration_priority_title), getPriorityLabel(AppUtils.loadVibrationMode(this)), null, SoundSettingsAction(this, 1))

            // Anklingen
            addSwitchRow(
                group, R.string.w5160_fade_in_title, R.string.w5160_fade_in_desc,
                AppUtils.getPrefBoolean(this, "anschwellen", true),
                SoundSettingsToggleListener(this, 0)
            )

            // Saisonale Klänge
            addSwitchRow(
                group, R.string.w5160_seasonal_title, R.string.w5160_seasonal_desc,
                AppUtils.getPrefBoolean(this, "saison", true),
                SoundSettingsToggleListener(this, 1)
            )

            // Nicht stören
            dndRow = addValueRow(
                group,
                getString(R.string.w5160_dnd_title),
                getDndLabel(getDndState()),
                formatQuietHours(),
                SoundSettingsAction(this, 2)
            )

            // Kept in ringtoneRow so onResume can show the current window each time the screen
            // returns.
            ringtoneRow = addValueRow(
                group,
                getString(R.string.w5160_quiet_hours_title),
                formatQuietHours(),
                null,
                SoundSettingsAction(this, 3)
            )

            // Gruß-Klänge in Nachrichten
            addSwitchRow(
                group, R.string.w5160_quog_rx_title, R.string.w5160_quog_rx_desc,
                AppUtils.getPrefBoolean(this, "gruss_rx", true),
                SoundSettingsToggleListener(this, 2)
            )

            // A null subtitle gives a title-only row, because addSwitchRow skips setSubtitle.
            addSwitchRow(
                group, R.string.w5160_quog_tx_title, null,
                AppUtils.getPrefBoolean(this, "gruss_tx", true),
                SoundSettingsToggleListener(this, 3)
            )

            // Friends-Klänge
            addSwitchRow(
                group, R.string.w5160_friend_request_title, R.string.w5160_friend_request_desc,
                AppUtils.getPrefBoolean(this, "freund", true),
                SoundSettingsToggleListener(this, 4)
            )

            // Unlike the other toggles, this one defaults to off when its preference is missing.
            addSwitchRow(
                group, R.string.w5160_launch_title, null,
                AppUtils.getPrefBoolean(this, "start", false),
                SoundSettingsToggleListener(this, 5)

            )
        }

// --- Zuordnungen ---
        run {
            val group = addGroup(R.string.w5160_heading_overrides)
            // filterIsInstance drops any slot name that is not a String. Each row is stored under
            // its slot key for refreshSoundRows; a duplicate name would add two rows but keep only
            // the last one in the map.
            for (slot in SoundConfig.slotNames.filterIsInstance<String>()) {
                val row = addValueRow(
                    group, getSoundTypeLabel(slot), getSoundLabel(slot), null,
                    SoundSettingsAction2(this, slot, 1)
                )
                rowsByKey[slot] = row
            }
        }

// --- Hinweise ---
        run {
            val group = addGroup(R.string.w5160_heading_info)
            // Info rows pass a null value, so only the title, subtitle and chevron show.
            addValueRow(group, getString(R.string.w5160_quick_test_title), null, getString(R.string.w5160_quick_test_desc), SoundSettingsAction(this, 5))
            addValueRow(group, getString(R.string.w5160_own_sn_title), null, getString(R.string.w5160_own_sn_desc), SoundSettingsAction(this, 0))
        }

// --- Benachrichtigungen (Warnung bei stumm/aus) ---
        run {
            // Assigned before the refresh, because refreshNotificationStatus returns immediately
            // while notifyGroup is null.
            notifyGroup = addGroup(R.string.w5160_heading_notifications)
            refreshNotificationStatus()
        }

// Starts a SoundSettingsTask on a new thread after every row exists.
Thread(SoundSettingsTask(this, 2)).start()
    }

override fun onPause() {
        super.onPause()
        // Stops all sounds through CallSoundManager whenever the screen leaves the foreground, so
        // nothing keeps playing behind other screens.
        CallSoundManager.stopAllSounds()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so changes made in the system screens opened by the warning rows
        // show up on return.
        refreshNotificationStatus()
        // Live: Quiet-Hours-Status aktualisieren
        ringtoneRow?.setValue(formatQuietHours())
        // Auch apps DND-State + Quiet-Hours anzeigen
        dndRow?.setValue(getDndLabel(getDndState()))
        dndRow?.setSubtitle(formatQuietHours())
    }

    /**
     * Rebuilds the notification group in three steps: warnings for each problem, a do-not-disturb
     * access row, then an OK row only if no warning was added. When notifications are blocked for
     * the whole app, the per-channel checks are skipped. On API 26 and above, each distinct
     * channel id from CHANNEL_SPECS is looked up, and ids the system does not know are skipped.
     */
    fun refreshNotificationStatus() {
        val group = notifyGroup ?: return
        // Clearing first keeps repeated calls from onResume from stacking duplicate rows.
        group.rowContainer.removeAllViews()
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var hasProblem = false
        // If the enabled check throws, notifications are treated as enabled and no blocked warning
        // appears.
        val appEnabled = runCatching {
            NotificationManagerCompat.from(this).areNotificationsEnabled()
        }.getOrDefault(true)
        if (!appEnabled) {
            addWarningRow(group, getString(R.string.w5160_notify_blocked_title), getString(R.string.w5160_tap_to_open_settings), SoundSettingsAction(this, 4))
            hasProblem = true
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Any failure while reading the specs, such as an element that is not a ChannelInfo2,
            // yields an empty list: no channel warnings and no crash.
            val channelIds = runCatching { NotificationChannels.CHANNEL_SPECS.map { (it as ChannelInfo2).channelId }.distinct() }.getOrDefault(emptyList())
            for (id in channelIds) {
                val ch = nm.getNotificationChannel(id) ?: continue
                // IMPORTANCE_LOW, MIN and NONE all count as muted; DEFAULT and higher do not.
                val mutedByImportance = ch.importance < NotificationManager.IMPORTANCE_DEFAULT
                val mutedBySound = ch.sound == null
                if (mutedByImportance || mutedBySound) {
                    addWarningRow(group, getString(R.string.w5160_channel_muted_format, ch.name), getString(R.string.w5160_tap_to_open_settings), SoundSettingsAction2(this, id, 0))
                    hasProblem = true
                }
            }
        }
        // DND access
        val dndGranted = runCatching { nm.isNotificationPolicyAccessGranted }.getOrDefault(false)
        // This local shadows the dndRow field; the field is left untouched here. The access row is
        // always added. Without access it shows a chevron and opens the policy access settings on
        // tap.
        val dndRow = FtuiListRow(this)
        dndRow.setTitle(getString(R.string.w5160_dnd_access_title))
        dndRow.setSubtitle(getString(if (dndGranted) R.string.w5160_dnd_access_granted else R.string.w5160_dnd_access_missing))
        dndRow.setTone(if (dndGranted) Severity.OK else Severity.INFO)
        dndRow.setChevron(!dndGranted)
        if (!dndGranted) dndRow.setOnClickListener { openSettings(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)) }
        group.addRow(dndRow)

        // Sounds reload in the background only when access is granted, and that happens on every
        // refresh, including each resume.
        if (dndGranted) refreshSoundsAsync()
        // Missing access does not count as a problem, so the OK row can appear next to an INFO
        // access row.
        if (!hasProblem) {
            val okRow = FtuiListRow(this)
            okRow.setTitle(getString(R.string.w5160_notify_ok))
            okRow.setTone(Severity.OK)
            group.addRow(okRow)
        }
    }

    /**
     * Groups appear in creation order, because each one is appended to inhalt.
     */
    fun addGroup(@StringRes titleRes: Int): FtuiListGroup {
        val group = FtuiListGroup(this)
        group.setTitle(getString(titleRes))
        inhalt.addView(group)
        return group
    }

    /**
     * Returns the default-sound label when the repository holds no SlotEntry for the slot,
     * including when the stored value has another type. Otherwise it returns the url field if it
     * is non-blank, else the title.
     */
    fun getSoundLabel(slot: String): String {
        val file = KlangRepository.getSlots(this)[slot] as? app.core.SlotEntry
            ?: return getString(R.string.w5160_sound_default)
        // SoundConfig.parseSlots builds SlotEntry(id, url, name, haptics), so the display name
        // sits in the third field.
        val label = file.url
        return if (label.isNullOrBlank()) file.title else label
    }

    fun getPriorityLabel(mode: Strength): String {
        // Depends on Strength declaration order; reordering it swaps labels, and a fourth
        // constant throws.
        val res = when (mode.ordinal) {
            0 -> R.string.w5160_vibration_priority_high
            1 -> R.string.w5160_vibration_priority_normal
            2 -> R.string.w5160_vibration_priority_low
            else -> throw NoWhenBranchMatchedException()
        }
        return getString(res)
    }

    fun addWarningRow(group: FtuiListGroup, title: String, subtitle: String, action: Action) {
        val row = FtuiListRow(this)
        row.setTitle(title)
        row.setSubtitle(subtitle)
        row.setTone(Severity.WARN)
        row.setChevron(true)
        row.setOnClickListener { action.invoke() }
        group.addRow(row)
    }

    /**
     * The value may be null. The returned row is what callers keep for later setValue calls.
     */
    fun addValueRow(group: FtuiListGroup, title: String, value: String?, subtitle: String?, action: Action): FtuiListRow {
        val row = FtuiListRow(this)
        row.setTitle(title)
        row.setValue(value)
        if (subtitle != null) {
            row.setSubtitle(subtitle)
        }
        row.setChevron(true)
        row.setOnClickListener { action.invoke() }
        group.addRow(row)
        return row
    }

    // Systemklänge ab Android 10 im Hintergrund anwenden
    fun applyToneSetting(option: AudioFile, enabled: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            MessageBanner.show(this, getString(R.string.w5160_requires_android_10))
            return
        }
        // Each call starts its own thread, so calls made in quick succession can run at the same
        // time.
        Thread(ActivityTask(this, option, enabled, 23)).start()
    }

    fun refreshSoundsAsync() {
        // Each call starts a separate thread running SoundSettingsTask.
        Thread(SoundSettingsTask(this, 0)).start()
    }

    /** The names the dialogs call. */
    fun getStateLabel(mode: Strength): String = getPriorityLabel(mode)

    fun getDndModeLabel(mode: DoNotDisturbMode): String = getDndLabel(mode)

    fun reloadAsync() = refreshSoundsAsync()

    fun startActivitySafely(intent: Intent) = openSettings(intent)

    fun openIntent(intent: Intent) = openSettings(intent)

    fun refreshRowValues() = refreshSoundRows()

    fun applySetting(option: AudioFile, enabled: Boolean) = applyToneSetting(option, enabled)

    /**
     * The app's own do-not-disturb mode as DndSettingsActivity stores it ("ft_dnd_v1"). A missing
     * "enabled" counts as on, and any "modus" other than "stumm", including a missing one, is NACHT.
     */
    fun getDndState(): DoNotDisturbMode {
        val p = getSharedPreferences("ft_dnd_v1", Context.MODE_PRIVATE)
        return when {
            !p.getBoolean("enabled", true) -> DoNotDisturbMode.AUS
            p.getString("modus", null) == "stumm" -> DoNotDisturbMode.STUMM
            else -> DoNotDisturbMode.NACHT
        }
    }

    /** The quiet-hours window, e.g. "22:00 – 07:00" (defaults as in AppUtils4.shouldSuppressNotification). */
    fun formatQuietHours(): String {
        val p = getSharedPreferences("ft_dnd_v1", Context.MODE_PRIVATE)
        val start = p.getInt("start_minutes", 1320)
        val end = p.getInt("end_minutes", 420)
        // The stored values are minutes since midnight, split into hours and minutes; for example,
        // 75 becomes 01:15. Locale.ROOT keeps ASCII digits whatever the device locale.
        return String.format(java.util.Locale.ROOT, "%02d:%02d – %02d:%02d", start / 60, start % 60, end / 60, end % 60)
    }

    // Fällt auf die App-Benachrichtigungseinstellungen zurück, wenn der Intent nicht startet
    fun openSettings(intent: Intent) {
        try {
            startActivity(intent)
        } catch (_: Throwable) {
            // If the fallback also fails, the error is dropped and no screen opens.
            try {
                startActivity(
                    Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                        .putExtra("android.provider.extra.APP_PACKAGE", packageName)
                )
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Maps by ordinal: 0, 1 and 2 give the nacht, stumm and aus labels, and any other ordinal
     * throws. Reordering DoNotDisturbMode changes which label appears.
     */
    fun getDndLabel(mode: DoNotDisturbMode): String {
        val res = when (mode.ordinal) {
            0 -> R.string.w5160_dnd_mode_nacht
            1 -> R.string.w5160_dnd_mode_stumm
            2 -> R.string.w5160_dnd_mode_aus
            else -> throw NoWhenBranchMatchedException()
        }
        return getString(res)
    }

    /**
     * The checked state is applied before the listener is attached; each later change is forwarded
     * to onChange.
     */
    fun addSwitchRow(group: FtuiListGroup, @StringRes titleRes: Int, @StringRes subtitleRes: Int?, checked: Boolean, onChange: ValueTransform) {
        val row = FtuiSwitchRow(this)
        row.setTitle(getString(titleRes))
        if (subtitleRes != null) {
            row.setSubtitle(getString(subtitleRes))
        }
        row.setAccentColor(ContextCompat.getColor(this, R.color.ft_accent))
        row.setChecked(checked)
        row.setOnCheckedChange { onChange.invoke(it) }
        group.addRow(row)
    }

    /**
     * Refreshes only the slot rows registered in onCreate, re-reading each label from
     * KlangRepository.
     */
    fun refreshSoundRows() {
        for ((key, row) in rowsByKey) {
            row.setValue(getSoundLabel(key))
        }
    }

    /**
     * Any unknown slot name falls back to the generic other label instead of failing.
     */
    fun getSoundTypeLabel(slot: String): String {
        val res = when (slot) {
            "anruf_nacht" -> R.string.w5160_slot_anruf_nacht
            "gruppe" -> R.string.w5160_slot_gruppe
            "benachrichtigung" -> R.string.w5160_slot_benachrichtigung
            "live" -> R.string.w5160_slot_live
            "anruf" -> R.string.w5160_slot_anruf
            "start" -> R.string.w5160_slot_start
            "nachricht" -> R.string.w5160_slot_nachricht
            "aufgelegt" -> R.string.w5160_slot_aufgelegt
            "gesendet" -> R.string.w5160_slot_gesendet
            else -> R.string.w5160_slot_other
        }
        return getString(res)
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val NO_FLAGS = 0
        const val INSTANCE = 0
        const val screenId = 0
    }
}
