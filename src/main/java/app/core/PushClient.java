package app.core;

import android.content.Context;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import me.velrator.friendstime.AppNetwork;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * Push fetch client: listens on the push server (the notifier server of ConfigLoader) for the
 * topics of the users this device watches (AppNetwork.loadTopics) and, on a message, fetches the
 * sealed inbox and shows the notification. The stream itself runs in BackgroundWorker (kind 6);
 * a newer generation or running = false stops it.
 */
public final class PushClient {
    public static final PushClient INSTANCE = new PushClient();

    /** Kind of BackgroundWorker that runs the topic listener. */
    private static final int LISTENER_KIND = 6;

    /** Whether the topic listener should run. */
    public static volatile boolean running;
    /** Generation of the listener; a listener of an older generation stops. */
    public static volatile int generation;
    /** The stream call in progress, cancelled by stop(). */
    public static volatile Call currentCall;
    /** Token for the app's own push server, read with the server by loadServer. */
    private static volatile String serverToken = "";

    private PushClient() {
    }

    /**
     * Starts the topic listener for this device unless it is already running. The listener
     * itself checks the server and topics and waits when there are none.
     */
    public static synchronized void register(Context context) {
        if (running) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        generation++;
        running = true;
        new Thread(new BackgroundWorker(app, generation, LISTENER_KIND), "ft-push-abruf").start();
    }

    /** Stops the listener: a new generation, running cleared, the open call cancelled. */
    public static synchronized void stop() {
        generation++;
        running = false;
        Call call = currentCall;
        currentCall = null;
        if (call != null) {
            try {
                call.cancel();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * The push server the topics are read from: its url and whether it is the app's own server
     * ("eigen", which wants the session token). Null when no server is configured.
     */
    public static ValuePair<String, Boolean> loadServer(Context context) {
        SessionState2 record = ConfigLoader.loadRecord(context);
        if (record == null || !ConfigLoader.isValidUrl(record.url)) {
            return null;
        }
        boolean own = "eigen".equals(record.art);
        serverToken = record.token != null ? record.token : "";
        String url = record.url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return new ValuePair<>(url, own);
    }

    /**
     * A client over the app's HTTP client with the given read timeout (seconds); for the own
     * server it sends the stored token.
     */
    public static OkHttpClient createClient(long readTimeoutSeconds, Boolean ownServer) {
        OkHttpClient.Builder builder = AppNetwork.client.newBuilder()
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .callTimeout(0L, TimeUnit.SECONDS);
        final String token = serverToken;
        if (Boolean.TRUE.equals(ownServer) && token != null && token.length() > 0) {
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer " + token).build()));
        }
        return builder.build();
    }

    /**
     * One line of the JSON stream: a "message" event on a watched topic fetches the sealed inbox
     * and shows the notification; open and keepalive events and other topics are ignored.
     */
    public static void handleLine(Context context, TopicSet topics, String line) {
        if (line == null || line.trim().isEmpty()) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(line);
        } catch (Throwable t) {
            return;
        }
        if (!"message".equals(json.optString("event"))) {
            return;
        }
        String topic = json.optString("topic");
        if (topics == null || !topics.topics.contains(topic)) {
            return;
        }
        long time = json.optLong("time", 0L);
        long when = time > 0 ? time * 1000L : System.currentTimeMillis();
        try {
            AppNetwork.syncChat(0, context);
            AppNetwork.showNotification(context, Collections.singletonList(when));
        } catch (Throwable ignored) {
        }
    }
}
