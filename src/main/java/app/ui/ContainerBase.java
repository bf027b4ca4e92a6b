package app.ui;

/**
 * Base of CoordinatorContainer; no caller uses a member of it.
 */
public class ContainerBase {
}
