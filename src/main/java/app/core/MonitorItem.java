package app.core;

/**
 * Base of the rows of the server-monitor list (ServerMonitorAdapter maps each subtype to one view
 * type). It has no members of its own.
 */
public abstract class MonitorItem {
}
