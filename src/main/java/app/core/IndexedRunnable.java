/*
 * Runnable that calls target.updateProgress(row, column) with the values fixed at construction.
 * Each kind does the same call, and any throwable from it is swallowed, so the thread running it
 * never sees an exception from this update.
 */
package app.core;

public final class IndexedRunnable implements Runnable {
    public final int kind;

    public final ResultHandler target;
    public final int row;
    public final int column;

    public IndexedRunnable(ResultHandler target, int row, int column, int kind) {

        this.kind = kind;
        this.target = target;
        this.row = row;
        this.column = column;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int column = this.column;

        int row = this.row;

        ResultHandler target = this.target;
        switch (kind) {
            case 0:

                try {
                    // An update that throws is skipped without retry.
                    target.updateProgress(row, column);
                } catch (Throwable ignored) {
                }

                break;
            default:

                try {
                    target.updateProgress(row, column);
                } catch (Throwable ignored) {
                }
        }
    }
}
