/*
 * Renders one reply of an invite-candidate lookup into a sheet dialog's list, and runs after the
 * reply has arrived. It draws only while the activity is alive, the request number still matches
 * the shared latest-request counter and the dialog is showing, so stale replies are dropped. A
 * null result shows an error line. Otherwise it copies the remaining and limit counts into shared
 * SerializableInts, updates a summary TextView and adds one user row per PagePerson. Invite
 * buttons of people not yet invited are collected in query, and each row's InviteFlowCallback
 * receives the same shared counters, button list and summary view.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

public final class EntryListRenderer implements Runnable {
    public final Activity activity;
    public final PagesClient caster;
    public final SerializableInt total;
    public final int identifier;
    public final TaggedHolder dialogHolder;
    public final LinearLayout list;
    public final SerializableInt memo;
    public final int offset;
    public final String path;
    public final ArrayList query;
    public final SerializableInt responder;
    public final InviteCandidates value;
    public final String errorText;
    public final TextView cycle;

    public EntryListRenderer(Activity activity, int identifier, SerializableInt responder, TaggedHolder taggedHolder, LinearLayout list, InviteCandidates value, String errorText, SerializableInt memo, SerializableInt total, String path, TextView textView, ArrayList query, PagesClient caster, int offset) {
        this.activity = activity;
        this.identifier = identifier;
        this.responder = responder;
        this.dialogHolder = taggedHolder;
        this.list = list;
        this.value = value;
        this.offset = offset;
        this.memo = memo;
        this.caster = caster;
        this.query = query;
        this.total = total;
        this.path = path;
        this.errorText = errorText;
        this.cycle = textView;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        if (ViewBuilders.isActivityAlive(activity)) {
            int value = this.responder.value;
            int i = this.identifier;
            // Only render if this is still the latest request and the dialog is still open.
            if (i == value && ((SheetDialog) this.dialogHolder.second).isShowing()) {
                LinearLayout linearLayout = this.list;
                // Earlier rows are cleared first, so a repeated run replaces the list instead of
                // appending to it.
                linearLayout.removeAllViews();
                InviteCandidates result = this.value;
                SerializableInt serializableInt = this.memo;
                SerializableInt serializableInt2 = this.total;
                // A null result means the lookup failed. errorText is shown instead of rows, or a
                // default string when errorText is null, and the counters and summary are left
                // unchanged.
                if (result == null) {
                    String str = this.errorText;
                    if (str == null) {
                        str = activity.getString(2131965742);
                    }
                    linearLayout.addView(ViewBuilders.createPaddedText(activity, str));
                    return;
                }
                ArrayList items = result.items;
                // The counters are the same objects handed to every row's InviteFlowCallback, so
                // each callback reads and updates these numbers.
                serializableInt.value = result.left;
                serializableInt2.value = result.limit;
                String string = activity.getString(2131965738, new Object[]{Integer.valueOf(serializableInt.value), Integer.valueOf(serializableInt2.value)});
                TextView textView = this.cycle;
                textView.setText(string);
                textView.setVisibility(View.VISIBLE);
                if (items.isEmpty()) {
                    // An empty list shows one of two messages, chosen by whether path is blank.
                    String string2 = activity.getString(StringUtils.isBlank(this.path) ? 2131965737 : 2131965736);
                    linearLayout.addView(ViewBuilders.createPaddedText(activity, string2));
                    return;
                }
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    PagePerson pagePerson = (PagePerson) it.next();
                    String string3 = activity.getString(pagePerson.invited ? 2131965735 : 2131965734);
                    ViewGroup userRow = ViewBuilders.createUserRow(activity, pagePerson, (String) null, string3, false, new InviteFlowCallback(serializableInt, this.caster, this.offset, pagePerson, activity, serializableInt2, this.query, textView));
                    // The row's last child is taken as its action button. If that child is not a
                    // TextView, the row is still added but its button gets no state handling.
                    View childAt = userRow.getChildAt(userRow.getChildCount() - 1);
                    TextView textView2 = null;
                    if (childAt instanceof TextView) {
                        textView2 = (TextView) childAt;
                    }
                    if (textView2 != null) {
                        // A person who is already invited gets a disabled button with a fixed text
                        // colour.
                        if (pagePerson.invited) {
                            textView2.setEnabled(false);
                            textView2.setTextColor(-7620924);
                        } else {
                            // Buttons of people still to invite are kept in query, and they start
                            // disabled when no invites are left (a left value of 0 or less).
                            this.query.add(textView2);
                            if (serializableInt.value <= 0) {
                                textView2.setEnabled(false);
                            }
                        }
                    }
                    linearLayout.addView(userRow, ViewBuilders.createRowParams(activity));
                }
            }
        }
    }
}
