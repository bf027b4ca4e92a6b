/*
 * Handles clicks for several chat controls, and the mode set at construction picks the action.
 * Mode 0 toggles the chat partner's mute state, mode 2 opens the image-only media picker, and mode
 * 3 clears the chat's stored background. Mode 1, or any other value, opens a four-button dialog.
 * Each branch works through the held ChatActivity, and the mute and background branches write
 * through its ChatPersonalization and then refresh the activity's views.
 */
package app.core;

import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;

import me.velrator.friendstime.ChatActivity;
import kotlin.jvm.internal.Intrinsics;

/** Klick: Stummschalten bzw. Auswahl-Dialog. */
public final class ChatClickListener implements View.OnClickListener {
    public final int mode;
    public final ImageButton btn;
    public final ChatActivity chat;

    /**
     * The (ImageButton, ChatActivity) argument order selects mode 0, the mute toggle, which needs
     * the button for haptic feedback and for redrawing its state.
     */
    public ChatClickListener(ImageButton imageButton, ChatActivity chatActivity) {
        this.mode = 0;
        this.btn = imageButton;
        this.chat = chatActivity;
    }

    /**
     * The (ChatActivity, ImageButton) argument order selects mode 1, which the switch sends to the
     * default branch, the four-option dialog.
     */
    public ChatClickListener(ChatActivity chatActivity, ImageButton imageButton) {
        this.mode = 1;
        this.chat = chatActivity;
        this.btn = imageButton;
    }

    /**
     * Buttons of the chat's personalization sheet (ChatActions): mode 2 picks a background picture
     * for this chat (ChatMediaResultCallback 8 stores it), mode 3 removes this chat's background.
     */
    public ChatClickListener(ChatActivity chatActivity, int mode) {
        this.mode = mode;
        this.chat = chatActivity;
        this.btn = null;
    }

    @Override
    public final void onClick(View view) {
        ImageButton button;
        switch (this.mode) {
            case 0:
                ChatActivity chatActivity = this.chat;
                try {
                    button = this.btn;
                    button.performHapticFeedback(3);
                    ChatPersonalization personalization = chatActivity.personalization;
                    // A personalization that was never set raises Kotlin's uninitialized-property
                    // exception, and the catch below swallows it, so the click does nothing.
                    if (personalization == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("personalization");
                        throw null;
                    }
                    // The chat counts as muted only when the stored mute-until time is later than
                    // now, and a userId of 0 or below reads as 0, so not muted. For example,
                    // muteUntil = Long.MAX_VALUE is always in the future.
                    boolean currentlyMuted = (chatActivity.userId > 0 ? personalization.getMuteUntil(chatActivity.userId) : 0L) > System.currentTimeMillis();
                    ChatPersonalization personalization2 = chatActivity.personalization;
                    if (currentlyMuted) {
                        if (personalization2 != null) {
                            if (chatActivity.userId > 0) {
                                // Unmuting stores 0, which the check above reads as not muted.
                                personalization2.setMuteUntil(chatActivity.userId, 0L);
                            }
                            String string = chatActivity.getString(2131952823);
                            MessageBanner.showWithDefaults(chatActivity, string, null, 0L, 12);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("personalization");
                            throw null;
                        }
                    } else {
                        if (personalization2 != null) {
                            if (chatActivity.userId > 0) {
                                // Muting stores Long.MAX_VALUE, so the mute has no end until
                                // toggled again. With a userId of 0 or below nothing is stored,
                                // but the banner still shows.
                                personalization2.setMuteUntil(chatActivity.userId, Long.MAX_VALUE);
                            }
                            String string = chatActivity.getString(2131952909);
                            MessageBanner.showWithDefaults(chatActivity, string, null, 0L, 12);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("personalization");
                            throw null;
                        }
                    }
                    // Redraws the button from the new mute state after the store is written.
                    ChatActivity.updateNotifyButton(button, chatActivity);
                    return;
                } catch (Throwable th) {
                    return;
                }
            case 2:
                try {
                    // The picked picture comes back through the activity's launcher result
                    // callback, and a failed launch is ignored.
                    this.chat.getPickImageLauncher().launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                } catch (Exception ignored) {
                }
                return;
            case 3: {
                ChatActivity chat = this.chat;
                int chatId = chat.getConversationId();
                ChatPersonalization prefs = chat.personalization;
                // The image URL is read before its keys are removed, so the path is still known
                // for the file delete below.
                String image = prefs.backgroundImageUrl(chatId);
                prefs.prefs().edit()
                        .remove(ChatPersonalization.key(chatId, "bg_color"))
                        .remove(ChatPersonalization.key(chatId, "bg_gradient"))
                        .remove(ChatPersonalization.key(chatId, "bg_image_uri"))
                        .apply();
                // A copied picture (chat_bg_<id>.jpg in the app's files) is deleted with it.
                if (image != null && image.contains(chat.getFilesDir().getAbsolutePath())) {
                    // Uri.parse(...).getPath() gives the file path of a file URI, and a failed
                    // delete is ignored, because the preference keys are already gone.
                    try {
                        new File(Uri.parse(image).getPath()).delete();
                    } catch (Throwable ignored) {
                    }
                }
                // Listeners are told about the change first, and then the activity reapplies the
                // now-empty personalization to its own views.
                prefs.notifyChanged(chatId);
                chat.applyPersonalization();
                // The open sheet redraws its rows.
                Action sheetRefresh = chat.chatMenu;
                if (sheetRefresh != null) {
                    sheetRefresh.invoke();
                }
                return;
            }
            default:
                ChatActivity chatActivity2 = this.chat;
                // Without a positive userId there is no chat partner to act on, so a message is
                // shown instead of the dialog.
                if (chatActivity2.userId <= 0) {
                    AppHelpers2.showLongChatMessage(chatActivity2, 2131952668, chatActivity2);
                    return;
                }
                // The four buttons share one CallbackDispatcher14 and differ only by ChatTimerTask index,
                // 0 to 3 in button order.
                CallbackDispatcher14 pick = new CallbackDispatcher14(chatActivity2, this.btn, 20);
                // The dialog is built with a title string and no message, and each addButton below
                // adds one row with an icon, a label and its ChatTimerTask.
                TaggedHolder mb = DialogFactory.createDialog(chatActivity2, chatActivity2.getString(2131952673), null, true);
                String string2 = chatActivity2.getString(2131952672);
                TaggedHolder.addButton(mb, 2131231325, string2, false, null, null, new ChatTimerTask(pick, 0), 28);
                String string3 = chatActivity2.getString(2131952669);
                TaggedHolder.addButton(mb, 2131231255, string3, false, null, null, new ChatTimerTask(pick, 1), 28);
                String string4 = chatActivity2.getString(2131952670);
                TaggedHolder.addButton(mb, 2131231255, string4, false, null, null, new ChatTimerTask(pick, 2), 28);
                String string5 = chatActivity2.getString(2131952671);
                TaggedHolder.addButton(mb, 2131231255, string5, false, null, null, new ChatTimerTask(pick, 3), 28);
                // The dialog is shown only after all four buttons are added.
                mb.showDialog();
                return;
        }
    }
}
