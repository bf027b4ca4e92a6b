/*
 * Declares key lookup, folding, key removal and joining of context chains.
 */
package app.core;

public interface ContextChain {
  KeyedEntry get(ContextKey key);

  Object fold(Object initial, ResultCallback4 operation);

  ContextChain minusKey(ContextKey key);

  ContextChain plus(ContextChain context);
}
