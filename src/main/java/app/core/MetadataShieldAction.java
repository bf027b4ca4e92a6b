/*
 * Runs three button actions for the metadata-cleaning screen, chosen by kind. 0 launches the
 * picker for any image MIME type. 1 marks the screen busy and hands the picked image and the
 * current mode to a CleanupTask on a new thread. Any other value shares the cleaned file through a
 * FileProvider URI. Kind 1 returns early while activity.imageUri is null, and the share branch
 * returns early while activity.imageFile is null.
 */
package app.core;


import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;

import me.velrator.friendstime.MetadataShieldActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click actions of MetadataShieldActivity: kind 0 opens the image picker,
 * kind 1 starts cleaning the picked image on a background thread, any
 * other kind shares the cleaned file.
 */
public final class MetadataShieldAction implements Action {

    public final int kind;
    public final MetadataShieldActivity activity;

    public MetadataShieldAction(MetadataShieldActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    @NonNull
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                MetadataShieldActivity activity = this.activity;
                UnitValue unit = UnitValue.INSTANCE;
                int i = MetadataShieldActivity.NONE;
                try {
                    // Any failure from launching the picker is swallowed, so the click then has no
                    // visible effect.
                    activity.pickImageLauncher.launch("image/*");
                } catch (Throwable ignored) {
                }
                return unit;
            }
            case 1: {
                MetadataShieldActivity activity = this.activity;
                UnitValue unit = UnitValue.INSTANCE;
                Uri src = activity.imageUri;
                // The processing flag blocks a second cleanup while one is flagged as running. It
                // is set before the thread starts and is not cleared in this method.
                if (src == null || activity.processing) {
                    return unit;
                }
                activity.processing = true;
                TextView cleanBtn = activity.cleanBtn;
                if (cleanBtn == null) {
                    // cleanBtn is read twice, each time with the same uninitialized-property
                    // check, and each read throws rather than continuing with a null view.
                    Intrinsics.throwUninitializedPropertyAccessException("cleanBtn");
                    throw null;
                }
                cleanBtn.setEnabled(false);
                View cleanBtnView = activity.cleanBtn;
                if (cleanBtnView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cleanBtn");
                    throw null;
                }
                // Disabling the button and dimming it to 0.6 alpha shows the busy state while the
                // cleanup runs.
                cleanBtnView.setAlpha(0.6f);
                int kind = activity.mode;
                new Thread(new CleanupTask(activity, src, kind, 0)).start();
                return unit;
            }
            default: {
                MetadataShieldActivity activity = this.activity;
                UnitValue unit = UnitValue.INSTANCE;
                File cleaned = activity.imageFile;
                if (cleaned == null) {
                    return unit;
                }
                try {
                    // The authority is the package name plus .fileprovider. If no provider is
                    // configured for it, getUriForFile throws and the catch shows the error
                    // banner.
                    Uri uri = FileProvider.getUriForFile(
                        activity,
                        activity.getPackageName() + ".fileprovider",
                        cleaned
                    );
                    Intent send = new Intent("android.intent.action.SEND");
                    send.setType("image/jpeg");
                    send.putExtra("android.intent.extra.STREAM", uri);
                    send.setClipData(ClipData.newRawUri("", uri));
                    send.addFlags(1);
                    activity.startActivity(Intent.createChooser(send, activity.getString(2131956895)));
                } catch (Throwable t) {
                    // Any failure while building or starting the share shows an error banner from
                    // a string resource instead of letting the exception escape.
                    String msg = activity.getString(2131956896);
                    msg.getClass();
                    MessageBanner.showError(activity, msg);
                }
                return unit;
            }
        }
    }
}
