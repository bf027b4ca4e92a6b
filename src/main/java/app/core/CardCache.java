/*
 * Formats amounts in foreign currencies, keeps the server's currency state and builds the currency
 * picker and the tappable status line for the wallet. Cached JSON goes through parseCurrencyState
 * into a CardItem. fetchCurrencyState reads the cached JSON from SharedPreferences, which
 * storeCurrencyState writes. The cache is used only when its owner hash matches the current auth
 * token and it is under 30 minutes old. Otherwise the state is requested over HTTP. The picker,
 * status line and converted-balance helpers read that CardItem and share formatCurrency,
 * currencyDisplayName and currentLocale, and cached results reach callers through the shared
 * main-thread handler.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.ToastHelper;
import android.view.View;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CardCache {
    /**
     * Store and fetch must use the same file name and keys, because fetchCurrencyState reads back
     * exactly what storeCurrencyState wrote.
     */
    private static final String PREF_KEY_JSON = "state_json";
    private static final String PREF_KEY_OWNER = "state_owner";
    private static final String PREF_NAME = "ft_fx_w29w";
    /**
     * Callbacks given a cached or fallback result are posted here, so they run on the main thread
     * even when the caller was not on it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Uses the first locale of the context's configuration; a null entry or any failure while
     * reading the configuration falls back to the JVM default locale.
     */
    public static Locale currentLocale(Context context) {
        try {
            Locale locale = context.getResources().getConfiguration().getLocales().get(0);
            return locale == null ? Locale.getDefault() : locale;
        } catch (Throwable unused) {
            Locale locale2 = Locale.getDefault();
            locale2.getClass();
            return locale2;
        }
    }

    /**
     * Formats value as money in the context's locale with exactly decimals fraction digits, and
     * makes sure the ISO code stays readable when the locale's symbol could stand for several
     * currencies.
     */
    public static String formatCurrency(Context context, double value, String code, int decimals) {
        // A null code throws here, before the try block, so the fallback below never handles it.
        code.getClass();
        Locale currentLocale = currentLocale(context);
        try {
            NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(currentLocale);
            currencyInstance.setCurrency(Currency.getInstance(code));
            currencyInstance.setMinimumFractionDigits(decimals);
            currencyInstance.setMaximumFractionDigits(decimals);
            String str = currencyInstance.format(value);
            str.getClass();
            if (StringsKt.contains(str, code, false)) {
                return str;
            }
            // Ambiguous symbols get the ISO code appended instead
            if (StringsKt.contains(str, "$", false) || StringsKt.contains(str, "¥", false) || StringsKt.contains(str, "￥", false) || StringsKt.contains(str, "kr", false)) {
                NumberFormat numberInstance = NumberFormat.getNumberInstance(currentLocale);
                numberInstance.setMinimumFractionDigits(decimals);
                numberInstance.setMaximumFractionDigits(decimals);
                // For example, in a locale that renders 12.5 USD as "$12.50", the "$" check
                // matches and the result becomes the plain number, a space and "USD".
                return numberInstance.format(value) + " " + code;
            }
            return str;
        } catch (Throwable unused) {
            // Reached when any step above throws, for instance when Currency.getInstance rejects
            // the code; the number is then printed with Locale.ROOT and the code is added after a
            // space.
            String str2 = String.format(Locale.ROOT, StringBuilders.buildString3(decimals, "%.", "f"), Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
            str2.getClass();
            return HashHelper.join3(str2, " ", code);
        }
    }

    /**
     * Returns a line of text for balanceCents multiplied by the item's rate, or null for a missing
     * or unavailable item, an EUR item, a rate that is not positive, or a balance that is NaN,
     * zero or negative.
     */
    public static String formatConvertedBalance(Context context, CardItem cardItem, double balanceCents) {
        if (cardItem != null) {
            String str = cardItem.currency;
            if (cardItem.available && !str.equals("EUR") && cardItem.getRateToEur() > 0.0 && !Double.isNaN(balanceCents) && balanceCents > 0.0) {
                double rateToEur = balanceCents * cardItem.getRateToEur();
                Integer num = (Integer) cardItem.decimals.get(str);
                int iIntValue = num != null ? num.intValue() : 2;
                // Large results drop the fractions: 50 × 1.1 = 55.0 keeps the currency's decimals
                // (2 if none are known), while 200 × 1.1 = 220.0 is shown with 0 decimals.
                return context.getString(R.string.wallet_fx_converted, formatCurrency(context, rateToEur, str, Math.abs(rateToEur) >= 100.0d ? 0 : iIntValue));
            }
        }
        return null;
    }

    /**
     * Gives the currency's localized name, and falls back to the code itself when the name is
     * blank or the code is not a valid currency.
     */
    public static String currencyDisplayName(String str, Locale locale) {
        try {
            String displayName = Currency.getInstance(str).getDisplayName(locale);
            displayName.getClass();
            if (StringUtils.isBlank(displayName)) {
                displayName = null;
            }
            return displayName == null ? str : displayName;
        } catch (Throwable unused) {
            return str;
        }
    }

    /**
     * Builds the status sentence shown under a price. It returns null when there is no state or
     * conversion is unavailable, and callers hide the line in that case.
     */
    public static String describeRateStatus(Context context, CardItem cardItem) {
        if (cardItem == null || !cardItem.available) {
            return null;
        }
        // The unavailable source and the EUR currency each get a fixed sentence without a date or
        // tap hint.
        if (cardItem.source.equals("unavailable")) {
            return context.getString(R.string.wallet_fx_picker_status_unavailable);
        }
        if (cardItem.currency.equals("EUR")) {
            return context.getString(R.string.wallet_fx_picker_status_live);
        }
        StringBuilder sb = new StringBuilder();
        String str = cardItem.refDate;
        if (str == null) {
            str = "—";
        } else {
            try {
                // The reference date is read as a calendar day in UTC and printed in the user's
                // locale, also in UTC, so the day cannot shift with the device time zone. If
                // parsing fails, the raw string is kept.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                DateFormat dateInstance = DateFormat.getDateInstance(2, currentLocale(context));
                dateInstance.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = simpleDateFormat.parse(str);
                if (date != null) {
                    String str2 = dateInstance.format(date);
                    if (str2 != null) {
                        str = str2;
                    }
                }
            } catch (Throwable unused) {
            }
        }
        sb.append(context.getString(R.string.wallet_fx_picker_status_reference, str));
        sb.append(' ');
        sb.append(context.getString(R.string.wallet_fx_picker_status_tap_to_change));
        // The stale notice is appended last, after the tap hint.
        if (cardItem.stale) {
            sb.append(' ');
            sb.append(context.getString(R.string.wallet_fx_picker_status_stale));
        }
        return sb.toString();
    }

    /**
     * Returns the device's country as two upper-case ASCII letters, or null when the system locale
     * has no such code or reading it fails.
     */
    public static String deviceCountryCode() {
        try {
            String country = Resources.getSystem().getConfiguration().getLocales().get(0).getCountry();
            if (country == null || country.length() != 2) {
                return null;
            }
            for (int i = 0; i < country.length(); i++) {
                char cCharAt = country.charAt(i);
                // Only A–Z and a–z pass. '[' and '{' are the characters right after 'Z' and 'z',
                // so any other character makes the method return null.
                if (('A' > cCharAt || cCharAt >= '[') && ('a' > cCharAt || cCharAt >= '{')) {
                    return null;
                }
            }
            Locale locale = Locale.ROOT;
            locale.getClass();
            String upperCase = country.toUpperCase(locale);
            upperCase.getClass();
            return upperCase;
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Turns the state JSON into a CardItem and fills in defaults wherever fields are missing or
     * malformed, so a partial answer still gives a usable item.
     */
    public static CardItem parseCurrencyState(JSONObject jSONObject) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        HashMap map = new HashMap();
        JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("currencies");
        if (jSONArrayOptJSONArray != null) {
            int length = jSONArrayOptJSONArray.length();
            for (int i2 = 0; i2 < length; i2++) {
                JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(i2);
                if (jSONObjectOptJSONObject != null) {
                    String strOptString = jSONObjectOptJSONObject.optString("code");
                    double dOptDouble = jSONObjectOptJSONObject.optDouble("rate", 0.0d);
                    // A rate is kept only for a three-character code other than EUR with a
                    // positive rate, and its decimals default to 2. The LinkedHashMap keeps the
                    // server's order.
                    if (strOptString.length() == 3 && !strOptString.equals("EUR") && dOptDouble > 0.0d && !Double.isNaN(dOptDouble)) {
                        linkedHashMap.put(strOptString, Double.valueOf(dOptDouble));
                        map.put(strOptString, Integer.valueOf(jSONObjectOptJSONObject.optInt("decimals", 2)));
                    }
                }
            }
        }
        JSONObject jSONObjectOptJSONObject2 = jSONObject.optJSONObject("user");
        String strOptString2;
        if (jSONObjectOptJSONObject2 != null) {
            // The user's currency falls back to EUR when the user object or the field is missing,
            // or when the value is not three characters long.
            strOptString2 = jSONObjectOptJSONObject2.optString("currency", "EUR");
            if (strOptString2 != null) {
                if (strOptString2.length() != 3) {
                    strOptString2 = null;
                }
                if (strOptString2 == null) {
                    strOptString2 = "EUR";
                }
            } else {
                strOptString2 = "EUR";
            }
        } else {
            strOptString2 = "EUR";
        }
        // Conversion counts as available only when the server says so and at least one rate
        // survived the filter above.
        boolean z = jSONObject.optBoolean("available") && !linkedHashMap.isEmpty();
        String strOptString3 = jSONObject.optString("ref_date", "");
        strOptString3.getClass();
        // A ref_date that does not look like yyyy-MM-dd, including a missing one read as "", is
        // stored as null, and describeRateStatus then shows a dash.
        if (!Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(strOptString3).matches()) {
            strOptString3 = null;
        }
        boolean zOptBoolean2 = jSONObject.optBoolean("stale");
        if (jSONObjectOptJSONObject2 != null) {
            String strOptString4 = jSONObjectOptJSONObject2.optString("source", "default");
            if (strOptString4 == null) {
                strOptString4 = "default";
            }
            String strOptString5 = jSONObjectOptJSONObject2.optString("choice", "AUTO");
            // A blank choice is treated as AUTO, the same value the picker uses for automatic
            // mode.
            String str = (strOptString5 == null || StringsKt.isBlank(strOptString5)) ? "AUTO" : strOptString5;
            String strOptString6 = jSONObjectOptJSONObject2.optString("auto", "EUR");
            if (strOptString6 != null) {
                if (strOptString6.length() != 3) {
                    strOptString6 = null;
                }
                if (strOptString6 == null) {
                    strOptString6 = "EUR";
                }
            } else {
                strOptString6 = "EUR";
            }
            return new CardItem(z, strOptString3, zOptBoolean2, linkedHashMap, map, strOptString2, strOptString4, str, strOptString6);
        }
        // Without a user object, source, choice and auto currency take the same defaults as
        // missing fields do above.
        return new CardItem(z, strOptString3, zOptBoolean2, linkedHashMap, map, strOptString2, "default", "AUTO", "EUR");
    }

    /**
     * Identifies whose state is cached by the hash code of the session's auth token. A missing
     * token hashes the empty string, so the result is "0".
     */
    public static String ownerHash(Context context) {
        String authToken = new SessionStore(Objects.requireNonNull(context.getApplicationContext())).getAuthToken();
        if (authToken == null) {
            authToken = "";
        }
        // Different tokens can share a hash code, so a match only makes it likely that the cache
        // belongs to the same session.
        return String.valueOf(authToken.hashCode());
    }

    /**
     * Keeps a currency state answer as the signed-in user's cached state (read back by
     * fetchCurrencyState for 30 minutes).
     */
    public static void storeCurrencyState(Context context, JSONObject json) {
        Context app = context.getApplicationContext();
        // MODE_PRIVATE (0). The JSON, owner hash and timestamp are written in one edit, so
        // fetchCurrencyState sees all three from the same answer.
        app.getSharedPreferences(PREF_NAME, 0).edit()
                .putString(PREF_KEY_JSON, json.toString())
                .putString(PREF_KEY_OWNER, ownerHash(app))
                .putLong("state_at", System.currentTimeMillis())
                .apply();
    }

    /**
     * Delivers the currency state to the callback, using the cache when it is fresh and otherwise
     * starting a network request.
     */
    public static void fetchCurrencyState(Context context, ResultCallback2 resultCallback2) {
        Context applicationContext = context.getApplicationContext();
        CardItem cardItem;
        applicationContext.getClass();
        SharedPreferences sharedPreferences = applicationContext.getApplicationContext().getSharedPreferences(PREF_NAME, 0);
        sharedPreferences.getClass();
        try {
            SharedPreferences sharedPreferences2 = applicationContext.getApplicationContext().getSharedPreferences(PREF_NAME, 0);
            sharedPreferences2.getClass();
            cardItem = null;
            // Cached state is only reused for the same signed-in user
            if (Intrinsics.areEqual(sharedPreferences2.getString(PREF_KEY_OWNER, null), ownerHash(applicationContext))) {
                String string = sharedPreferences2.getString(PREF_KEY_JSON, null);
                if (string != null) {
                    cardItem = parseCurrencyState(new JSONObject(string));
                }
            }
        } catch (Throwable unused) {
            // A corrupt JSON string or any other read failure counts as no cache.
            cardItem = null;
        }
        Handler handler = mainHandler;
        CardItem cached = cardItem;
        // Cache stays valid for 30 minutes
        if (cardItem != null && System.currentTimeMillis() - sharedPreferences.getLong("state_at", 0L) < 1800000) {
            handler.post(() -> resultCallback2.invoke(cached));
            return;
        }
        String strI = JsonFieldReader.readAuthToken(applicationContext);
        String strDeviceCountryCode = deviceCountryCode();
        // The country parameter is added only when deviceCountryCode found a valid two-letter
        // code, and the Authorization header only when a token exists.
        String strConcat = "https://app.example/ajax/api_fx.php?action=state".concat(strDeviceCountryCode != null ? "&cc=".concat(strDeviceCountryCode) : "");
        Request.Builder builderGet = new Request.Builder().url(strConcat).get();
        if (strI != null) {
            builderGet.header("Authorization", "Bearer ".concat(strI));
        }
        try {
            // The cached item, even one too old to use, is passed to the request handler together
            // with the preferences and context.
            HttpClients.instance.getDefaultClient(applicationContext).newCall(builderGet.build()).enqueue(new TaggedHolder(resultCallback2, cardItem, sharedPreferences, applicationContext, 4));
        } catch (Throwable unused2) {
            // If building or enqueuing the call throws, the callback still runs once on the main
            // thread with whatever was cached, possibly null.
            handler.post(() -> resultCallback2.invoke(cached));
        }
    }

    /**
     * Shows a dialog with automatic mode first, then EUR, then every currency that has a rate,
     * with the current choice marked. A missing or unavailable state gives only a toast.
     */
    public static void showCurrencyPicker(Activity activity, CardItem cardItem, ResultCallback2 resultCallback2) {
        Integer numValueOf = -14494738;
        // The dialog must not be created for an activity that is finishing or destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (cardItem == null || !cardItem.available) {
            String string = activity.getString(R.string.wallet_fx_picker_conversion_unavailable);
            string.getClass();
            ToastHelper.showWithDefaults(activity, string, null, 0L, 12);
            return;
        }
        LinkedHashMap linkedHashMap = cardItem.rates;
        String str = cardItem.auto;
        Locale locale = currentLocale(activity);
        String str2 = cardItem.choice;
        // A blank choice counts as AUTO, as in parseCurrencyState, so exactly one of the options
        // gets the check icon.
        if (StringUtils.isBlank(str2)) {
            str2 = "AUTO";
        }
        TaggedHolder dialogBuilderQ = DialogFactory.create(activity, activity.getString(R.string.wallet_choose_currency_title), activity.getString(R.string.wallet_choose_currency_message), true);
        CurrencyAction currencyAction = new CurrencyAction(activity, resultCallback2, cardItem, 0);
        // The auto option names the currency in full only when it is not EUR, for example
        // "<localized name> · USD".
        String strL = str.equals("EUR") ? "EUR" : HashHelper.join3(currencyDisplayName(str, locale), " · ", str);
        // The selected option gets the check icon and the highlight value numValueOf. Every other
        // option gets the info icon and null.
        int i2 = str2.equals("AUTO") ? R.drawable.ic_check_circle : R.drawable.ic_info_outline;
        String string2 = activity.getString(R.string.wallet_fx_picker_auto_option, strL);
        string2.getClass();
        TaggedHolder.addOption(dialogBuilderQ, i2, string2, false, str2.equals("AUTO") ? numValueOf : null, activity.getString(R.string.wallet_fx_picker_auto_desc), new CurrencySelectAction(currencyAction, 0), 4);
        int i3 = str2.equals("EUR") ? R.drawable.ic_check_circle : R.drawable.ic_info_outline;
        String string3 = activity.getString(R.string.wallet_fx_picker_show_in_eur);
        string3.getClass();
        TaggedHolder.addOption(dialogBuilderQ, i3, string3, false, str2.equals("EUR") ? numValueOf : null, activity.getString(R.string.wallet_fx_picker_show_in_eur_desc), new CurrencySelectAction(currencyAction, 1), 4);
        // The currencies are sorted by their localized display names with a Collator for the
        // current locale, not by ISO code.
        for (String str3 : (List<String>) CollectionsKt.sortedWith(linkedHashMap.keySet(), (a, b) -> java.text.Collator.getInstance(locale).compare(currencyDisplayName((String) a, locale), currencyDisplayName((String) b, locale)))) {
            Double d = (Double) linkedHashMap.get(str3);
            if (d != null) {
                double dDoubleValue = d.doubleValue();
                Integer num = (Integer) cardItem.decimals.get(str3);
                // Amounts show at least 2 decimals, even for a currency whose decimals are 0: a
                // rate of 5.3 prints as 5.30. Rates of 100 or more print with none.
                int iMax = Math.max(2, num != null ? num.intValue() : 2);
                int i4 = str2.equals(str3) ? R.drawable.ic_check_circle : R.drawable.ic_info_outline;
                String strConcatFour = StringJoiner.concatFour(currencyDisplayName(str3, locale), " (", str3, ")");
                Integer num2 = str2.equals(str3) ? numValueOf : null;
                if (dDoubleValue >= 100.0d) {
                    iMax = 0;
                }
                // Each currency row sends its own code to the shared CurrencyAction when tapped.
                TaggedHolder.addOption(dialogBuilderQ, i4, strConcatFour, false, num2, activity.getString(R.string.wallet_fx_picker_option_amount, formatCurrency(activity, dDoubleValue, str3, iMax)), (Action) () -> currencyAction.invoke(str3), 4);
            }
        }
        dialogBuilderQ.showDialog();
    }

    /**
     * Fills the status line under a price and makes it open the picker flow. Without a status
     * sentence the view is hidden and its old click listener is removed.
     */
    public static void bindConvertedPrice(FragmentActivity fragmentActivity, TextView textView, CardItem cardItem, ResultCallback2 resultCallback2) {
        if (textView == null) {
            return;
        }
        String strDescribeRateStatus = describeRateStatus(fragmentActivity, cardItem);
        if (strDescribeRateStatus == null) {
            textView.setVisibility(View.GONE);
            textView.setOnClickListener(null);
            return;
        }
        // The action phrase offers to change the currency while EUR is shown, and to return to the
        // payout currency otherwise.
        String string = fragmentActivity.getString((cardItem == null || cardItem.currency.equals("EUR")) ? R.string.wallet_fx_picker_change_currency : R.string.wallet_fx_picker_return_to_payout);
        string.getClass();
        String strL = HashHelper.join3(strDescribeRateStatus, " ", string);
        SpannableString spannableString = new SpannableString(strL);
        // The underline starts one character past the status sentence, which skips the single
        // space added by join3, so only the action phrase is underlined.
        spannableString.setSpan(new UnderlineSpan(), strDescribeRateStatus.length() + 1, spannableString.length(), 33);
        textView.setText(spannableString);
        // Screen readers get the two parts separated by ". ", because the underline itself is not
        // read out.
        textView.setContentDescription(strDescribeRateStatus + ". " + string);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new ActionClickListener13(fragmentActivity, cardItem, resultCallback2, 9));
    }
}
