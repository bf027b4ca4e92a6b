/*
 * Two-argument callback for the chat screen whose mode is fixed by the constructor used: mode 0
 * forwards a team candidates answer to a new TeamCandidatesCallback, and mode 1 posts the chat's
 * status result to a UI handler as a ChatTask. Both modes share the same fields, whose meaning
 * changes with the mode, and invoke always returns VoidValue.INSTANCE.
 */
package app.ui;

import app.core.PagesClient;
import app.core.ShowDialogAction2;
import app.core.TeamCandidatesCallback;
import app.core.StateFlags;
import app.core.ChatStatusUi;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.List;

import me.velrator.friendstime.ChatActivity;
import app.core.TaggedHolder;
import app.core.SerializableInt;

public final class ChatUpdateAction implements TwoArgCallback {
    public final Activity activity;
    public final int count;
    public final int position;
    /**
     * Untyped slots: in mode 0 they hold the query id, dialog, client and reload action, in mode 1
     * the topic view, image view and the two buttons.
     */
    public final Object slot1;
    public final Object slot2;
    public final Object slot3;
    public final Object slot4;
    public final View view;
    public final int mode;

    /**
     * Mode 0 constructor; the layout goes into view, where mode 0 reads it as the results list.
     */
    public ChatUpdateAction(Activity activity, int position, SerializableInt chatState, TaggedHolder dialogBuilder, LinearLayout linearLayout, PagesClient chatUser, int count, ShowDialogAction2 chatSettings) {
        this.mode = 0;
        this.activity = activity;
        this.position = position;
        this.slot1 = chatState;
        this.slot2 = dialogBuilder;
        this.view = linearLayout;
        this.slot3 = chatUser;
        this.count = count;
        this.slot4 = chatSettings;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        VoidValue voidValue = VoidValue.INSTANCE;
        Object slot4 = this.slot4;
        Object slot3 = this.slot3;
        View view = this.view;
        Object slot2 = this.slot2;
        Object slot1 = this.slot1;
        switch (this.mode) {
            case 0:
                // The team_candidates answer (PokeResponseListener kind 17): the same job as
                // app.core.TeamCandidatesCallback, which draws the rows on the main thread.
                SerializableInt queryId = (SerializableInt) slot1;
                TaggedHolder dialog = (TaggedHolder) slot2;
                LinearLayout results = (LinearLayout) view;
                PagesClient client = (PagesClient) slot3;
                ShowDialogAction2 reloadTeam = (ShowDialogAction2) slot4;
                // A fresh TeamCandidatesCallback is built on each call from the values stored here
                // at construction.
                new TeamCandidatesCallback(this.activity, this.position, queryId, dialog, results, client, this.count, reloadTeam).invoke(first, second);
                break;
            default:
                // The cast holds because mode 1 comes only from the constructor that takes a
                // ChatActivity.
                ChatActivity activity2 = (ChatActivity) this.activity;
                TextView topicView = (TextView) slot1;
                ImageView imageView = (ImageView) slot2;
                TextView noticeView = (TextView) view;
                MaterialButton pinnedButton = (MaterialButton) slot3;
                MaterialButton unpinButton = (MaterialButton) slot4;
                // The safety-number state of the chat (TaskDispatcher3 kind 11) and the error text.
                StateFlags message = (StateFlags) first;
                String version1 = (String) second;
                // The views are not touched here; ChatTask receives them with the result and runs
                // on ChatStatusUi.mainHandler.
                ChatStatusUi.mainHandler.post(new ChatTask(activity2, message, topicView, version1, imageView, this.position, this.count, noticeView, pinnedButton, unpinButton));
                break;
        }
        return voidValue;
    }

    /**
     * Mode 1 constructor; the second text view goes into view, which mode 1 reads as the notice
     * view.
     */
    public ChatUpdateAction(ChatActivity chatActivity, TextView textView, ImageView imageView, int position, int count, TextView textView2, MaterialButton materialButton, MaterialButton materialButton2) {
        this.mode = 1;
        this.activity = chatActivity;
        this.slot1 = textView;
        this.slot2 = imageView;
        this.position = position;
        this.count = count;
        this.view = textView2;
        this.slot3 = materialButton;
        this.slot4 = materialButton2;
    }
}
