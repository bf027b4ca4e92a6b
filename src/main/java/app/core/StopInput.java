package app.core;

/** One encrypted stop of a place moment as the server lists it: its uuid and sealed content. */
public final class StopInput {
    public final String stopUuid;
    public final String contentIv;
    public final String contentCt;

    public StopInput(String stopUuid, String contentIv, String contentCt) {
        this.stopUuid = stopUuid;
        this.contentIv = contentIv;
        this.contentCt = contentCt;
    }
}
