/*
 * A click listener with two behaviours picked by mode, reusing its loosely typed fields
 * differently in each. In mode 0 it adds an option field to a chat form and hides the add control
 * once four options exist. In any other mode it removes a pill from the patch notes screen and
 * adds cards for the version entries from position 12 on.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.PatchnotesActivity;
import me.velrator.ftui.FtuiPill;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler8 implements View.OnClickListener {
    /**
     * 0 means adding chat options; any other value means the patch notes expansion.
     */
    public final int mode;
    public final Object items;
    public final TextView anchor;
    public final Object host;
    public final Object container;
    /**
     * A float passed through unchanged to addOptionField or addVersionCard.
     */
    public final float ratio;

    public ClickHandler8(Object obj, TextView textView, Object obj2, Object obj3, float f, int i) {
        this.mode = i;
        this.items = obj;
        this.anchor = textView;
        this.host = obj2;
        this.container = obj3;
        this.ratio = f;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ArrayList arrayList = (ArrayList) this.items;
                ChatActivity.addOptionField(arrayList, (ChatActivity) this.host, (LinearLayout) this.container, this.ratio);
                // The size is read after addOptionField has run. Once it reaches 4 or more, the
                // anchor is hidden and cannot be clicked again.
                if (arrayList.size() >= 4) {
                    this.anchor.setVisibility(View.GONE);
                }
                return;
            default:
                PatchnotesActivity patchnotesActivity = (PatchnotesActivity) this.items;
                // In this mode the anchor holds the pill that was clicked, and host and container
                // carry the version list and the JSON data.
                FtuiPill pill = (FtuiPill) (View) this.anchor;
                List list = (List) this.host;
                JSONObject jSONObject = (JSONObject) this.container;
                float f = this.ratio;
                ViewGroup viewGroup = patchnotesActivity.contentContainer;
                if (viewGroup != null) {
                    // The pill is removed before the cards are appended to the same container.
                    viewGroup.removeView(pill);
                    int size = list.size();
                    // Only entries from position 12 onward are added. With 15 entries, cards for
                    // 12, 13 and 14 are added; with 12 or fewer, none are.
                    for (int i = 12; i < size; i++) {
                        String str = (String) list.get(i);
                        str.getClass();
                        PatchnotesActivity.addVersionCard(jSONObject, patchnotesActivity, f, i, str);
                    }
                    return;
                }
                // If the container was never set this throws, and the pill stays in place.
                Intrinsics.throwUninitializedPropertyAccessException("contentContainer");
                throw null;
        }
    }
}
