/*
 * Wraps one ViewState, fixed at construction and never reassigned.
 */
package app.core;

import app.ui.ViewState;

public final class StateHolder2 {
    public final ViewState state;

    public StateHolder2(ViewState viewState) {
        this.state = viewState;
    }
}
