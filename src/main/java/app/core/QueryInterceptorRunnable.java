/*
 * Runnable that calls one of six static methods of Room's QueryInterceptorDatabase with the stored
 * database, chosen by mode. Modes 0 to 4 have their own cases, and any other value takes the
 * default.
 */
package app.core;

import androidx.room.QueryInterceptorDatabase;

public final class QueryInterceptorRunnable implements Runnable {
    public final int mode;
    public final QueryInterceptorDatabase database;

    public QueryInterceptorRunnable(QueryInterceptorDatabase queryInterceptorDatabase, int i) {
        this.mode = i;
        this.database = queryInterceptorDatabase;
    }

    @Override // java.lang.Runnable
    public final void run() {
        QueryInterceptorDatabase queryInterceptorDatabase = this.database;
        // run does nothing else, so the chosen method executes on whatever thread runs this
        // Runnable.
        switch (this.mode) {
            case 0:
                QueryInterceptorDatabase.b(queryInterceptorDatabase);
                return;
            case 1:
                QueryInterceptorDatabase.t(queryInterceptorDatabase);
                return;
            case 2:
                QueryInterceptorDatabase.h(queryInterceptorDatabase);
                return;
            case 3:
                QueryInterceptorDatabase.c(queryInterceptorDatabase);
                return;
            case 4:
                QueryInterceptorDatabase.k(queryInterceptorDatabase);
                return;
            default:
                QueryInterceptorDatabase.o(queryInterceptorDatabase);
                return;
        }
    }
}
