package app.ui;

/**
 * Adds nothing to BaseContract and only gives the contract its own type.
 */
public interface AppContract extends BaseContract {
}
