package app.core;

import android.animation.ValueAnimator;
import android.widget.TextView;

import me.velrator.friendstime.WalletActivity;

public final class TextAnimationListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final TextView view;

    public TextAnimationListener(TextView tv, WalletActivity activity) {
        mode = 2;
        view = tv;
    }

    public TextAnimationListener(TextView textView, int mode) {
        this.mode = mode;
        view = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            case 0:
                this.view.setText(String.valueOf(((Integer) DrawableFactory.animatedValue(animator)).intValue()));
                break;
            case 1:
                this.view.setText("" + (Integer) DrawableFactory.animatedValue(animator));
                break;
            default:
                this.view.setText(WalletActivity.formatCount(((Integer) DrawableFactory.animatedValue(animator)).intValue()));
        }
    }
}
