package app.core;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.StoriesViewerActivity;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int type;
    public final Object target;

    public FocusChangeListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (type) {
            case 0:
                SearchInput searchInput = (SearchInput) target;
                searchInput.setText(searchInput.getText());
                break;
            case 1:
                SearchDropdownController dropdown = (SearchDropdownController) target;
                dropdown.focused = hasFocus;
                dropdown.updateVisibility();
                if (!hasFocus) {
                    dropdown.setDropdownVisible(false);
                    dropdown.isShowing = false;
                }
                break;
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
                            NullChecks.throwUninitialized("chatRecycler");
                            throw null;
                        }
                        chatRecycler.post(new ActivityErrorTask(player, 0));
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
                        NullChecks.throwUninitialized("input");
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
                if (hasFocus) stories.showControls();
                else {
                    stories.hideControls();
                }
                break;
        }
    }
}
