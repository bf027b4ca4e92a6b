/*
 * Routes callbacks from the composer screen back into a ComposerActivity, with kind choosing the
 * action and obj carrying that action's argument. The cases remove or drag an attached image, open
 * the alt-text dialog, store a selection or GIF alt text, and replace the post text. Others add
 * attachments, attach a chosen GIF URL, receive a File, or clear a pending preview request. Every
 * case returns UnitValue.INSTANCE. Case 8 builds a kind 9 instance of this class and passes it
 * with the URL to a TaskRunnable13 run on a new thread; that instance moves the File it gets onto
 * the UI thread.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.ComposerActivity;
import ft.DeleteCallback;
import kotlin.jvm.internal.Intrinsics;

public final class ComposerCallback implements ValueTransform {

    /**
     * Selects which case of invoke runs; any value not from 0 to 9 falls to the default case,
     * which expects a MarkerBase.
     */
    public final int kind;

    public final ComposerActivity activity;

    public ComposerCallback(final ComposerActivity composerActivity, int kind) {
        this.kind = kind;
        this.activity = composerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        ComposerActivity composerActivity = this.activity;
        switch (kind) {
            case 0: {
                // Remove the attached image at the given position.
                int intValue = ((Integer) obj).intValue();
                ArrayList tempFiles = composerActivity.tempFiles;
                ArrayList imageItems = composerActivity.imageItems;
                // The removal is skipped while a submit is in progress or when the index is out of
                // range, so an invalid position does nothing.
                if (!composerActivity.isSubmitting() && intValue >= 0 && intValue < imageItems.size()) {
                    ComposerImageItem composerImageItem = (ComposerImageItem) imageItems.remove(intValue);
                    // Deleting the file is best-effort: the item stays removed from the list even
                    // if deletion throws.
                    try {
                        composerImageItem.file.delete();
                    } catch (Exception ignored) {
                    }
                    // The same File is also dropped from tempFiles when present, so the cleanup
                    // loop in case 8 no longer touches it.
                    int indexOf = tempFiles.indexOf(composerImageItem.file);
                    if (indexOf >= 0) {
                        tempFiles.remove(indexOf);
                    }
                    RecyclerView.Adapter adapter = composerActivity.composerImageAdapter;
                    // The adapter is a late-initialized property; reaching this point before it is
                    // set throws the uninitialized-property exception.
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("composerImageAdapter");
                        throw null;
                    }
                    adapter.notifyItemRemoved(intValue);
                    RecyclerView.Adapter currentAdapter = composerActivity.composerImageAdapter;
                    if (currentAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("composerImageAdapter");
                        throw null;
                    }
                    // Items after the removed one shift down by one, so their positions are
                    // rebound. Example: removing index 1 of 4 leaves 3 items and refreshes
                    // positions 1 to 2, a count of 3 - 1 = 2.
                    currentAdapter.notifyItemRangeChanged(intValue, imageItems.size() - intValue);
                    composerActivity.updateImageList();
                    composerActivity.updateSubmitButton();
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                // Starts a drag on the given row when the touch helper exists; otherwise the
                // request is dropped.
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) obj;
                int flags = ComposerActivity.DEFAULT_FLAGS;
                // getClass on the argument acts as a null check, throwing NullPointerException for
                // null; the later cases use the same pattern.
                viewHolder.getClass();
                ItemTouchHelper itemTouchHelper = composerActivity.itemTouchHelper;
                if (itemTouchHelper != null) {
                    itemTouchHelper.startDrag(viewHolder);
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                int position = ((Integer) obj).intValue();
                ArrayList imageItems = composerActivity.imageItems;
                // Shows the alt-text dialog prefilled with the image's current alt text, passing a
                // DeleteCallback of kind 17 built from the position and the activity.
                if (position >= 0 && position < imageItems.size()) {
                    composerActivity.showAltTextDialog(new DeleteCallback(position, composerActivity, 17), ((ComposerImageItem) imageItems.get(position)).altText);
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                String value = (String) obj;
                int flags = ComposerActivity.DEFAULT_FLAGS;
                value.getClass();
                composerActivity.selection = value;
                composerActivity.applySelection();
                return UnitValue.INSTANCE;
            }
            case 4: {
                String value = (String) obj;
                int flags = ComposerActivity.DEFAULT_FLAGS;
                value.getClass();
                composerActivity.gifAltText = value;
                composerActivity.updateGifPreview();
                return UnitValue.INSTANCE;
            }
            case 5: {
                String content = (String) obj;
                int flags = ComposerActivity.DEFAULT_FLAGS;
                content.getClass();
                TextView view = composerActivity.etContent;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etContent");
                    throw null;
                }
                // Replaces the post text, then moves the cursor to its end. The length is read
                // back from the field, and a null Editable counts as 0.
                view.setText(content);
                TextInputEditText editText = composerActivity.etContent;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etContent");
                    throw null;
                }
                CharSequence text = editText.getText();
                int length = text != null ? text.length() : 0;
                editText.setSelection(length);
                return UnitValue.INSTANCE;
            }
            case 6: {
                List list = (List) obj;
                int flags = ComposerActivity.DEFAULT_FLAGS;
                list.getClass();
                composerActivity.addAttachments(list);
                return UnitValue.INSTANCE;
            }
            case 7: {
                Uri uri = (Uri) obj;
                int flags = ComposerActivity.DEFAULT_FLAGS;
                uri.getClass();
                composerActivity.addAttachment(uri);
                return UnitValue.INSTANCE;
            }
            case 8: {
                // A chosen GIF replaces any attached video or images.
                String url = (String) obj;
                int flags = ComposerActivity.DEFAULT_FLAGS;
                url.getClass();
                ArrayList tempFiles = composerActivity.tempFiles;
                // Blank URLs and calls made during a submit are ignored. A URL that matches
                // UgifHelper.ugifPattern but is not in UgifHelper.activeUrls gets an error banner
                // instead of being attached.
                if (!StringUtils.isBlank(url) && !composerActivity.isSubmitting()) {
                    if (UgifHelper.ugifPattern.matches(url) && !UgifHelper.activeUrls.contains(url)) {
                        String string = composerActivity.getString(2131954546);
                        string.getClass();
                        MessageBanner.showError(composerActivity, string);
                    } else {
                        // Before the GIF is set, any attached video is removed and every temporary
                        // image file is deleted, clearing the image list and refreshing the
                        // adapter.
                        if (composerActivity.attachedVideo != null) {
                            composerActivity.removeVideo();
                        }
                        if (!tempFiles.isEmpty()) {
                            Iterator it = tempFiles.iterator();
                            while (it.hasNext()) {
                                ((File) it.next()).delete();
                            }
                            tempFiles.clear();
                            composerActivity.imageItems.clear();
                            RecyclerView.Adapter adapter = composerActivity.composerImageAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                composerActivity.updateImageList();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("composerImageAdapter");
                                throw null;
                            }
                        }
                        // URLs accepted by UrlUtils.isGifUrl go, with a kind 9 callback and the
                        // application context, to a TaskRunnable13 on a new thread. All other URLs
                        // are attached directly in the else branch.
                        if (UrlUtils.isGifUrl(url)) {
                            ComposerCallback composerCallback = new ComposerCallback(composerActivity, 9);
                            Context applicationContext = composerActivity.getApplicationContext();
                            new Thread(new TaskRunnable13(url, composerCallback, applicationContext, 20)).start();
                        } else {
                            // Sets the GIF URL with empty alt text and shows the GIF section and
                            // the preview wrapper. It then loads the URL into imgPreview with
                            // Coil, requested at 1080 by 1080 with a 120 ms crossfade.
                            composerActivity.gifUrl = url;
                            composerActivity.gifAltText = "";
                            composerActivity.updateGifPreview();
                            composerActivity.setGifVisible(true);
                            View wrap = composerActivity.imgWrap;
                            if (wrap != null) {
                                wrap.setVisibility(View.VISIBLE);
                                coil.ImageLoader imageLoaderEngine = coil.Coil.imageLoader(composerActivity);
                                coil.request.ImageRequest.Builder imageRequest = new coil.request.ImageRequest.Builder(composerActivity);
                                imageRequest.data(url);
                                View preview = composerActivity.imgPreview;
                                if (preview != null) {
                                    imageRequest.target((ImageView) preview);
                                    imageRequest.crossfade(120);
                                    imageRequest.size(1080, 1080);
                                    imageLoaderEngine.enqueue(imageRequest.build());
                                    // The submit button state is refreshed after the GIF is set,
                                    // and then a banner with a string resource is shown using
                                    // default options.
                                    composerActivity.updateSubmitButton();
                                    String message = composerActivity.getString(2131953057);
                                    message.getClass();
                                    MessageBanner.showWithDefaults(composerActivity, message, null, 0L, 12);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("imgPreview");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("imgWrap");
                                throw null;
                            }
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 9: {
                File file = (File) obj;
                int flags = ComposerActivity.DEFAULT_FLAGS;
                // This case can be reached off the UI thread, since case 8 starts its task on a
                // new thread, so the work is moved there with runOnUiThread.
                composerActivity.runOnUiThread(new UiActionRunnable(composerActivity, file, 3));
                return UnitValue.INSTANCE;
            }
            default: {
                MarkerBase markerBase = (MarkerBase) obj;
                int flags = ComposerActivity.DEFAULT_FLAGS;
                markerBase.getClass();
                // Clears the loading flag and the pending request before renderPreview, so the
                // preview is rendered with no request recorded.
                composerActivity.loadingPreview = false;
                composerActivity.previewRequest = null;
                composerActivity.renderPreview();
                return UnitValue.INSTANCE;
            }
        }
    }
}
