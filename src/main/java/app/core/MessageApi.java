/*
 * Wraps one messaging endpoint: each method builds an "?action=" URL and, for sends, a form body,
 * then queues the request asynchronously with the stored token, in most methods through
 * HttpClients.enqueueRequest and JsonCallback2 into a per-call handler, so results arrive through
 * callbacks rather than return values. Reads fetch a group page, the older, newest or changed
 * pages of a direct chat, or messages by id; parseMessages maps a messages array to ChatMessage3
 * models. Sends differ by target and encryption, and SendReply turns their answers into a message
 * id plus error text. The static mask variants reset chosen arguments before building the request.
 */
package app.core;


import ft.Callback2;
import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

/**
 * API-Client für Nachrichten.
 * Kapselt `api_messages.php` mit den Actions: messages, send, send_encrypted,
 * send_group_encrypted und send_attachment.
 */
public final class MessageApi {

    /**
     * Every request appends "?action=..." and its parameters to this base by plain concatenation,
     * so only numeric values go in unencoded; string parameters must be URL-encoded first, as
     * sendAttachment does.
     */
    private static final String BASE = "https://chat.example/ajax/api_messages.php";

    /**
     * From the last page of a direct chat: when the chat was cleared ("cleared_at", null when
     * never) and the notice shown while contact with a minor is locked (null when not locked, ""
     * when locked without a message). Both fields are volatile, so a write on one thread is seen
     * by readers on other threads without locking.
     */
    public volatile String clearedAt;
    public volatile String minorContactMessage;
    /**
     * Passed to each request builder; sendAttachment instead writes it itself as a Bearer
     * Authorization header.
     */
    public final String authToken;

    public MessageApi(String authToken) {
        this.authToken = authToken;
    }

    /**
     * Lädt Nachrichten eines Gruppenchats (Seitengröße 30), optional vor bzw. nach einer Nachrichten-ID.
     * Maske 2 bzw. 4 setzt beforeId bzw. afterId auf 0.
     */
    public static void fetchMessages(
        MessageApi api,
        int groupId,
        int beforeId,
        int afterId,
        @NonNull ResultCallback2 done,
        int mask
    ) {
        // Example: mask 6 clears both ids, so a call for group 5 asks only for
        // group_id=5&limit=30.
        if ((mask & 2) != 0) beforeId = 0;
        if ((mask & 4) != 0) afterId = 0;
        Objects.requireNonNull(done, "done");

        // Non-positive ids are left out of the query. Example: groupId 5, beforeId 120, afterId 0
        // give group_id=5&limit=30&before_id=120, appended after action=messages&.
        StringBuilder url = new StringBuilder("group_id=" + groupId + "&limit=" + 30);
        if (beforeId > 0) url.append("&before_id=" + beforeId);
        if (afterId > 0) url.append("&after_id=" + afterId);

        HttpClients.enqueueRequest(
            HttpClient.buildGetRequest(BASE + "?action=messages&" + url, api.authToken),
            new JsonCallback2(new ResultHandler(done, api, 18))
        );
    }

    /**
     * Lädt ältere Nachrichten eines Direkt-Chats vor einer Nachrichten-ID (Seitengröße 30).
     * @param beforeId Nachrichten mit kleinerer id.
     */
    public void fetchThread(
        int withUser,
        int beforeId,
        @NonNull ResultCallback2 done
    ) {
        // Unlike fetchMessages, before_id is sent even when it is 0 or negative.
        String url = BASE + "?action=messages&with_user=" + withUser + "&before_id=" + beforeId + "&limit=30";
        HttpClients.enqueueRequest(
            HttpClient.buildGetRequest(url, authToken),
            new JsonCallback2(new Callback2(done::invoke, this, 26))
        );
    }

    /**
     * Lädt die neueste Seite eines Direkt-Chats.
     */
    public void fetchLatest(int withUser, @NonNull ActionLambda4 done) {
        // offset=0 with limit 30 asks for the newest page.
        Request req = HttpClient.buildGetRequest(BASE + "?action=messages&with_user=" + withUser + "&offset=0&limit=30", authToken);
        HttpClients.enqueueRequest(req, new JsonCallback2(new ResultHandler(this, done, 20)));
    }

    /**
     * Lädt gezielt Nachrichten nach ihren IDs.
     * Nur positive IDs, ohne Duplikate, höchstens 50 pro Anfrage.
     */
    public void fetchMessagesByIds(
        int withUser,
        int groupId,
        @NonNull List ids,
        @NonNull ResultCallback2 done
    ) {
        // Each element must be a Number: anything else throws ClassCastException and a null
        // element throws NullPointerException; ids of 0 or below are dropped.
        List positiveIds = new ArrayList<>();
        for (Object id : ids) {
            if (((Number) id).intValue() > 0) {
                positiveIds.add(id);
            }
        }
        // Kotlin's toMutableSet keeps first-seen order, and take keeps at most 50, silently
        // dropping the rest. Example: [3, 0, 3, 7, -1] becomes [3, 7].
        List chunks = CollectionsKt.take(
            CollectionsKt.toList(
                CollectionsKt.toMutableSet(positiveIds)
            ),
            50
        );
        // With nothing left, no request is made and done runs at once on the caller's thread with
        // EmptyItems.
        if (chunks.isEmpty()) {
            done.invoke(EmptyItems.INSTANCE);
            return;
        }
        // A positive groupId wins over withUser.
        var base = groupId > 0 ? "group_id=" + groupId : ("with_user=" + withUser);
        // joinToString with separator "," and no prefix, postfix or limit; for [3, 7] the query
        // ends with &ids=3,7.
        String url = BASE + "?action=messages&" + base + "&ids=" + CollectionsKt.joinToString(chunks, ",", "", "", -1, "...", null);
        HttpClients.enqueueRequest(HttpClient.buildGetRequest(url, authToken), new JsonCallback2(new Callback2(done::invoke, this, 27)));
    }

    /**
     * Holt neue Nachrichten nach `afterId` sowie Nachrichten, die sich seit `changesAfter` geändert haben.
     */
    public void fetchChanges(
        int withUser,
        int afterId,
        long changesAfter,
        @NonNull TripleParamFunction done
    ) {
        // changesAfter is also passed to SyncResponseHandler together with this client and done.
        String url =
            BASE + "?action=messages&with_user=" + withUser + "&after_id=" + afterId + "&changes_after=" + changesAfter;
        HttpClients.enqueueRequest(
            HttpClient.buildGetRequest(url, authToken),
            new JsonCallback2(new SyncResponseHandler(this, changesAfter, done))
        );
    }

    /**
     * Wandelt eine `{messages:[...]}`-Antwort in Nachrichtenmodelle.
     * Ohne Nachrichtenliste: leere Liste bei `success`, sonst null.
     */
    public static List parseMessages(JSONObject root) {
        // getJSONObject declares the checked JSONException; the catch rethrows it unchanged
        // through sneakyThrow, so the method needs no throws clause, and one element that is not
        // an object aborts the whole parse.
        try {
            // A null root also yields null, not an empty list.
            JSONArray arr = root != null ? root.optJSONArray("messages") : null;
            if (arr == null) {
                if (root != null && root.optBoolean("success")) {
                    return EmptyItems.INSTANCE;
                }
                return null;
            }

            int len = arr.length();
            List<ChatMessage3> result = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                JSONObject m = arr.getJSONObject(i);

                JSONObject replyTo = m.optJSONObject("reply_to");
                boolean blockedSender = false;
                // blocked_sender inside reply_to hides the quoted sender and preview, empties the
                // reply's media kind and caption and sets its thumbnail to null.
                if (replyTo != null) blockedSender = replyTo.optBoolean("blocked_sender", false);

                int id = m.optInt("id");
                int senderId = m.optInt("sender_id");
                boolean isMine = m.optBoolean("is_mine");
                String message = m.optString("message");
                String time = JsonFieldReader.readString(message, "time", m);
                boolean isRead = m.optBoolean("is_read");
                // A message without is_delivered counts as delivered whenever it is read.
                boolean isDelivered = m.optBoolean("is_delivered", isRead);
                boolean isEncrypted = m.optBoolean("is_encrypted", false);

                String cryptoVersion = m.optString("crypto_version", "plain");
                String messageType = JsonFieldReader.readStringOr(cryptoVersion, m, "message_type", "text");
                String contentB64 = m.optString("content_b64");
                // optString returns "" for a missing key and the text "null" for a JSON null, so
                // blank and "null" both mean absent; the same rule is applied to the key,
                // expires_at, the story thumbnail, edited_at and created_at.
                if (contentB64 == null || StringsKt.isBlank(contentB64) || contentB64.equals("null")) {
                    contentB64 = null;
                }
                String encryptedKeyB64 = m.optString("my_encrypted_key_b64");
                if (encryptedKeyB64 == null || StringsKt.isBlank(encryptedKeyB64) || encryptedKeyB64.equals("null")) {
                    encryptedKeyB64 = null;
                }
                int groupEpoch = m.optInt("group_epoch", 0);

                int replyToId = replyTo != null ? replyTo.optInt("id") : 0;
                // Without reply_to the reply id is 0, name and preview are null and isMine is
                // false; a blocked sender gives an empty name and a fixed marker preview.
                String replySenderName = blockedSender ? "" : (replyTo != null ? replyTo.optString("sender_name") : null);
                String replyPreview = blockedSender ? "\u2063blk\u2063" : (replyTo != null ? replyTo.optString("preview") : null);
                boolean replyIsMine = replyTo != null ? replyTo.optBoolean("is_mine") : false;
                String replyMediaKind = "";
                if (!blockedSender && replyTo != null) {
                    replyMediaKind = replyTo.optString("media_kind", "");
                    if (replyMediaKind != null) {
                        // A literal "null" media kind ends as "", so this field is never null.
                        if (replyMediaKind.equals("null")) replyMediaKind = null;
                        if (replyMediaKind == null) replyMediaKind = "";
                    } else {
                        replyMediaKind = "";
                    }
                }
                // Vorschaubild nur, wenn es eine https-Adresse ist.
                String replyThumb = (!blockedSender && replyTo != null) ? replyTo.optString("thumb", "") : null;
                // A missing thumb comes back as "" and fails this check too, so it ends as null,
                // the same as an address that is not https.
                if (replyThumb != null && !StringsKt.startsWith(replyThumb, "https://", false)) replyThumb = null;

                // The caption follows the same rule as the media kind and is never null.
                String replyCaption = "";
                if (!blockedSender && replyTo != null) {
                    replyCaption = replyTo.optString("caption", "");
                    if (replyCaption != null) {
                        if (replyCaption.equals("null")) replyCaption = null;
                        if (replyCaption == null) replyCaption = "";
                    } else {
                        replyCaption = "";
                    }
                }
                String expiresAt = m.optString("expires_at");
                if (expiresAt == null || StringsKt.isBlank(expiresAt) || expiresAt.equals("null")) expiresAt = null;

                int storyId = m.optInt("story_id");
                JSONObject story = m.optJSONObject("story");
                // Without a story object all three story fields are null; inside one, only the
                // thumbnail maps blank or "null" to null, while a missing author or caption stays
                // "".
                String storyAuthor = story != null ? story.optString("author_username") : null;
                story = m.optJSONObject("story");
                String storyThumb = story != null ? story.optString("thumbnail") : null;
                if (storyThumb == null || StringsKt.isBlank(storyThumb) || storyThumb.equals("null")) storyThumb = null;
                story = m.optJSONObject("story");
                String storyCaption = story != null ? story.optString("caption") : null;

                String senderUsername = m.optString("sender_username", "");
                String senderName = JsonFieldReader.readStringOr(senderUsername, m, "sender_name", "");
                String editedAt = m.optString("edited_at");
                if (editedAt == null || StringsKt.isBlank(editedAt) || editedAt.equals("null")) editedAt = null;
                String createdAt = m.optString("created_at");
                if (createdAt == null || StringsKt.isBlank(createdAt) || createdAt.equals("null")) createdAt = null;

                String systemKind = "";
                // This checks the raw message_type, not messageType with its "text" default; for
                // any other type systemKind stays "", and a "null" value is ignored as well.
                if (Intrinsics.areEqual(m.optString("message_type"), "system")) {
                    String sysParsed = m.optString("system_kind", "");
                    if (!Intrinsics.areEqual(sysParsed, "null")) systemKind = sysParsed;
                }

                boolean viewOnce = m.optBoolean("view_once", false);
                boolean viewed = m.optBoolean("viewed", false);
                // The notice applies only to other people's messages flagged blocked_sender at the
                // top level.
                boolean showBlockNotice = m.optBoolean("blocked_sender", false) && !m.optBoolean("is_mine");

                result.add(
                    new ChatMessage3(
                        id,
                        senderId,
                        isMine,
                        message,
                        time,
                        isRead,
                        isDelivered,
                        isEncrypted,
                        cryptoVersion,
                        messageType,
                        contentB64,
                        encryptedKeyB64,
                        groupEpoch,
                        replyToId,
                        replySenderName,
                        replyPreview,
                        replyIsMine,
                        replyMediaKind,
                        replyThumb,
                        replyCaption,
                        expiresAt,
                        storyId,
                        storyAuthor,
                        storyThumb,
                        storyCaption,
                        senderUsername,
                        senderName,
                        editedAt,
                        createdAt,
                        null,
                        null,
                        null,
                        0,
                        0,
                        systemKind,
                        viewOnce,
                        viewed,
                        showBlockNotice,
                        -1040187392,
                        7
                    )
                );
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Unverschlüsselter Versand an einen Nutzer oder eine Gruppe. */
    public void sendMessage(int toUserId, String content, int replyToId, int disappearSeconds, int storyId, int groupId, String clientMessageId, String plainReason, @NonNull ResultCallback4 done) {
        // A null content throws before any form is built or request sent.
        Objects.requireNonNull(content, "content");
        FormBody.Builder body = new FormBody.Builder().add("content", content);
        String reason;
        // A group target sends group_id and no plain_reason; a direct target always sends
        // plain_reason.
        if (groupId > 0) {
            body.add("group_id", String.valueOf(groupId));
        } else {
            body.add("to_user_id", String.valueOf(toUserId));
            // Unbekannte Gründe fallen auf "other" zurück.
            if (plainReason != null) {
                reason = plainReason;
                // Example: "peer_keyless" is kept, while "spam" and a null reason both become
                // "other".
                if (!reason.equals("peer_keyless") && !reason.equals("user_confirmed") && !reason.equals("other")) {
                    reason = "other";
                }
            } else {
                reason = "other";
            }
            body.add("plain_reason", reason);
        }
        // Reply, disappear and story fields are only sent when positive.
        if (replyToId > 0) {
            body.add("reply_to_id", String.valueOf(replyToId));
        }
        if (disappearSeconds > 0) {
            body.add("disappear_seconds", String.valueOf(disappearSeconds));
        }
        if (storyId > 0) {
            body.add("story_id", String.valueOf(storyId));
        }
        HttpClient.addClientMsgId(body, clientMessageId);
        FormBody form = body.build();
        // The answer goes to SendReply with group false even for a group target, so a
        // hybrid_required code is not marked here.
        HttpClients.enqueueRequest(
            HttpClient.buildRequest(BASE.concat("?action=send"), authToken, "POST", form),
            new JsonCallback2(new SendReply(done, false))
        );
    }

    /** Unverschlüsselter Versand ohne Grund; Maske 64 lässt die Client-Message-ID weg. */
    public static void sendPlainMessage(
        MessageApi api,
        int toUserId,
        String content,
        int replyToId,
        int disappearSeconds,
        int storyId,
        int groupId,
        String clientMessageId,
        @NonNull ResultCallback4 done,
        int mask
    ) {
        // Only bit 64 is read; the reason passed on is null, so a direct send reports plain_reason
        // "other".
        if ((mask & 64) != 0) clientMessageId = null;
        api.sendMessage(toUserId, content, replyToId, disappearSeconds, storyId, groupId, clientMessageId, null, done);
    }

    /**
     * Verschlüsselter Direktversand mit crypto_version "v2-pqxdh" und pq_caps "k1024".
     */
    public void sendPqxdhMessage(
        int toUserId,
        int replyToId,
        int disappearSeconds,
        int storyId,
        @NonNull ResultCallback4 done,
        String content,
        String clientMsgId
    ) {
        Objects.requireNonNull(content, "content");
        // Always a direct target; content, crypto_version and pq_caps are always sent, the other
        // optional fields only when positive.
        var body = new FormBody.Builder().add("to_user_id", String.valueOf(toUserId));
        body.add("content", content);
        body.add("crypto_version", "v2-pqxdh");
        if (disappearSeconds > 0) {
            body.add("disappear_seconds", String.valueOf(disappearSeconds));
        }
        if (storyId > 0) {
            body.add("story_id", String.valueOf(storyId));
        }
        body.add("pq_caps", "k1024");
        if (replyToId > 0) {
            body.add("reply_to_id", String.valueOf(replyToId));
        }
        HttpClient.addClientMsgId(body, clientMsgId);
        FormBody form = body.build();
        // The answer goes to ApiCallback6 with done and toUserId, not to SendReply.
        HttpClients.enqueueRequest(
            HttpClient.buildRequest(BASE.concat("?action=send_encrypted"), authToken, "POST", form),
            new JsonCallback2(new ApiCallback6(done, toUserId, 0))
        );
    }

    /**
     * Verschlüsselter Direktversand mit Schlüsseln für Sender und Empfänger.
     * Maske 128/256/512 setzt Client-Message-ID, Ablaufzeit und Story-ID zurück.
     */
    public static void sendEncryptedMessage(
        MessageApi api,
        int toUserId,
        String contentB64,
        String encryptedKeySenderB64,
        String encryptedKeyReceiverB64,
        int replyToId,
        String clientMessageId,
        int disappearSeconds,
        int storyId,
        @NonNull ResultCallback2 done,
        int mask
    ) {
        // Example: mask 384 (128 + 256) clears the client message id and the disappear time but
        // keeps storyId.
        if ((mask & 128) != 0) clientMessageId = null;
        if ((mask & 256) != 0) disappearSeconds = 0;
        if ((mask & 512) != 0) storyId = 0;
        // All three payload strings are checked before the form is built.
        Objects.requireNonNull(contentB64, "contentB64");
        Objects.requireNonNull(encryptedKeySenderB64, "encryptedKeySenderB64");
        Objects.requireNonNull(encryptedKeyReceiverB64, "encryptedKeyReceiverB64");
        var body = new FormBody.Builder().add("to_user_id", String.valueOf(toUserId));
        body.add("content", contentB64);
        body.add("encrypted_key_for_sender_b64", encryptedKeySenderB64);
        body.add("encrypted_key_for_receiver_b64", encryptedKeyReceiverB64);
        if (replyToId > 0) {
            body.add("reply_to_id", String.valueOf(replyToId));
        }
        if (disappearSeconds > 0) {
            body.add("disappear_seconds", String.valueOf(disappearSeconds));
        }
        if (storyId > 0) {
            body.add("story_id", String.valueOf(storyId));
        }
        HttpClient.addClientMsgId(body, clientMessageId);
        FormBody form = body.build();

        // The single-callback SendReply passes on only the message id, 0 on failure, with no error
        // text.
        HttpClients.enqueueRequest(
            HttpClient.buildRequest(BASE.concat("?action=send_encrypted"), api.authToken, "POST", form),
            new JsonCallback2(new SendReply(done))
        );
    }

    /** Verschlüsselter Versand in einen Gruppenchat mit der angegebenen Epoche. */
    public void sendGroupMessage(int groupId, int epoch, int replyToId, int disappearSeconds, @NonNull ResultCallback4 onResult, String contentB64, String clientMessageId) {
        Objects.requireNonNull(contentB64, "contentB64");
        // epoch is always sent, even when 0; group sends carry no story_id field.
        var body = new FormBody.Builder().add("group_id", String.valueOf(groupId));
        body.add("content", contentB64);
        body.add("epoch", String.valueOf(epoch));
        if (replyToId > 0) {
            body.add("reply_to_id", String.valueOf(replyToId));
        }
        if (disappearSeconds > 0) {
            body.add("disappear_seconds", String.valueOf(disappearSeconds));
        }
        HttpClient.addClientMsgId(body, clientMessageId);
        FormBody form = body.build();
        // group true lets SendReply mark hybrid_required failures for the caller.
        HttpClients.enqueueRequest(
            HttpClient.buildRequest(BASE.concat("?action=send_group_encrypted"), authToken, "POST", form),
            new JsonCallback2(new SendReply(onResult, true))
        );
    }

    /**
     * Lädt eine Datei als Anhang hoch (Direkt- oder Gruppenchat), gestreamt aus der Datei.
     * Die Bildunterschrift geht Base64-kodiert im Header X-Ft-Caption mit, außer bei Einmal-Ansicht.
     */
    public void sendAttachment(
        int toUserId,
        @NonNull File blobFile,
        String kind,
        String originalName,
        String mimeType,
        boolean viewOnce,
        int groupId,
        String captionClear,
        @NonNull TripleParamFunction done
    ) {
        final String targetParam;
        final String kindEnc;
        final String nameEnc;
        final String onceParam;

        try {
            // A positive groupId wins over toUserId.
            targetParam = groupId > 0 ? "&group_id=".concat(String.valueOf(groupId)) : "&to_user_id=".concat(String.valueOf(toUserId));
            // URLEncoder uses form encoding, so spaces become "+"; a null kind or originalName
            // throws NullPointerException, and the checked UnsupportedEncodingException is
            // rethrown by the catch below.
            kindEnc = URLEncoder.encode(kind, "UTF-8");
            nameEnc = URLEncoder.encode(originalName, "UTF-8");

            if (viewOnce) {
                onceParam = "&view_once=1";
            } else {
                onceParam = "";
            }

            String url = BASE + "?action=send_attachment" + targetParam + "&kind=" + kindEnc + "&filename=" + nameEnc + onceParam;

            // An unparsable mimeType makes MediaType.parse return null, and the body is then sent
            // without a content type.
            RequestBody binaryBody = RequestBody.Companion.create(blobFile, MediaType.Companion.parse(mimeType));

            Request.Builder builder = StringBuilders.newRequestBuilder(url);
            // This request is built here rather than by HttpClient, so the token is set as a
            // Bearer header directly.
            Request.Builder authBuilder = builder.header("Authorization", "Bearer " + this.authToken);

            String capSan = TextNormalizer.sanitize(captionClear);
            // The caption is sanitized first and is sent only when something remains and viewOnce
            // is false.
            if (capSan.length() > 0 && !viewOnce) {
                byte[] capBytes = capSan.getBytes(Charsets.UTF_8);
                capBytes.getClass();
                // Flag 2 is NO_WRAP, which gives one line without newlines, since a header value
                // cannot contain them; encoding also carries non-ASCII text intact.
                String capB64 = Base64.encodeToString(capBytes, 2);
                capB64.getClass();
                authBuilder.header("X-Ft-Caption", capB64);
            }

            Request finalReq = authBuilder.post(binaryBody).build();

            Context realCtx = AppContextHolder.appContext;
            OkHttpClient effectiveClient;
            // Uses the provider's streaming client when an application context exists and the
            // provider returns one; otherwise a fresh client is built for this single call, with
            // 15 seconds to connect and 180 to read or write.
            if (realCtx == null || (effectiveClient = HttpClientProvider.INSTANCE.getStreamingClient(realCtx)) == null) {
                OkHttpClient.Builder fallback = new OkHttpClient.Builder();
                fallback.connectTimeout(15, TimeUnit.SECONDS);
                fallback.readTimeout(180, TimeUnit.SECONDS);
                fallback.writeTimeout(180, TimeUnit.SECONDS);
                effectiveClient = fallback.build();
            }

            // Unlike the other calls, the answer goes to NetworkCallback and not through
            // JsonCallback2.
            effectiveClient.newCall(finalReq).enqueue(new NetworkCallback(done, 7));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Wirft auch geprüfte Ausnahmen unverändert weiter.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The JSON answer of a send ({"success", "message_id", "code", "message"}); a failed call
     * arrives as null. On success the message id goes on (0 when missing), on failure 0. A
     * two-value callback also gets the error text: the server's message or a network-error
     * fallback; for a group send an answer with code "hybrid_required" is marked as
     * "hybrid_required|<message>", which the group sender tells apart.
     */
    private static final class SendReply implements ValueTransform {
        /**
         * Exactly one of pair and single is non-null, depending on which constructor was used.
         */
        private final ResultCallback4 pair;
        private final ResultCallback2 single;
        private final boolean group;

        SendReply(ResultCallback4 done, boolean group) {
            this.pair = done;
            this.single = null;
            this.group = group;
        }

        SendReply(ResultCallback2 done) {
            this.pair = null;
            this.single = done;
            this.group = false;
        }

        @Override
        public Object invoke(Object arg) {
            JSONObject json = (JSONObject) arg;
            // A failed call delivers null json, which counts as failure.
            boolean ok = json != null && json.optBoolean("success");
            // A missing message_id on success gives 0.
            Integer messageId = ok ? json.optInt("message_id", 0) : 0;
            if (single != null) {
                single.invoke(messageId);
                return UnitValue.INSTANCE;
            }
            if (ok) {
                pair.invoke(messageId, null);
                return UnitValue.INSTANCE;
            }
            String message = json != null ? json.optString("message") : "";
            if (message.isEmpty()) {
                // An empty or missing server message falls back to a string resource with a German
                // default text.
                message = RequestUtils.getStringOr(2131960959, "Netzwerk-Fehler");
            }
            // Example: a group answer {"success":false,"code":"hybrid_required","message":"x"}
            // reaches pair as (0, "hybrid_required|x").
            if (group && json != null && "hybrid_required".equals(json.optString("code"))) {
                message = "hybrid_required|" + message;
            }
            pair.invoke(messageId, message);
            return UnitValue.INSTANCE;
        }
    }
}
