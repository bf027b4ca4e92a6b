/*
 * Handles long presses on several screens, with an integer type that chooses the action and a
 * target object cast to match it. Each action either works directly on that target or forwards the
 * press to a listener it holds. The return value tells Android whether the press was used up, and
 * returning false lets the view's normal handling go on.
 */
package app.core;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.DragStartHelper;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.DecoyActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.PasskeyLoginActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.StoriesViewerActivity;

public final class LongClickDispatcher implements View.OnLongClickListener {
    /**
     * The class of target must suit this value, or the cast in onLongClick throws
     * ClassCastException.
     */
    public final int type;
    public final Object target;

    public LongClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        int type = this.type;
        boolean handled = false;
        Object obj = this.target;
        switch (type) {
            case 0:
                DecoyActivity decoyActivity = (DecoyActivity) obj;
                decoyActivity.finish();
                // Returning true uses up the long press, so no click is delivered after it.
                return true;
            case 1:
                // The helper's own result decides whether the press is used up.
                return ((DragStartHelper) obj).onLongClick(view);
            case 2:
                EditText editText = (EditText) obj;
                RegexPattern regexPattern = FtMailActivity.HTML_TAG_PATTERN;
                editText.setText("");
                return true;
            case 3:
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) obj;
                int cameraState = LiveCameraActivity.cameraState;
                liveCameraActivity.startStream();
                return true;
            case 4:
                LoginActivity loginActivity = (LoginActivity) obj;
                loginActivity.startActivity(new Intent(loginActivity, PasskeyLoginActivity.class));
                return true;
            case 5:
                ((JsonCallback) obj).invoke("ft_groups");
                return true;
            case 6:
                StatsOverlay statsOverlay = (StatsOverlay) obj;
                ChatActions chatActions = statsOverlay.listener;
                // The press is used up only when a listener is set and the overlay has items;
                // otherwise it passes through untouched.
                if (chatActions != null && !statsOverlay.items.isEmpty()) {
                    if (view != null) {
                        try {
                            // Haptic feedback is best effort: any Throwable is swallowed so the
                            // listener still runs.
                            view.performHapticFeedback(3);
                        } catch (Throwable unused) {
                        }
                    }
                    chatActions.invoke();
                    handled = true;
                }
                return handled;
            case 7:
                ProfileActivity profileActivity = ((ProfileHeaderAdapter) obj).activity;
                MoodPickerSheet moodPickerSheet = new MoodPickerSheet();
                // The sheet reports its choice through a ProfileActionHandler in mode 1 bound to
                // the profile screen.
                moodPickerSheet.repository = new ProfileActionHandler(profileActivity, 1);
                moodPickerSheet.show(profileActivity.getSupportFragmentManager(), "mood-picker");
                return true;
            default:
                StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity) obj;
                // On one's own story (isSelf) there is nothing to report, so the press is left
                // unconsumed.
                if (!storiesViewerActivity.isSelf()) {
                    // getOrNull gives null for an index out of range, so storyId becomes 0 and no
                    // report dialog opens.
                    Story story = (Story) CollectionsKt.getOrNull(storiesViewerActivity.stories, storiesViewerActivity.storyIndex);
                    int storyId = story != null ? story.storyId : 0;
                    if (storyId > 0) {
                        String string = storiesViewerActivity.getString(R.string.story_ft_media_title);
                        String actionHint = storiesViewerActivity.getString(R.string.story_ft_media_action_hint);
                        // Opens the report dialog for this story id under the kind "story", with
                        // the localized title and action hint.
                        ReportHelper.showReportDialog(storyId, storiesViewerActivity, "story", string, actionHint);
                        handled = true;
                    }
                }
                return handled;
        }
    }
}
