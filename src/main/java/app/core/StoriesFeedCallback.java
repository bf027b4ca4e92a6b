/*
 * A single ValueTransform serves four story-feed callbacks, picked by cohort. Each casts its one
 * argument to the type its branch expects and returns Unit.INSTANCE. Cohort 0 posts a saved flag
 * to the handler, 1 opens the viewer, 2 offers a highlight dialog, and any other cohort posts the
 * story list.
 */
package app.core;

import android.content.Intent;

import java.util.List;

import me.velrator.friendstime.R;
import me.velrator.friendstime.StoriesFeedActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/** Callbacks des Stories-Feeds, je nach Kohorte. */
public final class StoriesFeedCallback implements ValueTransform {

    public final int cohort;
    public final StoriesFeedActivity activity;

    public StoriesFeedCallback(final StoriesFeedActivity activity, final int cohort) {
        this.cohort = cohort;
        this.activity = activity;
    }

    @Override
    public Object invoke(final Object gespeichert0) {
        switch (cohort) {
            case 0: {
                // Unboxing throws NullPointerException on null and ClassCastException on a
                // non-Boolean; the comparison with false passes the same value on.
                boolean gespeichert = (boolean) gespeichert0;
                activity.handler.post(new DispatchTask3(25, (Object) activity, gespeichert != false));
                return Unit.INSTANCE;
            }
            case 1: {
                StoryUser user = (StoryUser) gespeichert0;
                // Any failure while building the intent or starting the viewer is swallowed, so
                // the feed stays as it is and still returns Unit.
                try {
                    Intent intent = new Intent(activity, StoriesViewerActivity.class);
                    intent.putExtra("user_id", user.userId);
                    intent.putExtra("username", user.username);
                    intent.putExtra("display_name", user.displayName);
                    String str = user.profilePic;
                    // A missing profile picture is sent as an empty string, so the profile_pic
                    // extra is never null.
                    if (str == null) {
                        str = "";
                    }
                    intent.putExtra("profile_pic", str);
                    // Joins the story ids with commas and no prefix or suffix; a limit of -1 means
                    // no truncation, so the "..." marker is never appended, and each story is
                    // turned into text by DispatchingMapper(18).
                    intent.putExtra("story_ids", CollectionsKt.joinToString(user.stories, ",", "", "", -1, "...", new DispatchingMapper(18)));
                    activity.startActivity(intent);
                } catch (Throwable unused) {
                }
                return Unit.INSTANCE;
            }
            case 2: {
                StoryUser user2 = (StoryUser) gespeichert0;
                // Only the user's own entry reacts; for any other user this branch does nothing.
                if (user2.isSelf) {
                    final StoryItem2 item = (StoryItem2) CollectionsKt.firstOrNull(user2.stories);
                    if (item == null) {
                        StoriesFeedActivity c = activity;
                        MessageBanner.showWarning(c, c.getString(R.string.stories_map_no_location));
                    } else {
                        final StoriesFeedActivity c = activity;
                        // The dialog is only built while the activity is neither finishing nor
                        // destroyed.
                        if (!c.isFinishing() && !c.isDestroyed()) {
                            TaggedHolder dialog = DialogFactory.createDialog(c, c.getString(R.string.stories_highlight_dialog_message, Integer.valueOf(item.storyId)), null, true);
                            TaggedHolder.addAction(dialog, R.drawable.ic_add_bold, c.getString(R.string.stories_highlight_dialog_confirm), false, null, null, new StoriesHighlightAction(c, item, 0), 28);
                            TaggedHolder.addAction(dialog, R.drawable.ic_close, c.getString(R.string.stories_highlight_dialog_cancel), true, null, null, new StoriesHighlightAction(c, item, 1), 24);
                            dialog.showDialog();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                List stories = (List) gespeichert0;
                activity.handler.post(new TaskRunnable10(activity, stories, 0));
                return Unit.INSTANCE;
            }
        }
    }
}
