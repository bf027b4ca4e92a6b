package app.core;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Focus changes of the app's inputs; type picks the screen: 2 live camera chat, 3 live player
 * chat, 4 search field, any other the story reply field.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int type;
    public final Object target;

    public FocusChangeListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Kinds 0 and 1 were R8-merged focus lambdas of Material's text-field end icons
        // (clear-text and exposed-dropdown delegates, whose other parts are left out as merged
        // Material code); the app never builds them and Material keeps its own.
        switch (type) {
            case 2:
                LiveCameraActivity camera = (LiveCameraActivity) target;
                if (hasFocus) {
                    View chatView = camera.chatView;
                    if (chatView != null) {
                        try {
                            chatView.post(new LiveCameraTask4(camera, 2));
                        } catch (Throwable ignored) {}
                    }
                } else {
                    int i = LiveCameraActivity.OVERLAY_FLAG;
                }
                break;
            case 3:
                LiveStreamPlayerActivity player = (LiveStreamPlayerActivity) target;
                if (hasFocus) {
                    if (!player.chatMessages.isEmpty()) {
                        View chatRecycler = player.chatRecycler;
                        if (chatRecycler == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("chatRecycler");
                            throw null;
                        }
                        // Focusing the chat input brings the newest message into view.
                        chatRecycler.post(player::scrollChatToEnd);
                    }
                    player.missedCount = 0;
                    player.updateMissedIndicator();
                } else {
                    int i = LiveStreamPlayerActivity.PLAYER_FLAG;
                }
                break;
            case 4:
                SearchFragment fragment = (SearchFragment) target;
                if (hasFocus) {
                    EditText editText = fragment.input;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("input");
                        throw null;
                    }
                    Editable text = editText.getText();
                    if (text != null) {
                        String string = text.toString();
                        if (string != null
                                && string.length() == 0) {
                            fragment.showIdle();
                        }
                    }
                } else {
                    List presets = SearchFragment.hashtagPresets;
                }
                break;
            default:
                StoriesViewerActivity stories = (StoriesViewerActivity) target;
                int i = StoriesViewerActivity.STORIES_FLAG;
                // Typing a reply holds the story; leaving the reply field plays it on.
                if (hasFocus) stories.pauseStory();
                else {
                    stories.resumeStory();
                }
                break;
        }
    }
}
