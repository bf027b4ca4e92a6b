package app.core;

import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the friend list for the invite picker (FriendInviteHelper.loadFriends; null when the
 * load failed) and posts a ListUpdateTask2 (mode 1) with it and the picker's views to handler, so
 * the list or the empty state is shown on that handler's thread.
 */
public final class FriendListCallback implements ValueTransform {
    public final Handler handler;
    public final ProgressBar progressBar;
    public final ArrayList items;
    public final ArrayList visibleItems;
    public final MemberPickerAdapter4 adapter;
    public final int page;
    public final Activity activity;
    public final ResultHolder2 retryHolder;
    public final LinearLayout emptyContainer;
    public final RecyclerView recyclerView;

    public FriendListCallback(Handler handler, ProgressBar progressBar, ArrayList items, ArrayList visibleItems, MemberPickerAdapter4 adapter, int page, Activity activity, ResultHolder2 retryHolder, LinearLayout emptyContainer, RecyclerView recyclerView) {
        this.handler = handler;
        this.progressBar = progressBar;
        this.items = items;
        this.visibleItems = visibleItems;
        this.adapter = adapter;
        this.page = page;
        this.activity = activity;
        this.retryHolder = retryHolder;
        this.emptyContainer = emptyContainer;
        this.recyclerView = recyclerView;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        this.handler.post(new ListUpdateTask2(this.progressBar, list, this.items, this.visibleItems, this.adapter, this.page, this.activity, this.retryHolder, this.emptyContainer, this.recyclerView));
        return UnitValue.INSTANCE;
    }
}
