/*
 * Decides whether live location sharing in a chat can start, based on the key list fetched for the
 * chat, and retries a failed start. In mode 0 it finds the own and the partner's key entries and
 * derives a pre-exchange state from them. It then either shows a toast naming what is still
 * pending or hands the start to a TaskDispatcher3 on NetworkClient's executor. In mode 1 it
 * receives a Boolean outcome and, on failure, schedules another TaskDispatcher3 on the main looper
 * after five seconds. Both modes return Unit.INSTANCE, except where throwUnsupportedOperation is
 * reached, after which null is returned.
 */
package app.core;

import kotlin.Unit;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.NativePQ;
import me.velrator.friendstime.R;

public final class ChatLocationStarter implements ValueTransform {
    public final int mode;
    /**
     * Holds the retry count in mode 1 but the partner's user id in mode 0, since the mode 0
     * constructor stores partnerId here.
     */
    public final int retryCount;
    public final ChatActivity chatActivity;
    public final Context context;
    public final int sessionId;

    /**
     * Mode 1 constructor, used for the retry path.
     */
    public ChatLocationStarter(int retryCount, ChatActivity chatActivity, Context context, int sessionId) {
        this.mode = 1;
        this.retryCount = retryCount;
        this.chatActivity = chatActivity;
        this.context = context;
        this.sessionId = sessionId;
    }

    @Override
    public final Object invoke(Object p) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0: {
                Context context = this.context;
                KeyListResult keyListResult = (KeyListResult) p;
                int i2 = ChatActivity.NONE;
                ChatActivity chatActivity = this.chatActivity;
                // Nothing happens once the activity is gone; the result is still Unit.
                if (!chatActivity.isActivityGone()) {
                    int myId = 0;
                    // If the session store throws, myId stays 0 and the lookup below matches an
                    // entry with user id 0, if any.
                    try {
                        myId = new SessionStore(context).getUserId();
                    } catch (Throwable unused) {
                    }
                    PeerKeyInfo myKeyInfo = null;
                    // The first entry whose userId matches wins; a null key list leaves both
                    // lookups null.
                    if (keyListResult != null) {
                        ArrayList keys = keyListResult.keys;
                        int size = keys.size();
                        for (int index = 0; index < size; index++) {
                            PeerKeyInfo peerData = (PeerKeyInfo) keys.get(index);
                            if (peerData.userId == myId) {
                                myKeyInfo = peerData;
                                break;
                            }
                        }
                    }
                    int partnerId = this.retryCount;
                    PeerKeyInfo partnerKeyInfo = null;
                    if (keyListResult != null) {
                        ArrayList keys = keyListResult.keys;
                        int size = keys.size();
                        for (int index = 0; index < size; index++) {
                            PeerKeyInfo peerData2 = (PeerKeyInfo) keys.get(index);
                            if (peerData2.userId == partnerId) {
                                partnerKeyInfo = peerData2;
                                break;
                            }
                        }
                    }
                    // hasHybrid is true when any entry in the list, not only the two parties, is
                    // marked hybrid.
                    boolean hasHybrid = false;
                    if (keyListResult != null && !keyListResult.keys.isEmpty()) {
                        ArrayList keys = keyListResult.keys;
                        int size = keys.size();
                        for (int index = 0; index < size; index++) {
                            if (((PeerKeyInfo) keys.get(index)).hybrid) {
                                hasHybrid = true;
                                break;
                            }
                        }
                    }
                    ChatPreExchangeState selfState = ChatPreExchangeState.SELBST;
                    ChatPreExchangeState preExchangeState;
                    // A missing or unsuccessful list, or a missing own or partner entry, gives
                    // ALLGEMEIN. No own key, or localFlag set, gives SELBST; otherwise PARTNER.
                    // Null, meaning ready, needs a partner key with remoteFlag clear, plus both
                    // x25519 keys when hybrid is in use. Hybrid with no own x25519 key gives
                    // SELBST.
                    if (keyListResult != null && keyListResult.success && myKeyInfo != null && partnerKeyInfo != null) {
                        if (myKeyInfo.hasKey && !keyListResult.localFlag) {
                            preExchangeState = ChatPreExchangeState.PARTNER;
                            if (partnerKeyInfo.hasKey && !keyListResult.remoteFlag) {
                                // with hybrid keys in use, both sides also need their key blob
                                if (hasHybrid && myKeyInfo.x25519PublicKey == null) {
                                    preExchangeState = selfState;
                                } else if (!hasHybrid || partnerKeyInfo.x25519PublicKey != null) {
                                    preExchangeState = null;
                                }
                            }
                        } else {
                            preExchangeState = selfState;
                        }
                    } else {
                        preExchangeState = ChatPreExchangeState.ALLGEMEIN;
                    }
                    // Any non-null state blocks the start. SELBST first tries
                    // NativePQ.nachholenX25519, ignoring any error; then every blocked state logs
                    // a warning and shows a toast.
                    if (preExchangeState != null) {
                        if (preExchangeState == selfState) {
                            try {
                                NativePQ.INSTANCE.nachholenX25519(context);
                            } catch (Throwable unused2) {
                            }
                        }
                        String str = chatActivity.logTag;
                        boolean z = keyListResult != null;
                        Log.w(str, "Live-Standort nicht gestartet: " + preExchangeState + " (keys=" + z + ", hybrid=" + hasHybrid + ")");
                        // Ordinals 0, 1 and 2 pick the pending-all, pending-self and
                        // pending-remote texts; any further ordinal hits
                        // throwUnsupportedOperation.
                        int ordinal = preExchangeState.ordinal();
                        int messageResId;
                        if (ordinal == 0) {
                            messageResId = R.string.live_location_toast_pending_all;
                        } else if (ordinal == 1) {
                            messageResId = R.string.live_location_toast_pending_self;
                        } else if (ordinal == 2) {
                            messageResId = R.string.live_location_toast_pending_remote;
                        } else {
                            MultiTypeHandler.throwUnsupportedOperation();
                            return null;
                        }
                        AppHelpers2.showChatToast(chatActivity, messageResId, chatActivity);
                    } else {
                        // Ready: the start runs on the shared executor with the key list, partner
                        // id and session id.
                        NetworkClient.executorService().execute(new TaskDispatcher3(keyListResult, chatActivity, partnerId, this.sessionId, 2));
                    }
                }
                return unit;
            }
            default: {
                boolean success = (Boolean) p;
                int i3 = ChatActivity.NONE;
                // Only a false outcome retries, and only while retryCount is below 6; each retry
                // is posted to the main looper with a 5000 ms delay.
                if (!success) {
                    if (this.retryCount < 6) {
                        new Handler(Looper.getMainLooper()).postDelayed(new TaskDispatcher3(this.chatActivity, this.context, this.sessionId, this.retryCount, 3), 5000L);
                    }
                }
                return unit;
            }
        }
    }

    /**
     * Mode 0 constructor; partnerId is stored in retryCount.
     */
    public ChatLocationStarter(ChatActivity chatActivity, Context context, int partnerId, int sessionId) {
        this.mode = 0;
        this.chatActivity = chatActivity;
        this.context = context;
        this.retryCount = partnerId;
        this.sessionId = sessionId;
    }
}
