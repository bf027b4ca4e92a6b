package app.core;

import me.velrator.friendstime.E2EESelfTestActivity;
import me.velrator.friendstime.LoginActivity;

/**
 * Case 28 of UiActionRunnable.run(), moved out unchanged (slots read from the runnable).
 * It was written for another version of LoginActivity (a login continuation handed to the E2EE
 * diagnostics as LambdaDispatcher2 kind 20, whose SelfTestRunner and StatusRunnable kind 10
 * exist nowhere, nor does LoginContinuation); nothing in the tree creates that kind. Left out of
 * the build.
 */
final class UiActionRunnableLoginTest {
    private UiActionRunnableLoginTest() {
    }

    static void run(UiActionRunnable self) {
        Object target = self.target;
        Object payload = self.payload;
                LoginActivity loginActivity = (LoginActivity) target;
                LoginContinuation continuation = (LoginContinuation) payload;
                int flags = E2EESelfTestActivity.DEFAULT_FLAGS;
                // Diagnostics run with the continuation wrapped in a LambdaDispatcher2 (kind 20).
                E2eeDiagnostics.runDiagnostics(loginActivity, new LambdaDispatcher2(20, continuation));
                return;
    }
}
