/*
 * Turns a chosen report option into a call on the stored callback. Kinds 0–2 end the prompt
 * through E2eePrompts.finish with false. Kinds 6–8 pass a fixed reason string, and kinds 3–5 and
 * any unmatched kind pass null. Every branch returns UnitValue.INSTANCE.
 */
package app.core;

public final class ReportOptionAction implements Action {
    public final int kind;
    public final ValueTransform callback;

    public ReportOptionAction(int i, ValueTransform valueTransform) {
        this.kind = i;
        this.callback = valueTransform;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int i = this.kind;
        ValueTransform valueTransform = this.callback;
        switch (i) {
            case 0:
                E2eePrompts.finish(false, valueTransform);
                return UnitValue.INSTANCE;
            case 1:
                E2eePrompts.finish(false, valueTransform);
                return UnitValue.INSTANCE;
            case 2:
                E2eePrompts.finish(false, valueTransform);
                return UnitValue.INSTANCE;
            case 3:
                valueTransform.invoke(null);
                return UnitValue.INSTANCE;
            case 4:
                valueTransform.invoke(null);
                return UnitValue.INSTANCE;
            case 5:
                valueTransform.invoke(null);
                return UnitValue.INSTANCE;
            case 6:
                // The reason strings are literals, not string resources, so the callback receives
                // them unchanged whatever the device language.
                valueTransform.invoke("Spam");
                return UnitValue.INSTANCE;
            case 7:
                valueTransform.invoke("Unangemessen");
                return UnitValue.INSTANCE;
            case 8:
                valueTransform.invoke("Off-Topic");
                return UnitValue.INSTANCE;
            // Any kind above 8, or below 0, passes null the same way kinds 3–5 do.
            default:
                valueTransform.invoke(null);
                return UnitValue.INSTANCE;
        }
    }
}
