/*
 * Static helpers turn loose values into numbers, reason codes, theme modes, gallery intents and
 * URIs. One kind-switched instance type also acts as an OkHttp callback, a value supplier, an
 * integer-to-enum converter and a stoppable whose release and stop do nothing. As a callback, kind
 * 0 closes the response and kind 12 passes it to AppHelpers2.closeResponse. Every other kind feeds
 * a successful JSON body to AnalyticsTracker, clears its loading flag and posts a BackgroundRunner
 * to its main handler.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.velrator.friendstime.MediaGalleryActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.ui.AppUtils;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class AppHelpers implements Callback, Stoppable, MessageSource, Converter2 {
    public final int kind;

    public AppHelpers(int i) {
        this.kind = i;
    }

    /**
     * Numbers pass through as doubles and strings are parsed. Anything else, including null or
     * text such as "abc", yields 0.0, so a caller cannot tell bad input from a real zero.
     */
    public static final double toDouble(Object obj) {
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue();
        }
        if (obj instanceof String) {
            Double parsed = StringsKt.toDoubleOrNull((String) obj);
            if (parsed != null) {
                return parsed;
            }
        }
        return 0.0;
    }

    /**
     * Matching is case-sensitive, so "CPU" falls to the default 0. A null argument throws, because
     * a switch on a String calls its hashCode.
     */
    public static final int limitationReasonCode(String str) {
        switch (str) {
            case "other":
                return 1;
            case "cpu":
                return 2;
            case "bandwidth":
                return 3;
            default:
                return 0;
        }
    }

    // Suppresses the mandatory-update prompt for the next 15 minutes.
    public static final void postponeUpdateReminder(Context context) {
        // The preference stores an absolute deadline, now plus 900000 ms. Any failure is
        // swallowed, and the reminder is then simply not postponed.
        try {
            context.getSharedPreferences("ft_update_pflicht_v1", 0).edit()
                    .putLong("ruhe_bis", System.currentTimeMillis() + 900000L).apply();
        } catch (Throwable unused) {
        }
    }

    /**
     * Case is ignored through upper-casing with Locale.ROOT, so "dark" gives DARK. Null, an empty
     * string or any unknown text gives SYSTEM.
     */
    public static final ThemeMode parseThemeMode(String str) {
        String upperCase = str != null ? str.toUpperCase(Locale.ROOT) : null;
        return Intrinsics.areEqual(upperCase, "LIGHT") ? ThemeMode.LIGHT : Intrinsics.areEqual(upperCase, "DARK") ? ThemeMode.DARK : ThemeMode.SYSTEM;
    }

    public static Intent createGalleryIntent(Context context, String mode, int maxCount, int defaultsMask, boolean multiSelect) {
        // Bit 8 of defaultsMask overrides maxCount with 10. For example, maxCount 3 with mask 8
        // asks the gallery for up to 10 items. No other bit is read here.
        int max = (defaultsMask & 8) != 0 ? 10 : maxCount;
        Intent intent = new Intent(context, MediaGalleryActivity.class);
        intent.putExtra("ft_gallery_mode", mode);
        intent.putExtra("ft_gallery_multi", multiSelect);
        intent.putExtra("ft_gallery_max", max);
        return intent;
    }

    /**
     * Prefers the string list under ft_gallery_uris and skips entries that fail to parse. The
     * intent's data URI is used only when that list is missing or empty. If the list has entries
     * but none parse, the result is null and the data URI is not consulted.
     */
    public static Uri firstGalleryUri(Intent intent) {
        List list;
        if (intent != null) {
            ArrayList<String> uriStrings = intent.getStringArrayListExtra("ft_gallery_uris");
            if (uriStrings != null && !uriStrings.isEmpty()) {
                ArrayList uris = new ArrayList<>();
                list = uris;
                int size = uriStrings.size();
                int i = 0;
                while (i < size) {
                    String uriString = uriStrings.get(i);
                    i++;
                    Uri uri = null;
                    try {
                        uri = Uri.parse(uriString);
                    } catch (Throwable unused) {
                    }
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            } else {
                Uri data = intent.getData();
                if (data != null) {
                    list = Intrinsics.listOf(data);
                } else {
                    list = EmptyList.INSTANCE;
                }
            }
        } else {
            list = EmptyList.INSTANCE;
        }
        // A null intent, or no URI found, gives null.
        return (Uri) CollectionsKt.firstOrNull(list);
    }

    @Override
    public Object convert(Object obj) {
        int iIntValue;
        Enum result = null;
        switch (this.kind) {
            case 1:
                iIntValue = ((Integer) obj).intValue();
                if (iIntValue == 0) {
                    result = CaptureCapability.CAP_UNUSED;
                } else if (iIntValue == 1) {
                    result = CaptureCapability.CAP_PACKET_TRAILER;
                }
                if (result == null) {
                    return CaptureCapability.UNRECOGNIZED;
                }
                return result;
            default:
                iIntValue = ((Integer) obj).intValue();
                if (iIntValue == 0) {
                    result = TrailerFeature.PTF_USER_TIMESTAMP;
                } else if (iIntValue == 1) {
                    result = TrailerFeature.PTF_FRAME_ID;
                }
                if (result == null) {
                    return TrailerFeature.UNRECOGNIZED;
                }
                return result;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 16:
                return "SharingStarted.Lazily";
            default:
                return super.toString();
        }
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 8:
                return null;
            case 9:
                return Boolean.FALSE;
            case 10:
                return null;
            default:
                return new SilentAudioBufferCallback();
        }
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        // Kinds 0 and 12 ignore a network failure. Every other kind only clears
        // AnalyticsTracker.loading, so the tracker stops counting as loading, but no runner is
        // posted.
        switch (this.kind) {
            case 0:
                call.getClass();
                iOException.getClass();
                break;
            case 12:
                call.getClass();
                iOException.getClass();
                break;
            default:
                Map map = AnalyticsTracker.entries;
                AnalyticsTracker.loading = false;
                break;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 0:
                call.getClass();
                response.getClass();
                try {
                    response.close();
                } catch (Throwable unused) {
                }
                break;
            case 12:
                AppHelpers2.closeResponse(call, response);
                break;
            default:
                call.getClass();
                response.getClass();
                // The outer catch swallows everything, including a body that is not valid JSON. So
                // the flag reset and the posted runner below happen whether or not parsing worked.
                try {
                    try {
                        if (response.isSuccessful()) {
                            ResponseBody responseBody = response.body();
                            String strString = responseBody != null ? responseBody.string() : null;
                            // A missing body counts as empty and is not parsed.
                            if (strString == null) {
                                strString = "";
                            }
                            if (strString.length() > 0) {
                                Map map = AnalyticsTracker.entries;
                                AnalyticsTracker.applyJson(new JSONObject(strString));
                            }
                        }
                    } catch (Throwable th) {
                        // The response is closed with the error attached, then the error is
                        // rethrown to the outer catch. This keeps the response from staying open
                        // on a parse failure.
                        StreamUtils.closeFinally(response, th);
                        throw th;
                    }
                    response.close();
                } catch (Throwable unused2) {
                }
                Map map2 = AnalyticsTracker.entries;
                AnalyticsTracker.loading = false;
                Handler handler = (Handler) AnalyticsTracker.mainHandler.getValue();
                Map map3 = AnalyticsTracker.entries;
                handler.post(new BackgroundRunner(2));
                break;
        }
    }

    /**
     * For every kind, release and stop do nothing.
     */
    @Override
    public void release() {
    }

    @Override
    public void stop() {
    }
}
