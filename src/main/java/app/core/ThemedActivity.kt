package app.core

/**
 * The base activity that most screens extend under the name ThemedActivity is [ActionHost]
 * (one class, two names): this alias joins the two for Kotlin callers.
 */
typealias ThemedActivity = ActionHost
