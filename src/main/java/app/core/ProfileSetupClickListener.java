/*
 * Click handler for the profile setup screen, one instance per button, with mode selecting the
 * action. Modes 0 and 1 open the image picker, any mode above 2 finishes onboarding, and mode 2
 * saves the profile. Saving reads and trims bio, location and pronouns, turns on loading, then
 * starts the profile update and, when an avatar file was picked, its upload, both from this one
 * click. Holders created per click are shared by both asynchronous paths through a single
 * ActionTask4.
 */
package app.core;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import java.io.File;
import kotlin.text.StringsKt;

import me.velrator.friendstime.ProfileSetupActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileSetupClickListener implements View.OnClickListener {
    public final int mode;
    public final ProfileSetupActivity activity;

    public ProfileSetupClickListener(ProfileSetupActivity profileSetupActivity, int mode) {
        this.mode = mode;
        this.activity = profileSetupActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // Every mode plays the press animation on the tapped view first.
                ViewAnimations.animatePress(view);
                this.activity.pickImage();
                return;
            }
            case 1: {
                ViewAnimations.animatePress(view);
                this.activity.pickImage();
                return;
            }
            case 2: {
                ViewAnimations.animatePress(view);
                view.performHapticFeedback(3);
                ProfileSetupActivity profileSetupActivity = this.activity;
                AppCompatEditText bioInput = profileSetupActivity.bioInput;
                // Each input is a late-initialized view; a click before it is assigned throws
                // instead of saving.
                if (bioInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bioInput");
                    throw null;
                }
                Editable text = bioInput.getText();
                String pronouns = "";
                String bioText;
                String bio;
                // A null Editable leaves the value empty; otherwise surrounding whitespace is
                // trimmed, so "  hello " becomes "hello".
                if (text == null || (bioText = text.toString()) == null || (bio = StringsKt.trim(bioText).toString()) == null) {
                    bio = "";
                }
                AppCompatEditText locationInput = profileSetupActivity.locationInput;
                if (locationInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("locationInput");
                    throw null;
                }
                Editable text2 = locationInput.getText();
                String locationText;
                String location;
                if (text2 == null || (locationText = text2.toString()) == null || (location = StringsKt.trim(locationText).toString()) == null) {
                    location = "";
                }
                AppCompatEditText pronounsInput = profileSetupActivity.pronounsInput;
                if (pronounsInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pronounsInput");
                    throw null;
                }
                Editable text3 = pronounsInput.getText();
                // Pronouns follow the same rule and stay "" when the field has no text.
                if (text3 != null) {
                    String pronounsText = text3.toString();
                    if (pronounsText != null) {
                        String trimmed = StringsKt.trim(pronounsText).toString();
                        if (trimmed != null) {
                            pronouns = trimmed;
                        }
                    }
                }
                // Loading is shown before either request is sent.
                profileSetupActivity.setLoading(true);
                File file = profileSetupActivity.pickedAvatar;
                ResultHolder2 resultHolder = new ResultHolder2();
                ResultHolder2 resultHolder2 = new ResultHolder2();
                // With no avatar picked this holder starts as TRUE; with a file it starts null and
                // is handed to ProfileSetupAction with the upload.
                resultHolder2.value = file == null ? Boolean.TRUE : null;
                BooleanHolder resultHolder3 = new BooleanHolder();
                // The same ActionTask4 and holders go to both the profile path and the upload
                // path, so both report into one shared state.
                ActionTask4 actionTask4 = new ActionTask4(resultHolder, resultHolder2, resultHolder3, profileSetupActivity, 7);
                // Captures the trimmed texts and runs once a UserProfile is available, either the
                // pending one or one fetched below.
                DispatchLambda2 dispatchLambda2 = new DispatchLambda2(profileSetupActivity, bio, location, pronouns, resultHolder, actionTask4, 8);
                UserProfile userProfile = profileSetupActivity.pendingUpload;
                // A pendingUpload profile is used directly and skips the fetch.
                if (userProfile != null) {
                    dispatchLambda2.invoke(userProfile);
                } else {
                    FriendsApi friendsApi = profileSetupActivity.profileClient;
                    if (friendsApi == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("profileClient");
                        throw null;
                    }
                    ProfileFollowupAction followupAction = new ProfileFollowupAction(profileSetupActivity, dispatchLambda2, resultHolder, actionTask4, 6);
                    // Otherwise the current profile is fetched first, and ProfileFollowupAction
                    // continues with dispatchLambda2 through the callback adapter.
                    friendsApi.fetchProfile(null, 0, new CallbackAdapter2(1, followupAction));
                }
                // Only a picked avatar file triggers an upload, sent under the name upload_avatar
                // with ProfileSetupAction as its callback.
                if (file != null) {
                    FriendsApi friendsApi2 = profileSetupActivity.profileClient;
                    if (friendsApi2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("profileClient");
                        throw null;
                    }
                    friendsApi2.uploadImage("upload_avatar", file, new ProfileSetupAction(profileSetupActivity, resultHolder2, actionTask4, 0));
                }
                return;
            }
            default: {
                ViewAnimations.animatePress(view);
                // Any mode other than 0 to 2 ends onboarding.
                this.activity.finishOnboarding();
                return;
            }
        }
    }
}
