/*
 * Marker interface that adds no members to BaseContract.
 */
package app.core;

public interface CallbackContract extends BaseContract {
}
