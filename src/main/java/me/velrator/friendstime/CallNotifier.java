/*
 * Polls a backend endpoint for incoming calls and turns a reported call into a screen.
 * pollIncomingCalls reads the auth token and the current call session, then issues one authorized
 * GET at a time, guarded by the sending flag, and hands the response to a CallbackDispatcher13
 * built around a PushHelperAction. showIncomingCall takes a list of reported calls and picks the
 * first usable one not yet seen. It then either opens IncomingCallActivity or, while another call
 * session exists, may open LiveKitCallActivity for the new room with auto_accept set. The enabled
 * flag gates both methods, and seenCallIds is shared between calls.
 */
package me.velrator.friendstime;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.core.AppUtils4;
import app.core.AppUtils6;
import app.core.CallRecord;
import app.core.CallUtils;
import app.core.CallbackDispatcher13;
import app.core.CaseDispatchFunction;
import app.core.ChangeChoice;
import app.core.HttpClients;
import app.core.IncomingCallInfo;
import app.core.OutgoingCall;
import app.core.PeriodicTask;
import app.core.PushHelperAction;
import app.core.SessionManager;
import app.core.StringUtils;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import okhttp3.Request;

/**
 * Call Notifier
 * Polls the backend for incoming calls and opens the ringing or call activity.
 */
public abstract class CallNotifier {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set from outside; while it is null, polling does nothing.
     */
    public static Context appContext;
    public static volatile boolean enabled = false;
    /**
     * Guards against overlapping requests: it is set before the request is enqueued, and
     * pollIncomingCalls returns early while it is true. In this class it is cleared only when
     * building or enqueuing the request throws.
     */
    public static volatile boolean sending = false;
    public static boolean ready = false;

    /** Incoming calls that were already shown, so they ring only once. */
    public static final LinkedHashSet<Integer> seenCallIds = new LinkedHashSet<>();
    public static final PeriodicTask periodicTask = new PeriodicTask(1);
    public static final CaseDispatchFunction dispatchFunction = new CaseDispatchFunction(15);

    /**
     * Any failure reading the token counts as no token, so a device without a token never polls.
     */
    public static void pollIncomingCalls() {
        final Context context = appContext;
        if (context == null || !enabled || sending) return;
        String authToken = null;
        try {
            authToken = new SessionManager(context).getAuthToken() ;
        } catch (Throwable e) {
        }
        if (authToken == null) return;
        // Skip polling while a call is running, unless an outgoing call is pending.

        CallRecord existing = null;
        try {
            existing = AppUtils6.getCallSession(context) ;
        } catch (Throwable e) {
        }

        // Example: with a session stored and no pendingJob, polling stops here; with a session and
        // a pendingJob, it continues to the request.
        if (existing != null && AppUtils4.pendingJob == null) return;


        sending = true;
        try {
            Context applicationContext = context.getApplicationContext();
            PushHelperAction cb = new PushHelperAction(context, 0) ;
            Request request = new Request.Builder()
                    .url("https://app.example/ajax/api_calls.php?action=incoming")
                    .header("Authorization", "Bearer " + authToken)
                    .get()
                    .build();

            HttpClients.INSTANCE.getDefaultClient(applicationContext).newCall(request).enqueue(new CallbackDispatcher13(25, cb));

        } catch (Throwable e) {
            sending = false;
        }
    }

    /**
     * Only the first entry in list order with a positive callId, a non-blank roomId and no entry
     * in seenCallIds is handled; the other entries are left for later polls.
     */
    public static void showIncomingCall(Context context, List<IncomingCallInfo> calls) {
        if (!enabled ) return;

        IncomingCallInfo newest = null;
        for (IncomingCallInfo call : calls) {
            if (call.callId > 0 && !StringUtils.isBlank(call.roomId) && !seenCallIds.contains(call.callId)) {
                newest = call;
                break;
            }
        }
        if (newest == null) return;
        // The id is recorded before any session or suppression check, so a call that is ignored or
        // suppressed below still never rings again.
        seenCallIds.add(newest.callId);
        // LinkedHashSet iterates in insertion order, so this drops the oldest ids: adding the 51st
        // id removes the first one, which keeps the set at no more than 50.
        while (seenCallIds.size() > 50) {
            Iterator<Integer> it = seenCallIds.iterator();
            it.next();
            it.remove();
        }
        CallRecord session = null;
        try {
            session = AppUtils6.getCallSession(context);
        } catch (Throwable e) {
        }

        // While a session exists, the method always returns without showing the ringing screen. A
        // call for the same room does nothing; a call for another room goes to
        // CallUtils.resolveAction, which gets the pending outgoing call's ids, or zeros when none
        // is pending.
        if (session!=null) {
            if (!session.roomId.equals(newest.roomId ) )
            {
                OutgoingCall pd = AppUtils4.pendingJob;

                int apiCallId = pd != null ? pd.callId : 0;
                int peerId = pd != null ? pd.peerId : 0;
                ChangeChoice action = CallUtils.resolveAction(apiCallId, peerId, pd != null, newest.callId, newest.callerId);
                // Only WECHSELN switches calls: the new call opens directly in LiveKitCallActivity
                // as the callee, with auto_accept true.
                if (action == ChangeChoice.WECHSELN)
                {
                    try {
                        Intent intent = new Intent(context, LiveKitCallActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("room_id", newest.roomId);
                        intent.putExtra("call_id", newest.callId);
                        intent.putExtra("call_type", newest.callType);
                        intent.putExtra("peer_name", newest.callerName);
                        intent.putExtra("peer_avatar", newest.callerAvatar);
                        intent.putExtra("peer_id", newest.callerId);
                        intent.putExtra("is_caller", false);
                        intent.putExtra("auto_accept", true);
                        context.startActivity(intent);
                    } catch (Throwable e) {
                    }
                }
            }
            return;
        }

        boolean suppress = false;
        try {
            // A failure here leaves suppress false, so the call still rings.
            suppress = AppUtils4.shouldSuppressNotification(context, "call");
        } catch (Throwable e) {
        }

        if (suppress ) return;


        try {
            Intent intent = new Intent(context, IncomingCallActivity.class);
            // NEW_TASK lets a context that is not an Activity start the screen; CLEAR_TOP clears
            // any activities above an existing IncomingCallActivity in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("room_id", newest.roomId);
            intent.putExtra("call_id", newest.callId);
            intent.putExtra("call_type", newest.callType);
            intent.putExtra("caller_id", newest.callerId);
            intent.putExtra("caller_name", newest.callerName);
            intent.putExtra("caller_username", newest.callerUsername);
            intent.putExtra("caller_avatar", newest.callerAvatar);
            context.startActivity(intent);
        } catch (Throwable e) {
        }
    }

}
