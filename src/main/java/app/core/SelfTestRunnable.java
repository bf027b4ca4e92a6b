package app.core;

import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.LoginActivity;

/**
 * Runs the end-to-end encryption self test after a login, off the main thread. attempt is the
 * try number (0 for the first); the result goes to DispatchLambda5 kind 6, which stores the done
 * flag or schedules one retry.
 */
public final class SelfTestRunnable implements Runnable {
    public final LoginActivity activity;
    public final int attempt;

    public SelfTestRunnable(LoginActivity activity, int attempt) {
        this.activity = activity;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        LoginActivity login = this.activity;
        // The screen may already be gone when the delayed task fires; then nothing is tested.
        if (login.isFinishing() || login.isDestroyed()) {
            return;
        }
        DispatchLambda5 onResult = new DispatchLambda5(login, attempt, 6);
        // A failure to start the thread is swallowed, so the login flow is never interrupted.
        try {
            new Thread(() -> E2EEManager.runSelfTest(login.getApplicationContext(), onResult)).start();
        } catch (Throwable ignored) {
        }
    }
}
