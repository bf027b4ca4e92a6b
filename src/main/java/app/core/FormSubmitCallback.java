package app.core;

import android.content.Intent;

import java.util.Set;

import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.MarketplaceListActivity;

/**
 * Callbacks of the marketplace list, chosen by kind; target is the MarketplaceListActivity.
 * Kind 0: the category chips changed (a set of chip keys, "cat:&lt;category&gt;" or "__all__"): the
 * category becomes the list's keyword and the list loads again. Kind 1: a listing was tapped, its
 * detail screen opens. Kind 2: a listing's favourite was changed, noted so the favourites feed
 * reloads on return. Kind 3: whether a listing hides its primary action button (always, the list
 * has no action for it).
 */
public final class FormSubmitCallback implements ValueTransform {
    public final Object target;
    public final int kind;

    public FormSubmitCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        MarketplaceListActivity activity = (MarketplaceListActivity) target;
        switch (kind) {
            case 0: {
                String category = "";
                if (value instanceof Set) {
                    for (Object key : (Set) value) {
                        String text = String.valueOf(key);
                        if (text.startsWith("cat:")) {
                            category = text.substring(4);
                        }
                    }
                }
                if (!category.equals(activity.keyword)) {
                    activity.keyword = category;
                    activity.reload();
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                MarketplaceListing listing = (MarketplaceListing) value;
                activity.startActivity(new Intent(activity, MarketplaceDetailActivity.class).putExtra("item_id", listing.listingId));
                return UnitValue.INSTANCE;
            }
            case 2:
                MarketplaceListActivity.lastFavoriteChange = System.currentTimeMillis();
                return UnitValue.INSTANCE;
            default:
                return Boolean.TRUE;
        }
    }
}
