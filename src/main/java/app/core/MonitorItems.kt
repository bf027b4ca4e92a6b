package app.core

/** The loading placeholder of the server monitor (a shimmer block over skeleton cards). */
object EmptyItem : MonitorItem()

/** The "no connection" state of the server monitor; its button reloads (AdminMonitorTask 2). */
object NoOpState : MonitorItem()

/** The footer of a loaded server-monitor list with its refresh button (AdminMonitorTask 1). */
object RetryItem : MonitorItem()

/** A server-monitor message in place of the list (no access, server error), shown as [label]. */
class ActionItem(@JvmField val label: String) : MonitorItem()
