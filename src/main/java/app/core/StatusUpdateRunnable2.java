/*
 * Runnable that reports an IOException on the About screen and re-enables the button that started
 * the failed request. variant 0 targets the broadcast controls, and any other value targets the
 * push-test controls.
 */
package app.core;

import java.io.IOException;

import me.velrator.friendstime.R;

public final class StatusUpdateRunnable2 implements Runnable {

    /**
     * 0 updates broadcastBtn and broadcastStatus; any other value updates pushTestBtn and
     * pushTestStatus.
     */
    public final int variant;
    public final AboutFragment fragment;
    public final IOException error;

    public StatusUpdateRunnable2(AboutFragment aboutFragment, IOException error, int variant) {
        this.variant = variant;
        this.fragment = aboutFragment;
        this.error = error;
    }

    @Override
    public final void run() {
        AboutFragment aboutFragment = this.fragment;
        Throwable throwable = this.error;

        switch (variant) {
            case 0:
                // The runnable can run after the fragment has left its activity. getString needs
                // an attached context, so nothing is touched unless both checks pass.
                if (aboutFragment.isAdded() && aboutFragment.getContext() != null) {

                    // Button wieder aktivieren
                    aboutFragment.broadcastBtn.setEnabled(true);

                    // Fehleranzeige
                    aboutFragment.broadcastStatus.setText(
                            aboutFragment.getString(
                                    R.string.status_error,
                                    throwable.getMessage()
                            )
                    );

                }
                return;
            default:
                // The same attachment guard protects the push-test views.
                if (aboutFragment.isAdded() && aboutFragment.getContext() != null) {

                    // Button wieder aktivieren
                    aboutFragment.pushTestBtn.setEnabled(true);

                    // Fehleranzeige
                    aboutFragment.pushTestStatus.setText(
                            aboutFragment.getString(
                                    R.string.status_error,
                                    throwable.getMessage()
                            )
                    );

                }
                return;
        }
    }
}
