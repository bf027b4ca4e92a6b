package app.core;

import app.ui.ItemModel;

import kotlin.Unit;

/**
 * Case 18 of TaskRunnable8.invoke(), moved out unchanged (the runnable's fields passed in):
 * written for another version of an item options screen (ItemController and ItemOption exist
 * nowhere); nothing creates that kind. Left out of the build.
 */
final class TaskRunnable8Kind18 {
    private TaskRunnable8Kind18() {
    }

    static Object invoke(Object target, Object text, Object payload, Object options, Object extra) {
                    ((ItemController) target).apply((ItemModel) payload, (ItemOption) options,
                            (String) text, (String) extra);
                    return Unit.INSTANCE;
    }
}
