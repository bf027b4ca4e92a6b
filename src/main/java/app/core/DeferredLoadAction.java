/*
 * Stores eleven loading arguments in final fields at construction and passes them unchanged, in
 * the same order, to FriendInviteHelper.loadFriends each time invoke is called.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Captures the arguments of FriendInviteHelper.loadFriends so the call can run later through invoke.
 * Nothing runs at construction.
 */
public final class DeferredLoadAction implements Action {
    public final Activity activity;
    public final LinearLayout container;
    public final int count;
    public final Handler handler;
    public final ArrayList items;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final ResultHolder2 scope;
    public final MemberPickerAdapter4 state;
    public final String text;
    public final ArrayList users;

    /**
     * Parameter order matches loadFriends, so this list and the call in invoke must change
     * together.
     */
    public DeferredLoadAction(ProgressBar progressBar, String text, LinearLayout container, RecyclerView recyclerView, Handler handler, ArrayList items, ArrayList users, MemberPickerAdapter4 state, int count, Activity activity, ResultHolder2 scope) {
        this.progressBar = progressBar;
        this.text = text;
        this.container = container;
        this.recyclerView = recyclerView;
        this.handler = handler;
        this.items = items;
        this.users = users;
        this.state = state;
        this.count = count;
        this.activity = activity;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        FriendInviteHelper.loadFriends(this.progressBar, this.text, this.container, this.recyclerView, this.handler, this.items, this.users, this.state, this.count, this.activity, this.scope);
        return UnitValue.INSTANCE;
    }
}
