package app.core;

public final class UploadTask implements Action {
    public final int kind;
    public final BoolCallback callback;
    public final LinkTreeApi api;
    public final byte[] data;

    public UploadTask(BoolCallback boolCallback, LinkTreeApi linkTreeApi, byte[] bArr, int i) {
        this.kind = i;
        this.callback = boolCallback;
        this.api = linkTreeApi;
        this.data = bArr;
    }

    /**
     * kind 0 uploads the bytes as "upload_background" and any other kind as "upload_avatar". The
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
