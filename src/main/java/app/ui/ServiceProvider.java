/*
 * Factory for shared objects, chosen by kind: OkHttp clients with various timeouts, main-thread
 * and background Handlers, a locale date formatter, a two-thread executor, or a side effect that
 * returns VoidValue. Kinds 0, 14 and 24 prefer the app-wide default client from HttpClientProvider
 * and build their own only when no application context is known or that client is null. Kinds 3,
 * 15, 18, 19, 20, 23 and 25 only return VoidValue. Kinds with no case, such as 2 or 5 to 13, get a
 * main-looper Handler.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateFormat;


import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import me.velrator.friendstime.ImprintServiceActivity;
import me.velrator.friendstime.JournalActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MainActivity;

import okhttp3.OkHttpClient;
import app.core.AppContextHolder;
import app.core.HttpClientProvider;
import app.core.LiveLocationManager;
import app.core.HttpClientProvider2;
import app.core.NamedThreadFactory;
import app.core.Action;

public final class ServiceProvider implements Action {

    public final int kind;

    public ServiceProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // When the context is set and the default client exists, that shared client is
                // returned and the fallback below is never built.
                Context context = AppContextHolder.context;
                if (context != null) {
                    HttpClientProvider2 httpClient = HttpClientProvider.INSTANCE;
                    OkHttpClient shared = httpClient.getDefaultClient(context);
                    if (shared != null) {
                        return shared;
                    }
                }
                // The fallback uses 8 s for both connect and read. Other timeouts keep the
                // builder's defaults.
                long timeoutSeconds = 8L;
                TimeUnit timeUnit = TimeUnit.SECONDS;
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(timeoutSeconds, timeUnit);
                builder.readTimeout(timeoutSeconds, timeUnit);
                return builder.build();
            }

            case 1: {
                // Every call builds a new client with its own connection pool and dispatcher.
                return new OkHttpClient();
            }

            case 3: {
                return VoidValue.INSTANCE;
            }

            case 4: {
                int initToken = JournalActivity.initToken;
                Locale locale = Locale.getDefault();
                String pattern = "EEEE, dd.MM.yyyy HH:mm";
                // getBestDateTimePattern orders the fields for the locale. If it throws, the fixed
                // day-month-year pattern stays.
                try {
                    pattern = DateFormat.getBestDateTimePattern(locale, "EEEEddMMyyyyHHmm");
                } catch (Throwable th) {}
                // Returns a new SimpleDateFormat each time. It is not thread-safe, so one instance
                // should be used from only one thread at a time.
                return new SimpleDateFormat(pattern, locale);
            }

            case 14: {
                // Follows the same shared-client preference as kind 0, with a fallback of 15 s
                // connect and 20 s read.
                Context context = AppContextHolder.context;
                if (context != null) {
                    HttpClientProvider2 httpClient = HttpClientProvider.INSTANCE;
                    OkHttpClient shared = httpClient.getDefaultClient(context);
                    if (shared != null) {
                        return shared;
                    }
                }
                long timeoutSeconds = 15L;

                long readTimeoutSeconds = 20L;
                TimeUnit timeUnit = TimeUnit.SECONDS;
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(timeoutSeconds, timeUnit);
                builder.readTimeout(readTimeoutSeconds, timeUnit);
                return builder.build();
            }

            case 15: {
                return VoidValue.INSTANCE;
            }

            case 16: {
                // The value is boxed into a Long. elapsedRealtime counts milliseconds since boot,
                // including deep sleep, so changes to the wall clock do not affect it.
                return SystemClock.elapsedRealtime();
            }

            case 17: {
                // Kind 17 always builds a new client (10 s connect, 15 s read) without checking
                // for the shared one.
                long timeoutSeconds = 10L;

                long readTimeoutSeconds = 15L;
                TimeUnit timeUnit = TimeUnit.SECONDS;
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(timeoutSeconds, timeUnit);
                builder.readTimeout(readTimeoutSeconds, timeUnit);
                return builder.build();
            }

            case 18: {
                return VoidValue.INSTANCE;
            }

            case 19: {
                int initToken = LiveKitCallActivity.initToken;
                return VoidValue.INSTANCE;
            }

            case 20: {
                return VoidValue.INSTANCE;
            }

            case 21: {
                // Starts a new background thread named ft-liveloc-log on every call. The Handler
                // posts to that thread's looper, and the thread runs until its looper is quit.
                HandlerThread handlerThread = new HandlerThread("ft-liveloc-log");
                handlerThread.start();
                return new Handler(handlerThread.getLooper());
            }

            case 22: {
                ConcurrentHashMap sessions = LiveLocationService.sessions;
                // A changed live-location setting takes effect in the running service at once.
                LiveLocationManager.refreshLocation();
                return VoidValue.INSTANCE;
            }

            case 23: {
                return VoidValue.INSTANCE;
            }

            case 24: {
                // Same as kind 14, but the fallback uses 10 s connect and 15 s read.
                Context context = AppContextHolder.context;
                if (context != null) {
                    HttpClientProvider2 httpClient = HttpClientProvider.INSTANCE;
                    OkHttpClient shared = httpClient.getDefaultClient(context);
                    if (shared != null) {
                        return shared;
                    }
                }
                long timeoutSeconds = 10L;

                long readTimeoutSeconds = 15L;
                TimeUnit timeUnit = TimeUnit.SECONDS;
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(timeoutSeconds, timeUnit);
                builder.readTimeout(readTimeoutSeconds, timeUnit);
                return builder.build();
            }

            case 25: {
                return VoidValue.INSTANCE;
            }

            case 26: {
                // Builds a new client with 5 s connect and read on every call.
                long timeoutSeconds = 5L;

                long readTimeoutSeconds = 5L;
                TimeUnit timeUnit = TimeUnit.SECONDS;
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(timeoutSeconds, timeUnit);
                builder.readTimeout(readTimeoutSeconds, timeUnit);
                return builder.build();
            }

            case 27: {
                return new Handler(Looper.getMainLooper());
            }

            case 28: {
                // Uses at most two worker threads, made by NamedThreadFactory(6). Tasks beyond two
                // wait in the queue.
                return Executors.newFixedThreadPool(2, new NamedThreadFactory(6));
            }

            default:
                // Any kind without its own case gets a main-looper Handler, the same as kind 27.
                return new Handler(Looper.getMainLooper());
        }
    }
}
