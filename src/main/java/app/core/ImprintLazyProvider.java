package app.core;

/**
 * Lazy initialisers of an ApiClient3: kind 0 builds its SessionManager, kind 1 hands out the
 * app's shared OkHttpClient.
 */
public final class ImprintLazyProvider implements Action {
    public final ApiClient3 client;
    public final int kind;

    public ImprintLazyProvider(ApiClient3 client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new SessionManager(client.context);
            default:
                return HttpClientProvider2.instance.getDefaultClient(client.context);
        }
    }
}
