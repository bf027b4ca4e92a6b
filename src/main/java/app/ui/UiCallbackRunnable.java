/*
 * Runs a UI callback chosen by kind, casting first and second to the types that kind expects. Many
 * cases update an activity after a result arrives, and they first check that the activity is not
 * finishing or destroyed (isAlive for PlaceMomentCreateActivity), so late results are dropped
 * without touching views. Some cases chain work. Kind 3 looks up a location and posts a new
 * instance with kind 5 to the activity's handler. Kind 10 runs a task and posts its value or error
 * through PlaceMoments.mainHandler. A null result usually means failure and leads to an error
 * toast, a warning or fallback text.
 */
package app.ui;
import app.core.UploadProgress;
import app.core.ApiException3;
import app.core.LabelInfo;
import app.core.AppHelpers2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.util.Log;
import android.view.View;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import me.velrator.friendstime.PayoutRequestActivity;
import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.friendstime.PokesActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiNotice;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActivityTask;
import ft.DialogHelper;

import app.core.CommunityNotesController;
import app.core.ExecutorFactory;
import app.core.FriendsApi;
import app.core.ListItemHolder3;
import app.core.LoadingIndicator;
import app.core.MoneyStatus;
import app.core.PayoutResponse;
import app.core.PlaceMoments;
import app.core.Poke;
import app.core.PokesRefreshAction;
import app.core.UserStatus;
import app.core.WalletBalance;
import app.core.WalletSummary;
import app.core.ItemKey;
import app.core.ListResultCallback;
import app.core.ListUtils2;
import app.core.ProfileCallback;
import app.core.StringUtils;
import app.core.Post;
import app.core.ValueTransform;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of several UI callbacks; {@code kind} selects which one and how
 * {@code first} and {@code second} are interpreted.
 */
public final class UiCallbackRunnable implements Runnable {
    /**
     * Each case casts first and second to fixed types, so a pair built for another kind fails with
     * ClassCastException when run.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Argument order differs from field order: obj becomes first, obj2 second and i the kind. For
     * example, new UiCallbackRunnable(activity, location, 5) is how case 3 hands a location to
     * case 5.
     */
    public UiCallbackRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        int hiddenVisibility;
        Object result;
        LabelInfo payoutRequestListView;
        int type = this.kind;
        // 8 is View.GONE; case 2 uses it to hide the convert card, while 0 (View.VISIBLE) shows
        // it.
        hiddenVisibility = 8;
        // German fallback shown by cases 14 and 15 when the server refuses an action without a
        // message or error text.
        String rejectedMessage = "Der Server hat die Aktion abgelehnt.";
        // Loop counter used only by the default case while copying post ids.
        int index = 0;
        // Stays null unless case 3 or case 10 fills it, so a failing lookup or task passes null
        // onward.
        result = null;
        switch (type) {
            case 0: {
                PayoutRequestActivity activity = (PayoutRequestActivity) this.first;
                WalletSummary balanceResult = (WalletSummary) this.second;
                // A result arriving after the screen is finishing or destroyed is dropped here.
                boolean finishing = activity.isFinishing();
                if (!finishing) {
                    boolean destroyed = activity.isDestroyed();
                    if (!destroyed) {
                        // A null summary means the balance could not be loaded: the stored balance
                        // is reset to 0.0, the label shows a dash and an error toast appears.
                        if (balanceResult == null) {
                            activity.balance = 0.0;
                            TextView balanceView = activity.balanceView;
                            if (balanceView != null) {
                                balanceView.setText("—");
                                String message = activity.getString(R.string.payout_balance_load_failed_fallback_state);
                                ToastHelper.showError(activity, message);
                            } else {
                                // Kotlin lateinit check: the view field must be set before the
                                // result arrives, otherwise this throws.
                                Intrinsics.throwUninitializedPropertyAccessException("balanceView");
                                throw null;
                            }
                        } else {
                            double amount = balanceResult.balance;
                            activity.balance = amount;
                            TextView balanceView = activity.balanceView;
                            if (balanceView != null) {
                                // The German locale uses a comma separator, so an amount of 12.5
                                // shows as "12,50 €"; Arrays.copyOf only builds the one-element
                                // argument array.
                                balanceView.setText(String.format(Locale.GERMAN, "%.2f €", Arrays.copyOf(new Object[]{Double.valueOf(amount)}, 1)));
                                // Labels derived from the balance are refreshed only after the new
                                // amount has been stored.
                                activity.refreshFxLabels();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("balanceView");
                                throw null;
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                PayoutRequestActivity activity = (PayoutRequestActivity) this.first;
                PayoutResponse convertResult = (PayoutResponse) this.second;
                boolean finishing = activity.isFinishing();
                if (!finishing) {
                    boolean destroyed = activity.isDestroyed();
                    if (!destroyed) {
                        // The button is re-enabled and its label restored before the outcome is
                        // read, so it is usable again after success, review and error alike.
                        View convertButton = activity.convertButton;
                        if (convertButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("convertBtn");
                            throw null;
                        }
                        convertButton.setEnabled(true);
                        TextView convertLabel = activity.convertButton;
                        if (convertLabel != null) {
                            convertLabel.setText(activity.getString(R.string.payout_convert_btn));
                            MoneyStatus status = convertResult.kind;
                            String message = convertResult.message;
                            // Ordinal 0 is success and 1 is the held-for-review case. Every other
                            // status is treated as an error, shown with the server message or,
                            // when that is blank, a short unknown-error text.
                            int ordinal = status.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (StringUtils.isBlank(message)) {
                                        message = activity.getString(R.string.error_unknown_short);
                                    }
                                    ToastHelper.showError(activity, message);
                                } else {
                                    // Held for review: the server's notice is shown in an info dialog.
                                    DialogHelper.showOptionsDialog(activity, activity.getString(R.string.payout_title),
                                            StringUtils.isBlank(message) ? activity.getString(R.string.payout_invalid_payout_rules) : message,
                                            activity.getString(R.string.ok), null, "\uD83D\uDD0E", false, true,
                                            new ExecutorFactory(15), new ExecutorFactory(15), 0);
                                }
                            } else {
                                if (StringUtils.isBlank(message)) {
                                    message = activity.getString(R.string.payout_convert_ok_fallback);
                                }
                                ToastHelper.showSuccess(activity, message);
                                TextView convertInput = activity.convertInput;
                                if (convertInput == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("convertInput");
                                    throw null;
                                }
                                // After a successful conversion, the amount input and preview are
                                // cleared and wallet data is loaded again so the balances reflect
                                // the change.
                                convertInput.setText("");
                                TextView convertPreview = activity.convertPreview;
                                if (convertPreview == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("convertPreview");
                                    throw null;
                                }
                                convertPreview.setText("");
                                activity.loadWalletData();
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("convertBtn");
                            throw null;
                        }
                    }
                }
                return;
            }
            case 2: {
                PayoutRequestActivity activity = (PayoutRequestActivity) this.first;
                WalletBalance coinsInfo = (WalletBalance) this.second;
                boolean finishing = activity.isFinishing();
                if (!finishing) {
                    boolean destroyed = activity.isDestroyed();
                    if (!destroyed) {
                        // A null balance leaves the stored coin values untouched and only asks the
                        // user to try again.
                        if (coinsInfo == null) {
                            TextView coinsView = activity.coinsView;
                            if (coinsView != null) {
                                coinsView.setText(activity.getString(R.string.payout_balance_try_again));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("coinsView");
                                throw null;
                            }
                        } else {
                            // Coin count, unit, minimum and rate are stored first, because the
                            // text and card visibility below read them back from the activity.
                            activity.coinBalance = coinsInfo.coins;
                            activity.setMinimumAmount(coinsInfo.unit);
                            activity.minConvertCoins = coinsInfo.minimum;
                            activity.coinRate = coinsInfo.rate;
                            TextView coinsView = activity.coinsView;
                            if (coinsView != null) {
                                Locale locale = Locale.GERMAN;
                                String format = activity.getString(R.string.payout_balance_format);
                                // The format resource gets three arguments in order: coin count,
                                // their worth and the rate, formatted with the German locale.
                                coinsView.setText(String.format(locale, format, Arrays.copyOf(new Object[]{Integer.valueOf(activity.coinBalance), Double.valueOf(coinsInfo.coinsWorth), Double.valueOf(activity.coinRate)}, 3)));
                                View convertCard = activity.convertCard;
                                if (convertCard == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("convertCard");
                                    throw null;
                                }
                                // The card shows only when the balance reaches the minimum. For
                                // example, 40 coins with a minimum of 50 gives 8 and hides it,
                                // while 50 coins shows it.
                                convertCard.setVisibility(activity.coinBalance >= activity.minConvertCoins ? 0 : hiddenVisibility);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("coinsView");
                                throw null;
                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                PlaceMomentCreateActivity activity = (PlaceMomentCreateActivity) this.first;
                Context context = (Context) this.second;
                // Any throwable from the lookup leaves result null, which case 5 then reports as a
                // location failure.
                try {
                    result = PlaceMomentCreateActivity.currentLocation(context);
                } catch (Throwable ignored) {
                }
                // The outcome is not applied here; it goes to case 5 through the activity's
                // handler.
                activity.handler.post(new UiCallbackRunnable(activity, result, 5));
                return;
            }
            case 4: {
                PlaceMomentCreateActivity activity = (PlaceMomentCreateActivity) this.first;
                List list = (List) this.second;
                boolean alive = activity.isAlive();
                if (alive) {
                    // The hint is considered only while no coordinates are set, which a NaN
                    // latitude marks.
                    boolean noLocation = Double.isNaN(activity.lat);
                    if (noLocation) {
                        // Shown only on API 29 or newer, when the media location permission is not
                        // granted (0 is PERMISSION_GRANTED) and at least one item was picked.
                        boolean showHint = Build.VERSION.SDK_INT >= 29
                                && ContextCompat.checkSelfPermission(activity, activity.mediaLocationPermission) != 0
                                && !list.isEmpty();
                        if (showHint) {
                            FtuiNotice titleNotice = activity.exifNotice;
                            if (titleNotice == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("exifNotice");
                                throw null;
                            }
                            titleNotice.setTitle(activity.getString(R.string.picker_exif_hint_title));
                            FtuiNotice textNotice = activity.exifNotice;
                            if (textNotice == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("exifNotice");
                                throw null;
                            }
                            textNotice.setText(activity.getString(R.string.picker_exif_hint_text));
                            FtuiNotice actionNotice = activity.exifNotice;
                            if (actionNotice == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("exifNotice");
                                throw null;
                            }
                            // The notice's action runs ActionTask4 with the same picked list and
                            // kind 16.
                            ActionTask4 pickAgain = new ActionTask4(activity, list, 16);
                            actionNotice.setAction(activity.getString(R.string.picker_exif_hint_action), () -> pickAgain.invoke());
                            FtuiNotice dismissNotice = activity.exifNotice;
                            if (dismissNotice == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("exifNotice");
                                throw null;
                            }
                            // Dismissing only hides the notice; the lambda returns
                            // VoidValue.INSTANCE as the callback's result.
                            dismissNotice.setDismissAction(activity.getString(R.string.ftui_dismiss), () -> {
                                activity.exifNotice.setVisibility(View.GONE);
                                return VoidValue.INSTANCE;
                            });
                            View noticeView = activity.exifNotice;
                            if (noticeView != null) {
                                noticeView.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("exifNotice");
                                throw null;
                            }
                        }
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            case 5: {
                PlaceMomentCreateActivity activity = (PlaceMomentCreateActivity) this.first;
                Location location = (Location) this.second;
                boolean alive = activity.isAlive();
                if (alive) {
                    // A null location, including a failed lookup from case 3, gives a warning
                    // toast and leaves the coordinates unchanged.
                    if (location == null) {
                        String message = activity.getString(R.string.place_moment_location_failed);
                        ToastHelper.showWarning(activity, message);
                        return;
                    }
                    activity.setLocation(location.getLatitude(), location.getLongitude(), true);
                    return;
                }
                return;
            }
            // Throwables from the callback are swallowed so they do not propagate out of run.
            case 6:
                try {
                    ((ResponseHandler2) this.first).invoke((Bitmap) this.second);
                } catch (Throwable ignored) {
                }
                return;
            case 7: {
                // Completion of a bitmap load for url. A non-null bitmap is cached first, so later
                // requests for the same url can be served from memory.
                Bitmap bitmap = (Bitmap) this.first;
                String url = (String) this.second;
                if (bitmap != null) {
                    ImageLoader.memoryCache.put(url, bitmap);
                }
                // Removing the waiting list means each registered callback is called once. Each
                // one receives the bitmap even when it is null, and one callback's throwable does
                // not stop the rest.
                ArrayList callbacks = (ArrayList) ImageLoader.pendingCallbacks.remove(url);
                if (callbacks != null) {
                    Iterator it = callbacks.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        try {
                            ((ValueTransform) next).invoke(bitmap);
                        } catch (Throwable ignored) {
                        }
                    }
                    return;
                }
                return;
            }
            case 8: {
                Activity activity = (Activity) this.first;
                LoadingIndicator progressController = (LoadingIndicator) this.second;
                boolean finishing = activity.isFinishing();
                if (!finishing) {
                    boolean destroyed = activity.isDestroyed();
                    if (!destroyed) {
                        // Progress is completed only while the activity is still alive.
                        progressController.complete(true);
                        return;
                    }
                    return;
                }
                return;
            }
            // Passes the list straight to the callback; unlike cases 6, 11 and 12, a throwable
            // from it is not caught here.
            case 9:
                ((ListResultCallback) this.first).invoke((List) this.second);
                return;
            case 10: {
                // The task is invoked inside run, and its outcome is then posted back through
                // PlaceMoments.mainHandler.
                ZeroArgFunction task = (ZeroArgFunction) this.first;
                TwoArgCallback callback = (TwoArgCallback) this.second;
                // Outcomes posted as (result, error): success gives (value, null), ApiException3
                // gives (null, its LabelInfo), any other throwable gives (null, a generic error
                // LabelInfo).
                try {
                    // lets the compiler accept the ApiException3 handler below
                    if (false) {
                        throw (ApiException3) null;
                    }
                    result = task.invoke();
                    payoutRequestListView = null;
                } catch (ApiException3 e) {
                    payoutRequestListView = e.error;
                } catch (Throwable th) {
                    // Only the throwable's class name is logged, under the tag PlaceMoments.
                    String simpleName = th.getClass().getSimpleName();
                    StringBuilder sb = new StringBuilder("Fehler (");
                    sb.append(simpleName);
                    sb.append(")");
                    Log.w("PlaceMoments", sb.toString());
                    payoutRequestListView = new LabelInfo(6, 0, "error", null);
                }
                // BackgroundTask5 kind 28 carries callback, result and error. Result stays null on
                // any failure, because it is assigned only when invoke returns.
                PlaceMoments.mainHandler.post(new BackgroundTask5(callback, result, payoutRequestListView, 28));
                return;
            }
            // Kinds 11 and 12 both pass upload progress to the callback and swallow anything it
            // throws.
            case 11:
                try {
                    ((PlaceMomentCallback) this.first).invoke((UploadProgress) this.second);
                } catch (Throwable ignored) {
                }
                return;
            case 12:
                try {
                    ((PlaceMomentCallback) this.first).invoke((UploadProgress) this.second);
                } catch (Throwable ignored) {
                }
                return;
            case 14: {
                PokesActivity activity = (PokesActivity) this.first;
                Admin admin = (Admin) this.second;
                boolean finishing = activity.isFinishing();
                if (!finishing) {
                    ArrayList pokes = activity.pokes;
                    boolean destroyed = activity.isDestroyed();
                    if (!destroyed) {
                        AdminUiHelper ui = activity.ui;
                        if (ui == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        // The loading state is cleared before the result is examined, so it ends
                        // for errors, empty lists and content alike.
                        ui.setLoading(false);
                        // An error result shows the error state with a retry action and leaves the
                        // current list as it was.
                        if (admin instanceof ApiErrorResult) {
                            AdminUiHelper errorUi = activity.ui;
                            if (errorUi != null) {
                                errorUi.showError(((ApiErrorResult) admin).message, new PokesRefreshAction(activity, 1));
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                        }
                        if (admin instanceof ApiJsonResult) {
                            JSONObject json = ((ApiJsonResult) admin).json;
                            // The response counts as accepted when either "success" or "ok" is
                            // true; {"ok":true} passes even without "success".
                            boolean ok = json.optBoolean("success", false);
                            if (!ok) {
                                ok = json.optBoolean("ok", false);
                            }
                            if (!ok) {
                                AdminUiHelper errorUi = activity.ui;
                                if (errorUi == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                                    throw null;
                                }
                                // Error text prefers "message", then "error", then the German
                                // fallback.
                                String message = json.optString("message", "");
                                if (StringUtils.isBlank(message)) {
                                    message = json.optString("error", "");
                                }
                                errorUi.showError(StringUtils.isBlank(message) ? rejectedMessage : message, new PokesRefreshAction(activity, 2));
                                return;
                            }
                            // The list is cleared only after the response is accepted, so a
                            // rejected response keeps the pokes already shown.
                            pokes.clear();
                            JSONArray items = json.optJSONArray("items");
                            if (items != null) {
                                int length = items.length();
                                for (int position = 0; position < length; position++) {
                                    // Entries that are not objects or lack a "from" object are
                                    // skipped silently.
                                    JSONObject item = items.optJSONObject(position);
                                    if (item != null) {
                                        JSONObject from = item.optJSONObject("from");
                                        if (from != null) {
                                            int pokeId = item.optInt("id");
                                            int fromId = from.optInt("id");
                                            String name = from.optString("name");
                                            // A blank display name falls back to the sender's
                                            // username.
                                            if (StringUtils.isBlank(name)) {
                                                name = from.optString("username");
                                            }
                                            String picture = ShapeFactory.readString(name, "pic", from);
                                            String createdAt = item.optString("created_at");
                                            pokes.add(new Poke(name, pokeId, picture, fromId, createdAt));
                                        }
                                    }
                                }
                            }
                            // The adapter is notified once, after the whole list has been rebuilt.
                            activity.callback.notifyDataSetChanged();
                            // An empty accepted list shows the empty state with the hand icon;
                            // otherwise the content view is shown.
                            if (pokes.isEmpty()) {
                                AdminUiHelper emptyUi = activity.ui;
                                if (emptyUi == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                                    throw null;
                                }
                                String title = activity.getString(R.string.admin_pokes_title);
                                String text = activity.getString(R.string.admin_no_pokes);
                                emptyUi.showEmpty(R.drawable.ic_handball_24dp, title, text);
                                return;
                            }
                            AdminUiHelper contentUi = activity.ui;
                            if (contentUi != null) {
                                contentUi.showContent();
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                        }
                        // Any other Admin result type reaches ArgumentChecker.throwNoBranch.
                        ArgumentChecker.throwNoBranch();
                        return;
                    }
                    return;
                }
                return;
            }
            case 15: {
                Activity activity = (Activity) this.first;
                Admin admin = (Admin) this.second;
                boolean finishing = activity.isFinishing();
                if (!finishing) {
                    boolean destroyed = activity.isDestroyed();
                    if (!destroyed) {
                        if (admin instanceof ApiErrorResult) {
                            String message = ((ApiErrorResult) admin).message;
                            // Only a null message is replaced with the delete-failed text; a blank
                            // one is shown as it is.
                            if (message == null) {
                                message = activity.getString(R.string.error_delete_failed);
                            }
                            ToastHelper.showError(activity, message);
                            return;
                        }
                        if (admin instanceof ApiJsonResult) {
                            JSONObject json = ((ApiJsonResult) admin).json;
                            // Same acceptance rule as case 14: either "success" or "ok" must be
                            // true.
                            boolean ok = json.optBoolean("success", false);
                            if (!ok) {
                                ok = json.optBoolean("ok", false);
                            }
                            if (!ok) {
                                String message = json.optString("message", "");
                                if (StringUtils.isBlank(message)) {
                                    message = json.optString("error", "");
                                }
                                ToastHelper.showError(activity, !StringUtils.isBlank(message) ? message : rejectedMessage);
                                return;
                            }
                            // On acceptance this calls AppHelpers2.showMessage with the alert
                            // title, passing the activity as both first and last argument.
                            AppHelpers2.showMessage(activity, R.string.alert_title, activity);
                            return;
                        }
                        ArgumentChecker.throwNoBranch();
                        return;
                    }
                    return;
                }
                return;
            }
            case 16: {
                ListItemHolder3 itemKey = (ListItemHolder3) this.first;
                app.core.ActionTask4 profileCallback = (app.core.ActionTask4) this.second;
                // Alpha and vertical scale are reset to 1 before the callback runs, so the row is
                // at full opacity and size when the action starts.
                itemKey.contentRoot.setAlpha(1.0f);
                itemKey.contentRoot.setScaleY(1.0f);
                profileCallback.invoke();
                return;
            }
            case 17: {
                PostDetailActivity activity = (PostDetailActivity) this.first;
                Post pageItem = (Post) this.second;
                boolean finishing = activity.isFinishing();
                if (!finishing) {
                    boolean destroyed = activity.isDestroyed();
                    if (!destroyed) {
                        // A null post means the load failed: the loader and refresh spinner are
                        // stopped and an error toast is shown, its text chosen by whether this was
                        // a reload.
                        if (pageItem == null) {
                            View loader = activity.loader;
                            if (loader == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("loader");
                                throw null;
                            }
                            loader.setVisibility(View.GONE);
                            SwipeRefreshLayout swipeRefreshLayout = activity.swipe;
                            if (swipeRefreshLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("swipe");
                                throw null;
                            }
                            swipeRefreshLayout.setRefreshing(false);
                            boolean reloading = activity.reloading;
                            int messageRes = reloading ? R.string.video_could_not_be_loaded : R.string.video_thumbnail_load_failed;
                            String message = activity.getString(messageRes);
                            ToastHelper.showError(activity, message);
                            // The screen closes only when no post was ever shown and this was the
                            // first load; a failed reload keeps the current content.
                            if (activity.post == null && !reloading) {
                                activity.finish();
                                return;
                            }
                            return;
                        }
                        // The new post is stored before bindPost runs, and the community notes are
                        // loaded again after binding.
                        activity.post = pageItem;
                        activity.bindPost();
                        // Notes load only when a notes controller exists.
                        CommunityNotesController callDialog = activity.notesController;
                        if (callDialog != null) {
                            callDialog.loadNotes();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 21: {
                PrivacyConsentActivity activity = (PrivacyConsentActivity) this.first;
                String version = (String) this.second;
                boolean finishing = activity.isFinishing();
                if (!finishing) {
                    boolean destroyed = activity.isDestroyed();
                    if (!destroyed) {
                        // accepting is cleared before the preference write, so a failed write
                        // does not leave it set.
                        activity.setAccepting(false);
                        try {
                            SharedPreferences sharedPreferences = activity.getSharedPreferences("ft_prefs", 0);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Stores the accepted version, the user id from Session and the time
                            // in milliseconds in private preferences (mode 0). apply writes
                            // asynchronously, and any throwable is ignored so the toast still
                            // shows.
                            editor.putString("accepted_policy_version", version).putInt("accepted_policy_uid", new Session(activity).userId()).putLong("accepted_policy_at", System.currentTimeMillis()).apply();
                        } catch (Throwable ignored) {
                        }
                        String message = activity.getString(R.string.privacy_consent_accepted_toast);
                        ToastHelper.showSuccess(activity, message);
                        // decline is called after the success toast whether or not the preference
                        // write succeeded.
                        activity.decline();
                        return;
                    }
                    return;
                }
                return;
            }
            // Only stores the header status; no view is updated here.
            case 26:
                ((ProfileActivity) this.first).header = (UserStatus) this.second;
                return;
            case 27: {
                ProfileActivity activity = (ProfileActivity) this.first;
                String message = (String) this.second;
                // A null message is replaced with a fixed string resource before showWithDefaults
                // is called with null, 0L and 12.
                if (message == null) {
                    message = activity.getString(2131960842);
                }
                ToastHelper.showWithDefaults(activity, message, null, 0L, 12);
                return;
            }
            case 28: {
                ProfileActivity activity = (ProfileActivity) this.first;
                // Only whether a status came back matters here.
                Object friendStatus = this.second;
                // The same null check picks both the text and whether an error or a success toast
                // is used.
                String message = activity.getString(friendStatus == null ? R.string.friend_status_failed : R.string.friend_status_updated);
                if (friendStatus == null) {
                    ToastHelper.showError(activity, message);
                } else {
                    ToastHelper.showSuccess(activity, message);
                }
                return;
            }
            // Every kind without a case of its own lands here, so it must carry a ProfileActivity
            // and a List of Post items.
            default: {
                ProfileActivity activity = (ProfileActivity) this.first;
                List loaded = (List) this.second;
                // loadingMore is cleared before the lifecycle check, so the flag is reset even
                // when the page is dropped.
                activity.loadingMore = false;
                boolean finishing = activity.isFinishing();
                if (!finishing) {
                    boolean destroyed = activity.isDestroyed();
                    // A null page leaves hasMore and the list unchanged.
                    if (!destroyed && loaded != null) {
                        FriendsApi client = activity.client;
                        if (client == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        // More pages may follow while a page still brings posts.
                        activity.hasMore = !loaded.isEmpty();
                        ArrayList posts = activity.posts;
                        // Ids of the posts already shown are collected into a list presized by
                        // CollectionSizes.collectionSizeOrDefault, then turned into a HashSet for
                        // lookups.
                        ArrayList ids = new ArrayList(CollectionSizes.collectionSizeOrDefault(posts, 10));
                        int size = posts.size();
                        while (index < size) {
                            Object post = posts.get(index);
                            index++;
                            ids.add(Integer.valueOf(((Post) post).id));
                        }
                        HashSet knownIds = ListUtils2.toHashSet(ids);
                        ArrayList added = new ArrayList();
                        // keep only posts that are not shown yet
                        for (Object item : loaded) {
                            // With shown ids [1, 2, 3] and a page [3, 4], only 4 is kept, so a
                            // page that repeats earlier posts adds no duplicates.
                            if (!knownIds.contains(((Post) item).id)) {
                                added.add(item);
                            }
                        }
                        if (!added.isEmpty()) {
                            // start is the old size. In the example above, three shown posts and
                            // one new one give notifyItemRangeInserted(3, 1), so only the new rows
                            // are bound.
                            int start = activity.posts.size();
                            activity.posts.addAll(added);
                            RecyclerView.Adapter postAdapter = activity.postAdapter;
                            if (postAdapter != null) {
                                postAdapter.notifyItemRangeInserted(start, added.size());
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("postAdapter");
                                throw null;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
