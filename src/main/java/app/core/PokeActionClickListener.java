/*
 * Handles taps on the two action buttons of a poke entry. Every tap plays the press animation on
 * the tapped view and then sends the poke through PokesActivity.sendPoke. The kind fixed at
 * construction picks the action string: 0 gives "back" and any other value gives "dismiss".
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.PokesActivity;

public final class PokeActionClickListener implements View.OnClickListener {
    public final int kind;
    public final PokesActivity activity;
    public final Poke poke;

    public PokeActionClickListener(PokesActivity pokesActivity, Poke poke, int kind) {
        this.kind = kind;
        this.activity = pokesActivity;
        this.poke = poke;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Poke poke = this.poke;
        PokesActivity pokesActivity = this.activity;
        switch (kind) {
            case 0:
                {
                    SynchronizedLazy handlerHolder = ViewUtils.handlerHolder;
                    MotionUtils.animatePress(view);
                    // sendPoke is static, so the activity and poke captured at construction are
                    // passed in explicitly.
                    PokesActivity.sendPoke(pokesActivity, poke, "back");
                    return;
                }
            default:
                {
                    SynchronizedLazy handlerHolder = ViewUtils.handlerHolder;
                    MotionUtils.animatePress(view);
                    PokesActivity.sendPoke(pokesActivity, poke, "dismiss");
                    return;
                }
        }
    }
}
