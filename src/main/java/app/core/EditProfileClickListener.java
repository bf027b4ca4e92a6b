/*
 * Handles clicks on the profile editing screen, picking behaviour by the action code fixed at
 * construction and acting on the stored EditProfileActivity. Action 0 opens
 * RelationshipEditActivity through the activity's cameraLauncher. Action 1 reads the four text
 * fields, fills blank names from pendingUpload and sends everything through the client's
 * updateProfile. Action 2 and every other code choose the avatar or cover as image target and open
 * the picker. Saving turns loading on before the request, and the callback turns it off on the UI
 * thread.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import me.velrator.friendstime.EditProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RelationshipEditActivity;

public final class EditProfileClickListener implements View.OnClickListener {
    /**
     * 0, 1 and 2 pick their own branches; any other value falls through to the cover-photo branch.
     */
    public final int action;
    public final EditProfileActivity activity;

    public EditProfileClickListener(EditProfileActivity editProfileActivity, int action) {
        this.action = action;
        this.activity = editProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        final EditProfileActivity editProfileActivity = this.activity;
        switch (this.action) {
            case 0:
                // A null view gets no haptic feedback, but animatePress still receives it as
                // given.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                MotionUtils.animatePress(view);
                try {
                    editProfileActivity.cameraLauncher.launch(new Intent(editProfileActivity, RelationshipEditActivity.class));
                } catch (Exception ignored) {
                    // A failed launch is silently ignored.
                }
                return;
            case 1: {
                UserProfile userProfile = editProfileActivity.pendingUpload;
                // Without a loaded profile there are no old names to fall back on, so saving stops
                // with an error before any field is read.
                if (userProfile == null) {
                    String message = editProfileActivity.getString(2131953571);
                    editProfileActivity.showError(message, null);
                    return;
                }
                String oldLastName = userProfile.lastname;
                String oldFirstName = userProfile.firstname;
                AppCompatEditText firstField = editProfileActivity.etFirst;
                if (firstField == null) {
                    // An unset field throws instead of saving partial input; the same check guards
                    // etLast, etBio, etLoc and client.
                    Intrinsics.throwUninitializedPropertyAccessException("etFirst");
                    throw null;
                }
                Editable firstText = firstField.getText();
                String firstRaw;
                String firstName;
                // A null Editable or null string yields an empty name, which the blank check below
                // treats as no input.
                if (firstText == null || (firstRaw = firstText.toString()) == null || (firstName = StringsKt.trim(firstRaw).toString()) == null) {
                    firstName = "";
                }
                AppCompatEditText lastField = editProfileActivity.etLast;
                if (lastField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etLast");
                    throw null;
                }
                Editable lastText = lastField.getText();
                String lastRaw;
                String lastName;
                if (lastText == null || (lastRaw = lastText.toString()) == null || (lastName = StringsKt.trim(lastRaw).toString()) == null) {
                    lastName = "";
                }
                // Blank fields keep the current names.
                String newFirstName = StringsKt.isBlank(firstName) ? oldFirstName : firstName;
                String newLastName = StringsKt.isBlank(lastName) ? oldLastName : lastName;
                // The notice appears only when blank input hides an existing name: with the first
                // field holding spaces and firstname "Ann", firstName is "", newFirstName stays
                // "Ann" and the notice shows; a blank field over a blank old name shows nothing.
                if ((StringsKt.isBlank(firstName) && !StringsKt.isBlank(oldFirstName)) || (StringsKt.isBlank(lastName) && !StringsKt.isBlank(oldLastName))) {
                    String notice = editProfileActivity.getString(2131953572);
                    StringUtils.showWithDefaults(editProfileActivity, notice, null, 0L, 12);
                }
                AppCompatEditText bioField = editProfileActivity.etBio;
                if (bioField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etBio");
                    throw null;
                }
                Editable bioText = bioField.getText();
                String bioRaw;
                String bio;
                // Bio and location get no fallback, so clearing them sends empty strings.
                if (bioText == null || (bioRaw = bioText.toString()) == null || (bio = StringsKt.trim(bioRaw).toString()) == null) {
                    bio = "";
                }
                AppCompatEditText locationField = editProfileActivity.etLoc;
                if (locationField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etLoc");
                    throw null;
                }
                Editable locationText = locationField.getText();
                String locationRaw;
                String location;
                if (locationText == null || (locationRaw = locationText.toString()) == null || (location = StringsKt.trim(locationRaw).toString()) == null) {
                    location = "";
                }
                // Loading is switched on before the request; only the UI-thread callback switches
                // it off.
                editProfileActivity.setLoading(true);
                FriendsApi friendsApi = editProfileActivity.client;
                if (friendsApi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // The names sent are the fallback values, while bio and location are the trimmed
                // input.
                // The answer (ok, message) comes off the main thread: on success the screen closes with
                // RESULT_OK, otherwise the server's message (or the generic error) is shown.
                friendsApi.updateProfile(newFirstName, newLastName, bio, location, (ok, message) -> {
                    editProfileActivity.runOnUiThread(() -> {
                        // Skips all UI work, setLoading(false) included, once the activity is
                        // finishing or destroyed.
                        if (editProfileActivity.isFinishing() || editProfileActivity.isDestroyed()) return;
                        editProfileActivity.setLoading(false);
                        if (Boolean.TRUE.equals(ok)) {
                            editProfileActivity.showMessage(editProfileActivity.getString(R.string.edit_profile_saved), null);
                            editProfileActivity.setResult(Activity.RESULT_OK);
                            editProfileActivity.finish();
                        } else {
                            // A non-String message, or a blank one such as " ", falls back to the
                            // generic error text.
                            String text = message instanceof String && !StringsKt.isBlank((String) message) ? (String) message : editProfileActivity.getString(R.string.error_generic);
                            editProfileActivity.showError(text, null);
                        }
                    });
                    return UnitValue.INSTANCE;
                });
                return;
            }
            case 2:
                // pickTarget is set before openImagePicker, so it already names the avatar when
                // the picker opens.
                editProfileActivity.pickTarget = PhotoTarget.AVATAR;
                editProfileActivity.openImagePicker();
                return;
            default:
                editProfileActivity.pickTarget = PhotoTarget.COVER;
                editProfileActivity.openImagePicker();
                return;
        }
    }
}
