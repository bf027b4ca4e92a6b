package app.core;

/**
 * Case 6 of UiDispatchTask2.run(), moved out unchanged (slots read from the task). It was
 * written for another version of the code that hands an int result to a held callback
 * (IntCallbackHolder exists nowhere, and no holder with that callback stands in the tree);
 * nothing in the tree creates that kind. Left out of the build.
 */
final class UiDispatchTask2IntCallback {
    private UiDispatchTask2IntCallback() {
    }

    static void run(UiDispatchTask2 self) {
                    IntCallbackHolder holder = (IntCallbackHolder) self.target;
                    int value = self.value;
                    // Anything the callback throws is swallowed so it cannot escape run().
                    try {
                        holder.callback.invoke(value);
                    } catch (Throwable e) {
                    }
                    return;
    }
}
