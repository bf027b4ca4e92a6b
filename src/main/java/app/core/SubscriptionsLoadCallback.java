/*
 * Applies one of two server responses to the subscriptions screen, chosen by kind. Kind 0 fills in
 * the plan line. Any other kind fills in the storage usage label and bar and the add-ons empty
 * view. A response is dropped when the screen is closing or when its requestId no longer equals
 * the activity's, so only the current request updates the views. A failed response shows an error
 * banner only while the activity's loading flag is false, and then sets the flag, so the banner is
 * not repeated.
 */
package app.core;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import kotlin.text.StringsKt;

import me.velrator.friendstime.SubscriptionsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SubscriptionsLoadCallback implements ValueTransform {
    public final SubscriptionsActivity activity;
    public final int kind;
    public final int requestId;

    public SubscriptionsLoadCallback(SubscriptionsActivity subscriptionsActivity, int i, int i2) {
        this.kind = i2;
        this.activity = subscriptionsActivity;
        this.requestId = i;
    }

    private final Object invoke$lambda$1(JSONObject jSONObject) {
        int i = SubscriptionsActivity.INITIAL_STATE;
        SubscriptionsActivity subscriptionsActivity = this.activity;
        // A requestId that differs from the activity's marks this response as stale, and it is
        // ignored.
        if (!subscriptionsActivity.isFinishing() && !subscriptionsActivity.isDestroyed() && this.requestId == subscriptionsActivity.requestId) {
            if (jSONObject != null && jSONObject.optBoolean("success")) {
                boolean optBoolean = jSONObject.optBoolean("premium_active", false);
                int optInt = jSONObject.optInt("premium_days_left", 0);
                // A JSON null premium_until is read as an empty string, not as the text "null"
                // that optString returns for it.
                String optString = !jSONObject.isNull("premium_until") ? jSONObject.optString("premium_until", "") : "";
                TextView textView = subscriptionsActivity.planNameView;
                if (textView != null) {
                    String string = "";
                    // There are three cases: premium inactive, premium active with negative days
                    // left, and premium active with a date. In the last case the plan text stays
                    // empty when no usable date remains.
                    if (!optBoolean) {
                        string = subscriptionsActivity.getString(2131964234);
                    } else if (optInt < 0) {
                        string = subscriptionsActivity.getString(2131964235);
                    } else {
                        // The first ten characters hold the ISO date (yyyy-MM-dd)
                        String date = StringsKt.take(StringsKt.trim(optString).toString(), 10);
                        // A date shorter than ten characters is dropped, which leaves the plan
                        // text empty.
                        if (date.length() < 10) {
                            date = "";
                        } else {
                            // Parsing uses Locale.US so the digits are read the same on every
                            // device. A value such as yyyy-MM-ddTHH:mm:ss is cut to its date part
                            // first. If parsing throws, date keeps the raw ten characters and is
                            // shown as is.
                            try {
                                Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
                                String formatted;
                                if (parsed == null) {
                                    formatted = date;
                                } else {
                                    Locale locale;
                                    try {
                                        // The first locale in the resource configuration is used
                                        // for display, and the default locale is used if reading
                                        // it throws.
                                        locale = subscriptionsActivity.getResources().getConfiguration().getLocales().get(0);
                                    } catch (Throwable th) {
                                        locale = Locale.getDefault();
                                    }
                                    // Style 2 is DateFormat.MEDIUM.
                                    formatted = DateFormat.getDateInstance(2, locale).format(parsed);
                                }
                                date = formatted;
                            } catch (Throwable th) {
                            }
                        }
                        if (date.length() != 0) {
                            string = subscriptionsActivity.getString(2131964236, date);
                        }
                    }
                    textView.setText(string);
                }
            } else if (!subscriptionsActivity.loading) {
                subscriptionsActivity.loading = true;
                String string2 = subscriptionsActivity.getString(2131962245);
                MessageBanner.showError(subscriptionsActivity, string2);
            }
        }
        return UnitValue.INSTANCE;
    }

    private final Object invoke$lambda$3(JSONObject jSONObject) {
        SubscriptionsActivity subscriptionsActivity = this.activity;
        if (!subscriptionsActivity.isFinishing() && !subscriptionsActivity.isDestroyed() && this.requestId == subscriptionsActivity.requestId) {
            if (jSONObject != null && jSONObject.optBoolean("success")) {
                // The -1 defaults make a missing size or quota fail the check below, which leaves
                // the label and bar unchanged. Requiring a quota above zero also keeps the
                // division from dividing by zero.
                long optLong = jSONObject.optLong("total_size_bytes", -1L);
                long optLong2 = jSONObject.optLong("quota_bytes", -1L);
                if (optLong >= 0 && optLong2 > 0) {
                    TextView textView = subscriptionsActivity.storageView;
                    if (textView != null) {
                        String formatShortFileSize = Formatter.formatShortFileSize(subscriptionsActivity, optLong);
                        String formatShortFileSize2 = Formatter.formatShortFileSize(subscriptionsActivity, optLong2);
                        textView.setText(subscriptionsActivity.getString(2131964238, formatShortFileSize, formatShortFileSize2));
                    }
                    TextView textView2 = subscriptionsActivity.storageView;
                    if (textView2 != null) {
                        textView2.setVisibility(View.VISIBLE);
                    }
                    ProgressBar progressBar = subscriptionsActivity.progressBar;
                    if (progressBar != null) {
                        // Usage is scaled to 0..1000, so 250 MB of 1000 MB gives 0.25 × 1000 =
                        // 250, and the result passes through coerceInt with bounds 0 and 1000.
                        progressBar.setProgress(AppUtils6.coerceInt((int) ((double) optLong / optLong2 * 1000.0d), 0, 1000));
                    }
                    ProgressBar progressBar2 = subscriptionsActivity.progressBar;
                    if (progressBar2 != null) {
                        progressBar2.setVisibility(View.VISIBLE);
                    }
                }
                JSONArray optJSONArray2 = jSONObject.optJSONArray("addons");
                View textView3 = subscriptionsActivity.errorView;
                if (textView3 != null) {
                    // The view is shown only when an addons array is present and empty. A missing
                    // array or any entries hide it (8 is GONE, 0 is VISIBLE).
                    textView3.setVisibility((optJSONArray2 == null || optJSONArray2.length() != 0) ? 8 : 0);
                }
            } else if (!subscriptionsActivity.loading) {
                subscriptionsActivity.loading = true;
                String string = subscriptionsActivity.getString(2131962245);
                MessageBanner.showError(subscriptionsActivity, string);
            }
        }
        return UnitValue.INSTANCE;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return invoke$lambda$1((JSONObject) obj);
            default:
                return invoke$lambda$3((JSONObject) obj);
        }
    }
}
