package app.core;

/**
 * Empty abstract base that declares no members of its own; its rows (UserInfo) are rows of the
 * admin panel list, so it is a BaseTarget.
 */
public abstract class ReportBase extends BaseTarget {
}
