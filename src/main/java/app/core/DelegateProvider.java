/*
 * Exposes one function object, typed by Kotlin's Function interface, through a single accessor.
 */
package app.core;

public interface DelegateProvider {

  kotlin.Function<?> getFunctionDelegate();
}
