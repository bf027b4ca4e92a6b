/*
 * Adapts a two-argument callback to CommentsSheetFragment: invoke posts work to the sheet's
 * handler so it runs on that handler's thread, and the kind fixed at construction picks which task
 * is posted. It always returns Unit.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import java.util.List;

public final class AsyncPostAction implements Function2, ResultCallback4 {
    public final int kind;
    public final CommentsSheetFragment fragment;

    public AsyncPostAction(CommentsSheetFragment sheet, int kind) {
        this.kind = kind;
        this.fragment = sheet;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        CommentsSheetFragment sheet = this.fragment;
        switch (i) {
            case 0:
                // Kind 0 expects a Comment and a String; arguments of other types throw
                // ClassCastException here.
                sheet.handler.post(new UiTask5(sheet, (Comment) obj, (String) obj2, 9));
                return unit;
            default:
                List list = (List) obj;
                // Any other kind posts nothing for a null or empty list.
                if (list != null && !list.isEmpty()) {
                    sheet.handler.post(new UiActionRunnable(sheet, list, 0));
                }
                return unit;
        }
    }
}
