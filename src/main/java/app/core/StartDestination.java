/*
 * Five start destinations; their ordinals follow the declaration order shown.
 */
package app.core;

public enum StartDestination { START, LOGIN, PUSH, TAEGLICH, EINSTELLUNG }
