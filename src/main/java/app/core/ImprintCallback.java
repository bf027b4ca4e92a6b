package app.core;

import ft.ChatRunnable;

import java.io.IOException;

import me.velrator.friendstime.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback of ApiClient3.enqueueCall: the mapper turns the response into a BaseState2
 * (FailResult or ApiSuccess), which onResult receives on the main thread. A failed call gives a
 * FailResult with code 0; a cancelled call reports nothing.
 */
public final class ImprintCallback implements Callback {
    public final ApiClient3 client;
    public final ValueTransform onResult;
    public final ValueTransform mapper;

    public ImprintCallback(ApiClient3 client, ValueTransform onResult, ValueTransform mapper) {
        this.client = client;
        this.onResult = onResult;
        this.mapper = mapper;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (call.isCanceled()) return;
        String detail = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
        BaseState2 result = new FailResult(0, client.context.getString(R.string.network_error, detail));
        client.mainHandler.post(new ChatRunnable(onResult, result, 8));
    }

    @Override
    public void onResponse(Call call, Response response) {
        BaseState2 result;
        try {
            result = (BaseState2) mapper.invoke(response);
        } catch (Throwable t) {
            result = new FailResult(response.code(), client.errorMessage(response.code()));
        } finally {
            response.close();
        }
        if (call.isCanceled()) return;
        client.mainHandler.post(new ChatRunnable(onResult, result, 8));
    }
}
