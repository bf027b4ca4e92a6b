/*
 * Two-argument callback that passes its first Boolean argument to owner.controller. Kind 0 sets
 * the capture-post bypass flag and any other kind sets the render-pre one. Every call returns
 * UnitValue.INSTANCE.
 */
package app.core;

// Setzt je nach Variante das Bypass-Flag fuer Capture-Post oder Render-Pre.
public final class BypassFlagSetter extends ArityLambda implements TwoArgFunction {
    public final int kind;
    public final BypassOwner owner;

    public BypassFlagSetter(BypassOwner owner, int i) {
        // Arity 2 matches the two arguments invoke takes; both must be Boolean or the cast fails.
        super(2);
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object t, Object t2) {
        int kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        BypassOwner owner = this.owner;
        switch (kind) {
            case 0:
                boolean state = ((Boolean) t).booleanValue();
                ((Boolean) t2).booleanValue();
                owner.controller.setBypassFlagForCapturePost(state);
                return unitValue;
            default:
                boolean state2 = ((Boolean) t).booleanValue();
                ((Boolean) t2).booleanValue();
                owner.controller.setBypassFlagForRenderPre(state2);
                return unitValue;
        }
    }
}
