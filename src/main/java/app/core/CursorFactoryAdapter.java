/*
 * Adapts SQLiteDatabase.CursorFactory to two kinds of delegate chosen by factoryType, passing
 * every newCursor argument through to FrameworkSQLiteDatabase.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class CursorFactoryAdapter implements SQLiteDatabase.CursorFactory {
    public final int factoryType;
    public final Object delegate;

    public CursorFactoryAdapter(int factoryType, Object delegate) {
        this.factoryType = factoryType;
        this.delegate = delegate;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase db,
            SQLiteCursorDriver masterQuery, String editTable,
            SQLiteQuery query) {
        // The delegate must match factoryType, a SupportSQLiteQuery for 0 and a CursorFunction for
        // any other value; otherwise the cast throws ClassCastException.
        switch (factoryType) {
            case 0:
                return FrameworkSQLiteDatabase.a((SupportSQLiteQuery) delegate,
                        db, masterQuery, editTable, query);
            default:
                return FrameworkSQLiteDatabase.b((CursorFunction) delegate,
                        db, masterQuery, editTable, query);
        }
    }
}
