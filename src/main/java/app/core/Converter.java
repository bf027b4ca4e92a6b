/*
 * Single-method interface that turns a Continuation2 into a result object.
 */
package app.core;

public interface Converter {
   Object convert(Continuation2 continuation);
}
