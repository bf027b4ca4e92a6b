package app.core;

import me.velrator.friendstime.EventCheckinActivity;

import org.json.JSONObject;

/**
 * The one-value callback whose case number picks the branch, under the name its callers use: the
 * branches stand in ResultCallback4.Dispatch, and each
 * case is handed on to it unchanged.
 */
public final class ResultHandler2 implements ValueTransform {
    public final ResultCallback4.Dispatch dispatch;

    /** target and receiver1 must have the types that the branch of caseIndex casts to. */
    public ResultHandler2(Object target, Object receiver1, int caseIndex) {
        this.dispatch = new ResultCallback4.Dispatch(target, receiver1, caseIndex);
    }

    /** The check-in screen's reply (case 17). */
    public ResultHandler2(EventCheckinActivity activity, JSONObject response) {
        this.dispatch = new ResultCallback4.Dispatch(activity, response);
    }

    @Override
    public Object invoke(Object value) {
        return this.dispatch.invoke(value);
    }
}
