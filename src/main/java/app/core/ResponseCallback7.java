/*
 * OkHttp callback that parses one of four JSON reply shapes, chosen by kind, and passes the result
 * to a single ValueTransform. Kind 0 turns a payout reply into a PayoutResponse with a
 * MoneyStatus. Kind 1 builds a list of PayoutEntry objects, kind 2 builds a WalletSummary holding
 * its Transaction list, and any other kind yields a generic ApiResult2. Network failures in
 * onFailure and unreadable bodies in onResponse report the per-kind fallback instead: an empty
 * PayoutResponse, null, or an ApiResult2 with code "network".
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseCallback7 implements Callback {
    // Selects which response shape this callback parses
    public final int kind;
    /**
     * Receives either the parsed result or the fallback, on the thread OkHttp uses to deliver the
     * callback.
     */
    public final ValueTransform callback;

    public ResponseCallback7(int kind, ValueTransform callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        ValueTransform callback = this.callback;
        // The getClass() calls act as null checks on the parameters.
        call.getClass();
        e.getClass();
        // These fallbacks match what each kind reports for a bad body in onResponse, so the
        // receiver sees the same value for network errors and parse errors.
        switch (this.kind) {
            case 0:
                callback.invoke(new PayoutResponse());
                break;
            case 1:
                callback.invoke((Object) null);
                break;
            case 2:
                callback.invoke((Object) null);
                break;
            default:
                callback.invoke(new ApiResult2(false, "network", "", (JSONObject) null));
        }

    }

    @Override
    public final void onResponse(Call call, Response response) {
        ValueTransform callback = this.callback;
        switch (this.kind) {
            case 0: {
                call.getClass();
                response.getClass();
                String bodyText;
                try {
                    // The inner catch passes the response and the read error to closeFinally
                    // before rethrowing it. The outer catch then treats any read failure as a
                    // missing body.
                    try {
                        ResponseBody body = response.body();
                        bodyText = body != null ? body.string() : null;
                    } catch (Throwable readError) {
                        AppUtils4.closeFinally(response, readError);
                        throw readError;
                    }
                    response.close();
                } catch (Exception e) {
                    bodyText = null;
                }

                JSONObject json;
                try {
                    // A null body becomes "", and JSONObject rejects "", so a missing body ends in
                    // the same empty PayoutResponse as malformed JSON.
                    json = new JSONObject(bodyText == null ? "" : bodyText);
                } catch (Exception e) {
                    callback.invoke(new PayoutResponse());
                    return;
                }

                String message = "";
                // optString returns the text "null" for a JSON null; that case keeps the empty
                // message.
                String rawMessage = json.optString("message");
                if (!Intrinsics.areEqual(rawMessage, "null")) {
                    message = rawMessage;
                }

                String code = json.optString("code");
                // When "code" is absent or blank, the "error" key supplies the code instead.
                if (StringUtils.isNullOrBlank(code)) {
                    code = json.optString("error");
                }

                boolean success = json.optBoolean("success");
                MoneyStatus status;
                // Status is chosen in this order: success together with held gives ANGEHALTEN and
                // plain success gives OK. Otherwise the three money_2fa/auth codes give ZWEI_FA,
                // limit_hold gives ANGEHALTEN, and anything else gives FEHLER. For example
                // {"success":false,"code":"limit_hold"} gives ANGEHALTEN, and
                // {"success":true,"held":false} gives OK.
                if (success && json.optBoolean("held")) {
                    status = MoneyStatus.ANGEHALTEN;
                } else {
                    if (success) {
                        status = MoneyStatus.OK;
                    } else if (!Intrinsics.areEqual(code, "money_2fa_required") && !Intrinsics.areEqual(code, "money_2fa_setup") && !Intrinsics.areEqual(code, "money_auth_failed")) {
                        if (Intrinsics.areEqual(code, "limit_hold")) {
                            status = MoneyStatus.ANGEHALTEN;
                        } else {
                            status = MoneyStatus.FEHLER;
                        }
                    } else {
                        status = MoneyStatus.ZWEI_FA;
                    }
                }

                message.getClass();
                // The raw body text is passed on together with the status and message.
                callback.invoke(new PayoutResponse(status, message, bodyText));
                break;
            }
            case 1: {
                call.getClass();
                response.getClass();

                // Any exception while reading, parsing or walking the array lands in the catch
                // below and reports null.
                try {
                    String bodyText = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String text = body.string();
                        if (text != null) {
                            bodyText = text;
                        }
                    }

                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    // A reply with success false reports null, while a successful reply without a
                    // payouts array reports an empty list, so null signals failure rather than no
                    // data.
                    if (!json.optBoolean("success")) {
                        callback.invoke((Object) null);
                    } else {
                        JSONArray payouts = json.optJSONArray("payouts");
                        if (payouts == null) {
                            callback.invoke(CollectionsKt.emptyList());
                        } else {
                            ArrayList entries = new ArrayList();
                            int count = payouts.length();

                            for (int index = 0; index < count; ++index) {
                                JSONObject payout = payouts.getJSONObject(index);
                                // The id is read from the key "" as it stands; optInt gives 0 when
                                // that key is absent.
                                int id = payout.optInt("");
                                String formatted = payout.optString("amount_formatted");
                                formatted.getClass();
                                String status = payout.optString("status");
                                status.getClass();
                                String statusLabel = payout.optString("status_label");
                                statusLabel.getClass();
                                String method = payout.optString("method");
                                method.getClass();
                                String createdAt = payout.optString("created_at");
                                createdAt.getClass();
                                String processedAt = payout.optString("processed_at");
                                processedAt.getClass();
                                String processedValue = processedAt;
                                // A blank or literal "null" processed_at is stored as null, so an
                                // unprocessed payout carries no processed date.
                                if (StringUtils.isNullOrBlank(processedAt)) {
                                    processedValue = null;
                                } else if (processedAt.equals("null")) {
                                    processedValue = null;
                                }

                                entries.add(new PayoutEntry(id, formatted, status, statusLabel, method, createdAt, processedValue));
                            }

                            callback.invoke(entries);
                        }
                    }
                } catch (Exception e) {
                    callback.invoke((Object) null);
                }
                break;
            }
            case 2: {
                call.getClass();
                response.getClass();

                try {
                    String bodyText = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String text = body.string();
                        if (text != null) {
                            bodyText = text;
                        }
                    }

                    response.close();
                    JSONObject json = new JSONObject(bodyText);
                    if (!json.optBoolean("success")) {
                        callback.invoke((Object) null);
                    } else {
                        // Unlike kind 1, a missing transactions array still produces a summary,
                        // with an empty list.
                        JSONArray transactions = json.optJSONArray("transactions");
                        ArrayList entries = new ArrayList();
                        if (transactions != null) {
                            int count = transactions.length();

                            for (int index = 0; index < count; ++index) {
                                JSONObject entry = transactions.getJSONObject(index);
                                // getJSONObject throws if an element is not an object, which sends
                                // the whole reply to the null fallback; a missing icon defaults to
                                // "".
                                Transaction transaction = new Transaction(entry.optInt(""), entry.optDouble("amount"), entry.optString("amount_formatted"), entry.optString("type"), entry.optString("description"), entry.optString("context"), entry.optString("icon", ""), entry.optString("created_at"), entry.optBoolean("is_credit"));
                                entries.add(transaction);
                            }
                        }

                        // optDouble gives NaN when balance_eur, income_30d or spent_30d is
                        // missing, and optInt gives 0 for a missing coin_balance.
                        double balance = json.optDouble("balance_eur");
                        String balanceFormatted = json.optString("balance_eur_formatted");
                        balanceFormatted.getClass();
                        WalletSummary page = new WalletSummary(balance, balanceFormatted, json.optInt("coin_balance"), json.optDouble("income_30d"), json.optDouble("spent_30d"), entries);
                        callback.invoke(page);
                    }
                } catch (Exception e) {
                    callback.invoke((Object) null);
                    return;
                }
                break;
            }
            default: {
                call.getClass();
                response.getClass();

                ApiResult2 result;
                try {
                    String bodyText;
                    ResponseBody body = response.body();
                    // A null body or a null string both become "", which then fails to parse and
                    // yields the "network" result below.
                    if (body == null || (bodyText = body.string()) == null) {
                        bodyText = "";
                    }

                    response.close();
                    JSONObject json = new JSONObject(bodyText);
                    // The parsed JSON object is kept in the result next to success, code and
                    // message.
                    result = new ApiResult2(json.optBoolean("success"), json.optString("code"), json.optString("message"), json);
                } catch (Exception e) {
                    // Read and parse failures carry the same "network" code that onFailure uses.
                    result = new ApiResult2(false, "network", "", (JSONObject) null);
                }

                callback.invoke(result);
            }
        }

    }
}
