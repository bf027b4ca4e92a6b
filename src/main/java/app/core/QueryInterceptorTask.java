/*
 * Runnable that hands its captured SQL string and Room QueryInterceptorDatabase to one of two
 * static methods on that class, chosen by kind, so the call can be posted to any executor.
 */
package app.core;

import androidx.room.QueryInterceptorDatabase;

public final class QueryInterceptorTask implements Runnable {
    public final int kind;
    public final QueryInterceptorDatabase database;
    public final String query;

    public QueryInterceptorTask(QueryInterceptorDatabase queryInterceptorDatabase, String query, int kind) {
        this.kind = kind;
        this.database = queryInterceptorDatabase;
        this.query = query;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String sql = this.query;
        QueryInterceptorDatabase queryInterceptorDatabase = this.database;
        // Only 0 selects q; every other kind, not just 1, goes to a.
        switch (this.kind) {
            case 0:
                QueryInterceptorDatabase.q(queryInterceptorDatabase, sql);
                return;
            default:
                QueryInterceptorDatabase.a(queryInterceptorDatabase, sql);
                return;
        }
    }
}
