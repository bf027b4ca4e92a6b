package app.ui;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;
import app.core.Action;

/**
 * A function without arguments whose result kind selects: kind 3 builds the OkHttp client that
 * AuthenticatedRequester and AuthenticatedApi create lazily on their first request; kind 22 is the
 * confirm callback that FtueTipController uses when its caller passes none, and does nothing.
 */
public final class ListAdapterCallback implements Function0, Action {
    public final int kind;

    public ListAdapterCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (this.kind == 3) {
            return new OkHttpClient();
        }
        return VoidValue.INSTANCE;
    }
}
