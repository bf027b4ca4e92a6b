/*
 * On release, passes the outcome's image to the consumer: the icon of a BadgeItem or the drawable
 * of an ImageOutcome. Any other outcome goes to MultiTypeHandler.throwUnsupportedOperation.
 */
package app.core;

import app.ui.Outcome;

public final class ResultReleasable implements Releasable {
    public final Consumer2 consumer;
    public final Outcome outcome;

    public ResultReleasable(Consumer2 consumer, Outcome outcome) {
        this.consumer = consumer;
        this.outcome = outcome;
    }

    @Override // app.core.Releasable
    public final void release() {
        Outcome outcome = this.outcome;
        if (outcome instanceof BadgeItem) {
            this.consumer.accept(((BadgeItem) outcome).icon);
        } else if (outcome instanceof ImageOutcome) {
            this.consumer.accept(((ImageOutcome) outcome).drawable);
        } else {
            MultiTypeHandler.throwUnsupportedOperation();
        }
    }
}
