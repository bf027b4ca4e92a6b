package app.ui;
import app.core.LongHolder;
import app.core.Action;

import app.core.LoadingIndicator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;

import java.text.DateFormat;
import java.util.ArrayList;

import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.ProfileSetupActivity;
import me.velrator.friendstime.SupportTicketActivity;

import org.json.JSONObject;
import app.core.ApiClient3;
import app.core.AuthHelper;
import app.core.KeyValuePair;
import app.core.ProfileCallback;
import app.core.ResponseCallback;
import app.core.ResultWrapper;
import app.core.StringUtils;
import app.core.ValueTransform;
import app.core.SerializableInt;

public final class UiActionLambda implements ValueTransform {
    public final Object sixth;
    public final Object fifth;
    public final Object fourth;
    public final Object third;
    public final Object second;
    public final Object first;
    public final int mode;

    public UiActionLambda(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
    @Override
    public final Object invoke(Object result) {
        switch (mode) {
            case 0: {
                 SerializableInt state = (SerializableInt) first;
                 LongHolder time = (LongHolder) second;
                 ArrayList files = (ArrayList) third;
                 TextView sizeView = (TextView) fourth;
                 Activity activity = (Activity) fifth;
                 DateFormat df = (DateFormat) sixth;
                 long size = (long) result;
                 state.status = 4;
                 time.value = size;
                 BasePacketizer.refreshFileList(files, sizeView, activity, df, time, state);
                 break;
            }
            case 1: {
                 HelpSupportActivity activity = (HelpSupportActivity) first;
                 MaterialButton btn = (MaterialButton) second;
                 LoadingIndicator progDialog = (LoadingIndicator) third;
                 MenuAnchor priority = (MenuAnchor) fourth;
                 HelpSupportActivity ctx = (HelpSupportActivity) fifth;
                 StringSink handler = (StringSink) sixth;
                 TicketResult r = (TicketResult) result;
                r.getClass();
                activity.submitting = false;
                if (activity.isFinishing() || activity.isDestroyed()) break;
                btn.setEnabled(true);
                Integer ticketId = r.ticketId;
                if (r.success && ticketId != null) {
                    progDialog.hide();
                    int delivery = r.responseHours;
                    if (delivery <= 0) {
                        String priorityLevel = (String) priority.value;
                        priorityLevel.getClass();
                        switch (priorityLevel.hashCode()) {
                            case -836906175:
                                if (priorityLevel.equals("urgent")) {
                                    delivery = 1;
                                } else {
                                    delivery = 24;
                                }
                                break;
                            case 107348:
                                if (priorityLevel.equals("")) {
                                    delivery = 72;
                                } else {
                                    delivery = 24;
                                }
                                break;
                            case 3202466:
                                if (priorityLevel.equals("high")) {
                                    delivery = 4;
                                } else {
                                    delivery = 24;
                                }
                                break;
                            default:
                                delivery = 24;
                                break;
                        }
                    }
                    String tpl = activity.getString(2131955555, delivery);
                    tpl.getClass();
                    ToastHelper.showToast(ctx, tpl);
                    if (Checks.areEqual(r.emailNotified, Boolean.FALSE)) {
                        String string = activity.getString(2131961674);
                        string.getClass();
                        ToastHelper.showLongToast(ctx, string);
                    }
                     activity.resetForm();
                     activity.startActivity(new Intent(ctx, SupportTicketActivity.class).putExtra("ticket_id", (int) ticketId));
                } else {
                    progDialog.show(true);
                    String string = activity.getString(2131955579);
                    string.getClass();
                    try { progDialog.messageView.setText(string); } catch (Throwable ignored) {}
                    MediaConfig localizer = MediaLoader.defaultConfig;
                    String msg = MediaLoader.buildMessage(ctx, r.error, MediaLoader.defaultConfig);
                    handler.accept(msg);
                    ToastHelper.showErrorToast(ctx, msg);
                }
                break;
            }
            case 2: {
                    LinkTarget t = (LinkTarget) first;
                    Action onUnlocked = (Action) second;
                     LinktreeActivity activity = (LinktreeActivity) third;
                    ResultWrapper appVault = (ResultWrapper) fourth;
                    ResultHandler handler = (ResultHandler) fifth;
                    Reporter logger = (Reporter) sixth;
                    String pin = (String) result;
                    pin.getClass();
                    if (pin.equals(t.pin)) {
                        onUnlocked.invoke();
                        break;
                    }
                    if (ShownState.shown) break;
                    ShownState.shown = true;
                    String emptyUnlockPinMessage = activity.getString(2131959081);
                    emptyUnlockPinMessage.getClass();
                    int linkId = t.id;
                    ConfirmTask resume = new ConfirmTask(activity, emptyUnlockPinMessage, handler, logger, 2);
                    appVault.getClass();
                    ResultWrapper.post(new ActionTask(resume, appVault, linkId, pin, 13));
                    break;

            }

            case 3: {
                 LinktreeActivity activity = (LinktreeActivity) first;
                ActionResult t = (ActionResult) second;
                LoadingIndicator progDialog = (LoadingIndicator) third;
                String pin = (String) fourth;
                Reporter appVault = (Reporter) fifth;
                ResultHandler localizer = (ResultHandler) sixth;
                Outcome2 r = (Outcome2) result;
                r.getClass();
                activity.runOnUiThread(new OutcomeTask(activity, r, t, progDialog, pin, appVault, localizer));
                break;

            }

            case 4: {
                 ProfileSetupActivity activity = (ProfileSetupActivity) first;
                 String bio = (String) second;
                 String birthdate = (String) third;
                 String pronouns = (String) fourth;
                 MenuAnchor root = (MenuAnchor) fifth;
                 ProfileCallback appVault = (ProfileCallback) sixth;
                 UserSummary existing = (UserSummary) result;
                 existing.getClass();

                    ProfileClient pc = activity.profileClient;
                    if (pc == null) { Checks.throwUninitialized("profileClient"); throw null; }

                    pc.updateProfile(
                            existing.name,
                            existing.username,
                            bio,
                            birthdate,
                            new ProfileUpdateCallback(activity, root, appVault, 1));

                    if (!StringUtils.isBlank(pronouns)) {
                        SettingsClient sc = activity.settingsClient;
                        if (sc == null) { Checks.throwUninitialized("settingsClient"); throw null; }
                                    TextStyleFunction onSaved = new TextStyleFunction(0);
                                    sc.post("https://app.example/ajax/api_settings.php?action=update_extended",
                                            "POST",
                                            ShapeFactory.addPairsAndBuild(ShapeFactory.newFormBuilder(null, 1, null, "preferred_pronouns", pronouns)
                                                    .add("education", existing.education),
                                                    "work_history", existing.workHistory,
                                                    "hobbies", existing.hobbies),
                                            new ResponseCallback(7, onSaved));
                            }

            break;

            }

            case 5: {
                 FragmentActivity activity = (FragmentActivity) first;
                 JSONObject root = (JSONObject) second;
                String baseUrl = (String) third;
                AuthRequest appVault = (AuthRequest) fourth;
                String password = (String) fifth;
                String code = (String) sixth;
                String challenge = (String) result;
                String chal = challenge;
                if (chal == null) {
                    Handler appContext = AuthHelper.handler;
                    String title = root.optString("titel", "titel");
                    String message = ShapeFactory.optError(title, root, "fehler", "fehler");
                    AuthHelper.showError(activity, title, message);
                } else {
                    KeyValuePair[] params = new KeyValuePair[]{
                        new KeyValuePair("aktion", "bestaetigen"),
                        new KeyValuePair("", appVault.token),
                        new KeyValuePair("soll", "0"),
                        new KeyValuePair("challenge", chal),
                        new KeyValuePair("password", password),
                        new KeyValuePair("code", code)
                    };
                    ApiClient3.post(
                        activity,
                        baseUrl,
                        "/ajax/wache_meldung.php",
                        ArrayUtils2.asList(params),
                        new AuthCallback(activity, root, 0)
                    );
                }
                break;
            }

            default: {
                FragmentActivity activity = (FragmentActivity) first;
                JSONObject root = (JSONObject) second;
                String baseUrl = (String) third;
                String token = (String) fourth;
                String password = (String) fifth;
                String code = (String) sixth;
                String challenge = (String) result;

                 String chal =  challenge;
                if (chal == null) {
                    Handler appContext = BiometricHelper2.handler;
                    String title = root.optString("titel", "titel");
                    String message = ShapeFactory.optError(title, root, "fehler", "fehler");
                    BiometricHelper2.showError(activity, title, message);
                } else {
                    ApiClient3.post(
                        activity,
                        baseUrl,
                        "",
                         ArrayUtils2.asList(new KeyValuePair[] {
                            new KeyValuePair("aktion", "bestaetigen"),
                            new KeyValuePair("", token),
                            new KeyValuePair("challenge", chal),
                            new KeyValuePair("password", password),
                            new KeyValuePair("code", code)
                        }),
                        new AuthCallback(activity, root, 3)
                    );
                }
                break;
            }
        }
        return VoidValue.INSTANCE;
    }

}
