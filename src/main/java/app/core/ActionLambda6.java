/*
 * Adapts a two-argument callback into one of four hand-offs, chosen by kind, using objects
 * captured at construction. Kind 0 posts a MessageTask to the chat activity's main handler. Kind 1
 * hands a TaskRunnable12 to the NetworkClient executor. Kind 2 posts a DispatchTask to the
 * ViewBuilders main handler, and every other kind starts a KEM private key fetch with an
 * ActionContinuation. The typed constructors fix kinds 0 and 2, so other kinds come only from the
 * general constructor.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ProfileActivity;

/* Usado como ResultCallback4 */
public final class ActionLambda6 implements ResultCallback4 {

    /**
     * Any value other than 0, 1 or 2 falls to the default branch in invoke.
     */
    public final int kind;
    public final Context context;
    /**
     * Holds a PagesClient for kind 2 and a String otherwise. Like first and second, it is cast in
     * invoke, so a value that does not match kind throws ClassCastException there.
     */
    public final Object data;
    public final int index;
    public final Object first;
    public final Object second;

    /**
     * Fixes kind to 2 and keeps the dialog holder and layout for the DispatchTask that invoke
     * posts.
     */
    public ActionLambda6(Activity activity, PagesClient section, int index, TaggedHolder dialogHolder, LinearLayout layout) {
        this.kind = 2;
        this.context = activity;
        this.first = dialogHolder;
        this.second = layout;
        this.data = section;
        this.index = index;
    }

    /**
     * No branch does the work inline; each only posts, submits or starts it, then returns the unit
     * value.
     */
    @Override // app.core.ResultCallback4
    public final Object invoke(Object value, Object text) {
        switch (this.kind) {
            case 0: {
                ChatActivity chatActivity = (ChatActivity) this.context;
                File file = (File) this.first;
                ChatMessage3 chatMessage3 = (ChatMessage3) this.second;
                String storedText = (String) this.data;
                int intValue = ((Integer) value).intValue();
                String resultText = (String) text;
                chatActivity.mainHandler.post(new MessageTask(file, chatActivity, resultText, intValue, chatMessage3, this.index, storedText));
                break;
            }
            case 1: {
                String key = (String) this.data;
                ArrayList list = (ArrayList) this.first;
                Map map = (Map) this.second;
                byte[] bytes = (byte[]) value;
                String resultText = (String) text;
                // Runs on the shared executor instead of a main-thread handler, with the received
                // byte array as payload.
                NetworkClient.executorService().execute(new TaskRunnable12(this.context, key, this.index, list, bytes, map));
                break;
            }
            case 2: {
                Activity activity = (Activity) this.context;
                TaggedHolder dialogHolder = (TaggedHolder) this.first;
                LinearLayout layout = (LinearLayout) this.second;
                PagesClient section = (PagesClient) this.data;
                PageTeam team = (PageTeam) value;
                String teamText = (String) text;
                ViewBuilders.mainHandler.post(new DispatchTask(activity, dialogHolder, layout, team, teamText, section, this.index));
                break;
            }
            // Reached for kind 3 and any value outside 0 to 2, including negatives.
            default: {
                ProfileActivity profileActivity = (ProfileActivity) this.context;
                String key = (String) this.data;
                UserProfile userProfile = (UserProfile) this.first;
                NotesData notesData = (NotesData) this.second;
                LoadResult2 loadResult2 = (LoadResult2) value;
                String resultText = (String) text;
                int flagNone = ProfileActivity.FLAG_NONE;
                E2eeCrypto.fetchKemPrivateKey(profileActivity, new ActionContinuation(loadResult2, key, this.index, userProfile, profileActivity, notesData));
                break;
            }
        }
        return UnitValue.INSTANCE;
    }

    /**
     * General constructor for kind 1 and the default branch. First, second and data must match the
     * types that kind casts to.
     */
    public ActionLambda6(int index, int kind, Context context, Object first, Object second, String data) {
        this.kind = kind;
        this.context = context;
        this.data = data;
        this.index = index;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind to 0. Data carries the stored text passed to the MessageTask.
     */
    public ActionLambda6(ChatActivity chatActivity, File file, ChatMessage3 message, int index, String data) {
        this.kind = 0;
        this.context = chatActivity;
        this.first = file;
        this.second = message;
        this.index = index;
        this.data = data;
    }
}
