/*
 * Finishes the preparation of an image (variant 0) or a video (any other variant) for
 * GroupPostComposerActivity. invoke receives a result code and an error text. Code 0 adopts the
 * prepared file as the composer's attachment and shows its preview, code 1 shows a warning, and
 * any other code shows an error that includes the text. If the activity is already finishing or
 * destroyed, the file is deleted instead, since no screen is left to take it.
 */
package app.core;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import me.velrator.friendstime.GroupPostComposerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class GroupPostMediaCallback implements ResultCallback4 {
    public final int variant;
    public final GroupPostComposerActivity activity;
    public final File file;

    public GroupPostMediaCallback(GroupPostComposerActivity groupPostComposerActivity, File file, int i) {
        this.variant = i;
        this.activity = groupPostComposerActivity;
        this.file = file;
    }

    @Override
    public Object invoke(final Object obj, final Object obj2) {
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.variant) {
            case 0:
                // obj is the Integer result code and obj2 the error message. Both casts are
                // unchecked, so any other argument types throw ClassCastException.
                final int intValue = (Integer) obj;
                final String error = (String) obj2;
                final GroupPostComposerActivity groupPostComposerActivity = this.activity;
                final File file = this.file;
                int i = GroupPostComposerActivity.DEFAULT_GROUP_ID;
                // A finishing or destroyed activity gets no UI updates, and the new file is
                // deleted so it is not left on disk.
                if (!groupPostComposerActivity.isFinishing() && !groupPostComposerActivity.isDestroyed()) {
                    // For a live activity, busy state is cleared before the outcome is examined,
                    // so the composer becomes usable again even after a failure.
                    groupPostComposerActivity.setBusy(false);
                    if (intValue != 0) {
                        if (intValue != 1) {
                            // Codes other than 0 and 1 fill the format string with the error text;
                            // the prepared file is not touched on this path.
                            String string = groupPostComposerActivity.getString(2131956671, error);
                            MessageBanner.showError(groupPostComposerActivity, string);
                        } else {
                            // Code 1 shows a warning whose format string gets the fixed argument
                            // "12"; the video branch passes "80" instead.
                            String string2 = groupPostComposerActivity.getString(2131954571, "12");
                            MessageBanner.showWarning(groupPostComposerActivity, string2);
                        }
                    } else {
                        // The previously attached image is deleted before it is replaced, so only
                        // the newest prepared file stays on disk. On a first attachment the field
                        // is null and this step is skipped.
                        File file2 = groupPostComposerActivity.imageFile;
                        if (file2 != null) {
                            file2.delete();
                        }
                        groupPostComposerActivity.imageFile = file;
                        // The preview views must already be assigned by the activity; an unset one
                        // throws.
                        View view = groupPostComposerActivity.mediaContainer;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("imageWrap");
                            view = null;
                        }
                        view.setVisibility(View.VISIBLE);
                        // The preview loads from a file URI built from the new file.
                        String string3 = Uri.fromFile(file).toString();
                        ImageView imageView = groupPostComposerActivity.imagePreview;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("imagePreview");
                            imageView = null;
                        }
                        AppUtils6.loadAvatar(imageView, string3);
                    }
                } else {
                    file.delete();
                }
                return unitValue;
            default:
                final int intValue2 = (Integer) obj;
                final String error2 = (String) obj2;
                final GroupPostComposerActivity groupPostComposerActivity2 = this.activity;
                final File file3 = this.file;
                int i2 = GroupPostComposerActivity.DEFAULT_GROUP_ID;
                if (!groupPostComposerActivity2.isFinishing() && !groupPostComposerActivity2.isDestroyed()) {
                    groupPostComposerActivity2.setBusy(false);
                    if (intValue2 != 0) {
                        if (intValue2 != 1) {
                            String string4 = groupPostComposerActivity2.getString(2131956675, error2);
                            MessageBanner.showError(groupPostComposerActivity2, string4);
                        } else {
                            String string5 = groupPostComposerActivity2.getString(2131954574, "80");
                            MessageBanner.showWarning(groupPostComposerActivity2, string5);
                        }
                    } else {
                        File file4 = groupPostComposerActivity2.videoFile;
                        if (file4 != null) {
                            file4.delete();
                        }
                        groupPostComposerActivity2.videoFile = file3;
                        View view2 = groupPostComposerActivity2.previewContainer;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("videoWrap");
                            view2 = null;
                        }
                        view2.setVisibility(View.VISIBLE);
                        TextView textView = groupPostComposerActivity2.videoTitle;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("videoName");
                            textView = null;
                        }
                        textView.setText(file3.getName());
                        TextView textView2 = groupPostComposerActivity2.videoStatus;
                        if (textView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("videoSize");
                            textView2 = null;
                        }
                        // The size uses integer division twice, so it truncates. For example,
                        // 5,500,000 bytes becomes 5371 KB and then "5 MB", and anything under
                        // 1,048,576 bytes shows "0 MB".
                        textView2.setText((file3.length() / 1024) / 1024 + " MB");
                    }
                } else {
                    file3.delete();
                }
                return unitValue;
        }
    }
}
