package app.core;

import android.content.SharedPreferences;
import android.view.View;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import java.io.File;

import me.velrator.friendstime.ChatAppearanceActivity;
import me.velrator.friendstime.R;

/**
 * The buttons of the chat appearance screen (settings of chat 0, the default of all chats):
 * 0 back, 1 custom background colour, 2 custom colour of the own bubbles, 3 background image,
 * 4 background reset, 5 reset of the whole appearance.
 */
public final class ChatAppearanceClickListener implements View.OnClickListener {
    public final ChatAppearanceActivity activity;
    public final int action;

    public ChatAppearanceClickListener(ChatAppearanceActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        ChatAppearanceActivity a = activity;
        switch (action) {
            case 0:
                a.finish();
                return;
            case 1:
                // The picked colour goes to ChatAppearanceCallback 7 (solid background).
                showColorPicker(a.getChatPrefs().backgroundColor(0), new ChatAppearanceCallback(a, 7));
                return;
            case 2:
                // The picked colour goes to ChatAppearanceCallback 8 (own bubbles).
                showColorPicker(a.getChatPrefs().myBubbleColor(0), new ChatAppearanceCallback(a, 8));
                return;
            case 3:
                // The gallery first; when it can't be launched, the system photo picker.
                try {
                    a.getStartActivityLauncher().launch(AppHelpers.createGalleryIntent(a, "image", 0, 24, false));
                } catch (Exception e) {
                    try {
                        a.getPickImageLauncher().launch(new PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                    } catch (Exception ignored) {
                    }
                }
                return;
            case 4:
                ChatAppearanceActivity.performHaptic(view);
                clearBackground(a.getChatPrefs());
                a.getChatPrefs().notifyChanged(0);
                a.refreshAll();
                return;
            default: {
                ChatAppearanceActivity.performHaptic(view);
                ChatPersonalization prefs = a.getChatPrefs();
                clearBackground(prefs);
                prefs.prefs().edit()
                        .remove(ChatPersonalization.key(0, "my_bubble_color"))
                        .remove(ChatPersonalization.key(0, "their_bubble_color"))
                        .remove(ChatPersonalization.key(0, "bubble_shape"))
                        .remove(ChatPersonalization.key(0, "font_size_dp"))
                        .apply();
                prefs.notifyChanged(0);
                a.refreshAll();
                MessageBanner.showWithDefaults(a, a.getString(R.string.appearance_reset_done), null, 0L, 12);
            }
        }
    }

    /** Removes the background colour, gradient and image (deleting the copied image file). */
    private void clearBackground(ChatPersonalization prefs) {
        String image = prefs.backgroundImageUrl(0);
        SharedPreferences.Editor editor = prefs.prefs().edit();
        editor.remove(ChatPersonalization.key(0, "bg_color"));
        editor.remove(ChatPersonalization.key(0, "bg_gradient"));
        editor.remove(ChatPersonalization.key(0, "bg_image_uri"));
        editor.apply();
        if (image != null && image.startsWith(activity.getFilesDir().getAbsolutePath())) {
            try {
                new File(image).delete();
            } catch (Throwable ignored) {
            }
        }
    }

    /** A dialog with a colour picker on the current colour (or the picker's default for 0). */
    private void showColorPicker(int current, ValueTransform onPicked) {
        ColorPickerView picker = new ColorPickerView(activity);
        if (current != 0) picker.setColor(current);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.appearance_custom_color_title)
                .setView(picker)
                .setPositiveButton(R.string.btn_ok, (d, w) -> onPicked.invoke(picker.currentColor | 0xFF000000))
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }
}
