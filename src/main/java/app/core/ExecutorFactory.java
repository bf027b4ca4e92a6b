/*
 * Produces one of many unrelated values from a single Function0, with the int kind choosing which.
 * Depending on kind, invoke builds thread pools, main-thread or worker handlers, HTTP clients, a
 * started HandlerThread, an emoji string, an emulator check result, a runtime permission list, a
 * date format, a list of flag color styles, the kotlinx.serialization descriptor of Unit, or just
 * Unit. The HTTP client kinds share one pattern: they ask HttpClients for a client using the
 * context in AppContextHolder, and build their own OkHttpClient only when there is no context or
 * no client. Nothing is cached in this class, so each call runs its branch again.
 */
package app.core;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;


import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import kotlin.text.StringsKt;

import kotlinx.serialization.descriptors.SerialDescriptor;

import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PasskeyManagerActivity;
import me.velrator.friendstime.PayoutRequestActivity;
import me.velrator.friendstime.ProfileActivity;

import okhttp3.OkHttpClient;

public final class ExecutorFactory implements Function0, Action {
    /**
     * Chooses the branch of invoke. Values with no case of their own, such as 21 or anything above
     * 28, fall through to default.
     */
    public final int kind;

    public ExecutorFactory(EmptyObjectSerializer descriptor) {
        // Always kind 9, so invoke returns the descriptor of Unit.
        kind = 9;
    }

    public ExecutorFactory(int kind) {
        this.kind = kind;
    }

    /**
     * The result is an Object, so callers cast it to what their kind yields: ExecutorService,
     * Handler, OkHttpClient, String, Boolean, Thread, String[], DateFormat, List, SerialDescriptor
     * or Unit.
     */
    @Override
    public final Object invoke() {
        // Every timeout below is in seconds.
        TimeUnit unit = TimeUnit.SECONDS;
        switch (this.kind) {
            case 0:
                // Each call creates a new pool of two threads made by NamedThreadFactory(6); kind
                // 3 makes a single-thread executor with NamedThreadFactory(7).
                return Executors.newFixedThreadPool(2, new NamedThreadFactory(6));
            case 1:
                // Posts to the main thread's looper, whatever thread invoke runs on.
                return new Handler(Looper.getMainLooper());
            case 2: {
                // Nothing to do; the result is Unit.
                return Unit.INSTANCE;
            }
            case 3:
                return Executors.newSingleThreadExecutor(new NamedThreadFactory(7));
            // The result depends on the device's fonts, so it can differ between devices.
            case 4: {
                // fall back to an older emoji when the font has no glyph for the newer one
                String emoji = "\ud83e\uded9";
                try {
                    // A fresh Paint is made for the check; any Throwable it raises leaves the
                    // newer emoji in place.
                    if (!new Paint().hasGlyph("\ud83e\uded9")) {
                        emoji = "\ud83c\udf6f";
                    }
                } catch (Throwable ignored) {
                }
                return emoji;
            }
            case 5: {
                Context context = AppContextHolder.context;
                OkHttpClient client;
                if (context != null) {
                    // A client from HttpClients for the app context is preferred. A null context
                    // or a null client falls through to a new client with a 15 s connect and 20 s
                    // read timeout. Kinds 6, 7, 11, 12, 13, 23 and 26 repeat this branch exactly.
                    client = HttpClients.INSTANCE.forContext(context);
                    if (client != null) {
                        return client;
                    }
                }
                // OkHttpClient.Builder().build() gives a new client with its own connection pool
                // on every call that reaches it.
                client = new OkHttpClient.Builder().connectTimeout(15L, unit).readTimeout(20L, unit).build();
                return client;
            }
            case 6: {
                Context context = AppContextHolder.context;
                OkHttpClient client;
                if (context != null) {
                    client = HttpClients.INSTANCE.forContext(context);
                    if (client != null) {
                        return client;
                    }
                }
                client = new OkHttpClient.Builder().connectTimeout(15L, unit).readTimeout(20L, unit).build();
                return client;
            }
            case 7: {
                Context context = AppContextHolder.context;
                OkHttpClient client;
                if (context != null) {
                    client = HttpClients.INSTANCE.forContext(context);
                    if (client != null) {
                        return client;
                    }
                }
                client = new OkHttpClient.Builder().connectTimeout(15L, unit).readTimeout(20L, unit).build();
                return client;
            }
            case 8: {
                // Same as kind 2: the result is Unit.
                return Unit.INSTANCE;
            }
            case 9:
                // The descriptor of kotlin.Unit (an OBJECT kind), from kotlinx.serialization's
                // own Unit serializer.
                return kotlinx.serialization.builtins.BuiltinSerializersKt.serializer(Unit.INSTANCE).getDescriptor();
            case 10: {
                int flag = OrgActivity.EMPTY_FLAG;
                return Unit.INSTANCE;
            }
            case 11: {
                Context context = AppContextHolder.context;
                OkHttpClient client;
                if (context != null) {
                    client = HttpClients.INSTANCE.forContext(context);
                    if (client != null) {
                        return client;
                    }
                }
                client = new OkHttpClient.Builder().connectTimeout(15L, unit).readTimeout(20L, unit).build();
                return client;
            }
            case 12: {
                Context context = AppContextHolder.context;
                OkHttpClient client;
                if (context != null) {
                    client = HttpClients.INSTANCE.forContext(context);
                    if (client != null) {
                        return client;
                    }
                }
                client = new OkHttpClient.Builder().connectTimeout(15L, unit).readTimeout(20L, unit).build();
                return client;
            }
            case 13: {
                Context context = AppContextHolder.context;
                OkHttpClient client;
                if (context != null) {
                    client = HttpClients.INSTANCE.forContext(context);
                    if (client != null) {
                        return client;
                    }
                }
                client = new OkHttpClient.Builder().connectTimeout(15L, unit).readTimeout(20L, unit).build();
                return client;
            }
            case 14: {
                int flag = PasskeyManagerActivity.initialFlag;
                return Unit.INSTANCE;
            }
            case 15: {
                // Kinds 2, 8, 10, 14, 15, 25 and 28 all return Unit.INSTANCE.
                return Unit.INSTANCE;
            }
            case 16: {
                // heuristic emulator detection from the build properties
                boolean emulator = true;
                try {
                    String fingerprint = Build.FINGERPRINT;
                    // Null properties become "" and all of them are lower-cased with Locale.ROOT,
                    // so the tests ignore case and do not depend on the device locale.
                    String lowerCase = (fingerprint == null ? "" : fingerprint).toLowerCase(Locale.ROOT);
                    String model = Build.MODEL;
                    String lowerCase2 = (model == null ? "" : model).toLowerCase(Locale.ROOT);
                    String product = Build.PRODUCT;
                    String lowerCase3 = (product == null ? "" : product).toLowerCase(Locale.ROOT);
                    String hardware = Build.HARDWARE;
                    String lowerCase4 = (hardware == null ? "" : hardware).toLowerCase(Locale.ROOT);
                    String brand = Build.BRAND;
                    String lowerCase5 = (brand != null ? brand : "").toLowerCase(Locale.ROOT);
                    // The && chain stops at the first hit; for example, a fingerprint starting
                    // with "generic" settles the result before model or hardware are looked at.
                    if (!lowerCase.startsWith("generic")
                            && !lowerCase.startsWith("unknown")
                            && !StringsKt.contains(lowerCase, "emulator", false)
                            && !StringsKt.contains(lowerCase2, "google_sdk", false)
                            && !StringsKt.contains(lowerCase2, "emulator", false)
                            && !StringsKt.contains(lowerCase2, "android sdk built for", false)
                            && !StringsKt.contains(lowerCase3, "sdk", false)
                            && !StringsKt.contains(lowerCase3, "emulator", false)
                            && !StringsKt.contains(lowerCase3, "simulator", false)
                            && !lowerCase3.equals("google_sdk")
                            && !StringsKt.contains(lowerCase4, "goldfish", false)
                            && !StringsKt.contains(lowerCase4, "ranchu", false)
                            && !StringsKt.contains(lowerCase4, "vbox", false)
                            && !lowerCase5.startsWith("generic")) {
                        emulator = false;
                    }
                } catch (Throwable unused) {
                    // Any error while reading the properties reports a real device rather than an
                    // emulator.
                    emulator = false;
                }
                return emulator;
            }
            case 17: {
                // Started here because HandlerThread.getLooper gives null for a thread that was
                // never started; 1 is passed as the thread priority.
                Thread thread = new HandlerThread("PerfLogger-Frames", 1);
                thread.start();
                return thread;
            }
            case 18:
                // Kinds 18 and 19 each make a new Handler on the HandlerThread taken from
                // ColdStartMonitor.workerHandlerLazy.
                return new Handler(((HandlerThread) ColdStartMonitor.workerHandlerLazy.getValue()).getLooper());
            case 19:
                return new Handler(((HandlerThread) ColdStartMonitor.workerHandlerLazy.getValue()).getLooper());
            case 20: {
                // Five base permissions apply at every API level; the rest depend on
                // Build.VERSION.SDK_INT.
                ArrayList<String> permissions = new ArrayList<>(java.util.Arrays.asList(new String[]{"android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS",
                        "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}));
                int sdk = Build.VERSION.SDK_INT;
                // From API 33 the notification and granular media permissions replace
                // READ_EXTERNAL_STORAGE. For example, API 32 gives 5 + 1 + BLUETOOTH_CONNECT = 7
                // entries, and API 33 gives 5 + 4 + 1 = 10.
                if (sdk >= 33) {
                    permissions.add("android.permission.POST_NOTIFICATIONS");
                    permissions.add("android.permission.READ_MEDIA_IMAGES");
                    permissions.add("android.permission.READ_MEDIA_VIDEO");
                    permissions.add("android.permission.READ_MEDIA_AUDIO");
                } else {
                    permissions.add("android.permission.READ_EXTERNAL_STORAGE");
                }
                if (sdk >= 31) {
                    permissions.add("android.permission.BLUETOOTH_CONNECT");
                }
                // toArray with an empty array allocates a String[] of exactly the list's size.
                return (String[]) permissions.toArray(new String[0]);
            }
            case 22: {
                Context context = AppContextHolder.context;
                OkHttpClient client;
                if (context != null) {
                    client = HttpClients.INSTANCE.forContext(context);
                    if (client != null) {
                        return client;
                    }
                }
                // Only this kind uses the shorter fallback timeouts: 10 s connect and 15 s read.
                client = new OkHttpClient.Builder().connectTimeout(10L, unit).readTimeout(15L, unit).build();
                return client;
            }
            case 23: {
                Context context = AppContextHolder.context;
                OkHttpClient client;
                if (context != null) {
                    client = HttpClients.INSTANCE.forContext(context);
                    if (client != null) {
                        return client;
                    }
                }
                client = new OkHttpClient.Builder().connectTimeout(15L, unit).readTimeout(20L, unit).build();
                return client;
            }
            case 24: {
                // The numeric pattern under the fixed German locale gives output that does not
                // depend on the device locale. The time zone is whatever the default is when this
                // call runs.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY);
                format.setTimeZone(TimeZone.getDefault());
                return format;
            }
            case 25: {
                return Unit.INSTANCE;
            }
            case 26: {
                Context context = AppContextHolder.context;
                OkHttpClient client;
                if (context != null) {
                    client = HttpClients.INSTANCE.forContext(context);
                    if (client != null) {
                        return client;
                    }
                }
                client = new OkHttpClient.Builder().connectTimeout(15L, unit).readTimeout(20L, unit).build();
                return client;
            }
            case 27: {
                // Seventeen styles, each pairing a key with a string resource id and the colors
                // ColorPalettes.parseHexColors reads from its hex strings, in the order given; a
                // new array is built on every call.
                FlagStyle[] flags = {
                        new FlagStyle("rainbow", 2131960818,
                                ColorPalettes.parseHexColors("#E40303", "#FF8C00", "#FFED00", "#008026", "#004DFF", "#750787")),
                        new FlagStyle("progress", 2131960817,
                                ColorPalettes.parseHexColors("#E40303", "#FF8C00", "#FFED00", "#008026", "#004DFF", "#750787",
                                        "#74D7EE", "#FFAFC8")),
                        new FlagStyle("trans", 2131960819,
                                ColorPalettes.parseHexColors("#5BCEFA", "#F5A9B8", "#FFFFFF", "#F5A9B8", "#5BCEFA")),
                        new FlagStyle("bi", 2131960807, ColorPalettes.parseHexColors("#D60270", "#9B4F96", "#0038A8")),
                        new FlagStyle("pan", 2131960815, ColorPalettes.parseHexColors("#FF218C", "#FFD800", "#21B1FF")),
                        new FlagStyle("lesbian", 2131960813,
                                ColorPalettes.parseHexColors("#D52D00", "#FF9A56", "#FFFFFF", "#D362A4", "#A30262")),
                        new FlagStyle("gay", 2131960809,
                                ColorPalettes.parseHexColors("#078D70", "#26CEAA", "#98E8C1", "#FFFFFF", "#7BADE2", "#5049CC",
                                        "#3D1A78")),
                        new FlagStyle("nonbinary", 2131960814,
                                ColorPalettes.parseHexColors("#FCF434", "#FFFFFF", "#9C59D1", "#2C2C2C")),
                        new FlagStyle("genderfluid", 2131960810,
                                ColorPalettes.parseHexColors("#FF76A4", "#FFFFFF", "#C011D7", "#000000", "#2F3CBE")),
                        new FlagStyle("genderqueer", 2131960811, ColorPalettes.parseHexColors("#B57EDC", "#FFFFFF", "#4A8123")),
                        new FlagStyle("agender", 2131960803,
                                ColorPalettes.parseHexColors("#000000", "#BCC4C7", "#FFFFFF", "#B7F684", "#FFFFFF", "#BCC4C7",
                                        "#000000")),
                        new FlagStyle("asexual", 2131960806,
                                ColorPalettes.parseHexColors("#000000", "#A3A3A3", "#FFFFFF", "#800080")),
                        new FlagStyle("aromantic", 2131960805,
                                ColorPalettes.parseHexColors("#3DA542", "#A7D379", "#FFFFFF", "#A9A9A9", "#000000")),
                        new FlagStyle("aroace", 2131960804,
                                ColorPalettes.parseHexColors("#E28C00", "#ECCD00", "#FFFFFF", "#62AEDC", "#203856")),
                        new FlagStyle("demisexual", 2131960808,
                                ColorPalettes.parseHexColors("#000000", "#FFFFFF", "#6E0070", "#D2D2D2")),
                        new FlagStyle("polysexual", 2131960816, ColorPalettes.parseHexColors("#F714BA", "#01D66A", "#1594F6")),
                        new FlagStyle("intersex", 2131960812, ColorPalettes.parseHexColors("#FFD800", "#7902AA", "#FFD800"))
                };
                // Arrays.asList returns a fixed-size list backed by the array, so it keeps this
                // order and rejects add and remove.
                return java.util.Arrays.asList(flags);
            }
            case 28: {
                int flag = ProfileActivity.FLAG_NONE;
                return Unit.INSTANCE;
            }
            default: {
                // Uses the same context lookup as the other client kinds; only the fallback client
                // differs.
                Context context = AppContextHolder.context;
                OkHttpClient client;
                if (context != null) {
                    client = HttpClients.INSTANCE.forContext(context);
                    if (client != null) {
                        return client;
                    }
                }
                // The default branch's fallback is the only one that also sets a write timeout, 60
                // s, alongside the 15 s connect and 20 s read timeouts.
                client = new OkHttpClient.Builder().connectTimeout(15L, unit).readTimeout(20L, unit)
                        .writeTimeout(60L, unit).build();
                return client;
            }
        }
    }
}
