package app.ui;

import java.util.List;
import app.core.DeferredAction;
import app.core.SyncResult;

/**
 * Defers a two-argument result to dialogState, keyed by index. Nothing runs at invoke time except
 * enqueueing.
 */
public final class ResultHandler implements TwoArgCallback {
    public final int actionId;
    public final ActivityHolder dialogState;
    public final int index;
    public final String tag;
    public final int requestCode;

    public ResultHandler(ActivityHolder dialogState, int i, int i2, String str, int i3) {
        this.actionId = i3;
        this.dialogState = dialogState;
        this.index = i;
        this.requestCode = i2;
        this.tag = str;
    }

    /**
     * This form always takes branch 1. Its tag comes before requestCode, unlike the five-argument
     * form, so swapped call sites still compile.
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
        switch (this.actionId) {
            case 0:
                OrgResult orgResult = (OrgResult) obj;
                List list = (List) obj2;
                ActivityHolder dialogState = this.dialogState;
                int i = this.requestCode;
                int i2 = this.index;
                String str = this.tag;
                dialogState.enqueue(i2, new DeferredAction(dialogState, list, orgResult, i, i2, str, 1));
                break;
            case 1:
                OrgResult orgResult2 = (OrgResult) obj;
                FetchResult2 fetchResult2 = (FetchResult2) obj2;
                ActivityHolder dialogState2 = this.dialogState;
                String str2 = this.tag;
                int i3 = this.requestCode;
                int i4 = this.index;
                dialogState2.enqueue(i4, new DeferredAction(dialogState2, fetchResult2, orgResult2, str2, i3, i4));
                break;
            default:
                OrgResult orgResult3 = (OrgResult) obj;
                SyncResult syncResult = (SyncResult) obj2;
                ActivityHolder dialogState3 = this.dialogState;
                int i5 = this.requestCode;
                int i6 = this.index;
                String str3 = this.tag;
                // In this constructor call the result comes before dialogState, unlike the other
                // two branches.
                dialogState3.enqueue(i6, new DeferredAction(syncResult, dialogState3, orgResult3, i5, i6, str3, 5));
                break;
        }
        return ab6.a;
    }
}
