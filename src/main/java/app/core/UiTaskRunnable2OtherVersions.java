/*
 * Two static helpers each take a UiTaskRunnable2 and read its target, payload and extra slots by
 * cast. runStreamEnd fills an end-of-stream summary view from a stats object: title, formatted
 * duration, viewer and coin counts, a ranked top-gifter list and, for the owner, the commission.
 * runLinkPreview takes a URL off the pending set, caches the fetched preview or a placeholder, and
 * applies a real preview to the root view only when the nn2.b check on the view's tag and the URL
 * passes.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

import me.velrator.friendstime.R;

/**
 * Cases 8 and 23 of UiTaskRunnable2.run(), moved out unchanged (slots read from the task, one
 * static method a case). Case 8 was written for another version of StreamEndSheet (StreamStats
 * with viewers/totalViewers/coins/gifts/followers/commission and the endSheet* views; the
 * StreamEndSheet of the tree binds its own layout from LiveStreamApi.fetchStats), its only maker
 * being ResponseHandler kind 21, which nothing creates. Case 23 was written for another version of
 * the link-preview cache (PermissionUtil.pending/cache/NO_PREVIEW/applyPreview exist nowhere), its
 * only maker the three-argument constructor called from ApiResultCallback kind 4, which nothing
 * creates. Left out of the build.
 */
final class UiTaskRunnable2OtherVersions {
    private UiTaskRunnable2OtherVersions() {
    }

    /** Case 8. */
    static void runStreamEnd(UiTaskRunnable2 self) {
				// Slot order matters here: target holds the sheet, payload the stats and extra the
				// root view, so a task built in another order fails with a ClassCastException.
				final StreamEndSheet sheet = (StreamEndSheet) self.target;
				final StreamStats stats = (StreamStats) self.payload;
				final View view = (View) self.extra;

				// Returns when the sheet is no longer added or no stats arrived, so nothing is
				// written into a view whose fragment has gone.
				if (!sheet.isAdded() || stats == null) {
					return;
				}

				int commission = stats.commission;
				final List<TopGifter> topGifters = stats.topGifters;

				TextView tvStreamTitle = view.findViewById(R.id.endSheetStreamTitle);
				tvStreamTitle.setText(stats.title);
				TextView tvDuration = view.findViewById(R.id.endSheetDuration);
				// Seconds are split into hours, minutes and seconds. For example, 3725 s gives
				// h=1, m=2, s=5 and "1:02:05". With 125 s, h is 0 and the hour field is dropped,
				// giving "02:05".
				long dur = stats.durationSeconds;
				long h = dur / 3600;
				long m = dur % 3600 / 60;
				long s = dur % 60;
				tvDuration.setText(h > 0
					? String.format("%d:%02d:%02d", new Object[] { h, m, s })
					: String.format("%02d:%02d", new Object[] { m, s }));

				TextView tvViewers = view.findViewById(R.id.endSheetViewers);
				tvViewers.setText(StreamEndSheet.formatCount(stats.viewers));
				TextView tvPeak = view.findViewById(R.id.endSheetPeak);
				tvPeak.setText(StreamEndSheet.formatCount(stats.peakViewers));
				TextView tvTotalViewers = view.findViewById(R.id.endSheetTotalViewers);
				tvTotalViewers.setText(StreamEndSheet.formatCount(stats.totalViewers));
				TextView tvCoins = view.findViewById(R.id.endSheetCoins);
				tvCoins.setText(StreamEndSheet.formatCount(stats.coins));
				TextView tvGifts = view.findViewById(R.id.endSheetGifts);
				tvGifts.setText(StreamEndSheet.formatCount(stats.gifts));
				TextView tvFollowers = view.findViewById(R.id.endSheetFollowers);
				tvFollowers.setText(StreamEndSheet.formatCount(stats.followers));

				LinearLayout gifterContainer = view.findViewById(R.id.endSheetTopGifters);
				TextView tvNoGifters = view.findViewById(R.id.endSheetNoGifters);
				// Old rows are cleared first, so running again rebuilds the list instead of
				// appending a second copy.
				gifterContainer.removeAllViews();

				if (topGifters.isEmpty()) {
					tvNoGifters.setVisibility(View.VISIBLE);
				} else {
					tvNoGifters.setVisibility(View.GONE);
					LayoutInflater inflater = LayoutInflater.from(sheet.getContext());
					int place = 0;

					for (TopGifter topGifter : topGifters) {
						++place;
						// place is 1-based and is checked after the increment, so wrapping past
						// Integer.MAX_VALUE to a negative rank is caught.
						if (place < 0) CollectionUtils2.throwIndexOverflow();

						TopGifter gifter = topGifter;
						View row = inflater.inflate(R.layout.item_top_gifter_row, gifterContainer, false);
						// The rank label is the place followed by a dot, such as "1." for the top
						// gifter.
						String rank = AppHelpers5.concatIntString(place, ".");
						((TextView) row.findViewById(R.id.gifterRank)).setText(rank);
						TextView tvGifterName = row.findViewById(R.id.gifterName);
						tvGifterName.setText(gifter.name);
						TextView tvGifterCoins = row.findViewById(R.id.gifterCoins);
						tvGifterCoins.setText(StreamEndSheet.formatCount(gifter.totalCoins));

						ShapeableImageView ivGifterAvatar = row.findViewById(R.id.gifterAvatar);
						// A fixed drawable is set before any load, so a row whose avatar is null
						// or blank still shows an image.
						ivGifterAvatar.setImageResource(2131230850);
						if (gifter.avatar != null) {
							// A blank avatar string counts as absent, so no load starts for an
							// empty URL.
							String avatarUrl = StringUtils.isBlank(gifter.avatar) ? null : gifter.avatar;
							if (avatarUrl != null) {
								AppUtils6.loadAvatar(ivGifterAvatar, avatarUrl);
							}
						}

						gifterContainer.addView(row);
					}
				}

				// The section only ever becomes visible here, for the owner with a positive
				// commission. The code never hides it, so its default visibility decides what
				// other viewers see.
				if (sheet.isOwner && commission > 0) {
					view.findViewById(R.id.endSheetCommissionSection).setVisibility(View.VISIBLE);
					TextView tvCommission = view.findViewById(R.id.endSheetCommission);
					// The count is formatted like the others, with " Coins" appended.
					tvCommission.setText(StreamEndSheet.formatCount(commission) + " Coins");
				}
				return;
    }

    /** Case 23. */
    static void runLinkPreview(UiTaskRunnable2 self) {
				final String url = (String) self.extra;
				final LinkPreview preview = (LinkPreview) self.target;
				final View rootView = (View) self.payload;

				// The removal runs under the pending collection's own monitor, so it pairs with
				// any other code that synchronizes on that object.
				synchronized (PermissionUtil.pending) {
					PermissionUtil.pending.remove(url);
				}

				// A null preview is stored as the NO_PREVIEW placeholder, so the failed lookup is
				// still recorded in the cache.
				PermissionUtil.cache.put(url, preview != null ? preview : PermissionUtil.NO_PREVIEW);

				// Only a real preview is applied. A placeholder is cached but never drawn, and the
				// view is touched only when nn2.b accepts its current tag and the URL.
				if (preview != null && nn2.b(rootView.getTag(), url)) {
					PermissionUtil.applyPreview(rootView, preview, url);
				}
				return;
    }
}
