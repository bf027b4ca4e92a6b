/*
 * Drives the key-agreement state machine for an encrypted call. Incoming ft_call_mk signals go
 * through handleSignal, which records per-peer facts in the TrackInfo entries of peers (hello
 * seen, platform, hybrid support, acknowledged epoch, off reason) and then calls recomputeState to
 * fold them into one ContractStatus: LAEUFT while negotiating, AKTIV once every peer is ready,
 * RUECKFALL with a reason otherwise. The initiator answers hellos and starts per-peer key
 * exchanges on background threads, and fetchPeerKey supplies and caches peer public keys. A
 * non-empty terminalReason is sticky, and destroy wipes keys and callbacks and sets closed, which
 * stops further processing.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;
import me.velrator.friendstime.CallE2EEProbe;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import ft.KemCodec;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Eigene Ende-zu-Ende-Verschlüsselung für Anrufe (MK-E2EE).
 *
 * Signale vom Typ "ft_call_mk" mit den Feldern v, ph (hello/state/key/ack/off),
 * ep (Epoche) und to (Empfänger); ct/iv/wk/xct tragen den verpackten Schlüssel.
 * Macht ein Teilnehmer nicht mit, wechselt der Anruf in den Rückfall-Zustand.
 */
public final class E2eeCallSession {
    public final Context context;
    public final String room;
    public final String userId;
    public final boolean singleAllowed;
    public final boolean groupAllowed;
    public final FrameEncryptor transport;

    /** Aktuelle Schlüssel-Epoche. */
    public int epoch;
    /**
     * Wall-clock time set when recomputeState switches the session to AKTIV.
     */
    public long lastEnabledAt;
    /** ML-KEM-Schlüssel der Teilnehmer nach Benutzer-ID. */
    public final HashMap<Integer, byte[]> peerKeys = new HashMap<>();
    /** X25519-Schlüssel hybridfähiger Teilnehmer nach Benutzer-ID. */
    public final HashMap<Integer, byte[]> peerX25519Keys = new HashMap<>();

    /**
     * Lowercase digit table that sendKeyToRoom uses to turn each master key byte into two
     * characters.
     */
    private static final String HEX = "0123456789abcdef";

    /**
     * Reason codes stored in a peer's subtitle or passed to enterFallback; handleSignal maps
     * incoming off reasons onto them, and recomputeState maps subtitles onto fallback targets.
     */
    private static final String MK_TARGET_HYBRID = "peer_hybrid";
    private static final String MK_TARGET_DECRYPT = "peer_decrypt";

    /** Wartezeit, bevor der Zustand nach einem weiteren "hello" neu geprüft wird. */
    private static final long RECHECK_DELAY_MS = 300L;

    private static final String WHY_NOHYBRID = "nohybrid";

    private static final String REASON_PEER_QUIT = "peer";

    private static final String WHY_DECRYPT = "decrypt";

    private static final String MK_TARGET_MODE = "peer_mode";

    private static final String WHY_MODE = "mode";

    private static final String OUTCOME_FALLBACK = "e2ee_fallback";

    private static final String MK_TARGET_NOKEY = "peer_nokey";

    public static volatile String sessionTag = "";

    /**
     * How long recomputeState waits for a peer's hello, counted from the later of the peer's
     * creation and capStartMillis, before falling back with peer_nocap; 15000 ms is 15 s.
     */
    private static final long TIMEOUT_MS = 15000L;
    /**
     * Delay of the KeyRotationTask(this, 1) that is posted each time the session turns AKTIV.
     */
    private static final long REKEY_INTERVAL_MS = 20000L;
    /**
     * Bound to the main looper, so the recheck, timeout and rekey tasks it posts run on the main
     * thread.
     */
    public final Handler mainHandler;
    public final SecureRandom random = new SecureRandom();
    /** Kurze Timeouts für die Schlüsselabfrage. */
    public final OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(8, TimeUnit.SECONDS).readTimeout(12, TimeUnit.SECONDS).build();
    /**
     * Keyed by sender id in insertion order; peerFor creates entries lazily, and recomputeState
     * scans them in this order.
     */
    public final LinkedHashMap<String, TrackInfo> peers = new LinkedHashMap<>();
    /**
     * Only the initiator answers hellos, accepts key signals, starts key exchanges on hello and
     * can move the session to AKTIV.
     */
    public boolean initiator;
    /**
     * Changed only through setState, so stateListener sees every transition.
     */
    public ContractStatus state = ContractStatus.LAEUFT;
    public String stateReason = "";
    public CallUiCallback mkToggleCallback;
    public CallUiCallback sendCallback;
    public DispatchLambda5 stateListener;
    /**
     * While positive, recomputeState applies the missing-hello timeout; at zero that check is off.
     */
    public long capStartMillis;
    public long lastPingAt;

    public final boolean hybridRequired;
    /**
     * Holds outcome strings already seen by reportOutcome, so each outcome is sent at most once.
     */
    public final HashSet<String> reportedRooms = new HashSet<>();
    public byte[] masterKey;
    /**
     * While null, handleSignal drops incoming key signals.
     */
    public volatile byte[] sharedSecret;
    public volatile byte[] pendingKey;
    public boolean closed;
    public boolean hybridEnabled;

    public byte[] kemSecretKey;
    public byte[] hybridSecret;

    /** Endgültiger Abschaltgrund; leer, solange die Verschlüsselung möglich ist. */
    public String terminalReason = "";

    /**
     * Both tasks are cancelled in destroy; handleSignal reposts recheckTask when a further peer
     * says hello.
     */
    public final PeriodicTask2 timeoutTask = new PeriodicTask2(2, this);
    public final KeyRotationTask recheckTask = new KeyRotationTask(this, 0);

    public E2eeCallSession(
            Context context,
            String room,
            String userId,
            boolean singleAllowed,
            boolean groupAllowed,
            FrameEncryptor transport,
            boolean hybridRequired
    ) {
        this.context = context;
        this.room = room;
        this.userId = userId;
        this.singleAllowed = singleAllowed;
        this.groupAllowed = groupAllowed;
        this.transport = transport;
        this.hybridRequired = hybridRequired;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Trims surrounding whitespace first; Base64.decode throws IllegalArgumentException on
     * malformed input, which fetchPeerKey catches only for the X25519 key.
     */
    public static byte[] decodeBase64(String s) {
        return Base64.decode(StringsKt.trim(s).toString(), Base64.DEFAULT);
    }

    /**
     * NO_WRAP keeps the result on one line, without the line breaks DEFAULT would insert.
     */
    public static String encodeBase64(byte[] b) {
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    /**
     * Exact byte lengths a fetched key must have; any other length makes fetchPeerKey reject the
     * ML-KEM key or skip the X25519 key.
     */
    private static final int KEM_PUBLIC_SIZE = 1184;
    private static final int X25519_KEY_SIZE = 32;

    /** Schaltet die Verschlüsselung endgültig ab und meldet den Grund an die Gegenseite. */
    public final void disableWithReason(final String reason) {
        try {
            // Only the first reason is kept and announced with an off signal. Later calls just
            // rerun recomputeState, which holds RUECKFALL with the stored reason. Example:
            // disableWithReason("mode") followed by disableWithReason("enable") leaves
            // terminalReason as mode.
            if (terminalReason.length() == 0) {
                terminalReason = reason;
                sendSignal(new JSONObject().put("ph", "off").put("why", reason));
            }
            recomputeState();
        } catch (Throwable t) {
            // Rethrows the original Throwable unchanged, including a checked JSONException,
            // without wrapping it.
            throw sneakyThrow(t);
        }
    }

    /** Aufräumen nach Verlassen des Anrufs. */
    public final void destroy() {
        // closed is set first, so handleSignal and recomputeState ignore anything that still
        // arrives.
        closed = true;
        mainHandler.removeCallbacks(timeoutTask);
        mainHandler.removeCallbacks(recheckTask);
        // Passing null also drops the rekey KeyRotationTask instances posted by recomputeState,
        // which are not kept in any field.
        mainHandler.removeCallbacksAndMessages(null);
        // The master key bytes are overwritten before the reference is dropped, which also zeroes
        // any array shared by reference.
        if (masterKey != null) Arrays.fill(masterKey, (byte) 0);
        masterKey = null; sharedSecret = null; pendingKey = null; kemSecretKey = null; hybridSecret = null; hybridEnabled = false;
        peers.clear();
        sendCallback = null; mkToggleCallback = null; stateListener = null;
    }

    public final TrackInfo peerFor(String userId) {
        // A blank id or our own id yields null, so such signals create no peer; any other id gets
        // an entry on first sight.
        if (StringUtils.isBlank(userId) || userId.equals(this.userId)) return null;
        TrackInfo p = peers.get(userId);
        if (p == null) {
            p = new TrackInfo(userId);
            peers.put(userId, p);
        }
        return p;
    }

    /** Grundgerüst des "hello"-Signals. */
    public final JSONObject buildHello() {
        try {
            // pf marks the sender as the app platform; hy=1 advertises hybrid support only while
            // hybridEnabled is set.
            JSONObject j = new JSONObject().put("ph", "hello").put("pf", "app");
            if (hybridEnabled) j.put("hy", 1);
            return j;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Lädt den ML-KEM-Schlüssel eines Teilnehmers (und ggf. seinen X25519-Schlüssel) vom Server.
     * null, wenn kein Anmeldetoken, kein Schlüssel oder ein ungültiger Schlüssel vorliegt.
     */
    public final byte[] fetchPeerKey(int userId) throws IOException, JSONException {
        byte[] cached;
        synchronized (peerKeys) {
            cached = peerKeys.get(userId);
        }
        // A cached key is returned without any request.
        if (cached != null) return cached;
        Context c = this.context;
        String token = new SessionStore(c).getAuthToken();
        // Without a stored auth token no request is made and null is returned.
        if (token == null || StringsKt.isBlank(token)) return null;
        Request request = HttpHelpers.buildWithHeader("Bearer ", token,
                new Request.Builder().url("https://app.example/ajax/api_e2ee_keys.php?action=peer&user_id=" + userId),
                "Authorization");
        // execute() blocks until the response arrives; try-with-resources closes the response on
        // every return path.
        try (Response response = this.httpClient.newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : null;
            // A missing body parses as an empty object, so success is false and null is returned.
            if (text == null) text = "{}";
            JSONObject json = new JSONObject(text);
            if (!json.optBoolean("success")) return null;
            String kem = json.optString("kem_public_key");
            if (StringUtils.isBlank(kem)) return null;
            byte[] klibDomain = decodeBase64(kem);
            // The length is checked before KemCodec's structural check; either failure returns
            // null and caches nothing.
            if (klibDomain.length != KEM_PUBLIC_SIZE) return null;
            if (!KemCodec.isValidEncapsKey(klibDomain)) return null;
            byte[] x25519 = null;
            // The X25519 key is optional: a decode failure or wrong length only skips it, and the
            // ML-KEM key is still cached and returned.
            if (json.optBoolean("hybrid_capable", false)) {
                String x25519raw = json.optString("x25519_public_key");
                if (!StringUtils.isBlank(x25519raw)) {
                    try { x25519 = decodeBase64(x25519raw); } catch (Throwable ignored) { }
                    if (x25519 != null && x25519.length == X25519_KEY_SIZE) {
                        synchronized (peerKeys) { peerX25519Keys.put(userId, x25519); }
                    }
                }
            }
            // Reached only after every check on the ML-KEM key has passed.
            synchronized (peerKeys) { peerKeys.put(userId, klibDomain); }
            return klibDomain;
        }
    }

    public final void reportOutcome(final String outcome, final String reason) {
        try {
            // add returns false for an outcome already recorded, so each outcome goes out once;
            // the outcome is recorded even when peers is empty and nothing is sent.
            if (!reportedRooms.add(outcome) || peers.isEmpty()) return;
            String combo;
            // Example: one peer without a title (no hello yet) gives unk, one peer titled app
            // gives app-app, one titled web gives web-app, and two or more peers give group.
            if (peers.size() == 1 && StringUtils.isBlank(((TrackInfo) CollectionsKt.first(peers.values())).title)) {
                combo = "unk";
            } else {
                ArrayList<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(peers.values(), 10));
                for (TrackInfo h : peers.values()) titles.add(StringUtils.isBlank(h.title) ? "web" : h.title);
                if (titles.size() >= 2) {
                    combo = "group";
                } else {
                    String only = (String) CollectionsKt.firstOrNull(titles);
                    combo = (only != null ? only : "web").equals("app") ? "app-app" : "web-app";
                }
            }
            // Nur Kleinbuchstaben und '_' aus dem Grund übernehmen.
            StringBuilder safeReason = new StringBuilder();
            // Example: peer_nocap stays as it is, while Peer-1 becomes eer; the result is then cut
            // to 16 characters.
            for (int i = 0; i < reason.length(); i++) {
                char ch = reason.charAt(i);
                if (('a' <= ch && ch <= 'z') || ch == '_') {
                    safeReason.append(ch);
                }
            }
            // parts counts this device as well, so a single peer gives 2.
            String b = new JSONObject()
                    .put("room", this.room)
                    .put("outcome", outcome)
                    .put("pf", "app")
                    .put("combo", combo)
                    .put("parts", this.peers.size() + 1)
                    .put("reason", StringsKt.take(safeReason.toString(), 16))
                    .toString();
            // Without a token nothing is sent; otherwise the upload runs on a new thread that
            // carries the token and the JSON body.
            String bearer = new SessionStore(context).getAuthToken();
            if (bearer == null) return;
            new Thread(new ChatTypersRunnable(bearer, b, this)).start();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final void enterFallback(String reason) throws JSONException {
        // Captured before setState overwrites state.
        boolean wasActive = this.state == ContractStatus.AKTIV;
        this.setState(ContractStatus.RUECKFALL, reason);
        // Only a session that was AKTIV switches the frame toggle off and tells peers on=0; from
        // LAEUFT only the state changes.
        if (wasActive) {
            try { if (this.mkToggleCallback != null) this.mkToggleCallback.invoke(Boolean.FALSE); } catch (Throwable ignored) { }
            this.sendSignal(new JSONObject().put("ph", "state").put("on", 0));
        }
        LogHelper.log("Rueckfall: ", reason, "FT_CALL_MK");
        CallE2EEProbe.INSTANCE.warnung("rueckfall", reason, null);
        // Fallbacks with reason decrypt are logged and warned but not reported through
        // reportOutcome.
        if (!Intrinsics.areEqual(reason, WHY_DECRYPT)) {
            this.reportOutcome(OUTCOME_FALLBACK, reason);
        }
    }

    public final void sendSignal(JSONObject json) {
        try {
            // Mutates the passed object: type is always set, and v becomes 1 unless the caller set
            // it; exceptions from sendCallback are swallowed, so a failed send does not interrupt
            // state changes.
            json.put("type", "ft_call_mk");
            if (!json.has("v")) {
                json.put("v", 1);
            }
            try { if (this.sendCallback != null) this.sendCallback.invoke(json.toString()); } catch (Throwable ignored) { }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Startet den Schlüsselaustausch mit einem Teilnehmer im Hintergrund. */
    public final void startKeyExchange(TrackInfo target) {
        // Needs a master key. The copy and epoch are taken now, so the background task works on a
        // snapshot even if the field changes or destroy zeroes it.
        if (this.masterKey == null) return;
        byte[] master = Arrays.copyOf(this.masterKey, this.masterKey.length);
        int epoch = this.epoch;
        // Peers without a positive numericId are marked peer_nokey without starting a thread;
        // recomputeState maps that subtitle to a peer_off fallback.
        if (target.numericId <= 0) { target.subtitle = MK_TARGET_NOKEY; this.recomputeState(); return; }
        new Thread(new UiTaskRunner(this, target, epoch, master, 4)).start();
    }

    public final void setState(ContractStatus state, String reason) {
        // A no-op when both state and reason are unchanged, so the listener hears only real
        // transitions; listener exceptions are ignored.
        if (this.state == state && Intrinsics.areEqual(this.stateReason, reason)) return;
        this.state = state;
        this.stateReason = reason;
        try { if (this.stateListener != null) this.stateListener.invoke(state, reason); } catch (Throwable ignored) { }
    }

    public final void sendKeyToRoom() {
        if (this.masterKey == null) return;
        try {
            // Example: bytes 0x0A 0xFF give 0aff, so the transport receives ftmk1:0aff for our own
            // user id.
            StringBuilder sb = new StringBuilder(this.masterKey.length * 2);
            for (byte x : this.masterKey) {
                // Masking with 0xFF stops a negative byte from sign-extending, which would shift
                // to a wrong index.
                sb.append(HEX.charAt((x & 0xFF) >>> 4));
                sb.append(HEX.charAt(x & 0x0F));
            }
            this.transport.setParticipantKey("ftmk1:" + sb, this.userId);
        } catch (Throwable e) {
            // Any failure, including one from the transport, disables encryption for good with
            // reason enable.
            this.disableWithReason("enable");
        }
    }

    /** Verarbeitet ein Signal; true, wenn es vom Typ "ft_call_mk" war. */
    public final boolean handleSignal(JSONObject json, String sender) {
        try {
            // Returns false for other types; every ft_call_mk signal returns true, even when it is
            // dropped.
            if (!Intrinsics.areEqual(json.optString("type"), "ft_call_mk")) return false;
            TrackInfo peer = peerFor(sender);
            // Signals from ourselves, without a sender, or arriving after destroy are consumed
            // without effect.
            if (peer != null && !closed) {
                int version = json.optInt("v", 0);
                // Version 1 is accepted for every phase and version 2 only for key; anything else
                // marks the peer peer_off. Example: v=2 with ph=hello marks the peer off, while
                // v=2 with ph=key continues.
                if (version != 1 && (version != 2 || !Intrinsics.areEqual(json.optString("ph"), "key"))) {
                    peer.subtitle = "peer_off";
                    recomputeState();
                    return true;
                }
                String phase = json.optString("ph");
                if (phase != null) {
                    switch (phase) {
                        case "ack":
                            // Acks addressed to someone else are ignored; slot only rises, so a
                            // late ack for an older epoch cannot lower it.
                            if (!Intrinsics.areEqual(json.optString("to"), this.userId)) {
                                break;
                            }
                            peer.slot = Math.max(peer.slot, json.optInt("ep", 0));
                            recomputeState();
                            break;
                        case "key": {
                            // Only the initiator processes keys, and only keys addressed to it
                            // while no terminal reason is set and a shared secret exists.
                            if (!Intrinsics.areEqual(json.optString("to"), this.userId) || !this.initiator
                                    || terminalReason.length() != 0) {
                                break;
                            }
                            byte[] secret = this.sharedSecret;
                            if (secret == null) {
                                break;
                            }
                            int keyEpoch = json.optInt("ep", 0);
                            // A missing or zero epoch and epochs below peer.count are dropped.
                            // Example: with count 3, ep 3 or 4 is accepted and ep 2 is dropped.
                            if (keyEpoch > 0 && keyEpoch >= peer.count) {
                                String ct = json.optString("ct");
                                String iv = json.optString("iv");
                                String wk = json.optString("wk");
                                String xct = json.optString("xct");
                                boolean hybrid = json.optInt("v", 0) == 2;
                                // v=2 means hybrid. A non-hybrid key while hybrid is required, or
                                // a hybrid key while hybrid is off here, marks the peer
                                // peer_hybrid instead of starting the unwrap.
                                if (this.hybridRequired && !hybrid || hybrid && !hybridEnabled) {
                                    peer.subtitle = MK_TARGET_HYBRID;
                                    recomputeState();
                                    return true;
                                }
                                // Unwrapping runs on a background thread with the secret captured
                                // above, so a later change of sharedSecret does not reach it.
                                new Thread(new BioLinksTask(this, ct, iv, wk, hybrid, xct, secret, peer, keyEpoch)).start();
                                return true;
                            }
                            break;
                        }
                        case "off": {
                            // Maps the peer's why onto a local reason: nohybrid and peer_hybrid
                            // become peer_hybrid, mode and decrypt are kept, and anything else
                            // becomes peer.
                            String why = json.optString("why");
                            String reason;
                            if (why != null) {
                                switch (why) {
                                    case MK_TARGET_HYBRID:
                                    case WHY_NOHYBRID:
                                        reason = MK_TARGET_HYBRID;
                                        break;
                                    case WHY_MODE:
                                    case WHY_DECRYPT:
                                        reason = why;
                                        break;
                                    default:
                                        reason = REASON_PEER_QUIT;
                                        break;
                                }
                            } else {
                                reason = REASON_PEER_QUIT;
                            }
                            peer.subtitle = reason;
                            recomputeState();
                            return true;
                        }
                        case "hello": {
                            // hadHello tells a first hello from a repeat; only a peer's first
                            // hello can start a key exchange.
                            boolean hadHello = peer.hasData;
                            peer.hasData = true;
                            // Any pf other than app counts as web; closed records whether the peer
                            // advertised hy=1.
                            peer.title = !Intrinsics.areEqual(json.optString("pf"), "app") ? "web" : "app";
                            peer.closed = json.optInt("hy", 0) == 1;
                            // The initiator answers every hello that is not itself a reply,
                            // marking its answer re=1 so that it is not answered again.
                            if (json.optInt("re", 0) == 0 && this.initiator) {
                                sendSignal(buildHello().put("re", 1));
                            }
                            if (!hadHello && this.initiator && terminalReason.length() == 0) {
                                // If another peer has already said hello, the exchange waits for
                                // recheckTask after 300 ms, and each further first hello restarts
                                // that delay; with no other such peer, the exchange with this peer
                                // starts at once.
                                for (TrackInfo other : peers.values()) {
                                    if (other != peer && other.hasData) {
                                        mainHandler.removeCallbacks(recheckTask);
                                        mainHandler.postDelayed(recheckTask, RECHECK_DELAY_MS);
                                        return true;
                                    }
                                }
                                startKeyExchange(peer);
                                return true;
                            }
                            break;
                        }
                        case "state":
                            // Records the peer's on flag and resets stateSince before the
                            // aggregate state is recomputed.
                            peer.enabled = json.optInt("on", 0) == 1;
                            peer.stateSince = 0L;
                            recomputeState();
                            return true;
                        default:
                            break;
                    }
                }
            }
            return true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final void recomputeState() {
        try {
            // Order matters: closed first, then the terminal reason, then the peer checks. A
            // terminal reason wins over everything, and enterFallback is called again only if
            // state or reason differ from it.
            if (this.closed) return;
            if (this.terminalReason.length() > 0) {
                if (!(this.state == ContractStatus.RUECKFALL && Intrinsics.areEqual(this.stateReason, this.terminalReason))) {
                    this.enterFallback(this.terminalReason);
                }
                return;
            }
            List<TrackInfo> list = CollectionsKt.toList(this.peers.values());
            // With no peers an active session stays active; any other state returns to LAEUFT.
            if (list.isEmpty()) {
                if (this.state == ContractStatus.AKTIV) return;
                this.setState(ContractStatus.LAEUFT, "");
                return;
            }
            // One peer is a one-to-one call and needs singleAllowed; two or more need
            // groupAllowed. A disallowed mode disables encryption for good with reason mode.
            if (list.size() == 1 ? !this.singleAllowed : !this.groupAllowed) {
                this.disableWithReason(WHY_MODE);
                return;
            }
            boolean allMatch = true;
            long now = System.currentTimeMillis();
            String target = "";
            // Scans peers in insertion order and stops at the first one giving a fallback target;
            // earlier checks win, so a peer's own off reason beats the hybrid and timeout checks.
            for (TrackInfo h : list) {
                if (h.subtitle.length() > 0) {
                    switch (h.subtitle) {
                        case WHY_MODE: target = MK_TARGET_MODE; break;
                        case MK_TARGET_HYBRID: target = MK_TARGET_HYBRID; break;
                        case WHY_DECRYPT: target = MK_TARGET_DECRYPT; break;
                        default: target = "peer_off"; break;
                    }
                    break;
                }
                if (this.hybridRequired && h.hasData && !h.closed) {
                    target = MK_TARGET_HYBRID;
                    break;
                }
                // Example: capStartMillis 1000, peer created at 5000, now 20001: 20001 − 5000 =
                // 15001 > 15000, so the target is peer_nocap.
                if (!h.hasData && this.capStartMillis > 0 && now - Math.max(h.createdAt, this.capStartMillis) > TIMEOUT_MS) {
                    target = "peer_nocap";
                    break;
                }
                // A peer is ready once it has said hello, has a positive count and has acked an
                // epoch; before the session is AKTIV, its ack must also equal the current epoch.
                // Example: epoch 2 and slot 1 keep allMatch false.
                if (!(h.hasData && h.count > 0 && h.slot > 0) || (this.state != ContractStatus.AKTIV && h.slot != this.epoch)) {
                    allMatch = false;
                }
            }
            if (target.length() > 0) {
                if (this.state == ContractStatus.RUECKFALL && Intrinsics.areEqual(this.stateReason, target)) return;
                this.enterFallback(target);
                return;
            }
            // Once AKTIV, only a fallback target can leave that state here.
            if (this.state == ContractStatus.AKTIV) return;
            // Only the initiator switches to AKTIV. The toggle callback runs before the on signal;
            // if it throws, encryption is disabled with reason enable and no on signal is sent.
            if (allMatch && this.initiator) {
                this.setState(ContractStatus.AKTIV, "");
                this.lastEnabledAt = System.currentTimeMillis();
                try { if (this.mkToggleCallback != null) this.mkToggleCallback.invoke(Boolean.TRUE); } catch (Throwable e) {
                    this.disableWithReason("enable");
                    return;
                }
                this.sendSignal(new JSONObject().put("ph", "state").put("on", 1).put("ep", this.epoch));
                // Each switch to AKTIV posts one rekey task after 20 s.
                this.mainHandler.postDelayed(new KeyRotationTask(this, 1), REKEY_INTERVAL_MS);
            } else if (this.state != ContractStatus.LAEUFT) {
                this.setState(ContractStatus.LAEUFT, "");
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Reicht geprüfte Ausnahmen ungeprüft weiter. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the checked exception passes through untouched;
        // the declared return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
