package app.core;

/** A list row that tells its DividerListLayout how far the divider below it is inset. */
public interface DividedRow {
    int getDividerInsetPx();
}
