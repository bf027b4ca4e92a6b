package app.core;

/**
 * Two-argument callback of the bio link editor: (link, position) for edit and delete, (from, to)
 * for a move, (links, error) for a loaded list.
 */
public interface BioLinkCallback {
    Object invoke(Object first, Object second);
}
