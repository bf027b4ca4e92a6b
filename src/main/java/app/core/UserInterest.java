package app.core;

/**
 * One interest of a user profile, an element of UserProfile.interests. The profile reply is
 * parsed without interests (the list is empty), so no caller reads a member of it yet.
 */
public final class UserInterest {
    public UserInterest() {
    }
}
