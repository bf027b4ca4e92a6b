package app.core;

/**
 * The event a sheet's "remove and unmute" row hands to its callback (ClickDispatcher4 kind 15,
 * DispatchClickListener kind 20) before the sheet is dismissed: the chosen action, no data.
 */
public final class RemoveEvent {
}
