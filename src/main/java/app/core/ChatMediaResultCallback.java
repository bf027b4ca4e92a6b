/*
 * Handles results from the chat screen's media pickers, camera, image editor, background picker
 * and sound picker, with each instance dispatching on the kind fixed at construction. Picked
 * images, videos and files go to the activity's sendAttachment. Several images are spread out over
 * the main handler, and a captured photo goes to handleAttachment. Background and sound choices
 * update the chat's stored appearance. The camera and editor kinds read temporary fields on the
 * activity (cameraUri, cameraFile, outputFile, downloadFileName, isMuted) and reset them when the
 * result arrives, whether it succeeded or not.
 */
package app.core;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;
import kotlin.io.CloseableKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChatMediaResultCallback implements ActivityResultCallback {
    /**
     * Selects the branch: 0 single image, 1 image list, 2 video, 3 gallery image result, 4 gallery
     * video result, 5 file, 6 camera, 7 editor, 8 and 9 background, any other value sound.
     */
    public final int kind;
    public final ChatActivity activity;

    public ChatMediaResultCallback(ChatActivity chatActivity, int i) {
        this.kind = i;
        activity = chatActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Uri firstUri;
        ChatActivity chatActivity = activity;
        switch (kind) {
            case 0:
                // A null Uri means nothing was picked, so nothing is sent.
                if (((Uri)obj) != null) {
                    ChatActivity.sendAttachment(chatActivity, (Uri)obj, "image", 8);
                }
                return;
            case 1:
                List uris = (List)obj;
                uris.getClass();
                // One image is sent at once. Several are queued on mainHandler 250 ms apart by
                // index, so three images go out at 0, 250 and 500 ms rather than all together.
                if (uris.size() == 1) {
                    ChatActivity.sendAttachment(chatActivity, (Uri)uris.get(0), "image", 8);
                } else if (!uris.isEmpty()) {
                    Iterator iterator2 = uris.iterator();
                    int i = 0;
                    while (iterator2.hasNext()) {
                        Object next = iterator2.next();
                        int i2 = i + 1;
                        // The counter only turns negative after more than Integer.MAX_VALUE items,
                        // and then the call throws instead of posting with a negative delay.
                        if (i < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        chatActivity.mainHandler.postDelayed(new ChatMediaTask(chatActivity, (Uri)next, 0), i * 250L);
                        i = i2;
                    }
                }
                return;
            case 2:
                if (((Uri)obj) != null) {
                    ChatActivity.sendAttachment(chatActivity, (Uri)obj, "video", 12);
                }
                return;
            case 3:
                ActivityResult activityResult3 = (ActivityResult)obj;
                activityResult3.getClass();
                // -1 is Activity.RESULT_OK; a cancelled or failed gallery result sends nothing.
                if (activityResult3.getResultCode() == -1) {
                    Intent data = activityResult3.getData();
                    List galleryUris = EmptyList.EMPTY;
                    if (data != null) {
                        // A multi-select result lists its picks as strings under ft_gallery_uris.
                        // An entry whose parsing throws is skipped rather than failing the whole
                        // batch.
                        ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("ft_gallery_uris");
                        if (stringArrayListExtra != null && !stringArrayListExtra.isEmpty()) {
                            galleryUris = new ArrayList();
                            Iterator<String> iterator = stringArrayListExtra.iterator();
                            while (iterator.hasNext()) {
                                String str = iterator.next();
                                Uri uri = null;
                                try {
                                    uri = Uri.parse(str);
                                } catch (Throwable unused) {
                                }
                                if (uri != null) {
                                    galleryUris.add(uri);
                                }
                            }
                        } else {
                            // Without that list, the intent's own data Uri becomes a one-item
                            // list; if that is null too, the list stays empty and nothing is sent.
                            firstUri = data.getData();
                            if (firstUri != null) {
                                galleryUris = CollectionsKt.listOf(firstUri);
                            }
                        }
                    }
                    if (galleryUris.size() == 1) {
                        ChatActivity.sendAttachment(chatActivity, (Uri)galleryUris.get(0), "image", 8);
                    } else if (!galleryUris.isEmpty()) {
                        Iterator iterator3 = galleryUris.iterator();
                        int i2 = 0;
                        while (iterator3.hasNext()) {
                            Object next3 = iterator3.next();
                            int i3 = i2 + 1;
                            if (i2 < 0) {
                                kotlin.collections.CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            // Same 250 ms staggering as the image-list branch, but each task is
                            // built with 1 instead of 0.
                            chatActivity.mainHandler.postDelayed(new ChatMediaTask(chatActivity, (Uri)next3, 1), i2 * 250L);
                            i2 = i3;
                        }
                    }
                }
                return;
            case 4:
                ActivityResult activityResult2 = (ActivityResult)obj;
                activityResult2.getClass();
                if (activityResult2.getResultCode() == -1) {
                    firstUri = AppHelpers.firstGalleryUri(activityResult2.getData());
                    if (firstUri != null) {
                        ChatActivity.sendAttachment(chatActivity, firstUri, "video", 12);
                    }
                }
                return;
            case 5:
                if (((Uri)obj) != null) {
                    ChatActivity.sendAttachment(chatActivity, (Uri)obj, "file", 12);
                }
                return;
            case 6:
                ActivityResult activityResult4 = (ActivityResult)obj;
                activityResult4.getClass();
                // The capture target comes from the activity, not from the result. Both fields are
                // cleared in either branch, so a later camera result cannot pick up this capture
                // again.
                Uri uri = chatActivity.cameraUri;
                if (activityResult4.getResultCode() == -1 && uri != null) {
                    File file2 = chatActivity.cameraFile;
                    chatActivity.handleAttachment(uri, "image", true, new QualityAction(1, file2));
                    chatActivity.cameraFile = null;
                    chatActivity.cameraUri = null;
                } else {
                    try {
                        File file4 = chatActivity.cameraFile;
                        if (file4 != null) {
                            // A cancelled or failed capture deletes its file; a failing delete is
                            // ignored so the fields still get cleared.
                            file4.delete();
                        }
                    } catch (Throwable unused3) {
                    }
                    chatActivity.cameraFile = null;
                    chatActivity.cameraUri = null;
                }
                return;
            case 7:
                ActivityResult activityResult6 = (ActivityResult)obj;
                activityResult6.getClass();
                final File outputFile = chatActivity.outputFile;
                String downloadFileName = chatActivity.downloadFileName;
                // The download name is read and cleared before the result code is checked, so it
                // is used up even when editing is cancelled.
                chatActivity.downloadFileName = "";
                if (activityResult6.getResultCode() == -1 && outputFile != null) {
                    String stringExtra2;
                    Intent data2 = activityResult6.getData();
                    if (data2 != null) {
                        stringExtra2 = data2.getStringExtra("extra_output_path");
                    } else {
                        stringExtra2 = null;
                    }
                    File file = outputFile;
                    // The editor may hand back its own output file instead of the original capture
                    if (stringExtra2 != null && !StringsKt.isBlank(stringExtra2) && new File(stringExtra2).exists()) {
                        file = new File(stringExtra2);
                    }
                    chatActivity.sendAttachment(file, "image", chatActivity.uploadFileName, "image/jpeg", chatActivity.isMuted, downloadFileName);
                    // When the editor's own file was sent, the original capture is deleted. When
                    // the original itself was sent, it is kept.
                    if (!Intrinsics.areEqual(file.getAbsolutePath(), outputFile.getAbsolutePath())) {
                        try {
                            outputFile.delete();
                        } catch (Throwable unused4) {
                        }
                    }
                } else {
                    try {
                        // On cancel or missing output file, the capture is deleted, if there is
                        // one.
                        if (outputFile != null) {
                            outputFile.delete();
                        }
                    } catch (Throwable unused5) {
                    }
                }
                // Reset on every path, success or not, so the next editor result starts with no
                // output file and isMuted false.
                chatActivity.outputFile = null;
                chatActivity.isMuted = false;
                return;
            case 8:
                Uri uri2 = (Uri)obj;
                if (uri2 != null) {
                    chatActivity.saveChatBackground(uri2);
                }
                return;
            case 9:
                ActivityResult backgroundResult = (ActivityResult)obj;
                backgroundResult.getClass();
                if (backgroundResult.getResultCode() == -1) {
                    firstUri = AppHelpers.firstGalleryUri(backgroundResult.getData());
                    if (firstUri != null) {
                        chatActivity.saveChatBackground(firstUri);
                    }
                }
                return;
            default:
                Uri uri3 = (Uri)obj;
                if (uri3 != null) {
                    try {
                        // Asks to keep read access to the picked sound. Providers that refuse
                        // persistable grants throw, and that is ignored so the sound is still
                        // saved.
                        chatActivity.getContentResolver().takePersistableUriPermission(uri3, 1);
                    } catch (Throwable unused) {
                    }
                    // Name fallback: the provider's display name, else the Uri's last path
                    // segment, else "Sound". A null cursor, or a first row whose name is null,
                    // leaves "Sound" rather than trying the path segment.
                    String string = "Sound";
                    try {
                        Cursor cursor = chatActivity.getContentResolver().query(uri3, new String[] {"_display_name"}, null, null, null);
                        if (cursor != null) {
                            String displayName;
                            try {
                                if (cursor.moveToFirst()) {
                                    displayName = cursor.getString(0);
                                } else {
                                    displayName = uri3.getLastPathSegment();
                                    if (displayName == null) {
                                        displayName = "Sound";
                                    }
                                }
                            } catch (Throwable th) {
                                // closeFinally closes the cursor without hiding the original
                                // error. The rethrown error reaches the outer catch, which falls
                                // back to the last path segment.
                                CloseableKt.closeFinally(cursor, th);
                                throw th;
                            }
                            cursor.close();
                            if (displayName != null) {
                                string = displayName;
                            }
                        }
                    } catch (Throwable unused2) {
                        // Fall back to the last path segment when the display name can't be read
                        String lastSegment = uri3.getLastPathSegment();
                        if (lastSegment != null) {
                            string = lastSegment;
                        }
                    }
                    ChatPersonalization personalizationPrefs = chatActivity.personalization;
                    // personalization is a late-initialised field; reading it before it is set
                    // throws UninitializedPropertyAccessException.
                    if (personalizationPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("personalization");
                        throw null;
                    }
                    // Uri and name are stored per conversation id. Then the success banner shows
                    // the chosen name, and the header state action runs if one is present.
                    personalizationPrefs.setSoundUri(chatActivity.getConversationId(), uri3.toString());
                    ChatPersonalization personalizationPrefs2 = chatActivity.personalization;
                    if (personalizationPrefs2 != null) {
                        personalizationPrefs2.setSoundName(chatActivity.getConversationId(), string);
                        String string2 = chatActivity.getString(R.string.chat_media_sound_selected, string);
                        string2.getClass();
                        MessageBanner.showSuccess(chatActivity, string2);
                        ChatSoundStatusAction chatSoundStatusAction = chatActivity.chatHeaderState;
                        if (chatSoundStatusAction != null) {
                            chatSoundStatusAction.invoke();
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("personalization");
                        throw null;
                    }
                }
                return;
        }
    }
}
