/*
 * Packs several unrelated one-argument callbacks behind the single invoke method of
 * ValueTransform. The constructor stores three captured objects and a variant number, and invoke
 * casts those objects and its argument to the types that variant expects before running its
 * branch. The branches post UI work to a Handler, keep a switchMap-style LiveData source current,
 * update an absence date range, send a chat attachment, report a server action's result, change a
 * workspace role, create a time capsule over HTTP, or post a result runnable. Every branch returns
 * VoidValue.INSTANCE, and pairing a variant with the wrong captured objects fails at the casts.
 */
package app.ui;

import app.core.CampaignSettings;
import app.core.MainHandler3;
import app.core.ZukaufHelper;
import app.core.SessionStore;
import app.core.HttpClientProvider;
import android.content.Context;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.text.StringsKt;
import me.velrator.friendstime.WorkspaceActivity;
import me.velrator.friendstime.ZeitkapselActivity;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;
import app.core.ActivityRunnable;
import app.core.MessageApi;
import app.core.SwitchedFunction;
import app.core.BooleanCallbackAdapter;
import app.core.LoadingIndicator;
import app.core.Person3;
import app.core.ResultHolder2;
import app.core.StaffTimesheetController;
import app.core.TeamApi;
import app.core.ThreadListAdapter;
import app.core.UiRunnable;
import androidx.lifecycle.LiveData;
import app.core.AuthHelper;
import app.core.StringUtils;
import app.core.ValueTransform;
import kotlin.jvm.internal.Intrinsics;

// Several small callbacks in one class; variant selects the one that runs.
public final class ActionLambda implements ValueTransform {
    /**
     * Picks the branch in invoke: 0 to 6 select their own cases, and any other number falls to the
     * default branch.
     */
    public final int variant;
    /**
     * The meaning of first, second and third depends on variant; for variant 0 they are a Handler,
     * a ThreadListAdapter and a Context.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionLambda(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                Handler handler = (Handler) this.first;
                ThreadListAdapter threadListAdapter = (ThreadListAdapter) this.second;
                Context context = (Context) this.third;
                // The argument is unboxed here, so a null argument throws at this point instead of
                // reaching the handler.
                boolean success = (Boolean) obj;
                // The adapter update is posted instead of run directly, so it executes on the
                // handler's thread; the flag, adapter and context are passed on with the constant
                // 3.
                handler.post(new UiRunnable(success, threadListAdapter, context, 3));
                return VoidValue.INSTANCE;
            }
            case 1: {
                // The switchMap step of androidx Transformations: the source LiveData for the new
                // value replaces the previous one (held in the box) as the result's source.
                ValueTransform transform = (ValueTransform) this.first;
                ResultHolder2 currentSource = (ResultHolder2) this.second;
                MediatorLiveData result = (MediatorLiveData) this.third;
                // The transform may return null, which detaches the old source and leaves the
                // result without any source.
                LiveData newSource = (LiveData) transform.invoke(obj);
                Object oldSource = currentSource.value;
                // When the same LiveData comes back, nothing is removed or re-added, so the result
                // keeps its existing observer on that source.
                if (oldSource != newSource) {
                    if (oldSource != null) {
                        result.removeSource((LiveData) oldSource);
                    }
                    currentSource.value = newSource;
                    if (newSource != null) {
                        // Each value the new source emits is copied straight into the result.
                        result.addSource(newSource, result::setValue);
                    }
                }
                return VoidValue.INSTANCE;
            }
            case 2: {
                StaffTimesheetController state = (StaffTimesheetController) this.first;
                ResultHolder2 fromBtn = (ResultHolder2) this.second;
                ResultHolder2 toBtn = (ResultHolder2) this.third;
                // The end-date check below compares these strings with compareTo, so it orders
                // correctly only when the date text sorts in date order.
                String it = (String) obj;
                state.absenceFrom = it;
                Context ctx = state.activity;
                Object fromView = fromBtn.value;
                // The holder stays empty until the view is assigned, and reading it earlier raises
                // the Kotlin uninitialized-property exception; the throw null after it is never
                // reached.
                if (fromView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fromBtn");
                    throw null;
                }
                ((TextView) fromView).setText(ctx.getString(2131962092, StaffTimesheetController.formatDate(it)));
                String str = state.absenceTo;
                // Move the end date along when it would lie before the new start date.
                if (str == null || str.compareTo(it) < 0) {
                    state.absenceTo = it;
                    Object toView = toBtn.value;
                    if (toView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("toBtn");
                        throw null;
                    }
                    ((TextView) toView).setText(ctx.getString(2131962103, StaffTimesheetController.formatDate(it)));
                }
                return VoidValue.INSTANCE;
            }
            case 3: {
                // Runs once the caller supplies its result callback. The target and the chat
                // parameters were captured at construction.
                MessageApi client = (MessageApi) this.first;
                SelectionTarget ct = (SelectionTarget) this.second;
                ChatParams params = (ChatParams) this.third;
                ValueTransform callback = (ValueTransform) obj;
                char type = ct.type;
                int index = ct.index;
                // Type 'u' sends index as the first id and 0 for the group id, and 'g' does the
                // reverse. Any other type sends 0 for both.
                // The upload result (code, body, message) reaches the callback as one Pair2 of code
                // and message.
                client.sendAttachment(type == 'u' ? index : 0, params.first, params.second, params.third, params.fourth, false, type == 'g' ? index : 0, "", new SwitchedFunction(2, callback)::invoke);
                return VoidValue.INSTANCE;
            }
            case 4: {
                FragmentActivity host = (FragmentActivity) this.first;
                JSONObject data = (JSONObject) this.second;
                CampaignSettings request = (CampaignSettings) this.third;
                Admin outcome = (Admin) obj;
                // Only an ApiJsonResult carries a JSON body. Any other outcome is handled as if
                // the server sent no response.
                ApiJsonResult result = outcome instanceof ApiJsonResult ? (ApiJsonResult) outcome : null;
                JSONObject response = result != null ? result.json : null;
                // A true 'success' flag or a true 'ok' flag counts as accepted, and the follow-up
                // then runs on AuthHelper's handler with the constant 22.
                if (response != null && (response.optBoolean("success", false) || response.optBoolean("ok", false))) {
                    AuthHelper.handler.post(new DispatchTask2(host, data, request, 22));
                } else {
                    // The dialog title comes from the data's 'titel' field and falls back to the
                    // literal word when the field is missing.
                    String title = data.optString("titel", "titel");
                    String message;
                    if (response != null) {
                        message = response.optString("message", "");
                        // Fall back to 'error' when 'message' is empty, then to a generic text.
                        if (StringUtils.isBlank(message)) {
                            message = response.optString("error", "");
                        }
                        if (StringUtils.isBlank(message)) {
                            message = "Der Server hat die Aktion abgelehnt.";
                        }
                    } else {
                        // With no JSON at all, the message comes from the data's 'fehler' field
                        // and falls back to that word itself.
                        message = data.optString("fehler", "fehler");
                    }
                    MainHandler3.showMessage(host, title, message);
                }
                return VoidValue.INSTANCE;
            }
            case 5: {
                WorkspaceActivity activity = (WorkspaceActivity) this.first;
                Person3 item = (Person3) this.second;
                String node = (String) this.third;
                String value = (String) obj;
                // The prepared message goes into the CallbackRouter that receives the outcome of
                // the role change.
                String message = activity.getString(2131964708);
                CallbackRouter callback = new CallbackRouter(activity, message, 24);
                TeamApi workspaceClient = activity.client;
                // The client must be set before this callback runs. Otherwise the Kotlin
                // uninitialized-property exception is raised.
                if (workspaceClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // The role text is never sent on this path; node and value carry the change.
                workspaceClient.setRole(activity.pageId, item.userId, null, node, value, callback);
                return VoidValue.INSTANCE;
            }
            case 6: {
                EditText et = (EditText) this.first;
                ZeitkapselActivity activity = (ZeitkapselActivity) this.second;
                Calendar cal = (Calendar) this.third;
                android.app.Dialog dialog = (android.app.Dialog) obj;
                // The text is trimmed first, so input made only of spaces counts as blank and
                // shows the first toast.
                String content = StringsKt.trim(et.getText().toString()).toString();
                if (StringUtils.isBlank(content)) {
                    String string = activity.getString(2131966749);
                    ToastHelper.show(activity, string);
                } else if (cal.getTimeInMillis() <= System.currentTimeMillis() + 55000L) {
                    // The unlock time has to lie clearly in the future.
                    String string2 = activity.getString(2131966741);
                    ToastHelper.show(activity, string2);
                } else {
                    // The dialog is made non-cancelable before the request starts, so back presses
                    // cannot close it while the request is in flight.
                    dialog.setCancelable(false);

                    // The dialog stays open while the request runs; the result closes it on success
                    // and unlocks it again on failure.
                    BooleanCallbackAdapter callback = new BooleanCallbackAdapter(new LoadingIndicator(dialog, null), 2);

                    SessionStore session = activity.session;
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String token = session.getToken();
                    // Without a stored token, no request is sent. The callback gets false right
                    // away and takes the same path as a failed request.
                    if (token == null) {
                        callback.invoke(Boolean.FALSE);
                    } else {
                        // Starts the form body with the trimmed text under 'content'.
                        FormBody.Builder builder = ShapeFactory.formBuilder(null, 1, null, "content", content);

                        // Formats the unlock time to minute precision in the Europe/Berlin zone,
                        // whatever the device zone is. Locale.US keeps the digits ASCII.
                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
                        sdf.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
                        String dateStr = sdf.format(cal.getTime());

                        // recipient_id is always sent as "0" on this path.
                        FormBody body = builder.add("unlock_at", dateStr).add("recipient_id", "0").build();

                        String url = "https://app.example/ajax/api_time_capsule.php?action=create";

                        // The Authorization header is "Bearer " followed by the session token, and
                        // the form built above is the body.
                        Request request = ShapeFactory.bearerRequest("Bearer ", token, HttpUrls.parse(url), "Authorization", body);
                        // The call is enqueued asynchronously on the shared client. The activity
                        // and the callback go to CallbackDispatcher6 with the constant 15.
                        HttpClientProvider.INSTANCE.getClient(activity).newCall(request).enqueue(new CallbackDispatcher6(activity, callback, 15));
                    }
                }
                return VoidValue.INSTANCE;
            }
            default: {
                FragmentActivity activity = (FragmentActivity) this.first;
                String title = (String) this.second;
                String msg = (String) this.third;
                Admin result = (Admin) obj;
                // The result, title and message are posted to ZukaufHelper's main handler, so
                // ActionRunnable2 runs there and not on the calling thread.
                ZukaufHelper.mainHandler.post(new ActionRunnable2(activity, result, title, msg, 9));
                return VoidValue.INSTANCE;
            }
        }
    }
}
