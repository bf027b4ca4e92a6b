package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback for fire-and-forget requests (e.g. the typing status): the result is not
 * needed, so a failure is dropped and a response is only closed.
 */
public final class IgnoredResponseCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        AppHelpers2.closeResponse(call, response);
    }
}
