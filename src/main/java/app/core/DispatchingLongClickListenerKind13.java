package app.core;

/**
 * Case 13 of DispatchingLongClickListener.onLongClick(), moved out unchanged (the listener's
 * fields passed in): written for another version of its screen (ListEntry exists nowhere); nothing
 * creates that kind. Left out of the build.
 */
final class DispatchingLongClickListenerKind13 {
    private DispatchingLongClickListenerKind13() {
    }

    static boolean onLongClick(Object owner, Object item) {
        do {
                ListEntry listEntry = (ListEntry) owner;
                IdeaRow ideaRow = (IdeaRow) item;
                listEntry.callback.invoke(ideaRow);
                return true;
        } while (false);
    }
}
