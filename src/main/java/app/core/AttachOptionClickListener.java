package app.core;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import me.velrator.friendstime.ChatActivity;

/**
 * One option of the chat's attach sheet. The sheet is dismissed first, then the option opens its
 * picker: 0 a single image, 3 any file, 4 a video, 5 the camera, 6 several images or videos from
 * the gallery, 7 the live location share, 8 and 11 the GIF picker, 9 and 1 an audio file, 10
 * and 2 a contact. The two codes of GIF, audio and contact come from the direct-chat and the
 * group-chat wiring of the sheet; both do the same.
 */
public final class AttachOptionClickListener implements View.OnClickListener {
    public final SheetDialog sheet;
    public final ChatActivity activity;
    public final int option;

    public AttachOptionClickListener(SheetDialog sheet, ChatActivity activity, int option) {
        this.sheet = sheet;
        this.activity = activity;
        this.option = option;
    }

    private static PickVisualMediaRequest request(ActivityResultContracts.PickVisualMedia.VisualMediaType type) {
        return new PickVisualMediaRequest.Builder().setMediaType(type).build();
    }

    @Override
    public void onClick(View view) {
        sheet.dismiss();
        ChatActivity a = this.activity;
        try {
            switch (option) {
                case 0:
                    a.getPickImageLauncher().launch(request(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE));
                    return;
                case 1:
                case 9:
                    a.getAudioPickLauncher().launch("audio/*");
                    return;
                case 2:
                case 10:
                    a.getContactLauncher().launch(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI));
                    return;
                case 3:
                    a.getDocumentLauncher().launch("*/*");
                    return;
                case 4:
                    a.getPickImageLauncher().launch(request(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE));
                    return;
                case 5:
                    a.openCamera();
                    return;
                case 6:
                    a.getPickMultipleImagesLauncher().launch(request(ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE));
                    return;
                case 7:
                    a.startLiveLocationShare(0, false);
                    return;
                default:
                    // 8 and 11: the GIF picker, as the chat's own GIF button opens it.
                    new ChatActionClickListener(a, 8).onClick(view);
            }
        } catch (Exception e) {
            // No app can handle the picker: the user gets the generic attach error.
            MessageBanner.showError(a, a.getString(me.velrator.friendstime.R.string.chat_attach_picker_error));
        }
    }
}
