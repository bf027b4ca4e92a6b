package app.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

/**
 * Case 4 of app.ui.ActionDispatcher2.invoke(), moved out unchanged (this. replaced by self.). It
 * was written for another version of its screen (FragmentResultHost, ResultTask exist
 * nowhere); nothing in the tree creates that kind with these types (only the left-out second copy TypeDialogTask
 * passes an AvatarFragment). Left out of the build.
 */
final class ActionDispatcher2Kind4 {
    private ActionDispatcher2Kind4() {
    }

    static void run(ActionDispatcher2 self, Object function2, Object function1) {
        do {
            FragmentResultHost resultHost = (FragmentResultHost) self.target;
            FragmentActivity fragmentActivity = (FragmentActivity) self.payload;
            boolean context = (boolean) function2;
            String message2 = (String) function1;
            new Handler(Looper.getMainLooper()).post(new ResultTask(resultHost, context, fragmentActivity, message2, 3));
            break;
        } while (false);
    }
}
