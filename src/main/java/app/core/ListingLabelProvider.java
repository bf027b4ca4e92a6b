/*
 * Lazily computes one of two display strings for a marketplace listing, chosen by kind. Kind 0
 * builds a price label with a currency suffix. Any other kind joins a location or seller with the
 * time-ago text.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class ListingLabelProvider implements ValueProducer {
    public final int kind;
    public final MarketplaceListing listing;

    public ListingLabelProvider(MarketplaceListing listing, int kind) {
        this.kind = kind;
        this.listing = listing;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        MarketplaceListing listing = this.listing;
        switch (kind) {
            case 0:
                String currency = listing.currency;
                String upperCase = currency.toUpperCase(Locale.ROOT);
                upperCase.getClass();
                // The string switch dispatches on hashCode and then checks equals. EUR and GBP are
                // emitted in upper case and USD becomes "$". Any other code is kept exactly as
                // stored, including its case, so "eur" becomes "EUR" but "chf" stays "chf".
                switch (upperCase.hashCode()) {
                    case 69026:
                        if (upperCase.equals("EUR")) {
                            currency = "EUR";
                        }
                        break;
                    case 70357:
                        if (upperCase.equals("GBP")) {
                            currency = "GBP";
                        }
                        break;
                    case 84326:
                        if (upperCase.equals("USD")) {
                            currency = "$";
                        }
                        break;
                }
                double price = listing.price;
                // Whole prices drop the decimals, so 12.0 USD gives "12 $". Other prices use
                // German formatting with a decimal comma, so 12.5 EUR gives "12,50 EUR".
                return ((long) price) == price ? ((long) price) + " " + currency : String.format(Locale.GERMANY, "%.2f %s", Arrays.copyOf(new Object[]{Double.valueOf(price), currency}, 2));
            default:
                ArrayList parts = new ArrayList();
                String location = listing.location;
                String timeAgo = listing.timeAgo;
                String sellerUsername = listing.sellerUsername;
                // Location takes priority. The seller is used only when there is no location, and
                // only if the seller is neither blank nor a bare "?".
                if (!StringsKt.isBlank(location)) {
                    parts.add("@ ".concat(location));
                } else if (!StringsKt.isBlank(sellerUsername) && !sellerUsername.equals("?")) {
                    parts.add("@".concat(sellerUsername));
                }
                if (!StringsKt.isBlank(timeAgo)) {
                    parts.add(timeAgo);
                }
                // Parts are joined with " - " and no limit, for example "@ Town - 2h". With no
                // parts the result is an empty string.
                return CollectionsKt.joinToString(parts, " - ", "", "", -1, "...", null);
        }
    }
}
