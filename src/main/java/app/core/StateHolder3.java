/*
 * BaseStateHolder subclass that adds nothing and only passes its parent up.
 */
package app.core;

public final class StateHolder3 extends BaseStateHolder {
    public StateHolder3(StateHolderParent parent) {
        super(parent);
    }
}
