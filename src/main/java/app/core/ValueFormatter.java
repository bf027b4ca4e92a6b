/*
 * Turns a key into display text from a JSON object, in one of two modes fixed by the constructor
 * used. The one-argument form reads the key as an amount in cents and shows euros. The
 * two-argument form looks up an entry by key and shows its gross price and an availability mark
 * after the key.
 */
package app.core;

import java.text.NumberFormat;
import java.util.Locale;

import me.velrator.friendstime.ServerZukaufActivity;

import org.json.JSONObject;

public final class ValueFormatter implements ValueTransform {
    public final JSONObject json;
    public final int kind;

    public ValueFormatter(JSONObject json) {
        this.kind = 0;
        this.json = json;
    }

    @Override
    public final Object invoke(Object obj) {
        String key = (String) obj;
        switch (this.kind) {
            case 0: {
                // The stored value is in cents; shown as euros with two decimals.
                long cents = this.json.optLong(key);
                // Uses the default locale's separators with exactly two decimals. For example,
                // 123456 cents gives "1,234.56 €" in an English locale, and a missing key reads as
                // 0, giving "0.00 €".
                Locale locale = Locale.getDefault();
                NumberFormat df = NumberFormat.getNumberInstance(locale);
                df.setMinimumFractionDigits(2);
                df.setMaximumFractionDigits(2);
                return df.format(cents / 100.0) + " \u20ac";
            }
            default: {
                JSONObject entry = this.json.optJSONObject(key);
                String text;
                // A missing entry shows an en dash. A missing "brutto" shows "?", and the check or
                // cross mark follows "verfuegbar", which reads as false when absent.
                if (entry == null) {
                    text = "\u2013";
                } else {
                    Number price = ServerZukaufActivity.optDoubleOrNull(entry, "brutto");
                    text = (price != null ? ServerZukaufActivity.formatPrice(price.doubleValue(), 2) : "?")
                            .concat(entry.optBoolean("verfuegbar") ? " \u2713" : " \u2717");
                }
                // The key always comes first. For example, key "A" with an available entry gives
                // "A ", the formatted price, then " ✓".
                return key + " " + text;
            }
        }
    }

    public ValueFormatter(JSONObject json, ServerZukaufActivity activity) {
        this.kind = 1;
        this.json = json;
    }
}
