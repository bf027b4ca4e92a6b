package app.core

/**
 * The base activity that screens extend under the name BaseActivity is [ActionHost]
 * (one class, several names, like ThemedActivity): this alias joins them for Kotlin callers.
 */
typealias BaseActivity = ActionHost
