/*
 * Builds and shows a reconnect card on the home screen for one peer when run. It finds a container
 * (the tour's RECONNECT section, otherwise the fragment's root view), clears any earlier card,
 * inflates card_reconnect, fills title, remaining-time line and avatar, wires the button, profile
 * taps and a dismiss control, then fades the card in and stores it as reconnectCard. Nothing
 * happens once the fragment is no longer added.
 */
package app.core;

import app.ui.HomeFragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;

public final class ReconnectCardPoster implements Runnable {
    public final HomeFragment handler;
    public final String chatId;
    public final String displayName;
    public final String avatarUrl;
    public final int reconnId;
    public final boolean expired;
    public final int minutesLeft;

    public ReconnectCardPoster(HomeFragment mainDashboardActivity, int i, String str, String str2, String str3, boolean z, int i2) {
        this.handler = mainDashboardActivity;
        this.reconnId = i;
        this.displayName = str;
        this.chatId = str2;
        this.avatarUrl = str3;
        this.expired = z;
        this.minutesLeft = i2;
    }

    @Override
    public final void run() {
        String remainLine;
        HomeFragment mainDashboardActivity = this.handler;
        // The attachment check comes first because requireContext and getString need an attached
        // fragment.
        if (mainDashboardActivity.isAdded()) {
            String peer = this.displayName;
            String reconnId = this.chatId;
            ViewGroup linearLayout = null;
            ViewGroup linearLayout2 = mainDashboardActivity.storiesTour != null
                    ? (ViewGroup) mainDashboardActivity.storiesTour.sectionViews.get(BadgeType.RECONNECT)
                    : null;
            if (linearLayout2 == null) {
                View view = mainDashboardActivity.rootView;
                if (view instanceof ViewGroup) {
                    linearLayout = (ViewGroup) view;
                }
                linearLayout2 = linearLayout;
                // Without a section view or a root ViewGroup there is nowhere to place the card,
                // so the run ends.
                if (linearLayout2 == null) {
                    return;
                }
            }
            // Any earlier card is cleared through removeReconnectCard before the new one is built.
            mainDashboardActivity.removeReconnectCard();
            // Inflated with attachToRoot false so it can be inserted at a chosen index further
            // down.
            View inflate = LayoutInflater.from(mainDashboardActivity.requireContext()).inflate(R.layout.card_reconnect, linearLayout2, false);
            ShapeableImageView shapeableImageView = (ShapeableImageView) inflate.findViewById(R.id.reconnect_avatar);
            TextView textView = (TextView) inflate.findViewById(R.id.reconnect_title);
            TextView textView2 = (TextView) inflate.findViewById(R.id.reconnect_remain);
            Button button = (Button) inflate.findViewById(R.id.reconnect_button);
            textView.setText(mainDashboardActivity.getString(R.string.teammates_reconnect_prompt, peer));
            // When not expired, minutesLeft of 60 or more uses the hours string, 0 to 59 the
            // minutes string with the raw value, and a negative value the "soon" string.
            if (this.expired) {
                remainLine = mainDashboardActivity.getString(R.string.teammates_reconnect_remain_expired);
            } else {
                int remainMin = this.minutesLeft;
                remainLine = remainMin >= 60
                        ? mainDashboardActivity.getString(
                                R.string.teammates_reconnect_remain_hours, Integer.valueOf(remainMin / 30))
                        : remainMin >= 0
                                ? mainDashboardActivity.getString(
                                        R.string.teammates_reconnect_remain, Integer.valueOf(remainMin))
                                : mainDashboardActivity.getString(R.string.teammates_reconnect_remain_soon);
            }
            textView2.setText(remainLine);
            // The placeholder is set first and stays when the URL is null or blank or when loading
            // throws.
            shapeableImageView.setImageResource(R.drawable.avatar_placeholder);
            String avatarUrl = this.avatarUrl;
            if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
                try {
                    AppUtils6.loadAvatar(shapeableImageView, avatarUrl);
                } catch (Throwable alreadyRemoved) {
                }
            }
            // The button callback receives the fragment, this.chatId, the int id, the display name
            // and the avatar URL.
            RsvpSelectCallback callback = new RsvpSelectCallback(mainDashboardActivity, reconnId, this.reconnId, peer, this.avatarUrl, 7);
            button.setOnClickListener(new ViewClickRouter(button, callback, mainDashboardActivity, inflate, 19));
            // The avatar and the title open the peer's profile.
            int peerId = this.reconnId;
            // The int id is copied to a local and sent as the "user_id" extra, so both the avatar
            // and the title open the same profile.
            View.OnClickListener openProfileListener = v -> mainDashboardActivity.startActivity(
                    new Intent(mainDashboardActivity.requireContext(), ProfileActivity.class).putExtra("user_id", peerId));
            shapeableImageView.setOnClickListener(openProfileListener);
            textView.setOnClickListener(openProfileListener);
            // The dismiss control is registered under the "dismiss_reconnect_today" key.
            mainDashboardActivity.addDismissButton(inflate, "dismiss_reconnect_today", new ViewActionRunnable(mainDashboardActivity, inflate, 1));
            int childCount = linearLayout2.getChildCount();
            // The card goes at index 3, or at the end when there are fewer than four children; for
            // example two children put it at index 2.
            linearLayout2.addView(inflate, childCount > 3 ? 3 : childCount);
            // Starting fully transparent and animating to opaque over 280 ms gives the fade-in.
            inflate.setAlpha(0.0f);
            inflate.animate().alpha(1.0f).setDuration(280).start();
            // The reference is saved last, only after the card is attached.
            mainDashboardActivity.reconnectCard = inflate;
        }
    }
}
