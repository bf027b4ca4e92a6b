/*
 * Builds and shows a reconnect suggestion card on the home fragment when run. It exits early if
 * the fragment is not added or its root view is not a ViewGroup. Otherwise it removes any existing
 * reconnect card, inflates a new one, fills the title, subtitle and avatar, and wires the confirm,
 * profile and dismiss actions. It then inserts the card near the top with a fade-in and stores it
 * in reconnectCard.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;
import app.core.FragmentClickListener;
import app.core.MediaUrls;
import app.core.StringUtils;
import app.core.ViewClickListener;
import app.core.ViewActionRunnable;

public final class ReconnectCardRunnable implements Runnable {
    public final HomeFragment fragment;
    public final int retryCount;
    public final String userName;
    public final String token;
    public final String imageUrl;
    public final boolean isCooldown;
    public final int secondsLeft;

    public ReconnectCardRunnable(HomeFragment homeFragment, int i, String str, String str2, String str3, boolean z, int i2) {
        this.fragment = homeFragment;
        this.retryCount = i;
        this.userName = str;
        this.token = str2;
        this.imageUrl = str3;
        this.isCooldown = z;
        this.secondsLeft = i2;
    }

    @Override
    public final void run() {
        String string;
        HomeFragment homeFragment = this.fragment;
        // Guards against running after the fragment is detached, when requireContext and getString
        // would throw.
        if (!homeFragment.isAdded()) {
            return;
        }
        String str = this.userName;
        String str2 = this.token;
        ViewGroup viewGroup = null;
        View view = homeFragment.rootView;
        if (view instanceof ViewGroup) {
            viewGroup = (ViewGroup) view;
        }
        if (viewGroup == null) {
            return;
        }
        homeFragment.removeReconnectCard();
        View viewInflate = LayoutInflater.from(homeFragment.requireContext()).inflate(R.layout.card_reconnect, viewGroup, false);
        View viewFindViewById = viewInflate.findViewById(R.id.reconnect_avatar);
        ShapeableImageView shapeableImageView = (ShapeableImageView) viewFindViewById;
        View viewFindViewById2 = viewInflate.findViewById(R.id.reconnect_title);
        TextView textView = (TextView) viewFindViewById2;
        View viewFindViewById3 = viewInflate.findViewById(R.id.reconnect_subtitle);
        TextView textView2 = (TextView) viewFindViewById3;
        View viewFindViewById4 = viewInflate.findViewById(R.id.reconnect_ok);
        Button button = (Button) viewFindViewById4;
        textView.setText(homeFragment.getString(2131954794, str));
        // Cooldown takes precedence over the time remaining. Otherwise the subtitle depends on
        // whether secondsLeft is at least 60, between 0 and 59, or negative.
        if (this.isCooldown) {
            string = homeFragment.getString(2131954795);
        } else {
            int i2 = this.secondsLeft;
            string = i2 >= 60 ? homeFragment.getString(2131954793, Integer.valueOf(i2 / 30)) : i2 >= 0 ? homeFragment.getString(2131954791, Integer.valueOf(i2)) : homeFragment.getString(2131954792);
        }
        textView2.setText(string);
        // The placeholder avatar is set first, so it stays visible if the URL is null or blank, or
        // if loading throws.
        shapeableImageView.setImageResource(2131230850);
        String str3 = this.imageUrl;
        if (str3 != null && !StringUtils.isBlank(str3)) {
            try {
                MediaUrls.loadImage(shapeableImageView, str3);
            } catch (Throwable unused) {
            }
        }
        ApproveClickListener approveClickListener = new ApproveClickListener(homeFragment, str2, this.retryCount, str, str3, 7);
        // The confirm button's click is wrapped together with the fragment and the card view,
        // while the avatar and title share one listener built from the retry count.
        button.setOnClickListener(new ViewClickListener(button, approveClickListener, homeFragment, viewInflate, 19));
        FragmentClickListener clickListener = new FragmentClickListener(homeFragment, this.retryCount, 11);
        shapeableImageView.setOnClickListener(clickListener);
        textView.setOnClickListener(clickListener);
        homeFragment.addDismissButton(viewInflate, "dismiss_reconnect_today", new ViewActionRunnable(homeFragment, viewInflate, 1));
        // The card goes in at index 3, or at the end when there are fewer than three children;
        // with two children it is added at index 2.
        int iMin = viewGroup.getChildCount() > 3 ? 3 : viewGroup.getChildCount();
        viewGroup.addView(viewInflate, iMin);
        // Alpha starts at 0 and animates to 1 over 280 ms to fade the card in.
        viewInflate.setAlpha(0.0f);
        viewInflate.animate().alpha(1.0f).setDuration(280L).start();
        homeFragment.reconnectCard = viewInflate;
    }
}
