/*
 * Handles activity results for a page detail screen, with the branch fixed at construction
 * deciding how the result object is read. Branches 0 to 2 react to a successful ActivityResult by
 * reloading the first page or the shop. Branches 3 and 4 pass a picked image Uri to
 * copyImageToCache. The default branch finishes an image edit: it deletes the temp file and then
 * uploads the output image through the activity's pagesClient.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;

import me.velrator.friendstime.PageDetailActivity;

import app.core.AppHelpers;
import app.core.PageExtras;
import app.core.PagesClient;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class PageDetailResultHandler implements ActivityResultCallback {
    public final int branch;
    public final PageDetailActivity activity;

    public PageDetailResultHandler(PageDetailActivity activity, int i) {
        this.branch = i;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int branch = this.branch;
        PageDetailActivity activity = this.activity;
        switch (branch) {
            case 0: {
                ActivityResult activityResult = (ActivityResult) obj;
                // Result code -1 is Activity.RESULT_OK; any other code leaves the page unchanged.
                if (activityResult.getResultCode() == -1) {
                    activity.loadFirstPage();
                }
                return;
            }
            case 1: {
                ActivityResult activityResult = (ActivityResult) obj;
                if (activityResult.getResultCode() == -1) {
                    activity.loadFirstPage();
                }
                return;
            }
            case 2: {
                ActivityResult activityResult = (ActivityResult) obj;
                if (activityResult.getResultCode() == -1) {
                    PageDetailActivity pageActivity = this.activity;
                    pageActivity.loadShop();
                    PageExtras pageInfo = pageActivity.pageInfo;
                    // After a successful result the shop is always refreshed. The toast appears
                    // only when page info is loaded and the page is not verified.
                    if (pageInfo != null && !pageInfo.verified) {
                        String string = pageActivity.getString(2131953657);
                        ToastHelper.showToast(pageActivity, string, (String) null, 0L, 12);
                    }
                }
                return;
            }
            case 3: {
                // This branch receives a bare Uri rather than an ActivityResult, and a null Uri is
                // ignored.
                Uri uri = (Uri) obj;
                if (uri != null) {
                    activity.copyImageToCache(uri);
                    return;
                }
                return;
            }
            case 4: {
                ActivityResult activityResult = (ActivityResult) obj;
                if (activityResult.getResultCode() == -1) {
                    // firstGalleryUri takes the Uri from the returned Intent; a null return means
                    // nothing is copied, and it is not treated as an error.
                    Uri uri = AppHelpers.firstGalleryUri(activityResult.getData());
                    if (uri != null) {
                        activity.copyImageToCache(uri);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                PageDetailActivity pageActivity = this.activity;
                ActivityResult activityResult = (ActivityResult) obj;
                // The temp file is deleted whatever the result code. Any error during the delete
                // is swallowed, so result handling still goes on.
                try {
                    File file = pageActivity.tempImageFile;
                    if (file != null) {
                        file.delete();
                    }
                } catch (Throwable ignored) {
                }
                // The field is cleared even if deletion failed, so the activity no longer refers
                // to the old file.
                pageActivity.tempImageFile = null;
                if (activityResult.getResultCode() == -1) {
                    Intent data = activityResult.getData();
                    if (data != null) {
                        // The edited image's location comes back as a path extra; without that
                        // extra nothing is uploaded.
                        String stringExtra = data.getStringExtra("extra_output_path");
                        if (stringExtra != null) {
                            File outputFile = new File(stringExtra);
                            String name = outputFile.getName();
                            // The kind comes from the file name prefix: ft_pgimg_profile_5.jpg
                            // gives profile, and any other name gives cover.
                            String kind = StringsKt.startsWith(name, "ft_pgimg_profile_", false) ? "profile" : "cover";
                            // If the path no longer points to a file, handling ends silently.
                            if (outputFile.exists()) {
                                // Images larger than 8 MiB are rejected before upload
                                if (outputFile.length() > 8388608L) {
                                    try {
                                        outputFile.delete();
                                    } catch (Throwable ignored) {
                                    }
                                    // The message is formatted with 8 to match the limit. The
                                    // oversized file is deleted first, with failures ignored, and
                                    // nothing is sent. Because the check is strictly greater, a
                                    // file of exactly 8388608 bytes still passes, while 8388609
                                    // bytes is rejected.
                                    String tooLargeMessage = pageActivity.getString(2131965616, 8);
                                    ToastHelper.showError(pageActivity, tooLargeMessage);
                                    return;
                                }
                                String uploadingMessage = pageActivity.getString(2131965618);
                                // The uploading toast is shown before the request starts.
                                ToastHelper.showToast(pageActivity, uploadingMessage, (String) null, 0L, 12);
                                PagesClient pagesClient = pageActivity.pagesClient;
                                // pagesClient must be set before an image result arrives;
                                // otherwise Kotlin's uninitialized-property exception is thrown
                                // and no request is made.
                                if (pagesClient == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                                    throw null;
                                }
                                int pageId = pageActivity.pageId;
                                DispatchCallback dispatchCallback = new DispatchCallback(pageActivity, outputFile, 26);
                                // The multipart form sends page_id, kind, and the image file under
                                // its own name. The response goes to a CallbackHandler that wraps
                                // a DispatchCallback holding the activity and the output file.
                                pagesClient.request("https://app.example/ajax/api_pages.php?action=image_upload", "POST", new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("page_id", String.valueOf(pageId)).addFormDataPart("kind", kind.equals("profile") ? "profile" : "cover").addFormDataPart("image", outputFile.getName(), RequestBody.Companion.create(outputFile, MediaType.Companion.parse("image/*"))).build(), new CallbackHandler(dispatchCallback, pagesClient, 29));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
