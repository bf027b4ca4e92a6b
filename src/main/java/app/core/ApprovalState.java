/*
 * Lists nine approval states; ordinals follow declaration order, with NONE first.
 */
package app.core;

public enum ApprovalState {
    NONE,
    OPEN,
    REQUESTED,
    REVIEW,
    QUERY,
    APPROVED,
    REJECTED,
    BLOCKED,
    UNKNOWN
}
