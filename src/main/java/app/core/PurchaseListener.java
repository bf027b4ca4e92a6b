package app.core;

import android.app.Activity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdEditActivity;
import me.velrator.friendstime.AdsCreateActivity;
import me.velrator.friendstime.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Confirm action of the ad purchase dialog: creates the campaign that the form describes
 * (api_ads.php?action=create, the create counterpart of action=update), paid from the ad balance
 * the form checked the budget against. The server decides about the purchase: a refused one
 * (balance, minimum budget) comes back as success false with its message and nothing is created.
 * Kind 0 comes from AdEditActivity in create mode and hands the new campaign id (or null and the
 * message) to AdEditCallback3 mode 1; kind 1 comes from AdsCreateActivity, which closes with
 * RESULT_OK once the campaign exists.
 */
public final class PurchaseListener implements Action {
    public final Activity activity;
    public final String name;
    public final String title;
    public final String description;
    public final String url;
    public final double budget;
    public final double cpc;
    public final String keywords;
    public final File imageFile;
    public final int kind;

    public PurchaseListener(Activity activity, String name, String title, String description, String url, double budget,
            double cpc, String keywords, File imageFile, int kind) {
        this.activity = activity;
        this.name = name;
        this.title = title;
        this.description = description;
        this.url = url;
        this.budget = budget;
        this.cpc = cpc;
        this.keywords = keywords;
        this.imageFile = imageFile;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        AdsApi client;
        Calendar start;
        Calendar end;
        if (this.kind == 0) {
            AdEditActivity edit = (AdEditActivity) this.activity;
            edit.setSubmitState(edit.getString(R.string.ads_create_saving), true);
            client = edit.client;
            start = edit.getStartDate();
            end = edit.getEndDate();
        } else {
            AdsCreateActivity create = (AdsCreateActivity) this.activity;
            create.submitBtn.setEnabled(false);
            client = create.client;
            start = create.getStartDate();
            end = create.getEndDate();
        }
        // Amounts and dates in Locale.US, so the server always gets "12.50" and "2026-12-17".
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", this.name)
                .addFormDataPart("ad_title", this.title)
                .addFormDataPart("ad_description", this.description)
                .addFormDataPart("target_url", this.url)
                .addFormDataPart("keywords", this.keywords)
                .addFormDataPart("budget", String.format(Locale.US, "%.2f", this.budget))
                .addFormDataPart("cpc", String.format(Locale.US, "%.2f", this.cpc))
                .addFormDataPart("start_date", iso.format(start.getTime()))
                .addFormDataPart("end_date", iso.format(end.getTime()));
        if (this.imageFile != null) {
            builder.addFormDataPart("image", this.imageFile.getName(),
                    RequestBody.Companion.create(this.imageFile, MediaType.Companion.parse("image/*")));
        }
        client.sendRequest("https://app.example/ajax/api_ads.php?action=create", "POST", builder.build(),
                response -> {
                    onResult((JSONObject) response);
                    return UnitValue.INSTANCE;
                });
        return UnitValue.INSTANCE;
    }

    /** Runs on the OkHttp thread; a null response means the request failed. */
    public final void onResult(JSONObject response) {
        boolean ok = response != null && response.optBoolean("success");
        String message = response != null ? response.optString("message") : null;
        if (this.kind == 0) {
            Integer campaignId = ok ? Integer.valueOf(response.optInt("campaign_id")) : null;
            new AdEditCallback3((AdEditActivity) this.activity, 1).invoke(campaignId, message);
            return;
        }
        AdsCreateActivity create = (AdsCreateActivity) this.activity;
        create.getMainHandler().post(() -> {
            create.submitBtn.setEnabled(true);
            if (ok) {
                MessageBanner.showSuccess(create, create.getString(R.string.ads_create_success));
                create.setResult(Activity.RESULT_OK);
                create.finish();
            } else {
                MessageBanner.showError(create, message != null && !StringsKt.isBlank(message) ? message
                        : create.getString(R.string.ads_create_error_generic));
            }
        });
    }
}
