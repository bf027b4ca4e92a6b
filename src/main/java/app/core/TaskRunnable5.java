/*
 * A single Runnable whose work is chosen by kind, with seven Object slots holding that kind's
 * arguments. The typed constructors fix kinds 0, 1, 4 and 5, and the generic one accepts any kind.
 * run casts the slots back to the types its branch expects. Kind 1 prepares an end-to-end key
 * rewrap and hands it to a TaskRunnable7 on the main-thread handler. Kind 2 finishes a password
 * change, uploading the rewrap with retries, and posts a message. Kind 3 applies loaded friend
 * lists, kind 4 sends mail, kind 5 reports a save result, and the fallback branch filters or
 * searches friends.
 */
package app.core;

import app.ui.FriendItem;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.crypto.SecretKey;

import kotlin.text.StringsKt;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.LinktreeActivity;
import app.core.MainThread;

import org.json.JSONObject;
import app.ui.ResultPair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable5 implements Runnable {

    /**
     * Each constructor stores its arguments in its own slot order, and run's branch for that kind
     * reads them back from the same slots. Changing one side without the other makes the casts in
     * run fail.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    public TaskRunnable5(Activity activity,
            String result,
            LoadingIndicator dialog,
            ValueTransform callback,
            TextView button,
            String errorCode,
            String errorText) {
        kind = 0;
        this.first = activity;
        this.second = result;
        // Stored out of parameter order: dialog, callback and button go to slots five to seven,
        // while errorCode and errorText go to slots three and four.
        this.fifth = dialog;
        this.sixth = callback;
        this.seventh = button;
        this.third = errorCode;
        this.fourth = errorText;
    }

    public TaskRunnable5(Context context,
            String newPassword,
            String keyInfo,
            Activity activity,
            AccountSettingsCallback worker,
            ActivityCallback confirm,
            ApiClient6 flow) {
        kind = 1;
        // context is kept in slot four and activity in slot one; branch 1 of run reads them back
        // from those slots.
        this.fourth = context;
        this.second = newPassword;
        this.third = keyInfo;
        this.first = activity;
        this.fifth = worker;
        this.sixth = confirm;
        this.seventh = flow;
    }

    public TaskRunnable5(Object first,
            Object second,
            Serializable third,
            Object fourth,
            Object fifth,
            Object sixth,
            Object seventh,
            int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    public TaskRunnable5(FtMailActivity activity,
            HashMap params,
            BooleanHolder firstFlag,
            BooleanHolder secondFlag,
            ResultHolder2 holder,
            TextView view,
            BooleanHolder thirdFlag) {
        kind = 4;
        this.first = activity;
        this.second = params;
        this.third = firstFlag;
        this.fourth = secondFlag;
        this.fifth = holder;
        // view goes to slot seven and thirdFlag to slot six, the reverse of parameter order;
        // branch 4 reads them back the same way.
        this.seventh = view;
        this.sixth = thirdFlag;
    }

    public TaskRunnable5(LinktreeActivity activity,
            Outcome3 result,
            BooleanHolder saved,
            LoadingIndicator button,
            String successMessage,
            LinktreeAction2 onDone,
            ActivityActionFunction errorText) {
        kind = 5;
        this.first = activity;
        // result is kept in slot three and successMessage in slot two, matching what branch 5
        // reads.
        this.third = result;
        this.fourth = saved;
        this.fifth = button;
        this.second = successMessage;
        this.sixth = onDone;
        this.seventh = errorText;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                Context context = (Context) this.fourth;
                String newPassword = (String) this.second;
                String keyInfo = (String) this.third;
                Activity activity = (Activity) this.first;
                AccountSettingsCallback worker = (AccountSettingsCallback) this.fifth;
                ActivityCallback confirm = (ActivityCallback) this.sixth;
                ApiClient6 flow = (ApiClient6) this.seventh;
                // Stays null if the stored end-to-end password cannot be read, so the candidate
                // list below may hold null next to newPassword.
                String storedPassword = null;
                try {
                    storedPassword = new SessionStore(Objects.requireNonNull(context)).getE2eePassword();
                } catch (Throwable ignored) {
                }
                Pair2 prepared;

                try {
                    // The new and stored passwords are both offered as candidates. Any exception
                    // becomes the code "fehler:ausnahme" with no rewrap, so the continuation
                    // always receives a pair.
                    prepared = E2EEManager.INSTANCE.bereiteUmschluesselnVor(context, ArraysKt.asList(new String[]{newPassword, storedPassword}), keyInfo);
                } catch (Throwable e) {
                    prepared = new Pair2("fehler:ausnahme", null);
                }
                String code = (String) prepared.first;
                E2EEManager.Umschluesselung rewrap = (E2EEManager.Umschluesselung) prepared.second;
                // TaskRunnable7 kind 1 runs on the main-thread handler with the code and the
                // prepared rewrap, which may be null.
                MainThread.handler.post(new TaskRunnable7(activity, code, worker, confirm, flow, newPassword, keyInfo, rewrap, 1));
                break;
            }
            case 2: {
                Context context = (Context) this.first;
                String newPassword = (String) this.second;
                String code = (String) this.third;
                String status = (String) this.fourth;
                E2EEManager.Umschluesselung rewrap = (E2EEManager.Umschluesselung) this.fifth;
                AccountSettingsCallback worker = (AccountSettingsCallback) this.sixth;
                ActivityCallback confirm = (ActivityCallback) this.seventh;
                SessionStore forms = new SessionStore(Objects.requireNonNull(context));
                try {
                    // Saving the password and clearing the code flag are attempted separately. A
                    // failure in either is ignored and does not stop the status handling below.
                    forms.saveE2eePassword(newPassword);
                } catch (Throwable ignored) {
                }
                try {
                    forms.setPasswordCodeFlag(false);
                } catch (Throwable ignored) {
                }
                // Maps the server status to a KeyStatus. null gives ALTER_SERVER; "rewrapped" with
                // an empty code gives NEU_VERPACKT; "no_keys" or "none" gives OHNE_SCHLUESSEL.
                // Anything else gives VERALTET, including "rewrapped" with a code such as
                // "failed".
                KeyStatus keyStatus = status == null ? KeyStatus.ALTER_SERVER
                        : status.equals("rewrapped") && code.equals("") ? KeyStatus.NEU_VERPACKT
                                : status.equals("no_keys") || status.equals("none") ? KeyStatus.OHNE_SCHLUESSEL
                                        : KeyStatus.VERALTET;
                String message;

                SharedPreferences.Editor editor;

                // Branches on the enum's ordinal, so reordering KeyStatus's constants changes
                // which branch each status takes. Ordinals 0 and 1 remove
                // "passwort_geaendert_grund", ordinal 2 sets it to "wechsel", and ordinal 3
                // handles the rewrap.
                switch (keyStatus.ordinal()) {
                    case 0:
                        try {
                            editor = context.getApplicationContext().getSharedPreferences("", 0).edit();
                            editor.remove("passwort_geaendert_grund");
                            editor.apply();
                        } catch (Throwable ignored) {
                        }
                        message = context.getString(2131963363);
                        break;
                    case 1:
                        try {
                            editor = context.getApplicationContext().getSharedPreferences("", 0).edit();
                            editor.remove("passwort_geaendert_grund");
                            editor.apply();
                        } catch (Throwable ignored) {
                        }
                        message = context.getString(2131951901);
                        break;
                    case 2:
                        try {
                            editor = context.getApplicationContext().getSharedPreferences("", 0).edit();
                            editor.putString("passwort_geaendert_grund", "wechsel");
                            editor.apply();
                        } catch (Throwable ignored) {
                        }
                        message = context.getString(2131963362);
                        break;
                    case 3:
                        if (rewrap != null) {
                            try {
                                editor = context.getApplicationContext().getSharedPreferences("", 0).edit();
                                editor.putString("passwort_geaendert_grund", "wechsel");
                                editor.apply();
                            } catch (Throwable ignored) {
                            }
                            // Remember the pending rewrap; it is encrypted unless the store runs in plaintext mode.
                            try {
                                String json = rewrap.toJson().toString();
                                forms.prefs.edit()
                                        .putString("e2ee_rewrap_pending",
                                                !forms.encryptedStore ? SessionEncryption.encryptWithFallback(json, (SecretKey) forms.cipherKey.getValue()) : json)
                                        .apply();
                            } catch (Throwable ignored) {
                            }
                            // A result of -1 triggers another attempt. The loop stops at the first
                            // other result or after three attempts.
                            int retrySleepTime = -1;

                            final long retryDelayInit = 1500L;
                            for (int i = 0; i < 3 && retrySleepTime == -1; i++) {
                                retrySleepTime = E2EEManager.INSTANCE.ladeUmschluesselungHoch(context, rewrap);
                                if (retrySleepTime == -1) {
                                    try {
                                        // The wait grows linearly, 1500 ms, then 3000 ms, then
                                        // 4500 ms after the third failed try. Three failures
                                        // therefore block this thread for 9 seconds in total
                                        // before a message is chosen.
                                        Thread.sleep(retryDelayInit * (i + 1));
                                    } catch (InterruptedException ignored) {
                                    }
                                }
                            }

                            // Result 1 clears both the pending rewrap and the change reason and
                            // shows the ordinal 0 message. Result 0 clears only the pending rewrap
                            // and shows the ordinal 2 message. Any other result, including -1
                            // after all retries, leaves "e2ee_rewrap_pending" stored and shows its
                            // own message.
                            if (retrySleepTime != 0) {
                                if (retrySleepTime != 1) {
                                    message = context.getString(2131963364);
                                    break;
                                } else {
                                    try {
                                        forms.clearRewrapPending();
                                    } catch (Throwable ignored) {
                                    }
                                    try {
                                        editor = context.getApplicationContext().getSharedPreferences("", 0).edit();
                                        editor.remove("passwort_geaendert_grund");
                                        editor.apply();
                                    } catch (Throwable ignored) {
                                    }
                                    message = context.getString(2131963363);
                                }
                            } else {
                                try {
                                    forms.clearRewrapPending();
                                } catch (Throwable ignored) {
                                }
                                message = context.getString(2131963362);
                            }
                        } else {
                            // Without a rewrap, a "failed" code sets the reason to "wechsel" and
                            // shows the ordinal 2 message; any other code shows the ordinal 1
                            // message.
                            if (code.equals("failed")) {
                                try {
                                    editor = context.getApplicationContext().getSharedPreferences("", 0).edit();
                                    editor.putString("passwort_geaendert_grund", "wechsel");
                                    editor.apply();
                                } catch (Throwable ignored) {
                                }
                                message = context.getString(2131963362);
                                break;
                            } else {
                                message = context.getString(2131951901);
                            }
                        }
                        break;
                    default:
                        // An unexpected ordinal ends the task without posting any message.
                        MultiTypeHandler.throwUnsupportedOperation();
                        return;
                }
                // The chosen message reaches worker and confirm through UiTask5 kind 28 on the
                // main-thread handler.
                MainThread.handler.post(new UiTask5(worker, confirm, message, 28));
                break;
            }
            case 3: {
                FriendsTabFragment fragment = (FriendsTabFragment) this.first;
                BooleanHolder firstFailed = (BooleanHolder) this.second;
                ResultHolder2 firstResult = (ResultHolder2) this.third;
                BooleanHolder secondFailed = (BooleanHolder) this.fourth;
                ResultHolder2 secondResult = (ResultHolder2) this.fifth;
                BooleanHolder loadFailed = (BooleanHolder) this.sixth;
                Context context = (Context) this.seventh;
                // The results are applied only while the fragment is attached and showing the
                // friends tab; otherwise the loaded lists are dropped.
                boolean added = fragment.isAdded();
                // items is the fragment's displayItems list object itself, not a copy. Its
                // emptiness is captured before applyFilter so the later check can spot a change
                // from empty to filled.
                ArrayList items = fragment.displayItems;
                if (added && (fragment.currentTab == ListMode.FRIENDS)) {
                    fragment.updateLoadingState(false);
                    SwipeRefreshLayout swipe = fragment.swipeRefresh;
                    if (swipe == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                        throw null;
                    }
                    swipe.setRefreshing(false);
                    boolean isEmpty = items.isEmpty();
                    List emptyList = EmptyItems.list;
                    // A failed load keeps the fragment's previous list. A successful load with a
                    // null result is stored as the shared empty list.
                    if (!firstFailed.value) {
                        List list = (List) firstResult.value;
                        if (list == null) list = emptyList;
                        fragment.friends = list;
                    }
                    if (!secondFailed.value) {
                        List list = (List) secondResult.value;
                        if (list == null) list = emptyList;
                        fragment.allFriends = list;
                    }
                    fragment.applyFilter();
                    if (isEmpty && !items.isEmpty()) {
                        RecyclerView recycler = fragment.recycler;
                        if (recycler == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        Context recyclerContext = recycler.getContext();
                        boolean isReduce = false;
                        try {
                            isReduce = MotionPrefs.isReducedMotion(recyclerContext);
                        } catch (Throwable ignored) {
                        }

                        // Animate the first filled list unless reduced motion is on.
                        if (!isReduce) {
                            try {
                                recycler.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recycler.getContext(), 2130772004));
                                recycler.scheduleLayoutAnimation();
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    // When both lists end up empty, the empty area shows the load-error text if
                    // the load failed and the no-friends view otherwise.
                    if (fragment.friends.isEmpty() && (fragment.allFriends.isEmpty())) {
                        if (loadFailed.value) {
                            String errorText = context.getString(2131954044);
                            fragment.showErrorState(errorText);
                        } else {
                            fragment.showNoFriends();
                        }
                        fragment.setEmptyVisible(true);
                    } else {
                        fragment.setEmptyVisible(false);
                    }
                }
                break;
            }
            case 4: {
                FtMailActivity activity = (FtMailActivity) this.first;
                HashMap params = (HashMap) this.second;
                BooleanHolder firstFlag = (BooleanHolder) this.third;
                BooleanHolder secondFlag = (BooleanHolder) this.fourth;
                ResultHolder2 holder = (ResultHolder2) this.fifth;
                TextView view = (TextView) this.seventh;
                BooleanHolder thirdFlag = (BooleanHolder) this.sixth;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                List folders = MailClient.folderNames;
                // The send request runs on this thread. The error is read from the response JSON
                // and falls back to an empty string when there is no JSON, so the continuation
                // never gets null.
                MailResponse response = MailClient.postMultipartSimple(activity, "send", params, null, 24);
                String error = null;
                JSONObject json = response.json;
                if (json != null) {
                    error = json.optString("");
                }
                if (error == null) {
                    error = "";
                }
                // TaskRunnable7 kind 2 on the activity's handler receives the flags, the response
                // and the error to update the screen.
                activity.handler.post(new TaskRunnable7(firstFlag, response, error, secondFlag, activity, holder, view, thirdFlag, 2));
                break;
            }

            case 5: {
                Activity activity = (LinktreeActivity) this.first;
                Outcome3 result = (Outcome3) this.third;
                BooleanHolder saved = (BooleanHolder) this.fourth;
                LoadingIndicator button = (LoadingIndicator) this.fifth;
                String successMessage = (String) this.second;
                LinktreeAction2 onDone = (LinktreeAction2) this.sixth;
                ActivityActionFunction errorText = (ActivityActionFunction) this.seventh;
                // The sheet flag is reset before the lifecycle check, so it is cleared even when
                // the activity is finishing or destroyed.
                SheetUtils.sheetShowing = false;
                if (activity.isFinishing() || activity.isDestroyed()) break;
                // On success the saved flag is set, the button hidden, a success banner shown and
                // onDone run. On failure, errorText turns the error code into the banner text.
                if (result.ok) {
                    saved.value = true;
                    button.hide();
                    MessageBanner.showSuccess(activity, successMessage);
                    onDone.invoke();
                } else {
                    button.setLoading(true);
                    MessageBanner.showError(activity, (CharSequence) errorText.invoke(result.errorCode));
                }
                break;
            }
            default: {
                ResultHolder2 queryHolder = (ResultHolder2) this.first;
                Action source = (Action) this.second;
                ArrayList results = (ArrayList) this.third;
                RecyclerView recycler = (RecyclerView) this.fourth;
                ResultHolder2 popupHolder = (ResultHolder2) this.fifth;
                FriendsApiClient client = (FriendsApiClient) this.sixth;
                Handler handler = (Handler) this.seventh;
                String query = (String) queryHolder.value;
                // A null query means there is nothing to do; an empty query still continues.
                if (query == null) {
                    break;
                }
                // With a local source the items are filtered here. Without one, a non-empty query
                // goes to the server instead.
                if (source != null) {
                    // Locale.ROOT keeps lowercasing independent of the device language. An empty
                    // query matches every item. Otherwise the name must start with the query, for
                    // example "An" matches "Anna" but not "Joan", unless
                    // ViewUtils.containsIgnoreCase accepts the username.
                    String lowerQuery = query.toLowerCase(Locale.ROOT);
                    Iterable iteration = (Iterable) source.invoke();
                    ArrayList filterUp = new ArrayList<>();
                    Iterator iterator = iteration.iterator();
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        FriendItem entry = (FriendItem) item;
                        boolean isMatched = true;
                        if (lowerQuery.length() != 0) {
                            Locale locale = Locale.ROOT;
                            String name = entry.name.toLowerCase(locale);
                            isMatched = StringsKt.startsWith(name, lowerQuery, false)
                                    || ViewUtils.containsIgnoreCase(entry.username, lowerQuery, locale, false);
                        }
                        if (isMatched) {
                            filterUp.add(item);
                        }
                    }

                    // Matches are sorted with SortComparator3 kind 20 and cut to the first 8.
                    // results is cleared and refilled rather than replaced, so code holding the
                    // same list object sees the new contents.
                    List top = CollectionsKt.take(CollectionsKt.sortedWith(filterUp, new SortComparator3(20)), 8);
                    results.clear();
                    results.addAll(top);
                    RecyclerView.Adapter adapter = recycler.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // An empty result closes the suggestion popup if one is open.
                    if (results.isEmpty()) {
                        PopupWindow popup = (PopupWindow) popupHolder.value;
                        if (popup != null) {
                            popup.dismiss();
                        }
                    }
                }
                else if (query.length() >= 1) {
                    // The search callback, ActionLambda kind 26, gets the handler, results,
                    // recycler and popup holder so it can apply the server's matches.
                    client.searchFriends(new ActionLambda(handler, results, recycler, popupHolder, 26), query);
                }
                break;
            }
        }
    }
}
