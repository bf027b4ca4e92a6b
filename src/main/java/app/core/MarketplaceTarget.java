package app.core;

/**
 * What the marketplace item screen's requests need: the screen (the context of AuthRequests) and
 * the session token, which AuthRequests sends as the bearer ({@code title}).
 */
public final class MarketplaceTarget {
    public final String title;
    public final ActionHost activity;

    public MarketplaceTarget(String title, ActionHost activity) {
        this.title = title;
        this.activity = activity;
    }
}
