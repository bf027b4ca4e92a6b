/*
 * Wraps a two-argument result in a ChatUpdateTask and submits it to an ActivityHolder. actionId
 * selects which task variant is built and what obj2 is cast to.
 */
package app.ui;

import java.util.List;
import app.core.ApiResponse3;
import app.core.ChatUpdateTask;
import app.core.MapEvent;
import app.core.MemberReport;
import kotlin.Unit;

/**
 * Defers a two-argument result to dialogState, keyed by index. Nothing runs at invoke time except
 * submitting.
 */
public final class ResultHandler implements TwoArgCallback {
    public final int actionId;
    public final ActivityHolder dialogState;
    public final int index;
    public final String tag;
    public final int requestCode;

    /**
     * The argument order is holder, index, requestCode, tag, with actionId last.
     */
    public ResultHandler(ActivityHolder dialogState, int i, int i2, String str, int i3) {
        this.actionId = i3;
        this.dialogState = dialogState;
        this.index = i;
        this.requestCode = i2;
        this.tag = str;
    }

    /**
     * This shorthand fixes actionId to 1. Its int after the tag is the requestCode.
     */
    public ResultHandler(ActivityHolder dialogState, int i, String str, int i2) {
        this.actionId = 1;
        this.dialogState = dialogState;
        this.index = i;
        this.tag = str;
        this.requestCode = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Same kinds as app.core.ChatListAction: the result is handed to dialogState as a
        // ChatUpdateTask, submitted under index.
        switch (this.actionId) {
            case 0: {
                ApiResponse3 response = (ApiResponse3) obj;
                List list = (List) obj2;
                // Calling getClass on a null response throws NullPointerException, so a null
                // response fails here before anything is submitted.
                response.getClass();
                ActivityHolder dialogState = this.dialogState;
                dialogState.submit(this.index, new ChatUpdateTask(dialogState, list, response, this.requestCode, this.index, this.tag, 1));
                break;
            }
            case 1: {
                ApiResponse3 response = (ApiResponse3) obj;
                MemberReport status = (MemberReport) obj2;
                response.getClass();
                ActivityHolder dialogState = this.dialogState;
                // Kind 1 uses the constructor that takes the report, response, tag, requestCode
                // and index in that order. Kind 0 and the default instead pass a trailing mode of
                // 1 and 5.
                dialogState.submit(this.index, new ChatUpdateTask(dialogState, status, response, this.tag, this.requestCode, this.index));
                break;
            }
            default: {
                ApiResponse3 response = (ApiResponse3) obj;
                MapEvent report = (MapEvent) obj2;
                response.getClass();
                ActivityHolder dialogState = this.dialogState;
                // Any actionId other than 0 or 1 ends here and casts obj2 to MapEvent.
                dialogState.submit(this.index, new ChatUpdateTask(report, dialogState, response, this.requestCode, this.index, this.tag, 5));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
