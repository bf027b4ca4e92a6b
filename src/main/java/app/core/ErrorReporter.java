package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedDeque;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FriendstimeApp;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import kotlin.collections.ArraysKt;
import kotlin.io.FilesKt;

/**
 * Crash + error reporter. Sends reports as JSON to the error-log endpoint
 * and keeps a breadcrumb trail of recent user actions for context.
 *
 * <p>Two paths:
 * <ul>
 *   <li>{@link #report(String, Throwable, String, String, Map)} — non-fatal,
 *       posts immediately in a separate thread.</li>
 *   <li>{@link #install(FriendstimeApp)} — wires a fatal-crash handler that
 *       persists the payload as a JSON file in {@code filesDir/pending_crashes/}
 *       and flushes it on next launch, so crashes from a dead process are not
 *       lost.</li>
 * </ul>
 *
 * <p>Payloads are scrubbed on-device: bearer tokens, credential parameters such
 * as {@code token=} or {@code auth=}, and long hex tokens are replaced with
 * {@code ***} before leaving the phone.
 */
public final class ErrorReporter {

	private static final String ENDPOINT  = "https://errors.example/ajax/app_error_log.php";
	private static final String TAG       = "ErrorReporter";
	private static final String PREFS_REGISTRY = "ft_crash_flush";
	private static final String KEY_COOLDOWN   = "network_cooldown_until_ms";
	/**
	 * One hour in milliseconds. A network failure during flush stores now plus this as an absolute
	 * timestamp under KEY_COOLDOWN, and any successful flush removes it.
	 */
	private static final long   COOLDOWN_MS    = 60L * 60L * 1000L; // 1h backoff when the network is unhappy

	/** Recent user actions, sent along with each report. */
	public static final ConcurrentLinkedDeque<String> breadcrumbs = new ConcurrentLinkedDeque<>();

	/**
	 * A UUID string is exactly 36 characters, so the whole value is kept. There is one id per
	 * process, and every report from that process shares it.
	 */
	public static final String sessionId =
            UUID.randomUUID().toString().substring(0, 36);

	/**
	 * Applied first in scrub, so "Bearer <value>" becomes "Bearer ***" before the other patterns
	 * run.
	 */
	public static final RegexPattern bearerScrubber = new RegexPattern("(?i)\\bBearer\\s+[A-Za-z0-9._~+/=-]+");
	/**
	 * Matches name=value pairs in any letter case. Group 1 keeps the name, and the value stops at
	 * '&', whitespace, quotes or angle brackets.
	 */
	public static final RegexPattern credentialScrubber = new RegexPattern("(?i)\\b(token|app_token|api_token|access_token|refresh_token|auth|secret|password|passwort|pass|key|api_key|apikey|stream_key|streamkey|sig|signature)=([^&\\s\"'<>]+)");
	/**
	 * Runs of 40 or more hex digits are masked whole, for example a 40-character hash.
	 */
	public static final RegexPattern hexTokenScrubber = new RegexPattern("\\b[0-9a-fA-F]{40,}\\b");

	private static final Handler main = new Handler(Looper.getMainLooper());

    public static final LazyValue httpClient;

	static {
        // Built on first use. The flush path uses its own separate client below.
        httpClient = new LazyValue<OkHttpClient>(OkHttpClient::new);
    }

    public static final LazyValue flushHttpClient;

    static {
        flushHttpClient = new LazyValue<OkHttpClient>(OkHttpClient::new);
    }

    public static volatile boolean installed;
	public static volatile FriendstimeApp app;
	public static volatile String currentScreen = "(unknown)";

	/** Install the crash handlers. Later calls do nothing. */
	public static void install(FriendstimeApp application) {
		// The flag is set before any wiring, so a second call returns without adding another
		// lifecycle callback or handler.
		if (installed) return;
		installed = true;
		app = application;

		application.registerActivityLifecycleCallbacks(new LifecycleDispatcher(3));

		// The previous handler is captured so the platform's normal crash behaviour still runs
		// after this one.
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@androidx.annotation.NonNull Thread t, @androidx.annotation.NonNull Throwable e) {
                // Persist before delegating, because the previous handler may end the process. Any
                // failure here is swallowed so delegation always happens.
                try { persistCrash(e); } catch (Throwable ignore) {}
                if (previous != null) previous.uncaughtException(t, e);
            }
        });

		// Flush any crashes persisted on a previous run.
		new Thread(ErrorReporter::flushPendingCrashes, "ErrorReporter-Flush").start();
	}

	// ---------- public API ----------

	/** Report a caught throwable with optional context. Non-fatal. */
	@SuppressWarnings("unused")
    public static void report(String screen, Throwable t, String message, String severity, Map<String, String> extra) {
		// Read the volatile field once so the check and the use see the same value. Before install
		// nothing is sent.
		FriendstimeApp a = app;
		if (a == null) return;
		// The report is built and posted on the new thread, so the caller never waits for I/O.
		new Thread(() -> postReport(a, buildReport(a, screen, t, message, severity, extra))).start();
	}

	/**
	 * Like {@link #report(String, Throwable, String, String, Map)}, but drops the
	 * throwable when bit {@code 2} of {@code mask} is set and the extras when bit
	 * {@code 0x10} is set.
	 */
	@SuppressWarnings("unused")
    public static void reportWithDefaults(String screen, Throwable t, String message, String severity, Map<String, String> extra, int mask) {
		// Example: a mask of 0x12 drops both the throwable and the extras. A mask of 0 behaves
		// exactly like report.
		report(screen, (mask & 2) != 0 ? null : t, message, severity, (mask & 0x10) != 0 ? null : extra);
	}

	/** A failed check in the crypto code (wrong length, say): logged and kept as a breadcrumb. */
	public static void handleFailure(String message) {
		Log.w(TAG, message);
		breadcrumbs.add(message);
	}

	/** A rejected input (an invalid key): logged and reported without a throwable. */
	public static void reportMessage(String message) {
		Log.w(TAG, message);
		report(currentScreen, null, message, "warning", null);
	}

	// ---------- internals ----------

	public static JSONObject buildReport(
			Context ctx,
			String screen,
			Throwable t,
			String message,
			String severity,
			Map<String, String> extra) {
		String stack = "";
		if (t != null) {
			try {
				StringWriter sw = new StringWriter();
				t.printStackTrace(new PrintWriter(sw));
				// Scrubbing runs before the 16000-character cut, so a secret that straddles the
				// limit is still matched whole.
				stack = StringsKt.take(scrub(sw.toString()), 16000);
			} catch (Throwable ignore) {
				// Falls back to the scrubbed message alone if the trace cannot be printed.
				stack = scrub(t.getMessage() == null ? "" : t.getMessage());
			}
		}
		String exClass = t == null ? "" : t.getClass().getName();
		// Precedence is the explicit message, then the throwable's message, then "".
		String msg = message != null ? message : (t == null ? "" : (t.getMessage() == null ? "" : t.getMessage()));
		msg = scrub(msg);
		msg = StringsKt.take(msg, 500);

		String appVersion;
		try {
			appVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
			if (appVersion == null) appVersion = "?";
		} catch (Throwable e) { appVersion = "?"; }

		int versionCode = 0;
		try {
			// The long version code is narrowed to int. If the lookup throws, the value stays 0.
			versionCode = (int) ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).getLongVersionCode();
		} catch (Throwable ignore) {}

		// "?" means unknown and "none" means no active network. Wi-Fi is tested before cellular,
		// so a network with both transports reports "wifi".
		String network = "?";
		try {
			Object svc = ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			ConnectivityManager cm = svc instanceof ConnectivityManager ? (ConnectivityManager) svc : null;
			if (cm != null) {
				Network active = cm.getActiveNetwork();
				if (active == null) { network = "none"; }
				else {
					NetworkCapabilities caps = cm.getNetworkCapabilities(active);
					if (caps == null) network = "?";
					else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))     network = "wifi";
					else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) network = "mobile";
					else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) network = "ethernet";
					else network = "other";
				}
			}
		} catch (Throwable ignore) {}

		String locale;
		try {
			locale = Locale.getDefault().toLanguageTag();
		} catch (Throwable e) { locale = "?"; }

		// Snapshot the breadcrumb trail.
		String crumbs = StringsKt.take(scrub(CollectionsKt.joinToString(breadcrumbs, "\n", "", "", -1, "...", null)), 8000);

		JSONObject payload = new JSONObject();
		try {
			payload.put("severity", severity);
			// A null screen falls back to the last tracked screen, capped at 120 characters.
			payload.put("screen", StringsKt.take(screen == null ? currentScreen : screen, 120));
			payload.put("message", msg);
			payload.put("exception_class", exClass);
			payload.put("stack", stack);
			payload.put("breadcrumbs", crumbs);
			payload.put("app_version", appVersion);
			payload.put("version_code", versionCode);
			payload.put("android_sdk", Build.VERSION.SDK_INT);
			payload.put("device_model", StringsKt.take(Build.MANUFACTURER + " " + Build.MODEL, 80));
			payload.put("locale", locale);
			payload.put("network_type", network);
			payload.put("session_id", sessionId);
			// Only the extra values are scrubbed; the keys are sent as given.
			if (extra != null) {
				JSONObject exJson = new JSONObject();
                for (Map.Entry<String, String> e : extra.entrySet()) {
                    exJson.put(e.getKey(), scrub(e.getValue()));
                }
				payload.put("extra", exJson);
			}
		} catch (Throwable ex) {
			// put declares the checked JSONException. It is rethrown unchanged without a throws
			// clause.
			throw sneakyThrow(ex);
		}
		return payload;
	}

    /**
     * Replay crashes persisted by the fatal handler, at most 10 per run. A
     * network error stores a 1h cooldown timestamp under {@link #KEY_COOLDOWN}
     * and stops the run.
     */
	public static void flushPendingCrashes() {
		FriendstimeApp a = app;
		if (a == null) return;
		File dir = new File(a.getFilesDir(), "pending_crashes");
		if (!dir.exists()) return;
		// listFiles returns null on an I/O error, and that is treated like an empty directory.
		File[] files = dir.listFiles(pathname -> pathname.getName().endsWith(".json"));
		if (files == null || files.length == 0) return;

		// Process oldest-first so replay order matches the timeline.
		List<File> ordered = ArraysKt.sortedWith(files, Comparator.comparingLong(File::lastModified));

		int idx = 0;
		int flushed = 0;
		flush:
		for (File f : ordered) {
			idx++;
			// Every file examined counts toward the 10, including empty or corrupt ones that get
			// dropped.
			if (idx > 10) break;
			try {
				// Being offline ends the run without setting a cooldown. The files stay for the
				// next launch.
				if (!ChatApi.isOnline(a)) break;

				// Read raw content — treat empty, unreadable, OR corrupt
				// JSON as a file to drop.
				final String content;
				try {
					content = FilesKt.readText(f, StandardCharsets.UTF_8);
				} catch (Throwable readEx) {
					Log.w(TAG, "Could not read " + f.getName() + ": " + readEx.getMessage());
					deleteCrashFile(f);
					continue;
				}
				// Empty content is dropped, the same as unreadable content.
				if (StringUtils.isNullOrEmpty(content)) { deleteCrashFile(f); continue; }

				final org.json.JSONObject payload;
				try {
					payload = new org.json.JSONObject(content);
				} catch (Throwable jsonEx) {
					Log.w(TAG, "Corrupt JSON in " + f.getName() + " — dropping: " + jsonEx.getMessage());
					deleteCrashFile(f);
					continue;
				}

				RequestStatus result = postForFlush(a, payload);
                switch (result) {
                    case OK -> {
                        boolean removed = deleteCrashFile(f);
                        // A file that cannot be deleted is posted again on the next run, and it is
                        // not counted.
                        if (removed) flushed++;
                    }
                    case HTTP_REJECTED -> {
                        // The server said "no" with a 4xx. Log it and DROP
                        // the file so it does not block the rest of the queue.
                        Log.w(TAG, "Server rejected " + f.getName() + " — dropping");
                        deleteCrashFile(f);
                    }
                    case NETWORK_ERROR -> {
                        // Network flaked — set a cooldown and stop this run.
                        Log.w(TAG, "Network error during flush — setting 1h cooldown, will retry");
                        try {
                            long until = System.currentTimeMillis() + COOLDOWN_MS;
                            a.getSharedPreferences(PREFS_REGISTRY, Context.MODE_PRIVATE).edit().putLong(KEY_COOLDOWN, until).apply();
                        } catch (Throwable ignore) {}
                        // The labeled break is needed because a plain break would only leave the
                        // switch.
                        break flush;
                    }
                }
			} catch (Throwable e) {
				// Any other failure keeps the file and moves on to the next one.
				Log.w(TAG, "Unexpected error flushing " + f.getName() + ": " + e.getMessage());
			}
		}
		// A single successful post clears any stored cooldown.
		if (flushed > 0) {
			try { a.getSharedPreferences(PREFS_REGISTRY, Context.MODE_PRIVATE).edit().remove(KEY_COOLDOWN).apply(); } catch (Throwable ignore) {}
		}
	}

	/**
	 * Write the crash payload to
	 * {@code filesDir/pending_crashes/crash_<epoch>_<uuid prefix>.json}.
	 */
	public static void persistCrash(Throwable t) {
		Context ctx = app;
		// Crashes before install are not persisted.
		if (ctx == null) return;
		File dir = new File(ctx.getFilesDir(), "pending_crashes");
		// The mkdirs result is ignored. If the directory is still missing, the write fails and is
		// logged below.
		if (!dir.exists()) dir.mkdirs();
		// Runs on the crashing thread, with severity "fatal" and no extras. A null throwable
		// message ends up as "".
		JSONObject payload = buildReport(ctx, currentScreen, t, t.getMessage(), "fatal", null);
		long epoch = System.currentTimeMillis();
		String name = UUID.randomUUID().toString();
		// The millisecond timestamp plus 8 UUID characters keeps two crashes in the same
		// millisecond from sharing a name.
		File target = new File(dir, "crash_" + epoch + "_" + StringsKt.take(name, 8) + ".json");
		try {
            String text = payload.toString();
			FilesKt.writeText(target, text, kotlin.text.Charsets.UTF_8);
			Log.w(TAG, "Crash persisted to " + target.getName());
		} catch (Throwable writeEx) {
			Log.e(TAG, "Could not persist crash: " + writeEx.getMessage(), writeEx);
		}
	}

	/**
	 * Fire-and-forget post. Errors are only logged.
	 */
	public static void postReport(Context ctx, JSONObject payload) {
		String token = null;
		// If the token lookup fails, the report is sent without an Authorization header.
		try { token = new SessionManager(ctx).getAuthToken(); } catch (Throwable ignore) {}
		try {
            String payloadText = payload.toString();
			RequestBody body = RequestBody.Companion.create(payloadText, MediaType.Companion.parse("application/json"));
			Request.Builder rb = new Request.Builder().url(ENDPOINT).post(body);
            if (token != null) {
                if (!StringUtils.isNullOrEmpty(token)) rb.header("Authorization", "Bearer " + token);
            }
			Response resp = ((OkHttpClient) httpClient.getValue()).newCall(rb.build()).execute();
			// The body is not needed — just close.
			resp.isSuccessful();
			resp.close();
		} catch (Throwable t) {
			AppHelpers5.logWarning("ErrorReporter.post failed: ", t.getMessage(), TAG);
		}
	}

    public static RequestStatus postForFlush(FriendstimeApp ctx, JSONObject payload) {
		String token = null;
		try { token = new SessionManager(ctx).getAuthToken(); } catch (Throwable ignore) {}
		try {
            String payloadText = payload.toString();
			RequestBody body = RequestBody.Companion.create(payloadText, MediaType.Companion.parse("application/json"));
			Request.Builder rb = new Request.Builder().url(ENDPOINT).post(body);
            if (token != null) {
                if (!StringUtils.isNullOrEmpty(token)) rb.header("Authorization", "Bearer " + token);
            }
			Response resp = ((OkHttpClient) flushHttpClient.getValue()).newCall(rb.build()).execute();
            // Code and success are read before close.
            int code = resp.code();
            boolean ok = resp.isSuccessful();
			resp.close();
            if (ok) return RequestStatus.OK;
            // Anything 4xx (except 408/429) is a permanent client-side
            // problem — retrying the same payload won't help.
            if (code >= 400 && code < 500 && code != 408 && code != 429) {
                return RequestStatus.HTTP_REJECTED;
            }
            // 5xx / 408 / 429: treat as transient, let the cooldown handle it.
            return RequestStatus.NETWORK_ERROR;
		} catch (Throwable t) {
			// Treated as a network error; the caller retries later.
			Log.w(TAG, "postForFlush failed: " + t.getClass().getSimpleName() + ": " + t.getMessage());
        }
		// Reached only when building or executing the call throws.
		return RequestStatus.NETWORK_ERROR;
	}

	public static boolean deleteCrashFile(File f) {
		try {
			// Also returns true when the file was already gone. Returns false only if it still
			// exists or the check throws.
			return f.delete() || !f.exists();
		} catch (Throwable e) { return false; }
	}

    /**
     * Strip bearer tokens + credential query params + long hex strings
     * before the string leaves the device.
     */
    public static String scrub(String s) {
        try {
            // Order matters: the bearer pattern runs first, then name=value pairs, then long hex
            // runs.
            String bearerMasked = bearerScrubber.replaceAll(s, "Bearer ***");
            String credentialsMasked = credentialScrubber.replaceWithFunction(match -> {
                // Keep the parameter name, mask its value.
                String key = ((java.util.regex.MatchResult) match).group(1);
                // The name is lower-cased, so "Token=abc" becomes "token=***".
                key = key != null ? key.toLowerCase(Locale.ROOT) : "";
                return key + "=***";
            }, bearerMasked);
            s = hexTokenScrubber.replaceAll(credentialsMasked, "***");
        } catch (Throwable ignore) {}
		// s is reassigned only after all three steps succeed. If any step throws, the input is
		// returned unchanged.
		return s;
	}

	/** Rethrows {@code thrown} unchanged without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked and erased, so the original throwable propagates with its own
		// type.
		throw (T) thrown;
	}
}
