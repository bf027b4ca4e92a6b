package app.core;

public final class UploadTask implements Action, Runnable {
    public final int kind;
    public final BoolCallback callback;
    public final LinkTreeApi api;
    public final byte[] data;
    // Kind 15: an imprint service document upload.
    public final ApiClient2 imprintClient;
    public final android.net.Uri uri;
    public final String fileKey;
    public final ValueTransform onResult;
    public final ValueTransform onProgress;

    public UploadTask(BoolCallback boolCallback, LinkTreeApi linkTreeApi, byte[] bArr, int i) {
        this.kind = i;
        this.callback = boolCallback;
        this.api = linkTreeApi;
        this.data = bArr;
        this.imprintClient = null;
        this.uri = null;
        this.fileKey = null;
        this.onResult = null;
        this.onProgress = null;
    }

    /** Uploads the document at uri as fileKey; onProgress gets percents, onResult the ImprintResult. */
    public UploadTask(ApiClient2 client, android.net.Uri uri, String fileKey, ValueTransform onResult, ValueTransform onProgress, int i) {
        this.kind = i;
        this.callback = null;
        this.api = null;
        this.data = null;
        this.imprintClient = client;
        this.uri = uri;
        this.fileKey = fileKey;
        this.onResult = onResult;
        this.onProgress = onProgress;
    }

    @Override
    public final void run() {
        invoke();
    }

    /**
     * kind 15 uploads an imprint service document; kind 0 uploads the bytes as "upload_background"
     * and any other kind as "upload_avatar". The
     * callback gets the upload result on the calling thread.
     */
    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        byte[] bArr = this.data;
        LinkTreeApi linkTreeApi = this.api;
        BoolCallback boolCallback = this.callback;
        switch (i) {
            case 15:
                imprintClient.uploadFile(uri, fileKey, onProgress, onResult);
                break;
            case 0:
                boolCallback.invoke(linkTreeApi.uploadImage("upload_background", bArr));
                break;
            default:
                boolCallback.invoke(linkTreeApi.uploadImage("upload_avatar", bArr));
                break;
        }
        return unitValue;
    }
}
