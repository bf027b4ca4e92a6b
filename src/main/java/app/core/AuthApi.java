/*
 * Sends authentication requests with OkHttp and turns the replies into AuthResult values for a
 * ResultCallback2. Each request method takes its client from getClient at call time, builds the
 * request, adding the bearer token where needed, and enqueues it, so results arrive later through
 * the callback object handed to enqueue. handleAuthResponse turns a Response into one AuthResult.
 * A status of 500 or more fails without parsing, a reading or JSON error fails with status 0, and
 * otherwise the JSON fields fill the result. Logout goes through sendLogout, which hands an
 * attempt counter to LogoutCallback.
 */
package app.core;

import android.content.Context;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AuthApi {

    /**
     * Fallback client source for getClient, used only when there is no app context or the provider
     * returns null; its value is cast to OkHttpClient there, so it must produce one.
     */
    public static final SynchronizedLazy clientLazy =
            new SynchronizedLazy(new ClickListener2(8));

    /**
     * Looked up on every call instead of cached, so a provider client that becomes available later
     * is used from the next request on.
     */
    public static OkHttpClient getClient() {
        Context context = AppContextHolder.appContext;

        if (context != null) {
            OkHttpClient provided = HttpClientProvider2.INSTANCE.getDefaultClient(context);

            if (provided != null) {
                return provided;
            }
        }

        return (OkHttpClient) clientLazy.getValue();
    }

    /**
     * Checks the session with the token in an Authorization header and no request body.
     * checkSession passes 0 to NetworkCallback2, postForm passes 1 and resendVerification passes
     * 2.
     */
    public void checkSession(
            ResultCallback2 callback,
            String bearerToken
    ) {

        Request request =
                ViewUtils.buildWithPrefixedHeader(
                        "Bearer ",
                        bearerToken,
                        new Request.Builder()
                                .url("https://app.example/ajax/api_auth.php?action=check_session"),

                        "Authorization"
                );

        getClient()
                .newCall(request)
                .enqueue(
                        new NetworkCallback2(
                                (ValueTransform) callback::invoke,
                                this,
                                0
                        )
                );
    }

    /**
     * Unlike checkSession and logout, a null or blank token still sends the request, just without
     * the Authorization header.
     */
    public void resendVerification(
            ResultCallback2 callback,
            String bearerToken
    ) {

        // The form stays empty; it is built only so the request goes out as a POST.
        FormBody.Builder form =
                new FormBody.Builder();

        if (bearerToken != null) {
            StringUtils.isBlank(bearerToken);
        }

        Request.Builder builder =
                AppHelpers5.newRequestBuilder("https://app.example/ajax/api_auth.php?action=resend_verification")
                        .post(form.build());

        if (
                bearerToken != null
                        && !StringUtils.isBlank(bearerToken)
        ) {

            builder.header(
                    "Authorization",
                    "Bearer ".concat(bearerToken)
            );
        }

        getClient()
                .newCall(
                        builder.build()
                )
                .enqueue(
                        new NetworkCallback2(
                                (ValueTransform) callback::invoke,
                                this,
                                2
                        )
                );
    }

    public void logout(
            ResultCallback2 callback,
            String bearerToken
    ) {

        // Logout always starts at attempt 1; the attempt number and the token are handed to
        // LogoutCallback together with this instance.
        sendLogout(1, callback, bearerToken);
    }

    /**
     * Each call builds and enqueues a fresh request; the attempt value is passed through
     * unchanged, so higher numbers come only from callers of this method.
     */
    public void sendLogout(
            int attempt,
            ResultCallback2 callback,
            String bearerToken
    ) {

        // The empty form body makes this a POST rather than OkHttp's default GET.
        Request request =
                ViewUtils.withPrefixedHeader(
                        "Bearer ",
                        bearerToken,
                        AppHelpers5.newRequestBuilder("https://app.example/ajax/api_auth.php?action=logout"),

                        "Authorization"
                )
                        .post(
                                new FormBody.Builder()
                                        .build()
                        )
                        .build();

        getClient()
                .newCall(request)
                .enqueue(
                        new LogoutCallback(
                                attempt,
                                this,
                                callback,
                                bearerToken
                        )
                );
    }

    /**
     * Sends no Authorization header and takes the full URL and form from the caller.
     */
    public final void postForm(
            String url,
            FormBody form,
            ResultCallback2 callback
    ) {

        Request request =
                new Request.Builder()
                        .url(url)
                        .post(form)
                        .build();

        getClient()
                .newCall(request)
                .enqueue(
                        new NetworkCallback2(
                                (ValueTransform) callback::invoke,
                                this,
                                1
                        )
                );
    }

    public static final void handleAuthResponse(
            AuthApi self,
            Response response,
            ResultCallback2 callback
    ) {

        try {

            // The body is read as a string before close is called; reading it after close would
            // fail.
            ResponseBody responseBody = response.body();
            String body = responseBody != null ? responseBody.string() : null;

            // A missing body becomes an empty string, which makes new JSONObject throw, so it ends
            // in the catch branch.
            if (body == null) body = "";
            int status = response.code();
            response.close();

            // Only 5xx counts as a server failure. For example, status 503 gives success false and
            // a message from the resource with 503, with the fallback text Server-Fehler 503. A
            // 4xx reply is still parsed as JSON.
            if (status >= 500) {

                callback.invoke(
                        new AuthResult(
                                false,
                                RequestUtils.getFormattedStringOr(
                                        2131964872,
                                        "Server-Fehler " + status,
                                        status
                                ),
                                null, // token
                                null, // userObj
                                status,
                                false, // twofaRequired
                                null, // pendingToken
                                null, // code
                                null, // banInfo
                                null, // rawBody
                                1984
                        )
                );

                return;
            }

            org.json.JSONObject json = new org.json.JSONObject(body);
            // A missing success key counts as false whatever the HTTP status, so a 200 reply
            // without it is a failure.
            boolean success = json.optBoolean("success", false);
            boolean ok =
                    success;

            // A message in the JSON wins; otherwise the text is OK on success or the unknown-error
            // resource string.
            String message =
                    json.optString(
                            "message",
                            ok
                                    ? "OK"
                                    : RequestUtils.getStringOr(
                                    2131964874,
                                    "Unbekannter Fehler"
                            )
                    );

            String token =
                    json.optString(
                            "token",
                            ""
                    );

            // Empty strings become null here and below for pending_token and code, so those fields
            // are either null or non-empty.
            if (token.length() <= 0) {
                token = null;
            }

            org.json.JSONObject userObj =
                    json.optJSONObject("user");

            boolean twofaRequired =
                    json.optBoolean(
                            "twofa_required",
                            false
                    );

            String pendingToken =
                    json.optString(
                            "pending_token",
                            ""
                    );

            if (pendingToken.length() <= 0) {

                pendingToken = null;
            }

            String code =
                    json.optString(
                            "code",
                            ""
                    );

            if (code.length() <= 0) code = null;

            // user and ban stay null when missing or not a JSON object, since optJSONObject
            // returns null then.
            org.json.JSONObject banInfo = json.optJSONObject("ban");

            // Only this path passes the parsed JSON as rawBody; both failure paths pass null.
            callback.invoke(
                    new AuthResult(
                            ok,
                            message,
                            token,
                            userObj,
                            status,
                            twofaRequired,
                            pendingToken,
                            code,
                            banInfo,
                            json,
                            16
                    )
            );

        } catch (Exception e) {

            // Status 0 marks a failure that did not come from an HTTP status; e.getMessage() may
            // be null and is passed to concatTwo as is.
            callback.invoke(
                    new AuthResult(
                            false,
                            CommonUtils.concatTwo("Antwort-Parser-Fehler: ", e.getMessage()),
                            null, // token
                            null, // userObj
                            0,    // status
                            false,// twofaRequired
                            null, // pendingToken
                            null, // code
                            null, // banInfo
                            null, // rawBody
                            2016
                    )
            );
        }
    }
}
