package app.core;

import android.os.Handler;

import kotlin.Unit;

import me.velrator.friendstime.ProfileActivity;

/**
 * Case 8 of DispatchLambda7.invoke(), moved out unchanged (fields read from the lambda), with its
 * constructor (as create below). It was written for another version of ProfileActivity's E2EE
 * profile note (NoteResult, KeyParams, CompletionCallback and UserProfile.id exist nowhere);
 * nothing in the tree creates that kind. Left out of the build.
 */
final class DispatchLambda7ProfileNote {
    private DispatchLambda7ProfileNote() {
    }

    /**
     * For kind 8, "second" holds the profile being shown and "third" holds the activity whose main
     * handler receives the results.
     */
    static DispatchLambda7 create(NoteResult first, int userId, UserProfile second, ProfileActivity third, String text) {
        return new DispatchLambda7(userId, 8, first, second, text, third);
    }

    static Object showProfileNote(DispatchLambda7 self, Object obj) {
        NoteResult noteResult = (NoteResult) self.first;
        UserProfile userProfile = (UserProfile) self.second;
        ProfileActivity profileActivity = (ProfileActivity) self.third;
        Handler mainHandler = profileActivity.mainHandler;
        String noteToken = (String) self.text;
        KeyParams keyParams = (KeyParams) obj;
        int flag = ProfileActivity.FLAG_NONE;
        // Unencrypted notes are shown first. The re-encrypted copy is saved afterwards,
        // and only when key parameters exist and the public key verifies.
        if (!noteResult.encrypted) {
            String plainText = StringUtils.asCharSequence(noteResult.raw).toString();
            mainHandler.post(new ProfileActionTask(profileActivity, userProfile, plainText));
            if (keyParams != null) {
                RegexPattern regexPattern = E2eeCrypto.hex32Pattern;
                if (E2eeCrypto.verifyPublicKey(keyParams, noteResult.type)) {
                    try {
                        String encryptedText = E2eeCrypto.encryptMessage(plainText, self.userId, userProfile.id, keyParams.iv, keyParams.tag);
                        NotesData notes = new NotesData(noteToken);
                        notes.save(encryptedText, userProfile.id, new CompletionCallback(28));
                    } catch (Throwable ignored) {
                    }
                }
            }
            return Unit.INSTANCE;
        }
        // The status starts as "no_key" and keeps that value when no key parameters
        // arrive.
        StringHolder stringHolder = new StringHolder();
        stringHolder.value = "no_key";
        String decryptedText = null;
        if (keyParams != null) {
            try {
                RegexPattern hexPattern = E2eeCrypto.hex32Pattern;
                String keyId = noteResult.keyId;
                if (keyId == null) {
                    // A missing key id is passed on as an empty string, never as null.
                    keyId = "";
                }
                decryptedText = E2eeCrypto.decryptPayload(keyId, keyParams.ciphertext, self.userId, userProfile.id);
            } catch (ApiException e) {
                // An ApiException supplies its own message as the status. Any other
                // failure is reported as "stale".
                stringHolder.value = e.message;
            } catch (Throwable ignored) {
                stringHolder.value = "stale";
            }
        }
        // The decrypted text stays null unless decryption succeeded, and the result is
        // always posted to the main thread.
        mainHandler.post(new BackgroundTask3(profileActivity, decryptedText, stringHolder, userProfile, 20));
        return Unit.INSTANCE;
    }
}
