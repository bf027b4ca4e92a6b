/*
 * Click handler for the registration screen, where the mode chosen at construction picks the
 * action. Mode 0 closes the screen, and mode 1 opens a birth-date picker. Mode 2 validates the
 * form and posts the registration. Mode 3 clears the session and restarts at login. Any other mode
 * records the current language and launches the language picker. Validation stops at the first
 * failed rule and shows its message through showError. Only when every rule passes does it switch
 * the loading state on and send a form with the required fields, plus referral, newsletter and
 * country when present. The response goes to an ActionDispatcher.
 */
package app.core;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LanguagePickerActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.RegisterActivity;

import okhttp3.FormBody;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterClickListener implements View.OnClickListener {

    /**
     * 0 finish, 1 date picker, 2 submit, 3 log out; any other value opens the language picker.
     */
    public final int mode;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RegisterActivity activity = this.activity;
        if (mode != 1) {
            if (mode != 2) {
                if (mode != 3) {
                    if (mode == 0) {
                        activity.finish();
                        return;
                    }
                    // The language in use before the picker opens is stored on the activity. If
                    // the lookup throws, null is stored instead.
                    String code;
                    try {
                        code = LanguageManager.getCurrentLanguage(activity).code;
                    } catch (Throwable th) {
                        code = null;
                    }
                    activity.previousLanguage = code;
                    activity.languagePickerLauncher.launch(new Intent(activity, LanguagePickerActivity.class));
                    return;
                }
                // A session that was never assigned throws an UninitializedPropertyAccessException
                // naming it.
                SessionManager session = activity.session;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                // finishAffinity closes this activity and the ones below it in its task that share
                // its affinity, after the login screen has been started in a new, cleared task.
                session.clearSession();
                Intent intent = new Intent(activity, LoginActivity.class);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                intent.setFlags(268468224);
                activity.startActivity(intent);
                activity.finishAffinity();
                return;
            }

            // Each form view is checked in turn. An unset one ends in the matching throw at the
            // bottom, which names that view.
            AppCompatEditText appCompatEditText = activity.etName;
            if (appCompatEditText != null) {
                Editable text = appCompatEditText.getText();
                // Names, username and email are trimmed. The password is taken as typed, so
                // leading and trailing spaces count toward its length and are sent.
                String firstname = text != null ? StringsKt.trim(text.toString()).toString() : "";
                AppCompatEditText appCompatEditText2 = activity.etSurname;
                if (appCompatEditText2 != null) {
                    Editable text2 = appCompatEditText2.getText();
                    String lastname = text2 != null ? StringsKt.trim(text2.toString()).toString() : "";
                    AppCompatEditText appCompatEditText3 = activity.etUsername;
                    if (appCompatEditText3 != null) {
                        Editable text3 = appCompatEditText3.getText();
                        String username = text3 != null ? StringsKt.trim(text3.toString()).toString() : "";
                        AppCompatEditText appCompatEditText4 = activity.etEmail;
                        if (appCompatEditText4 != null) {
                            Editable text4 = appCompatEditText4.getText();
                            String email = text4 != null ? StringsKt.trim(text4.toString()).toString() : "";
                            AppCompatEditText appCompatEditText5 = activity.etPassword;
                            if (appCompatEditText5 != null) {
                                Editable text5 = appCompatEditText5.getText();
                                String password = text5 != null ? text5.toString() : "";
                                String password_ = password != null ? password : "";
                                // The checks run in a fixed order: names, username length,
                                // username characters, email, password, terms, birthdate, age,
                                // then country. An empty surname is reported even when the
                                // username is also too short.
                                if (firstname.length() == 0 || lastname.length() == 0) {
                                    String string = activity.getString(2131965352);
                                    string.getClass();
                                    activity.showError(string);
                                    return;
                                }
                                // At least three characters after trimming, then only letters,
                                // digits, underscore, dot and hyphen. ab fails the length rule,
                                // while a b c passes it but fails the pattern.
                                if (username.length() < 3) {
                                    String string2 = activity.getString(2131965356);
                                    string2.getClass();
                                    activity.showError(string2);
                                    return;
                                }
                                if (!ViewUtils.matchesPattern("^[a-zA-Z0-9_.-]+$", username)) {
                                    String string3 = activity.getString(2131965355);
                                    string3.getClass();
                                    activity.showError(string3);
                                    return;
                                }
                                // Android's EMAIL_ADDRESS pattern must match the whole trimmed
                                // string.
                                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                                    String string4 = activity.getString(2131965351);
                                    string4.getClass();
                                    activity.showError(string4);
                                    return;
                                }
                                // Length is counted in code points, so a character stored as a
                                // surrogate pair counts once. Eleven such characters have a String
                                // length of 22 but still fail the minimum of 12.
                                if (password_.codePointCount(0, password_.length()) < 12) {
                                    String string5 = activity.getString(2131962765);
                                    string5.getClass();
                                    activity.showError(string5);
                                    return;
                                }
                                MaterialCheckBox materialCheckBox = activity.cbTerms;
                                if (materialCheckBox != null) {
                                    if (!materialCheckBox.isChecked()) {
                                        String string6 = activity.getString(2131965354);
                                        string6.getClass();
                                        activity.showError(string6);
                                        return;
                                    }
                                    String birthdate = activity.birthdate;
                                    // birthdate is the text the picker wrote into the activity.
                                    // Empty means no date has been picked.
                                    if (birthdate.length() == 0) {
                                        String string7 = activity.getString(2131965350);
                                        string7.getClass();
                                        activity.showError(string7);
                                        return;
                                    }
                                    String birthdate2 = activity.birthdate;
                                    int age;
                                    try {
                                        String[] delimiters = new String[1];
                                        delimiters[0] = "-";
                                        // The birthdate is expected as year-month-day joined by
                                        // hyphens. Calendar field 1 is the year and 5 the day of
                                        // the month.
                                        List parts = StringsKt.split(birthdate2, delimiters, false, 0);
                                        int parsedYear = Integer.parseInt((String) parts.get(0));
                                        int parsedMonth = Integer.parseInt((String) parts.get(1));
                                        int parsedDay = Integer.parseInt((String) parts.get(2));
                                        Calendar calendar = Calendar.getInstance();
                                        int currentYear = calendar.get(1);
                                        int yearsBetween = currentYear - parsedYear;
                                        // Calendar months start at 0, so adding 1 matches the
                                        // parsed month.
                                        int currentMonth = calendar.get(2) + 1;
                                        int currentDay = calendar.get(5);
                                        // If this year's birthday has not come yet, one year is
                                        // taken off. A year difference of 13 with the birthday
                                        // still ahead gives 12, which the age check rejects.
                                        if (currentMonth < parsedMonth || (currentMonth == parsedMonth && currentDay < parsedDay)) {
                                            yearsBetween--;
                                        }
                                        age = yearsBetween;
                                    } catch (Exception e) {
                                        // Missing parts or non-numeric text give -1, which the
                                        // check under 13 always rejects.
                                        age = -1;
                                    }
                                    if (age < 13) {
                                        String string8 = activity.getString(2131965349);
                                        string8.getClass();
                                        activity.showError(string8);
                                        return;
                                    }
                                    AppCompatEditText appCompatEditText6 = activity.getEtReferral();
                                    Editable text6 = appCompatEditText6 != null ? appCompatEditText6.getText() : null;
                                    String refCodeRaw = text6 != null ? text6.toString() : "";
                                    if (refCodeRaw == null) {
                                        refCodeRaw = "";
                                    }
                                    // Everything except letters, digits and hyphens is removed,
                                    // then the first 20 characters are kept. A typed value of "
                                    // ab_c-1 " becomes abc-1.
                                    Pattern compile = Pattern.compile("[^A-Za-z0-9-]");
                                    compile.getClass();
                                    String replaceAll = compile.matcher(refCodeRaw).replaceAll("");
                                    replaceAll.getClass();
                                    String refCode = StringsKt.take(replaceAll, 20);
                                    MaterialCheckBox materialCheckBox2 = activity.getNewsletterCheck();
                                    boolean optInNewsletter = materialCheckBox2 != null && materialCheckBox2.isChecked();
                                    AdapterView adapterView = activity.getCountrySpinner();
                                    String selectedCountry = "";
                                    if (adapterView != null) {
                                        int i3 = adapterView.getSelectedItemPosition();
                                        List list = activity.countryCodes;
                                        // A spinner position with no entry in countryCodes, such
                                        // as an invalid position, leaves the country empty.
                                        String def = (String) CollectionsKt.getOrNull(list, i3);
                                        if (def == null) {
                                            def = "";
                                        }
                                        selectedCountry = def;
                                    }
                                    // a country becomes mandatory from this point in time on
                                    if (selectedCountry.length() == 0 && System.currentTimeMillis() >= 1798761600000L) {
                                        String string9 = activity.getString(2131965263);
                                        string9.getClass();
                                        activity.showError(string9);
                                        return;
                                    }
                                    // Loading is switched on before the request is sent. The
                                    // callback receives the password and email along with the
                                    // activity.
                                    activity.setLoading(true);
                                    AuthApi authApi = activity.authApi;
                                    String birthdate3 = activity.birthdate;
                                    ActionDispatcher cb = new ActionDispatcher(activity, password_, email, 4);
                                    authApi.getClass();
                                    birthdate3.getClass();
                                    // These fields are sent on every registration. The optional
                                    // ones below are added only when present.
                                    FormBody.Builder fb = DrawableFactory.createFormBody(null, 1, null, "username", username)
                                            .add("email", email)
                                            .add("password", password_)
                                            .add("firstname", firstname)
                                            .add("lastname", lastname)
                                            .add("birthdate", birthdate3)
                                            .add("platform", "android")
                                            .add("app_version", "5.57.831");
                                    // The referral has already been reduced to letters, digits and
                                    // hyphens, so the trim here only matters for an empty result,
                                    // which isBlank already skips.
                                    if (!StringUtils.isBlank(refCode)) {
                                        fb.add("ref", StringsKt.trim(refCode).toString());
                                    }
                                    if (optInNewsletter) {
                                        fb.add("newsletter", "1");
                                    }
                                    if (!StringUtils.isBlank(selectedCountry)) {
                                        // The country is trimmed, upper-cased with Locale.ROOT so
                                        // the result does not depend on the device locale, and cut
                                        // to two characters.
                                        String upper = StringsKt.trim(selectedCountry).toString().toUpperCase(Locale.ROOT);
                                        upper.getClass();
                                        fb.add("country", StringsKt.take(upper, 2));
                                    }
                                    FormBody body = fb.build();
                                    body.getClass();
                                    authApi.postForm("https://app.example/ajax/api_auth.php?action=register", body, cb);
                                    return;
                                }
                                // These throws mirror the nested null checks above, innermost
                                // first. Each one names the view field that was unset.
                                Intrinsics.throwUninitializedPropertyAccessException("cbTerms");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("etPassword");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("etEmail");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("etUsername");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("etSurname");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("etName");
            throw null;
        }

        // Calendar field 1 is the year, so the picker opens on the date 18 years back from today.
        Calendar cal = Calendar.getInstance();
        cal.add(1, -18);
        DatePickerCallback datePicker = new DatePickerCallback(7, activity);
        DatePickerDialog picker = new DatePickerDialog(
                activity, datePicker, cal.get(1), cal.get(2), cal.get(5));

        // Dates later than 13 years before today cannot be picked, which matches the age rule
        // applied on submit.
        Calendar minAge = Calendar.getInstance();
        minAge.add(1, -13);
        picker.getDatePicker().setMaxDate(minAge.getTimeInMillis());

        picker.show();
    }
}
