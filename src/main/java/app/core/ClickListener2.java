package app.core;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

/**
 * Argument-free action whose kind picks what it does:
 * <ul>
 * <li>3, 13, 16, 17, 23, 27, 29: builds the OkHttp client of a lazy holder (AuthedHttpClient,
 * BirthdayApi, E2eeUnsupportedReporter, RtcDiagnosticsReporter, MomentsApi, CommunityNotesApi,
 * CommentsApi): the app's shared default client when an application context is known, else a
 * client of its own with 15 s connect and 20 s read timeouts;</li>
 * <li>8: the fallback client of HttpClient, used when there is no context, a plain OkHttpClient;</li>
 * <li>24: the "may load more" check of a suggestion popup, which always allows it;</li>
 * <li>any other kind (4, 5, 6, 12, 22, 25 ...): the close/OK action of a dialog, which does
 * nothing beyond the dialog closing itself.</li>
 * </ul>
 */
public final class ClickListener2 implements Action, Function0<Object> {
    public final int kind;

    public ClickListener2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 3:
            case 13:
            case 16:
            case 17:
            case 23:
            case 27:
            case 29: {
                Context context = AppContextHolder.appContext;
                OkHttpClient shared = context != null ? HttpClientProvider2.instance.getDefaultClient(context) : null;
                if (shared != null) {
                    return shared;
                }
                return new OkHttpClient.Builder()
                        .connectTimeout(15L, TimeUnit.SECONDS)
                        .readTimeout(20L, TimeUnit.SECONDS)
                        .build();
            }
            case 8:
                return new OkHttpClient();
            case 24:
                return Boolean.TRUE;
            default:
                return Unit.INSTANCE;
        }
    }
}
