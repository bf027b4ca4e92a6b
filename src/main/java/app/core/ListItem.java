package app.core;

/**
 * Common type of the rows of a sectioned list (headers such as {@link HeaderItem4} and
 * {@link IssueSummaryItem}, entries such as {@link ErrorReport}), so one adapter list can hold
 * them all.
 */
public abstract class ListItem {
}
