package app.core;

import android.content.Context;

/**
 * Background task that needs only a Context. Kind 12 (the create screen's readiness check) checks
 * that place moments can be saved on this device: the crypto self-test passes, a session exists and the own KEM
 * private key can be loaded. It returns true or throws an ApiException3 with the same LabelInfo
 * that PlaceMoments.saveMoment reports for that failure.
 */
public final class ContextTask implements Action {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        try {
            if (!PlaceCrypto.selfTestPassed()) {
                throw new ApiException3(new LabelInfo(6, 0, "selftest", null));
            }
            PlaceMoments.requireToken(context);
            if (PlaceMoments.currentUserId(context) <= 0) {
                throw new ApiException3(new LabelInfo("auth", null, 401));
            }
            Pair2 key = PlaceMoments.loadKemPrivateKey(context);
            if (key.first == null) {
                throw new ApiException3(new LabelInfo(4, 0, "own_key", (String) key.second));
            }
            return Boolean.TRUE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
