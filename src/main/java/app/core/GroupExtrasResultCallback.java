/*
 * Handles the result of a content picker on a group extras screen and rejects files of an
 * unsupported type or too large a size. Mode 0 takes an image for the section in the activity's
 * listController: it checks the MIME type and a size of at most 10 MiB, then stores the Uri and
 * shows a preview, a remove button and a changed pick label. Any other mode takes a document: it
 * works out a file name and an allowed extension, checks a size of at most 20 MiB, marks the
 * activity as submitting and starts the copy on a new thread. Rejections show a warning banner; a
 * null Uri does nothing.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;

import java.io.File;
import java.util.Locale;
import java.util.Set;

import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.R;
import kotlin.text.StringsKt;
import kotlin.Pair;

public final class GroupExtrasResultCallback implements ActivityResultCallback {
    public final GroupExtrasActivity activity;
    /**
     * 0 picks the image branch; any other value picks the document branch.
     */
    public final int mode;

    public GroupExtrasResultCallback(GroupExtrasActivity groupExtrasActivity, int mode) {
        this.mode = mode;
        this.activity = groupExtrasActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        int mode = this.mode;
        GroupExtrasActivity groupExtrasActivity = this.activity;
        // Starts at -1, meaning an unknown size; it stays -1 when the size query returns no
        // cursor, no row or a null column, or throws.
        long j = -1;
        String emptyText = "";
        switch (mode) {
            case 0:
                Uri uri = (Uri) result;
                if (uri != null) {
                    // Without a section or its sell panel, the pick is dropped silently.
                    GroupExtrasSection groupExtrasSection = groupExtrasActivity.listController;
                    if (groupExtrasSection != null) {
                        Context context = groupExtrasSection.activity;
                        if (groupExtrasSection.sellPanel != null) {
                            // A provider that reports no MIME type gives an empty string, which
                            // then fails the lookup below.
                            String type = context.getContentResolver().getType(uri);
                            if (type == null) {
                                type = emptyText;
                            }
                            Locale locale = Locale.ROOT;
                            String lowerCase = ViewUtils.lowerCase(locale, type, locale);
                            // The test is on the MIME type itself, not on a file extension: the
                            // lowercased type must be a key of IMAGE_EXTENSIONS.
                            if (!GroupExtrasApi.IMAGE_EXTENSIONS.containsKey(lowerCase)) {
                                MessageBanner.showWarning(context, groupExtrasSection.resolveString(R.string.post_ad_pick_photo_unsupported));
                                return;
                            }
                            try {
                                Cursor query = context.getContentResolver().query(uri, new String[]{"_size"}, null, null, null);
                                if (query != null) {
                                    long size;
                                    try {
                                        // The provider's _size column is read from the first row
                                        // only.
                                        size = query.moveToFirst() && !query.isNull(0) ? query.getLong(0) : -1L;
                                    } catch (Throwable th) {
                                        try {
                                            throw th;
                                        } catch (Throwable th2) {
                                            // If reading the row throws, the cursor is closed
                                            // along with the original throwable, which is rethrown
                                            // and then swallowed by the outer catch, leaving j at
                                            // -1.
                                            AppUtils4.closeFinally(query, th);
                                            throw th2;
                                        }
                                    }
                                    query.close();
                                    j = size;
                                }
                            } catch (Throwable unused) {
                            }
                            // 10485760 is 10 × 1024 × 1024, so 10 MiB is the limit; an unknown
                            // size of -1 passes, so images the provider cannot size are accepted.
                            if (j > 10485760) {
                                MessageBanner.showWarning(context, groupExtrasSection.resolveString(R.string.post_ad_pick_photo_too_large));
                                return;
                            }
                            groupExtrasSection.imageUri = uri;
                            // imagePath receives the lowercased MIME type, such as image/jpeg, not
                            // a file path.
                            groupExtrasSection.imagePath = lowerCase;
                            ImageView imageView = groupExtrasSection.photoView;
                            if (imageView != null) {
                                imageView.setVisibility(View.VISIBLE);
                                // The preview is loaded from the Uri's string form.
                                AppUtils6.loadAvatar(imageView, uri.toString());
                            }
                            View view = groupExtrasSection.removeButton;
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                            TextView textView = groupExtrasSection.pickButton;
                            if (textView != null) {
                                textView.setText(groupExtrasSection.resolveString(R.string.post_ad_photo_selected));
                            }
                        }
                    }
                } else {
                    int defaultMode = GroupExtrasActivity.DEFAULT_MODE;
                }
                return;
            default:
                Uri uri2 = (Uri) result;
                if (uri2 != null) {
                    // A pick is ignored while uploading is not allowed or a submission is running, so a
                    // second upload cannot start alongside the first.
                    if (groupExtrasActivity.canUploadFiles && !groupExtrasActivity.submitting) {
                        // Documents with no reported MIME type are treated as
                        // application/octet-stream.
                        String type2 = groupExtrasActivity.getContentResolver().getType(uri2);
                        if (type2 == null) {
                            type2 = "application/octet-stream";
                        }
                        // -1 again stands for an unknown size; it is used when there is no cursor,
                        // no row, a null size column, or any failure in the query.
                        Long unknownSize = -1L;
                        Pair nameAndSize;
                        try {
                            Cursor query2 = groupExtrasActivity.getContentResolver().query(uri2, new String[]{"_display_name", "_size"}, null, null, null);
                            if (query2 == null) {
                                nameAndSize = new Pair(null, unknownSize);
                            } else {
                                Pair row;
                                try {
                                    if (query2.moveToFirst()) {
                                        // Name and size are read separately, so a row can yield a
                                        // name with an unknown size, or a size with no name.
                                        String string = query2.isNull(0) ? null : query2.getString(0);
                                        Long size = !query2.isNull(1) ? query2.getLong(1) : -1L;
                                        row = new Pair(string, size);
                                    } else {
                                        row = new Pair(null, unknownSize);
                                    }
                                } catch (Throwable th3) {
                                    try {
                                        throw th3;
                                    } catch (Throwable th4) {
                                        AppUtils4.closeFinally(query2, th3);
                                        throw th4;
                                    }
                                }
                                query2.close();
                                nameAndSize = row;
                            }
                        } catch (Throwable unused2) {
                            nameAndSize = new Pair(null, unknownSize);
                        }
                        String displayName = (String) nameAndSize.getFirst();
                        long longValue = ((Number) nameAndSize.getSecond()).longValue();
                        StringHolder fileNameHolder = new StringHolder();
                        String fileName;
                        if (displayName != null) {
                            // Only the text after the last slash is kept, then trimmed, so
                            // folder/report.pdf becomes report.pdf; with no slash the whole name
                            // is kept.
                            fileName = StringsKt.trim(StringsKt.substringAfterLast(displayName, '/', displayName)).toString();
                        } else {
                            fileName = null;
                        }
                        if (fileName == null) {
                            fileName = "";
                        }
                        // fileNameHolder is handed to the copy task, so the name as changed below
                        // is the one that task receives.
                        fileNameHolder.value = fileName;
                        // The extension is what follows the last dot, lowercased with the root
                        // locale so the check does not depend on the device language; a name with
                        // no dot gives an empty extension.
                        String rawExtension = StringsKt.substringAfterLast(fileName, '.', "");
                        Locale locale2 = Locale.ROOT;
                        String extension = rawExtension.toLowerCase(locale2);
                        extension.getClass();
                        Set set = PollClient.ALLOWED_EXTENSIONS;
                        if (!set.contains(extension)) {
                            String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(type2);
                            if (extensionFromMimeType != null) {
                                extensionFromMimeType = extensionFromMimeType.toLowerCase(locale2);
                                extensionFromMimeType.getClass();
                            }
                            if (extensionFromMimeType == null) {
                                extensionFromMimeType = emptyText;
                            }
                            // The MIME-derived extension is used only when the name has no
                            // extension at all. For example, report with application/pdf passes if
                            // MimeTypeMap gives pdf and pdf is allowed, while photo.xyz is refused
                            // even when its MIME type maps to an allowed extension.
                            if (extension.length() != 0 || !set.contains(extensionFromMimeType)) {
                                String string2 = groupExtrasActivity.getString(R.string.group_extras_pick_doc_unsupported);
                                string2.getClass();
                                MessageBanner.showWarning(groupExtrasActivity, string2);
                                return;
                            }
                            // The MIME-derived extension is appended to the name. When StringsKt.isBlank is
                            // true for the name, the localized fallback name is used instead.
                            fileNameHolder.value = HashUtils.concat(StringsKt.isBlank((CharSequence) fileNameHolder.value) ? groupExtrasActivity.getString(R.string.group_extras_pick_doc_fallback_name) : (String) fileNameHolder.value, ".", extensionFromMimeType);
                            extension = extensionFromMimeType;
                        }
                        // 20971520 is 20 × 1024 × 1024, so documents may be up to 20 MiB; an
                        // unknown size of -1 passes.
                        if (longValue > 20971520) {
                            String string3 = groupExtrasActivity.getString(R.string.group_extras_pick_doc_too_large);
                            string3.getClass();
                            MessageBanner.showWarning(groupExtrasActivity, string3);
                        } else {
                            // Submitting is set before the thread starts, so a second pick
                            // arriving during the copy is ignored by the check above.
                            groupExtrasActivity.setSubmitting(true);
                            // The cache file is named gx_upload_ followed by the current
                            // millisecond count, a dot and the checked extension, such as pdf.
                            File file = new File(groupExtrasActivity.getCacheDir(), "gx_upload_" + System.currentTimeMillis() + "." + extension);
                            // The copy runs on a new thread, which is given the Uri, the target
                            // file, the name holder and the MIME type.
                            new Thread(new core.PollTask(groupExtrasActivity, uri2, file, fileNameHolder, type2, 12)).start();
                        }
                    }
                } else {
                    int defaultMode = GroupExtrasActivity.DEFAULT_MODE;
                }
                return;
        }
    }
}
