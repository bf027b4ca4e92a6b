/*
 * Runs one of many small jobs chosen by kind, most of them applying a finished background result
 * to a screen: passkey and payout data, place moment location and notices, pokes, post details,
 * image loader callbacks and privacy consent. The constructor stores the job's two inputs in first
 * and second, and run casts them to the types its case expects, so a mismatched pair fails with a
 * ClassCastException. Some jobs chain: kind 5 posts kind 7 on the activity's handler, and kind 12
 * posts a TaskRunnable9 on PlaceMoments.mainHandler. Most screen cases return early when the
 * activity is finishing or destroyed.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.imagecapture.ProcessingNode;
import androidx.camera.core.imagecapture.ProcessingRequest;
import androidx.camera.core.impl.CameraInternal;
import androidx.core.content.ContextCompat;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.PasskeyManagerActivity;
import me.velrator.friendstime.PayoutRequestActivity;
import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.friendstime.PokesActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.ftui.FtuiNotice;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * Run reads the three final fields but never assigns them, so running the same instance twice
 * repeats the same job with the same inputs.
 */
public final class Task2 implements Runnable {

    /**
     * Selects the case in run; a kind with no case of its own falls to the default branch.
     */
    public final int kind;
    /**
     * First input of the job, usually the screen or callback that receives the result; its type
     * depends on kind.
     */
    public final Object first;
    /**
     * Second input, usually the result itself; several cases accept null here and take a failure
     * branch for it.
     */
    public final Object second;

    /**
     * Takes the inputs before the kind, unlike the field order, so new Task2(activity, location,
     * 7) builds the kind 7 job with first as the activity and second as the location.
     */
    public Task2(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Every case ends with break or return and nothing follows the switch, so the two behave the
     * same here.
     */
    @Override
    public final void run() {
        // Filled only by case 5, which falls back to null when reading the location throws.
        Location lastKnownLocation;
        // Shared fallback error text for cases 16 and 17, used when StringUtils.t0 holds for both
        // the response's message and its error field; case 3 overwrites it before reading it.
        String rejectedMessage = "Der Server hat die Aktion abgelehnt.";
        // Set only by case 12 when the action returns; it stays null when the action throws.
        Object result = null;
        switch (this.kind) {
            // Clears and refills the screen's own passkeys list rather than swapping the
            // reference, then tells the adapter that every row may have changed.
            case 0:
                PasskeyManagerActivity passkeyManagerActivity = (PasskeyManagerActivity) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                passkeyManagerActivity.passkeys.clear();
                passkeyManagerActivity.passkeys.addAll(arrayList);
                RecyclerView.Adapter adapter = passkeyManagerActivity.adapter;
                if (adapter == null) {
                    // Kotlin's lateinit check: the call always throws
                    // UninitializedPropertyAccessException, so the throw null after it is never
                    // reached; the same pattern guards every view field below.
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                adapter.notifyDataSetChanged();
                // An empty list hides the recycler and shows the empty container filled with an
                // icon, a title and a text; a non-empty list does the reverse.
                if (passkeyManagerActivity.passkeys.isEmpty()) {
                    View view = passkeyManagerActivity.recycler;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    View view2 = passkeyManagerActivity.emptyContainer;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emptyBox");
                        throw null;
                    }
                    view2.setVisibility(View.VISIBLE);
                    LinearLayout linearLayout = passkeyManagerActivity.emptyContainer;
                    if (linearLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emptyBox");
                        throw null;
                    }
                    String string = passkeyManagerActivity.getString(2131960743);
                    string.getClass();
                    String string2 = passkeyManagerActivity.getString(2131960742);
                    string2.getClass();
                    UiUtils.showEmptyStateSimple(linearLayout, 2131231390, string, string2);
                } else {
                    View view3 = passkeyManagerActivity.emptyContainer;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emptyBox");
                        throw null;
                    }
                    view3.setVisibility(View.GONE);
                    View view4 = passkeyManagerActivity.recycler;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    view4.setVisibility(View.VISIBLE);
                }
                break;
            // Ends the busy state and shows the server's message in the status text; optString
            // yields an empty string when the message field is absent, so the format still gets an
            // argument.
            case 1:
                PasskeyManagerActivity passkeyManagerActivity2 = (PasskeyManagerActivity) this.first;
                JSONObject object = (JSONObject) this.second;
                int passkeyState = PasskeyManagerActivity.initialFlag;
                passkeyManagerActivity2.setBusy(false);
                TextView textView = passkeyManagerActivity2.emptyText;
                if (textView != null) {
                    textView.setText(passkeyManagerActivity2.getString(2131960744, object.optString("message")));
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("statusView");
                    throw null;
                }
            case 2:
                // Wallet summary for the payout screen; the guard skips all work once the activity
                // is finishing or destroyed, since the task can run after the screen was closed.
                PayoutRequestActivity payoutRequestActivity = (PayoutRequestActivity) this.first;
                WalletSummary walletSummary = (WalletSummary) this.second;
                if (payoutRequestActivity.isFinishing() || payoutRequestActivity.isDestroyed()) {
                    return;
                }
                // A null summary counts as a failed load: the balance drops to 0.0, the text is
                // cleared and an error banner is shown.
                if (walletSummary != null) {
                    payoutRequestActivity.balance = walletSummary.balance;
                    TextView textView2 = payoutRequestActivity.balanceView;
                    if (textView2 != null) {
                        double d = payoutRequestActivity.balance;
                        Locale locale = Locale.GERMAN;
                        textView2.setText(String.format(locale, "", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1)));
                        payoutRequestActivity.refreshFxLabels();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("balanceView");
                        throw null;
                    }
                } else {
                    payoutRequestActivity.balance = 0.0d;
                    TextView textView3 = payoutRequestActivity.balanceView;
                    if (textView3 != null) {
                        textView3.setText("");
                        String string3 = payoutRequestActivity.getString(2131962245);
                        string3.getClass();
                        MessageBanner.showError(payoutRequestActivity, string3);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("balanceView");
                        throw null;
                    }
                }
            case 3:
                // Outcome of a coin conversion; the button is re-enabled and relabelled before
                // looking at the status, so it is usable again on every outcome.
                PayoutRequestActivity payoutRequestActivity2 = (PayoutRequestActivity) this.first;
                PayoutResponse response = (PayoutResponse) this.second;
                if (payoutRequestActivity2.isFinishing() || payoutRequestActivity2.isDestroyed()) {
                    return;
                }
                View view5 = payoutRequestActivity2.convertButton;
                if (view5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("convertBtn");
                    throw null;
                }
                view5.setEnabled(true);
                TextView textView4 = payoutRequestActivity2.convertButton;
                if (textView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("convertBtn");
                    throw null;
                }
                textView4.setText(payoutRequestActivity2.getString(2131963449));
                MoneyStatus status = response.kind;
                String message = response.message;

                // Branches on the enum position, not the constant: position 0 is success, 1 opens
                // the dialog and every other position is an error, so reordering the MoneyStatus
                // constants changes which branch runs.
                int ordinal = status.ordinal();
                if (ordinal == 0) {
                    // When t0 holds for the server's message, a string resource replaces it in the
                    // success banner.
                    if (StringUtils.t0(message)) {
                        message = payoutRequestActivity2.getString(2131963456);
                        message.getClass();
                    }
                    MessageBanner.showSuccess(payoutRequestActivity2, message);
                    // After success the amount input and preview are cleared and the wallet data
                    // is loaded again.
                    TextView textView5 = payoutRequestActivity2.convertInput;
                    if (textView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("convertInput");
                        throw null;
                    }
                    textView5.setText("");
                    TextView textView6 = payoutRequestActivity2.convertPreview;
                    if (textView6 != null) {
                        textView6.setText("");
                        payoutRequestActivity2.loadWalletData();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("convertPreview");
                        throw null;
                    }
                } else if (ordinal != 1) {
                    // Error branch: the server's message when t0 does not hold for it, else a
                    // string resource.
                    if (!StringUtils.t0(message)) {
                        rejectedMessage = message;
                    } else {
                        rejectedMessage = payoutRequestActivity2.getString(2131963451);
                        rejectedMessage.getClass();
                    }
                    MessageBanner.showError(payoutRequestActivity2, rejectedMessage);
                    break;
                } else {
                    // Held for review: the server's notice is shown in the screen's info dialog.
                    ft.DialogHelper.showOptionsDialog(payoutRequestActivity2, payoutRequestActivity2.getString(me.velrator.friendstime.R.string.payout_title),
                            StringUtils.t0(message) ? payoutRequestActivity2.getString(me.velrator.friendstime.R.string.payout_invalid_payout_rules) : message,
                            payoutRequestActivity2.getString(me.velrator.friendstime.R.string.ok), null, "\uD83D\uDD0E", false, true,
                            new ExecutorFactory(15), new ExecutorFactory(15), 0);
                    break;
                }
            case 4:
                // Coin wallet for the payout screen; null means the load failed, and then only the
                // coins text changes.
                PayoutRequestActivity payoutRequestActivity3 = (PayoutRequestActivity) this.first;
                WalletBalance walletBalance = (WalletBalance) this.second;
                if (!payoutRequestActivity3.isFinishing() && !payoutRequestActivity3.isDestroyed()) {
                    if (walletBalance == null) {
                        TextView textView7 = payoutRequestActivity3.coinsView;
                        if (textView7 != null) {
                            textView7.setText(payoutRequestActivity3.getString(2131963446));
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("coinsView");
                            throw null;
                        }
                    } else {
                        // Stores coins, unit, minimum and rate on the activity first; the text and
                        // the card visibility below read them back from there.
                        payoutRequestActivity3.coinBalance = walletBalance.coins;
                        payoutRequestActivity3.setMinimumAmount(walletBalance.unit);
                        payoutRequestActivity3.minConvertCoins = walletBalance.minimum;
                        payoutRequestActivity3.coinRate = walletBalance.rate;
                        TextView textView8 = payoutRequestActivity3.coinsView;
                        if (textView8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("coinsView");
                            throw null;
                        }
                        Locale locale2 = Locale.GERMAN;
                        String string4 = payoutRequestActivity3.getString(2131963448);
                        string4.getClass();
                        int coins = payoutRequestActivity3.coinBalance;
                        double worth = walletBalance.coinsWorth;
                        double rate = payoutRequestActivity3.coinRate;
                        Integer valueOf = Integer.valueOf(coins);
                        Double valueOf2 = Double.valueOf(worth);
                        Double valueOf3 = Double.valueOf(rate);
                        // Formats coins, their worth and the rate with the German locale, so any
                        // decimal format in the resource prints a comma, for example 2.5 as 2,5.
                        textView8.setText(String.format(locale2, string4, Arrays.copyOf(new Object[]{valueOf, valueOf2, valueOf3}, 3)));
                        View view6 = payoutRequestActivity3.convertCard;
                        if (view6 != null) {
                            // 0 and 8 are View.VISIBLE and View.GONE: with 500 coins and a minimum
                            // of 1000 the convert card is hidden, and at exactly 1000 it shows.
                            view6.setVisibility(payoutRequestActivity3.coinBalance >= payoutRequestActivity3.minConvertCoins ? 0 : 8);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("convertCard");
                            throw null;
                        }
                    }
                } else {
                    return;
                }
            case 5:
                // Reads the current location and hands it to kind 7 through the activity's
                // handler, so the screen update runs on whatever thread that handler serves.
                PlaceMomentCreateActivity placeMomentCreateActivity = (PlaceMomentCreateActivity) this.first;
                Context context = (Context) this.second;
                // Any Throwable, including a null context failing the getClass check, becomes a
                // null location, which kind 7 turns into a warning.
                try {
                    context.getClass();
                    lastKnownLocation = PlaceMomentCreateActivity.currentLocation(context);
                } catch (Throwable unused) {
                    lastKnownLocation = null;
                }
                placeMomentCreateActivity.handler.post(new Task2(placeMomentCreateActivity, lastKnownLocation, 7));
                break;
            case 6:
                PlaceMomentCreateActivity placeMomentCreateActivity2 = (PlaceMomentCreateActivity) this.first;
                List list = (List) this.second;
                // The notice is offered only when all hold: the screen is alive, lat is still NaN,
                // the device runs API 29 or newer, the permission in mediaLocationPermission is
                // not granted (0 is PERMISSION_GRANTED) and the list has entries.
                if (placeMomentCreateActivity2.isAlive() && Double.isNaN(placeMomentCreateActivity2.lat) && Build.VERSION.SDK_INT >= 29 && ContextCompat.checkSelfPermission(placeMomentCreateActivity2, placeMomentCreateActivity2.mediaLocationPermission) != 0 && !list.isEmpty()) {
                    FtuiNotice ftuiNotice = placeMomentCreateActivity2.exifNotice;
                    if (ftuiNotice == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("exifNotice");
                        throw null;
                    }
                    ftuiNotice.setTitle(placeMomentCreateActivity2.getString(2131962699));
                    FtuiNotice ftuiNotice2 = placeMomentCreateActivity2.exifNotice;
                    if (ftuiNotice2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("exifNotice");
                        throw null;
                    }
                    ftuiNotice2.setText(placeMomentCreateActivity2.getString(2131962698));
                    FtuiNotice ftuiNotice3 = placeMomentCreateActivity2.exifNotice;
                    if (ftuiNotice3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("exifNotice");
                        throw null;
                    }
                    // The action carries the same list to ScreenActionTask kind 15, the dismiss
                    // action is PlaceMomentCreateActions kind 7, and both are set before the
                    // notice is made visible.
                    ftuiNotice3.setAction(placeMomentCreateActivity2.getString(2131962694), new ScreenActionTask(placeMomentCreateActivity2, list, 15));
                    FtuiNotice ftuiNotice4 = placeMomentCreateActivity2.exifNotice;
                    if (ftuiNotice4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("exifNotice");
                        throw null;
                    }
                    ftuiNotice4.setDismissAction(placeMomentCreateActivity2.getString(2131962542), new PlaceMomentCreateActions(placeMomentCreateActivity2, 7));
                    View view7 = placeMomentCreateActivity2.exifNotice;
                    if (view7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("exifNotice");
                        throw null;
                    }
                    view7.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            case 7:
                // Result of kind 5: a null location shows a warning, any other is applied with its
                // latitude, its longitude and true.
                PlaceMomentCreateActivity placeMomentCreateActivity3 = (PlaceMomentCreateActivity) this.first;
                Location location = (Location) this.second;
                if (!placeMomentCreateActivity3.isAlive()) {
                    return;
                }
                if (location == null) {
                    String string5 = placeMomentCreateActivity3.getString(2131962568);
                    string5.getClass();
                    MessageBanner.showWarning(placeMomentCreateActivity3, string5);
                    break;
                } else {
                    placeMomentCreateActivity3.setLocation(location.getLatitude(), location.getLongitude(), true);
                    break;
                }
            case 8:
                // Delivers the bitmap to the listener and swallows anything it throws, so a
                // failing listener does not propagate out of run.
                PokeResponseListener listener = (PokeResponseListener) this.first;
                Bitmap bitmap3 = (Bitmap) this.second;
                try {
                    listener.invoke(bitmap3);
                    return;
                } catch (Throwable unused2) {
                    return;
                }
            case 9:
                // Finishes one image load: caches a non-null bitmap under its url, then removes
                // and calls every callback waiting on that url.
                Bitmap bitmap = (Bitmap) this.first;
                String url = (String) this.second;
                if (bitmap != null) {
                    app.ui.ImageLoader.memoryCache.put(url, bitmap);
                }
                // The waiting list is removed, not just read, so each callback is invoked once; a
                // null bitmap still reaches them, so they must handle a failed load.
                ArrayList arrayList2 = (ArrayList) app.ui.ImageLoader.pendingCallbacks.remove(url);
                if (arrayList2 != null) {
                    Iterator it2 = arrayList2.iterator();
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        // Entries must be non-null, since this check sits outside the try, while
                        // exceptions thrown by a callback are swallowed so later callbacks still
                        // run.
                        next.getClass();
                        ValueTransform transform = (ValueTransform) next;
                        try {
                            transform.invoke(bitmap);
                        } catch (Throwable unused3) {
                        }
                    }
                }
                return;
            case 10:
                // Completes the loading indicator with true only while the activity is still
                // usable; otherwise nothing happens.
                Activity activity = (Activity) this.first;
                LoadingIndicator indicator = (LoadingIndicator) this.second;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    indicator.complete(true);
                    return;
                }
                return;
            // Hands the list to the callback with null as its second argument.
            case 11:
                ((ActivityCallbacks) this.first).invoke((List) this.second, null);
                return;
            case 12:
                // Runs the action and reports its outcome through TaskRunnable9 kind 0 on
                // PlaceMoments.mainHandler: the result on success, or a LabelInfo error with a
                // null result on failure.
                Action runnable = (Action) this.first;
                ResultCallback4 resultCallback = (ResultCallback4) this.second;
                LabelInfo labelInfo = null;
                try {
                    if (false) {
                        throw (ApiException3) null;
                    }
                    result = runnable.invoke();
                } catch (ApiException3 e) {
                    labelInfo = e.error;
                } catch (Throwable th) {
                    Log.w("PlaceMoments", "Fehler (" + th.getClass().getSimpleName() + ")");
                    labelInfo = new LabelInfo(6, 0, "error", null);
                }
                // Posted even when result and error are both null, which happens when the action
                // returns null.
                PlaceMoments.mainHandler.post(new TaskRunnable9(resultCallback, result, labelInfo, 0));
                return;
            case 13:
                // Cases 13 and 14 do the same: pass the upload progress to the handler and swallow
                // anything it throws.
                PlaceMomentCreateHandler handler = (PlaceMomentCreateHandler) this.first;
                UploadProgress progress = (UploadProgress) this.second;
                try {
                    handler.invoke(progress);
                    return;
                } catch (Throwable unused4) {
                    return;
                }
            case 14:
                PlaceMomentCreateHandler handler2 = (PlaceMomentCreateHandler) this.first;
                UploadProgress progress2 = (UploadProgress) this.second;
                try {
                    handler2.invoke(progress2);
                    return;
                } catch (Throwable unused5) {
                    return;
                }
            case 16:
                // Loads the pokes page: the refresh spinner stops first, a failure shows an error
                // with retry through PokesRefreshAction kind 1, and a result that is neither a
                // failure nor a JSON result goes to throwUnsupportedOperation.
                PokesActivity pokesActivity = (PokesActivity) this.first;
                FeedBaseEntity jsonResult = (FeedBaseEntity) this.second;
                int pokesState = PokesActivity.DEFAULT_VALUE;
                if (pokesActivity.isFinishing() || pokesActivity.isDestroyed()) {
                    return;
                }
                PageScaffold pageScaffold = pokesActivity.ui;
                if (pageScaffold == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("");
                    throw null;
                }
                pageScaffold.setRefreshing(false);
                if (jsonResult instanceof FailureResult) {
                    PageScaffold pageScaffold2 = pokesActivity.ui;
                    if (pageScaffold2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("");
                        throw null;
                    }
                    pageScaffold2.showError(((FailureResult) jsonResult).message, new PokesRefreshAction(pokesActivity, 1));
                    return;
                } else if (!(jsonResult instanceof JsonOkResult)) {
                    MultiTypeHandler.throwUnsupportedOperation();
                    return;
                } else {
                    JSONObject json = ((JsonOkResult) jsonResult).json;
                    // A response counts as successful when its success flag or the other checked
                    // flag is true; otherwise the error branch below builds the message.
                    if (json.optBoolean("success", false) || json.optBoolean("", false)) {
                        ArrayList pokes = pokesActivity.pokes;
                        // The list is cleared before parsing so it is replaced, not appended to;
                        // items that are not objects or lack a from object are skipped.
                        pokes.clear();
                        JSONArray items = json.optJSONArray("items");
                        if (items != null) {
                            int length = items.length();
                            for (int index = 0; index < length; index++) {
                                JSONObject item = items.optJSONObject(index);
                                if (item != null) {
                                    JSONObject from = item.optJSONObject("from");
                                    if (from != null) {
                                        int optInt = item.optInt("");
                                        int optInt2 = from.optInt("");
                                        String optString = from.optString("name");
                                        // When t0 holds for the name, the sender's username is
                                        // used instead, and that value feeds the detail string
                                        // through DrawableFactory.readString.
                                        if (StringUtils.t0(optString)) {
                                            optString = from.optString("username");
                                        }
                                        String fromName = optString;
                                        String fromDetail = DrawableFactory.readString(fromName, "", from);
                                        String optString2 = item.optString("created_at");
                                        optString2.getClass();
                                        pokes.add(new Poke(fromName, optInt, fromDetail, optInt2, optString2));
                                    }
                                }
                            }
                        }
                        // One full refresh after parsing, then the empty state or the list by
                        // whether any poke was parsed; three items with one lacking from give two
                        // pokes and the list.
                        pokesActivity.callback.notifyDataSetChanged();
                        if (pokes.isEmpty()) {
                            PageScaffold pageScaffold3 = pokesActivity.ui;
                            if (pageScaffold3 != null) {
                                String string6 = pokesActivity.getString(2131960770);
                                string6.getClass();
                                String string7 = pokesActivity.getString(2131960769);
                                string7.getClass();
                                pageScaffold3.showEmptyState(2131231276, string6, string7);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("");
                            throw null;
                        }
                        PageScaffold pageScaffold4 = pokesActivity.ui;
                        if (pageScaffold4 != null) {
                            pageScaffold4.showList();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("");
                            throw null;
                        }
                    }
                    PageScaffold pageScaffold5 = pokesActivity.ui;
                    if (pageScaffold5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("");
                        throw null;
                    }
                    // Error text prefers message, then error, then the shared default; retry here
                    // uses PokesRefreshAction kind 2 rather than kind 1.
                    String errorMessage = json.optString("message", "");
                    if (StringUtils.t0(errorMessage)) {
                        errorMessage = json.optString("error", "");
                    }
                    if (!StringUtils.t0(errorMessage)) {
                        rejectedMessage = errorMessage;
                    }
                    pageScaffold5.showError(rejectedMessage, new PokesRefreshAction(pokesActivity, 2));
                    return;
                }
            case 17:
                // Reports a request outcome on any activity: a failure shows its message or, when
                // that is null, a string resource; success shows a toast; a rejected response
                // shows message, error or the shared default.
                Activity activity2 = (Activity) this.first;
                FeedBaseEntity jsonResult2 = (FeedBaseEntity) this.second;
                if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                    if (jsonResult2 instanceof FailureResult) {
                        String failureMessage = ((FailureResult) jsonResult2).message;
                        String errorText;
                        if (failureMessage == null) {
                            errorText = activity2.getString(2131960771);
                            errorText.getClass();
                        } else {
                            errorText = failureMessage;
                        }
                        MessageBanner.showError(activity2, errorText);
                        return;
                    } else if (jsonResult2 instanceof JsonOkResult) {
                        JSONObject json2 = ((JsonOkResult) jsonResult2).json;
                        if (json2.optBoolean("success", false) || json2.optBoolean("", false)) {
                            AppHelpers2.showToast(activity2, 2131960768, activity2);
                            return;
                        }
                        String serverMessage = json2.optString("message", "");
                        if (StringUtils.t0(serverMessage)) {
                            serverMessage = json2.optString("error", "");
                        }
                        if (!StringUtils.t0(serverMessage)) {
                            rejectedMessage = serverMessage;
                        }
                        MessageBanner.showError(activity2, rejectedMessage);
                        return;
                    } else {
                        MultiTypeHandler.throwUnsupportedOperation();
                        return;
                    }
                } else {
                    return;
                }
            case 18:
                // Resets the row content to full opacity and normal vertical scale before running
                // the action, so the row is not left dimmed or squeezed.
                ListItemHolder3 listItemHolder3 = (ListItemHolder3) this.first;
                ActionTask4 action = (ActionTask4) this.second;
                View dimView = listItemHolder3.contentRoot;
                dimView.setAlpha(1.0f);
                dimView.setScaleY(1.0f);
                action.invoke();
                return;
            case 19:
                // Loaded post for the detail screen; null means the load failed.
                PostDetailActivity postDetailActivity = (PostDetailActivity) this.first;
                Post post = (Post) this.second;
                int detailState = PostDetailActivity.detailFlag;
                if (!postDetailActivity.isFinishing() && !postDetailActivity.isDestroyed()) {
                    if (post == null) {
                        View view8 = postDetailActivity.loader;
                        if (view8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loader");
                            throw null;
                        }
                        view8.setVisibility(View.GONE);
                        SwipeRefreshLayout swipeRefreshLayout = postDetailActivity.swipe;
                        if (swipeRefreshLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("swipe");
                            throw null;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        // The error text depends on whether this was a reload; the screen closes
                        // only when no post was ever shown and this was the first load, so a
                        // failed reload keeps the post already shown.
                        int messageRes = postDetailActivity.reloading ? 2131955958 : 2131955519;
                        String string8 = postDetailActivity.getString(messageRes);
                        string8.getClass();
                        MessageBanner.showError(postDetailActivity, string8);
                        if (postDetailActivity.post == null && !postDetailActivity.reloading) {
                            postDetailActivity.finish();
                            return;
                        }
                        return;
                    }
                    // On success the post is stored first, then rendered, and community notes load
                    // only when a controller exists.
                    postDetailActivity.post = post;
                    postDetailActivity.renderPost();
                    CommunityNotesController notesController = postDetailActivity.notesController;
                    if (notesController != null) {
                        notesController.loadNotes();
                        return;
                    }
                    return;
                }
                return;
            case 20:
                // Opens the series picker for the composer with null as the third argument.
                SeriesAttacher seriesAttacher = (SeriesAttacher) this.first;
                ComposerActivity composer = (ComposerActivity) this.second;
                SeriesAttacher.showSeriesPicker(seriesAttacher, composer, null);
                return;
            case 24:
                // Ends the accepting state, then records the accepted policy version, the current
                // user id and the time in the ft_prefs preferences; apply writes asynchronously
                // and any failure is ignored, so the success banner shows either way.
                PrivacyConsentActivity activity3 = (PrivacyConsentActivity) this.first;
                String version = (String) this.second;
                if (activity3.isFinishing() || activity3.isDestroyed()) {
                    return;
                }
                activity3.setAccepting(false);

                try {
                    activity3.getSharedPreferences("ft_prefs", 0)
                            .edit()
                            .putString("accepted_policy_version", version)
                            .putInt("accepted_policy_uid", new SessionManager(activity3).getUserId())
                            .putLong("accepted_policy_at", System.currentTimeMillis())
                            .apply();
                } catch (Throwable unused6) {
                }
                String string9 = activity3.getString(2131963246);
                string9.getClass();
                MessageBanner.showSuccess(activity3, string9);
                activity3.decline();
                return;
            // Every kind without its own case lands here, so first must be a ProfileActivity, and
            // the second value becomes its header as it is, null included.
            default:
                ((ProfileActivity) this.first).header = (UserStatus) this.second;
                return;
        }
    }
}
