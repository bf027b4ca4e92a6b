package app.core;

import java.util.ArrayList;

import me.velrator.friendstime.LibraryActivity;

/**
 * Case 12 of ActionTask8.invoke(), moved out unchanged (fields read into locals). It was written for
 * another version of LibraryActivity (openItem(ArrayList, int) exists nowhere); nothing in the tree
 * creates that kind. Left out of the build.
 */
final class ActionTask8LibraryItem {
    private ActionTask8LibraryItem() {
    }

    static Object openLibraryItem(ActionTask8 self) {
        Object target = self.target;
        Object payload = self.payload;
        int number = self.number;
        app.ui.VoidValue done = app.ui.VoidResult.INSTANCE;
                    LibraryActivity activity = (LibraryActivity) target;
                    ArrayList items = (ArrayList) payload;
                    activity.openItem(items, number);
                    return done;
    }
}
