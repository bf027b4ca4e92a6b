/*
 * A click listener whose mode picks one of four actions on the given context. Mode 0 opens the
 * dialer with a fixed number, mode 1 opens the link list screen and mode 2 opens the family
 * screen. Any other mode shows a withdrawal page in a browser tab, with the device language as a
 * parameter. Failures are caught in every branch except the family screen.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.LinktreeActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ContextClickListener implements View.OnClickListener {
    public final Context context;
    public final int mode;

    public ContextClickListener(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Context dialContext = this.context;
                try {
                    // FLAG_ACTIVITY_NEW_TASK (268435456) lets the dialer start even when the
                    // context is not an activity; any failure is swallowed and the click does
                    // nothing.
                    dialContext.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:112")).addFlags(268435456));
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 1:
                Context linktreeContext = this.context;
                try {
                    linktreeContext.startActivity(new Intent(linktreeContext, LinktreeActivity.class));
                    return;
                } catch (Exception e) {
                    // If the screen cannot be opened, a message from a string resource is shown
                    // instead.
                    ViewUtils.showMessage(linktreeContext, 2131960923, linktreeContext);
                    return;
                }
            case 2:
                // Unlike the other branches, a failure here is not caught and reaches the caller.
                this.context.startActivity(new Intent(this.context, FamilyActivity.class));
                return;
            default:
                // "de" is kept when reading the default locale throws.
                String language = "de";
                try {
                    language = Locale.getDefault().getLanguage();
                } catch (Throwable ignored) {
                }
                // A null, blank or German language opens the plain page; any other language is
                // appended as a query value, so "fr" yields an address ending in "?lang=fr".
                Uri parse = Uri.parse((language == null || StringsKt.isBlank(language) || Intrinsics.areEqual(language, "de")) ? "https://app.example/legal/widerruf_digital.php" : "https://app.example/legal/widerruf_digital.php?lang=".concat(language));
                Context browserContext = this.context;
                try {
                    new CustomTabsIntent.Builder().setShowTitle(true).build().launchUrl(browserContext, parse);
                    return;
                } catch (Exception ignored) {
                    // If a custom tab cannot launch, a plain VIEW intent is tried; if that fails
                    // too, the click does nothing.
                    try {
                        browserContext.startActivity(new Intent("android.intent.action.VIEW", parse));
                        return;
                    } catch (Exception ignoredFallback) {
                        return;
                    }
                }
        }
    }
}
