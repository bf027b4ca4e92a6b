package app.core;

import android.view.View;

import java.util.List;

import me.velrator.friendstime.KlangEinstellungenActivity;
import kotlin.jvm.internal.Ref;

/**
 * The extra button under the .ogg list of the sound settings screen (SoundSettingsAction): closes
 * the dialog and files the chosen sound as a notification sound (applySetting with false; the
 * dialog's confirm, MultiLambda kind 3, files it as a ringtone).
 */
public final class NotificationToneClick implements View.OnClickListener {
    public final DialogRef dialogRef;
    public final KlangEinstellungenActivity activity;
    public final List sounds;
    public final Ref.IntRef selection;

    public NotificationToneClick(DialogRef dialogRef, KlangEinstellungenActivity activity, List sounds, Ref.IntRef selection) {
        this.dialogRef = dialogRef;
        this.activity = activity;
        this.sounds = sounds;
        this.selection = selection;
    }

    @Override
    public final void onClick(View view) {
        this.dialogRef.dialog.dismiss();
        this.activity.applySetting((AudioFile) this.sounds.get(this.selection.element), false);
    }
}
