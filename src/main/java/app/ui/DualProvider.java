package app.ui;

/**
 * Exposes two related items through separate getters.
 */
public interface DualProvider {
    PrimaryItem getPrimary();

    SecondaryItem getSecondary();
}
