/*
 * One listener per button of a row, built with the row's document key and a kind; each click looks
 * up this row's file in the activity's current imprint state and acts on whether one exists.
 * Picking a file and using the camera both record the key in the activity's pendingKind before
 * launching. Deleting goes through the activity's busy helper with a delete_file request, and
 * showing falls back to the details dialog when no picture is cached for the key.
 */
package app.core;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import me.velrator.friendstime.ImprintServiceActivity;
import me.velrator.friendstime.R;

/**
 * Buttons of one document row of the imprint service screen: 0 shows the uploaded document or
 * picks one to upload, 1 picks a replacement or takes a photo with the camera, 2 deletes the
 * document after a confirmation, 3 shows its details. Nothing happens while the screen is busy.
 */
public final class FileRowClickListener implements View.OnClickListener {
    public final ImprintServiceActivity activity;
    public final String key;
    public final int kind;

    public FileRowClickListener(ImprintServiceActivity activity, String key, int kind) {
        this.activity = activity;
        this.key = key;
        this.kind = kind;
    }

    /** The uploaded file of this row, or null. */
    public ImprintFileRef findFile() {
        // State may be absent before loading or have no verification; both mean there is no file.
        AccountStatus state = activity.getImprintState();
        if (state == null || state.verification == null) return null;
        for (ImprintFileRef file : state.verification.files) {
            // The first file whose kind equals the key wins; key is dereferenced, so a null kind
            // never matches.
            if (key.equals(file.kind)) return file;
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        // Checked before the switch, so no kind acts while the screen is busy or before the state
        // has loaded.
        if (activity.busy || activity.getImprintState() == null) return;
        ImprintFileRef file = findFile();
        switch (kind) {
            case 0:
                if (file != null) {
                    showFile(file);
                } else {
                    pickFile();
                }
                return;
            case 1:
                if (file != null) {
                    pickFile();
                } else {
                    // Set before both the camera path and the permission path, so the key is
                    // recorded whichever one follows.
                    activity.pendingKind = key;
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        activity.openCamera();
                    } else {
                        activity.getPermissionLauncher().launch(Manifest.permission.CAMERA);
                    }
                }
                return;
            case 2:
                if (file == null) return;
                // Copied into a final local so that the lambda captures the id as it was at click
                // time.
                final int fileId = file.id;
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.ims_file_delete_confirm)
                        .setNegativeButton(R.string.ims_cancel, null)
                        .setPositiveButton(R.string.ims_file_delete, (dialog, which) ->
                                ImprintServiceActivity.showBusyAndRun(activity, R.string.ims_msg_file_deleted, callback -> {
                                    ApiClient2 client = activity.client;
                                    // Sends a form with action=delete_file and the id as text;
                                    // ConsentCallback kind 1 handles the answer, and the busy
                                    // helper's callback is passed on with it.
                                    client.request(client.body(new Pair2("action", "delete_file"),
                                                    new Pair2("file_id", String.valueOf(fileId))),
                                            client.headers(), new ConsentCallback(client, 1), (ValueTransform) callback);
                                    // The function handed to the busy helper returns Unit.
                                    return UnitValue.INSTANCE;
                                }))
                        .show();
                return;
            default:
                // default covers kind 3 and any other number; without a file nothing is shown.
                if (file == null) return;
                String size = Formatter.formatShortFileSize(activity, file.size);
                // A missing upload time leaves that slot of the details text empty.
                String uploaded = file.createdAt == null ? "" : ImprintServiceActivity.Companion.formatDateTime(file.createdAt);
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.ims_file_details)
                        .setMessage(activity.getString(R.string.ims_file_details_text, file.kind, file.mime, size, uploaded))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
        }
    }

    public void pickFile() {
        activity.pendingKind = key;
        activity.getFileLauncher().launch("image/*");
    }

    /** Shows the picture taken or picked in this session; otherwise the file's details. */
    public void showFile(ImprintFileRef file) {
        // Only a bitmap cached in the activity under this key is shown; the stored upload is not
        // fetched.
        Bitmap bitmap = activity.getBitmapCache().get(key);
        if (bitmap == null) {
            // Falls back to a kind-3 listener for the same row, which shows the details dialog;
            // onClick never reads its view, so null is passed.
            new FileRowClickListener(activity, key, 3).onClick(null);
            return;
        }
        ImageView image = new ImageView(activity);
        // Lets the view take the bitmap's aspect ratio inside the dialog.
        image.setAdjustViewBounds(true);
        image.setImageBitmap(bitmap);
        new AlertDialog.Builder(activity)
                .setView(image)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
