/*
 * A BaseSheetState subtype that carries no fields of its own.
 */
package app.core;

public final class EmptyStateResult extends BaseSheetState {
}
