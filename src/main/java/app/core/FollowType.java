/*
 * Two-value enum naming the sides of a follow list: followers and following.
 */
package app.core;

public enum FollowType {
    FOLLOWERS,
    FOLLOWING
}
