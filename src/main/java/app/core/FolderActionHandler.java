/*
 * Builds the mail reading screen and handles the result of a folder action, with the behaviour
 * chosen by the mode fixed at construction. In mode 0 the argument is the list of selected
 * messages. The screen is rebuilt through the activity: first an action bar whose buttons depend
 * on the folder of the opened message, then a subject line, then one collapsible card per selected
 * message. Any other mode takes a MailResponse, toasts its error on failure, and then either
 * leaves the current label view or reloads the message list. The activity, mode and opened message
 * are shared by both paths and never change.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONObject;
import app.ui.FtUtils;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the activity, the opened message and the mode, and dispatches on the mode when invoked.
 */
public final class FolderActionHandler implements ValueTransform {
    public final FtMailActivity activity;
    /**
     * Selects the branch in invoke: 0 builds the reading screen, and any other value handles a
     * MailResponse.
     */
    public final int mode;
    /**
     * The opened message; its folder decides which actions are offered, and it stands in when the
     * selection is empty.
     */
    public final JSONObject mail;

    public FolderActionHandler(FtMailActivity ftMailActivity, JSONObject jSONObject, int i) {
        this.mode = i;
        this.activity = ftMailActivity;
        this.mail = jSONObject;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // The argument must be an ArrayList of JSONObject messages, since later steps cast
                // its elements and take its first one.
                ArrayList selected = (ArrayList) obj;
                FtMailActivity.Companion companion = FtMailActivity.Companion;
                // Fall back to the opened message when nothing is selected.
                if (selected.isEmpty()) {
                    selected = CollectionsKt.arrayListOf(new JSONObject[]{this.mail});
                }
                FtMailActivity ftMailActivity = this.activity;
                // The screen is cleared before anything is added, so the views below start from an
                // empty root.
                ftMailActivity.resetScreen(new MailActionLambda(ftMailActivity, 8));
                View view = ftMailActivity.root;
                // Each access to root must find it non-null; otherwise an
                // UninitializedPropertyAccessException naming root is thrown instead of drawing a
                // partial screen.
                if (view != null) {
                    view.setPadding(ftMailActivity.dp(12), ftMailActivity.dp(8), ftMailActivity.dp(12), ftMailActivity.dp(120));
                    // Folder key of the opened message, compared against the literal folder names
                    // below to pick the actions.
                    String key = ftMailActivity.folderOf(this.mail);
                    ArrayList selectedInSameFolder = new ArrayList();
                    // Only messages from the same folder as the opened one are passed to the
                    // archive button, the second icon button and the two MailActionCallback menu
                    // items, so a mixed selection cannot act on messages in other folders.
                    for (Object obj2 : selected) {
                        if (Intrinsics.areEqual(ftMailActivity.folderOf((JSONObject) obj2), key)) {
                            selectedInSameFolder.add(obj2);
                        }
                    }
                    List selectedInSameFolder2 = selectedInSameFolder;
                    // If the filter removes everything, those same-folder actions fall back to the
                    // opened message alone.
                    if (selectedInSameFolder2.isEmpty()) {
                        selectedInSameFolder2 = CollectionsKt.listOf(this.mail);
                    }
                    LinearLayout bar = new LinearLayout(ftMailActivity);
                    bar.setOrientation(LinearLayout.HORIZONTAL);
                    bar.setGravity(Gravity.CENTER_VERTICAL);
                    ViewGroup viewGroup = ftMailActivity.root;
                    if (viewGroup != null) {
                        viewGroup.addView(bar, ftMailActivity.marginParams(10));
                        String string = ftMailActivity.getString(2131954093);
                        bar.addView(ftMailActivity.createIconButton(2131231213, new MailActionLambda(ftMailActivity, 9), string));
                        ViewGroup holder = new FrameLayout(ftMailActivity);
                        // The holder has zero width and weight 1, so it takes all the space left
                        // between the icon buttons and pushes the later buttons to the end of the
                        // bar.
                        bar.addView(holder, new LinearLayout.LayoutParams(0, -2, 1.0f));
                        // The archive button is left out when the opened message is in "archive"
                        // or "sent", and the holder then stays empty as a spacer.
                        if (!Intrinsics.areEqual(key, "archive") && !Intrinsics.areEqual(key, "sent")) {
                            String string2 = ftMailActivity.getString(2131954085);
                            MaterialButton archiveButton = new MaterialButton(ftMailActivity, null, 2130969181);
                            archiveButton.setText(string2);
                            archiveButton.setAllCaps(false);
                            archiveButton.setMinimumHeight(ftMailActivity.dp(48));
                            archiveButton.setMaxLines(1);
                            archiveButton.setEllipsize(TextUtils.TruncateAt.END);
                            archiveButton.setOnClickListener(new ClickHandler4(ftMailActivity, selectedInSameFolder2, 12));
                            holder.addView(archiveButton, new FrameLayout.LayoutParams(-2, -2, 8388629));
                        }
                        // The same icon button gets one label for "trash" or "spam" and a
                        // different one for every other folder, while its callback stays the same.
                        String string3 = ftMailActivity.getString(Intrinsics.areEqual(key, "trash") || Intrinsics.areEqual(key, "spam") ? 2131954121 : 2131954120);
                        bar.addView(ftMailActivity.createIconButton(2131231388, new MailActionCallback(ftMailActivity, selectedInSameFolder2, 0), string3));
                        // Overflow menu entries as label and action pairs, in display order. For
                        // example, "spam" yields 4 entries, "trash" 5, "sent" 3 and any other
                        // folder 4.
                        ArrayList items = new ArrayList();
                        // The spam-only entry and the three MailActionTask2 entries act on the
                        // whole selection, not on the same-folder list.
                        if (Intrinsics.areEqual(key, "spam")) {
                            String string4 = ftMailActivity.getString(2131954202);
                            items.add(new Pair2(string4, new MailActionTask2(ftMailActivity, selected, 0)));
                        } else if (!Intrinsics.areEqual(key, "sent")) {
                            String string5 = ftMailActivity.getString(2131954265);
                            items.add(new Pair2(string5, new MailActionCallback(ftMailActivity, selectedInSameFolder2, 1)));
                        }
                        if (Intrinsics.areEqual(key, "trash")) {
                            String string6 = ftMailActivity.getString(2131954226);
                            items.add(new Pair2(string6, new MailActionTask2(ftMailActivity, selected, 1)));
                        }
                        String string7 = ftMailActivity.getString(2131954181);
                        items.add(new Pair2(string7, new MailActionTask2(ftMailActivity, selected, 2)));
                        String string8 = ftMailActivity.getString(2131954167);
                        items.add(new Pair2(string8, new MailActionTask2(ftMailActivity, selected, 3)));
                        String string9 = ftMailActivity.getString(2131954187);
                        items.add(new Pair2(string9, new MailActionCallback(ftMailActivity, selectedInSameFolder2, 2)));
                        // The listener is built before its button exists, so it gets this holder,
                        // and the button is stored in it once createIconButton returns.
                        ResultHolder2 ref = new ResultHolder2();
                        String string10 = ftMailActivity.getString(2131954186);
                        View button = ftMailActivity.createIconButton(2131231359, new ft.ListUpdate(ref, ftMailActivity, items, 3), string10);
                        ref.value = button;
                        bar.addView(button);
                        // The selection is non-empty here because of the fallback above, so
                        // first() cannot fail; a missing or empty subject is replaced by a string
                        // resource.
                        String optString = ((JSONObject) CollectionsKt.first(selected)).optString("subject");
                        if (StringUtils.isNullOrEmpty(optString)) {
                            optString = ftMailActivity.getString(2131954200);
                        }
                        FtMailActivity.addTextView$default(ftMailActivity, optString, null, 12);
                        // The count line appears only for multi-message selections; for 3 messages
                        // it is formatted with "3".
                        if (selected.size() > 1) {
                            String string11 = ftMailActivity.getString(2131954273, String.valueOf(selected.size()));
                            FtMailActivity.addTextView$default(ftMailActivity, string11, null, 10);
                        }
                        int index = 0;
                        for (Object obj3 : selected) {
                            int i = index + 1;
                            // Guards the index counter against wrapping past Integer.MAX_VALUE
                            // before it is used.
                            if (index < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                            JSONObject message = (JSONObject) obj3;
                            // The last message is always expanded, as is any message whose "seen"
                            // flag is false or missing. For example, with three messages where
                            // only the second is unseen, the second and third start open and the
                            // first starts collapsed.
                            boolean initiallyExpanded = index == selected.size() - 1 || !message.optBoolean("seen");
                            boolean lastInThread = index == selected.size() - 1;
                            // Messages in "sent" are treated as outgoing and show a fixed string
                            // as the sender instead of their from fields.
                            boolean outbound = Intrinsics.areEqual(ftMailActivity.folderOf(message), "sent");
                            LinearLayout card = new LinearLayout(ftMailActivity);
                            card.setOrientation(LinearLayout.VERTICAL);
                            card.setBackground(FtUtils.createCardBackground(ftMailActivity, 14, 0, 12));
                            card.setPadding(ftMailActivity.dp(12), ftMailActivity.dp(6), ftMailActivity.dp(12), ftMailActivity.dp(10));
                            ViewGroup viewGroup2 = ftMailActivity.root;
                            if (viewGroup2 != null) {
                                viewGroup2.addView(card, ftMailActivity.marginParams(10));
                                String senderName = outbound ? ftMailActivity.getString(2131954182) : message.optString("from_name");
                                // For incoming mail, an empty "from_name" falls back to the raw
                                // "from" value, and that same name feeds the avatar.
                                if (!outbound && StringUtils.isNullOrEmpty(senderName)) {
                                    senderName = message.optString("from");
                                }
                                LinearLayout row = new LinearLayout(ftMailActivity);
                                row.setOrientation(LinearLayout.HORIZONTAL);
                                row.setGravity(Gravity.CENTER_VERTICAL);
                                // The header row is clickable and focusable with a minimum height,
                                // because its click listener toggles the card open and closed.
                                row.setMinimumHeight(ftMailActivity.dp(56));
                                row.setClickable(true);
                                row.setFocusable(true);
                                String optString2 = message.optString("from");
                                row.addView(ftMailActivity.createAvatar(senderName, optString2), new LinearLayout.LayoutParams(ftMailActivity.dp(40), ftMailActivity.dp(40)));
                                TextView senderView = new TextView(ftMailActivity);
                                senderView.setText(senderName);
                                TextViewCompat.setTextAppearance(senderView, 2132017819);
                                senderView.setMaxLines(1);
                                senderView.setEllipsize(TextUtils.TruncateAt.END);
                                senderView.setTextColor(ContextCompat.getColor(ftMailActivity, 2131099697));
                                senderView.setTypeface(senderView.getTypeface(), Typeface.BOLD);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1.0f);
                                lp.setMarginStart(ftMailActivity.dp(12));
                                row.addView(senderView, lp);
                                TextView dateView = new TextView(ftMailActivity);
                                dateView.setText(ftMailActivity.formatDate(message.optLong("date")));
                                TextViewCompat.setTextAppearance(dateView, 2132017820);
                                dateView.setTextColor(ContextCompat.getColor(ftMailActivity, 2131099698));
                                row.addView(dateView);
                                card.addView(row);
                                TextView previewView = new TextView(ftMailActivity);
                                previewView.setText(message.optString("preview"));
                                TextViewCompat.setTextAppearance(previewView, 2132017820);
                                previewView.setMaxLines(1);
                                previewView.setEllipsize(TextUtils.TruncateAt.END);
                                previewView.setTextColor(ContextCompat.getColor(ftMailActivity, 2131099698));
                                card.addView(previewView);
                                LinearLayout body = new LinearLayout(ftMailActivity);
                                body.setOrientation(LinearLayout.VERTICAL);
                                // The body starts hidden; bindMessageRow decides from
                                // initiallyExpanded whether it is shown at first.
                                body.setVisibility(View.GONE);
                                card.addView(body);
                                // One holder is shared by the click listener and the initial bind,
                                // so each sees the state set by the other.
                                BooleanHolder triedHtml = new BooleanHolder();
                                row.setOnClickListener(new ExpandToggleListener2(body, previewView, row, senderName, ftMailActivity, message, triedHtml, lastInThread));
                                FtMailActivity.bindMessageRow(body, previewView, row, senderName, ftMailActivity, message, triedHtml, lastInThread, initiallyExpanded);
                                index = i;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("root");
                                throw null;
                            }
                        }
                        // Returned only after every card has been added; any root check that fails
                        // throws instead.
                        return UnitValue.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("root");
                throw null;
            default:
                MailResponse response = (MailResponse) obj;
                FtMailActivity.Companion companion2 = FtMailActivity.Companion;
                // A failure is reported, but the refresh below still runs whether or not the call
                // succeeded.
                if (!response.success) {
                    this.activity.showToastText(this.activity.errorMessage(response));
                }
                // Leave the label view when the removed label is the one being shown.
                if (Intrinsics.areEqual((String) this.activity.folderState.kind, "label") && Intrinsics.areEqual((String) this.activity.folderState.key, this.mail.optString("id"))) {
                    this.activity.switchFolder(new BlockIndex("folder", "inbox", EmptyMap.INSTANCE, 17));
                } else {
                    // In every other case the current folder's message list is fetched again.
                    this.activity.fetchMessagesAsync();
                }
                return UnitValue.INSTANCE;
        }
    }
}
