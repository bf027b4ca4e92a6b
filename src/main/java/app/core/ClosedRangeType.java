package app.core;

/** A closed range of comparable values: its first and its last value, both included. */
public interface ClosedRangeType {
    Comparable getStart();

    Comparable getEndInclusive();
}
