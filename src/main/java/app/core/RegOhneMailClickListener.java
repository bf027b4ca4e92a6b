/*
 * Click handler for the registration-without-email screen, where mode selects the action: closing
 * the screen, picking a date, sharing or saving the recovery code, leaving after the code step,
 * validating input and starting sign-up or recovery, or running a token-based task. The two
 * request actions run their work on a new thread after setting the host's loading state. All other
 * state is read from and written to the host RegOhneMailActivity.
 */
package app.core;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.EncryptionSetupActivity;
import me.velrator.friendstime.LanguagePickerActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.RegOhneMailActivity;
import me.velrator.friendstime.RegisterActivity;

public final class RegOhneMailClickListener implements View.OnClickListener {
    public final RegOhneMailActivity activity;
    public final int mode;

    public RegOhneMailClickListener(RegOhneMailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0 -> {
                RegOhneMailActivity host = this.activity;
                int flag = RegOhneMailActivity.DEFAULT_FLAG;
                host.finish();
            }
            case 1 -> {
                RegOhneMailActivity host = this.activity;
                int flag = RegOhneMailActivity.DEFAULT_FLAG;
                // The picker's initial date is offset by -18 and its latest selectable date by -13
                // in the same Calendar field, matching the minimum of 13 that mode 5 checks with
                // calculateAge.
                Calendar cal = Calendar.getInstance();
                cal.add(1, -18);
                DatePickerCallback dateCallback = new DatePickerCallback(6, host);
                DatePickerDialog dlg = new DatePickerDialog(host, dateCallback, cal.get( 1), cal.get( 2), cal.get( 5));
                Calendar minCal = Calendar.getInstance();
                minCal.add(1, -13);
                dlg.getDatePicker().setMaxDate(minCal.getTimeInMillis());
                dlg.show();
            }
            case 2 -> {
                RegOhneMailActivity act = this.activity;
                String code = act.recoveryKey;
                // Without a recovery key there is nothing to share. The chooser text is built from
                // recoveryHint and the key, and failures to start the chooser are ignored.
                if (code == null) {
                    return;
                }
                try {
                    Intent send = new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", act.getString(R.string.ft_regomail_ueb4, act.recoveryHint, code));
                    act.startActivity(Intent.createChooser(send, act.getString(R.string.ft_regomail_freika)));
                } catch (Throwable e) {
                }
            }
            case 3 -> {
                RegOhneMailActivity host = this.activity;
                int flag = RegOhneMailActivity.DEFAULT_FLAG;
                try {
                    ActivityResultLauncher launcher = host.createDocumentLauncher;
                    String recoveryHint = host.recoveryHint;
                    // Characters other than letters, digits, underscore, dot and hyphen become
                    // underscores in the suggested file name. For example, the hint "a b/c" gives
                    // "SocialApp-Code-a_b_c.txt". A null hint or launcher throws and shows the
                    // datei8 error banner instead.
                    Pattern pattern = Pattern.compile("[^A-Za-z0-9_.-]");
                    Matcher m = pattern.matcher(recoveryHint);
                    String sanitizedHint = m.replaceAll("_");
                    launcher.launch("SocialApp-Code-" + sanitizedHint + ".txt");
                } catch (Throwable e) {
                    String message = host.getString(R.string.ft_regomail_datei8);
                    MessageBanner.showError(host, message);
                }
            }
            case 4 -> {
                RegOhneMailActivity host = this.activity;
                // The key is cleared and the back-press callback is removed and forgotten before
                // leaving, so the code is no longer held and back presses are no longer
                // intercepted.
                host.recoveryKey = null;
                OnBackPressedCallback cb = host.backPressCallback;
                if (cb != null) {
                    cb.remove();
                }
                host.backPressCallback = null;
                // In codeMode the screen only closes. Otherwise a recovery goes to MainActivity
                // when app_lang_picked is set, or else to the language picker with POST_LOGIN. A
                // registration goes to RegisterActivity when parental consent is needed, and to
                // EncryptionSetupActivity otherwise.
                if (host.codeMode) {
                    host.finish();
                } else {
                    Intent intent;
                    if (host.recoverMode) {
                        SessionStore prefs = host.getSessionStore();
                        prefs.getClass();
                        if (prefs.prefs.getBoolean("app_lang_picked", false)) {
                            intent = new Intent(host, MainActivity.class);
                        } else {
                            intent = new Intent(host, LanguagePickerActivity.class).putExtra("POST_LOGIN", true);
                        }
                    } else if (host.getSessionStore().needsParentalConsent()) {
                        intent = new Intent(host, RegisterActivity.class);
                    } else {
                        intent = new Intent(host, EncryptionSetupActivity.class);
                    }
                    intent.setFlags(268468224);
                    host.startActivity(intent);
                    // finishAffinity closes this activity together with the activities below it in
                    // the same task.
                    host.finishAffinity();
                }
            }
            case 5 -> {
                RegOhneMailActivity host = this.activity;

                // Taps are ignored while a request is running.
                if (host.loading) {
                    return;
                }

                // An unset userInput throws rather than reading a missing field.
                EditText etUser = (EditText) host.userInput;
                if (etUser == null) {
                    Intrinsics.throwUninitializedProperty("etUser");
                    throw null;
                } else {
                    Editable userText = etUser.getText();
                    String username = userText != null ? StringsKt.trim(userText.toString()).toString() : "";
                    // The trimmed username needs at least 3 characters. For example, " ab " trims
                    // to "ab" and is rejected.
                    if (username.length() < 3) {
                        String msg = host.getString(R.string.ft_regomail_untsc);
                        host.showError(msg);
                    } else {
                        // The holders carry the key and the country into the background task. Both
                        // default to empty, so a registration passes an empty key and a recovery
                        // passes an empty country.
                        ResultHolder2 keyHolder = new ResultHolder2();
                        keyHolder.value = "";
                        ResultHolder2 countryHolder = new ResultHolder2();
                        countryHolder.value = "";
                        if (host.recoverMode) {
                            String phrase = null;
                            EditText passwordField = (EditText) host.passwordInput;
                            if (passwordField != null) {
                                Editable phraseText = passwordField.getText();
                                if (phraseText != null) {
                                    phrase = phraseText.toString();
                                }
                            }

                            // Recovery normalizes the entered phrase, treating a missing field as
                            // empty, and stops with the phrasea error if the code is not valid.
                            String key = AuthHelper.normalizeRecoveryCode(phrase != null ? phrase : "");
                            keyHolder.value = key;
                            if (!AuthHelper.isValidRecoveryCode((String) key)) {
                                String msg = host.getString(R.string.ft_regomail_phrasea);
                                host.showError(msg);
                                return;
                            }
                        } else {
                            // Registration checks these in order: username characters, the ticked
                            // terms box, a non-empty pendingUser, calculateAge of at least 13, and
                            // then the country. The first failure shows its own error and stops.
                            if (!ViewUtils.matchesRegex("^[a-zA-Z0-9_.-]+$", username)) {
                                String msg = host.getString(R.string.ft_regomail_untnz);
                                host.showError(msg);
                                return;
                            }

                            MaterialCheckBox termsBox = (MaterialCheckBox) host.termsCheckBox;
                            if (termsBox == null || !termsBox.isChecked()) {
                                String msg = host.getString(R.string.ft_regomail_bittes);
                                host.showError(msg);
                                return;
                            }

                            if (host.pendingUser.length() == 0) {
                                String msg = host.getString(R.string.ft_regomail_keinu);
                                host.showError(msg);
                                return;
                            }
                            if (RegOhneMailActivity.calculateAge(host.pendingUser) < 13) {
                                String msg = host.getString(R.string.ft_regomail_bittes2);
                                host.showError(msg);
                                return;
                            }

                            AdapterView spinner = host.countrySpinner;
                            // The country code is taken from countryCodes at the spinner's
                            // position. A missing spinner or an out-of-range position gives an
                            // empty code.
                            String country = spinner != null ? (String) CollectionsKt.getOrNull(host.countryCodes, spinner.getSelectedItemPosition()) : null;
                            if (country == null) {
                                country = "";
                            }

                            countryHolder.value = country;
                            // An empty country is rejected only once the wall clock reaches the
                            // fixed millisecond threshold. Before that, registration goes ahead
                            // without a country.
                            if (((String) country).length() == 0 && System.currentTimeMillis() >= 1798761600000L) {
                                String msg = host.getString(R.string.ft_regomail_bittew);
                                host.showError(msg);
                                return;
                            }
                        }

                        // Devices below SDK level 31 stop here with the diesep error, and only
                        // after every other check has passed.
                        if (Build.VERSION.SDK_INT < 31) {
                            String msg = host.getString(R.string.ft_regomail_diesep);
                            host.showError(msg);
                        } else {
                            // Loading is set before the thread starts, so the loading check above
                            // ignores further taps until loading is cleared.
                            host.setLoading(host.getString(R.string.ft_regomail_anmeld), true);
                            Context appContext = host.getApplicationContext();

                            String manufacturer = Build.MANUFACTURER;
                            // The device name joins manufacturer and model with a space. The
                            // thread receives it together with the application context, the host,
                            // the username and both holders.
                            String deviceName = HashUtils.concat(manufacturer, " ", Build.MODEL);
                            new Thread(new TaskRunnable3(appContext, host, username, keyHolder, deviceName, countryHolder, 14)).start();
                            return;
                        }
                    }
                }
            }
            case 6 -> {
                RegOhneMailActivity host = this.activity;
                int flag = RegOhneMailActivity.DEFAULT_FLAG;
                host.finish();
            }
            default -> {
                // This mode ignores taps while loading and closes the screen when no token is
                // stored, a null token counting as empty. Otherwise it shows the ys93 loading text
                // and runs TaskRunnable9 kind 14 with the token on a new thread.
                if (!this.activity.loading) {
                    String tok = this.activity.getSessionStore().getAuthToken();
                    if (tok == null) {
                        tok = "";
                    }
                    if (tok.length() == 0) {
                        this.activity.finish();
                    } else {
                        this.activity.setLoading(this.activity.getString(R.string.ft_madc_ys93), true);
                        Context appCtx = this.activity.getApplicationContext();
                        String finalTok = tok;
                        RegOhneMailActivity finalActivity = this.activity;
                        Thread t = new Thread(new TaskRunnable9(appCtx, finalTok, finalActivity, 14));
                        t.start();
                    }
                }
            }
        }
    }
}
