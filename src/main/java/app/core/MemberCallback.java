/*
 * A single ValueTransform callback whose behaviour is chosen by variant, which each constructor
 * sets. With variant 0 it takes a GroupMember and appends a member card for it to a LinearLayout
 * in GroupDetailActivity. The card reuses the group comment item layout and shows the member's
 * role label, a handle, and a long-click menu when allowed. With variant 1 it takes a Boolean
 * follow state and posts a RelationshipSaveTask, built from the stored feed adapter, post, view
 * holder and flags, to the adapter's main handler. The three Object fields hold different types
 * for each variant and are cast back inside invoke.
 */
package app.core;


import app.ui.AppUtils2;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class MemberCallback implements ValueTransform {
    /**
     * source, target and extra hold the activity, container and holder for variant 0, or the
     * adapter, post and view holder for variant 1.
     */
    public final Object source;
    public final Object target;
    /**
     * With variant 0 these flags decide whether a member row gets a long-click; with variant 1
     * they are passed unchanged to RelationshipSaveTask.
     */
    public final boolean primaryFlag;
    public final Object extra;
    public final boolean secondaryFlag;
    public final int variant;

    public MemberCallback(GroupDetailActivity activity, LinearLayout container, boolean primaryFlag, boolean secondaryFlag, TaggedHolder holder) {
        this.variant = 0;
        this.source = activity;
        this.target = container;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.extra = holder;
    }

    public MemberCallback(FeedAdapter adapter, boolean primaryFlag, Post post, boolean secondaryFlag, ListItemHolder3 viewHolder) {
        this.variant = 1;
        this.source = adapter;
        this.primaryFlag = primaryFlag;
        this.target = post;
        this.secondaryFlag = secondaryFlag;
        this.extra = viewHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any variant other than 0 takes the default branch.
        int variant = this.variant;
        UnitValue unitValue = UnitValue.INSTANCE;
        Object extra = this.extra;
        Object target = this.target;
        Object source = this.source;
        switch (variant) {
            case 0:
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) source;
                LinearLayout linearLayout = (LinearLayout) target;
                TaggedHolder holder = (TaggedHolder) extra;
                GroupMember it = (GroupMember) obj;
                int uid = it.uid;
                String displayName = it.name;
                String pic = it.pic;
                String role = it.role;
                Context context = groupDetailActivity;
                // The row is inflated against the container without being attached, so its layout
                // params come from the container. It is added to the container only at the end.
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_group_comment, linearLayout, false);
                ShapeableImageView iv = (ShapeableImageView) itemView.findViewById(R.id.iv_comment_avatar);
                // The placeholder is set first, so a null or blank pic leaves the person icon;
                // otherwise loadAvatar replaces it.
                iv.setImageResource(R.drawable.ic_person);
                if (pic != null && !StringsKt.isBlank(pic)) {
                    ViewUtils.loadAvatar(iv, pic);
                }
                String s = displayName;
                // The muted note wraps the name first, and the role label then wraps that result,
                // so a muted moderator gets the moderator format around the muted text.
                if (it.muted) {
                    String string = context.getString(R.string.group_muted_user_note, s);
                    s = string;
                }
                TextView tv = (TextView) itemView.findViewById(R.id.tv_comment_username);
                // A string switch matches on the hash and then confirms with equals. "owner"
                // reuses the admin label, and any other role, such as "member", leaves the text
                // unchanged.
                switch (role.hashCode()) {
                    case -2004703995:
                        if (role.equals("moderator")) {
                            s = context.getString(R.string.group_role_moderator, s);
                            break;
                        }
                        break;
                    case 92668751:
                        if (role.equals("admin")) {
                            s = context.getString(R.string.group_role_admin, s);
                            break;
                        }
                        break;
                    case 106164915:
                        if (role.equals("owner")) {
                            s = context.getString(R.string.group_role_admin, s);
                            break;
                        }
                        break;
                }
                tv.setText(s);
                ((TextView) itemView.findViewById(R.id.tv_comment_text)).setText("");
                TextView timeView = (TextView) itemView.findViewById(R.id.tv_comment_time);
                // The handle is "@" plus the text before the first space, so "first second" shows
                // "@first" and a name without spaces is shown whole.
                List strings = StringsKt.split(displayName, new char[]{' '}, false, 0);
                String firstNameSetting = (String) CollectionsKt.firstOrNull(strings);
                if (firstNameSetting == null) {
                    firstNameSetting = "";
                }
                timeView.setText("@" + firstNameSetting);
                ((ImageButton) itemView.findViewById(R.id.ib_comment_actions)).setVisibility(View.GONE);
                // Card styling is best effort. The username's grandparent view gets a rounded,
                // low-alpha background and border, and any exception is swallowed so the row is
                // still added.
                try {
                    TextView usernameView = (TextView) itemView.findViewById(R.id.tv_comment_username);
                    if (usernameView != null) {
                        ViewParent parent = usernameView.getParent();
                        View view = !(parent instanceof View) ? null : (View) parent;
                        ViewParent parent2 = view != null ? view.getParent() : null;
                        View view2 = !(parent2 instanceof View) ? null : (View) parent2;
                        if (view2 != null) {
                            float density = view2.getResources().getDisplayMetrics().density;
                            GradientDrawable cardBackground = new GradientDrawable();
                            cardBackground.setCornerRadius(16.0f * density);
                            cardBackground.setColor(0x1A22D3EE);
                            // The stroke is at least 1 px wide: at density 0.75, (int) 0.75 is 0,
                            // and Math.max raises it to 1.
                            cardBackground.setStroke(Math.max(1, (int) density), 0x3322D3EE);
                            view2.setBackground(cardBackground);
                        }
                        usernameView.setTextColor(0xFFE6FBFF);
                        TextView handleView = (TextView) itemView.findViewById(R.id.tv_comment_time);
                        if (handleView != null) {
                            handleView.setTextColor(0xFF8BB6C4);
                        }
                        TextView timeViewColor = (TextView) itemView.findViewById(R.id.tv_comment_text);
                        if (timeViewColor != null) {
                            timeViewColor.setTextColor(0xFF8BB6C4);
                        }
                    }
                } catch (Throwable th) {
                }
                itemView.setOnClickListener(new SwitchClickListener(holder, groupDetailActivity, uid, 3));
                SessionManager sessionManager = groupDetailActivity.session;
                // session is a late-initialised property, so reading it before it is set throws
                // UninitializedPropertyAccessException instead of yielding null.
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                // The viewer's own row never gets a long-click. For other rows, primaryFlag allows
                // it for anyone except owners and admins, and secondaryFlag on its own allows it
                // only for plain members.
                if (uid != sessionManager.getUserId()) {
                    boolean z = this.primaryFlag;
                    if ((z && !role.equals("owner") && !role.equals("admin")) || (this.secondaryFlag && role.equals("member"))) {
                        itemView.setOnLongClickListener(new MemberLongClickListener(groupDetailActivity, holder, uid, displayName, role, it, z));
                    }
                }
                linearLayout.addView(itemView);
                return unitValue;
            default:
                FeedAdapter adapter = (FeedAdapter) source;
                Post post = (Post) target;
                ListItemHolder3 viewHolder = (ListItemHolder3) extra;
                Boolean isFollowing = (Boolean) obj;
                // The task is posted to mainHandler rather than run here, so its work happens
                // later on that handler's thread. post is cast to PostItem, so this variant needs
                // a PostItem.
                Handler handler = adapter.mainHandler;
                RelationshipSaveTask bindRunnable = new RelationshipSaveTask(isFollowing, this.primaryFlag, adapter, (PostItem) post, this.secondaryFlag, viewHolder);
                handler.post(bindRunnable);
                return unitValue;
        }
    }
}
