/*
 * Value callback bound to a ProfileHeaderAdapter, with the job picked by action. With 0 it takes a
 * BioLink, adds a missing scheme to its URL, builds a VIEW intent and passes it to
 * LinkHelper.confirmOpenLink. With any other value it takes a Boolean that can trigger a profile
 * refresh. Both paths return UnitValue.INSTANCE.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class ChatHandlerFunction implements ValueTransform {
    public final int action;
    public final ProfileHeaderAdapter adapter;

    public ChatHandlerFunction(ProfileHeaderAdapter profileHeaderAdapter, int i) {
        this.action = i;
        this.adapter = profileHeaderAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        UnitValue unitValue = UnitValue.INSTANCE;
        ProfileHeaderAdapter profileHeaderAdapter = this.adapter;
        switch (i) {
            case 0:
                Context context = profileHeaderAdapter.activity;
                BioLink bioLink = (BioLink) obj;
                // getClass() works as a null check here, before the try block, so a null link
                // throws instead of showing the invalid-URL banner.
                bioLink.getClass();
                try {
                    Object link = StringsKt.trim(bioLink.url).toString();
                    boolean isHttp = StringsKt.startsWith(link.toString(), "http://", true);
                    boolean isHttps = StringsKt.startsWith(link.toString(), "https://", true);
                    if (bioLink.iconSlug.equals("email") && !StringsKt.startsWith(link.toString(), "mailto:", false) && !isHttp && !isHttps) {
                        link = "mailto:" + ((Object) link);
                    } else if (!isHttp && !isHttps && !StringsKt.startsWith(link.toString(), "mailto:", false) && !StringsKt.startsWith(link.toString(), "tel:", false)) {
                        link = "https://" + ((Object) link);
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link.toString()));
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the intent can start an
                    // activity from a non-activity context.
                    intent.addFlags(268435456);
                    LinkHelper.confirmOpenLink(context, link.toString(), null, new ScreenActionTask(profileHeaderAdapter, intent, 24));
                } catch (Exception unused) {
                    String string = context.getString(R.string.invalid_url);
                    string.getClass();
                    MessageBanner.showError(context, string);
                }
                return unitValue;
            default:
                // Only true drops the bound highlights (boundUserId -1, so the next header bind
                // fetches them again) and reloads the profile.
                if (((Boolean) obj).booleanValue()) {
                    profileHeaderAdapter.boundUserId = -1;
                    profileHeaderAdapter.activity.refreshProfile();
                }
                return unitValue;
        }
    }
}
