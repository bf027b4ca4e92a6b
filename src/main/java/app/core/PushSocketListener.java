/*
 * Handles the events of one push WebSocket for SofortPushDienst and ignores callbacks from sockets
 * whose generation no longer matches the service. onOpen marks the push channel active, while
 * onClosed and onFailure hand control back to the service through scheduleCheck. onMessage turns
 * each text frame into an event: a keepalive, an open-topic notice that starts a chat sync when it
 * names this listener's topic, or a TextMessage passed to a LinkCallback. Follow-up work runs on
 * service.executor or a separate thread, not on the socket's callback thread.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;

import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.SofortPushDienst;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

// WebSocket-Listener fuer den Push-Stream. Jede Verbindung bekommt
// ihre Generation mit; Callbacks veralteter Sockets werden ignoriert.
public final class PushSocketListener extends WebSocketListener {
    public final SofortPushDienst service;
    public final int generation;
    public final String topic;

    public PushSocketListener(SofortPushDienst service, int generation, String topic) {
        this.service = service;
        this.generation = generation;
        this.topic = topic;
    }

    @Override
    public final void onClosed(WebSocket socket, int code, String reason) {
        // Only the current socket's close schedules a check, with false and 3; a close from a
        // replaced socket changes nothing.
        if (this.generation == service.connectionGeneration) {
            SofortPushDienst.scheduleCheck(service, false, 3);
        }
    }

    @Override
    public final void onClosing(WebSocket socket, int code, String reason) {
        try {
            // Answers the peer's close with normal-closure code 1000 so the close handshake can
            // complete, and any error from close is swallowed.
            socket.close(1000, null);
        } catch (Throwable unused) {
        }
    }

    @Override
    public final void onFailure(WebSocket socket, Throwable t, Response response) {
        SofortPushDienst service = this.service;
        if (this.generation != this.service.connectionGeneration) {
            return;
        }
        // With no response, as when the connection fails before any HTTP reply, the code is 0 and
        // the generic branch below runs.
        int code = response != null ? response.code() : 0;
        // HTTP 401 or 403 drops the stored push session, starts a background thread and schedules a check with
        // 3. Every other failure passes whether it was a socket timeout and uses 1.
        if (code == 401 || code == 403) {
            // Zugang abgelehnt
            ConfigLoader.clearSession(service.getApplicationContext());
            Context applicationContext = service.getApplicationContext().getApplicationContext();
            try {
                // Runs BackgroundTask2 with the application context and 28 on its own thread named
                // ft-pushwahl. A failure to start it is swallowed, so the check below is still
                // scheduled.
                new Thread(new BackgroundTask2(applicationContext, 28), "ft-pushwahl").start();
            } catch (Throwable unused) {
            }
            SofortPushDienst.scheduleCheck(service, false, 3);
            return;
        }
        SofortPushDienst.scheduleCheck(service, t instanceof SocketTimeoutException, 1);
    }

    @Override
    public final void onMessage(WebSocket socket, String text) {
        // FileSourceFactory.primary/secondary (keepalive / nothing), OpenTopicEvent or TextMessage
        Object event;
        if (this.generation != this.service.connectionGeneration) {
            return;
        }
        event = FileSourceFactory.secondary;
        // Blank frames and frames over 8192 characters are not parsed and keep the default event,
        // as do frames that fail to parse or carry an unknown event value.
        if (!StringUtils.isBlank(text) && text.length() <= 8192) {
            try {
                JSONObject json = new JSONObject(text);
                String eventType = json.optString("event");
                // optString returns an empty string rather than null for a missing key, so a frame
                // without event reaches the default case.
                if (eventType != null) {
                    switch (eventType) {
                        case "keepalive":
                            event = FileSourceFactory.primary;
                            break;
                        case "open":
                            String topicValue = json.optString("topic", "");
                            Objects.requireNonNull(topicValue);
                            event = new OpenTopicEvent(topicValue);
                            break;
                        case "message":
                            String messageValue = json.optString("message", "");
                            // An empty or missing message leaves the default event in place.
                            TextMessage textMessage = messageValue.length() > 0 ? new TextMessage(messageValue) : null;
                            if (textMessage != null) {
                                event = textMessage;
                                break;
                            } else {
                                break;
                            }
                        case "poll_request":
                            // A poll request becomes a TextMessage with a fixed wake payload and
                            // takes the same path as a received message.
                            event = new TextMessage("{\"t\":\"wake\"}");
                            break;
                        default:
                            break;
                    }
                }
            } catch (Throwable unused) {
            }
        }
        // Every path through this block returns, so an open-topic event never reaches the
        // TextMessage handling. It also does nothing when this listener has no topic.
        if (event instanceof OpenTopicEvent) {
            String openTopicEvent = this.topic;
            if (openTopicEvent.length() > 0) {
                String topic = ((OpenTopicEvent) event).topic;
                // The announced topic may list several topics separated by commas. Each piece is
                // trimmed and compared exactly, so "a, b" matches own topic "b".
                List split = StringsKt.split(topic, new char[]{','}, false, 0);
                if (!split.isEmpty()) {
                    Iterator iterator = split.iterator();
                    while (iterator.hasNext()) {
                        if (Intrinsics.areEqual(StringsKt.trim((String) iterator.next()).toString(), openTopicEvent)) {
                            // On the first match the connection time and pendingRoomId are
                            // recorded and the sync is queued; the method then returns, so a
                            // repeated topic is not handled twice.
                            this.service.connectedSince = SystemClock.elapsedRealtime();
                            AppUtils6.pendingRoomId = this.topic;
                            SofortPushDienst service = this.service;
                            Context app = service.getApplicationContext();
                            // Pushes sent while the socket was down are not replayed: once the
                            // topic is open the inbox is synced, so what was missed arrives
                            // (as PushClient does for a message, without a notification).
                            service.executor.execute(() -> {
                                try {
                                    me.velrator.friendstime.AppNetwork.syncChat(0, app);
                                } catch (Throwable ignored) {
                                }
                            });
                            this.service.getApplicationContext();
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            return;
        }
        // Keepalive and default events end here with no effect.
        if (event instanceof TextMessage) {
            SofortPushDienst service2 = this.service;
            LinkCallback pushTask = new LinkCallback(service2, event, 14);
            // invoke runs on the service executor, and any Throwable it throws is caught inside
            // the task.
            service2.executor.execute(() -> {
                try {
                    pushTask.invoke();
                } catch (Throwable ignored) {
                }
            });
        }
    }

    @Override
    public final void onOpen(WebSocket socket, Response response) {
        // A socket that opens after being superseded is cancelled at once instead of closed
        // gracefully.
        if (this.generation == this.service.connectionGeneration) {
            AppUtils6.sofortPushActive = true;
        } else {
            socket.cancel();
        }
    }
}
