/*
 * OkHttp callback for a request tied to requestId. On failure it removes that id's entry from
 * ReadReceiptSender.lastSentTimes; on a response it hands the call and response to
 * AppHelpers2.closeResponse.
 */
package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class RequestCallback3 implements Callback {
    public final int requestId;

    public RequestCallback3(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        ReadReceiptSender.lastSentTimes.remove(Integer.valueOf(this.requestId));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        AppHelpers2.closeResponse(call, response);
    }
}
