package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Small view helpers of the live camera's inset handling (LiveCameraResultHandler): run a task
 * after the next layout pass of a view, dp to px, and keep the chat list's last messages above
 * the message input that lies over it.
 */
public final class InsetUtils {
    private InsetUtils() {
    }

    /** Runs task on the view's message queue, i.e. after the current layout pass. */
    public static void post(View view, Runnable task) {
        view.post(task);
    }

    /**
     * Hands the view's current layout params to block, which changes them in place, and sets them
     * on the view again (as AndroidX updateLayoutParams does). A view without params is left as it is.
     */
    public static void updateLayoutParams(View view, ValueTransform block) {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        block.invoke(params);
        view.setLayoutParams(params);
    }

    public static int dp(View view, int value) {
        return ViewUtils.dp(view, value);
    }

    /**
     * Once the input is laid out, the list gets a bottom padding of the input's height (without
     * clipping), so its newest messages are not hidden under the input. Either view may be
     * missing; then nothing happens.
     */
    public static void keepAbove(RecyclerView list, View input) {
        if (list == null || input == null) {
            return;
        }
        input.post(() -> {
            list.setClipToPadding(false);
            list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), input.getHeight());
        });
    }
}
