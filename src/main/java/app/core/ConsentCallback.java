package app.core;

import org.json.JSONObject;

/**
 * Parser of the imprint service's JSON answers (see ApiClient2). Kind 2 reads the status answer
 * into an AccountStatus; every other kind (0 submit, 1 delete_file, 4 consent_request,
 * 6 consent_revoke, ...) reads the changed parts into an ImprintUpdate.
 */
public final class ConsentCallback implements ValueTransform {
    public final ApiClient2 client;
    public final int kind;

    public ConsentCallback(ApiClient2 client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        JSONObject json = (JSONObject) value;
        if (kind == 2) {
            return ApiClient2.parseStatus(json);
        }
        return ApiClient2.parseConsent(json);
    }
}
