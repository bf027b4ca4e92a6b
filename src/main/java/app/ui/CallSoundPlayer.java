/*
 * Plays the incoming-call ringtone, an optional greeting before it, friend melodies and
 * notification sounds, and drives the matching vibration. All state is static. playIncomingCall
 * stops whatever is playing and reads the current playGeneration. It then builds a looping call
 * player and a RingStartTask, and schedules that task on the main-thread handler either at once or
 * around a greeting. startRinging applies the fade-in, starts the player and vibrates, but only
 * while the generation still matches. stopAll bumps the generation, removes every scheduled or
 * fade-in callback, releases both players and cancels the tracked vibrator, so a new call can
 * reuse these fields.
 */
package app.ui;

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
import app.core.IntHolder;
import app.core.BooleanHolder;
import app.core.KlangRepository;

public abstract class CallSoundPlayer {

    public static MediaPlayer notificationPlayer;
    /**
     * Incremented by stopAll; tasks capture it when created and compare it later, so work queued
     * for an earlier call does nothing. Volatile so a read on another thread sees the latest
     * increment.
     */
    public static volatile int playGeneration = 0;
    /**
     * Looping ringtone player of the current call, or null when the ringer mode does not ring;
     * startRinging only acts on the player still stored here.
     */
    public static MediaPlayer callPlayer;
    /**
     * Greeting player of the current call, held so stopAll can release it.
     */
    public static MediaPlayer melodyPlayer;
    /**
     * Fallback fade-in runnable, kept so stopAll can remove it from mainHandler.
     */
    public static VolumeRamp fadeInTask;
    /**
     * Vibrator last started with keepRef; it is cancelled by stopAll and by the next tracked
     * vibration.
     */
    public static Vibrator vibrator;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Every runnable passed to schedule, kept so stopAll can remove them from mainHandler; entries
     * are dropped only by stopAll's clear.
     */
    public static final ArrayList scheduledTasks = new ArrayList();

    /**
     * Starts the ringtone and the vibration, provided no newer call has been started
     * in between and the ringing has not been started yet.
     */
    public static void startRinging(int generation, MediaPlayer player, BooleanHolder started, Context context,
                                    boolean vibrate, TaggedCallback pattern, boolean nightMode) {
        // All three checks must hold. The generation and player checks skip the work after a
        // stopAll or a newer call, and started lets only the first of the greeting completion, the
        // timeout and the direct path run the body.
        if (playGeneration == generation && callPlayer == player && !started.value) {
            started.value = true;
            // 0 makes the default waveform loop from its first entry until the vibrator is
            // cancelled.
            int repeatIndex = 0;
            if (player != null) {
                // Labelled block: a successful VolumeShaper leaves it, so the manual ramp is
                // skipped.
                fadeIn: {
                    if (SoundSettings.readFlag(context, "anschwellen", true)) {
                        if (Build.VERSION.SDK_INT >= 26) {
                            try {
                                // Ramps the volume from 0.126 to full over 4000 ms.
                                VolumeShaper.Configuration configuration = new VolumeShaper.Configuration.Builder()
                                        .setDuration(4000L)
                                        .setCurve(new float[]{0.0f, 1.0f}, new float[]{0.126f, 1.0f})
                                        .setInterpolatorType(2)
                                        .build();
                                player.createVolumeShaper(configuration).apply(VolumeShaper.Operation.PLAY);
                                break fadeIn;
                            } catch (Throwable th) {
                            }
                        }
                        // Fallback: raise the volume step by step on the main thread
                        VolumeRamp ramp = new VolumeRamp(player, new IntHolder(0), 2);
                        // Stored so stopAll can remove the ramp if the call ends before it
                        // finishes.
                        fadeInTask = ramp;
                        try {
                            // Starts the ramp at the same level as the shaper curve.
                            player.setVolume(0.126f, 0.126f);
                        } catch (Throwable th) {
                        }
                        mainHandler.post(ramp);
                    }
                }
                try {
                    // Playback starts only after the fade is set up, so it begins at the reduced
                    // level.
                    player.start();
                } catch (Throwable th) {
                }
            }
            if (vibrate) {
                VibrationStrength strength = SoundSettings.vibrationStrength(context);
                // At night full vibration drops to the weak level; other strengths stay as set.
                if (nightMode && strength == VibrationStrength.AN) {
                    strength = VibrationStrength.SCHWACH;
                }
                if (strength != VibrationStrength.AUS) {
                    long[] timings;
                    if (pattern != null) {
                        timings = (long[]) pattern.timings;
                    } else {
                        timings = new long[]{0L, 800L, 600L, 800L, 600L};
                    }
                    int[] amplitudes;
                    if (pattern != null) {
                        amplitudes = (int[]) pattern.amplitudes;
                    } else {
                        int length = timings.length;
                        amplitudes = new int[length];
                        for (int i = 0; i < length; i++) {
                            // Even indexes are pauses and odd ones vibrations, so the default five
                            // timings give amplitudes 0, 255, 0, 255, 0.
                            amplitudes[i] = i % 2 == 1 ? 255 : 0;
                        }
                    }
                    int[] scaled = SoundCatalog.scaleAmplitudes(amplitudes, strength);
                    // A negative repeatIndex in the pattern keeps the looping default of 0.
                    if (pattern != null && pattern.repeatIndex >= 0) {
                        repeatIndex = pattern.repeatIndex;
                    }
                    // keepRef true lets stopAll cancel this vibration.
                    vibratePattern(context, timings, scaled, repeatIndex, true);
                }
            }
        }
    }

    /**
     * Returns false when sounds are off, the sound file is not cached or the ringtone player
     * cannot be created; otherwise it schedules the ringing and returns true.
     */
    public static boolean playIncomingCall(IncomingCallActivity activity, String messageSoundKey, boolean isNurtelefon) {
        Context context = activity.getApplicationContext();
        if (!readKlangFlag(context, "toene", true)) {
            return false;
        }
        boolean z = ResourceUtils.isNightMode(context);
        boolean nachtModus = ResourceUtils.isNightMode(context);
        String soundFileName = "";
        // Night uses its own slot. By day the default ringtone may be swapped for the seasonal
        // one, but only when that file is cached.
        if (nachtModus) {
            soundFileName = KlangRepository.slotSoundId(context, "anruf_nacht");
        } else {
            String basisKlang = KlangRepository.slotSoundId(context, "anruf");
            soundFileName = basisKlang;
            if (basisKlang.equals("ft-anruf.ogg") && readKlangFlag(context, "saison", true)) {
                String saisonSound = KlangRepository.currentSeasonSound(context);
                if (saisonSound != null && KlangRepository.cachedSoundFile(context, saisonSound) != null) {
                    soundFileName = saisonSound;
                }
            }
        }

        File soundFile = KlangRepository.cachedSoundFile(context, soundFileName);
        if (soundFile == null) {
            return false;
        }

        // Ends the previous call's sound before the generation is read, so the captured value is
        // the freshly incremented one.
        stopAll();

        int generation = playGeneration;

        int klingsignalMode = getRingerMode(context);
        // Ringer mode 2 (normal) rings unless isNurtelefon is set; any mode other than 0 (silent)
        // vibrates.
        boolean isKlingen = klingsignalMode == 2 && !isNurtelefon;
        boolean isVibrieren = klingsignalMode != 0;

        MediaPlayer pCall;
        if (isKlingen) {
            pCall = createPlayer(soundFile, 6);
        } else {
            pCall = null;
        }

        // A ringing call without a player is reported as failure.
        if (isKlingen && pCall == null) {
            return false;
        }

        if (pCall != null) {
            // Looping keeps the ringtone going until stopAll releases it.
            pCall.setLooping(true);
        }

        callPlayer = pCall;

        String klangquelle;
        if (z) {
            klangquelle = "anruf_nacht";
        } else {
            klangquelle = "anruf";
        }

        TaggedCallback klangQuelle = KlangRepository.getSlotSource(context, klangquelle);
        MediaPlayer playerCall = pCall;

        // One instance is shared by the greeting completion, the 3500 ms timeout and the immediate
        // path, so its BooleanHolder lets only the first run count.
        RingStartTask hauptAufbau = new RingStartTask(generation, playerCall, new BooleanHolder(), context, isVibrieren, klangQuelle, z);

        boolean validSound = false;
        boolean isDringend = false;

        if (messageSoundKey != null) {
            java.util.Set dringlichkeitSafe = SoundCatalog.greetingKeys;
            if (dringlichkeitSafe.contains(messageSoundKey)) {
                isDringend = true;
                validSound = true;
            }
        }

        // A greeting is only played while the phone is allowed to ring
        if (!validSound) {
            messageSoundKey = null;
        } else {
            if (isDringend) {
                // The greeting also needs the greeting setting on and a ringing phone; otherwise
                // it is dropped and the ringtone starts at once.
                boolean nachrichtenAnsageAktiv = readKlangFlag(context, "gruss_rx", true);
                if (!nachrichtenAnsageAktiv || !isKlingen) {
                    messageSoundKey = null;
                }
            } else {
                messageSoundKey = null;
            }
        }

        File gruesaufAufMpFile = null;

        // A greeting whose file is not cached also falls through to the immediate path below.
        if (messageSoundKey != null) {
            String gruesaufSoundKlangKey = SoundCatalog.greetingSoundFile(messageSoundKey);
            File gruesaufAufMp = KlangRepository.cachedSoundFile(context, gruesaufSoundKlangKey);
            gruesaufAufMpFile = gruesaufAufMp;
        }

        if (gruesaufAufMpFile != null) {
            MediaPlayer gruesaufMelodiePlayer2 = createPlayer(gruesaufAufMpFile, 6);

            if (gruesaufMelodiePlayer2 != null) {
                // Stored so stopAll can release the greeting.
                melodyPlayer = gruesaufMelodiePlayer2;

                if (z) {
                    try {
                        // In night mode the greeting plays at half volume.
                        gruesaufMelodiePlayer2.setVolume(0.5f, 0.5f);
                    } catch (Throwable th) {
                    }
                }

                // When the greeting ends, the listener runs hauptAufbau with the same generation.
                gruesaufMelodiePlayer2.setOnCompletionListener(new GreetingCompletionListener(hauptAufbau, generation));

                String dringendKey = "dringend";
                boolean istDringend = bn2.b(messageSoundKey, dringendKey);

                if (istDringend && isVibrieren) {
                    // Short burst that does not repeat (-1). Because keepRef is true, the
                    // ringtone's own vibration cancels it when it starts.
                    long[] timings = new long[]{0L, 120L, 60L, 120L, 60L, 120L, 60L, 400L};
                    int[] amps = new int[]{0, 255, 0, 255, 0, 255, 0, 255};
                    vibratePattern(context, timings, amps, -1, true);
                }

                // The greeting starts after 300 ms; going through schedule lets stopAll remove it
                // if the call ends first.
                Runnable posten = new DispatchTask(gruesaufMelodiePlayer2, hauptAufbau, 16);

                long delayMs = 300;
                schedule(delayMs, posten);

                // The ringtone starts at the latest after this timeout
                long timeoutMs = 3500;
                schedule(timeoutMs, hauptAufbau);
                return true;
            }
        }

        long sofort = 0;
        // Without a greeting the ringtone task is scheduled with no delay.
        schedule(sofort, hauptAufbau);
        return true;
    }

    public static void stopAll() {
        // Bumping the generation first makes any queued task, or one already running, skip its
        // work.
        playGeneration = playGeneration + 1;

        MediaPlayer oldCall = callPlayer;
        MediaPlayer oldMelody = melodyPlayer;

        // Cleared before release, so callPlayer no longer matches in startRinging.
        callPlayer = null;
        melodyPlayer = null;

        if (fadeInTask != null) {
            mainHandler.removeCallbacks(fadeInTask);
        }
        fadeInTask = null;

        int i = 0;
        int size = scheduledTasks.size();
        // Removes every scheduled runnable, including the ringtone task and the greeting start.
        while (i < size) {
            Object st = scheduledTasks.get(i);
            i = i + 1;
            Runnable r = (Runnable) st;
            mainHandler.removeCallbacks(r);
        }
        scheduledTasks.clear();

        releasePlayer(oldCall);
        releasePlayer(oldMelody);

        try {
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Throwable th) {
        }

        vibrator = null;
    }

    /**
     * Stops then releases, each in its own try, so a stop that throws on an unprepared player
     * still reaches release; null is ignored.
     */
    public static void releasePlayer(MediaPlayer mp) {
        if (mp != null) {
            try {
                mp.stop();
            } catch (Throwable th) {
            }
        }
        if (mp != null) {
            try {
                mp.release();
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Builds a synchronously prepared player for the file with the given usage. On any failure the
     * partly built player is released and null is returned, which callers treat as no sound.
     */
    public static MediaPlayer createPlayer(File file, int streamType) {
        MediaPlayer mp = null;
        try {
            mp = new MediaPlayer();

            AudioAttributes.Builder audioBuilder = new AudioAttributes.Builder();
            AudioAttributes.Builder contentBuilder = audioBuilder.setUsage(streamType);
            AudioAttributes.Builder audioContent = contentBuilder.setContentType(4);
            AudioAttributes attributes = audioContent.build();

            mp.setAudioAttributes(attributes);

            mp.setDataSource(file.getAbsolutePath());
            // prepare blocks until the file is ready, so the player can be started at once.
            mp.prepare();

            return mp;
        } catch (Throwable th) {
            releasePlayer(mp);
            return null;
        }
    }

    /**
     * Gets the default vibrator (through VibratorManager from API 31), optionally records it in
     * vibrator, and plays the waveform. Any failure leaves the phone still rather than throwing.
     */
    public static void vibratePattern(Context context,
                                      long[] timings,
                                      int[] amplitudes,
                                      int repeatIndex,
                                      boolean keepRef) {
        Vibrator vib = null;

        try {
            if (Build.VERSION.SDK_INT >= 31) {
                Object vm = context.getSystemService("vibrator_manager");
                VibratorManager mgr = null;

                if (vm instanceof VibratorManager) {
                    mgr = (VibratorManager) vm;
                }

                if (mgr != null) {
                    vib = mgr.getDefaultVibrator();
                }
            } else {
                Object vObj = context.getSystemService("vibrator");
                Vibrator v = null;

                if (vObj instanceof Vibrator) {
                    v = (Vibrator) vObj;
                }

                vib = v;
            }
        } catch (Throwable th) {
            vib = null;
        }

        Vibrator binding = vib;
        if (binding == null) {
            return;
        }

        // With keepRef the previously tracked vibration is cancelled first so two patterns never
        // overlap, and the new one becomes the one stopAll cancels.
        if (keepRef) {
            try {
                Vibrator previous = vibrator;
                if (previous != null) {
                    previous.cancel();
                }
            } catch (Throwable th) {
            }
            vibrator = binding;
        }

        try {
            int sdkInt = Build.VERSION.SDK_INT;

            if (sdkInt >= 26) {
                VibrationEffect eff = null;

                // Devices without amplitude control get the timings only, so the amplitude array
                // is ignored there.
                if (binding.hasAmplitudeControl()) {
                    eff = VibrationEffect.createWaveform(timings, amplitudes, repeatIndex);
                } else {
                    eff = VibrationEffect.createWaveform(timings, repeatIndex);
                }

                binding.vibrate(eff);
            } else {
                // Before API 26 the older timings-only call is used.
                binding.vibrate(timings, repeatIndex);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Plays a friend's melody only when sounds and friend melodies are on, the id is positive and
     * a melody is registered for it. It also needs no stricter interruption filter, a ringer that
     * is not silent and an existing file; playback is posted to the main thread.
     */
    public static boolean playFriendMelody(int friendId, Context context) {
        Context appCtx = context.getApplicationContext();

        if (readKlangFlag(appCtx, "toene", true)) {
            if (readKlangFlag(appCtx, "freund", true)) {
                if (friendId <= 0) {
                    return false;
                }

                if (!hasFriendMelody(appCtx, friendId)) {
                    return false;
                }

                try {
                    Object nmObj = appCtx.getSystemService("notification");
                    NotificationManager nm = (NotificationManager) nmObj;

                    // A filter above 1 (all interruptions allowed) means Do Not Disturb is active.
                    if (nm.getCurrentInterruptionFilter() > 1) {
                        return false;
                    }
                } catch (Throwable th) {
                }

                // A failed filter lookup above does not block playback.
                int ringerMode = getRingerMode(appCtx);

                if (ringerMode == 0) {
                    return false;
                }

                File melodyFile = BasePacketizer.friendMelodyFile(friendId, appCtx);

                if (melodyFile == null) {
                    return false;
                }

                boolean z = ResourceUtils.isNightMode(appCtx);
                boolean finalZ = z;

                SoundFileTask fVar = new SoundFileTask(ringerMode, appCtx, melodyFile, finalZ, 9);
                mainHandler.post(fVar);
                return true;
            }
        }
        return false;
    }

    /**
     * Plays only in ringer mode 2 with no interruption filter beyond 1 and the default channel not
     * blocked. The slot's cached file is played on the main thread; a missing file is ignored.
     */
    public static void playNotificationSound(Context context, String soundKey) {
        Context appCtx = context.getApplicationContext();

        if (readKlangFlag(appCtx, "toene", true) && getRingerMode(appCtx) == 2) {
            try {
                Object nmObj = appCtx.getSystemService("notification");
                NotificationManager nm = (NotificationManager) nmObj;

                if (nm.getCurrentInterruptionFilter() > 1) {
                    return;
                }
            } catch (Throwable th) {
            }

            if (!ResourceUtils.isChannelBlocked(appCtx, "default")) {
                File file = KlangRepository.cachedSoundFile(appCtx, KlangRepository.slotSoundId(appCtx, soundKey));
                if (file != null) {
                    NotificationSoundTask task = new NotificationSoundTask(appCtx, file);
                    mainHandler.post(task);
                }
            }
        }
    }

    /**
     * If the audio service cannot be read, 2 (normal) is returned, so callers behave as if the
     * phone may ring.
     */
    public static int getRingerMode(Context context) {
        try {
            Object am = context.getSystemService("audio");
            return ((AudioManager) am).getRingerMode();
        } catch (Throwable th) {
            return 2;
        }
    }

    public static void playSoundFile(Context context, File soundFile) {
        Context appCtx = context.getApplicationContext();

        // Playback is posted to the main thread using the application context.
        DispatchTask task = new DispatchTask(appCtx, soundFile, 15);
        mainHandler.post(task);
    }

    public static void postCleanup() {
        SimpleTask task = new SimpleTask(17);
        mainHandler.post(task);
    }

    /**
     * Records the runnable before posting so stopAll can remove it even if it has not run yet.
     */
    public static void schedule(long delayMs, Runnable r) {
        scheduledTasks.add(r);
        mainHandler.postDelayed(r, delayMs);
    }

    /**
     * Looks up a per-friend boolean under "u_" plus the id, so friend 42 reads key "u_42"; any
     * error counts as no melody.
     */
    private static boolean hasFriendMelody(Context context, int friendId) {
        try {
            Context appc = context.getApplicationContext();
            String prefName = "ft_freund_melodie_w5160";
            android.content.SharedPreferences sharedPrefs = appc.getSharedPreferences(prefName, 0);
            String keyBuilder = "u_";
            String keyAppend = String.valueOf(friendId);
            String key = keyBuilder + keyAppend;

            boolean val = sharedPrefs.getBoolean(key, false);
            return val;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Reads a boolean sound setting, returning defaultValue when the key is absent or the
     * preferences cannot be read.
     */
    private static boolean readKlangFlag(Context context, Object key, boolean defaultValue) {
        try {
            Context appc = context.getApplicationContext();
            String prefName = "ft_klang_einst_w5160";
            android.content.SharedPreferences sharedPrefs = appc.getSharedPreferences(prefName, 0);
            Object keyStr = "";

            if (key instanceof String) {
                keyStr = key;
            }

            int retVal;
            if (defaultValue) {
                retVal = 1;
            } else {
                retVal = 0;
            }

            boolean val = sharedPrefs.getBoolean((String) keyStr, retVal != 0);
            return val;
        } catch (Throwable th) {
            return defaultValue;
        }
    }
}
