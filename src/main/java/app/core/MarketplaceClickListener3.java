/*
 * Click listener for the marketplace listing detail screen, with one instance per control chosen
 * by action. Every branch except close plays the press animation and acts only once the activity's
 * pendingRequest bundle is set, so taps before then do nothing. Favorite and buy disable their
 * button and send a POST with the item id through AuthRequests; MarketplaceContactHandler or
 * ActionCallback6 handles the reply. Contact opens a message dialog, share sends the listing text,
 * and the options menu offers different entries to the owner and to other users.
 */
package app.core;


import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import kotlin.jvm.internal.Intrinsics;

public final class MarketplaceClickListener3 implements View.OnClickListener {
    // 0: close, 1: favorite, 2: contact seller, 3: buy, 4: share, otherwise: options menu.
    public final int action;
    public final MarketplaceDetailActivity activity;

    public MarketplaceClickListener3(MarketplaceDetailActivity marketplaceDetailActivity, int action) {
        this.action = action;
        this.activity = marketplaceDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        MarketplaceDetailActivity marketplaceDetailActivity = this.activity;
        switch (i) {
            case 0:
                int i0 = MarketplaceDetailActivity.INITIAL_VALUE;
                // Closing needs no loaded data and plays no animation; it only finishes the
                // activity.
                marketplaceDetailActivity.finish();
                return;
            case 1:
                int i1 = MarketplaceDetailActivity.INITIAL_VALUE;
                ViewEffects.animatePress(view);
                // While pendingRequest is null, favorite does nothing at all, and the button is
                // not disabled either.
                MarketplaceBundle favoriteModel = marketplaceDetailActivity.pendingRequest;
                if (favoriteModel != null) {
                    View favoriteView = marketplaceDetailActivity.favButton;
                    // Each of these view and client fields throws
                    // UninitializedPropertyAccessException if it was read before the activity
                    // assigned it.
                    if (favoriteView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("favBtn");
                        throw null;
                    }
                    // The button is disabled before sending, so taps cannot start a second
                    // favorite request while it stays disabled. MarketplaceContactHandler mode 1
                    // handles the result.
                    favoriteView.setEnabled(false);
                    MarketplaceTarget favoriteTarget = marketplaceDetailActivity.apiClient;
                    if (favoriteTarget == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    int favoriteItemId = marketplaceDetailActivity.itemId;
                    MarketplaceContactHandler favoriteCallback = new MarketplaceContactHandler(marketplaceDetailActivity, favoriteModel, 1);
                    // The POST body is built from the activity's itemId and the item_id key. The
                    // request goes out with the target's activity and title, and ApiState 18 wraps
                    // the callback.
                    FormBody favoriteBody = JsonFieldReader.formWithInt(favoriteItemId, new FormBody.Builder(), "item_id");
                    AuthRequests.sendRequest(favoriteTarget.activity, "https://social.example/ajax/api_marketplace.php?action=favorite", favoriteTarget.title, "POST", favoriteBody, new ft.ApiState(18, favoriteCallback));
                }
                return;
            case 2:
                int i2 = MarketplaceDetailActivity.INITIAL_VALUE;
                ViewEffects.animatePress(view);
                MarketplaceBundle contactModel = marketplaceDetailActivity.pendingRequest;
                // Contact needs the loaded bundle, because the dialog text uses its seller and its
                // item.
                if (contactModel != null) {
                    ListingDetail contactItem = contactModel.item;
                    // Own listings cannot be sent a message.
                    if (!contactItem.isMine) {
                        // The dialog title is filled with the seller's display name, and the
                        // message with the listing title.
                        String contactTitle = marketplaceDetailActivity.getString(2131955969, contactModel.seller.displayName);
                        String contactMessage = marketplaceDetailActivity.getString(2131955968, contactItem.title);
                        String contactConfirm = marketplaceDetailActivity.getString(2131955967);
                        String contactCancel = marketplaceDetailActivity.getString(2131955998);
                        // Confirming the dialog hands off to MarketplaceContactHandler mode 0.
                        FileTransferUtils.showInputDialog(marketplaceDetailActivity, contactTitle, contactMessage, contactConfirm, null, contactCancel, marketplaceDetailActivity.getString(2131955966), "\u2709\ufe0f", false, true, false, 0, false, null, new MarketplaceContactHandler(marketplaceDetailActivity, contactModel, 0), 32016);
                    }
                }
                return;
            case 3:
                int i3 = MarketplaceDetailActivity.INITIAL_VALUE;
                ViewEffects.animatePress(view);
                MarketplaceBundle marketplaceModel = marketplaceDetailActivity.pendingRequest;
                // Buying is refused for the owner's own listing, and also before the listing has
                // loaded.
                if (marketplaceModel == null || marketplaceModel.item.isMine) {
                    return;
                }
                View view2 = marketplaceDetailActivity.buyButton;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("buyBtn");
                    throw null;
                }
                // The button is disabled and relabelled with the processing text before the
                // request, so further taps do nothing while it stays disabled.
                view2.setEnabled(false);
                TextView textView = marketplaceDetailActivity.buyButton;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("buyBtn");
                    throw null;
                }
                // Read before the setText below; otherwise the saved text would already be the
                // processing label.
                CharSequence text = textView.getText();
                TextView textView2 = marketplaceDetailActivity.buyButton;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("buyBtn");
                    throw null;
                }
                textView2.setText(marketplaceDetailActivity.getString(R.string.md_processing));
                MarketplaceTarget marketplaceTarget = marketplaceDetailActivity.apiClient;
                if (marketplaceTarget == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                int itemId = marketplaceDetailActivity.itemId;
                // The original button text is kept so it can be restored afterwards.
                ActionCallback6 actionCallback6 = new ActionCallback6((Object) marketplaceDetailActivity, (Object) text, 19);
                FormBody body = JsonFieldReader.formWithInt(itemId, new FormBody.Builder(), "item_id");
                // Same request path as favorite, with ApiState 16 wrapping the buy callback.
                AuthRequests.sendRequest(marketplaceTarget.activity, "https://social.example/ajax/buy_page_product.php?action=buy", marketplaceTarget.title, "POST", body, new ft.ApiState(16, actionCallback6));
                return;
            case 4:
                int i4 = MarketplaceDetailActivity.INITIAL_VALUE;
                ViewEffects.animatePress(view);
                MarketplaceBundle marketplaceModel2 = marketplaceDetailActivity.pendingRequest;
                // Share needs the loaded bundle for the listing id, title and price; the chooser
                // title comes from the wishlist share string.
                if (marketplaceModel2 != null) {
                    ListingDetail listingDetail = marketplaceModel2.item;
                    String shareUrl = Strings.appendInt(listingDetail.id, "https://social.example/marketplace_post.php?id=");
                    String string = marketplaceDetailActivity.getString(R.string.wishlist_share_title);
                    // A listing titled Bike with price 50 € shares "Bike · 50 €", then a line
                    // break, then the link.
                    ShareHelper.shareLink(marketplaceDetailActivity, shareUrl, string, listingDetail.title + " · " + listingDetail.price + '\n' + shareUrl);
                    return;
                }
                return;
            default:
                int i5 = MarketplaceDetailActivity.INITIAL_VALUE;
                ViewEffects.animatePress(view);
                MarketplaceBundle marketplaceModel3 = marketplaceDetailActivity.pendingRequest;
                if (marketplaceModel3 != null) {
                    ListingDetail listingDetail2 = marketplaceModel3.item;
                    // isMine chooses between two menus, both built through DialogFactory and
                    // TaggedHolder.
                    boolean z = listingDetail2.isMine;
                    String str = listingDetail2.title;
                    if (!z) {
                        // Non-owners see one entry, the contact seller label, wired to
                        // MarketplaceDetailAction mode 6.
                        TaggedHolder contactDialog = DialogFactory.create(marketplaceDetailActivity, str, null, true);
                        String string2 = marketplaceDetailActivity.getString(R.string.md_contact_seller);
                        TaggedHolder.addItem(contactDialog, R.drawable.ic_chat_outline, string2, true, null, null, new MarketplaceDetailAction(marketplaceDetailActivity, 6), 24);
                        contactDialog.show();
                        return;
                    }
                    // Owners see three entries under the listing title, wired to
                    // MarketplaceDetailAction modes 0, 1 and 2 in that order.
                    TaggedHolder ownerDialog = DialogFactory.create(marketplaceDetailActivity, str, null, true);
                    String string3 = marketplaceDetailActivity.getString(R.string.md_upgrade_label);
                    TaggedHolder.addItem(ownerDialog, R.drawable.ic_edit_outline, string3, false, null, null, new MarketplaceDetailAction(marketplaceDetailActivity, 0), 28);
                    // A status of exactly "sold" shows the mark-available text; any other status
                    // shows the mark-sold text.
                    String string4 = marketplaceDetailActivity.getString(listingDetail2.status.equals("sold") ? R.string.md_sold_mark_available : R.string.md_mark_sold);
                    TaggedHolder.addItem(ownerDialog, R.drawable.ic_trophy_outline, string4, false, null, null, new MarketplaceDetailAction(marketplaceDetailActivity, 1), 28);
                    String string5 = marketplaceDetailActivity.getString(R.string.md_delete_listing);
                    TaggedHolder.addItem(ownerDialog, R.drawable.ic_trash, string5, true, null, null, new MarketplaceDetailAction(marketplaceDetailActivity, 2), 24);
                    ownerDialog.show();
                    return;
                }
                return;
        }
    }
}
