/*
 * Reacts to story-viewer events for one StoriesViewerActivity: sending a reply, passing a Boolean
 * outcome to the main handler, or handling a tapped sticker. Replies, poll results and question
 * answers go through the activity's StoriesClient, and reading it while it is null throws through
 * Checks.throwUninitialized. Poll and question taps pause the story and then show a dialog or load
 * results. Hashtag and mention taps open a path or a profile, and location taps show a toast.
 */
package app.ui;

import android.content.Intent;

import java.util.List;

import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.StoriesViewerActivity;

import org.json.JSONObject;
import app.core.ActionCallback;
import app.core.StoriesClient;
import app.core.StringUtils;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.ListUtils;
import app.core.ValueTransform;
import app.core.StoryItem;

/**
 * {@link ValueTransform} fuer die Story-Ansicht. {@code kind} waehlt den Fall:
 * <ul>
 *   <li>{@code 0} &mdash; Antwort auf die aktuelle Story senden.</li>
 *   <li>{@code 1}, {@code 2} &mdash; Ergebnis (Boolean) auf dem UI-Thread weiterreichen.</li>
 *   <li>sonst &mdash; Tipp auf einen Story-Sticker auswerten.</li>
 * </ul>
 */
public final class StoryStickerHandler implements ValueTransform {

    public final int kind;
    public final StoriesViewerActivity activity;

    public StoryStickerHandler(StoriesViewerActivity a, int kind) {
        this.kind = kind;
        this.activity = a;
    }

    @Override
    public final Object invoke(Object arg) {
        VoidValue done = VoidValue.INSTANCE;
        // Kinds 1 and 2 differ only in the mode passed to StoryUiRunnable, 0 or 2.
        switch (kind) {
        case 0:
            String msg;
            msg = (String) arg;
            List stories = activity.stories;
            // getOrNull gives null when currentIndex is outside the list. In that case nothing
            // happens, and onReplySubmitted is not called either.
            StoryItem si = (StoryItem) ListUtils.getOrNull(activity.currentIndex, stories);
            if (si != null) {
                activity.onReplySubmitted(msg);
                StoriesClient client = activity.client;
                if (client == null) {
                    Checks.throwUninitialized("client");
                    throw null;
                }
                // The reply is sent for the current story's id, with StoryResultCallback kind 1
                // receiving the outcome.
                client.sendReply(msg, si.id, new StoryResultCallback(activity, 1));
            }
            break;

        case 1:
            boolean ok = (Boolean) arg;
            activity.mainHandler.post(new StoryUiRunnable(activity, ok, 0));
            break;

        case 2:
            boolean ok2 = (Boolean) arg;
            activity.mainHandler.post(new StoryUiRunnable(activity, ok2, 2));
            break;

        default:
            StickerTap tap = (StickerTap) arg;
            tap.getClass();
            String type = tap.type;
            JSONObject json = tap.data;
            int storyId = tap.storyId;
            StoriesViewerActivity host = activity;
            // Each hash case re-checks equals, so a different type with a colliding hash does
            // nothing. Unknown types return without effect.
            switch (type.hashCode()) {
            case 3446719: // poll
                // A poll with no positive storyId is ignored without pausing the story.
                if (type.equals("poll") && storyId > 0) {
                    host.pauseStory();
                    String question = json.optString("q", host.getString(2131961749));
                    String optionA = json.optString("a", "A");
                    String optionB = json.optString("b", "B");
                    String myVote = json.optString("my", "");
                    // The user counts as having voted when my is non-blank or a voted key exists
                    // with any value. Then results are loaded instead of asking for a vote.
                    boolean hasMy = !(myVote == null || StringUtils.isBlank(myVote))
                            || json.has("voted");
                    if (hasMy) {
                        HttpUrls.requireAll(question, optionA, optionB);
                        StoriesClient client = host.client;
                        if (client == null) {
                            Checks.throwUninitialized("client");
                            throw null;
                        }
                        client.loadResults(storyId, new PollResultCallback(host, question, optionA, optionB, 10));
                    } else {
                        // The vote dialog opens only on a live activity. Both options share one
                        // ActionCallback, told apart by OptionClickHandler 0 and 1, and cancelling
                        // runs CancelHandler kind 2.
                        if (!host.isFinishing() && !host.isDestroyed()) {
                            String q = question;
                            String a1 = optionA;
                            String b1 = optionB;
                            ActionCallback action = new ActionCallback(host, tap, q, a1, b1, 12);
                            TaggedHolder dialog = DialogFactory.create(host, q, null, true);
                            TaggedHolder.addItem(dialog, 2131231256, a1, false, null, null,
                                    new OptionClickHandler(action, 0), 28);
                            TaggedHolder.addItem(dialog, 2131231256, b1, false, null, null,
                                    new OptionClickHandler(action, 1), 28);
                            ((AlertDialogHost) dialog.dialog).setOnCancelListener(new CancelHandler(2, host));
                            dialog.show();
                        }
                    }
                }
                return done;
            case 697547724: // hashtag
                if (type.equals("hashtag")) {
                    String tag = json.optString("tag", "");
                    tag.getClass();
                    // A blank tag is ignored. A tag such as news opens /hashtag/news.
                    if (!StringUtils.isBlank(tag)) {
                        host.openPath("/hashtag/" + tag);
                    }
                }
                return done;
            case 950345194: // mention
                if (type.equals("mention")) {
                    String username = json.optString("username", "");
                    int userId = json.optInt("user_id", 0);
                    username.getClass();
                    // A username wins over user_id. The id is used only when the username is blank
                    // and the id is positive, and a failed startActivity shows an error toast
                    // instead of propagating.
                    if (!StringUtils.isBlank(username)) {
                        host.openPath("/profile/" + username);
                    } else if (userId > 0) {
                        try {
                            host.startActivity(
                                    new Intent(host, ProfileActivity.class).putExtra("user_id", userId));
                        } catch (Exception e) {
                            String string = host.getString(2131961713);
                            string.getClass();
                            ToastHelper.showError(host, string);
                        }
                    }
                }
                return done;
            case 1901043637: // location
                if (type.equals("location")) {
                    String location = json.optString("name", "");
                    location.getClass();
                    if (!StringUtils.isBlank(location)) {
                        // A non-blank name fills the format argument of the toast text. A blank
                        // name shows nothing.
                        String string = host.getString(2131961714, location);
                        string.getClass();
                        ToastHelper.show(host, string, null, 0L, 12);
                    }
                }
                return done;
            case -1165870106: // question
                if (type.equals("question") && storyId > 0) {
                    host.pauseStory();
                    // On someone else's story an input dialog asks the question. On the viewer's
                    // own story, results for storyId are loaded through StoryAnswersCallback kind
                    // 6 instead.
                    if (!host.isOwnStory) {
                        String question = json.optString("q", host.getString(2131961724));
                        question.getClass();
                        String string = host.getString(2131961719);
                        string.getClass();
                        String string2 = host.getString(2131961736);
                        string2.getClass();
                        StoryInputCallback onSubmit = new StoryInputCallback(host, tap, 4);
                        DialogBuilder2.showInput(host, question, null, string, null, string2,
                                host.getString(2131961716), "❓", false, false, true, 0, false,
                                new StoryDialogCallback(host, 5), onSubmit, 15124);
                    } else {
                        String question = json.optString("q", host.getString(2131961724));
                        StoriesClient client = host.client;
                        if (client == null) {
                            Checks.throwUninitialized("client");
                            throw null;
                        }
                        client.loadResults(storyId, new StoryAnswersCallback(host, tap, question, 6));
                    }
                }
                return done;
            default:
                return done;
            }
        }
        return done;
    }

}
