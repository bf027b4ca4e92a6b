/*
 * Maps an OkHttp failure or response to a per-kind callback, where the kind decides what the
 * untyped target is cast to and what it is told. Failures pass a null, empty or false-and-zero
 * result straight away. Responses read the whole body as text, close the response, parse it as
 * JSON and build the value the target takes; if reading or parsing throws, the same failure result
 * is sent instead. Kind 0 hands its result to the shared main handler, while kinds 24 and 25 call
 * back on the thread that delivers the reply. Merged forwards each interface method to an object
 * reached through target, and reports failure when that object is null.
 */
package app.ui;

/**
 * Parts of ResponseHandler that nothing in the tree reaches, moved out unchanged: kinds 0, 3, 24
 * and 25 of onFailure and onResponse (only kinds 1, 9, 14 and 19 are created), written for another
 * app version (UserLoader, UserRunnable, DialogHelper.logResponse, PlanItem, PremiumData and the
 * ReportApi calls exist nowhere), and the R8-merged implementations of LoadListener,
 * TransformListener, InstanceProvider and ErrorListener (interfaces that exist nowhere, with OpItem,
 * LoadCallback, ValueMapper.apply, CommentRef, ContentActions, ChainHolder and WalletCallback).
 * Left out of the build; the imports of ResponseHandler apply.
 */
final class ResponseHandlerOther {
    private ResponseHandlerOther() {
    }

    /* kinds 0, 3, 24, 25 of onFailure(Call call, IOException e), with target the handler's target */
    static void onFailure(int kind, Object target, okhttp3.Call call, java.io.IOException e) {
        // A kind outside the four cases falls through the switch and does nothing.
        switch (kind) {
            case 0:
                {
                    // The loader is reached through the main handler, not on the network callback
                    // thread.
                    Handler handler = ScheduleDialogs.mainHandler;
                    UserLoader loader = (UserLoader) target;
                    handler.post(new UserRunnable(loader, 2));
                    return;
                }
            case 3:
                ((MainActivity) target).setLastDate("");
                return;
            case 24:
                {
                    ((ValueTransform) target).invoke(null);
                    return;
                }
            case 25:
                {
                    ((WalletCallback) target).invoke(Boolean.FALSE, null, 0, 0.0);
                    return;
                }
        }
    }

    static void onResponse(int kind, Object target, okhttp3.Call call, okhttp3.Response response) {
        // text stays "" when there is no body; parsing "" then throws, so each kind falls back to
        // its failure result.
        String text = "";
        switch (kind) {
            case 0:
                {
                    // Kind 0 catches each step on its own, so the response is closed even when
                    // reading fails, and a result is always posted, with a null json if needed.
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String bodyText = body.string();
                            if (bodyText != null) {
                                text = bodyText;
                            }
                        }
                    } catch (Throwable e) {}
                    try {
                        response.close();
                    } catch (Throwable e) {}
                    JSONObject json;
                    try {
                        // Any body that is not a JSON object, including an empty one, leaves json
                        // null for the loader.
                        json = new JSONObject(text);
                    } catch (Throwable e) {
                        json = null;
                    }
                    Handler handler = ScheduleDialogs.mainHandler;
                    UserLoader loader = (UserLoader) target;
                    handler.post(new ActionRunnable4(loader, json, 11));
                    return;
                }
            case 3:
                // Kind 3 passes the call and the unread response on as they are.
                DialogHelper.logResponse(call, response);
                return;
            case 24:
                {
                    ValueTransform callback = (ValueTransform) target;
                    // One try covers reading, parsing and all three lists, so any failure, such as
                    // one bad array element, ends in a single callback with null.
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String bodyText = body.string();
                            if (bodyText != null) {
                                text = bodyText;
                            }
                        }
                        response.close();
                        JSONObject json = new JSONObject(text);
                        // A missing "success" key reads as false, because optBoolean defaults to
                        // false.
                        if (!json.optBoolean("success")) {
                            callback.invoke(null);
                        } else {
                            JSONArray coinArray = json.optJSONArray("coin_packages");
                            ArrayList coinPackages = new ArrayList<>();
                            // A missing array gives an empty list instead of failing the reply.
                            if (coinArray != null) {
                                int length = coinArray.length();
                                for (int i = 0; i < length; i++) {
                                    // getJSONObject throws on an element that is not an object,
                                    // and that drops the whole reply to null.
                                    JSONObject item = coinArray.getJSONObject(i);
                                    String id = item.optString("id");
                                    String type = item.optString("type");
                                    int coins = item.optInt("coins");
                                    double priceEur = item.optDouble("price_eur");
                                    int bonus = item.optInt("bonus");
                                    String label = item.optString("label");
                                    // isNull is true both for a missing key and for JSON null, so
                                    // badge becomes null in both cases rather than "".
                                    String badge = item.isNull("badge") ? null : item.optString("badge");
                                    String icon = item.optString("icon", "\ud83e\ude99");
                                    coinPackages.add(new CoinPackage(id, type, coins, priceEur, bonus, label, badge, icon));
                                }
                            }
                            JSONArray planArray = json.optJSONArray("premium_plans");
                            ArrayList plans = new ArrayList<>();
                            if (planArray != null) {
                                int length = planArray.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject item = planArray.getJSONObject(i);
                                    String id = item.optString("id");
                                    int durationDays = item.optInt("duration_days");
                                    double priceEur = item.optDouble("price_eur");
                                    int priceCoins = item.optInt("price_coins");
                                    String label = item.optString("label");
                                    String badge = item.isNull("badge") ? null : item.optString("badge");
                                    String icon = item.optString("icon", "\u2b50");
                                    plans.add(new PlanItem(id, durationDays, priceEur, priceCoins, label, badge, icon));
                                }
                            }
                            JSONArray perkArray = json.optJSONArray("premium_perks");
                            ArrayList perks = new ArrayList<>();
                            if (perkArray != null) {
                                int length = perkArray.length();
                                for (int i = 0; i < length; i++) {
                                    // optString gives the element's text form, so a number becomes
                                    // its digits and a missing index gives "".
                                    String perk = perkArray.optString(i);
                                    perks.add(perk);
                                }
                            }
                            callback.invoke(new PremiumData(coinPackages, plans, perks));
                        }
                    } catch (Exception e) {
                        callback.invoke(null);
                    }
                    return;
                }
            case 25:
                {
                    WalletCallback callback = (WalletCallback) target;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String bodyText = body.string();
                            if (bodyText != null) {
                                text = bodyText;
                            }
                        }
                        response.close();
                        JSONObject json = new JSONObject(text);
                        boolean walletSuccess = json.optBoolean("success");
                        String message;
                        // message is null when the key is missing, is JSON null or holds only
                        // blanks; the assignment in the condition runs only when the key is not
                        // null.
                        if (json.isNull("message") || TextUtility.isBlank(message = json.optString("message"))) {
                            message = null;
                        }
                        // Missing amounts do not fail the reply: optInt gives 0 for the balance
                        // and optDouble gives NaN for the euro value.
                        callback.invoke(walletSuccess, message, json.optInt("new_coin_balance"), json.optDouble("new_wallet_eur"));
                    } catch (Exception e) {
                        callback.invoke(Boolean.FALSE, null, 0, 0.0);
                    }
                    return;
                }
        }
    }

    /** The merged interface implementations, as they stood in ResponseHandler (target its field). */
    static final class Merged {
        /**
         * Each method casts this field to the type it needs, so one instance serves only the
         * interface its target fits.
         */
        Object target;

    @Override
    public void loadItem(int index, LoadCallback callback) {
        // The action yields the current item; null means no item is there to load from.
        OpItem opItem = (OpItem) ((Action) target).invoke();
        if (opItem != null) {
            opItem.loadItem(index, callback);
            return;
        }
        // Without an item the callback is told false with no value.
        callback.invoke(Boolean.FALSE, null);
    }

    @Override
    public Object transform(Object key, Object value) {
        // The key is not used; only the value goes through the mapper.
        return ((ValueMapper) target).apply(value);
    }

    @Override
    public void handleComment(Activity activity, CommentRef comment) {
        int commentId = comment.id;
        String title = activity.getString(2131955515);
        // The title string is passed as is and is also formatted into the second resource text,
        // which then goes to the opener with the comment's id.
        ContentActions.open(commentId, activity, "comment", title, RequestUtils.formatString(2131955514, activity, title));
    }

    @Override
    public void lookup(String key, int index, KeyCallback callback) {
        OpItem opItem = (OpItem) ((Action) this.target).invoke();
        if (opItem != null) {
            opItem.lookup(key, index, callback);
            return;
        }
        // A failed lookup goes through the LoadCallback cast with false and no value.
        Boolean failed = Boolean.FALSE;
        ((LoadCallback) callback).invoke(failed, null);
    }

    @Override
    public Object get() {
        // This follows target's chain down to the innermost value; a null link on the way throws
        // NullPointerException.
        return ((ChainHolder) target).wrapper.inner.value;
    }

    @Override
    public void sendFiles(int index, ResponseCallback callback, String path) {
        OpItem opItem = (OpItem) ((Action) this.target).invoke();
        if (opItem != null) {
            opItem.sendFiles(index, callback, path);
            return;
        }
        Integer zero = 0;
        String message = AppUtils.defaultMessage();
        ((WalletCallback) callback).invoke(EmptyValueMap.INSTANCE, null, zero, message);
    }

    }
}
