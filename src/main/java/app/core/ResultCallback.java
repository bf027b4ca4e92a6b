package app.core;

public interface ResultCallback {
    void onFailure(Throwable error);

    void onSuccess(Object result);
}
