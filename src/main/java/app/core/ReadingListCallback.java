/*
 * Takes a loaded list and posts a ContactListUpdater that carries it with all the captured views,
 * adapters and ids. The callback touches no views itself, and the given Handler decides which
 * thread runs the update.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ReadingListCallback implements ValueTransform {
    public final Handler handler;
    public final int groupId;
    public final SerializableInt viewModel;
    /**
     * The updater receives this same ArrayList reference, not a copy.
     */
    public final ArrayList items;
    public final String title;
    public final MemberPickerAdapter4 adapter;
    public final int position;
    public final Activity activity;
    public final ResultHolder2 pagerAdapter;
    public final LinearLayout container;
    public final RecyclerView list;

    public ReadingListCallback(Handler handler, int i, SerializableInt serializableInt, ArrayList arrayList, String str, MemberPickerAdapter4 memberPickerAdapter4, int i2, Activity activity, ResultHolder2 resultHolder2, LinearLayout linearLayout, RecyclerView recyclerView) {
        this.handler = handler;
        this.groupId = i;
        this.viewModel = serializableInt;
        this.items = arrayList;
        this.title = str;
        this.adapter = memberPickerAdapter4;
        this.position = i2;
        this.activity = activity;
        this.pagerAdapter = resultHolder2;
        this.container = linearLayout;
        this.list = recyclerView;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        List list = (List) obj;
        // A non-List value throws ClassCastException here, before anything is posted.
        this.handler.post(new ContactListUpdater(this.groupId, this.viewModel, list, this.items, this.title, this.adapter, this.position, this.activity, this.pagerAdapter, this.container, this.list));
        return UnitValue.INSTANCE;
    }
}
