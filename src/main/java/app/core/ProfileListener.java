package app.core;

/**
 * Callback of FriendsApi.fetchProfile: gets the profile, its posts and the error of one
 * api_profile.php?action=show call (a QuadCallback; CallbackAdapter2 kind 1 hands the first three
 * on to a TripleParamFunction).
 */
public interface ProfileListener extends QuadCallback {
}
