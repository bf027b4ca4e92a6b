/*
 * Shows the result of a wiki page load in GroupExtrasActivity. It proceeds only if requestId still
 * equals the activity's requestCounter. It then stops the refresh spinner, and if callInfo is null
 * it shows an error with a retry action. Otherwise it stores the page and edit flag on the
 * activity and rebuilds the content container. The rebuilt content is, in order: title, a meta
 * line, an optional edit button, and a card holding the body text.
 */
package app.core;

import kotlin.jvm.functions.Function0;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.GroupExtrasActivity;

public final class GroupExtrasBinder implements Function0 {
    public final int requestId;
    public final GroupExtrasActivity activity;
    public final WikiPage callInfo;
    public final String phoneNumber;
    public final boolean showActions;
    public final int extraCount;

    public GroupExtrasBinder(int requestId, GroupExtrasActivity activity, WikiPage callInfo, String phoneNumber, boolean showActions, int extraCount) {
        this.requestId = requestId;
        this.activity = activity;
        this.callInfo = callInfo;
        this.phoneNumber = phoneNumber;
        this.showActions = showActions;
        this.extraCount = extraCount;
    }

    @Override
    public final Object invoke() {
        GroupExtrasActivity activity = this.activity;
        int requestCounter = activity.requestCounter;
        int requestId = this.requestId;
        UnitValue unitValue = UnitValue.INSTANCE;
        // Ignore results of outdated requests
        if (requestId != requestCounter) {
            return unitValue;
        }
        SwipeRefreshLayout swipeRefresh = activity.swipe;
        if (swipeRefresh == null) {
            Intrinsics.throwUninitializedProperty("swipe");
            throw null;
        }
        // The spinner is stopped before the null check, so it also stops when the load failed.
        swipeRefresh.setRefreshing(false);
        WikiPage callInfo = this.callInfo;
        if (callInfo == null) {
            // The retry action is built from extraCount, and phoneNumber is passed unchanged as
            // the error argument.
            ActivityAction3 action = new ActivityAction3(activity, this.extraCount, 4);
            activity.showError(this.phoneNumber, action);
            return unitValue;
        }
        // Both values are stored before rendering, because the edit button branch below reads
        // activity.editable.
        activity.currentWikiPage = callInfo;
        activity.editable = this.showActions;
        ViewGroup contentLayout = activity.content;
        if (contentLayout == null) {
            Intrinsics.throwUninitializedProperty("content");
            throw null;
        }
        // All old views are cleared first, so a repeated refresh replaces the page instead of
        // appending a second copy.
        contentLayout.removeAllViews();
        ViewGroup titleLayout = activity.content;
        if (titleLayout == null) {
            Intrinsics.throwUninitializedProperty("content");
            throw null;
        }
        String title = callInfo.title;
        String content = callInfo.content;
        String lastEditorName = callInfo.lastEditorName;
        String meta = callInfo.authorName;
        String[] firstParts = new String[1];
        Object[] v = new Object[1];
        int version = callInfo.version;
        TextView t = new TextView(activity);
        TextViewCompat.setTextAppearance(t, 2132017822);
        t.setText(title);
        t.setTextColor(ContextCompat.getColor(activity, 2131099697));
        titleLayout.addView(t, GroupExtrasActivity.createLayoutParams(activity, 0, 3));
        v[0] = version;
        // The meta line always starts with the version text. Example: version 3, author "A" and
        // editor "B" give four parts: version, author, editor and the relative update time. At
        // version 1 the editor part is left out, even when a name is present.
        firstParts[0] = activity.getString(2131965594, v);
        ArrayList parts = CollectionsKt.arrayListOf(firstParts);
        if (!StringUtils.isBlank(meta)) {
            parts.add(activity.getString(2131965531, meta));
        }
        if (!StringUtils.isBlank(lastEditorName) && version > 1) {
            parts.add(activity.getString(2131965581, lastEditorName));
        }
        // The empty string passed to formatRelative is its fallback text.
        parts.add(DialogFactory.formatRelative(callInfo.updatedAt, ""));
        ViewGroup layoutParam = activity.content;
        if (layoutParam == null) {
            Intrinsics.throwUninitializedProperty("content");
            throw null;
        }
        String rIPart = GroupExtrasActivity.joinNonEmpty(parts);
        TextView tMeta = new TextView(activity);
        TextViewCompat.setTextAppearance(tMeta, 2132017820);
        tMeta.setText(rIPart);
        tMeta.setTextColor(ContextCompat.getColor(activity, 2131099698));
        layoutParam.addView(tMeta, activity.paddedParams(4, 12));
        if (activity.editable) {
            String editLabel = activity.getString(2131965580);
            MaterialButton editBtn = new MaterialButton(activity, null, 2130969181);
            editBtn.setText(editLabel);
            editBtn.setOnClickListener(new ClickHandler4(activity, callInfo, 26));
            ViewGroup buttonLayout = activity.content;
            if (buttonLayout == null) {
                Intrinsics.throwUninitializedProperty("content");
                throw null;
            }
            // -2 is WRAP_CONTENT for both width and height.
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(-2, -2);
            btnParams.bottomMargin = activity.dp(12);
            buttonLayout.addView(editBtn, btnParams);
        }
        ViewGroup card = activity.createCard();
        String charSequence;
        // Blank content is replaced by a placeholder string and drawn in the same secondary color
        // as the meta line.
        if (StringUtils.isBlank(content)) {
            charSequence = activity.getString(2131965583);
        } else {
            charSequence = content;
        }
        TextView tContent = new TextView(activity);
        TextViewCompat.setTextAppearance(tContent, 2132017819);
        tContent.setText(charSequence);
        tContent.setTextColor(StringUtils.isBlank(content) ? ContextCompat.getColor(activity, 2131099698) : ContextCompat.getColor(activity, 2131099697));
        // The body text is selectable, and extra line spacing is added in dp on top of the normal
        // spacing.
        tContent.setTextIsSelectable(true);
        tContent.setLineSpacing(activity.dp(3), 1.0f);
        card.addView(tContent);
        ViewGroup cardLayout = activity.content;
        if (cardLayout == null) {
            Intrinsics.throwUninitializedProperty("content");
            throw null;
        }
        cardLayout.addView(card, GroupExtrasActivity.createLayoutParams(activity, 0, 3));
        return unitValue;
    }
}
