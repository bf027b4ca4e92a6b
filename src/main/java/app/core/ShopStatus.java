/*
 * Immutable snapshot of a page's shop state: ownership, setup flags, product count, three action
 * URLs and optional prices. equals compares every field and hashCode folds them in the same order,
 * so two snapshots built from the same data are equal and hash alike.
 */
package app.core;

public final class ShopStatus {

    public final boolean isOwner;

    public final String pageName;

    public final boolean hasShop;

    public final boolean shopActivationPaid;

    public final boolean legalComplete;

    public final boolean stripeConnected;

    public final boolean gateOpen;

    public final int productCount;

    public final String legalUrl;

    public final String activateUrl;

    public final String manageUrl;

    public final ShopPrices shopPrices;

    /**
     * Arguments follow field order. The five booleans after pageName are easy to swap by mistake,
     * because the compiler can't tell them apart.
     */
    public ShopStatus(boolean z, String str, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, int i, String str2, String str3, String str4, ShopPrices shopPrices) {
        this.isOwner = z;
        this.pageName = str;
        this.hasShop = z2;
        this.shopActivationPaid = z3;
        this.legalComplete = z4;
        this.stripeConnected = z5;
        this.gateOpen = z6;
        this.productCount = i;
        this.legalUrl = str2;
        this.activateUrl = str3;
        this.manageUrl = str4;
        this.shopPrices = shopPrices;
    }

    /**
     * pageName and the three URLs are compared with this instance's equals, so they must be
     * non-null here or NullPointerException is thrown. shopPrices is compared through
     * Intrinsics.valueOf instead.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShopStatus)) {
            return false;
        }
        ShopStatus shopStatus = (ShopStatus) obj;
        return this.isOwner == shopStatus.isOwner && this.pageName.equals(shopStatus.pageName) && this.hasShop == shopStatus.hasShop && this.shopActivationPaid == shopStatus.shopActivationPaid && this.legalComplete == shopStatus.legalComplete && this.stripeConnected == shopStatus.stripeConnected && this.gateOpen == shopStatus.gateOpen && this.productCount == shopStatus.productCount && this.legalUrl.equals(shopStatus.legalUrl) && this.activateUrl.equals(shopStatus.activateUrl) && this.manageUrl.equals(shopStatus.manageUrl) && Intrinsics.valueOf(this.shopPrices, shopStatus.shopPrices);
    }

    /**
     * Starts from isOwner's hash times 31 and threads a running value through each following field
     * in declaration order, with 31 as the factor. shopPrices is added last and counts as 0 when
     * null.
     */
    public final int hashCode() {
        int hashBoolean = CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(HashUtils.hashString(Boolean.hashCode(this.isOwner) * 31, 31, this.pageName), 31, this.hasShop), 31, this.shopActivationPaid), 31, this.legalComplete), 31, this.stripeConnected), 31, this.gateOpen);
        int hashString = HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashInt(this.productCount, hashBoolean, 31), 31, this.legalUrl), 31, this.activateUrl), 31, this.manageUrl);
        ShopPrices shopPrices = this.shopPrices;
        return hashString + (shopPrices == null ? 0 : shopPrices.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ShopStatus(isOwner=");
        sb.append(this.isOwner);
        sb.append(", pageName=");
        sb.append(this.pageName);
        sb.append(", hasShop=");
        sb.append(this.hasShop);
        sb.append(", shopActivationPaid=");
        sb.append(this.shopActivationPaid);
        sb.append(", legalComplete=");
        sb.append(this.legalComplete);
        sb.append(", stripeConnected=");
        sb.append(this.stripeConnected);
        sb.append(", gateOpen=");
        sb.append(this.gateOpen);
        sb.append(", productCount=");
        sb.append(this.productCount);
        sb.append(", legalUrl=");
        sb.append(this.legalUrl);
        sb.append(", activateUrl=");
        sb.append(this.activateUrl);
        sb.append(", manageUrl=");
        sb.append(this.manageUrl);
        sb.append(", shopPrices=");
        sb.append(this.shopPrices);
        sb.append(")");
        return sb.toString();
    }
}
