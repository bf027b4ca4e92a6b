/*
 * Plays call and alert sounds and drives vibration, keeping all playback state in static fields
 * shared across calls. An incoming call first runs stopAllSounds, which raises callGeneration,
 * cancels every task queued through scheduleTask and releases the call players. The new call then
 * captures the fresh generation, so a delayed start left from an earlier call finds a mismatch and
 * does nothing. Ringing starts on the main handler, either directly or after an optional greeting,
 * through startCallSound, which starts the looping ringtone with a fade-in and the vibration
 * pattern at most once. Friend melodies and slot tones are checked against the "toene" setting,
 * the ringer mode and Do-Not-Disturb before being posted; sticker sounds are posted without
 * checks.
 */
package app.core;

import ft.ChatRunnable;
import app.ui.Strength;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.VolumeShaper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import java.io.File;
import java.util.ArrayList;

import me.velrator.friendstime.IncomingCallActivity;
import app.ui.AppUtils;

public abstract class CallSoundManager {

    /**
     * Delayed call starts, fade steps and alert playback are posted to this main-looper handler,
     * and stopAllSounds removes the pending call tasks from it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the runnables queued by scheduleTask. Entries stay after they run and are dropped only
     * when stopAllSounds removes them from the handler and clears the list.
     */
    public static final ArrayList pendingTasks = new ArrayList();
    /**
     * Raised by stopAllSounds. Each call captures the new value, and startCallSound ignores any
     * trigger whose captured value no longer matches.
     */
    public static volatile int callGeneration = 0;
    public static MediaPlayer alertPlayer = null;     // Hinweiston
    public static MediaPlayer callPlayer = null;       // Anruf-Klingelton
    public static MediaPlayer greetingPlayer = null;   // Begrüßung vor dem Klingeln
    /**
     * The vibrator last started with stopPrev, kept so that the next such vibration or
     * stopAllSounds can cancel it.
     */
    public static Vibrator vibrator = null;
    /** The running fade-in step task (ProgressRunnable kind 2) of callPlayer, or null. */
    public static Runnable fadeTask = null;

    // ================================================================
    // STOP ALL
    // ================================================================

    /** Stoppt sofort alle Call-Sounds + Vibration und invalidiert pending Tasks. */
    public static void stopAllSounds() {
        // The generation is raised first, and callPlayer and greetingPlayer are cleared before
        // release. A queued start that still runs therefore sees both a stale generation and a
        // different player.
        callGeneration++;
        MediaPlayer cp = callPlayer;
        MediaPlayer gp = greetingPlayer;
        callPlayer = null;
        greetingPlayer = null;
        // The fallback fade task is posted directly on the handler rather than through
        // scheduleTask, so it is removed here separately.
        if (fadeTask != null) mainHandler.removeCallbacks(fadeTask);
        fadeTask = null;
        for (int i = 0, n = pendingTasks.size(); i < n; i++) {
            mainHandler.removeCallbacks((Runnable) pendingTasks.get(i));
        }
        pendingTasks.clear();
        // alertPlayer is not touched here, so a friend melody keeps playing through a call reset.
        stopAndRelease(cp);
        stopAndRelease(gp);
        try {
            // Only the tracked vibrator is cancelled; vibrations started with stopPrev false were
            // never stored and keep running.
            if (vibrator != null) vibrator.cancel();
        } catch (Throwable ignored) {
        }
        vibrator = null;
    }

    /**
     * Null is allowed. stop() can throw on a player that was never started; that exception is
     * ignored so release() still runs.
     */
    public static void stopAndRelease(MediaPlayer mp) {
        if (mp != null) {
            try {
                mp.stop();
            } catch (Throwable ignored) {
            }
        }
        if (mp != null) {
            try {
                mp.release();
            } catch (Throwable ignored) {
            }
        }
    }

    // ================================================================
    // EINGEHENDER ANRUF
    // ================================================================

    /**
     * Startet den Klingelton für einen eingehenden Anruf, optional mit
     * vorangestellter Begrüßung.
     *
     * @return true, wenn eine Klingelton-Datei vorhanden war und das Klingeln
     *         geplant wurde, sonst false.
     */
    public static boolean playIncomingCall(final IncomingCallActivity activity,
                                           String keyGreeting, final boolean isRetry) {
        Context appCtx = activity.getApplicationContext();

        // A missing or unreadable preference counts as enabled, as in the other preference reads
        // in this class.
        boolean tonesOn = true;
        try {
            tonesOn = appCtx.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0)
                    .getBoolean("toene", true);
        } catch (Throwable ignored) {
        }
        // Returning here leaves any sounds already playing untouched, because stopAllSounds runs
        // only further down.
        if (!tonesOn) return false;
        boolean isDnd = AppUtils4.isNightDndActive(appCtx);

        // 1) Sound-Datei
        String filename;
        // Night Do-Not-Disturb picks the "anruf_nacht" slot; otherwise the "anruf" slot is used. A
        // seasonal file replaces it only when the slot resolves to "ft-anruf.ogg", the "saison"
        // setting is on and the seasonal file is already cached.
        if (AppUtils4.isNightDndActive(appCtx)) {
            filename = KlangRepository.getSlotName(appCtx, "anruf_nacht");
        } else {
            filename = KlangRepository.getSlotName(appCtx, "anruf");
            // Saison-Klang nur statt des Standard-Anruftons
            if (filename.equals("ft-anruf.ogg")) {
                boolean seasonOn = true;
                try {
                    seasonOn = appCtx.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0)
                            .getBoolean("saison", true);
                } catch (Throwable ignored) {
                }
                if (seasonOn) {
                    String season = KlangRepository.getSeasonSound(appCtx);
                    if (season != null && KlangRepository.getCachedFile(appCtx, season) != null) {
                        filename = season;
                    }
                }
            }
        }
        final File callFile = KlangRepository.getCachedFile(appCtx, filename);
        // The ringtone file must be cached even when only vibration will run, so a missing file
        // means no vibration either.
        if (callFile == null) return false;

        // 2) Alte Töne verwerfen, Generation erhöhen (ältere Callbacks
        //    tun danach nichts mehr)
        stopAllSounds();
        // Read after stopAllSounds, so it is the value that belongs to this call.
        final int gen = callGeneration;

        final int ringerMode = getRingerMode(appCtx);
        // Ton nur im normalen Klingelmodus und nicht beim erneuten Versuch,
        // Vibration außer im Lautlos-Modus.
        final boolean drawSound = !isRetry && ringerMode == AudioManager.RINGER_MODE_NORMAL;
        final boolean drawVibration = ringerMode != AudioManager.RINGER_MODE_SILENT;

        // Example: in vibrate mode drawSound is false and drawVibration is true, so no player is
        // created and only the vibration flag is passed on. In silent mode both are false, yet the
        // method still returns true.
        final MediaPlayer main = drawSound ? createPlayer(callFile, AudioAttributes.USAGE_NOTIFICATION_RINGTONE) : null;
        // Only a failed player for a wanted sound returns false, and by then the earlier sounds
        // have already been stopped.
        if (drawSound && main == null) return false;
        // The ringtone loops until stopAllSounds stops it.
        if (main != null) main.setLooping(true);
        // Stored so that startCallSound's player check matches this call. With no sound it stores
        // null, which matches the null passed along.
        callPlayer = main;

        // 3) Vibration-Pattern
        final HapticPattern vibPattern = KlangRepository.getSlotSound(appCtx, isDnd ? "anruf_nacht" : "anruf");
        // finish carries this call's generation, the player, a fresh BooleanHolder and the
        // vibration inputs, the same values startCallSound takes. The holder is shared by every
        // trigger of this call.
        final GifLoadTask finish = new GifLoadTask(
                gen, main, new BooleanHolder(),
                appCtx, drawVibration, vibPattern, isDnd);

        // 4) Begrüßung nur bei erlaubtem Ton und aktivierter Einstellung
        String usedGreeting = keyGreeting;
        // A greeting key is used only if it is one of SoundConfig.greetingSlots, the "gruss_rx"
        // setting is on and the ringtone itself may sound; in every other case it becomes null.
        if (usedGreeting != null && SoundConfig.greetingSlots.contains(usedGreeting)) {
            boolean greetingOn = true;
            try {
                greetingOn = appCtx.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0)
                        .getBoolean("gruss_rx", true);
            } catch (Throwable ignored) {
            }
            if (!greetingOn || !drawSound) {
                usedGreeting = null;
            }
        } else {
            usedGreeting = null;
        }
        // A greeting whose file is not cached, or whose player cannot be prepared, is skipped, and
        // ringing starts at once as if no greeting had been given.
        File greetingFile = usedGreeting != null
                ? KlangRepository.getCachedFile(appCtx, SoundConfig.greetingFileName(usedGreeting)) : null;
        MediaPlayer greeting = null;
        if (greetingFile != null) {
            greeting = createPlayer(greetingFile, AudioAttributes.USAGE_NOTIFICATION_RINGTONE);
        }

        if (greeting != null) {
            // Begrüßung spielen → danach main-Sound starten (oder vibrieren).
            // Sicherheits-Timeout fängt den Fall „completion feuert nie" ab.
            greetingPlayer = greeting;
            if (isDnd) try { greeting.setVolume(0.5f, 0.5f); } catch (Throwable ignored) { }
            // The completion listener gets finish and this call's generation.
            greeting.setOnCompletionListener(new PlayerCompletionListener(finish, gen));
            // „Dringend"-Grüße mit kräftigem Impuls ankündigen
            if ("dringend".equals(usedGreeting) && drawVibration) {
                vibratePattern(appCtx, new long[]{0, 120, 60, 120, 60, 120, 60, 400},
                        new int[]{0, 255, 0, 255, 0, 255, 0, 255}, -1, true);
            }
            // The greeting is handed to a task that runs 300 ms later. Both this task and the
            // safety task go through scheduleTask, so stopAllSounds can cancel them.
            scheduleTask(300, new ChatRunnable(greeting, finish, 18));
            // If finish runs both from the greeting path and from this timeout, startCallSound
            // starts ringing only for the first, because both share one BooleanHolder.
            scheduleTask(3500, finish); // Safety-Net
            return true;
        }

        // Keine Begrüßung: main-Sound sofort + Vibration.
        scheduleTask(0, finish);
        return true;
    }

    /**
     * Startet Klingelton (mit Anschwellen) und Vibration, sofern der Anruf
     * noch aktuell ist und noch nicht gestartet wurde.
     */
    public static void startCallSound(int generation, MediaPlayer player, BooleanHolder started, Context context,
                                      boolean vibrate, HapticPattern pattern, boolean isNight) {
        // Acts only for the current call. A task captured before a later stopAllSounds holds an
        // older generation, and a second trigger of the same call finds started already true.
        if (callGeneration == generation && callPlayer == player && !started.value) {
            // Set before any playback, so a trigger that arrives during setup is ignored.
            started.value = true;
            int repeat = 0;
            if (player != null) {
                fadeIn: {
                    // The "anschwellen" setting (default true) turns on the fade-in. On API 26 and
                    // higher a VolumeShaper ramps the volume over 4000 ms along a cubic curve from
                    // 0.126 to full, and break fadeIn skips the manual fallback.
                    if (AppUtils.getPrefBoolean(context, "anschwellen", true)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            try {
                                VolumeShaper.Configuration configuration = new VolumeShaper.Configuration.Builder()
                                        .setDuration(4000L)
                                        .setCurve(new float[]{0f, 1f}, new float[]{0.126f, 1f})
                                        .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_CUBIC)
                                        .build();
                                player.createVolumeShaper(configuration).apply(VolumeShaper.Operation.PLAY);
                                break fadeIn;
                            } catch (Throwable ignored) {
                            }
                        }
                        // Fallback: Lautstärke schrittweise selbst hochfahren
                        ProgressRunnable fade = new ProgressRunnable(player, new SerializableInt(0), 2);
                        fadeTask = fade;
                        try {
                            player.setVolume(0.126f, 0.126f);
                        } catch (Throwable ignored) {
                        }
                        mainHandler.post(fade);
                    }
                }
                try {
                    // The player starts after the fade is set up; a start failure is ignored and
                    // vibration still runs.
                    player.start();
                } catch (Throwable ignored) {
                }
            }
            if (vibrate) {
                Strength strength = AppUtils.loadVibrationMode(context);
                // During night Do-Not-Disturb the strength AN is lowered to SCHWACH, and AUS turns
                // vibration off entirely.
                if (isNight && strength == Strength.AN) {
                    strength = Strength.SCHWACH;
                }
                if (strength != Strength.AUS) {
                    long[] timings;
                    if (pattern != null) {
                        timings = (long[]) pattern.timings;
                    } else {
                        // Default pattern: no delay, then 800 ms on and 600 ms off, twice. With
                        // five timings the default amplitudes become {0, 255, 0, 255, 0}, because
                        // odd indexes are the on-segments.
                        timings = new long[]{0L, 800L, 600L, 800L, 600L};
                    }
                    int[] amplitudes;
                    if (pattern != null) {
                        amplitudes = (int[]) pattern.amplitudes;
                    } else {
                        amplitudes = new int[timings.length];
                        for (int i2 = 0; i2 < amplitudes.length; i2++) amplitudes[i2] = i2 % 2 == 1 ? 255 : 0;
                    }
                    // Amplitudes are scaled by SoundConfig for the chosen strength; timings stay
                    // unchanged.
                    int[] scaled = SoundConfig.softenAmplitudes(amplitudes, strength);
                    // Negativer Wiederholungs-Index heißt: Standard (ab Anfang wiederholen)
                    if (pattern != null && pattern.repeat >= 0) {
                        repeat = pattern.repeat;
                    }
                    // repeat is 0 unless the pattern gives a non-negative index, so the call
                    // vibration loops from the start until cancelled. stopPrev true makes it the
                    // tracked vibrator.
                    vibratePattern(context, timings, scaled, repeat, true);
                }
            }
        }
    }

    /** Spielt den Ton eines Slots, nur im normalen Klingelmodus und ohne aktives Nicht-Stören. */
    public static void playToneSlot(Context context, String slot) {
        Context appCtx = context.getApplicationContext();
        boolean tonesOn = true;
        try {
            tonesOn = appCtx.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0)
                    .getBoolean("toene", true);
        } catch (Throwable ignored) {
        }
        // The slot tone plays only in normal ringer mode. Any interruption filter above 1
        // (INTERRUPTION_FILTER_ALL) is a Do-Not-Disturb mode and skips it, while a failing filter
        // query is ignored.
        if (tonesOn && getRingerMode(appCtx) == AudioManager.RINGER_MODE_NORMAL) {
            try {
                NotificationManager nm = (NotificationManager) appCtx.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm.getCurrentInterruptionFilter() > 1) {
                    return;
                }
            } catch (Throwable ignored) {
            }
            // A muted "default" notification channel also suppresses the tone; otherwise the
            // cached file for the slot is posted for playback on the main thread.
            if (!AppUtils4.isChannelMuted(appCtx, "default")) {
                File file = KlangRepository.getCachedFile(appCtx, KlangRepository.getSlotName(appCtx, slot));
                if (file != null) {
                    mainHandler.post(new FileDeleteOrPlayTask(appCtx, file));
                }
            }
        }
    }

    /**
     * Spielt die Melodie eines Freundes, falls eine hinterlegt ist.
     *
     * @return true, wenn das Abspielen geplant wurde.
     */
    public static boolean playFriendMelody(int friendId, Context context) {
        Context appCtx = context.getApplicationContext();
        boolean tonesOn = true;
        try {
            tonesOn = appCtx.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0)
                    .getBoolean("toene", true);
        } catch (Throwable ignored) {
        }
        if (tonesOn) {
            boolean friendTonesOn = true;
            try {
                friendTonesOn = appCtx.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0)
                        .getBoolean("freund", true);
            } catch (Throwable ignored) {
            }
            // The melody flag is stored per friend under "u_" plus the id, so friend 42 is looked
            // up as "u_42". Ids of 0 or less never play.
            if (friendTonesOn && friendId > 0) {
                boolean hasMelody = false;
                try {
                    hasMelody = appCtx.getApplicationContext().getSharedPreferences("ft_freund_melodie_w5160", 0)
                            .getBoolean("u_" + friendId, false);
                } catch (Throwable ignored) {
                }
                if (hasMelody) {
                    try {
                        NotificationManager nm = (NotificationManager) appCtx.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (nm.getCurrentInterruptionFilter() > 1) {
                            return false;
                        }
                    } catch (Throwable ignored) {
                    }
                    int ringerMode = getRingerMode(appCtx);
                    // Vibrate mode is allowed here; playMelody turns it into a short pulse instead
                    // of sound.
                    if (ringerMode != AudioManager.RINGER_MODE_SILENT) {
                        File file = AppUtils3.getFriendMelodyFile(friendId, appCtx);
                        if (file != null) {
                            boolean isNight = AppUtils4.isNightDndActive(appCtx);
                            // The ringer mode and night state are read now and passed to the
                            // posted task, which uses these values even if they change before it
                            // runs. The method returns true as soon as the task is posted.
                            mainHandler.post(() -> playMelody(ringerMode, appCtx, file, isNight));
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static void playStickerSound(Context ctx, File file) {
        final Context appCtx = ctx.getApplicationContext();
        // Unlike the other alert paths, no setting, ringer-mode or Do-Not-Disturb check runs
        // before the sticker sound is posted.
        mainHandler.post(new ChatRunnable(appCtx, file, 17));
    }

    /** Stops the preview/alert sound on the main thread (the sound picker's "no sound" row). */
    public static void postMainTask() {
        // Running on the main handler keeps this in order with posted melody starts, so a stop
        // posted after a start takes effect after it.
        mainHandler.post(() -> {
            MediaPlayer player = alertPlayer;
            alertPlayer = null;
            if (player != null) {
                stopAndRelease(player);
            }
        });
    }

    /**
     * Plays a friend's melody as the alert sound: in normal ringer mode the file plays (at half
     * volume during night Do-Not-Disturb) and is cut off after 8 s at most; in vibrate mode a short
     * double pulse stands in for it.
     */
    static void playMelody(int ringerMode, Context appCtx, File file, boolean isNight) {
        if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            // Two 150 ms pulses 100 ms apart at full amplitude, played once. stopPrev is false, so
            // this pulse neither cancels nor replaces the tracked call vibration.
            vibratePattern(appCtx, new long[]{0, 150, 100, 150}, new int[]{0, 255, 0, 255}, -1, false);
            return;
        }
        // Silent mode gets neither sound nor pulse.
        if (ringerMode != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        // Any earlier alert is stopped first, so at most one alert player exists at a time.
        MediaPlayer previous = alertPlayer;
        alertPlayer = null;
        if (previous != null) {
            stopAndRelease(previous);
        }
        MediaPlayer player = createPlayer(file, AudioAttributes.USAGE_NOTIFICATION);
        if (player == null) {
            return;
        }
        if (isNight) {
            try {
                player.setVolume(0.5f, 0.5f);
            } catch (Throwable ignored) {
            }
        }
        alertPlayer = player;
        player.setOnCompletionListener(new MediaCompletionListener(2));
        // The 8 s limit is posted whatever the file's length and refers to this player instance.
        mainHandler.postDelayed(new MediaPlayerReleaser(player, 0), 8000L);
        try {
            player.start();
        } catch (Throwable ignored) {
            // A failed start releases the player and clears alertPlayer, so no stale reference
            // remains.
            stopAndRelease(player);
            alertPlayer = null;
        }
    }

    // ================================================================
    // HELPERS
    // ================================================================

    public static int getRingerMode(Context context) {
        // Any failure to read the ringer mode falls back to normal, which lets sounds play.
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            return am.getRingerMode();
        } catch (Throwable e) {
            return AudioManager.RINGER_MODE_NORMAL;
        }
    }

    /**
     * Prepares synchronously on the calling thread. Any failure releases the partly built player
     * and returns null, which callers treat as no sound.
     */
    public static MediaPlayer createPlayer(File file, int audioUsage) {
        MediaPlayer mp = null;
        try {
            mp = new MediaPlayer();
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(audioUsage)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            mp.setDataSource(file.getAbsolutePath());
            mp.prepare();
            return mp;
        } catch (Throwable e) {
            stopAndRelease(mp);
            return null;
        }
    }

    public static void scheduleTask(long delayMs, Runnable task) {
        // Recorded before posting, so stopAllSounds can always remove the task from the handler.
        pendingTasks.add(task);
        mainHandler.postDelayed(task, delayMs);
    }

    /** Vibration mit Fallback für API<31. */
    @SuppressWarnings("deprecation")
    public static void vibratePattern(Context ctx, long[] timings, int[] amps, int repeat, boolean stopPrev) {
        Vibrator v = null;
        try {
            // API 31 and higher use the VibratorManager's default vibrator, and older versions use
            // the vibrator service. A missing service ends the call silently.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Object vm = ctx.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
                v = (vm instanceof VibratorManager)
                        ? ((VibratorManager) vm).getDefaultVibrator() : null;
            } else {
                Object vob = ctx.getSystemService(Context.VIBRATOR_SERVICE);
                v = (vob instanceof Vibrator) ? (Vibrator) vob : null;
            }
        } catch (Throwable ignored) {
        }
        if (v == null) return;
        // Only with stopPrev is the previous tracked vibration cancelled and the new vibrator
        // recorded.
        if (stopPrev) {
            try {
                if (vibrator != null) vibrator.cancel();
            } catch (Throwable ignored) {
            }
            vibrator = v;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Devices without amplitude control get the same timings as plain on/off segments,
                // and below API 26 the timing-only call is used. repeat -1 plays once; any other
                // index repeats from that position.
                VibrationEffect eff = v.hasAmplitudeControl()
                        ? VibrationEffect.createWaveform(timings, amps, repeat)
                        : VibrationEffect.createWaveform(timings, repeat);
                v.vibrate(eff);
            } else {
                v.vibrate(timings, repeat);
            }
        } catch (Throwable ignored) {
        }
    }
}
