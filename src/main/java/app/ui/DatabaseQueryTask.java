/*
 * A Runnable that carries a QueryInterceptorDatabase and a query string. When run, it hands both
 * to one of two static methods of that class, chosen by an int fixed at construction.
 */
package app.ui;

import androidx.room.QueryInterceptorDatabase;

public final class DatabaseQueryTask implements Runnable {
    public final int kind;
    public final QueryInterceptorDatabase database;
    public final String query;

    public DatabaseQueryTask(QueryInterceptorDatabase queryInterceptorDatabase, String str, int i) {
        this.kind = i;
        this.database = queryInterceptorDatabase;
        this.query = str;
    }

    @Override
    public final void run() {
        int i = this.kind;
        String str = this.query;
        QueryInterceptorDatabase queryInterceptorDatabase = this.database;
        // Kind 0 goes to q. Every other kind value, including negatives, goes to a.
        switch (i) {
            case 0:
                QueryInterceptorDatabase.q(queryInterceptorDatabase, str);
                break;
            default:
                QueryInterceptorDatabase.a(queryInterceptorDatabase, str);
                break;
        }
    }
}
