/*
 * A BaseState subtype that holds one immutable int value.
 */
package app.core;

public final class RetryState extends BaseState {

    public final int value;

    public RetryState(int value) {
        this.value = value;
    }
}
