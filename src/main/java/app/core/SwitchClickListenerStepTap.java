package app.core;

import android.view.View;

/**
 * Case 0 of SwitchClickListener.onClick() (its onStepTap), moved out unchanged (the listener's
 * fields passed in): written for another version of a chat screen (ChatAdapter.onCardTap exists
 * nowhere); nothing creates that kind. Left out of the build.
 */
final class SwitchClickListenerStepTap {
    private SwitchClickListenerStepTap() {
    }

    /**
     * Steps are numbered from 1, so index 0 and negatives are ignored, and nothing happens when no
     * card callback is set.
     */
    static void onStepTap(View view, Object target, int number, Object extra) {
        int realStepIndex = number;
        ChatAdapter chatAdapter = (ChatAdapter) target;
        String newValue = (String) extra;
        if (realStepIndex > 0) {
            ChatActivityCallback onCardTap = chatAdapter.onCardTap;
            if (onCardTap != null) {
                onCardTap.invoke(Integer.valueOf(realStepIndex), newValue);
            }
        }
    }
}
