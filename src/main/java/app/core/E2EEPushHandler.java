/*
 * Shows a notification for an end-to-end encrypted push message. The constructor loads a cached
 * peer name for a numeric id. decrypt starts asynchronous decryption through E2EEManager, and
 * onDecrypted takes the outcome and, when there is plaintext, posts a notification through
 * PushNotifier. decryptLatch opens once decryption fails to start, yields no text, or the
 * notification attempt ends, so another thread can wait on it. Title and body depend on the
 * payload, the cached name and whether text notifications are enabled.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import kotlin.text.StringsKt;
import me.velrator.friendstime.E2EEManager;

public final class E2EEPushHandler {
    public final Map payload;
    public final String senderId;
    public final PushNotifier service;
    public final String conversationId;
    public final boolean useDataTitle;
    /**
     * These fields are volatile so that writes are visible to other threads without locking.
     */
    public volatile String localPreview = null;
    public volatile String plainText = null;
    /**
     * With a count of 1, a single countDown from any exit path releases every waiter.
     */
    public final CountDownLatch decryptLatch = new CountDownLatch(1);

    public E2EEPushHandler(PushNotifier pushNotifier, String conversationId, String senderId, Map payload, int i, boolean useDataTitle) {
        this.service = pushNotifier;
        this.conversationId = conversationId;
        this.senderId = senderId;
        this.payload = payload;
        this.useDataTitle = useDataTitle;
        Context applicationContext = pushNotifier.getApplicationContext();
        // i is the key for the cached name. A null result later makes buildTitle use the generic
        // title.
        this.localPreview = PeerNameCache.loadCachedName(i, applicationContext);
    }

    public final void decrypt(int i) {
        PushNotifier pushNotifier = this.service;
        try {
            E2EEManager e2eeManager = E2EEManager.INSTANCE;
            Context applicationContext = pushNotifier.getApplicationContext();
            e2eeManager.decryptIncomingMessage(applicationContext, i, new MultiActionCallback2(pushNotifier, i, this, 12));
        } catch (Throwable th) {
            Log.w(pushNotifier.logTag, "E2EE-Push " + i + ": Entschluesselung nicht gestartet: " + th.getMessage());
            this.decryptLatch.countDown();
        }
    }

    public final void onDecrypted(int i, String text, String error) {
        String trimmed;
        if (text != null) {
            trimmed = StringsKt.trim(text).toString();
        } else {
            trimmed = null;
        }
        // Null or whitespace-only text is logged as an error or as empty, and no new notification
        // is posted.
        if (trimmed == null || trimmed.length() == 0) {
            Log.w(this.service.logTag, AppHelpers5.buildString5(i, "E2EE-Push ", ": kein Klartext (", error != null ? "Fehler" : "leer", ") - neutrale Meldung bleibt stehen"));
            this.decryptLatch.countDown();
            return;
        }
        this.plainText = trimmed;
        try {
            showNotification(true);
        } finally {
            this.decryptLatch.countDown();
        }
    }

    public final void showNotification(boolean afterDecrypt) {
        String body;
        String peerName;
        try {
            PushNotifier pushNotifier = this.service;
            String buildTitle = buildTitle();
            String text = this.plainText;
            // Plaintext passes through ImageLoader.messagePreview. Without usable plaintext, the
            // body falls back to a fixed string resource.
            if (text != null) {
                if (StringUtils.isBlank(text)) {
                    text = null;
                }
                if (text != null) {
                    Context applicationContext = this.service.getApplicationContext();
                    body = ft.ImageLoader.messagePreview(applicationContext, text);
                } else {
                    body = this.service.getApplicationContext().getString(2131954845);
                }
            } else {
                body = this.service.getApplicationContext().getString(2131954845);
            }
            String conversationId = this.conversationId;
            String senderId = this.senderId;
            Map map = this.payload;
            String currentText = this.plainText;
            // hasText tells postNotification whether real plaintext exists; for example, a
            // plainText of "  " gives hasText false.
            boolean isEmpty = true;
            if (currentText != null && !StringsKt.isBlank(currentText)) {
                isEmpty = false;
            }
            boolean hasText = !isEmpty;
            // The peer name is passed only when the title is not taken from the payload and text
            // notifications are enabled.
            if (this.useDataTitle) {
                peerName = null;
            } else {
                Context applicationContext2 = this.service.getApplicationContext();
                if (NotificationCache.isTextNotificationEnabled(applicationContext2)) {
                    peerName = this.localPreview;
                } else {
                    peerName = null;
                }
            }
            // A non-String message_id makes this cast throw, and the catch below turns that into a
            // logged warning.
            Object messageId = this.payload.get("message_id");
            pushNotifier.postNotification(buildTitle, body, conversationId, senderId, map, afterDecrypt, hasText, peerName, (String) messageId, null);
        } catch (Throwable th) {
            AppHelpers5.logWarning("E2EE-Push: Anzeige fehlgeschlagen: ", th.getMessage(), this.service.logTag);
        }
    }

    public final String buildTitle() {
        String name;
        Context applicationContext = this.service.getApplicationContext();
        // With text notifications off, a fixed app name is returned, so the title never includes a
        // sender name or a payload title.
        if (!NotificationCache.isTextNotificationEnabled(applicationContext)) {
            return "Chatterly";
        }
        // A non-blank payload title wins. A null or blank one, such as "  ", falls back to the
        // generic string.
        if (this.useDataTitle) {
            Map map = this.payload;
            String title = (String) map.get("title");
            if (title != null) {
                String nonBlankTitle = StringUtils.isBlank(title) ? null : title;
                if (nonBlankTitle != null) {
                    return nonBlankTitle;
                }
            }
            String string = this.service.getApplicationContext().getString(2131954845);
            return string;
        }
        String cachedName = this.localPreview;
        if (cachedName != null && !StringsKt.isBlank(cachedName)) {
            name = cachedName;
        } else {
            name = null;
        }
        // Otherwise the cached name is formatted into a string resource. Without a non-blank name,
        // the generic string is used.
        if (name != null) {
            String string2 = this.service.getApplicationContext().getString(2131960221, name);
            return string2;
        }
        String string3 = this.service.getApplicationContext().getString(2131954845);
        return string3;
    }
}
