/*
 * Handles the results of activities started from PageDetailActivity, chosen by kind. Kinds 0 and 1
 * reload the first page on success. Kind 2 does the same and also shows a pending notice for
 * unverified pages. Kinds 3 and 4 copy a chosen image into the cache. Any other kind deletes the
 * activity's temporary image file and then takes the edited image path from the result. It rejects
 * files over 8 MiB and uploads the rest as the page's profile or cover image through pagesClient.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;

import kotlin.text.StringsKt;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import kotlin.jvm.internal.Intrinsics;

public final class PageResultCallback implements ActivityResultCallback {

    public final int kind;
    public final PageDetailActivity activity;

    public PageResultCallback(final PageDetailActivity activity, final int kind) {

        this.kind = kind;
        this.activity = activity;

    }

    @Override
    public final void onActivityResult(final Object obj) {

        switch (this.kind) {

            case 0: {

                final ActivityResult activityResult = (ActivityResult) obj;
                activityResult.getClass();

                // -1 is Activity.RESULT_OK. Cancelled or other result codes leave the page as it
                // is.
                if (activityResult.getResultCode() == -1) {

                    this.activity.loadFirstPage();

                }

                return;

            }

            case 1: {

                final ActivityResult activityResult = (ActivityResult) obj;
                activityResult.getClass();

                if (activityResult.getResultCode() == -1) {

                    this.activity.loadFirstPage();

                }

                return;

            }

            case 2: {

                final ActivityResult activityResult2 = (ActivityResult) obj;
                activityResult2.getClass();

                if (activityResult2.getResultCode() == -1) {

                    final PageDetailActivity c2 = this.activity;
                    c2.loadFirstPage();
                    final PageBundle pageData = c2.pageData;

                    // The pending notice is shown only for pages not yet verified.
                    if (pageData != null && !pageData.page.isVerified) {

                        final String s = c2.getString(R.string.pages_boost_sent_pending);
                        s.getClass();

                        MessageBanner.show(c2, s, null, 0L, 12);

                    }

                }

                return;

            }

            case 3: {

                // This kind receives a Uri instead of an ActivityResult. Null means nothing was
                // returned, and nothing is copied.
                final Uri uri = (Uri) obj;

                if (uri != null) {

                    this.activity.copyImageToCache(uri);

                }

                return;

            }

            case 4: {

                final ActivityResult activityResult3 = (ActivityResult) obj;
                activityResult3.getClass();

                if (activityResult3.getResultCode() == -1) {

                    Uri firstGalleryUri;

                    // firstGalleryUri reads the first image from the result Intent. No data or no
                    // image means nothing is copied.
                    if ((firstGalleryUri = AppHelpers.firstGalleryUri(activityResult3.getData())) != null) {

                        this.activity.copyImageToCache(firstGalleryUri);

                    }

                }

                return;

            }

            default: {

                final ActivityResult activityResult4 = (ActivityResult) obj;
                activityResult4.getClass();

                try {

                    // The temporary file is deleted and the field cleared whatever the result
                    // code, so a cancel also discards it. A failed delete is ignored.
                    final File tempImageFile = this.activity.tempImageFile;

                    if (tempImageFile != null) {

                        tempImageFile.delete();

                    }

                } catch (Throwable ignored) {}

                this.activity.tempImageFile = null;

                if (activityResult4.getResultCode() == -1) {

                    final Intent data;

                    if ((data = activityResult4.getData()) != null) {

                        // The edited image's path comes from the "extra_output_path" extra. When
                        // it is missing, nothing is uploaded.
                        final String stringExtra = data.getStringExtra("extra_output_path");

                        if (stringExtra != null) {

                            final File file = new File(stringExtra);
                            final String name = file.getName();
                            name.getClass();

                            // The file name prefix alone decides the kind. For example,
                            // "ft_pgimg_profile_1.jpg" uploads as profile, and any other name
                            // uploads as cover.
                            final boolean isProfile = StringsKt.startsWith(name, "ft_pgimg_profile_", false);
                            final String cover = "cover";
                            final String s2 = (isProfile ? "profile" : "cover");

                            if (file.exists()) {

                                // 8388608 bytes is 8 × 1024 × 1024, i.e. 8 MiB. A file of exactly
                                // that size still uploads. Larger files are deleted, and the error
                                // message is given the limit 8.
                                if (file.length() > 8388608L) {

                                    try {

                                        file.delete();

                                    } catch (Throwable ignored) {}

                                    final String string = this.activity.getString(R.string.pages_error_image_too_large, 8);
                                    string.getClass();

                                    MessageBanner.showError(this.activity, string);

                                } else {

                                    final String string2 = this.activity.getString(R.string.pages_uploading_image);
                                    string2.getClass();

                                    MessageBanner.show(this.activity, string2, null, 0L, 12);

                                    final PagesClient pagesClient = this.activity.pagesClient;

                                    // pagesClient is a late-initialized property. Null means it
                                    // was never set, and the helper throws before any request is
                                    // made.
                                    if (pagesClient == null) {

                                        Intrinsics.throwUninitializedPropertyAccessException("pagesClient");

                                        throw null;

                                    }

                                    final PageDetailActivity activity = this.activity;
                                    final int pageId = activity.pageId;
                                    final ActionCallback6 callback = new ActionCallback6(activity, file, 29);

                                    pagesClient.request("https://social.example/ajax/api_pages.php?action=image_upload", "POST",
                                            new MultipartBody.Builder().setType(MultipartBody.FORM)
                                                    .addFormDataPart("page_id", String.valueOf(pageId))
                                                    .addFormDataPart("kind", s2.equals("profile") ? "profile" : cover)
                                                    .addFormDataPart("image", file.getName(),
                                                            RequestBody.create(file, MediaType.parse("image/*")))
                                                    .build(),
                                            new PokeResponseListener(callback, pagesClient, 12));

                                }

                            }

                        }

                    }

                }

            }

        }

    }

}
