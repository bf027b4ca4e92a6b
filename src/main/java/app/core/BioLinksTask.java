/*
 * Runs one of three follow-up steps chosen by kind, each working from data that its own
 * constructor packs into the same ten shared fields. Kind 0 applies a saved bio link to the edit
 * screen's list, or shows the save error. Kind 1 decodes and checks the wrapped call key, unwraps
 * it by one of two paths, hex-encodes it and posts the result to the session's main handler, or
 * posts a failure runnable there instead. Kind 2 confirms a created group, shows a trimmed error,
 * or offers a retry dialog.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import kotlin.text.StringsKt;
import me.velrator.friendstime.BioLinksEditActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Delivers the outcome of background work: a bio link save (kind 0), a call
 * master-key unwrap (kind 1) or a group creation (kind 2).
 */
public final class BioLinksTask implements Runnable {
    /**
     * Set only by the constructor; run() handles 0 and 1 explicitly and treats every other value,
     * in practice 2, as the group branch.
     */
    public final int kind;
    /**
     * These fields are slots whose meaning depends on kind, so their names say little: position
     * holds the list index in kind 0, the key epoch in kind 1 and a value handed to ClickAction3
     * in kind 2, and run() casts callback, extra and payload back to whatever type the matching
     * constructor stored.
     */
    public final Object callback;
    public final boolean enabled;
    public final Object extra;
    public final Object owner;
    public final String primaryText;
    public final int position;
    public final Serializable payload;
    public final String secondaryText;
    public final String tertiaryText;

    /**
     * Sets kind 2. enabled tells whether the group was created, primaryText carries error text
     * that may be null, and the remaining arguments are only carried into the retry dialog's
     * ClickAction3.
     */
    public BioLinksTask(boolean enabled, Activity activity, String primaryText, ReportClient reportClient, String secondaryText, int position, String tertiaryText, String payloadText, Map params) {
        this.kind = 2;
        this.enabled = enabled;
        this.owner = activity;
        this.primaryText = primaryText;
        this.extra = reportClient;
        this.secondaryText = secondaryText;
        this.position = position;
        this.tertiaryText = tertiaryText;
        this.payload = payloadText;
        this.callback = params;
    }

    /**
     * Sets kind 1. fmt, sid and wrapB64 are base64 strings that run() decodes as ciphertext, nonce
     * and wrapped key; hybrid selects the combined path, which also needs ekB64 and three key
     * fields of the session.
     */
    public BioLinksTask(E2eeCallSession session, String fmt, String sid, String wrapB64, boolean hybrid, String ekB64, byte[] seed, TrackInfo trackInfo, int epoch) {
        this.kind = 1;
        this.owner = session;
        this.primaryText = fmt;
        this.secondaryText = sid;
        this.tertiaryText = wrapB64;
        this.enabled = hybrid;
        this.extra = ekB64;
        this.payload = seed;
        this.callback = trackInfo;
        this.position = epoch;
    }

    /**
     * Sets kind 0. saved tells whether the save succeeded, position is the index of the edited
     * link, and the holder's value becomes the new link address.
     */
    public BioLinksTask(BioLinksEditActivity bioLinksEditActivity, boolean saved, int position, BioLink current, String label, ResultHolder2 url, String icon, LoadingIndicator loading, String error) {
        this.kind = 0;
        this.owner = bioLinksEditActivity;
        this.enabled = saved;
        this.position = position;
        this.extra = current;
        this.primaryText = label;
        this.payload = url;
        this.secondaryText = icon;
        this.callback = loading;
        this.tertiaryText = error;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BioLinksEditActivity activity = (BioLinksEditActivity) this.owner;
                boolean saved = this.enabled;
                int position = this.position;
                BioLink current = (BioLink) this.extra;
                String label = this.primaryText;
                ResultHolder2 updated = (ResultHolder2) this.payload;
                String icon = this.secondaryText;
                LoadingIndicator loading = (LoadingIndicator) this.callback;
                String error = this.tertiaryText;
                int defaultIndex = BioLinksEditActivity.DEFAULT_INDEX;
                // Once the activity is no longer alive the result is dropped, without touching the
                // list, the adapter or the loading indicator.
                if (activity.isAlive()) {
                    if (saved) {
                        // Only an index within 0 to size minus 1 can be patched in place; any
                        // other index makes loadLinks reload the whole list instead.
                        if (position >= 0 && position < activity.bioLinks.size()) {
                            ArrayList<BioLink> arrayList = activity.bioLinks;
                            // The stored link becomes a copy of current with label, the holder's
                            // value and icon replaced; the cast assumes the holder's value is a
                            // String.
                            arrayList.set(position, BioLink.copy$default(current, label, (String) updated.value, icon, 0, 17));
                            RecyclerView.Adapter<?> adapter = activity.adapter;
                            if (adapter == null) {
                                // adapter must be assigned before a save result arrives; otherwise
                                // this throws with the field name.
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            adapter.notifyItemChanged(position);
                        } else {
                            activity.loadLinks();
                        }
                        loading.dismiss();
                        return;
                    }
                    loading.setBusy(true);
                    if (error == null) {
                        // A null error falls back to the generic save-failure string; an empty
                        // string is shown as it is.
                        error = activity.getString(R.string.error_save);
                    }
                    MessageBanner.showError(activity, error);
                    return;
                }
                return;
            }
            case 1: {
                E2eeCallSession session = (E2eeCallSession) this.owner;
                String fmt = this.primaryText;
                String sid = this.secondaryText;
                String wrapB64 = this.tertiaryText;
                boolean hybrid = this.enabled;
                String ekB64 = (String) this.extra;
                byte[] seed = (byte[]) this.payload;
                TrackInfo ti = (TrackInfo) this.callback;
                int epoch = this.position;
                try {
                    byte[] ciphertext = E2eeCallSession.decodeBase64(fmt);
                    byte[] nonce = E2eeCallSession.decodeBase64(sid);
                    byte[] wrapped = E2eeCallSession.decodeBase64(wrapB64);
                    // All three decoded lengths must match exactly; any mismatch throws, and the
                    // catch below turns it into the failure post.
                    if (ciphertext.length != 1088 || (nonce.length != 12 || wrapped.length != 48)) {
                        throw new IllegalArgumentException("fmt");
                    }
                    byte[] masterKey;
                    if (hybrid) {
                        byte[] peerKey = E2eeCallSession.decodeBase64(ekB64);
                        if (peerKey.length != 32) {
                            throw new IllegalArgumentException("fmt");
                        }
                        // The session's X25519 key pair (pendingKey private, kemSecretKey public) and
                        // its ML-KEM encapsulation key (hybridSecret), as ChatTypersRunnable 6 set
                        // them.
                        byte[] privateKey = session.pendingKey;
                        // Each missing key field throws IllegalStateException, which likewise ends
                        // in the failure post rather than a crash.
                        if (privateKey == null) {
                            throw new IllegalStateException("x");
                        }
                        byte[] publicKey = session.kemSecretKey;
                        if (publicKey == null) {
                            throw new IllegalStateException("x");
                        }
                        byte[] encapsulationKey = session.hybridSecret;
                        if (encapsulationKey == null) {
                            throw new IllegalStateException("ek");
                        }
                        byte[] sharedKey = KombiCipher.INSTANCE.decapsulate(1, "call-mk", seed, privateKey, ciphertext, peerKey, publicKey);
                        // The same binder as the sender's (UiTaskRunner 4): both ciphertexts, then
                        // this side's ML-KEM and X25519 public keys. The sender is the peer (its
                        // track name is its user id), the receiver this user.
                        String context = AppUtils3.sha256Hex(ciphertext, peerKey, encapsulationKey, publicKey);
                        masterKey = AppUtils3.decryptWithKeyV2(sharedKey, session.room, ti.trackName, session.userId, epoch, context, nonce, wrapped);
                        Arrays.fill(sharedKey, 0, sharedKey.length, (byte) 0);
                    } else {
                        byte[] sharedKey = MlKem.decapsulate(seed, ciphertext);
                        masterKey = AppUtils3.decryptWithKey(sharedKey, session.room, ti.trackName, session.userId, epoch, nonce, wrapped);
                        Arrays.fill(sharedKey, 0, sharedKey.length, (byte) 0);
                    }
                    // Lower-case hex of the master key, behind a version prefix.
                    StringBuilder builder = new StringBuilder(masterKey.length * 2);
                    // Each byte becomes two digits, high nibble first: the byte -93 masks to 163,
                    // giving indexes 10 and 3 and so "a3". A 32-byte key therefore yields 64
                    // digits after the prefix.
                    for (byte value : masterKey) {
                        builder.append("0123456789abcdef".charAt((value & 0xff) >>> 4));
                        builder.append("0123456789abcdef".charAt(value & 0xf));
                    }
                    String encoded = "ftmk1:".concat(builder.toString());
                    // The raw key bytes are cleared once the hex string exists, so only the
                    // encoded string is handed on.
                    Arrays.fill(masterKey, 0, masterKey.length, (byte) 0);
                    Handler handler = session.mainHandler;
                    // UiTaskRunner kind 5 receives the track, epoch and encoded key and runs on
                    // the thread of the session's main handler.
                    handler.post(new UiTaskRunner(session, ti, epoch, encoded, 5));
                    return;
                } catch (Throwable th) {
                }
                // Reached only when the try block threw. Any Throwable from decoding, the length
                // checks, decapsulation or unwrapping is dropped, and PeerModeRunnable kind 0 is
                // posted for the same track.
                session.mainHandler.post(new PeerModeRunnable(ti, session, 0));
                return;
            }
            default: {
                boolean created = this.enabled;
                Activity activity = (Activity) this.owner;
                String error = this.primaryText;
                ReportClient reportClient = (ReportClient) this.extra;
                String secondaryText = this.secondaryText;
                int position = this.position;
                String tertiaryText = this.tertiaryText;
                String payloadText = (String) this.payload;
                Map params = (Map) this.callback;
                if (created) {
                    String string = activity.getString(R.string.group_created);
                    MessageBanner.showWithDefaults(activity, string, null, 0L, 12);
                    return;
                }
                // Null and whitespace-only errors both end up as the empty string here, so neither
                // shows a banner; for example, "  full  " is shown as "full".
                String trimmed = error != null ? StringsKt.trim(error).toString() : null;
                if (trimmed == null) {
                    trimmed = "";
                }
                if (trimmed.length() > 0) {
                    MessageBanner.showError(activity, trimmed);
                    return;
                }
                String title = activity.getString(R.string.groups_title);
                String message = activity.getString(R.string.group_invite_manual);
                String retry = activity.getString(R.string.admin_ai_retry);
                String close = AppHelpers2.getStringOrDefault(R.string.close, activity, retry);
                // With no usable error text, the dialog's action receives the original request
                // data through ClickAction3; a null return from showConfirmDialog falls back to a
                // plain message titled with the groups string.
                if (UiUtils.showConfirmDialog(activity, title, message, retry, close, null, new ClickAction3(activity, reportClient, secondaryText, position, tertiaryText, payloadText, params), 96) == null) {
                    AppHelpers2.showMessage(activity, R.string.groups_title, activity);
                    return;
                }
                return;
            }
        }
    }
}
