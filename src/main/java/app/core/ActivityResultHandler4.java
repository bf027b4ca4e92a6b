/*
 * Routes the results of several activity-result launchers into the story editor. The requestType
 * fixed at construction decides how the untyped result object is cast and read. Branches 0, 3 to 6
 * and the default take an ActivityResult and act only on RESULT_OK; branches 1 and 2 receive a Uri
 * or a List directly. A branch that finds usable data writes it into the StoryCreateActivity: it
 * calls updateMusicLabel, loadPickedMedia for a single item, or loadPickedImages for up to four
 * items, or it sets the edited file and preview directly.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.MediaGalleryActivity;
import me.velrator.friendstime.StoryCreateActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultHandler4 implements ActivityResultCallback {
    /**
     * Picks the branch in onActivityResult. Values 0 to 6 have their own branches, and any other
     * value falls to the default image-edit branch.
     */
    public final int requestType;
    public final StoryCreateActivity activity;

    public ActivityResultHandler4(StoryCreateActivity activity, int requestType) {
        this.requestType = requestType;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        int requestType = this.requestType;
        StoryCreateActivity activity = this.activity;
        switch (requestType) {
            case 0: {
                // The cast must match the contract of the launcher registered with this
                // requestType. A result of another type throws ClassCastException here.
                ActivityResult musicResult = (ActivityResult) result;
                int companionValue = StoryCreateActivity.defaultValue;
                // Calling getClass() on a null result throws NullPointerException, so a null
                // ActivityResult fails at this point rather than deeper in the branch.
                musicResult.getClass();
                if (musicResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = musicResult.getData();
                    if (data != null) {
                        // A missing music_id extra gives 0, and missing title or artist extras
                        // give null. updateMusicLabel runs after all three fields are set, so the
                        // label sees them together.
                        activity.musicId = data.getIntExtra("music_id", 0);
                        activity.musicTitle = data.getStringExtra("music_title");
                        activity.musicArtist = data.getStringExtra("music_artist");
                        activity.updateMusicLabel();
                    }
                }
                break;
            }
            case 1: {
                Uri pickedUri = (Uri) result;
                int companionValue = StoryCreateActivity.defaultValue;
                // A null Uri means nothing was picked, and the activity is left unchanged.
                if (pickedUri != null) {
                    activity.loadPickedMedia(pickedUri);
                }
                break;
            }
            case 2: {
                List list = (List) result;
                int companionValue = StoryCreateActivity.defaultValue;
                list.getClass();
                boolean empty = list.isEmpty();
                if (!empty) {
                    // One item goes through loadPickedMedia. For two or more, only the first four
                    // are kept; for example, six picks pass items 0 to 3 to loadPickedImages.
                    if (list.size() == 1) {
                        activity.loadPickedMedia((Uri) list.get(0));
                    } else {
                        activity.loadPickedImages(CollectionsKt.take(list, 4));
                    }
                }
                break;
            }
            case 3: {
                ActivityResult galleryResult = (ActivityResult) result;
                int companionValue = StoryCreateActivity.defaultValue;
                galleryResult.getClass();
                if (galleryResult.getResultCode() == Activity.RESULT_OK) {
                    // The Intent may be null here. firstGalleryUri receives it anyway, and a null
                    // return is treated as no selection.
                    Uri galleryUri = AppHelpers.firstGalleryUri(galleryResult.getData());
                    if (galleryUri != null) {
                        activity.loadPickedMedia(galleryUri);
                    }
                }
                break;
            }
            case 4: {
                ActivityResult multiResult = (ActivityResult) result;
                int companionValue = StoryCreateActivity.defaultValue;
                multiResult.getClass();
                if (multiResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = multiResult.getData();
                    List originalUris;
                    if (data != null) {
                        // A multi-selection arrives as a list of URI strings. When that extra is
                        // absent or empty, the Intent's single data Uri is used instead.
                        ArrayList galleryUris = data.getStringArrayListExtra("ft_gallery_uris");
                        if (galleryUris != null && !galleryUris.isEmpty()) {
                            originalUris = new ArrayList();
                            for (Object uriObj : galleryUris) {
                                String uriString = (String) uriObj;
                                Uri uri = null;
                                // Any string whose parse throws is dropped, so the resulting list
                                // can be shorter than the extra.
                                try {
                                    uri = Uri.parse(uriString);
                                } catch (Throwable ignored) {
                                }
                                if (uri != null) {
                                    originalUris.add(uri);
                                }
                            }
                        } else {
                            Uri singleUri = data.getData();
                            // Without a data Uri the list is empty, and nothing is loaded.
                            originalUris = singleUri != null
                                    ? kotlin.collections.CollectionsKt.listOf(singleUri)
                                    : EmptyCollections.EMPTY_LIST;
                        }
                    } else {
                        originalUris = EmptyCollections.EMPTY_LIST;
                    }
                    // This uses the same one-versus-many rule as branch 2. One URI goes to
                    // loadPickedMedia, and two or more are cut to the first four for
                    // loadPickedImages.
                    boolean noUris = originalUris.isEmpty();
                    if (!noUris) {
                        if (originalUris.size() == 1) {
                            activity.loadPickedMedia((Uri) originalUris.get(0));
                        } else {
                            activity.loadPickedImages(CollectionsKt.take(originalUris, 4));
                        }
                    }
                }
                break;
            }
            case 5: {
                ActivityResult captureResult = (ActivityResult) result;
                int companionValue = StoryCreateActivity.defaultValue;
                captureResult.getClass();
                if (captureResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = captureResult.getData();
                    // Cases 5 and 6 read only the Intent's data Uri. The break leaves the switch
                    // when that Uri is absent, so the activity is not touched.
                    Uri resultUri = data != null ? data.getData() : null;
                    if (resultUri == null) {
                        break;
                    }
                    activity.loadPickedMedia(resultUri);
                }
                break;
            }
            case 6: {
                ActivityResult mediaResult = (ActivityResult) result;
                int companionValue = StoryCreateActivity.defaultValue;
                mediaResult.getClass();
                if (mediaResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = mediaResult.getData();
                    Uri mediaUri = data != null ? data.getData() : null;
                    if (mediaUri == null) {
                        break;
                    }
                    activity.loadPickedMedia(mediaUri);
                }
                break;
            }
            default: {
                ActivityResult editResult = (ActivityResult) result;
                int companionValue = StoryCreateActivity.defaultValue;
                editResult.getClass();
                if (editResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = editResult.getData();
                    // The edited image comes back as a filesystem path, not a Uri. A null, blank
                    // or non-existent path leaves the current media untouched.
                    String outputPath = data != null ? data.getStringExtra("extra_output_path") : null;
                    if (outputPath != null && !StringsKt.isBlank(outputPath)) {
                        File outputFile = new File(outputPath);
                        if (!outputFile.exists()) {
                            break;
                        }
                        // mediaFile and isVideo are set before the preview is touched, so they
                        // stay updated even if the preview step below fails.
                        activity.mediaFile = outputFile;
                        activity.isVideo = false;

                        // Any failure here is swallowed by the catch and leaves the preview image
                        // as it was. This includes the uninitialised-preview throw and any decode
                        // error.
                        try {
                            ImageView preview = activity.preview;
                            if (preview == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("preview");
                                throw null;
                            }

                            // decodeFile returns null for a file it cannot decode, and passing
                            // null to setImageBitmap clears the preview.
                            preview.setImageBitmap(BitmapFactory.decodeFile(outputPath));
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        }

    }
}
