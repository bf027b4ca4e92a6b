/*
 * Handles clicks on a group post composer, with the button identified by an action code given at
 * construction. The actions are: open an image or video picker, discard the chosen image or video,
 * submit the post, or, for any other code, show the group picker. Submitting reads the text,
 * optional kind and place, selected groups and attached files from the activity, disables the
 * inputs, shows a loader and sends a multipart POST. The JSON reply goes to a JsonResponseHandler3
 * built with the selected group ids. Because the busy flag and the post button's enabled state
 * gate submission, a tap while the form is disabled is ignored.
 */
package app.core;

import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupPostComposerActivity;
import me.velrator.friendstime.MediaGalleryActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import kotlin.jvm.internal.Intrinsics;

public final class GroupPostComposerClickHandler implements View.OnClickListener {
    /**
     * Code meanings: 0 pick image, 1 pick video, 2 clear image, 3 clear video, 4 submit; anything
     * else opens the group picker.
     */
    public final int action;
    public final GroupPostComposerActivity activity;

    public GroupPostComposerClickHandler(GroupPostComposerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GroupPostComposerActivity activity = this.activity;
        switch (this.action) {
            case 0:
                try {
                    // Tries the in-app gallery first. If building or launching it throws, it falls
                    // back to the system content picker for images, and if that also throws the
                    // click does nothing.
                    ActivityResultLauncher imageLauncher = activity.imageCaptureLauncher;
                    Object galleryLock = MediaGalleryActivity.lock;
                    imageLauncher.launch(AppHelpers.createGalleryIntent(activity, "image", 0, 24, false));
                    return;
                } catch (Exception e) {
                    try {
                        activity.imagePicker.launch("image/*");
                        return;
                    } catch (Exception e2) {
                        return;
                    }
                }
            case 1:
                try {
                    ActivityResultLauncher videoLauncher = activity.videoCaptureLauncher;
                    Object galleryLock = MediaGalleryActivity.lock;
                    // Uses the same two-step fallback as the image branch, for video.
                    videoLauncher.launch(AppHelpers.createGalleryIntent(activity, "video", 0, 24, false));
                    return;
                } catch (Exception e) {
                    try {
                        activity.videoPicker.launch("video/*");
                        return;
                    } catch (Exception e2) {
                        return;
                    }
                }
            case 2: {
                // The file is deleted from disk before the reference is dropped, so a cleared
                // image is not uploaded; the result of delete() is ignored.
                File imageFile = activity.imageFile;
                if (imageFile != null) {
                    imageFile.delete();
                }
                activity.imageFile = null;
                // Hides the image preview and clears its drawable. If either view is not yet
                // initialised the click throws, but only after the file reference has already been
                // cleared.
                View imageWrap = activity.mediaContainer;
                if (imageWrap != null) {
                    imageWrap.setVisibility(View.GONE);
                    ImageView imageView = activity.imagePreview;
                    if (imageView != null) {
                        imageView.setImageDrawable(null);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("imagePreview");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("imageWrap");
                    throw null;
                }
            }
            case 3: {
                // Mirrors the image case for the video attachment, except that only the container
                // is hidden and no preview drawable is reset.
                File videoFile = activity.videoFile;
                if (videoFile != null) {
                    videoFile.delete();
                }
                activity.videoFile = null;
                View videoWrap = activity.previewContainer;
                if (videoWrap != null) {
                    videoWrap.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("videoWrap");
                    throw null;
                }
            }
            case 4:
                // Submission is skipped while busy or while the post button is disabled; the
                // button is disabled below once a post starts.
                if (!activity.busy) {
                    View postButton = activity.postBtn;
                    if (postButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("postBtn");
                        throw null;
                    } else if (postButton.isEnabled()) {
                        AppCompatEditText contentInput = activity.bodyInput;
                        if (contentInput != null) {
                            Editable text = contentInput.getText();
                            // Content is trimmed, and a null Editable counts as empty.
                            String content = text == null ? "" : StringsKt.trim(text.toString()).toString();
                            // A post needs text, an image or a video. With none of them, a warning
                            // banner is shown and nothing is sent.
                            if (StringUtils.isBlank(content) && activity.imageFile == null && activity.videoFile == null) {
                                String string = activity.getString(2131954572);
                                string.getClass();
                                MessageBanner.showWarning(activity, string);
                                return;
                            }
                            View postButton2 = activity.postBtn;
                            if (postButton2 != null) {
                                // Disables the post, attach and multi buttons before the request
                                // so the form cannot be changed or submitted again in the
                                // meantime. Each view must already be initialised, or the click
                                // throws.
                                postButton2.setEnabled(false);
                                View attachImage = activity.attachImage;
                                if (attachImage != null) {
                                    attachImage.setEnabled(false);
                                    View attachVideo = activity.attachVideo;
                                    if (attachVideo != null) {
                                        attachVideo.setEnabled(false);
                                        View multiButton = activity.multiBtn;
                                        if (multiButton != null) {
                                            multiButton.setEnabled(false);
                                            View loader = activity.loader;
                                            if (loader != null) {
                                                loader.setVisibility(View.VISIBLE);
                                                TextView postLabel = activity.postBtn;
                                                if (postLabel != null) {
                                                    postLabel.setText(activity.getString(2131956674));
                                                    // A non-empty kind takes its place from the title
                                                    // input, trimmed and capped at 120 characters; an
                                                    // empty kind gives an empty place.
                                                    String kind = activity.getKindValue();
                                                    String place;
                                                    if (kind.length() == 0) {
                                                        place = "";
                                                    } else {
                                                        AppCompatEditText placeInput = activity.titleInput;
                                                        if (placeInput == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("placeInput");
                                                            throw null;
                                                        }
                                                        Editable placeText = placeInput.getText();
                                                        String trimmedPlace = placeText == null ? "" : StringsKt.trim(placeText.toString()).toString();
                                                        place = StringsKt.take(trimmedPlace, 120);
                                                    }
                                                    ArrayList selectedGroups = activity.selectedGroups;
                                                    // Collects the id of every selected group in order,
                                                    // with the list presized to the selection.
                                                    ArrayList groupIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedGroups, 10));
                                                    Iterator it = selectedGroups.iterator();
                                                    while (it.hasNext()) {
                                                        groupIds.add(Integer.valueOf(((GroupItem) it.next()).groupId));
                                                    }
                                                    ContextNamePair client = activity.postClient;
                                                    if (client != null) {
                                                        int groupId = activity.groupId;
                                                        File imageFile = activity.imageFile;
                                                        File videoFile = activity.videoFile;
                                                        // The response handler receives the unfiltered list
                                                        // of selected ids, not the reduced group_ids sent
                                                        // below.
                                                        JsonResponseHandler3 responseHandler = new JsonResponseHandler3(activity, groupIds, 27);
                                                        MultipartBody.Builder builder = new MultipartBody.Builder();
                                                        builder.setType(MultipartBody.FORM);
                                                        builder.addFormDataPart("group_id", String.valueOf(groupId));
                                                        builder.addFormDataPart("content", content);
                                                        // The title field is always sent empty.
                                                        builder.addFormDataPart("title", "");
                                                        // Only the kinds "found" and "lost" add post_kind
                                                        // and kind_place; any other non-empty kind is left
                                                        // out of the request.
                                                        if (kind.equals("found") || kind.equals("lost")) {
                                                            builder.addFormDataPart("post_kind", kind);
                                                            builder.addFormDataPart("kind_place", StringsKt.take(place, 120));
                                                        }
                                                        // Other selected groups besides the current one
                                                        ArrayList otherGroupIds = new ArrayList();
                                                        int size = groupIds.size();
                                                        int index = 0;
                                                        // Example: with current group 7 and selection [7, 3,
                                                        // 0, 3, 9, 5], the filter keeps [3, 3, 9, 5].
                                                        // Distinct gives [3, 9, 5] and the first two give
                                                        // [3, 9], sent as group_ids "7,3,9". With no other
                                                        // positive group, the field is omitted.
                                                        while (index < size) {
                                                            Object entry = groupIds.get(index);
                                                            index++;
                                                            int intValue = ((Number) entry).intValue();
                                                            if (intValue > 0 && intValue != groupId) {
                                                                otherGroupIds.add(entry);
                                                            }
                                                        }
                                                        Collection extraGroupIds = CollectionsKt.take(CollectionsKt.distinct(CollectionsKt.toList(otherGroupIds)), 2);
                                                        if (!extraGroupIds.isEmpty()) {
                                                            builder.addFormDataPart("group_ids", CollectionsKt.joinToString(CollectionUtils.plus(CollectionsKt.listOf(Integer.valueOf(groupId)), extraGroupIds), ",", "", "", -1, "...", null));
                                                        }
                                                        if (imageFile != null) {
                                                            builder.addFormDataPart("image", imageFile.getName(), RequestBody.Companion.create(imageFile, MediaType.Companion.parse("image/*")));
                                                        }
                                                        if (videoFile != null) {
                                                            builder.addFormDataPart("video", videoFile.getName(), RequestBody.Companion.create(videoFile, MediaType.Companion.parse("video/*")));
                                                        }
                                                        // Posts the multipart body with the client's context
                                                        // and name. The reply is routed through
                                                        // JsonResponseCallback3 into the handler built
                                                        // above.
                                                        ApiHelpers.sendRequest(client.context, "https://social.example/ajax/api_group_post_mobile.php?action=create_post", client.name, "POST", builder.build(), true, new JsonResponseCallback3(3, responseHandler));
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("client");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("postBtn");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("loader");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("multiBtn");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("attachVideo");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("attachImage");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("postBtn");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("contentInput");
                            throw null;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                return;
            default:
                // Any action code other than 0 to 4 opens the group picker.
                activity.showGroupPicker();
                return;
        }
    }
}
