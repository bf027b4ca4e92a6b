/*
 * Empty final subclass of ContainerBase that adds no members.
 */
package app.ui;

public final class CoordinatorContainer extends ContainerBase {
}
