/*
 * Deferred action bound to a group expenses screen, an entry id and a timestamp. invoke shows the
 * payment QR view for that entry, passing the timestamp as the due date, and returns the unit
 * singleton. Both kind values take the same path, so kind does not change the outcome.
 */
package app.core;

import me.velrator.friendstime.GroupExpensesActivity;

public final class GroupExpensesRefresher implements Action {
    public final int kind;

    public final GroupExpensesActivity activity;

    public final int id;

    public final long timestamp;
    public GroupExpensesRefresher(final GroupExpensesActivity activity, final int id, final long timestamp, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.id = id;
        this.timestamp = timestamp;
    }

    /** Beide Varianten öffnen dieselbe Ansicht für den Eintrag. */
    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final UnitValue v = UnitValue.INSTANCE;
        final long duedate = this.timestamp;
        final int id1 = this.id;
        final GroupExpensesActivity a = this.activity;
        switch (kind) {
            case 0: {
                int requestCode = GroupExpensesActivity.requestCode;
                a.showPaymentQr(id1, duedate);
                break;
            }
            default: {
                int requestCode = GroupExpensesActivity.requestCode;
                a.showPaymentQr(id1, duedate);
            }
        }
        return v;
    }
}
