/*
 * Gathers unrelated static helpers: a throttled privacy-consent refresh, launching reading mode,
 * parsing gift notifications from JSON, a profile action menu and a slide-in update banner. It
 * also holds lower-level pieces: a Poly1305 authenticator, bounded system-property parsing,
 * coroutine Job lookups in a context chain, kotlinx serialization descriptor builders and lenient
 * string formatting. The consent timestamp is read and written only by maybeRefreshConsent.
 * Several helpers build on each other: poly1305Mac uses readUnsignedIntLe and writeUnsignedIntLe,
 * and getIntProperty delegates to getLongProperty. Likewise, hashOf feeds scrambleHash, and
 * showUpdateBarSafely wraps showUpdateBar, whose sizes all come from dpToPx.
 */
package ft;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

import app.core.TaggedHolder;

import app.core.*;
import app.core.Action;
import app.core.ActionThread;
import app.core.ActivityActionFunction;
import app.ui.AppUtils2;
import app.core.AppUtils6;
import app.core.ArrayUtils;
import app.core.BaseRemovableList;
import app.core.BooleanHolder;
import app.core.CommonUtils;
import app.core.ConsentStatusClient;
import app.core.ContextChain;
import app.core.CustomSerializer;
import app.core.DialogFactory;
import app.core.Disposable;
import app.core.DrawableFactory;
import app.core.FadeOutClickListener;
import app.ui.FtUtils;
import app.core.GiftEvent;
import app.core.HashUtils;
import app.core.InterceptingContinuation;
import app.core.JobScopedTask;
import app.core.LanguageManager;
import app.core.LazyMode;
import app.core.LazyValue;
import app.core.MarkerInterface2;
import app.core.MessageBanner;
import app.core.MotionUtils;
import app.core.MultiTypeHandler;
import app.core.NoticeType;
import app.core.NumberParser;
import app.core.Preconditions2;
import app.core.ProfileActionHandler2;
import app.core.PushHelperAction;
import app.core.RegexGroupList;
import app.core.RegexMatchResult;
import app.core.ResultCallback2;
import app.core.SentinelInstances;
import app.core.SerialDescriptorBuilder;
import app.core.SessionStore;
import app.core.SharedCallbacks;
import app.core.StringBuilders;
import app.core.StringUtils;
import app.core.SuspendState;
import app.core.SwipeDismissListener;
import app.core.SynchronizedLazy;
import app.core.TypeAdapterRegistry;
import app.core.UiHelpers;
import app.core.UnitValue;
import app.core.UserProfile;
import app.core.ViewEffects;
import app.core.ViewUtils;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ReadingModeActivity;

import org.json.JSONObject;
import app.core.PostItem;
import android.view.Gravity;

/**
 * Abstract and holding only static members, so nothing here creates an instance; callers reach
 * every helper through the class name.
 */
public abstract class AlertDialogHelper {
    public static volatile boolean initialized = false;
    /**
     * Wall-clock time of the last consent check that got past the throttle in maybeRefreshConsent;
     * the initial zero lets the first call through at once.
     */
    public static volatile long lastCheckedMillis = 0L;

    public static void maybeRefreshConsent(Context context) {
        long now = System.currentTimeMillis();
        // Throttles to one request per 15 s window: a call 9 s after the previous accepted one
        // returns without work, and nothing runs while the consent gate is active.
        if (PrivacyConsentActivity.gateActive || now - lastCheckedMillis < 15000L) {
            return;
        }
        // The stamp is taken before the token check, so a call without a stored token still uses
        // up the 15 s window.
        lastCheckedMillis = now;

        Context appContext = context.getApplicationContext();
        SessionStore sessionStore = new SessionStore(Objects.requireNonNull(appContext));
        String token = sessionStore.getAuthToken();
        if (token == null) {
            return;
        }
        ConsentStatusClient client = new ConsentStatusClient(token);
        // Falls back to "de" when the language lookup throws, so the request always carries a
        // locale.
        String locale = "de";
        try {
            locale = LanguageManager.getCurrentLanguage(appContext).code;
        } catch (Throwable ignored) {
        }
        // The callback receives the application context, which outlives any single activity that
        // triggered the check.
        client.fetchStatus(locale, false, new PushHelperAction(appContext, 1));
    }

    public static void startReadingMode(Context context, String key, String author, String time, String text) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(author);
        Objects.requireNonNull(time);
        Objects.requireNonNull(text);
        // Blank text starts nothing; author, time and text must be non-null, while key may be
        // null.
        if (StringUtils.isBlank(text)) {
            return;
        }

        // The text travels through a static field rather than an Intent extra, so each call
        // overwrites the text left by the previous one.
        ReadingModeActivity.pendingText = text;

        Intent intent = new Intent(context, ReadingModeActivity.class)
            .putExtra("key", key)
            .putExtra("author", author)
            .putExtra("time", time);
        Objects.requireNonNull(intent);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }

        context.startActivity(intent);
    }

    /**
     * Missing numeric fields read as 0 and missing strings as "" through org.json's opt methods;
     * the sender avatar and the recipient fields become null when absent or JSON null.
     */
    public static GiftEvent parseGiftNotification(JSONObject json) {
        int id = json.optInt("id");
        int senderId = json.optInt("sender_id");
        String senderName = json.optString("sender_name");
        Objects.requireNonNull(senderName);
        String senderAvatar = null;
        // isNull is true both for a missing key and an explicit JSON null, so either leaves the
        // avatar null; a present but empty string is kept as "".
        if (!json.isNull("sender_avatar")) {
            senderAvatar = json.optString("sender_avatar");
        }

        int giftId = json.optInt("gift_id");
        String giftCode = json.optString("gift_code");
        String giftName = DrawableFactory.optStringField(giftCode, "gift_name", json);
        String giftEmoji = json.optString("gift_emoji");
        // The animation type is read with "float" passed as its default.
        String animationType = DrawableFactory.optStringWithDefault(giftEmoji, json, "animation_type", "float");
        int amount = json.optInt("amount");
        int totalCoins = json.optInt("total_coins");
        String createdAt = json.optString("created_at");
        Objects.requireNonNull(createdAt);
        Integer recipientId = null;
        if (!json.isNull("recipient_id")) {
            recipientId = json.optInt("recipient_id");
            // Zero or negative ids count as no recipient, e.g. recipient_id 0 yields null rather
            // than 0.
            if (recipientId <= 0) {
                recipientId = null;
            }
        }

        String recipientName = null;
        if (!json.isNull("recipient_name")) {
            recipientName = json.optString("recipient_name");
            Objects.requireNonNull(recipientName);
            // Blank recipient names and avatars collapse to null, unlike the sender avatar, so
            // consumers only need to test for null.
            if (StringUtils.isBlank(recipientName)) {
                recipientName = null;
            }
        }

        String recipientAvatar = null;
        if (!json.isNull("recipient_avatar")) {
            recipientAvatar = json.optString("recipient_avatar");
            Objects.requireNonNull(recipientAvatar);
            if (StringUtils.isBlank(recipientAvatar)) {
                recipientAvatar = null;
            }
        }

        return new GiftEvent(
            id,
            senderId,
            senderName,
            senderAvatar,
            giftId,
            giftCode,
            giftName,
            giftEmoji,
            animationType,
            amount,
            totalCoins,
            createdAt,
            recipientId,
            recipientName,
            recipientAvatar
        );
    }

    /**
     * Nulls slots from fromIndex up to but not including toIndex so the references can be
     * collected; fromIndex >= toIndex changes nothing, and indices outside the array throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final void clearRange(Object[] array, int fromIndex, int toIndex) {
        Objects.requireNonNull(array);

        for (int i = fromIndex; i < toIndex; ++i) {
            array[i] = null;
        }
    }

    /**
     * Collections.singleton gives an immutable one-element set; a null element is allowed and
     * yields a set holding null.
     */
    public static Set singletonSet(Object o) {
        Set set = Collections.singleton(o);
        Objects.requireNonNull(set);
        return set;
    }

    public static void showProfileMenu(ProfileActivity activity, UserProfile profile) {
        Objects.requireNonNull(activity);
        Objects.requireNonNull(profile);
        String username = profile.username;
        // Returns before building anything once the activity is finishing or destroyed, so no
        // dialog is attached to an activity that is going away.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        String header = activity.getString(2131961000);

        // The header comes from a string resource and the subtitle is the username prefixed with
        // "@", e.g. "@user42".
        TaggedHolder menu = DialogFactory.create(activity, header, "@".concat(username), true);

        // The share option is added only for profiles not flagged as minors by birthdate; copy and
        // block are always added, after share when it is present.
        if (!profile.isMinorByBirthdate()) {
            String profileUrl = "https://social.example/u/".concat(username);
            String shareLabel = activity.getString(2131960933);
            Objects.requireNonNull(shareLabel);
            TaggedHolder shareDialog = menu;
            // The share action passes the profile URL both as the shared link and as its last
            // argument, and returns Unit as the Action contract needs.
            TaggedHolder.addOption(shareDialog, 2131231778, shareLabel, false, null, "social.example/u/".concat(username), (Action) () -> { ShareHelper.shareLink(activity, profileUrl, shareLabel, profileUrl); return UnitValue.INSTANCE; }, 12);
        }

        String copyLabel = activity.getString(2131954986);
        Objects.requireNonNull(copyLabel);
        TaggedHolder shareDialog2 = menu;
        // Copy and block reuse ProfileActionHandler2 and differ only by the code passed last, 20
        // here and 21 for block.
        TaggedHolder.addOption(shareDialog2, 2131231781, copyLabel, false, null, activity.getString(2131954985), new ProfileActionHandler2(activity, profile, 20), 12);

        String blockLabel = activity.getString(2131959908);
        Objects.requireNonNull(blockLabel);
        // dialog, shareDialog and shareDialog2 all alias the same menu, so every option lands on
        // one dialog that is shown once.
        TaggedHolder dialog = menu;
        TaggedHolder.addOption(dialog, 2131231316, blockLabel, false, null, activity.getString(2131959909), new ProfileActionHandler2(activity, profile, 21), 12);

        dialog.showDialog();
    }

    /**
     * Assembles four bytes little-endian into 0..4294967295; each byte is masked with 255 so sign
     * extension cannot leak, e.g. bytes FF 00 00 00 give 255, not -1. offset+3 must lie inside
     * data or ArrayIndexOutOfBoundsException is thrown.
     */
    public static long readUnsignedIntLe(int offset, byte[] data) {
        return ((long)data[offset] & 255L)
                | (((long)data[offset + 1] & 255L) << 8)
                | (((long)data[offset + 2] & 255L) << 16)
                | (((long)data[offset + 3] & 255L) << 24);
    }

    // MurmurHash3 32-bit mixing step.
    public static int scrambleHash(int h) {
        // Multiplications wrap in 32-bit two's complement, which the mixing relies on; zero maps
        // to zero, so hashOf(null) is 0.
        h *= -862048943;

        h = Integer.rotateLeft(h, 15);

        h *= 461845907;

        return h;
    }

    /**
     * Reads a JVM system property as a long bounded by min and max. An absent property, or one
     * hidden by a SecurityException, gives defaultValue. A present value that is not a decimal
     * long, or lies out of range, throws IllegalStateException instead of falling back.
     */
    public static final long getLongProperty(long defaultValue, long min, long max, String key) {
        String value = null;
        try {
            value = System.getProperty(key);
        } catch (SecurityException e) {
            value = null;
        }

        if (value == null) {
            return defaultValue;
        }

        // NumberParser returns null for text it cannot parse, e.g. "12x", which becomes the
        // unrecognized-value error.
        Long parsed = NumberParser.parseDecimalLong(value);
        if (parsed == null) {
            throw new IllegalStateException(("System property '" + key + "' has unrecognized value '" + value + "'").toString());
        }
        long parsedValue = parsed;

        // Both bounds are inclusive: with min 1 and max 10, "10" is returned and "11" throws, with
        // a message reporting the range and the value.
        if (min > parsedValue || parsedValue > max) {
            throw new IllegalStateException(
                HashUtils.buildMessage(min, "System property '", key, "' should be in range ")
                    .append("..")
                    .append(max)
                    .append(", but is '")
                    .append(parsedValue)
                    .append('\'')
                    .toString()
                    .toString()
            );
        }

        return parsedValue;
    }

    /**
     * Writes the low 32 bits of value little-endian into dest at offset..offset+3; higher bits are
     * dropped, e.g. 0x100000001 writes 01 00 00 00.
     */
    public static void writeUnsignedIntLe(int offset, long value, byte[] dest) {
        for (int i = 0; i < 4; ++i) {
            dest[offset + i] = (byte) (value & 255L);
            value >>= 8;
        }
    }

    /**
     * Renders entries in the map's iteration order as "{k1=v1, k2=v2}"; an empty map gives "{}".
     * The capacity guess of 8 chars per entry is computed in long and capped at 2^30, so a huge
     * size cannot overflow int.
     */
    public static String mapToString(Map map) {
        AppUtils3.requireNonNegative(map.size(), "size");
        int cap = (int) Math.min(map.size() * 8L, 1073741824L);
        StringBuilder builder = new StringBuilder(cap);
        builder.append('{');
        boolean first = true;
        for (Object obj : map.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;
            if (!first) {
                builder.append(", ");
            }
            builder.append(entry.getKey());
            builder.append('=');
            builder.append(entry.getValue());
            first = false;
        }
        builder.append('}');
        return builder.toString();
    }

    /**
     * Checks only the first len slots; the first null found raises the error carrying its index,
     * e.g. a null at 2 reports index 2, and later slots are not examined.
     */
    public static void requireNonNullElements(int len, Object[] array) {
        for (int i = 0; i < len; ++i) {
            if (array[i] == null) {
                SharedCallbacks.throwNull(ViewUtils.formatIndexMessage(i, "at index "));
                return;
            }
        }
    }


    // Poly1305 one-time authenticator over 26-bit limbs; the key holds r (first 16 bytes) and s (last 16 bytes).
    public static byte[] poly1305Mac(byte[] key, byte[] message) {
        // Any key other than exactly 32 bytes is rejected before any arithmetic.
        if (key.length != 32) {
            MultiTypeHandler.throwIllegalArgumentMessage("The key length in bytes must be 32.");
            return null;
        }

        // Splits r into five 26-bit limbs from overlapping 4-byte reads at offsets 0, 3, 6, 9 and
        // 12, shifting out bits already taken; the masks also clear the bits Poly1305 clamping
        // requires, so each limb stays below 2^26.
        long k0 = readUnsignedIntLe(0, key) & 0x3ffffff;
        long k1 = (readUnsignedIntLe(3, key) >> 2) & 0x3ffff03;
        long k2 = (readUnsignedIntLe(6, key) >> 4) & 0x3ffc0ff;
        long k3 = (readUnsignedIntLe(9, key) >> 6) & 0x3f03fff;
        long k4 = (readUnsignedIntLe(12, key) >> 8) & 0x00fffff;

        // Precomputes limb*5 because 2^130 ≡ 5 mod 2^130-5: any product term that would land above
        // limb 4 wraps back to the bottom multiplied by 5.
        long r1 = k1 * 5;
        long r2 = k2 * 5;
        long r3 = k3 * 5;
        long r4 = k4 * 5;

        long h0 = 0L;
        long h1 = 0L;
        long h2 = 0L;
        long h3 = 0L;
        long h4 = 0L;

        // 17 bytes hold a 16-byte chunk plus the extra 1 byte marking the chunk's end; the buffer
        // is reused for every chunk.
        byte[] block = new byte[17];

        for (int offset = 0; offset < message.length; offset += 16) {
            int length = Math.min(16, message.length - offset);
            System.arraycopy(message, offset, block, 0, length);
            // The appended 1 sets the bit just above the chunk's data, e.g. a 5-byte final chunk
            // puts 1 in byte 5. Bytes 6..16 are then zeroed so leftovers from the previous chunk
            // don't enter the sum. A full chunk sets byte 16, which enters through t4 as 2^128.
            block[length] = 1;
            if (length != 16) {
                Arrays.fill(block, length + 1, 17, (byte) 0);
            }

            // Adds the chunk, split into 26-bit limbs the same way as r, to the accumulator h.
            long t0 = h0 + (readUnsignedIntLe(0, block) & 0x3ffffff);
            long t1 = h1 + ((readUnsignedIntLe(3, block) >> 2) & 0x3ffffff);
            long t2 = h2 + ((readUnsignedIntLe(6, block) >> 4) & 0x3ffffff);
            long t3 = h3 + ((readUnsignedIntLe(9, block) >> 6) & 0x3ffffff);
            long t4 = h4 + (((readUnsignedIntLe(12, block) >> 8) | ((long) block[16] << 24)) & 0x3ffffff);

            // Schoolbook product of h and r modulo 2^130-5, carrying each limb's excess (>>26)
            // into the next. Limbs below 2^27 times r terms below 5*2^26 keep every sum well
            // inside a signed long.
            long d0 = t0 * k0 + t1 * r4 + t2 * r3 + t3 * r2 + t4 * r1;
            long d1 = t0 * k1 + t1 * k0 + t2 * r4 + t3 * r3 + t4 * r2 + (d0 >> 26);
            long d2 = t0 * k2 + t1 * k1 + t2 * k0 + t3 * r4 + t4 * r3 + (d1 >> 26);
            long d3 = t0 * k3 + t1 * k2 + t2 * k1 + t3 * k0 + t4 * r4 + (d2 >> 26);
            long d4 = t0 * k4 + t1 * k3 + t2 * k2 + t3 * k1 + t4 * k0 + (d3 >> 26);

            h0 = d0 & 0x3ffffff;
            h1 = d1 & 0x3ffffff;
            h2 = d2 & 0x3ffffff;
            h3 = d3 & 0x3ffffff;
            h4 = d4 & 0x3ffffff;

            // The carry out of the top limb wraps to limb 0 times 5, and one more carry into h1
            // brings h0 back below 2^26.
            h0 += (d4 >> 26) * 5;
            h1 += (h0 >> 26);
            h0 &= 0x3ffffff;
        }

        // After the last chunk a full carry chain, including the wrap through *5, leaves each limb
        // below 2^26. An empty message skips the loop, so h is 0 and the tag equals s.
        long carry = h1 >> 26;
        h1 &= 0x3ffffff;
        h2 += carry;
        carry = h2 >> 26;
        h2 &= 0x3ffffff;
        h3 += carry;
        carry = h3 >> 26;
        h3 &= 0x3ffffff;
        h4 += carry;
        carry = h4 >> 26;
        h4 &= 0x3ffffff;
        h0 += carry * 5;
        carry = h0 >> 26;
        h0 &= 0x3ffffff;
        h1 += carry;

        // Computes g = h + 5 - 2^130, that is h - p; g4 ends up negative exactly when h < p.
        long g0 = h0 + 5;
        carry = g0 >> 26;
        g0 &= 0x3ffffff;
        long g1 = h1 + carry;
        carry = g1 >> 26;
        g1 &= 0x3ffffff;
        long g2 = h2 + carry;
        carry = g2 >> 26;
        g2 &= 0x3ffffff;
        long g3 = h3 + carry;
        carry = g3 >> 26;
        g3 &= 0x3ffffff;
        long g4 = h4 + carry - (1L << 26);

        // The arithmetic shift spreads g4's sign into an all-ones or all-zero mask, choosing h
        // when h < p and g otherwise without a branch.
        long mask = (g4 >> 63);
        long selectMask = ~mask;

        long finalH0 = (h0 & mask) | (g0 & selectMask);
        long finalH1 = (h1 & mask) | (g1 & selectMask);
        long finalH2 = (h2 & mask) | (g2 & selectMask);
        long finalH3 = (h3 & mask) | (g3 & selectMask);
        long finalH4 = (h4 & mask) | (g4 & selectMask);

        // Repacks the five 26-bit limbs into four 32-bit words; bits spilling above 32 in each
        // word are cut by the 0xffffffff masks below.
        finalH0 |= finalH1 << 26;
        finalH1 = (finalH1 >> 6) | (finalH2 << 20);
        finalH2 = (finalH2 >> 12) | (finalH3 << 14);
        finalH3 = (finalH3 >> 18) | (finalH4 << 8);

        // Adds s (key bytes 16..31) word by word, passing carries on via >>32; the last carry is
        // dropped, which gives the sum mod 2^128.
        long outLow = readUnsignedIntLe(16, key) + (finalH0 & 0xffffffffL);
        long outHigh = readUnsignedIntLe(20, key) + (finalH1 & 0xffffffffL) + (outLow >> 32);
        long outMid = readUnsignedIntLe(24, key) + (finalH2 & 0xffffffffL) + (outHigh >> 32);
        long outHigh2 = (readUnsignedIntLe(28, key) + (finalH3 & 0xffffffffL) + (outMid >> 32)) & 0xffffffffL;

        // Serialises the four words little-endian into the 16-byte tag.
        byte[] tag = new byte[16];
        writeUnsignedIntLe(0, outLow & 0xffffffffL, tag);
        writeUnsignedIntLe(4, outHigh & 0xffffffffL, tag);
        writeUnsignedIntLe(8, outMid & 0xffffffffL, tag);
        writeUnsignedIntLe(12, outHigh2, tag);
        return tag;
    }

    // Wraps the context with a night-mode configuration unless it is already in night mode.
    public static final Context withLightUiMode(Context context) {
        Objects.requireNonNull(context);
        int uiMode = context.getResources().getConfiguration().uiMode & 48;
        if (uiMode == 32) {
            return context;
        }
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, 2132018136);
        Configuration config = new Configuration();
        // A fontScale of 0 in an override configuration leaves the font scale undefined, so the
        // base context's font scale still applies and only uiMode changes.
        config.fontScale = 0.0f;
        config.uiMode = 32;
        wrapper.applyOverrideConfiguration(config);
        return wrapper;
    }

    /**
     * Three bands. Under 1 km the value is rounded to 10 m, e.g. 437 → "440 m" and 996 → "1000 m".
     * Under 10 km it shows one decimal in the default locale, e.g. 2345 → "2.3 km", with a comma
     * in some locales. Beyond that it shows whole km, e.g. 12600 → "13 km".
     */
    public static String formatDistance(double meters) {
        if (meters < 1000.0) {
            int rounded = (int) (Math.round(meters / 10.0) * 10);
            return rounded + " m";
        }

        if (meters < 10000.0) {
            double kilometers = meters / 1000.0;
            return String.format(Locale.getDefault(), "%.1f km", kilometers);
        }

        long kmRounded = Math.round(meters / 1000.0);
        return kmRounded + " km";
    }

    /**
     * Converts using the display metrics; the int cast truncates, e.g. 10 dp at density 2.75 is
     * 27.5 and becomes 27.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * True only when the stored acceptance belongs to the signed-in user (id > 0), names exactly
     * currentPolicyVersion and is less than 10 minutes (600000 ms) old. A blank version, a
     * timestamp in the future or any exception gives false.
     */
    public static boolean hasRecentPolicyAcceptance(Context context, String currentPolicyVersion) {
        if (StringUtils.isBlank(currentPolicyVersion)) return false;
        try {
            SharedPreferences prefs = context.getSharedPreferences("ft_prefs", 0);
            int userId = new SessionStore(context).getUserId();
            // A missing timestamp reads as 0, which makes the age huge and the check fail.
            long acceptedAt = prefs.getLong("accepted_policy_at", 0L);
            long age = System.currentTimeMillis() - acceptedAt;

            return userId > 0
                && prefs.getInt("accepted_policy_uid", 0) == userId
                && Intrinsics.areEqual(prefs.getString("accepted_policy_version", null), currentPolicyVersion)
                && age >= 0L
                && age < 600_000L;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Returns estimated seconds, or -1 for a negative distance or when no usable speed exists.
     */
    public static long estimateTravelSeconds(double meters, float speedMps, String mode) {
        Objects.requireNonNull(mode);
        if (meters < 0.0) {
            return -1L;
        }

        float fallback = switch(mode) {
            case "walk":
                yield 1.3f;
            case "bike":
                yield 4.5f;
            case "car":
                yield 11.0f;
            case "train":
                yield 14.0f;
            case "run":
                yield 2.8f;
            default:
                yield 0.0f;
        };

        // A measured speed below 0.5 m/s counts as no reading and the mode's fallback is used; an
        // unknown mode falls back to 0 and yields -1.
        float effectiveSpeed = (speedMps >= 0.5f) ? speedMps : fallback;
        if (effectiveSpeed > 0.0f) {
            // The distance is padded by 30% before dividing: 1000 m walking with no reading gives
            // round(1300 / 1.3) = 1000 s, and at a measured 2 m/s it gives 650 s.
            return Math.round((1.3 * meters) / effectiveSpeed);
        }
        return -1L;
    }

    // Points RTMP(S) URLs on the service's own domain at the fixed rtmps endpoint, keeping the path.
    public static final String rewriteTurnUrl(String rawUrl) {
        Objects.requireNonNull(rawUrl);
        // Group 1 captures the host up to the first /, :, ? or #, the optional port is matched but
        // dropped, and group 2 keeps the rest, which may be empty. The pattern is compiled on
        // every call.
        Pattern pattern = Pattern.compile("^rtmps?://([^/:?#]+)(?::[0-9]+)?(.*)$", 66);
        Objects.requireNonNull(pattern);

        // Matching runs on the trimmed text, but a non-matching or foreign URL comes back as the
        // untrimmed original.
        String input = StringsKt.trim(rawUrl).toString();
        Objects.requireNonNull(input);

        Matcher matcher = pattern.matcher(input);
        Objects.requireNonNull(matcher);

        RegexMatchResult match = AppUtils2.findMatch(matcher, 0, input);
        if (match == null) {
            return rawUrl;
        }

        // The host is lower-cased with Locale.ROOT so the domain test ignores case regardless of
        // the device locale.
        String host = ((String) ((RegexGroupList) match.getGroups()).get(1)).toLowerCase(Locale.ROOT);
        Objects.requireNonNull(host);
        String path = (String) ((RegexGroupList) match.getGroups()).get(2);

        // The dotted suffix check matches subdomains only, so a host that merely ends in the same
        // letters without the preceding dot is left alone. A matching URL keeps only its path,
        // e.g. /app/key, behind the fixed host and port.
        boolean isOwnHost = host.equals("social.example") || StringsKt.endsWith(host, ".social.example", false);
        return isOwnHost ? CommonUtils.concatTwo("rtmps://turn1.social.example:1936", path) : rawUrl;
    }

    /**
     * Prints the message and stack trace to stderr, then always throws a RuntimeException wrapping
     * e, so it never returns normally.
     */
    public static void rethrowInternalError(Exception e) {
        System.err.println("Unexpected internal error  " + e.getMessage());
        e.printStackTrace();
        throw new RuntimeException("Unexpected internal error  " + e.getMessage(), e);
    }

    public static final Disposable invokeOnCompletion(no2 job, boolean invokeImmediately, JobScopedTask handler) {
        // Forwards the handler's pending flag, the caller's flag and an adapter whose target is
        // the handler's invoke(Throwable), and returns the Disposable the job hands back.
        return job.I(handler.isPending(), invokeImmediately, new ActivityActionFunction(1, handler, JobScopedTask.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0, 4));
    }

    /**
     * Negative values are always false. Otherwise the value must not exceed upper, which is 50 +
     * lowerPercent/2 + upperPercent/2 after both percents are clamped to 0..100. E.g. 20 and 40
     * give 60 + 20 = 80, so 80.0 passes and 80.5 fails.
     */
    public static boolean isWithinRange(int lowerPercent, double value, int upperPercent) {
        if (value < 0.0d) {
            return false;
        }

        double lower = (double) AppUtils6.coerceInt(lowerPercent, 0, 100) * 0.5d + 50.0d;
        double upper = lower + (double) AppUtils6.coerceInt(upperPercent, 0, 100) * 0.5d;
        return value <= upper;
    }

    /**
     * A post qualifies when its privacy is "public" and its type is "user_post" (both trimmed and
     * compared case-insensitively), when it is not sponsored, and when it has something to show.
     */
    public static final boolean isPublicUserPost(Post postItem) {
        if (postItem == null) {
            return false;
        }

        String content = postItem.content;
        String privacyTrimmed = StringsKt.trim(postItem.privacy).toString();
        Locale rootLocale = Locale.ROOT;

        String privacy = privacyTrimmed.toLowerCase(rootLocale);
        Objects.requireNonNull(privacy);
        if (!privacy.equals("public")) {
            return false;
        }

        String postTypeTrimmed = StringsKt.trim(postItem.postType).toString();
        rootLocale = Locale.ROOT;
        String postType = postTypeTrimmed.toLowerCase(rootLocale);
        Objects.requireNonNull(postType);
        if (!postType.equals("user_post")) {
            return false;
        }

        if (postItem.isSponsored) {
            return false;
        }

        // A repost, by id or embedded post, with blank own content is rejected; otherwise
        // non-blank content or a non-null avatar URL from UiHelpers makes the post qualify.
        if (postItem.repostedPostId == null && postItem.repostedPost == null || !StringUtils.isBlank(content)) {
            return !StringUtils.isBlank(content) || UiHelpers.getAvatarUrl(postItem) != null;
        }
        return false;
    }

    public static final Object joinJobSuspending(no2 job, InterceptingContinuation continuation) {
        // Calls job.a with null first, then hands the continuation to job.q; the
        // COROUTINE_SUSPENDED marker is passed back unchanged so the caller suspends, and any
        // other result becomes Unit.
        job.a(null);
        Object result = job.q(continuation);
        return result == SuspendState.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }

    public static final no2 getJobOrNull(ContextChain context) {
        // The job is found under the DialogHelper.eventFactory key of the context chain.
        no2 job = (no2) context.get(DialogHelper.eventFactory);
        if (job != null) {
            return job;
        }

        // A context with no element under that key is an error reported with the context in the
        // message; the null return is reached only if that helper returns.
        Preconditions2.throwIllegalStateMessage(context, "Current context doesn't contain Job in it: ");
        return null;
    }

    public static kotlin.Lazy createByMode(LazyMode mode, Action action) {
        // The variant is picked by ordinal: 0 gives SynchronizedLazy, 1 gives kotlin's PUBLICATION
        // lazy and 2 gives LazyValue. Reordering the LazyMode constants therefore changes the
        // mapping, and any other ordinal is rejected as unsupported.
        int type = mode.ordinal();
        switch (type) {
            case 0:
                return new SynchronizedLazy(action);
            case 1:
                return kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, action::invoke);
            case 2:
                return new LazyValue(action::invoke);
            default:
                MultiTypeHandler.throwUnsupportedOperation();
                return null;
        }
    }

    /** A new active root job without a parent (kotlinx.coroutines Job()). */
    public static kotlinx.coroutines.CompletableJob newRootNode() {
        return kotlinx.coroutines.JobKt.Job(null);
    }

    public static void startNamedThread(int stackSize, Action action, String name) {
        // Runs action on a new ActionThread under the given name; the thread is started before
        // this returns.
        ActionThread thread = new ActionThread(action);
        thread.setName(name);
        thread.start();
    }

    public static void showUpdateBar(final Activity activity, String title, String message, boolean important, Action onUpdate, Action onDismiss) {
        // Adds a top banner over android.R.id.content; the tagged card sits inside a FrameLayout
        // that carries the margins, and the update, close and swipe handlers all receive the same
        // root and dismissal holder.
        ViewGroup rootContent = null;

        View contentView = activity.findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            rootContent = (ViewGroup) contentView;
        }
        if (rootContent == null) {
            return;
        }
        // findViewWithTag searches descendants, so the tagged card inside an earlier wrapper is
        // found and a second bar is never stacked on the same root.
        if (rootContent.findViewWithTag("ft_update_bar") != null) {
            return;
        }

        final ViewGroup root = rootContent;
        int padDp = dpToPx(activity, 10.0f);

        LinearLayout card = new LinearLayout(activity);
        card.setTag("ft_update_bar");
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setPadding(dpToPx(activity, 14.0f), dpToPx(activity, 12.0f), dpToPx(activity, 10.0f), dpToPx(activity, 12.0f));

        // Important bars use a fixed gradient of two ARGB colours, the first also reused for the
        // update button's text; other bars take both ends from colour resources.
        int startColor = important ? -7394017 : ContextCompat.getColor(activity, 2131099888);
        int endColor = important ? -2075843 : ContextCompat.getColor(activity, 2131099814);
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        bg.setCornerRadius(dpToPx(activity, 18.0f));
        card.setBackground(bg);
        card.setElevation(dpToPx(activity, 8.0f));
        card.setClickable(true);

        View iconView = new View(activity);
        iconView.setBackground(new IconDrawable(activity));
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(dpToPx(activity, 34.0f), dpToPx(activity, 34.0f));
        iconLp.rightMargin = dpToPx(activity, 12.0f);
        iconView.setLayoutParams(iconLp);
        card.addView(iconView);

        LinearLayout textCol = new LinearLayout(activity);
        textCol.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 lets the text column take all the space left between the icon and
        // the buttons.
        textCol.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));

        TextView titleTv = new TextView(activity);
        TextViewCompat.setTextAppearance(titleTv, 2132017825);
        titleTv.setText(title);
        titleTv.setTextColor(ContextCompat.getColor(activity, 2131099819));

        TextView msgTv = new TextView(activity);
        TextViewCompat.setTextAppearance(msgTv, 2132017820);
        msgTv.setText(message);
        msgTv.setTextColor(ContextCompat.getColor(activity, 2131099871));

        textCol.addView(titleTv);
        textCol.addView(msgTv);
        card.addView(textCol);

        // One flag object is shared by the update, close and swipe handlers, so all three see the
        // same dismissal state.
        final BooleanHolder dismissed = new BooleanHolder();

        TextView updateBtn = new TextView(activity);
        TextViewCompat.setTextAppearance(updateBtn, 2132017823);
        updateBtn.setText(activity.getString(2131956620));
        updateBtn.setTextColor(important ? -7394017 : ContextCompat.getColor(activity, 2131099888));
        updateBtn.setGravity(Gravity.CENTER);
        // The minimum height is 48 dp computed from density with +0.5 rounding, e.g. density 2.0
        // gives 96 px; the close button uses the same sizing for both dimensions.
        updateBtn.setMinimumHeight((int) (activity.getResources().getDisplayMetrics().density * 48.0f + 0.5f));
        GradientDrawable btnBg = ViewUtils.createPaddedBackground(updateBtn, dpToPx(activity, 14.0f), dpToPx(activity, 8.0f), dpToPx(activity, 14.0f), dpToPx(activity, 8.0f));
        btnBg.setColor(ContextCompat.getColor(activity, 2131099884));
        btnBg.setCornerRadius(dpToPx(activity, 14.0f));
        updateBtn.setBackground(btnBg);
        updateBtn.setClickable(true);
        updateBtn.setOnClickListener(new FadeOutClickListener(dismissed, root, card, onUpdate, 0));

        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(-2, -2);
        btnLp.leftMargin = dpToPx(activity, 8.0f);
        updateBtn.setLayoutParams(btnLp);
        card.addView(updateBtn);

        TextView closeBtn = new TextView(activity);
        closeBtn.setText("✕");
        TextViewCompat.setTextAppearance(closeBtn, 2132017819);
        closeBtn.setTextColor(ContextCompat.getColor(activity, 2131099861));
        closeBtn.setPadding(dpToPx(activity, 10.0f), dpToPx(activity, 6.0f), dpToPx(activity, 4.0f), dpToPx(activity, 6.0f));
        closeBtn.setGravity(Gravity.CENTER);
        closeBtn.setMinimumWidth((int) (activity.getResources().getDisplayMetrics().density * 48.0f + 0.5f));
        closeBtn.setMinimumHeight((int) (48.0f * activity.getResources().getDisplayMetrics().density + 0.5f));
        closeBtn.setClickable(true);
        closeBtn.setOnClickListener(new FadeOutClickListener(dismissed, root, card, onDismiss, 1));
        card.addView(closeBtn);

        final FrameLayout wrapper = new FrameLayout(activity);
        wrapper.setTag(null);
        final FrameLayout.LayoutParams wrapperLp = new FrameLayout.LayoutParams(-1, -2);
        wrapperLp.gravity = Gravity.TOP;
        wrapperLp.leftMargin = padDp;
        wrapperLp.rightMargin = padDp;

        int statusBar;
        try {
            // The status-bar height comes from the platform dimension resource; a missing id or
            // any failure falls back to 24 dp, so with 10 dp padding the top margin is 34 dp.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBar = id > 0 ? activity.getResources().getDimensionPixelSize(id) : dpToPx(activity, 24.0f);
        } catch (Throwable th) {
            statusBar = dpToPx(activity, 24.0f);
        }

        wrapperLp.topMargin = padDp + statusBar;
        wrapper.setLayoutParams(wrapperLp);
        wrapper.addView(card);

        // The wrapper is attached before the swipe listener is set, and the listener receives the
        // wrapper rather than the card.
        root.addView(wrapper);
        card.setOnTouchListener(new SwipeDismissListener(activity, dismissed, root, wrapper, onDismiss));

        boolean reducedMotion = false;
        try {
            SynchronizedLazy holder = ViewEffects.handlerHolder;
            // If the reduced-motion check throws, the flag stays false and the entrance animation
            // still runs.
            reducedMotion = MotionUtils.isReducedMotion(activity);
        } catch (Throwable th) {
        }

        if (!reducedMotion) {
            // The entrance starts transparent and 24 dp above its place, then fades in and slides
            // down over 260 ms.
            wrapper.setAlpha(0.0f);
            wrapper.setTranslationY(-dpToPx(activity, 24.0f));
            wrapper.animate().alpha(1.0f).translationY(0.0f).setDuration(260L).start();
        }
    }

    public static void showUpdateBarSafely(Activity activity, String title, String message, boolean important, Action onUpdate, Action onDismiss) {
        // Any failure while building the bar falls back to a plain info banner showing "title —
        // message" for 6 s; if that also fails the error is swallowed, so this method does not
        // throw.
        try {
            showUpdateBar(activity, title, message, important, onUpdate, onDismiss);
        } catch (Throwable t) {
            try {
                MessageBanner.showInternal(activity, title + " — " + message, NoticeType.INFO, 6000L);
            } catch (Throwable ignored) {
            }
        }
    }

    public static void cancelJobInContext(ContextChain context) {
        // Does nothing when the context has no element under the DialogHelper.eventFactory key;
        // otherwise calls that element's a with null.
        no2 job = (no2) context.get(DialogHelper.eventFactory);
        if (job != null) {
            job.a(null);
        }
    }

    public static boolean mapEquals(Map map, Object other) {
        // The same object is equal at once; otherwise equality rests on the entry sets, so key
        // order and map class don't matter, and any non-Map, including null, is unequal.
        if (map == other) {
            return true;
        }
        if (other instanceof Map) {
            Map otherMap = (Map) other;
            return map.entrySet().equals(otherMap.entrySet());
        }
        return false;
    }

    public static float lerp(float a, float b, float fraction) {
        // Not clamped: fraction 0 gives a and 1 gives b; between 10 and 20, fraction 0.25 gives
        // 12.5 and 1.5 gives 25.
        return (1.0f - fraction) * a + fraction * b;
    }

    public static final void ensureJobActive(ContextChain context) {
        no2 job = (no2) context.get(DialogHelper.eventFactory);
        // Silent when the context carries no job; a job that reports itself inactive makes this
        // throw the exception that job.k supplies.
        if (job != null && !job.isActive()) {
            throw job.k();
        }
    }

    public static int getIntProperty(int defaultValue, int flags, String key) {
        // The range is 1..2097150 unless bit 8 of flags is set, which widens the top to
        // Integer.MAX_VALUE; in the narrow range a property of 3000000 throws. The cast back to
        // int is exact because max always fits in int.
        return (int) getLongProperty((long) defaultValue, 1L, (flags & 8) != 0 ? 2147483647L : 2097150L, key);
    }

    // Finishes the backing map; an empty result is replaced by the shared empty instance.
    public static java.util.Set finishSet(kotlin.collections.builders.SetBuilder set) {
        return set.build();
    }

    public static SerialDescriptor buildSerialDescriptorOfKind(String serialName, kotlinx.serialization.descriptors.SerialKind kind, SerialDescriptor[] typeParameters) {
        // The library rejects a blank name first, then StructureKind.CLASS (which has its own
        // builder).
        return kotlinx.serialization.descriptors.SerialDescriptorsKt.buildSerialDescriptor(serialName, kind, typeParameters, builder -> kotlin.Unit.INSTANCE);
    }

    // Accepts only digits, spaces and dashes, with exactly six digits in total.
    public static String parseSixDigitCode(String trimmed) throws IOException {
        // null is treated as empty, which has no digits and so returns null.
        String input = (trimmed != null) ? trimmed : "";
        StringBuilder digits = new StringBuilder();

        for (int i = 0; i < input.length(); ++i) {
            char c = input.charAt(i);
            // c < ':' is the same as c <= '9', since ':' follows '9' in ASCII.
            if (c >= '0' && c < ':') {
                digits.append(c);
            }
        }

        String result = digits.toString();
        // Digits are counted first: "123-456" and "12 34 56" both give "123456", while "12345"
        // fails here.
        if (result.length() != 6) {
            return null;
        }

        String rawInput = (trimmed != null) ? trimmed : "";
        // The second pass rejects any other character, so "123456a" returns null even though six
        // digits were found.
        for (int i = 0; i < rawInput.length(); ++i) {
            char c = rawInput.charAt(i);
            if (('0' > c || c >= ':') && c != ' ' && c != '-') {
                return null;
            }
        }

        return result;
    }

    public static SerialDescriptor buildSerialDescriptorWithDefaults(String serialName, SerialDescriptor[] typeParameters) {
        // A class descriptor without elements; a blank name is rejected.
        return kotlinx.serialization.descriptors.SerialDescriptorsKt.buildClassSerialDescriptor(serialName, typeParameters, builder -> kotlin.Unit.INSTANCE);
    }

    public static final SerialDescriptor buildSerialDescriptorWithBuilder(String serialName, kotlinx.serialization.descriptors.SerialKind kind, SerialDescriptor[] typeParameters, kotlin.jvm.functions.Function1<? super kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder, kotlin.Unit> builderAction) {
        // The builder action runs before the element count is read, as the library does.
        return kotlinx.serialization.descriptors.SerialDescriptorsKt.buildSerialDescriptor(serialName, kind, typeParameters, builderAction);
    }

    public static final PrimitiveSerialDescriptor createSerialDescriptorChecked(String serialName, kotlinx.serialization.descriptors.PrimitiveKind kind) {
        // Rejects blank names, then scans every serializer in TypeAdapterRegistry.adapters. A name
        // exactly equal (case-sensitive) to an existing descriptor's is rejected with a message
        // naming that serializer's class, so the check costs time linear in the registry size.
        if (StringUtils.isBlank(serialName)) {
            MultiTypeHandler.throwIllegalArgumentMessage("Blank serial names are prohibited");
            return null;
        }

        Iterator it = TypeAdapterRegistry.adapters.values().iterator();
        while (it.hasNext()) {
            KSerializer serializer = (KSerializer) it.next();
            if (serialName.equals(serializer.getDescriptor().getSerialName())) {
                String message = StringBuilders.trimIndentHelper(
                    "\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name " +
                    serialName +
                    " there already exists " +
                    kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(serializer.getClass()).getSimpleName() +
                    ".\n                Please refer to SerialDescriptor documentation for additional information.\n            "
                );
                MultiTypeHandler.throwIllegalArgumentMessage(message);
                return null;
            }
        }
        return new PrimitiveSerialDescriptor(serialName, kind);
    }

    public static String formatWithPlaceholders(String format, Object... args) {
        int i;
        int placeholderStart;
        StringBuilder sb;

        // Only "%s" counts as a placeholder; a null format becomes the text "null".
        String template = String.valueOf(format);
        // Each argument is replaced in place by its string, so a caller-supplied array is
        // overwritten. null becomes "null", and a toString that throws is logged at WARNING and
        // replaced by "<class@hash threw ExceptionClass>".
        for (i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    int classHash = System.identityHashCode(arg);
                    String fallback = arg.getClass().getName() + "@" + Integer.toHexString(classHash);
                    Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for " + fallback, e);
                    arg = "<" + fallback + " threw " + e.getClass().getName() + ">";
                }
            }
            args[i] = arg;
        }

        // The capacity guess allows 16 chars per argument on top of the template.
        sb = new StringBuilder(template.length() + (args.length * 16));
        int templateStart = 0;
        for (i = 0; i < args.length; i++) {
            // Placeholders are filled left to right; if the arguments run out, the remaining "%s"
            // stay literal.
            placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            sb.append(template, templateStart, placeholderStart);
            sb.append(args[i]);
            templateStart = placeholderStart + 2;
        }
        sb.append(template, templateStart, template.length());

        // Leftover arguments are appended in brackets: "a %s b" with 1 and 2 yields "a 1 b [2]".
        if (i < args.length) {
            sb.append(" [");
            sb.append(args[i++]);
            while (i < args.length) {
                sb.append(", ");
                sb.append(args[i++]);
            }
            sb.append(']');
        }

        return sb.toString();
    }

    /**
     * Renders size elements from start as "[a, b]"; an element identical to self prints "(this
     * Collection)" so a list holding itself doesn't recurse. Size 0 gives "[]", and start+size
     * must stay within arr.
     */
    public static final String arrayToString(Object[] arr, int start, int size, BaseRemovableList self) {
        StringBuilder sb = new StringBuilder(3 * size + 2);
        sb.append("[");

        for (int i = 0; i < size; i++) {
            if (i > 0) {
                sb.append(", ");
            }

            Object element = arr[start + i];
            if (element == self) {
                sb.append("(this Collection)");
            } else {
                sb.append(element);
            }
        }

        sb.append("]");
        return sb.toString();
    }

    public static int hashOf(Object value) {
        // null hashes to 0, and since scrambleHash(0) is 0, the result is 0 as well.
        int hashCode = value == null ? 0 : value.hashCode();
        return scrambleHash(hashCode);
    }

    // ---- Helpers that callers reach through this class (and AppHelpers4). ----

    /** One hashCode step for an int field: (accumulated + value.hashCode()) * multiplier. */
    public static int hashIntTimes(int value, int accumulated, int multiplier) {
        // Integer.hashCode(value) is value itself, so value 7, accumulated 3 and multiplier 31
        // give (3 + 7) * 31 = 310; overflow wraps silently.
        return (accumulated + Integer.hashCode(value)) * multiplier;
    }

    /** One hashCode step for a String field: (accumulated + value.hashCode()) * multiplier. */
    public static int hashStringFiveTimes(int accumulated, int multiplier, String value) {
        // value must be non-null or hashCode throws NullPointerException; e.g. "a" (hash 97),
        // accumulated 0 and multiplier 31 give 3007.
        return (accumulated + value.hashCode()) * multiplier;
    }

    /** A LinearLayout with vertical orientation. */
    public static LinearLayout verticalLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }
}
