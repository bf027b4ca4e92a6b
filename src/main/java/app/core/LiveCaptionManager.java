/*
 * Feeds per-speaker audio into a pipe and turns recognized text into a speaker-labelled caption of
 * up to three lines. onAudioData downmixes and resamples each 16-bit chunk to 16 kHz mono,
 * measures its RMS and writes it to pipeO only for the speaker in curKey, switching when that
 * speaker falls silent; writeToPipe tallies voiced bytes per speaker in byKey. showCaption names
 * each line after the speaker with the most voiced bytes and hands the styled text to
 * captionListener. pipeLock guards the pipe ends, curKey and byKey, and running gates both entry
 * points; stopCaptions clears it.
 */
package app.core;


import app.ui.FtUtils;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.Settings;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileDescriptor;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

/**
 * Live-Untertitel: schreibt den Ton der Sprecher als 16-kHz-PCM in eine Pipe
 * und zeigt erkannten Text mit dem Namen des Sprechers an (bis zu 3 Zeilen).
 */
public final class LiveCaptionManager {

    // Lautstärkeschwelle (RMS), ab der ein Tonblock als gesprochen gilt.
    private static final double STIMM_HOCH = 300.0;

    public final AppCompatActivity act;
    /**
     * Main-looper handler; writeToPipe posts its failure handling here and stopCaptions removes
     * hideTask from it.
     */
    public final Handler main = new Handler(Looper.getMainLooper());
    public final CommunityNotesController speech;

    /**
     * Known speakers by key, each CachedToken holding a display name and the last heard and voiced
     * times; onAudioData ignores chunks from keys not in this map.
     */
    public final ConcurrentHashMap<String, CachedToken> token =
            new ConcurrentHashMap<>();
    /**
     * Guards the pipe references in closePipes, curKey and byKey; onAudioData calls writeToPipe
     * while holding it.
     */
    public final Object pipeLock = new Object();
    /**
     * Byte threshold for bufferFull: once more than pipeSize plus one chunk has been written,
     * captions start to show.
     */
    public int pipeSize = 65536;
    /**
     * Voiced bytes written per speaker key since the last closePipes; chunks below the RMS
     * threshold are not counted.
     */
    public final HashMap<String, Integer> byKey = new HashMap<>();

    public ParcelFileDescriptor pipeI;   // Leseende
    public ParcelFileDescriptor pipeO;   // Schreibende → kommt von uns
    /**
     * Speaker whose audio currently goes into the pipe; null lets the next chunk from any known
     * speaker take over.
     */
    public String curKey = null;
    /**
     * Passed as the speaker language when KEIN_SPRACHPAKET is reported.
     */
    public String languageTag = "";

    /**
     * Finished caption lines, trimmed to the three newest in showCaption.
     */
    public final BufferPool lines = new BufferPool();
    /**
     * Newest non-final line, shown after the finished ones and replaced by every non-final
     * caption.
     */
    public LabelledLine shownLine;
    /**
     * Longer line texts are shown as "…" plus their last 160 characters.
     */
    private final int maxChrPro = 160;

    /**
     * Fallback speaker name from R.string.type_unknown, used for unknown speakers and blank names.
     */
    public final String tapt;
    /**
     * volatile, so a change is visible to whichever thread calls onAudioData or showCaption.
     */
    public volatile boolean running = false;

    public long startedAt;
    public long bytesWritten = 0;
    /**
     * Counts chunks dropped because the write returned EAGAIN.
     */
    public int eagainCount = 0;
    public long lastWriteTime = 0;
    /**
     * Set by writeToPipe after the first pipeSize-plus-one-chunk bytes; until then showCaption
     * displays nothing. stopCaptions leaves it and bytesWritten as they are.
     */
    public volatile boolean bufferFull = false;

    /**
     * captionListener receives the styled SpannableStringBuilder; errorListener receives an error
     * message or "".
     */
    public VgModel captionListener;
    public VgModel errorListener;
    /**
     * openCaptionSettings runs this before opening the settings screens.
     */
    public Action onStopped;

    /**
     * Built with this manager in the constructor; stopCaptions removes any pending run of it from
     * main.
     */
    public final PeriodicTask2 hideTask;

    public LiveCaptionManager(AppCompatActivity activity) {
        this.act = activity;
        speech = new CommunityNotesController(activity);
        tapt = activity.getString(R.string.type_unknown);
        hideTask = new PeriodicTask2(23, this);
    }

    public static void showErrorDialog(LiveCaptionManager manager, String message, boolean showOpenButton, String openCode, int flags) {
        AppCompatActivity act = manager.act;
        // Flag bit 4 drops openCode to "", and a clear bit 8 makes the dialog dismiss-only with no
        // help button. showLanguageMessage passes 12 (open-app and help buttons, code dropped), 8
        // (open button plus help, code kept) or 4 (a single dismiss button).
        String openCodeFinal = (flags & 4) != 0 ? "" : openCode;
        boolean dismissOnly = (flags & 8) == 0;
        
        // A finishing or destroyed activity gets no dialog.
        if (act.isFinishing() || act.isDestroyed()) return;
        try {
            String title = act.getString(R.string.cc_title);
            String primaryBtn = act.getString(dismissOnly ? R.string.cc_dismiss
                    : showOpenButton ? R.string.cc_open : R.string.cc_open_app);
            String secondaryBtn = dismissOnly ? null : act.getString(R.string.cc_help);
            
            FtUtils.showOptionsDialog(act, title, message, primaryBtn, secondaryBtn, null, false, false, null,
                new DialogCallback(dismissOnly, showOpenButton, manager, openCodeFinal), 416);
                
        } catch (Throwable e) {
            // If the dialog cannot be shown, the message falls back to a MessageBanner; a failure
            // there is ignored too.
            AppHelpers5.logWarning("Dialog: ", e.getMessage(), "FT_CALL_CC_ME");
            try {
                MessageBanner.showWithDefaults(act, message, null, 0L, 12);
            } catch (Throwable ignore) {}
        }
    }

    /** Fehlgeschlagenen Start der Erkennung melden. */
    public void reportLanguageStatus(String code, SpeechPackStatus status) {
        // Captions are stopped in every case; a closing activity gets no message and no listener
        // call.
        if (act.isFinishing() || act.isDestroyed()) { stopCaptions(); return; }
        stopCaptions();

        // Only the missing-language-pack status shows a dialog, built from languageTag and the
        // code with an empty speaker list, and errorListener then gets ""; any other status only
        // hands errorListener the formatted cc_lang_observe_failed text.
        if (status == SpeechPackStatus.KEIN_SPRACHPAKET) {
            showLanguageMessage(status, languageTag, code, EmptyList.INSTANCE);
            VgModel el = errorListener;
            if (el != null) el.invoke("");
        } else {
            VgModel el = errorListener;
            if (el != null) el.invoke(act.getString(R.string.cc_lang_observe_failed, code));
        }
    }

    /** Aufräumen, wenn die Ansicht endet. */
    public void release() {
        // Beyond stopCaptions, this also destroys the pending recognizer, forgets all speakers and
        // drops every listener, so later callbacks reach nobody.
        stopCaptions();
        try { speech.reset(); speech.destroyPendingRecognizer(); } catch (Throwable ignore) {}
        token.clear();
        captionListener = null;
        errorListener = null;
        onStopped = null;
    }

    public String currentLanguageTag() {
        Locale locale = null;
        try {
            // First configured locale, falling back to Locale.getDefault() when it is missing or
            // the lookup throws.
            locale = act.getResources().getConfiguration().getLocales().get(0);
        } catch (Throwable ignore) {}
        if (locale == null) locale = Locale.getDefault();
        String localeStr = locale.toLanguageTag();
        return localeStr;
    }

    /** Untertitel mit optionalem Sprecher-Namen anzeigen (bis zu 3 Zeilen). */
    public void showCaption(String captionText, boolean isTargetLang) {
        // Nothing happens unless running; text that is blank after trimming is dropped.
        if (!running) return;
        String text = StringsKt.trim(captionText).toString();
        if (text.length() == 0) return;
        
        // Until bufferFull is set nothing is displayed, though a final caption still clears
        // shownLine.
        if (!bufferFull) {
            if (isTargetLang) {
                shownLine = null;
            }
        } else {
            String currentSpeakerKey;
            synchronized (pipeLock) {
                // Picks the speaker with the most voiced bytes; ties keep the first entry iterated
                // because of the strict comparison, and an empty byKey falls back to curKey.
                // Example: {a=6400, b=3200} names a.
                Map.Entry<String, Integer> bestEntry = null;
                for (Map.Entry<String, Integer> entry : byKey.entrySet()) {
                    if (bestEntry == null || entry.getValue() > bestEntry.getValue()) {
                        bestEntry = entry;
                    }
                }
                currentSpeakerKey = (bestEntry != null && bestEntry.getKey() != null) ? bestEntry.getKey() : curKey;
            }
            
            String speakerName;
            CachedToken speaker;
            if (currentSpeakerKey != null && (speaker = token.get(currentSpeakerKey)) != null) {
                speakerName = speaker.name;
            } else {
                // Ohne führenden Sprecher gilt der Name nur, wenn genau ein Sprecher bekannt ist.
                Iterable activeSpeakers = token.values();
                Object onlySpeakerObj = null;
                
                if (activeSpeakers instanceof List) {
                    List listSpeakers = (List) activeSpeakers;
                    if (listSpeakers.size() == 1) {
                        onlySpeakerObj = listSpeakers.get(0);
                    }
                } else {
                    Iterator iterSpeakers = activeSpeakers.iterator();
                    if (iterSpeakers.hasNext()) {
                        onlySpeakerObj = iterSpeakers.next();
                        if (iterSpeakers.hasNext()) {
                            onlySpeakerObj = null;
                        }
                    }
                }
                CachedToken onlyKnown = (CachedToken) onlySpeakerObj;
                speakerName = onlyKnown != null ? onlyKnown.name : tapt;
            }
            LabelledLine newLine = new LabelledLine(speakerName, text);
            
            // A final caption (isTargetLang true) joins lines, which keeps its three newest
            // entries, and clears the in-progress line; otherwise the caption only replaces
            // shownLine.
            if (isTargetLang) {
                lines.addLast(newLine);
                while (lines.size() > 3) {
                    lines.removeFirst();
                }
                shownLine = null;
            } else {
                shownLine = newLine;
            }
            
            ArrayList<LabelledLine> displayableLines = new ArrayList<>(lines);
            LabelledLine inProg = shownLine;
            if (inProg != null) {
                displayableLines.add(inProg);
            }
            
            Iterable visibleLines = CollectionsKt.takeLast(displayableLines, 3);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            int index = 0;
            
            for (Object item : visibleLines) {
                LabelledLine labelledLine = (LabelledLine) item;
                if (index++ > 0) {
                    sb.append('\n');
                }
                int start = sb.length();
                // Each line is the cc_live_speaker label, styled bold and coloured up to its end,
                // then a space and the text.
                String nameStr = act.getString(R.string.cc_live_speaker, labelledLine.name);
                String labelledLineString = labelledLine.text;
                sb.append(nameStr);
                sb.setSpan(new StyleSpan(1), start, sb.length(), 33);
                sb.setSpan(new ForegroundColorSpan(-10556716), start, sb.length(), 33);
                sb.append(' ');
                String textStr;
                // Example: a 200-character text is shown as "…" followed by its last 160
                // characters.
                if (labelledLineString.length() > maxChrPro) {
                    textStr = "…".concat(StringsKt.takeLast(labelledLineString, maxChrPro));
                } else {
                    textStr = labelledLineString;
                }
                sb.append(textStr);
            }
            
            try {
                // A listener failure is only logged, so it does not escape into the caller.
                VgModel captionListener = this.captionListener;
                if (captionListener != null) {
                    captionListener.invoke(sb);
                }
            } catch (Throwable thrown) {
                Log.e("FT_CALL_CC_ME", "beiAnzeige", thrown);
            }
        }
    }

    /**
     * PCM-16-Ton eines Sprechers auf 16 kHz mono umrechnen, die Lautstärke
     * messen und ihn in die Pipe schreiben, solange dieser Sprecher führt
     * oder der bisherige verstummt ist.
     */
    public void onAudioData(String key, ByteBuffer rohBuffer, int belegt, int schritt, int kanaele, int schritte) {
        // Only 16-bit audio (belegt == 16) with positive schritt, kanaele and schritte is
        // accepted, and only from speakers registered in token.
        if (!running || rohBuffer == null || belegt != 16 || schritt <= 0 || kanaele <= 0 || schritte <= 0) return;
        
        CachedToken knownLabel = token.get(key);
        if (knownLabel == null) return;
        
        try {
            // Works on a duplicate so the caller's buffer position and limit stay untouched;
            // samples are read in native byte order.
            ShortBuffer pcm16Shorts = rohBuffer.duplicate()
                    .order(ByteOrder.nativeOrder())
                    .asShortBuffer();
            
            // Caps the frame count at what the buffer actually holds, so an oversized schritte
            // cannot read past its end.
            int maxSchritte = pcm16Shorts.remaining() / kanaele;
            int inFrames = Math.min(schritte, maxSchritte);
            if (inFrames <= 0) return;
            
            // Output length is scaled by 16000 / schritt, with at least one frame: 480 frames at
            // schritt 48000 give 160 output frames.
            int chunkFrames = (int) (16000L * inFrames / schritt);
            chunkFrames = Math.max(1, chunkFrames);
            
            byte[] bytes16 = new byte[chunkFrames * 2];
            double energieSum = 0.0D;
            
            for (int i = 0; i < chunkFrames; i++) {
                // Each output frame averages its share of input frames across all channels; at
                // 48000 with 2 channels, frame i averages input frames 3i to 3i+2, six samples.
                // When schritt is below 16000 a range can come out empty, so it is widened to one
                // frame and that input frame repeats.
                int srcFirstIdx = (int) (1L * i * inFrames / chunkFrames);
                int srcEndIdx = (int) (1L * (i + 1) * inFrames / chunkFrames);
                
                if (srcEndIdx <= srcFirstIdx) srcEndIdx = srcFirstIdx + 1;
                if (srcEndIdx > inFrames) srcEndIdx = inFrames;
                
                long srcSum = 0L;
                int srcCount = 0;
                for (int sIdx = srcFirstIdx; sIdx < srcEndIdx; sIdx++) {
                    int base = sIdx * kanaele;
                    for (int ch = 0; ch < kanaele; ch++) {
                        srcSum += pcm16Shorts.get(base + ch);
                        srcCount++;
                    }
                }
                
                int avg = 0;
                if (srcCount > 0) avg = (int) (srcSum / srcCount);
                
                // Sum of squared averages, used for the RMS below.
                energieSum += 1.0D * avg * avg;
                int byteOffset = i * 2;
                // Output is little-endian 16-bit, low byte first.
                bytes16[byteOffset] = (byte) (avg & 0xFF);
                bytes16[byteOffset + 1] = (byte) ((avg >> 8) & 0xFF);
            }
            
            double rms = Math.sqrt(energieSum / chunkFrames);
            // A chunk counts as voiced when its RMS reaches STIMM_HOCH (300).
            boolean isVoiced = rms >= STIMM_HOCH;
            long now = SystemClock.elapsedRealtime();
            
            // lastHeardAt is updated for every chunk and lastVoicedAt only for voiced ones; both
            // feed the switch rule below.
            knownLabel.lastHeardAt = now;
            if (isVoiced) knownLabel.lastVoicedAt = now;
            
            synchronized (pipeLock) {
                if (!key.equals(curKey)) {
                    CachedToken knownAktuellObj = (curKey != null) ? token.get(curKey) : null;
                    
                    // Another speaker takes the pipe only if the current one is unknown, unheard
                    // for over 300 ms, or this chunk is voiced while the current one has been
                    // unvoiced for over 700 ms; otherwise the chunk is dropped. Example: a voiced
                    // chunk arrives while the current speaker was last voiced 800 ms ago, so the
                    // pipe switches.
                    boolean neuAnspielen = (knownAktuellObj == null) ||
                            (now - knownAktuellObj.lastHeardAt > 300L) ||
                            (isVoiced && now - knownAktuellObj.lastVoicedAt > 700L);
                            
                    if (neuAnspielen) {
                        curKey = key;
                        writeToPipe(bytes16, key, isVoiced, now);
                    }
                } else {
                    writeToPipe(bytes16, key, isVoiced, now);
                }
            }
        } catch (Throwable err) {
            AppHelpers5.logWarning("nimmTon: ", err.getMessage(), "FT_CALL_CC_ME");
        }
    }

    /**
     * Versucht nacheinander mehrere Einstellungs-Intents, falls einer vom
     * Gerät nicht unterstützt wird.
     */
    public void openCaptionSettings() {
        try {
            // onStopped runs first, and a failure in it does not stop the settings from opening.
            Action closeAct = onStopped;
            if (closeAct != null) closeAct.invoke();
        } catch (Throwable e) {}
        String[] actions = {Settings.ACTION_CAPTIONING_SETTINGS, Settings.ACTION_ACCESSIBILITY_SETTINGS};
        // The first action that startActivity accepts ends the method; if both throw, a
        // cc_no_settings_app banner is shown instead.
        for (int i = 0; i < 2; i++) {
            String action = actions[i];
            try {
                Intent intent = new Intent(action);
                act.startActivity(intent);
                return;
            } catch (Throwable err) {}
        }
        try {
            String noAppMsg = act.getString(R.string.cc_no_settings_app);
            MessageBanner.showWithDefaults(act, noAppMsg, null, 0L, 12);
        } catch (Throwable err) {}
    }

    /**
     * Merkt sich den Anzeigenamen eines Sprechers; ein fehlender oder leerer
     * Name wird durch den Standardnamen ersetzt.
     */
    public void setSpeakerText(String sic, String txt) {
        // A null or blank name becomes tapt.
        String resolvedName = tapt;
        if (txt != null) {
            if (StringUtils.isBlank(txt)) txt = null;
            resolvedName = (txt != null) ? txt : tapt;
        }
        
        String finalResolvedName = resolvedName;
        // An existing CachedToken is updated in place, so its heard and voiced times are kept.
        CachedToken current = token.get(sic);
        if (current == null) {
            Map<String, CachedToken> tokenMap = token;
            CachedToken newToken = new CachedToken();
            newToken.name = finalResolvedName;
            tokenMap.put(sic, newToken);
        } else {
            current.name = finalResolvedName;
        }
    }

    /** Einen Sprecher vergessen. */
    public void removeSpeaker(String identifier) {
        // Clearing curKey when this speaker held the pipe lets the next chunk from any remaining
        // speaker take over at once.
        token.remove(identifier);
        synchronized (pipeLock) {
            if (identifier.equals(curKey)) curKey = null;
            byKey.remove(identifier);
        }
    }

    /** Beide Pipe-Enden schließen. */
    public void closePipes() {
        ParcelFileDescriptor readEnd, writeEnd;
        // References are taken out under the lock and closed after it is released; curKey and
        // byKey reset with them, so a new pipe starts without a speaker or tallies.
        synchronized (pipeLock) {
            readEnd = pipeI; writeEnd = pipeO;
            pipeI = null; pipeO = null;
            curKey = null;
            byKey.clear();
        }
        closeQuietly(writeEnd);
        closeQuietly(readEnd);
    }

    /**
     * Null is a no-op and close errors are ignored.
     */
    public static void closeQuietly(ParcelFileDescriptor p) {
        if (p == null) return;
        try { p.close(); } catch (Throwable ignore) {}
    }

    /**
     * Writes one chunk to pipeO and updates the counters; the byKey update relies on the caller
     * holding pipeLock, as onAudioData does.
     */
    public void writeToPipe(byte[] voice16, String signaturas, boolean isVoiced, long now) {
        ParcelFileDescriptor out = pipeO;
        if (out == null) return;
        try {
            FileDescriptor fdO = out.getFileDescriptor();
            // A short write counts only gesch bytes; the rest of the chunk is not retried.
            int gesch = Os.write(fdO, voice16, 0, voice16.length);
            if (gesch > 0) {
                bytesWritten += gesch;
                lastWriteTime = now;
                // Example with full writes: pipeSize 65536 and 640-byte chunks set bufferFull on
                // the 104th write, when bytesWritten first exceeds 66176.
                if (!bufferFull && bytesWritten > (long) pipeSize + voice16.length) {
                    bufferFull = true;
                }
                if (isVoiced) {
                    Integer prevObj = byKey.get(signaturas);
                    int prev = (prevObj != null) ? prevObj : 0;
                    byKey.put(signaturas, prev + gesch);
                }
            }
        } catch (ErrnoException e) {
            if (e.errno == OsConstants.EAGAIN) {
                // Puffer voll – der Block wird übersprungen.
                eagainCount++;
            } else {
                // Any other write error drops and closes the write end, so later chunks return
                // early at the null check, and posts a SwitchRunnable with code 5 to the main
                // thread.
                AppHelpers5.logWarning("Pipe: ", e.getMessage(), "FT_CALL_CC_ME");
                pipeO = null;
                closeQuietly(out);
                main.post(new SwitchRunnable(5, this));
            }
        } catch (InterruptedIOException ignore) {}
    }

    /** Anzeigename einer Sprache in der Gerätesprache, sonst der Code selbst. */
    public String displayLanguageName(String code) {
        // Names the language in the first configured locale, or the default; a blank name or any
        // exception yields the code unchanged.
        try {
            Locale locale = Locale.forLanguageTag(code);
            Locale currentLoc = act.getResources().getConfiguration().getLocales().get(0);
            if (currentLoc == null) currentLoc = Locale.getDefault();
            String name = locale.getDisplayName(currentLoc);
            if (StringUtils.isBlank(name)) name = null;
            return (name != null) ? name : code;
        } catch (Throwable ignore) { return code; }
    }

    public void stopCaptions() {
        // Clearing running first makes onAudioData and showCaption return early while the rest is
        // torn down.
        running = false;
        main.removeCallbacks(hideTask);
        try { speech.reset(); } catch (Throwable ignore) {}
        closePipes();
        // bytesWritten, bufferFull and eagainCount keep their values here.
        lines.clear();
        shownLine = null;
    }

    /** Nutzerfreundliche Meldung, wenn ein Start nicht zustande kommt. */
    public void showLanguageMessage(SpeechPackStatus status, String speakerLang, String observedLoc, List<String> speakerLangs) {
        // Branches on the status's ordinal, not its name.
        switch (status.ordinal()) {
            case 1: {
                // Ordinal 1 reports the OS release, "?" when it is null.
                String release = Build.VERSION.RELEASE;
                String releaseValue = (release != null) ? release : "?";
                String message = act.getString(R.string.cc_start_failed, releaseValue);
                showErrorDialog(this, message, false, null, 12);
                return;
            }
            case 2: {
                String message = act.getString(R.string.cc_no_speaking_language_other_device);
                showErrorDialog(this, message, false, null, 12);
                return;
            }
            case 3: {
                // A blank speakerLang falls back to the device language, and that tag is kept as
                // openCode (flags 8) next to an open button.
                String effectiveSpeakerLang = StringUtils.isBlank(speakerLang) ? currentLanguageTag() : speakerLang;
                String displayName = displayLanguageName(effectiveSpeakerLang);
                String message = act.getString(R.string.cc_no_language_pack, displayName);
                showErrorDialog(this, message, true, effectiveSpeakerLang, 8);
                return;
            }
            case 4: {
                // Speaker languages are joined with ", " through StringActionInvoker; an empty
                // result falls back to the device language name, shown with a single dismiss
                // button (flags 4).
                String joined = CollectionUtils.joinToString(speakerLangs, ", ", null, null, 0, new StringActionInvoker(this, 0), 30);
                String messageWrongLang = act.getString(R.string.cc_speaker_lang_no_package,
                        StringUtils.isBlank(joined) ? displayLanguageName(currentLanguageTag()) : joined);
                showErrorDialog(this, messageWrongLang, false, null, 4);
                return;
            }
            default: {
                // Any other ordinal reports observedLoc as unsupported.
                String message = act.getString(R.string.cc_lang_unsupported, observedLoc);
                showErrorDialog(this, message, false, null, 12);
            }
        }
    }
}
