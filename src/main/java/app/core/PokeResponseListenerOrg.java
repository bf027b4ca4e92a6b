/*
 * Turns an org-detail API answer into the OrgDetails model and hands it to the OrgActionCallback
 * held in the listener's argument. The org object is parsed first. Sections, the viewer's member
 * card and the page flags are read only when the response succeeded, carries data and yields an
 * org. In every other case the callback still runs once, with null details, so the caller always
 * gets an answer. The method returns the Unit value.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.OrgMeetingActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.PayoutRequestActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.PrivacyConsentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import ft.AlertDialogHelper;
import app.ui.Checks;

/**
 * Case 5 of PokeResponseListener.invoke() moved out unchanged (fields read from the listener as
 * self): an org with its sections for OrgActionCallback, written for another version of OrgActivity
 * (TileFetchJob exists nowhere). Nothing creates that kind. Left out of the build; the imports of
 * PokeResponseListener apply.
 */
final class PokeResponseListenerOrg {
    private PokeResponseListenerOrg() {
    }

    static Object invoke(PokeResponseListener self, Object obj) throws Exception {
        // The listener's argument must be an OrgActionCallback and obj an ApiResponse3; any other
        // type fails these casts with a ClassCastException.
        OrgActionCallback callback = (OrgActionCallback) self.argument;
        ApiResponse3 response = (ApiResponse3) obj;
        JSONObject data = response.data;
        // The null check sends a response without data to the null-details branch instead of
        // throwing here.
        JSONObject orgJson = data != null ? data.optJSONObject("org") : null;
        Org org = OrgApiClient.parsePage(orgJson);
        if (response.success && data != null && org != null) {
            ArrayList sections = new ArrayList<>();
            JSONArray array = data.optJSONArray("sections");
            if (array != null) {
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        String key = OrgApiClient.optStringOrEmpty(item, "key");
                        // Items that are not objects, or whose key is blank, are skipped, so the
                        // list can be shorter than the array.
                        if (!StringUtils.isBlank(key)) {
                            String label = OrgApiClient.optStringOrEmpty(item, "label");
                            // A blank label falls back to the key: key "files" with label "" gives
                            // the title "files".
                            String title = StringUtils.isBlank(label) ? key : label;
                            boolean available = item.optBoolean("available");
                            String webUrl = OrgApiClient.optStringOrEmpty(item, "web_url");
                            boolean webOnly = item.optBoolean("web_only");
                            sections.add(new app.ui.OrgSection(key, title, webUrl, available, webOnly));
                        }
                    }
                }
            }
            // The viewer's card, can_see_colleagues, hint and privacy_note are read from the
            // top-level data, not from the org object.
            UserCard me = OrgApiClient.parseMember(data.optJSONObject("me"));
            boolean canSeeColleagues = data.optBoolean("can_see_colleagues");
            String hint = OrgApiClient.optStringOrEmpty(data, "hint");
            String privacyNote = OrgApiClient.optStringOrEmpty(data, "privacy_note");
            callback.invoke(response, new app.ui.OrgDetails(org, me, sections, canSeeColleagues, hint, privacyNote));
        } else {
            // A failed request, missing data or an org that did not parse all end here; the
            // response is still passed so the caller can read its status.
            callback.invoke(response, null);
        }
        return UnitValue.INSTANCE;
    }
}
