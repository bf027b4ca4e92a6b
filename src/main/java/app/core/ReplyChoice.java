/*
 * Three constants in declared order, so their ordinals are 0, 1 and 2.
 */
package app.core;

public enum ReplyChoice {
    ERTEILT,
    ABGELEHNT,
    NIE_WIEDER
}
