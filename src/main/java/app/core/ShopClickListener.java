package app.core;

import android.view.View;

import me.velrator.friendstime.ShopManageActivity;

/**
 * id 0 (the activate button) submits the shop's activateUrl, any other id (the legal check
 * button) its legalUrl.
 */
public final class ShopClickListener implements View.OnClickListener {
	public final ShopStatus item;
	public final ShopManageActivity activity;
	public final int id;

	public ShopClickListener(ShopManageActivity activity, ShopStatus item, int id) {
		this.id = id;
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		int id = this.id;
		ShopStatus item = this.item;
		ShopManageActivity activity = this.activity;
		switch (id) {
			case 0: {
				// The url is read from item at click time, not when the listener is built.
				activity.validateAndSubmit(item.activateUrl);
				return;
			}
			default: {
				activity.validateAndSubmit(item.legalUrl);
			}
		}
	}
}
