/*
 * Runnable that acts on an IdeasActivity according to kind: kinds 1 and 3 call loadIdeas, while
 * kinds 0, 2 and every other value show a toast with the same string resource. Each branch first
 * returns without effect when the activity is finishing or destroyed, so running it after the
 * screen closes touches no views.
 */
package app.ui;

import me.velrator.friendstime.IdeasActivity;

public final class IdeasActivityAction implements Runnable {
    /**
     * Picks the branch in run; the five cases share just two behaviors, reload or toast.
     */
    public final int kind;
    public final IdeasActivity activity;

    public IdeasActivityAction(IdeasActivity ideasActivity, int i) {
        this.kind = i;
        this.activity = ideasActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                IdeasActivity ideasActivity = this.activity;
                if (ideasActivity.isFinishing() || ideasActivity.isDestroyed()) {
                    return;
                }
                String string = ideasActivity.getString(2131960197);
                ToastHelper.show(ideasActivity, string);
                return;
            case 1:
                IdeasActivity ideasActivity2 = this.activity;
                if (ideasActivity2.isFinishing() || ideasActivity2.isDestroyed()) {
                    return;
                }
                ideasActivity2.loadIdeas();
                return;
            case 2:
                IdeasActivity ideasActivity3 = this.activity;
                if (ideasActivity3.isFinishing() || ideasActivity3.isDestroyed()) {
                    return;
                }
                String string2 = ideasActivity3.getString(2131960197);
                ToastHelper.show(ideasActivity3, string2);
                return;
            case 3:
                IdeasActivity ideasActivity4 = this.activity;
                if (ideasActivity4.isFinishing() || ideasActivity4.isDestroyed()) {
                    return;
                }
                ideasActivity4.loadIdeas();
                return;
            default:
                IdeasActivity ideasActivity5 = this.activity;
                if (ideasActivity5.isFinishing() || ideasActivity5.isDestroyed()) {
                    return;
                }
                String string3 = ideasActivity5.getString(2131960197);
                ToastHelper.show(ideasActivity5, string3);
                return;
        }
    }
}
