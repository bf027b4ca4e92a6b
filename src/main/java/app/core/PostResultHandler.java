/*
 * Three-argument callback that moves a vote result onto the handler's thread. It posts a
 * VoteResultRunnable that carries the result together with the captured flag holder, activity,
 * room action, sheet, selection set and status view.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import java.util.LinkedHashSet;

public final class PostResultHandler implements TripleParamFunction {

    public final Handler handler;
    public final BooleanHolder state;
    public final Activity activity;
    public final RoomDetailAction repository;
    public final SheetDialog scope;
    public final LinkedHashSet selected;
    public final TextView statusView;

    public PostResultHandler(Handler handler, BooleanHolder booleanHolder, Activity activity, RoomDetailAction roomDetailAction, SheetDialog sheetDialog, LinkedHashSet linkedHashSet, TextView textView) {
        this.handler = handler;
        this.state = booleanHolder;
        this.activity = activity;
        this.repository = roomDetailAction;
        this.scope = sheetDialog;
        this.selected = linkedHashSet;
        this.statusView = textView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // obj and obj2 must be Integers and obj3 a String, or the casts throw; they reach the
        // runnable in the order obj, obj3, obj2.
        VoteResultRunnable voteResultRunnable = new VoteResultRunnable(this.state, this.activity, ((Integer) obj).intValue(), (String) obj3, ((Integer) obj2).intValue(), this.repository, this.scope, this.selected, this.statusView);
        this.handler.post(voteResultRunnable);
        // Returns at once; the posted runnable runs later, when the handler's looper reaches it.
        return UnitValue.INSTANCE;
    }
}
