/*
 * An interface that joins Tagged3 and ResultCallback4 into one type and adds no members of its
 * own.
 */
package app.core;

public interface SetterHandle extends Tagged3, ResultCallback4 {
}
