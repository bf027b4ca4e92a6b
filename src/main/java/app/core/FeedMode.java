/*
 * Three feed states, with NONE as the first constant at ordinal 0.
 */
package app.core;

public enum FeedMode { NONE, FEED, OFFLINE }
