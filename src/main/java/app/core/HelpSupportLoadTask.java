/*
 * Runnable that writes a loaded list into mutable holder objects shared with its creator, then
 * passes them to HelpSupportActivity.applyLoadedData. Which constructor is used picks the branch:
 * the two constructors differ only in parameter order and the kind they set. Because the holders
 * are shared objects, the caller sees the values written here.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.HelpSupportActivity;

public final class HelpSupportLoadTask implements Runnable {
    public final int kind;
    public final HelpSupportActivity activity;
    public final ResultHolder2 categoryHolder;
    public final BooleanHolder emptyFlag;
    public final BooleanHolder errorFlag;
    public final ResultHolder2 listHolder;
    public final BooleanHolder loadedFlag;
    public final List value;

    /**
     * A parameter list that starts with a ResultHolder2 selects kind 1, the default branch.
     */
    public HelpSupportLoadTask(ResultHolder2 listHolder, List value, BooleanHolder emptyFlag, BooleanHolder loadedFlag, HelpSupportActivity activity, ResultHolder2 categoryHolder, BooleanHolder errorFlag) {
        this.kind = 1;
        this.listHolder = listHolder;
        this.value = value;
        this.emptyFlag = emptyFlag;
        this.loadedFlag = loadedFlag;
        this.activity = activity;
        this.categoryHolder = categoryHolder;
        this.errorFlag = errorFlag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        List list = this.value;
        switch (i) {
            case 0:
                // A null list marks the result as empty. The holder still receives the null
                // itself.
                boolean isMissing = list == null;
                BooleanHolder emptyFlag = this.emptyFlag;
                emptyFlag.value = isMissing;
                ResultHolder2 listHolder = this.listHolder;
                listHolder.value = list;
                BooleanHolder loadedFlag = this.loadedFlag;
                loadedFlag.value = true;
                HelpSupportActivity.applyLoadedData(this.activity, loadedFlag, listHolder, this.errorFlag, emptyFlag, this.categoryHolder);
                return;
            default:
                // Null is replaced by EmptyItemList.INSTANCE, so in this branch the holder never
                // stores null. emptyFlag is set to true whether or not a list arrived.
                List items = list == null ? EmptyItemList.INSTANCE : list;
                ResultHolder2 holder = this.listHolder;
                holder.value = items;
                BooleanHolder flag = this.emptyFlag;
                flag.value = true;
                // The holders are passed in a different order than in the kind 0 call:
                // categoryHolder comes third, emptyFlag fourth, errorFlag fifth and the list
                // holder last.
                HelpSupportActivity.applyLoadedData(this.activity, this.loadedFlag, this.categoryHolder, flag, this.errorFlag, holder);
                return;
        }
    }

    /**
     * A parameter list that starts with a BooleanHolder selects kind 0.
     */
    public HelpSupportLoadTask(BooleanHolder emptyFlag, List value, ResultHolder2 listHolder, BooleanHolder loadedFlag, BooleanHolder errorFlag, HelpSupportActivity activity, ResultHolder2 categoryHolder) {
        this.kind = 0;
        this.emptyFlag = emptyFlag;
        this.value = value;
        this.listHolder = listHolder;
        this.loadedFlag = loadedFlag;
        this.errorFlag = errorFlag;
        this.activity = activity;
        this.categoryHolder = categoryHolder;
    }
}
