/*
 * Runs one of several background jobs, chosen by the action code given to the constructor: a chat
 * sync, a push stream from the user's own server, a music notice banner, a melody file lookup, a
 * live-location wake-up, a played report to the music API, and a push stream for watched users'
 * topics. Most branches catch their own errors, so a failing job just returns. The two stream
 * loops share static state with ConfigLoader and PushClient. Each loop keeps running only while
 * that class's running flag is set and its generation still equals this worker's id. Starting a
 * new generation therefore makes an older loop leave at its next check.
 */
package app.core;

import android.content.Context;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.MusikDienst;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class BackgroundWorker implements Runnable {

    public final int action;

    public final Context context;

    public final int id;

    /**
     * Each action uses id differently: the chat sync takes it, the stream loops compare it with
     * the generation, the banner formats it into its text, the melody lookup takes it, the wake-up
     * treats it as a share id, and the played report posts it.
     */
    public BackgroundWorker(Context context, int id, int action) {
        this.action = action;
        this.context = context;
        this.id = id;
    }

    /**
     * Shortcut for action 4, the live-location wake-up. An id of zero or less there means every
     * running share.
     */
    public BackgroundWorker(int id, Context context) {
        this.action = 4;
        this.id = id;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                Context context = this.context;
                int id = this.id;
                int none = ChatActivity.NONE;
                try {
                    OkHttpClient client = AppNetwork.httpClient;
                    AppNetwork.syncChat(id, context);
                } catch (Throwable ignored) {
                }
                return;
            }
            case 1: {
                Context context = this.context;
                int id = this.id;
                ConfigLoader instance = ConfigLoader.INSTANCE;
                // Back-off starts at 2 s and doubles after each failed pass, capped at 60 s: 2, 4,
                // 8, 16, 32, 60, 60 s. A successful response resets it to 2 s.
                long delay = 2000L;
                // Reads the push stream of the own server line by line; failures back off up to one minute.
                while (ConfigLoader.running && ConfigLoader.generation == id) {
                    SessionState2 session = ConfigLoader.loadSession(context);
                    // Only a session of art "eigen" with a non-empty token keeps the loop going.
                    // Anything else ends it, and the generation check at the end then clears
                    // running.
                    if (session == null || !session.art.equals("eigen") || session.token.length() == 0) {
                        break;
                    }
                    try {
                        // A BackgroundTask2 with code 10 is queued on the shared executor before
                        // every connect attempt, including reconnects.
                        ConfigLoader.executor.execute(new BackgroundTask2(context, 10));
                        Request request = new Request.Builder().url(session.url + "/" + session.topic + "/json")
                                .header("Authorization", "Bearer " + session.token).build();
                        // The call is stored in ConfigLoader.currentCall before it executes, so
                        // the blocking call is reachable through that shared field while it runs.
                        Response response = (ConfigLoader.currentCall = ((OkHttpClient) ConfigLoader.httpClient.getValue()).newCall(request)).execute();
                        boolean completed = false;
                        try {
                            if (response.code() == 401 || response.code() == 403) {
                                // The session was rejected: drop it and let the push choice run again.
                                ConfigLoader.clearSession(context);
                                ConfigLoader.running = false;
                                Context applicationContext = context.getApplicationContext();
                                try {
                                    // The push choice gets its own named thread and the
                                    // application context, because this worker returns right after
                                    // starting it.
                                    new Thread(new BackgroundTask2(applicationContext, 28), "ft-pushwahl").start();
                                } catch (Throwable ignored) {
                                }
                                try {
                                    response.close();
                                } catch (Throwable ignored) {
                                }
                                return;
                            }
                            if (!response.isSuccessful()) {
                                // Any other unsuccessful status becomes an IOException. The loop
                                // then sleeps and retries with the growing delay.
                                throw new IOException("http " + response.code());
                            }
                            delay = 2000L;
                            ResponseBody body = response.body();
                            okio.BufferedSource source = body != null ? body.source() : null;
                            if (source == null) {
                                throw new IOException("no body");
                            }
                            // The read blocks until the server sends a line. The running and
                            // generation checks run only between lines, so a stale loop leaves
                            // when the next line or the end of the stream arrives.
                            while (ConfigLoader.running && ConfigLoader.generation == id) {
                                String line = source.readUtf8Line();
                                // Null means the server closed the stream. The outer loop then
                                // reconnects after the current delay.
                                if (line == null) {
                                    break;
                                }
                                ConfigLoader.handleLine(context, line);
                            }
                            completed = true;
                        } catch (Throwable e) {
                            try {
                                // On a status or read error the response is passed to
                                // AppUtils4.closeFinally with that error. completed stays false,
                                // so the back-off is not reset.
                                AppUtils4.closeFinally(response, e);
                            } catch (Throwable ignored) {
                            }
                        }
                        if (completed) {
                            try {
                                response.close();
                            } catch (Throwable ignored) {
                            }
                            delay = 2000L;
                        }
                    } catch (Throwable e) {
                        // retried after the back-off below
                    }
                    // Checked before sleeping, so a stopped or replaced loop exits without waiting
                    // out the delay.
                    if (!ConfigLoader.running || ConfigLoader.generation != id) {
                        break;
                    }
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        // An interrupt during the wait ends the loop.
                        break;
                    }
                    delay = Math.min(delay * 2L, 60000L);
                }
                // Only the loop of the current generation clears running. An older loop must not
                // stop the newer loop that replaced it.
                if (ConfigLoader.generation == id) {
                    ConfigLoader.running = false;
                }
                return;
            }
            case 2: {
                Context context = this.context;
                int id = this.id;
                try {
                    // The id is formatted into the notice text and shown as a warning banner; any
                    // error is dropped.
                    String message = context.getString(R.string.musik_vip_hinweis, Integer.valueOf(id));
                    MessageBanner.showWarning(context, message);
                } catch (Throwable ignored) {
                }
                return;
            }
            case 3: {
                Context context = this.context;
                int id = this.id;
                try {
                    AppUtils3.getFriendMelodyFile(id, context);
                } catch (Throwable ignored) {
                }
                return;
            }
            case 4: {
                int id = this.id;
                Context context = this.context;
                try {
                    LiveLocationService service = LiveLocationService.instance;
                    // With the service instance present and active, shares are refreshed with the
                    // reason "push"; otherwise the other branch runs.
                    if (service != null && service.serviceActive) {
                        if (id > 0) {
                            ConcurrentHashMap requests = LiveLocationService.activeRequests;
                            LiveLocationManager.refreshShare(id, "push");
                        } else {
                            // Without a share id every running share is refreshed.
                            Iterator iterator = new ArrayList<>(((AbstractMap) LiveLocationService.liveShares).keySet())
                                    .iterator();
                            // The keys are copied into a list first, so changes to the live map
                            // during a refresh do not affect this iteration.
                            while (iterator.hasNext()) {
                                Integer shareId = (Integer) iterator.next();
                                ConcurrentHashMap requests = LiveLocationService.activeRequests;
                                LiveLocationManager.refreshShare(shareId, "push");
                            }
                        }
                    } else {
                        // When the service is absent or inactive, the push is only noted in the
                        // log. Then LiveLocationManager.checkInterrupted runs with a label and a
                        // callback that returns the unit value.
                        LiveLocationLog.note("push");
                        ConcurrentHashMap requests = LiveLocationService.activeRequests;
                        LiveLocationManager.checkInterrupted(context, "Weck-Push (Zuschauer)", () -> UnitValue.INSTANCE);
                    }
                } catch (Throwable ignored) {
                }
                return;
            }
            case 5: {
                Context context = this.context;
                int id = this.id;
                int async = MusikDienst.async;
                try {
                    String token = new SessionStore(Objects.requireNonNull(context)).getToken();
                    if (token != null) {
                        // A blank token counts as none, so the request is sent only with a
                        // non-blank token.
                        if (StringUtils.isBlank(token)) {
                            token = null;
                        }
                        if (token != null) {
                            OkHttpClient client = HttpClientProvider2.INSTANCE.clientFor(context);
                            Request.Builder builder = new Request.Builder()
                                    .url("https://app.example/ajax/api_music.php");
                            AuthHeaders.addAuthHeader(builder, "https://app.example/ajax/api_music.php", token);
                            // Posts action=played and the id as a form. The response is closed at
                            // once because only the request matters here.
                            client.newCall(builder.post(new FormBody.Builder().add("action", "played")
                                    .add("id", String.valueOf(id)).build()).build()).execute().close();
                        }
                    }
                } catch (Throwable ignored) {
                }
                return;
            }
            default: {
                Context context = this.context;
                int id = this.id;
                PushClient instance = PushClient.INSTANCE;
                // Back-off starts at 5 s, doubles after each pass and is capped at 10 minutes. A
                // successful response or a completed stream resets it to 5 s.
                long delay = 5000L;
                // Listens on the topics of the watched users; a stream is reopened every 30 minutes.
                while (PushClient.running && PushClient.generation == id) {
                    try {
                        OkHttpClient client = AppNetwork.httpClient;
                        TopicSet topicSet = AppNetwork.loadTopics(context);
                        ValuePair server = PushClient.loadServer(context);
                        // With no topics, no server, or more than 200 topics, no connection is
                        // made and the delay becomes 10 minutes. After that sleep, doubling keeps
                        // it at the cap: min(1 200 000, 600 000) is 600 000 ms.
                        if (topicSet == null || server == null || ((ArrayList) topicSet.topics).isEmpty()
                                || ((ArrayList) topicSet.topics).size() > 200) {
                            delay = 600000L;
                        } else {
                            Request.Builder builder = new Request.Builder();
                            Object url = server.first;
                            // Topics are joined with commas into one path segment. For example,
                            // topics a and b give <server>/a,b/json.
                            String topics = CollectionsKt.joinToString((ArrayList) topicSet.topics, ",", "", "", -1, "...", null);
                            Request request = builder.url(url + "/" + topics + "/json").build();
                            // A client is built for each connect, using the boolean from the
                            // server pair. The call is kept in PushClient.currentCall while it
                            // runs.
                            Response response = (PushClient.currentCall = PushClient.createClient(330L, (Boolean) server.second).newCall(request)).execute();
                            boolean completed = false;
                            try {
                                if (!response.isSuccessful()) {
                                    throw new IOException("http " + response.code());
                                }
                                delay = 5000L;
                                ResponseBody body = response.body();
                                okio.BufferedSource source;
                                if (body == null || (source = body.source()) == null) {
                                    throw new IOException("no body");
                                }
                                // The stream is read for at most 30 minutes (1 800 000 ms),
                                // checked between lines. After that the response is closed and a
                                // fresh stream opens after the 5 s delay.
                                long deadline = System.currentTimeMillis() + 1800000L;
                                while (PushClient.running && PushClient.generation == id && System.currentTimeMillis() < deadline) {
                                    String line = source.readUtf8Line();
                                    if (line == null) {
                                        break;
                                    }
                                    // Each line is handed on together with the topic set it was
                                    // requested for.
                                    PushClient.handleLine(context, topicSet, line);
                                }
                                completed = true;
                            } catch (Throwable e) {
                                try {
                                    AppUtils4.closeFinally(response, e);
                                } catch (Throwable ignored) {
                                }
                            }
                            if (completed) {
                                try {
                                    response.close();
                                } catch (Throwable ignored) {
                                }
                                delay = 5000L;
                            }
                        }
                    } catch (Throwable e) {
                        // retried after the back-off below
                    }
                    // Checked before sleeping, so a stopped or replaced loop leaves without
                    // waiting.
                    if (!PushClient.running || PushClient.generation != id) {
                        break;
                    }
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        break;
                    }
                    delay = Math.min(delay * 2L, 600000L);
                }
                // Only the current generation clears running, so a newer loop is left alone.
                if (PushClient.generation == id) {
                    PushClient.running = false;
                }
                return;
            }
        }
    }
}
