package app.core;

/** A row of the admin operations list: a note (Note2) or an entry with badge and button (AdminEntryItem). */
public abstract class AdminListItem {
}
