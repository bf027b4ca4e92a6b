/*
 * Raises a silent SOS. triggerAlert rate-limits calls and vibrates. It then either reports that
 * live sharing already reaches someone, or opens an SMS draft through sendSosSms. sendSosSms takes
 * the position from LiveLocationManager's active location, falling back to findBestLocation, and
 * formats it into the message. It addresses the draft to the numbers that parsePhoneNumbers
 * extracts from saved settings.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveLocationService;
import kotlin.jvm.internal.Intrinsics;

public final class SosHelper {
    /**
     * Holds the elapsed-realtime timestamp of the last accepted alert, and is zero until the first
     * one.
     */
    public static long lastAlertTime;
    public static final StoreHolder lock;
    /** Volume-key presses of every window wrapped by SosKeyWindowCallback, counted together. */
    public static final PressTracker tracker = new PressTracker();

    static {
        lock = new StoreHolder(1);
    }

    public static final void triggerAlert(Activity activity) {
        // elapsedRealtime counts from boot and is unaffected by wall-clock changes, so changing
        // the clock does not shorten or extend the 10-second window.
        long now = SystemClock.elapsedRealtime();
        if (now - SosHelper.lastAlertTime < 10000) {
            return;
        }
        // The timestamp is updated before the paused check, so a call made while tracking is
        // paused still starts a new 10-second window.
        SosHelper.lastAlertTime = now;
        if (LiveLocationService.trackingPaused) {
            return;
        }
        try {
            Object systemService = activity.getSystemService("vibrator");
            Vibrator vibrator = systemService instanceof Vibrator ? (Vibrator) systemService : null;
            if (vibrator != null) {
                // Timings are in milliseconds and alternate between off and on: no delay, 150 on,
                // 100 off, 150 on, 100 off, 400 on. Repeat index -1 plays the pattern once.
                long[] pattern = {0L, 150L, 100L, 150L, 100L, 400L};
                if(Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(ColorVibrationUtils.createWaveform(pattern));
                }
                else {
                    vibrator.vibrate(pattern, -1);
                }
            }
        }
        catch(Throwable ignored) {
        }

        // When incoming live shares exist, LiveLocationManager is set online and a banner is shown
        // instead of composing an SMS.
        if(!LiveLocationService.activeIncomingShares.isEmpty()) {
            LiveLocationManager.setOnline(true);
            String s = activity.getString(2131964436);
            MessageBanner.showWarning(activity, s);
            return;
        }

        String s = activity.getString(2131964426);
        MessageBanner.showWarning(activity, s);
        SosHelper.sendSosSms(activity);
    }

    /* Returns the newest last-known location of the gps, network or ft provider as a latitude/longitude pair. */
    public static Pair2 findBestLocation(Context context) {
        // Returns null when neither location permission is granted, when no accepted provider has
        // a fix, or on any error. Otherwise the result comes from the newest fix by getTime, and
        // on a tie the first fix is kept.
        try {
            boolean isFineLocationGranted = ContextCompat.checkSelfPermission(context, "android.permission." +
                    "ACCESS_FINE_LOCATION") == 0;
            // Fine permission implies coarse, so coarse is only queried when fine is missing. A
            // result of 0 means granted.
            boolean isCoarseLocationGranted = isFineLocationGranted || ContextCompat.checkSelfPermission(context, "android.permission." +
                    "ACCESS_COARSE_LOCATION") == 0;
            if(!isFineLocationGranted && !isCoarseLocationGranted) {
                return null;
            }

            LocationManager locationManager = (LocationManager) context.getSystemService("location");
            // Only enabled providers are asked. A provider that throws SecurityException is
            // skipped, so it does not fail the whole lookup.
            Iterable<String> providers = locationManager.getProviders(true);
            List<Location> lastKnown = new ArrayList<>();
            for(String provider : providers) {
                Location location = null;
                try {
                    location = locationManager.getLastKnownLocation(provider);
                }
                catch(SecurityException ignored) {
                }

                if(location != null) {
                    lastKnown.add(location);
                }
            }

            List<Location> candidates = new ArrayList<>();
            for(Location location : lastKnown) {
                String provider = location.getProvider();
                // Fixes from providers other than these three names are ignored, even when they
                // are newer.
                if(Intrinsics.areEqual(provider, "gps") || Intrinsics.areEqual(provider, "network") || Intrinsics.areEqual(provider, "ft")) {
                    candidates.add(location);
                }
            }

            Location newest = null;
            Iterator<Location> iterator = candidates.iterator();
            if(iterator.hasNext()) {
                newest = iterator.next();
                if(iterator.hasNext()) {
                    long newestTime = newest.getTime();
                    do {
                        Location next = iterator.next();
                        long time = next.getTime();
                        if(newestTime < time) {
                            newestTime = time;
                            newest = next;
                        }
                    }
                    while(iterator.hasNext());
                }
            }

            return newest == null ? null : new Pair2(newest.getLatitude(), newest.getLongitude());
        }
        catch(Throwable ignored) {
            return null;
        }
    }

    /* Splits on ';', ',' and newlines, keeps only digits and '+', and returns up to five distinct plausible numbers. */
    public static List parsePhoneNumbers(String input) {
        // Example: "+49 170 1234567; 0171-222, 12+34" yields "+491701234567" and "0171222".
        // "12+34" is dropped because a '+' after the first character is rejected. Accepted lengths
        // are 5 to 20 characters, duplicates keep their first position, and empty input gives an
        // empty list.
        char[] separators = new char[]{';', ',', '\n'};
        Iterable<String> splits = StringsKt.split(input, separators, false, 0);
        ArrayList<String> splitNums = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(splits, 10));
        for(String part : splits) {
            StringBuilder str = new StringBuilder();
            int length = part.length();
            for(int i = 0; i < length; i++) {
                char charAt = part.charAt(i);
                if(Character.isDigit(charAt) || charAt == '+') {
                    str.append(charAt);
                }
            }

            splitNums.add(str.toString());
        }

        ArrayList<String> stringListNew = new ArrayList<>();
        for(String numStr : splitNums) {
            if(5 <= numStr.length() && numStr.length() < 21 && StringsKt.indexOf(numStr, '+', 1, false) < 0) {
                stringListNew.add(numStr);
            }
        }

        return CollectionsKt.take(CollectionsKt.toList(CollectionsKt.toSet(stringListNew)), 5);
    }

    /**
     * Opens an SMS draft instead of sending directly: SENDTO with an smsto URI hands the composed
     * text and the listed numbers to a messaging app.
     */
    public static void sendSosSms(Context context) {
        try {
            kotlin.Triple activeLocation = LiveLocationManager.getActiveLocation();
            Pair2 pair;
            if(activeLocation != null) {
                Object first = activeLocation.getFirst();
                Object second = activeLocation.getSecond();
                pair = new Pair2(first, second);
            }
            else {
                pair = findBestLocation(context);
            }

            // The active location's first two components are used as latitude and longitude. They
            // must be Doubles, or these casts throw and the error banner is shown.
            Double latitude = pair != null ? (Double) pair.first : null;
            Double longitude = pair != null ? (Double) pair.second : null;

            String message;
            if(latitude != null && longitude != null) {
                Object[] arrObj = new Object[2];
                // Locale.US keeps a dot as the decimal separator, and four decimals round
                // 52.520008 to 52.5200.
                arrObj[0] = String.format(Locale.US, "%.4f", Arrays.copyOf(new Object[]{latitude}, 1));
                arrObj[1] = String.format(Locale.US, "%.4f", Arrays.copyOf(new Object[]{longitude}, 1));
                message = context.getString(2131964431, arrObj);
            }
            else {
                message = context.getString(2131964433);
            }

            Context applicationContext = context.getApplicationContext();
            // Numbers come from the private ft_silent_sos preferences. If none are saved, the
            // recipient list is empty and the URI is just smsto:.
            String phoneNumbers = applicationContext.getSharedPreferences("ft_silent_sos", 0).getString("numbers", "");
            if(phoneNumbers == null) {
                phoneNumbers = "";
            }

            List phoneNumbersList = SosHelper.parsePhoneNumbers(phoneNumbers);
            // Recipients are joined with ';' and no length limit (-1), so the truncation text is
            // never used.
            String urlString = "smsto:" + CollectionsKt.joinToString(phoneNumbersList, ";", "", "", -1, "...", null);

            Intent smsIntent = new Intent("android.intent.action.SENDTO", Uri.parse(urlString));
            smsIntent.putExtra("sms_body", message);
            smsIntent.addFlags(0x10000000);
            context.startActivity(smsIntent);
            String sosSmsCompose = context.getString(2131964430);
            MessageBanner.showWarning(context, sosSmsCompose);
        }
        catch(Throwable unused) {
            // Showing the error banner is itself guarded, so a failure there cannot escape this
            // method.
            try {
                String defaultMessage = context.getString(2131964432);
                MessageBanner.showError(context, defaultMessage);
            }
            catch(Throwable ignored) {
            }
        }
    }
}
