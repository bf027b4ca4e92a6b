package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;

public final class ApiClient {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void addAuthHeader(Context context, Request.Builder builder) {
        String token;
        try {
            token = new SessionStore(context).getAuthToken();
        } catch (Throwable th) {
            token = null;
        }
        if (token != null && !StringUtils.isBlank(token)) {
            builder.header("Authorization", "Bearer ".concat(token));
        }
    }

    public static String formatDate(int flags, String dateStr) {
        int style;
        boolean z = (flags & 2) == 0;

        if ((flags & 4) != 0) {
            style = 2;
        } else {
            style = 1;
        }

        String str = dateStr != null ? StringUtils.trim(dateStr).toString() : "";
        if (str.length() == 0) {
            return "";
        }

        try {
            // Hat der String eine Zeit? Format: "2025-03-14 14:30" (16 Zeichen)
            boolean hasTime = str.length() >= 16;
            String pattern = hasTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";

            SimpleDateFormat inputFormat = new SimpleDateFormat(pattern, Locale.US);
            // KEIN TimeZone gesetzt → nutzt die Gerätezeitzone

            String dateToParse = hasTime ? str.substring(0, 16) : StringUtils.take(10, str);
            Date parsed = inputFormat.parse(dateToParse);

            if (parsed != null) {
                java.text.DateFormat outputFormat;
                if (z && hasTime) {
                    outputFormat = java.text.DateFormat.getDateTimeInstance(style, java.text.DateFormat.SHORT);
                } else {
                    outputFormat = java.text.DateFormat.getDateInstance(style);
                }
                return outputFormat.format(parsed);
            }
        } catch (Throwable ignored) {
        }

        // Fallback: getrimmten String zurueckgeben
        return str;
    }

    public static Call getAsync(ActionHost activity, String path, ValueTransform callback) {
        Request.Builder builder = new Request.Builder().url("https://app.example".concat(path)).cacheControl(CacheControl.FORCE_NETWORK).get();
        addAuthHeader(activity, builder);

        Request request = builder.build();
        Context appContext = activity.getApplicationContext();
        appContext.getClass();
        Call call = HttpClientProvider2.instance.getDefaultClient(appContext).newCall(request);
        call.enqueue(new ResponseCallback4(29, callback));
        return call;
    }

    public static Call postAsync(Context context, String path, Map params, ValueTransform callback) {
        FormBody.Builder builder = new FormBody.Builder();
        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            builder.add((String) entry.getKey(), (String) entry.getValue());
        }

        Request.Builder requestBuilder = new Request.Builder().url("https://app.example".concat(path)).post(builder.build());
        addAuthHeader(context, requestBuilder);

        Request request = requestBuilder.build();
        Context appContext = context.getApplicationContext();
        appContext.getClass();
        Call call = HttpClientProvider2.instance.getDefaultClient(appContext).newCall(request);
        call.enqueue(new ResponseCallback4(29, callback));
        return call;
    }
}
