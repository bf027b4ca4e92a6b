/*
 * Handles a click on one of several legal links on the about screen: the action code fixed at
 * construction picks a page key, a localized title read from the fragment's string resources and
 * an emoji, and all three are handed to the callback.
 */
package app.core;

import android.view.View;

import androidx.fragment.app.Fragment;
import me.velrator.friendstime.R;

public final class LegalLinkClickListener3 implements View.OnClickListener {
    public final int action;
    public final ChannelCallback callback;
    public final AboutFragment fragment;

    public LegalLinkClickListener3(ChannelCallback callback, AboutFragment fragment, int action) {
        this.action = action;
        this.callback = callback;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Fragment fragment = this.fragment;
        ChannelCallback callback = this.callback;
        // Codes 0 and 2 both send the datenschutz key with the same title and differ only in the
        // emoji; any code outside 0 to 4, negatives included, falls to default and sends dsa, so
        // action 7 behaves like the DSA link.
        switch (i) {
            case 0:
                String string = fragment.getString(R.string.menu_website_datenschutz);
                callback.invoke("datenschutz", string, "🛡️");
                return;
            case 1:
                String string2 = fragment.getString(R.string.settings_about_terms);
                callback.invoke("terms", string2, "📄");
                return;
            case 2:
                String string3 = fragment.getString(R.string.menu_website_datenschutz);
                callback.invoke("datenschutz", string3, "🔐");
                return;
            case 3:
                String string4 = fragment.getString(R.string.legal_impressum);
                callback.invoke("impressum", string4, "📜");
                return;
            case 4:
                String string5 = fragment.getString(R.string.legal_ai_act);
                callback.invoke("ai_act", string5, "📜");
                return;
            default:
                String string6 = fragment.getString(R.string.legal_dsa_gcsa);
                callback.invoke("dsa", string6, "⚖️");
                return;
        }
    }
}
