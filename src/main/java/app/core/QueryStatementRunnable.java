/*
 * Runnable that calls one static QueryInterceptorStatement method on the stored statement, picked
 * by technique: 0 calls b, 1 calls f, 2 calls a, 3 calls c, and any other value calls h. Each
 * branch passes the same statement instance and nothing else.
 */
package app.core;

import androidx.room.QueryInterceptorStatement;

public final class QueryStatementRunnable implements Runnable {
    public final QueryInterceptorStatement statement;
    public final int technique;

    public QueryStatementRunnable(QueryInterceptorStatement queryInterceptorStatement, int i) {
        this.technique = i;
        this.statement = queryInterceptorStatement;
    }

    @Override
    public final void run() {
        int t = this.technique;
        QueryInterceptorStatement statement = this.statement;

        switch (t) {
            case 0:
                QueryInterceptorStatement.b(statement);
                break;

            case 1:
                QueryInterceptorStatement.f(statement);
                break;

            case 2:
                QueryInterceptorStatement.a(statement);
                break;

            case 3:
                QueryInterceptorStatement.c(statement);
                break;

            default:
                QueryInterceptorStatement.h(statement);
                break;
        }
    }
}
