/*
 * Runs one menu action for a SoundItem in LibraryActivity. Kinds 0 and 1 start an ActivityTask on
 * a new thread, passing false or true respectively. Other kinds build an option dialog from two
 * parallel lists, one of labels and one of action keys. The keys go to a MultiLambda that acts on
 * the chosen entry.
 */
package app.core;

import android.os.Build;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.LibraryActivity;

public final class LibraryMenuAction implements Action {
    public final int kind;
    public final LibraryActivity activity;
    public final SoundItem data;

    public LibraryMenuAction(LibraryActivity libraryActivity, SoundItem libraryItem, int i) {
        this.kind = i;
        this.activity = libraryActivity;
        this.data = libraryItem;
    }

    @Override
    public Object invoke() {
        int i = 0;
        int i2 = this.kind;
        LibraryActivity libraryActivity = this.activity;
        final SoundItem libraryItem = this.data;
        switch (i2) {
            case 0 :
                final int i5 = LibraryActivity.DEFAULT_ZERO;
                // The task runs on its own thread, so invoke returns at once without waiting for
                // it.
                new Thread(new ActivityTask(libraryActivity, libraryItem, false, 25)).start();
                return UnitValue.INSTANCE;
            case 1 :
                final int i6 = LibraryActivity.DEFAULT_ZERO;
                new Thread(new ActivityTask(libraryActivity, libraryItem, true, 25)).start();
                return UnitValue.INSTANCE;
            default :
                final int i7 = LibraryActivity.DEFAULT_ZERO;
                // Labels and keys are kept index-aligned, since entry n of one list stands for
                // entry n of the other; adding to only one list would shift every later choice.
                final ArrayList pairs = CollectionsKt.arrayListOf(new String[]{libraryActivity.getString(2131965110), libraryActivity.getString(2131965085)});
                final ArrayList arrayList = CollectionsKt.arrayListOf(new String[]{"hoeren", "set"});
                ArrayList kindStates = libraryItem.activeSlots;
                int size = kindStates.size();
                while (i < size) {
                    Pair2 pair = (Pair2) kindStates.get(i);
                    i++;
                    String str = (String) pair.first;
                    // Only slots whose flag is false get a reset entry. For example, activeSlots
                    // [("a", false), ("b", true)] adds one label and the key "reset:a".
                    if (!((Boolean) pair.second).booleanValue()) {
                        pairs.add(libraryActivity.getString(2131965111, libraryActivity.labelForKind(str)));
                        arrayList.add("reset:".concat(str));
                    }
                }
                // The extra "handy" entry is offered only from API level 29 on.
                if (Build.VERSION.SDK_INT >= 29) {
                    pairs.add(libraryActivity.getString(2131965053));
                    arrayList.add("handy");
                }
                FileTransferUtils.showOptionDialog(libraryActivity, libraryItem.name, pairs, -1, libraryActivity.getString(2131965016), new MultiLambda(arrayList, libraryActivity, libraryItem, 7));
                return UnitValue.INSTANCE;
        }
    }
}
