/*
 * One click listener class serves two controls of an FtuiNotice, chosen by kind. Kind 0 runs the
 * notice's actionVariant; any other kind hides the notice and then runs its dismissVariant.
 */
package app.core;

import android.view.View;

import me.velrator.ftui.FtuiNotice;

public final class NoticeClickListener implements View.OnClickListener {
    public final int kind;
    public final FtuiNotice notice;

    public NoticeClickListener(FtuiNotice fuiNotice, int kind) {
        this.kind = kind;
        this.notice = fuiNotice;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        FtuiNotice fuiNotice = notice;
        switch (kind) {
            case 0:
                Action action = fuiNotice.actionVariant;
                // Both actions are read at click time and may be null, in which case the click
                // does nothing more.
                if (action != null) {
                    action.invoke();
                    return;
                }
                return;
            default:
                fuiNotice.setVisibility(View.GONE);
                Action action2 = fuiNotice.dismissVariant;
                if (action2 != null) {
                    action2.invoke();
                    return;
                }
                return;
        }
    }
}
