/*
 * Turns one object into another; equals is declared again as part of the contract.
 */
package app.core;

public interface Mapper {
    Object apply(Object input);

    @Override
    boolean equals(Object other);
}
