package app.ui;

import android.content.Context;

import org.json.JSONObject;

import app.core.SessionManager;

/**
 * The sign-in state under the short name the app.ui screens use: it is {@link SessionManager}
 * (SessionStore), with the accessor names those callers call.
 */
public class Session extends SessionManager {
    public Session(Context context) {
        super(context);
    }

    public String getToken() {
        return getAuthToken();
    }

    public String token() {
        return getAuthToken();
    }

    public String accessToken() {
        return getAuthToken();
    }

    public String authToken() {
        return getAuthToken();
    }

    public String bearerToken() {
        return getAuthToken();
    }

    public String userToken() {
        return getAuthToken();
    }

    public String getSessionToken() {
        return getAuthToken();
    }

    public String getSessionKey() {
        return getAuthToken();
    }

    public int userId() {
        return getUserId();
    }

    public String userName() {
        return getUsername();
    }

    public String displayName() {
        return getDisplayName();
    }

    public String avatarUrl() {
        return getProfilePicUrl();
    }

    public String getAvatarUrl() {
        return getProfilePicUrl();
    }

    public void clear() {
        clearSession();
    }

    /** Takes the age flags of a user JSON after login. */
    public void updateUser(JSONObject user) {
        updateAgeFlags(user);
    }

    public void updateAgeStatus(int age, boolean isMinor, boolean isUnder18, boolean needsParentalConsent) {
        saveAgeInfo(age, isMinor, isUnder18, needsParentalConsent);
    }

    /** Keeps the login password as the E2EE password. */
    public void setCredential(String credential) {
        saveE2eePassword(credential);
    }
}
