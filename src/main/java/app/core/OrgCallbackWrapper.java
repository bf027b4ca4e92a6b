package app.core;

/**
 * Hands an org API answer ({@link ApiResponse3}) on to a two-value callback. Kind 2 (invite link
 * created): the response and the new link's URL, or a null URL when the server refused or sent
 * none.
 */
public final class OrgCallbackWrapper implements ValueTransform {
    public final int kind;
    public final BinaryCallback callback;

    public OrgCallbackWrapper(int kind, BinaryCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiResponse3 response = (ApiResponse3) obj;
        String url = null;
        if (response != null && response.success && response.data != null) {
            String value = response.data.optString("url", "");
            if (!StringUtils.isBlank(value)) {
                url = value;
            }
        }
        callback.invoke(response, url);
        return UnitValue.INSTANCE;
    }
}
