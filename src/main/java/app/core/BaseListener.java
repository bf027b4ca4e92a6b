/*
 * Marker interface that adds no members to ResultListener and only gives it a narrower type.
 */
package app.core;

public interface BaseListener extends ResultListener {
}
