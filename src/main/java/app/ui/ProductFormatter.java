/*
 * Turns a key into display text read from a JSON object. The one-argument constructor formats the
 * cent amount under the key as euros. The constructor that also takes the activity describes the
 * nested offer under the key by its gross price and an availability mark.
 */
package app.ui;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import me.velrator.friendstime.ServerZukaufActivity;

import org.json.JSONObject;
import app.core.HashUtils;
import app.core.StringConcat;
import app.core.ValueTransform;

public final class ProductFormatter
    implements ValueTransform {

    public final int kind;
    public final JSONObject data;

    public ProductFormatter(JSONObject jSONObject) {
        this.kind = 0;
        this.data = jSONObject;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        JSONObject data = this.data;
        String key = (String) obj;
        switch (kind) {
            case 0: {
                // A missing key reads as 0 cents. 12345 becomes 123.45, shown with exactly two
                // decimals and the default locale's separators, followed by the euro sign.
                long cents = data.optLong(key);
                Locale locale = Locale.getDefault();
                NumberFormat numberInstance = NumberFormat.getNumberInstance(locale);
                numberInstance.setMinimumFractionDigits(2);
                numberInstance.setMaximumFractionDigits(2);
                return StringConcat.join(numberInstance.format(cents / 100.0), " \u20ac");
            }
            default: {
                int initToken = ServerZukaufActivity.defaultMode;
                JSONObject offer = data.optJSONObject(key);
                String summary;
                // A missing or non-object entry gives the key followed by an en dash. A missing
                // gross price shows "?", and availability adds a check mark or a cross.
                if (offer == null) {
                    summary = "\u2013";
                } else {
                    Number gross = ServerZukaufActivity.optDoubleOrNull(offer, "brutto");
                    summary = (gross != null ? ServerZukaufActivity.formatPrice(gross.doubleValue(), 2) : "?")
                            .concat(offer.optBoolean("verfuegbar") ? " \u2713" : " \u2717");
                }
                return HashUtils.join3(key, " ", summary);
            }
        }
    }

    /**
     * activity is not stored.
     */
    public ProductFormatter(JSONObject jSONObject, ServerZukaufActivity activity) {
        this.kind = 1;
        this.data = jSONObject;
    }
}
