/*
 * Groups lenient JSON field readers, profile value formatters and an APK installer with one
 * type-switched callback object. The parsers build on optNonEmptyString and optBoolean, so missing
 * or JSON-null fields become empty strings or false instead of throwing. The same class serves as
 * an OkHttp callback that only closes responses, as an SdpObserver that ignores events, and as a
 * supplier whose get result depends on type. installApk writes a file into a PackageInstaller
 * session and hands the outcome to a broadcast receiver.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.UpdateInstallReceiver;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

// Shared callback implementations selected by "type", plus JSON and install helpers.
public final class StatsValues implements Callback, MessageSource, SdpObserver, ContextKey {
    /**
     * The type chooses the behaviour of toString and get.
     */
    public final int type;

    /**
     * Numbers convert directly and strings are parsed. For example, "3.5" gives 3.5, while a
     * string the parser rejects with null, or any other type including null, gives 0.0.
     */
    public static final double toDouble(Object obj) {
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue();
        }
        if (!(obj instanceof String)) {
            return 0.0d;
        }
        Double parseDoubleOrNull = NumberParser.parseDoubleOrNull((String) obj);
        return parseDoubleOrNull != null ? parseDoubleOrNull.doubleValue() : 0.0d;
    }

    /**
     * The "message" field wins. "error" is read only when message is missing or empty, and null
     * means neither held text.
     */
    public static final String errorMessage(JSONObject json) {
        String msg = optNonEmptyString(json, "message");
        if (StringUtils.isNullOrEmpty(msg)) {
            msg = optNonEmptyString(json, "error");
        }
        if (StringUtils.isNullOrEmpty(msg)) {
            return null;
        }
        return msg;
    }

    // Accepts booleans, non-zero numbers and the strings "1" / "true"
    public static boolean optBoolean(JSONObject json, String key) {
        if (!json.has(key) || json.isNull(key)) {
            return false;
        }
        Object opt = json.opt(key);
        if (opt instanceof Boolean) {
            return ((Boolean) opt).booleanValue();
        }
        // intValue truncates first, so 0.5 counts as false while 2 counts as true. For strings,
        // "1" and "TRUE" are true but "yes" is false.
        if ((opt instanceof Number) && ((Number) opt).intValue() != 0) {
            return true;
        }
        return opt instanceof String && (opt.equals("1") || ((String) opt).equalsIgnoreCase("true"));
    }

    /**
     * Maps a relationship status to a display marker. Null and the empty string share one marker,
     * divorced and separated share another, and any unknown status gets the default one.
     */
    public static String relationshipEmoji(String status) {
        if (status == null) {
            return "\u2796";
        }
        switch (status) {
            case "widowed":
                return "\ud83d\udd4a\ufe0f";
            case "in_relationship":
                return "\u2764\ufe0f";
            case "divorced":
            case "separated":
                return "\ud83d\udc94";
            case "open":
                return "\ud83d\udcab";
            case "engaged":
                return "\ud83d\udc8e";
            case "married":
                return "\ud83d\udc8d";
            case "complicated":
                return "\ud83e\udd37";
            case "civil_union":
                return "\ud83d\udc9e";
            case "single":
                return "\ud83d\ude4b";
            case "":
                return "\u2796";
            default:
                return "\ud83d\udc97";
        }
    }

    public static String formatRating(double d) {
        // Values of 10 or more, and zero, lose their fraction by truncation, so 12.7 shows as
        // "12". Smaller values keep one decimal, so 7.46 shows as "7.5". Locale.ROOT keeps the
        // point as separator.
        if (d >= 10.0d || d == 0.0d) {
            return String.valueOf((int) d);
        }
        return String.format(Locale.ROOT, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
    }

    // Turns a "yyyy-MM-dd..." date into "dd.MM.yyyy", or null when it is not a plausible date
    public static String formatBirthday(String date) {
        if (date != null && !StringUtils.isNullOrEmpty(date) && date.length() >= 10) {
            try {
                // Only the first ten characters are split, so a time suffix is ignored. For
                // example, "1990-04-07T10:00" gives 07.04.1990. A non-numeric part throws and is
                // caught, giving null.
                List split = StringsKt.split(StringsKt.take(date, 10), new String[]{"-"}, false, 0);
                if (split.size() >= 3) {
                    int year = Integer.parseInt((String) split.get(0));
                    int month = Integer.parseInt((String) split.get(1));
                    int day = Integer.parseInt((String) split.get(2));
                    // The day is only checked against 1 to 31 regardless of month, so "2021-02-31"
                    // is formatted as 31.02.2021.
                    if (year >= 1900 && 1 <= month && month < 13 && 1 <= day && day < 32) {
                        return String.format(Locale.GERMANY, "%02d.%02d.%04d", Arrays.copyOf(new Object[]{Integer.valueOf(day), Integer.valueOf(month), Integer.valueOf(year)}, 3));
                    }
                    return null;
                }
                return null;
            } catch (Exception ignored) {
                return null;
            }
        }
        return null;
    }

    public static boolean installApk(Context context, File file, boolean inBackground, String versionName) {
        try {
            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(1);
            // Each optional session setting sits in its own try, so one failing call does not stop
            // the install.
            try {
                sessionParams.setAppPackageName(context.getPackageName());
            } catch (Throwable ignored) {
            }
            try {
                sessionParams.setSize(file.length());
            } catch (Throwable ignored) {
            }
            try {
                ChannelFactory.setUserInstallReason(sessionParams);
            } catch (Throwable ignored) {
            }
            if (Build.VERSION.SDK_INT >= 31) {
                try {
                    AndroidApiHelper.setRequireUserAction(sessionParams);
                } catch (Throwable ignored) {
                }
            }
            // Any exception from here on reaches the outer catch, which logs it and returns false.
            int sessionId = packageInstaller.createSession(sessionParams);
            PackageInstaller.Session session = packageInstaller.openSession(sessionId);
            // On failure each open resource is closed, keeping close errors as suppressed ones
            try {
                OutputStream openWrite = session.openWrite("app_update", 0L, file.length());
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        StreamUtils.copyStream(fileInputStream, openWrite, 262144);
                    } catch (Throwable t) {
                        StreamUtils.addSuppressed(fileInputStream, t);
                        throw t;
                    }
                    fileInputStream.close();
                    session.fsync(openWrite);
                } catch (Throwable t) {
                    StreamUtils.addSuppressed(openWrite, t);
                    throw t;
                }
                openWrite.close();
                // The status intent is explicit to UpdateInstallReceiver and carries the
                // background flag and version name for the result handler.
                Intent statusIntent = new Intent("me.velrator.friendstime.UPDATE_INSTALL_STATUS").setPackage(context.getPackageName()).setClass(context, UpdateInstallReceiver.class).putExtra("ft_upd_hintergrund", inBackground).putExtra("ft_upd_version_name", versionName);
                // Using the session id as request code gives each session its own PendingIntent.
                // The install result arrives later through the broadcast, so true only means the
                // session was committed.
                session.commit(PendingIntent.getBroadcast(context, sessionId, statusIntent, Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728).getIntentSender());
            } catch (Throwable t) {
                StreamUtils.addSuppressed(session, t);
                throw t;
            }
            session.close();
            file.length();
            return true;
        } catch (Throwable t) {
            StringBuilders.logWarning("PackageInstaller nicht nutzbar: ", t.getMessage(), "FtUpdateInstall");
            return false;
        }
    }

    /**
     * Returns null for a null object or a user_id that is missing or not positive. The name fields
     * may come back as empty strings, while an empty picture becomes null.
     */
    public static RelatedPerson parseUser(JSONObject json) {
        String picture;
        if (json == null) {
            return null;
        }
        int optInt = json.optInt("user_id", 0);
        if (optInt <= 0) {
            return null;
        }
        String username = optNonEmptyString(json, "username");
        String displayName = optNonEmptyString(json, "display_name");
        String profilePic = optNonEmptyString(json, "profile_pic");
        if (StringUtils.isNullOrEmpty(profilePic)) {
            picture = null;
        } else {
            picture = profilePic;
        }
        return new RelatedPerson(username, displayName, picture, optInt);
    }

    /**
     * Missing text fields stay empty strings. The since value is kept only when it has at least
     * ten characters, and any exception while parsing yields null for the whole record.
     */
    public static RelationshipInfo parseRelationship(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            String status = optNonEmptyString(json, "status");
            String label = optNonEmptyString(json, "label");
            String display = optNonEmptyString(json, "display");
            RelatedPerson partner = parseUser(json.optJSONObject("partner"));
            boolean partnerPending = optBoolean(json, "partner_pending");
            RelatedPerson pendingPartner = parseUser(json.optJSONObject("pending_partner"));
            String since = optNonEmptyString(json, "since");
            if (since.length() < 10) {
                since = null;
            }
            String visibility = optNonEmptyString(json, "visibility");
            if (StringUtils.isNullOrEmpty(visibility)) {
                visibility = null;
            }
            return new RelationshipInfo(status, label, display, partner, partnerPending, pendingPartner, since, visibility);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static String toStringOrEmpty(Object obj) {
        String text;
        // Null input, or a toString returning null, both yield the empty string.
        return (obj == null || (text = obj.toString()) == null) ? "" : text;
    }

    /**
     * Despite the name, the result can be empty. A missing key, a JSON null or the literal text
     * "null" all return "", and a stored empty string is returned as it is.
     */
    public static String optNonEmptyString(JSONObject json, String key) {
        if (json.has(key) && !json.isNull(key)) {
            String optString = json.optString(key, "");
            if (!Intrinsics.areEqual(optString, "null")) {
                return optString;
            }
        }
        return "";
    }

    @Override
    public void onCreateFailure(String error) {
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Every type does the same thing. Both arguments are dereferenced, so a null throws
        // NullPointerException, and the failure is otherwise dropped.
        switch (this.type) {
            case 0:
                call.getClass();
                e.getClass();
                return;
            case 1:
                call.getClass();
                e.getClass();
                return;
            case 2:
                call.getClass();
                e.getClass();
                return;
            default:
                call.getClass();
                e.getClass();
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Every type just passes the call and response to closeResponse, so the body is never
        // read.
        switch (this.type) {
            case 0:
                AppHelpers2.closeResponse(call, response);
                return;
            case 1:
                AppHelpers2.closeResponse(call, response);
                return;
            case 2:
                AppHelpers2.closeResponse(call, response);
                return;
            default:
                AppHelpers2.closeResponse(call, response);
                return;
        }
    }

    @Override
    public void onSetFailure(String error) {
    }

    @Override
    public void onSetSuccess() {
    }

    @Override
    public String toString() {
        // Only type 16 has a fixed label. All other types use Object's default text.
        switch (this.type) {
            case 16:
                return "SharingStarted.Eagerly";
            default:
                return super.toString();
        }
    }

    public StatsValues(int type) {
        this.type = type;
    }

    public StatsValues(ValueHolder3 valueHolder3, int type) {
        this.type = type;
    }

    @Override
    public Object get() {
        // Type 6 creates a new registry on each call and type 9 returns true. Every other type,
        // including 8, returns null.
        switch (this.type) {
            case 6:
                return new CloseableRegistry();
            case 8:
                return null;
            case 9:
                return Boolean.TRUE;
            default:
                return null;
        }
    }
}
