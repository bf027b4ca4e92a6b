/*
 * Holds a currency state: whether rates are available, their reference date and staleness, a rates
 * map keyed by currency code, a decimals map, and the selected currency with its source, choice
 * and auto strings. getRateToEur looks up the selected currency in rates. equals, hashCode and
 * toString cover all nine fields.
 */
package app.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class CardItem {
    public final boolean available;
    public final String refDate;
    public final boolean stale;
    public final LinkedHashMap rates;
    public final HashMap decimals;
    public final String currency;
    public final String source;
    public final String choice;
    public final String auto;

    public CardItem(boolean available, String refDate, boolean stale, LinkedHashMap rates, HashMap decimals, String currency, String source, String choice, String auto) {
        this.available = available;
        this.refDate = refDate;
        this.stale = stale;
        this.rates = rates;
        this.decimals = decimals;
        this.currency = currency;
        this.source = source;
        this.choice = choice;
        this.auto = auto;
    }

    /**
     * Returns 1.0 for EUR without a lookup; otherwise it returns the rate stored under currency,
     * or 0.0 when rates has no entry. Example: currency "USD" with no "USD" key gives 0.0, so a
     * result of 0.0 means no rate rather than a real rate.
     */
    public final double getRateToEur() {
        String currency = this.currency;
        if (currency.equals("EUR")) {
            return 1.0d;
        }
        Double d = (Double) this.rates.get(currency);
        return d != null ? d.doubleValue() : 0.0d;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof CardItem)) {
                return false;
            }
            CardItem cardItem = (CardItem) obj;
            // refDate is the only field compared with a null-tolerant check; the other object
            // fields are compared by calling equals on this object's value, so those values must
            // be non-null here.
            if (this.available != cardItem.available || !Intrinsics.areEqual(this.refDate, cardItem.refDate) || this.stale != cardItem.stale || !this.rates.equals(cardItem.rates) || !this.decimals.equals(cardItem.decimals) || !this.currency.equals(cardItem.currency) || !this.source.equals(cardItem.source) || !this.choice.equals(cardItem.choice) || !this.auto.equals(cardItem.auto)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashes the fields in the same order equals compares them, with a multiplier of 31
        // between fields; a null refDate counts as 0.
        int hashBoolean = CommonUtils.hashBoolean((Boolean.hashCode(this.available) * 31 + (this.refDate == null ? 0 : this.refDate.hashCode())) * 31, 31, this.stale);
        return this.auto.hashCode() + HashUtils.hashString(HashUtils.hashString(HashUtils.hashString((this.decimals.hashCode() + ((this.rates.hashCode() + hashBoolean) * 31)) * 31, 31, this.currency), 31, this.source), 31, this.choice);
    }

    @Override // java.lang.Object
    public final String toString() {
        // The printed name is State, not CardItem.
        StringBuilder sb = new StringBuilder("State(available=");
        sb.append(this.available);
        sb.append(", refDate=");
        sb.append(this.refDate);
        sb.append(", stale=");
        sb.append(this.stale);
        sb.append(", rates=");
        sb.append(this.rates);
        sb.append(", decimals=");
        sb.append(this.decimals);
        sb.append(", currency=");
        sb.append(this.currency);
        sb.append(", source=");
        DataClassHelpers.appendAll4(sb, this.source, ", choice=", this.choice, ", auto=");
        return ViewUtils.appendFinal(sb, this.auto, ")");
    }
}
