/*
 * Sends ad-campaign requests to one PHP endpoint with the stored bearer token. Campaign creation
 * posts a multipart form that includes an image file, and status changes post a form holding the
 * campaign id. Both go through sendRequest, which adds the Authorization header and enqueues the
 * call on a shared OkHttp client. Results reach the caller only through callback wrappers, so
 * every public method returns before the request finishes.
 */
package app.core;

import java.io.File;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class AdsApi {

    public final String token;
    /**
     * The OkHttp client is built on first getValue by the lazy holder and then reused for every
     * request of this instance.
     */
    public final SynchronizedLazy client = new SynchronizedLazy(new ServiceFactory2(10));

    public AdsApi(String token) {
        this.token = token;
    }

    // ── CRUD ──────────────────────────────────────────────────────────────

    public void createCampaign(
            String name,
            String adTitle,
            String adDesc,
            String targetUrl,
            double budgetMonat,
            double bietpreis,
            String keywords,
            String startDate,
            String endDate,
            File imageFile,
            ResultCallback4 callback) {

        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("name",           name)
                .addFormDataPart("ad_title",       adTitle)
                .addFormDataPart("ad_description", adDesc)
                .addFormDataPart("target_url",     targetUrl)
                .addFormDataPart("budget",         String.format(Locale.US, "", budgetMonat))
                .addFormDataPart("",        String.format(Locale.US, "", bietpreis))
                .addFormDataPart("keywords",       keywords)
                .addFormDataPart("start_date",     startDate)
                .addFormDataPart("end_date",       endDate)
                .addFormDataPart("image",          imageFile.getName(),
                        RequestBody.Companion.create(
                                imageFile, MediaType.Companion.parse("image/*")))
                .build();

        // The outcome reaches callback only through the ResponseDispatcher wrapper; nothing is
        // returned here.
        sendRequest(API_URL + "?action=create_campaign", "POST", body,
                new ResponseDispatcher(callback, 0));
    }

    // ── Kampagnen-Statusänderungen ────────────────────────────────────────

    public void campaignAction(int id, ValueTransform cb, String action) {
        FormBody body = DrawableFactory.formBodyWithId(id,
                new FormBody.Builder(), "campaign_id");
        // The action text is appended without encoding, so it must already be a valid query value;
        // the form carries only campaign_id.
        sendRequest((API_URL + "?action=").concat(action), "POST", body,
                new ApiResponseParser(2, cb));
    }

    public void sendRequest(String url, String method,
                            RequestBody body,
                            ValueTransform callback) {

        Request.Builder rb = AppHelpers5.newRequestBuilder(url)
                .header("Authorization", "Bearer ".concat(token));

        // Only the exact string POST attaches a body; any other method keeps OkHttp's default GET
        // and ignores the body argument.
        if (method.equals("POST")) {
            // Ohne Body → leerer Body statt null
            rb.post(body != null ? body : DrawableFactory.emptyBody(null, 1, null));
        }

        ((OkHttpClient) client.getValue()).newCall(rb.build()).enqueue(new JsonResponseCallback4(2, callback));
    }

    /**
     * Every request built here targets this endpoint and picks the operation through the action
     * query parameter.
     */
    private static final String API_URL = "https://app.example/ajax/api_ads.php";
}
