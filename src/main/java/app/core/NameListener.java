package app.core;

/**
 * Receives a peer's display name once PeerNameCache has looked it up (from the cache or from
 * api_user_snapshot.php).
 */
public interface NameListener {
    void invoke(String name);
}
