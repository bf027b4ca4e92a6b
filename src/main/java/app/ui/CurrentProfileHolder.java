package app.ui;

import app.core.UserProfile;

/**
 * The profile last loaded by ResponseHandler3 (kind 16): each reply replaces it, a reply that
 * can't be parsed sets it to null.
 */
public final class CurrentProfileHolder {
    public static volatile UserProfile profile;

    private CurrentProfileHolder() {
    }
}
