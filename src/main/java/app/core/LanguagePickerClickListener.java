/*
 * Click handler for the language picker screen. Mode 0 leaves without saving anything; any other
 * mode saves the selected language first. Saving writes the code to the session preferences and to
 * a separate mirror preferences file, records that a language was picked, and applies the code as
 * the app locale through AppCompat. When a non-blank session token exists, it also starts a
 * background ChatRunnable with that token. Both paths end by opening the main screen after login,
 * or by finishing the activity otherwise.
 */
package app.core;

import ft.ChatRunnable;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LanguagePickerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LanguagePickerClickListener implements View.OnClickListener {
    public final int mode;
    public final LanguagePickerActivity activity;

    public LanguagePickerClickListener(LanguagePickerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        LanguagePickerActivity activity = this.activity;
        switch (mode) {
            case 0:
                if (activity.getPostLogin()) {
                    activity.openMain();
                    return;
                } else {
                    activity.finish();
                    return;
                }
            default:
                List list = LanguageManager.SUPPORTED;
                String language = activity.getSelectedCode();
                // A null selected code throws here, before any preference is written.
                language.getClass();
                new SessionManager(activity).prefs.edit().putString("app_language", language).apply();
                // Any failure while writing the mirror file is swallowed, so the picked flag, the
                // locale change and navigation still happen.
                try {
                    SharedPreferences.Editor edit = activity.getApplicationContext().getSharedPreferences("ft_lang_mirror", 0).edit();
                    // A blank code removes the mirror key instead of storing an empty value.
                    if (StringUtils.isBlank(language)) {
                        edit.remove("code");
                    } else {
                        edit.putString("code", language);
                    }
                    edit.apply();
                } catch (Throwable unused) {
                }
                new SessionManager(activity).prefs.edit().putBoolean("app_lang_picked", true).apply();
                LocaleListCompat c = LocaleListCompat.forLanguageTags(language);
                c.getClass();
                AppCompatDelegate.setApplicationLocales(c);
                SessionStore sessionManager = activity.session;
                // The session must be initialised before this click. If it is not, the exception
                // is raised after the language has already been saved and applied.
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = sessionManager.getToken();
                // A null or blank token skips the background job but not the navigation that
                // follows.
                if (!(token == null || StringsKt.isBlank(token))) {
                    new Thread(new ChatRunnable(activity, token, 20)).start();
                }
                if (activity.getPostLogin()) {
                    activity.openMain();
                    return;
                } else {
                    activity.finish();
                    return;
                }
        }
    }
}
