/*
 * Maps an index fixed at construction to one of five static accessors on SessionConfigAdapter and
 * returns that accessor's result for the stored adapter. Indexes 0 to 3 each pick their own
 * accessor, and 4 or any other value uses the default.
 */
package app.core;

import androidx.camera.camera2.adapter.SessionConfigAdapter;

public final class SessionConfigGetter implements Action {
    public final int index;
    public final SessionConfigAdapter adapter;

    public SessionConfigGetter(SessionConfigAdapter sessionConfigAdapter, int i) {
        this.index = i;
        this.adapter = sessionConfigAdapter;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        SessionConfigAdapter sessionConfigAdapter = this.adapter;
        switch (i) {
            case 0:
                return SessionConfigAdapter.e(sessionConfigAdapter);
            case 1:
                return SessionConfigAdapter.c(sessionConfigAdapter);
            case 2:
                return SessionConfigAdapter.b(sessionConfigAdapter);
            case 3:
                return SessionConfigAdapter.d(sessionConfigAdapter);
            default:
                return SessionConfigAdapter.a(sessionConfigAdapter);
        }
    }
}
