package app.core;

/**
 * The account's privacy settings. Filled field by field from api settings (who sees profile,
 * friends, photos, birthday, online status, last seen; who may send requests and messages;
 * search and name visibility), or built from privacy_extra with the three extra switches
 * (external links in posts, contact requests from strangers, indexing of public posts; null
 * when the server sent none) and the minor lock.
 */
public final class PrivacySettings {
    public String profileVisibility;
    public String friendsListVisibility;
    public String photosVisibility;
    public String birthdayVisibility;
    public String onlineStatusVisibility;
    public String lastSeenVisibility;
    public String friendRequestPrivacy;
    public String messagePrivacy;
    public boolean showInSearch = true;
    public String nameVisibility;

    /** allow_external_links_posts */
    public Boolean visibility;
    /** receive_contact_requests_from_strangers */
    public Boolean notifications;
    /** index_public_posts */
    public Boolean data;
    /** minor_locked */
    public boolean locked;

    public PrivacySettings() {
    }

    public PrivacySettings(Boolean allowExternalLinks, Boolean strangerRequests, Boolean indexPublicPosts, boolean locked) {
        this.visibility = allowExternalLinks;
        this.notifications = strangerRequests;
        this.data = indexPublicPosts;
        this.locked = locked;
    }
}
