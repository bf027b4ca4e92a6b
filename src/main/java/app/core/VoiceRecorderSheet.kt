/*
 * Records a voice clip from the microphone into an .m4a file in the app cache and moves a bottom
 * sheet through the RecordingState values IDLE, RECORDING, RECORDED and UPLOADING. applyState is
 * where the state is stored and where labels, enablement, alpha, hint text and cancelability are
 * set. While recording, a main-looper Handler repeatedly runs tickRunnable for the timer and a
 * WaveformAnimator for the bars. stopRecording, releaseRecorder, resetWaveform and onDestroyView
 * remove those callbacks. The temp file is deleted on cancel, on a too-short take and when the
 * view is destroyed, unless the state is UPLOADING.
 */
package app.core

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import me.velrator.friendstime.R
import me.velrator.ftui.FtuiIconButton
import java.io.File
import java.util.Locale
import java.util.Random

/**
 * A bottom sheet that records a voice message with [MediaRecorder] into the cache directory.
 * It shows a timer, a recording indicator, an animated waveform, a hint and an action row.
 */
class VoiceRecorderSheet : BaseDialogFragment() {

    /**
     * Read from the "target_type" and "target_id" arguments in onViewCreated, falling back to
     * "chat" and 0 when the arguments or keys are missing.
     */
    var targetType: String = "chat"
    var targetId: Int = 0

    /**
     * Non-null only between creation in startRecording and release in stopRecording,
     * releaseRecorder or onDestroyView; stopRecording treats null as nothing to stop.
     */
    var recorder: MediaRecorder? = null
    /**
     * Set to null after each deletion so later cleanup never deletes the same path twice.
     */
    var recordingFile: File? = null
    /** Told the sent VoiceMessage once an upload went through (set by the screen that opens the sheet). */
    @JvmField var onRecorded: ValueTransform? = null
    /**
     * Taken from elapsedRealtime, which is monotonic, so changing the wall clock does not distort
     * the measured duration.
     */
    var startTimeMs: Long = 0L
    var elapsedSeconds: Int = 0
    // Animates the waveform bars while recording.
    var waveformAnimator: WaveformAnimator? = null

    lateinit var timerView: TextView
    lateinit var recDot: View
    lateinit var hint: TextView
    lateinit var waveform: LinearLayout
    lateinit var recordBtn: MaterialButton
    lateinit var sendBtn: FtuiIconButton
    lateinit var cancelBtn: FtuiIconButton

    /**
     * Written only through applyState, which also updates the views to match.
     */
    var state: RecordingState = RecordingState.IDLE

    /**
     * Bound to the main looper so posted runnables touch views on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    // Keeps the timer up to date while recording.
    val tickRunnable = object : Runnable {
        override fun run() {
            if (state != RecordingState.RECORDING) return
            // Integer division truncates, so 2,750 ms after start shows 2 seconds.
            elapsedSeconds = ((SystemClock.elapsedRealtime() - startTimeMs) / 1000L).toInt()
            updateTimer(elapsedSeconds)
            // Recording ends at the shown two-minute maximum.
            if (elapsedSeconds >= 120) {
                stopRecording()
                return
            }
            // Polling every 250 ms keeps the display within a quarter second of each whole-second
            // change.
            handler.postDelayed(this, 250L)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        return inflater.inflate(R.layout.bottomsheet_voice_recorder, container, false)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // A saved state means the sheet was recreated and no recorder exists any more, so it warns
        // if a take was in progress or done and closes itself. Dismissal is posted so that it runs
        // after this call returns.
        if (state != null) {
            if (state.getBoolean("w97_vr_had_recording", false)) {
                MessageBanner.showWarning(context, getString(R.string.voice_record_discarded))
            }
            view.post { dismissAllowingStateLoss() }
            return
        }
        ViewEffects.addDragHandle(view as? ViewGroup)

        targetType = arguments?.getString("target_type") ?: "chat"
        targetId = arguments?.getInt("target_id") ?: 0

        timerView = view.findViewById(R.id.vr_timer)
        recDot = view.findViewById(R.id.vr_rec_dot)
        hint = view.findViewById(R.id.vr_status)
        waveform = view.findViewById(R.id.vr_waveform)
        recordBtn = view.findViewById(R.id.vr_record_btn)
        sendBtn = view.findViewById(R.id.vr_send)
        cancelBtn = view.findViewById(R.id.vr_cancel)

        // 20dp of padding, for example 40 px at density 2.0.
        val pad = (20f * resources.displayMetrics.density).toInt()
        sendBtn.setPadding(pad, pad, pad, pad)
        cancelBtn.setPadding(pad, pad, pad, pad)

        // Uses the same "%d:%02d" format as updateTimer and gives " / 2:00", which matches the
        // 120-second stop in tickRunnable.
        view.findViewById<TextView>(R.id.vr_max_duration)?.text =
            " / " + String.format(Locale.getDefault(), "%d:%02d", 2, 0)

        val ctx = context
        if (ctx != null) {
            waveform.removeAllViews()
            val density = resources.displayMetrics.density
            // Builds 28 idle bars, each 4dp wide and 6dp tall with a 3dp gap; each bar's tag holds
            // its index.
            for (i in 0 until 28) {
                val bar = View(ctx)
                val lp = LinearLayout.LayoutParams((4f * density).toInt(), (6f * density).toInt())
                lp.marginEnd = (3f * density).toInt()
                bar.layoutParams = lp
                bar.setBackgroundColor(ContextCompat.getColor(ctx, R.color.md_theme_dark_outlineVariant))
                bar.tag = i
                waveform.addView(bar)
            }
        }

        recordBtn.setOnClickListener { toggleRecord() }
        cancelBtn.setOnClickListener { dismiss() }
        sendBtn.setOnClickListener { stopRecording() }

        // Runs after every lateinit view is bound, because applyState reads them all.
        applyState(RecordingState.IDLE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This flag is what onViewCreated checks after recreation to show the discarded warning.
        outState.putBoolean("w97_vr_had_recording", state == RecordingState.RECORDING || state == RecordingState.RECORDED)
    }

    override fun onCancel(dialog: DialogInterface) {
        // stop() can throw when nothing was captured; the error is swallowed so that release and
        // file deletion still run.
        if (state == RecordingState.RECORDING) {
            try { recorder?.stop() } catch (_: Exception) {}
            releaseRecorder()
        }
        // Clean up the temp file when the sheet is dismissed before the upload owns it.
        if (state != RecordingState.UPLOADING) recordingFile?.delete()
        super.onCancel(dialog)
    }

    /**
     * removeCallbacksAndMessages(null) clears everything posted to this handler, including the
     * tick and waveform runnables. The recorder is released in any state.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        waveformAnimator?.let { handler.removeCallbacks(it) }
        if (state == RecordingState.RECORDING) {
            try { recorder?.stop() } catch (_: Exception) {}
        }
        try { recorder?.release() } catch (_: Exception) {}
        recorder = null
        // Clean up the recording temp file on dismiss unless upload owns it.
        if (state != RecordingState.UPLOADING) {
            try { recordingFile?.delete() } catch (_: Exception) {}
            recordingFile = null
        }
    }

    private fun toggleRecord() {
        if (state == RecordingState.RECORDING) {
            stopRecording()
        } else {
            startRecording()
        }
    }

    fun startRecording() {
        // Without RECORD_AUDIO the sheet shows an error and closes instead of asking for the
        // permission.
        val ctx = context ?: return
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            MessageBanner.showError(ctx, ctx.getString(R.string.voice_record_permission_required))
            dismiss()
            return
        }
        try {
            // The timestamp gives each take its own file name.
            val file = File(ctx.cacheDir, "vm_${System.currentTimeMillis()}.m4a")
            recordingFile = file
            @Suppress("DEPRECATION")
            val r = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(ctx)
            } else {
                MediaRecorder()
            }
            // Stored before prepare(), so a failed start can still release it.
            recorder = r
            // MediaRecorder needs the source, then the format, then the encoder, all before
            // prepare(). At 32 kbps, a full 120-second clip is about 32000 × 120 / 8 = 480,000
            // bytes.
            r.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioEncodingBitRate(32000)
                setAudioSamplingRate(22050)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
            // The timer starts only after start() has succeeded.
            startTimeMs = SystemClock.elapsedRealtime()
            applyState(RecordingState.RECORDING)
            handler.post(tickRunnable)

            // Bars animate between 6dp and 50dp in the primary color.
            val ctx2 = context
            if (ctx2 != null) {
                val density = resources.displayMetrics.density
                val wfColor = ContextCompat.getColor(ctx2, R.color.md_theme_dark_primary)
                val wfRandom = Random()
                val wfMinPx = (6f * density).toInt()
                val wfMaxPx = (50f * density).toInt()
                waveformAnimator = WaveformAnimator(this, wfMinPx, wfRandom, wfMaxPx, wfColor)
                handler.post(waveformAnimator!!)
            }
        } catch (e: Exception) {
            Log.w("VoiceRecorder", "start failed: ${e.message}")
            MessageBanner.showError(ctx, ctx.getString(R.string.voice_record_start_failed))
            releaseRecorder()
            recordingFile?.delete()
            recordingFile = null
        }
    }

    fun stopRecording() {
        // This returns at once when nothing is recording, so a second call does nothing, for
        // example the 120-second auto-stop followed by a button tap.
        val r = recorder ?: return
        try { r.stop() } catch (_: Exception) {}
        try { r.release() } catch (_: Exception) {}
        recorder = null
        // coerceAtLeast(0) keeps the count from going negative.
        elapsedSeconds = ((SystemClock.elapsedRealtime() - startTimeMs) / 1000L).toInt().coerceAtLeast(0)
        handler.removeCallbacks(tickRunnable)
        resetWaveform()
        // A take is kept only if it lasts at least 1 second and its file is at least 100 bytes. A
        // 0.8 s take gives 0 seconds and is discarded with a warning. A null file counts as 0
        // bytes.
        if (elapsedSeconds >= 1 && (recordingFile?.length() ?: 0L) >= 100L) {
            applyState(RecordingState.RECORDED)
            updateTimer(elapsedSeconds)
            return
        }
        MessageBanner.showWarning(context, getString(R.string.error_recording_too_short))
        recordingFile?.delete()
        recordingFile = null
        applyState(RecordingState.IDLE)
    }

    /**
     * Releases without calling stop(); it is used after a failed start and after onCancel has
     * already stopped the recorder.
     */
    fun releaseRecorder() {
        handler.removeCallbacks(tickRunnable)
        resetWaveform()
        try { recorder?.release() } catch (_: Exception) {}
        recorder = null
    }

    /**
     * The animator is always detached; restoring the bars to 6dp in the idle color is skipped when
     * there is no context.
     */
    fun resetWaveform() {
        waveformAnimator?.let { handler.removeCallbacks(it) }
        waveformAnimator = null
        val ctx = context ?: return
        val density = resources.displayMetrics.density
        val idleH = (6f * density).toInt()
        val idleColor = ContextCompat.getColor(ctx, R.color.md_theme_dark_outlineVariant)
        for (i in 0 until waveform.childCount) {
            val bar = waveform.getChildAt(i)
            val lp = bar.layoutParams as LinearLayout.LayoutParams
            lp.height = idleH
            bar.layoutParams = lp
            bar.setBackgroundColor(idleColor)
        }
    }

    fun applyState(state: RecordingState) {
        this.state = state
        // While UPLOADING, back presses and outside touches cannot dismiss the sheet.
        isCancelable = state != RecordingState.UPLOADING
        recordBtn.contentDescription = getString(
            if (state == RecordingState.RECORDING) R.string.voice_record_button_stop_description
            else R.string.voice_record_button_start_description
        )
        hint.setText(
            when (state) {
                RecordingState.IDLE -> R.string.voice_record_hint_idle
                RecordingState.RECORDING -> R.string.voice_record_hint_recording
                RecordingState.RECORDED -> R.string.voice_record_hint_done
                RecordingState.UPLOADING -> R.string.voice_record_hint_uploading
            }
        )
        when (state) {
            // Only IDLE resets the timer to 0:00; in RECORDED, stopRecording shows the final
            // length.
            RecordingState.IDLE -> {
                recDot.visibility = View.INVISIBLE
                recordBtn.text = getString(R.string.voice_record_btn_record)
                sendBtn.isEnabled = false
                cancelBtn.isEnabled = true
                recordBtn.isEnabled = true
                updateTimer(0)
            }
            RecordingState.RECORDING -> {
                recDot.visibility = View.VISIBLE
                recordBtn.text = getString(R.string.voice_record_btn_stop)
                sendBtn.isEnabled = false
                cancelBtn.isEnabled = true
                recordBtn.isEnabled = true
            }
            RecordingState.RECORDED -> {
                recDot.visibility = View.INVISIBLE
                recordBtn.text = getString(R.string.voice_record_btn_record)
                sendBtn.isEnabled = true
                cancelBtn.isEnabled = true
                recordBtn.isEnabled = true
            }
            // UPLOADING leaves the record button's label unchanged and disables all three buttons.
            RecordingState.UPLOADING -> {
                recDot.visibility = View.INVISIBLE
                sendBtn.isEnabled = false
                cancelBtn.isEnabled = false
                recordBtn.isEnabled = false
            }
        }
        // Disabled buttons are shown at 45% opacity.
        sendBtn.alpha = if (sendBtn.isEnabled) 1f else 0.45f
        cancelBtn.alpha = if (cancelBtn.isEnabled) 1f else 0.45f
    }

    /**
     * s holds whole minutes, so 75 shows "1:15" and 120 shows "2:00".
     */
    fun updateTimer(seconds: Int) {
        val s = seconds / 60
        val sec = seconds % 60
        timerView.text = String.format(Locale.getDefault(), "%d:%02d", s, sec)
    }
}
