/*
 * Forwards its four arguments unchanged and in the same order to selector.runSuspended, suspending
 * until that call returns.
 */
package app.core

internal suspend fun suspendingAction(
    selector: ActionExecutor,
    viewAction: CollectorProvider,
    atEnd: InterceptingCollector,
    captureStack: CollectorProvider,
    message: String
) {
    selector.runSuspended(
        viewAction,
        atEnd,
        captureStack,
        message
    )
}
