/*
 * Runs the confirm step of several dialogs, chosen by kind, with the dialog's result as the invoke
 * argument. Kind 0 checks a password and a six-digit code and sends an account deletion request,
 * and kind 1 checks a new password and starts the change on a background thread. Kind 2 opens a
 * second confirmation for a module maintenance switch, kind 3 checks an admin reason, kind 4 opens
 * the photo viewer, and any other kind checks an e-mail change. Each constructor stores its
 * arguments in three untyped slots plus the flag, and invoke casts them back, so callers must fill
 * the slots in the order their kind reads them.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.util.Patterns;
import android.widget.EditText;


import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AccountDataActivity;
import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.AdminModulWartungActivity;
import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.PasswordChanger;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.Request;
import ft.DialogHelper;

public final class DialogActionHandler implements ValueTransform {
    /**
     * Selects the branch of invoke. The typed constructors fix it at 4, 1 and 2; the general one
     * takes it from the caller.
     */
    public final int kind;
    /**
     * The meaning of primary, secondary and tertiary changes per kind: primary is the code input
     * for kind 1 but the password input for kind 0.
     */
    public final Object primary;
    public final Object secondary;
    public final boolean flag;
    public final Object tertiary;

    // Chat photo open
    public DialogActionHandler(ChatAdapter adapter, FallViewHolder holder, ArrayList<String> fullUrls, ArrayList<String> thumbnailUrls, boolean includeFallback) {
        this.kind = 4;
        this.primary = holder;
        this.secondary = fullUrls;
        this.tertiary = thumbnailUrls;
        this.flag = includeFallback;
    }

    // Account settings password
    public DialogActionHandler(AccountSettingsActivity activity, EditText codeInput, EditText passwordInput, boolean hasCode) {
        this.kind = 1;
        this.tertiary = activity;
        this.primary = codeInput;
        this.secondary = passwordInput;
        this.flag = hasCode;
    }

    /**
     * General form used by kinds without a typed constructor (0, 3 and the default branch). Its
     * argument order must match the casts in the matching invoke branch.
     */
    public DialogActionHandler(Object primary, Object secondary, Object tertiary, boolean flag, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.flag = flag;
    }

    // Admin module confirm
    public DialogActionHandler(EditText reasonInput, AdminModulWartungActivity activity, boolean isEnable, ModuleItem module) {
        this.kind = 2;
        this.primary = reasonInput;
        this.secondary = activity;
        this.flag = isEnable;
        this.tertiary = module;
    }

    @Override
    public Object invoke(Object inputObj) {
        switch (this.kind) {
            case 0: {
                // The argument is the dialog's loading indicator. It is hidden only after both
                // checks pass, so a warning leaves it as it was.
                LoadingIndicator progress = (LoadingIndicator) inputObj;
                EditText passwordInput = (EditText) this.primary;
                EditText codeInput = (EditText) this.secondary;
                AccountDataActivity activity = (AccountDataActivity) this.tertiary;
                boolean hasCode = this.flag;

                String passwordValue = passwordInput.getText().toString();
                String codeValue = codeInput.getText().toString();
                StringBuilder codeBuilder = new StringBuilder();

                // Keeps digits only, so "123 456" or "123-456" becomes "123456" and passes the
                // six-digit check.
                for (int i = 0; i < codeValue.length(); i++) {
                    char ch = codeValue.charAt(i);
                    if (Character.isDigit(ch)) {
                        codeBuilder.append(ch);
                    }
                }

                String normalizedCode = codeBuilder.toString();
                // The password is checked first; with an empty password no code warning is shown.
                if (passwordValue.length() == 0) {
                    String message = activity.getString(R.string.account_delete_password);
                    MessageBanner.showWarning(activity, message);
                } else if (hasCode && normalizedCode.length() != 6) {
                    String message = activity.getString(R.string.account_twofa_code_required);
                    MessageBanner.showWarning(activity, message);
                } else {
                    progress.hide();
                    // Without two-factor the code is empty and is then left out of the form.
                    String codeToUse = hasCode ? normalizedCode : "";
                    String authToken = activity.getAuthHeader();
                    // With no auth header no request is sent and the button stays enabled.
                    if (authToken != null) {
                        // The button is disabled and relabeled before the call, so it cannot start
                        // a second request while this one runs.
                        activity.btnRequestDelete.setEnabled(false);
                        activity.btnRequestDelete.setText(activity.getString(R.string.common_loading));
                        FormBody.Builder requestBody = FormBodies.newBuilder(null, 1, null, "password", passwordValue);
                        if (codeToUse.length() > 0) {
                            requestBody.add("code", codeToUse);
                        }
                        Request request = DrawableFactory.attachFormBody(
                                requestBody,
                                new Request.Builder()
                                        .url("https://service.example/ajax/api_user_delete.php?action=request")
                                        .header("Authorization", authToken)
                        );
                        // The request runs asynchronously; the callback receives hasCode and the
                        // password.
                        activity.getHttpClient().newCall(request).enqueue(new SpeechSession(activity, hasCode, passwordValue, 0));
                    }
                }

                return UnitValue.INSTANCE;
            }
            case 1: {
                String requestEmail;
                // Unlike kind 0, primary here is the code input and secondary the password input,
                // matching the typed constructor.
                AccountSettingsActivity activity = (AccountSettingsActivity) this.tertiary;
                EditText codeInput = (EditText) this.primary;
                EditText passwordInput = (EditText) this.secondary;
                boolean hasCode = this.flag;
                LoadingIndicator progress = (LoadingIndicator) inputObj;
                String codeValue = AuthHelper.formatCodeIfEnabled(activity, codeInput.getText().toString());
                // requestEmail holds the text of the password input.
                requestEmail = passwordInput.getText().toString();
                // Here the indicator is hidden before validation, unlike kind 0.
                progress.hide();
                // Length counts code points, so a password of 12 emoji passes even though it is 24
                // UTF-16 chars long.
                int codePoints = requestEmail.codePointCount(0, requestEmail.length());
                if (codePoints >= 12) {
                    Handler handler = PasswordChanger.mainHandler;
                    ApiClient6 client = activity.apiClient;

                    AccountSettingsCallback callback = new AccountSettingsCallback(activity, 7);
                    ActivityCallback resetAction = new ActivityCallback(0, activity, hasCode);
                    Context applicationContext = activity.getApplicationContext();
                    // The callback is given TRUE synchronously, before the background task starts;
                    // the same callback and the reset action go to the task.
                    callback.invoke(Boolean.TRUE);
                    new Thread(new TaskRunnable5(applicationContext, codeValue, requestEmail, activity, callback, resetAction, client)).start();
                } else {
                    String message = activity.getString(R.string.account_twofa_confirm_desc);
                    MessageBanner.showWarning(activity, message);
                }

                return UnitValue.INSTANCE;
            }
            case 2: {
                LoadingIndicator progress = (LoadingIndicator) inputObj;
                EditText reasonInput = (EditText) this.primary;
                AdminModulWartungActivity activity = (AdminModulWartungActivity) this.secondary;
                boolean isEnable = this.flag;
                ModuleItem module = (ModuleItem) this.tertiary;

                // The reason is read now and handed on with the indicator, so the second dialog
                // acts on the text as it was here.
                String reason = reasonInput.getText().toString();
                // This opens a second confirmation dialog. The change is carried out by
                // ButtonAction only after that dialog is confirmed.
                String title = activity.getString(isEnable ? R.string.admin_wartung_enable_confirm_title : R.string.admin_wartung_disable_confirm_title);
                // Confirmation text naming the module
                String message = activity.getString(isEnable ? 2131966821 : 2131966819, module.name);
                // Title, message and confirm label all switch on isEnable, so enabling and
                // disabling each get matching wording.
                String confirmLabel = activity.getString(isEnable ? R.string.admin_wartung_enable_mode : R.string.admin_wartung_disable_mode);
                DialogHelper.showOptionsDialog(activity, title, message, confirmLabel, activity.getString(R.string.common_cancel), null, !isEnable, false, null,
                        new ButtonAction(activity, module, reason, progress, 2), 416);
                return UnitValue.INSTANCE;
            }
            case 3: {
                String inputValue = (String) inputObj;
                ValueTransform callback = (ValueTransform) this.primary;
                AdminPanelActivity activity = (AdminPanelActivity) this.secondary;
                String actionType = (String) this.tertiary;
                boolean needsInput = this.flag;

                List periodDays = TruthParser.PERIOD_DAYS;
                // Length is checked after trimming, and 8 to 300 characters inclusive pass: "
                // abcdefgh  " (8 after trimming) is accepted, "abcdefg" is rejected.
                String trimmed = StringsKt.trim(inputValue).toString();
                int len = trimmed.length();
                if (8 <= len && len < 301) {
                    // The callback receives the trimmed text, not the raw input.
                    callback.invoke(StringsKt.trim(inputValue).toString());
                } else {
                    String message = activity.getString(R.string.admin_confirm_reason_required, 8);
                    MessageBanner.showError(activity, message);
                    // On rejection the same confirm dialog is shown again with the same action
                    // type and callback, so the user can retry.
                    activity.showConfirmDialog(actionType, needsInput, callback);
                }

                return UnitValue.INSTANCE;
            }
            case 4: {
                // The argument is the tapped photo's position, passed to the viewer as its start
                // index.
                int position = (Integer) inputObj;
                FallViewHolder holder = (FallViewHolder) this.primary;
                ArrayList<String> fullUrls = (ArrayList<String>) this.secondary;
                ArrayList<String> thumbnailUrls = (ArrayList<String>) this.tertiary;
                boolean includeFallback = this.flag;

                Context context = holder.itemView.getContext();
                String[] fullArray = fullUrls.toArray(new String[0]);
                String[] thumbArray = thumbnailUrls.toArray(new String[0]);
                int size = fullUrls.size();
                int index = 0;
                // There is one empty name per full-size URL, so the array's length follows
                // fullUrls, not thumbnailUrls.
                String[] nameArray = new String[size];

                while (index < size) {
                    nameArray[index] = "";
                    index++;
                }

                ChatAdapter.openPhotoViewer(context, fullArray, thumbArray, nameArray,
                        position, includeFallback);
                return UnitValue.INSTANCE;
            }
            default: {
                LoadingIndicator progress = (LoadingIndicator) inputObj;
                EditText emailInput = (EditText) this.primary;
                EditText codeInput = (EditText) this.secondary;
                // The e-mail dialog's owner (ClickDispatcher kind 8): target is the settings
                // screen and context its SessionManager.
                ResultHandler handler = (ResultHandler) this.tertiary;
                AccountSettingsActivity activity = (AccountSettingsActivity) handler.target;
                boolean hasCode = this.flag;

                // The e-mail is trimmed before matching Patterns.EMAIL_ADDRESS; the code is not
                // trimmed.
                String email = StringsKt.trim(emailInput.getText().toString()).toString();
                // The code is kept in a mutable holder so its normalized form can replace it and
                // the background task receives the holder itself.
                ResultHolder2 codeHolder = new ResultHolder2();
                codeHolder.value = codeInput.getText().toString();

                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    String message = activity.getString(R.string.auth_login_email_invalid);
                    MessageBanner.showWarning(activity, message);
                } else if (((CharSequence) codeHolder.value).length() == 0) {
                    CharSequence hint = codeInput.getHint();
                    MessageBanner.showWarning(activity, hint != null ? hint : "");
                } else {
                    // With two-factor the code is replaced by its normalized form only when that
                    // form is valid; otherwise the text is sent as typed.
                    if (hasCode) {
                        String normalized = AuthHelper.normalizeRecoveryCode((String) codeHolder.value);
                        if (AuthHelper.isValidRecoveryCode(normalized)) {
                            codeHolder.value = normalized;
                        }
                    }

                    // The token comes from the handler's SessionManager. Without one no request
                    // starts and the indicator is left unchanged.
                    String token = ((SessionManager) handler.context).getToken();
                    if (token != null) {
                        progress.setLoading(false);
                        Context context = activity.getApplicationContext();
                        new Thread(new TaskRunnable3(context, token, email, codeHolder, handler, progress, 8)).start();
                    }
                }

                return UnitValue.INSTANCE;
            }
        }
    }
}
