/*
 * Single-method contract: collect takes a ValueCollector sink and a Continuation2 and returns an
 * Object.
 */
package app.core;

public interface Collector {
    Object collect(ValueCollector sink, Continuation2 continuation);
}
