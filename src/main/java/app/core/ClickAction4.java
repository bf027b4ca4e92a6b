package app.core;

import android.view.View;

/**
 * Click listener that runs a no-argument action; kind tells the callers apart (9 dialog button,
 * 16 pill, 21 list row of MyDataActivity, 22 player control of NowPlayingActivity).
 */
public final class ClickAction4 implements View.OnClickListener {
    public final int kind;
    public final Action action;

    public ClickAction4(int kind, Action action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        this.action.invoke();
    }
}
