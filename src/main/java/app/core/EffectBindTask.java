package app.core;

/**
 * Applies a saved camera effect through the screen's effect callback once the camera is bound.
 * Kind 28 hands the selection's id and strength on; the callback's result needs no follow-up.
 */
public final class EffectBindTask implements Action {
    public final TripleParamFunction callback;
    public final EffectSelection selection;
    public final int kind;

    public EffectBindTask(TripleParamFunction callback, EffectSelection selection, int kind) {
        this.callback = callback;
        this.selection = selection;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        ResultCallback4 done = (ok, error) -> UnitValue.INSTANCE;
        return callback.invoke(selection.effectId, Integer.valueOf(selection.strength), done);
    }
}
