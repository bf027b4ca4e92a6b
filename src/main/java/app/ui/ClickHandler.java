/*
 * Bundles many unrelated click behaviours into one View.OnClickListener, picked by an integer
 * action code stored with two untyped objects, target and payload. On each click, onClick switches
 * on the code and casts target and payload to the types that branch expects. Some branches open
 * screens through Intents, show dialogs or bottom sheets, copy text or toggle playback. Several
 * others just build a ClickRouter2 around the same two objects with a different code and hand the
 * click to it. Nothing checks that the objects match the code, so a wrong pairing only fails with
 * a ClassCastException when the view is tapped.
 */
package app.ui;

import app.core.ExecutorFactory;
import app.core.FeedAdapter;
import app.core.ProductItem;
import app.core.ViewClickRouter;
import app.core.ClickRouter2;
import app.core.ActionRunnable3;
import app.core.Envelope;
import app.core.ClickAction2;
import app.core.TextHolder;
import app.core.SuggestedUser;
import app.core.ListItemHolder3;
import app.core.PageReview;
import app.core.CommentViewHolder;
import app.core.SynchronizedLazy;
import app.core.ViewEffects;
import app.core.MotionUtils;
import app.core.NearbyUser;
import app.core.AppHelpers2;

import app.core.OrgInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.text.StringsKt;
import me.velrator.friendstime.HighlightViewerActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.PayoutRequestActivity;
import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.PlaceMomentsActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.PresseActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ServerZukaufActivity;
import app.core.NudgeList;
import app.core.ListWithFlag;
import app.core.AuthHelper;
import app.core.CallbackAdapter;
import app.core.ChatGroup;
import app.core.ChatItem;
import app.core.ChatViewHolder;
import app.core.Comment;
import app.core.ContextChain;
import ft.DialogHelper;
import app.core.DismissCallback;
import app.core.FeedAdapter;
import app.core.ImageLoader2;
import app.core.ItemKey;
import app.core.LinkInfo;
import app.core.LinkOpener;
import app.core.ListUtils2;
import app.core.NumberParser;
import app.core.StringUtils;
import app.core.ZukaufHelper;
import app.core.UserInfo;
import app.core.ViewClickListener;
import app.core.Post;
import app.core.NoArgFunction;
import app.core.ValueTransform;
import app.core.UserRef;

/**
 * All three fields are final and set once in a constructor, so an instance behaves the same on
 * every click and keeps no state between clicks.
 */
public final class ClickHandler implements View.OnClickListener {

    /** Selects which of the bundled click behaviours runs. */
    public final int action;

    /**
     * The object a branch acts on, such as an activity, a view holder, an adapter or a callback;
     * its real type depends entirely on action.
     */
    public final Object target;

    /**
     * The second object a branch needs, usually the data item or the callback to run; like target,
     * it is cast per branch.
     */
    public final Object payload;

    /**
     * This always selects action 20. The holder must be a ListItemHolder3, and the callback runs
     * after its comment button animates.
     */
    public ClickHandler(FeedAdapter userAdapter, RecyclerView.ViewHolder holder, ClickAction2 callback) {
        this.action = 20;
        this.target = holder;
        this.payload = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str3 = "";
        // Codes 0 to 28 have their own branches; any other value, negative ones included, falls
        // through to the default branch at the end.
        switch (this.action) {
            case 0:
                // Same job as app.core.ClickRouter2 action 5 (open the profile of a nearby person from the home card (NearbyCardController, NearbyUser)); that copy handles it.
                new ClickRouter2(this.target, this.payload, 5).onClick(view);
                return;
            case 1:
                // Same job as app.core.ClickRouter2 action 6 (notification row tap: mark read, then route by link and type (AppNotification, NotificationAdapter)); that copy handles it.
                new ClickRouter2(this.target, this.payload, 6).onClick(view);
                return;
            case 2:
                // Same job as app.core.ClickRouter2 action 7 (grouped notification row tap (NotifGroup, NotificationAdapter)); that copy handles it.
                new ClickRouter2(this.target, this.payload, 7).onClick(view);
                return;
            case 3:
                // Builds the text lines of an info dialog about an organisation and shows them
                // joined by newlines.
                OrgActivity orgActivity = (OrgActivity) this.target;
                OrgInfo orgInfo = (OrgInfo) this.payload;
                // Collects the dialog lines in order; the list passes through ListUtils2.toSet and
                // toList before joining, so if that yields a set, equal lines such as the fallback
                // string that can be added twice here collapse into one.
                ArrayList arrayList = new ArrayList();
                String summary = OrgActivity.buildSummary(orgInfo);
                ArrayList arrayList2 = orgInfo.categories;
                String str8 = orgInfo.location;
                boolean z2 = orgInfo.verified;
                // A blank summary is replaced by a fallback resource string so the first line is
                // never empty.
                if (StringUtils.isBlank(summary)) {
                    summary = orgActivity.getString(2131960438);
                }
                arrayList.add(summary);
                // This adds the same fallback resource again when the description is blank and the
                // organisation is not verified.
                if (StringUtils.isBlank(orgInfo.description) && !z2) {
                    String string3 = orgActivity.getString(2131960438);
                    arrayList.add(string3);
                }
                // The location goes in as the format argument of a resource string and is left out
                // when blank.
                if (!StringUtils.isBlank(str8)) {
                    String string4 = orgActivity.getString(2131960430, str8);
                    arrayList.add(string4);
                }
                // Categories are joined with ", ", so ["A", "B"] becomes "A, B" inside the
                // formatted line; an empty list adds no line.
                if (!arrayList2.isEmpty()) {
                    String string5 = orgActivity.getString(2131960455, ListUtils2.joinToString(arrayList2, ", ", null, null, 0, null, 62));
                    arrayList.add(string5);
                }
                if (z2) {
                    String string6 = orgActivity.getString(2131960434);
                    arrayList.add(string6);
                }
                // The empty entry turns into a blank line once joined with "\n", separating the
                // details from the closing line below.
                arrayList.add("");
                String string7 = orgActivity.getString(2131960421);
                arrayList.add(string7);
                String str9 = orgInfo.displayName;
                // The title uses displayName unless it is blank, then falls back to name.
                ConfirmDialog.show(orgActivity, StringUtils.isBlank(str9) ? orgInfo.name : str9, ListUtils2.joinToString(ListUtils2.toList(ListUtils2.toSet(arrayList)), "\n", null, null, 0, null, 62), orgActivity.getString(2131960427), null, null, false, false, null, new ExecutorFactory(10), 480);
                return;
            case 4:
                Activity activity2 = (Activity) this.target;
                String str10 = (String) this.payload;
                // Shares the payload string as plain text through ACTION_SEND, wrapped in a
                // chooser whose title comes from a resource.
                Intent putExtra = new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", str10);
                // startActivity can throw, for example ActivityNotFoundException when nothing
                // handles the intent; any Throwable shows a message instead of ending the app.
                try {
                    String string8 = activity2.getString(2131960267);
                    Intent createChooser = Intent.createChooser(putExtra, string8);
                    activity2.startActivity(createChooser);
                    return;
                } catch (Throwable unused7) {
                    AppHelpers2.showMessage(activity2, 2131960232, activity2);
                    return;
                }
            case 5:
                MenuAnchor menuAnchor = (MenuAnchor) this.target;
                app.core.Action function0 = (app.core.Action) this.payload;
                // menuAnchor.value holds the dialog currently shown and may be null; it is closed
                // before the action runs, so the action never runs with that dialog still on
                // screen.
                AppCompatDialog openDialog = (AlertDialog) menuAnchor.value;
                if (openDialog != null) {
                    openDialog.dismiss();
                }
                function0.invoke();
                return;
            case 6:
                ValueTransform resultCallback2 = (ValueTransform) this.target;
                AlertDialog alertDialog = (AlertDialog) this.payload;
                // The dialog closes only when the callback returns true; returning false leaves it
                // open so the user can correct input.
                if (((Boolean) resultCallback2.invoke(alertDialog)).booleanValue()) {
                    alertDialog.dismiss();
                    return;
                }
                return;
            case 7:
                NoArgFunction function02 = (NoArgFunction) this.target;
                Dialog alertDialog2 = (android.app.AlertDialog) this.payload;
                // Same rule as the previous branch, but for a framework AlertDialog and a callback
                // that takes no argument.
                if (((Boolean) function02.invoke()).booleanValue()) {
                    alertDialog2.dismiss();
                    return;
                }
                return;
            case 8:
                PageDetailActivity pageDetailActivity = (PageDetailActivity) this.target;
                PageReview pageDeleteInfo = (PageReview) this.payload;
                // Shows a confirm dialog with title, message and two button texts from resources,
                // and hands ActionTask4 (built with the activity, the review and code 11) to it as
                // the callback.
                ClickFeedback.animateClick(view);
                String string9 = pageDetailActivity.getString(2131962130);
                String string10 = pageDetailActivity.getString(2131962129);
                String string11 = pageDetailActivity.getString(2131959279);
                ConfirmDialog.show(pageDetailActivity, string9, string10, string11, pageDetailActivity.getString(2131959276), null, true, false, null, new ActionTask4(pageDetailActivity, pageDeleteInfo, 11), 416);
                return;
            case 9:
                PageDetailActivity pageDetailActivity2 = (PageDetailActivity) this.target;
                ProductItem pageInfo = (ProductItem) this.payload;
                String str11 = pageInfo.imageUrl;
                // Haptic feedback is only requested when a view was passed.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                ClickFeedback.animateClick(view);
                app.core.PageBundle pageState = pageDetailActivity2.pageData;
                // The sheet is built only once the page data has loaded; before that the click
                // gives feedback and nothing else.
                if (pageState != null) {
                    app.core.SheetDialog alertDialogHost = new app.core.SheetDialog(pageDetailActivity2, 0);
                    boolean z3 = pageState.page.myLike;
                    // Screen density converts dp values to pixels: at density 2.5, 20 dp becomes
                    // 50 px and 16 dp becomes 40 px, so the padding is 50 px on the sides and
                    // bottom and 40 px on top.
                    float f = pageDetailActivity2.getResources().getDisplayMetrics().density;
                    LinearLayout linearLayout = new LinearLayout(pageDetailActivity2);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    int i7 = (int) (20.0f * f);
                    int i8 = (int) (16.0f * f);
                    linearLayout.setPadding(i7, i8, i7, i7);
                    Context context7 = linearLayout.getContext();
                    linearLayout.setBackground(ContextCompat.getDrawable(context7, 2131231049));
                    String str12 = pageInfo.description;
                    // The image row is added only for a non-null, non-blank URL; it fills the
                    // width at 180 dp tall with a 14 dp gap below.
                    if (str11 != null && !StringsKt.isBlank(str11)) {
                        ImageView imageView = new ImageView(pageDetailActivity2);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) (180.0f * f));
                        layoutParams.bottomMargin = (int) (14.0f * f);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setAdjustViewBounds(true);
                        ImageLoader2.load(imageView, str11);
                        linearLayout.addView(imageView);
                    }
                    TextView textView = new TextView(pageDetailActivity2);
                    textView.setText(pageInfo.title);
                    TextViewCompat.setTextAppearance(textView, 2132017826);
                    linearLayout.addView(textView);
                    TextView textView2 = new TextView(pageDetailActivity2);
                    textView2.setText(pageInfo.subtitle);
                    TextViewCompat.setTextAppearance(textView2, 2132017822);
                    Context context8 = textView2.getContext();
                    textView2.setTextColor(ContextCompat.getColor(context8, 2131099694));
                    int i9 = (int) (4.0f * f);
                    int i10 = (int) (f * 10.0f);
                    textView2.setPadding(0, i9, 0, i10);
                    linearLayout.addView(textView2);
                    // The description line is skipped when blank, so the sheet can hold only a
                    // title and subtitle.
                    if (!StringUtils.isBlank(str12)) {
                        TextView textView3 = new TextView(pageDetailActivity2);
                        textView3.setText(str12);
                        TextViewCompat.setTextAppearance(textView3, 2132017819);
                        Context context9 = textView3.getContext();
                        textView3.setTextColor(ContextCompat.getColor(context9, 2131099698));
                        textView3.setPadding(0, 0, 0, i8);
                        linearLayout.addView(textView3);
                    }
                    String string12 = pageDetailActivity2.getString(2131959318);
                    String string13 = pageDetailActivity2.getString(2131959317);
                    String string14 = pageDetailActivity2.getString(2131959321);
                    // When the page is already liked, a single text line replaces the two action
                    // buttons.
                    if (z3) {
                        TextView textView4 = new TextView(pageDetailActivity2);
                        textView4.setText(string14);
                        TextViewCompat.setTextAppearance(textView4, 2132017820);
                        textView4.setPadding(0, i9, 0, (int) (8.0f * f));
                        linearLayout.addView(textView4);
                    } else {
                        MaterialButton materialButton = new MaterialButton(pageDetailActivity2, null, 2130969182);
                        materialButton.setText(string12);
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                        layoutParams2.bottomMargin = i10;
                        materialButton.setLayoutParams(layoutParams2);
                        // The first button's click goes to ViewClickRouter code 26, which receives
                        // the activity, the item, the button itself and the sheet.
                        materialButton.setOnClickListener(new ViewClickRouter(pageDetailActivity2, pageInfo, materialButton, alertDialogHost, 26));
                        linearLayout.addView(materialButton);
                        MaterialButton materialButton2 = new MaterialButton(pageDetailActivity2, null, 2130969181);
                        materialButton2.setText(string13);
                        materialButton2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        // The second button's click goes to ClickDispatcher5 code 6, which also
                        // receives the sheet, the activity and the item.
                        materialButton2.setOnClickListener(new app.core.ClickDispatcher5(alertDialogHost, pageDetailActivity2, pageInfo, 6));
                        linearLayout.addView(materialButton2);
                    }
                    // The content is set only after every child has been added, then the sheet is
                    // shown.
                    alertDialogHost.setContentView(linearLayout);
                    alertDialogHost.show();
                    return;
                }
                return;
            case 10: {
                CommentViewHolder holder = (CommentViewHolder) this.target;
                PageOwnerInboxActivity activity = (PageOwnerInboxActivity) this.payload;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                SynchronizedLazy handlerHolder = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                // Swaps the row into reply mode: the delete button is removed from layout and the
                // reply container appears.
                holder.deleteButton.setVisibility(View.GONE);
                View replyContainer = holder.replyContainer;
                replyContainer.setVisibility(View.VISIBLE);
                // With reduced motion the container jumps straight to its final state; otherwise
                // any running animation is cancelled first, so it cannot overwrite the new start
                // values, and the container fades in from alpha 0 while sliding up 8 dp over 190
                // ms.
                if (MotionUtils.isReducedMotion(activity)) {
                    replyContainer.setAlpha(1.0f);
                    replyContainer.setTranslationY(0.0f);
                } else {
                    replyContainer.animate().cancel();
                    replyContainer.setAlpha(0.0f);
                    replyContainer.setTranslationY(activity.dp(8));
                    replyContainer.animate().alpha(1.0f).translationY(0.0f).setDuration(190L).start();
                }
                return;
            }
            case 11:
                // Same job as app.core.ClickRouter2 action 13 (passkey row: hand the entry to the holder's callback); that copy handles it.
                new ClickRouter2(this.target, this.payload, 13).onClick(view);
                return;
            case 12:
                // Same job as app.core.ClickRouter2 action 14 (payout request confirm); that copy handles it.
                new ClickRouter2(this.target, this.payload, 14).onClick(view);
                return;
            case 13:
                PlaceMomentCreateActivity placeMomentCreateActivity = (PlaceMomentCreateActivity) this.target;
                String str15 = (String) this.payload;
                // Shows a toast whose text is a resource string formatted with the payload string.
                ToastHelper.show(placeMomentCreateActivity, placeMomentCreateActivity.getString(2131962510, str15));
                return;
            case 14:
                // Same job as app.core.ClickRouter2 action 16 (remove a picked photo from the place-moment draft); that copy handles it.
                new ClickRouter2(this.target, this.payload, 16).onClick(view);
                return;
            case 15:
                PlaceMomentDetailActivity placeMomentDetailActivity = (PlaceMomentDetailActivity) this.target;
                NoArgFunction function03 = (NoArgFunction) this.payload;
                // While the activity flags an action as pending, taps are ignored, so repeated
                // taps cannot start the function twice.
                if (placeMomentDetailActivity.actionPending) {
                    return;
                }
                function03.invoke();
                return;
            case 16:
                ((EditText) this.target).setText("📍 " + ((TextHolder) this.payload).text);
                return;
            case 17: {
                NudgeList nudgeList = (NudgeList) this.target;
                // Same job as app.core.ClickRouter2 action 19 (switch the nudges on or off), which
                // takes the nudges as a ListWithFlag, as app.core.PlaceMomentsCallback builds it.
                new ClickRouter2(new ListWithFlag(new ArrayList(nudgeList.items), nudgeList.hidden), this.payload, 19).onClick(view);
                return;
            }
            case 18:
                FeedAdapter userAdapter = (FeedAdapter) this.target;
                SuggestedUser userInfo = (SuggestedUser) this.payload;
                Context context10 = userAdapter.context;
                // Opens the profile using the adapter's context and passes the suggested user's id
                // under "user_id", the same key the other profile branches use.
                Intent intent3 = new Intent(context10, ProfileActivity.class);
                intent3.putExtra("user_id", userInfo.userId);
                context10.startActivity(intent3);
                return;
            case 19:
                // Same job as app.core.ClickRouter2 action 21 (post menu with the copy-link option); that copy handles it.
                new ClickRouter2(this.target, this.payload, 21).onClick(view);
                return;
            case 20:
                // The holder's comment button is animated, not the clicked view.
                MotionUtils.animatePress(((ListItemHolder3) ((RecyclerView.ViewHolder) this.target)).commentButton);
                ((ClickAction2) this.payload).invoke();
                return;
            case 21:
                // Same job as app.core.ClickRouter2 action 23 (like/unlike on the post detail screen); that copy handles it.
                new ClickRouter2(this.target, this.payload, 23).onClick(view);
                return;
            case 22:
                // Passes the activity and the tapped comment to PostDetailActivity.openComment.
                PostDetailActivity.openComment((PostDetailActivity) this.target, (Comment) this.payload);
                return;
            case 23:
                // Same job as app.core.ClickRouter2 action 25 (open a press release link); that copy handles it.
                new ClickRouter2(this.target, this.payload, 25).onClick(view);
                return;
            case 24:
                ProfileActivity profileActivity = (ProfileActivity) this.target;
                String str17 = (String) this.payload;
                // Copies the payload link to the clipboard with the label "Profile-Link", then
                // shows a success toast.
                Object systemService = profileActivity.getSystemService("clipboard");
                ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("Profile-Link", str17));
                ToastHelper.showSuccess(profileActivity, profileActivity.getString(2131960810));
                return;
            case 25:
                ProfileActivity profileActivity2 = (ProfileActivity) this.target;
                UserRef userRef = (UserRef) this.payload;
                // Starts a new ProfileActivity for the referenced user on top of the current one
                // instead of reusing it.
                profileActivity2.startActivity(new Intent(profileActivity2, (Class<?>) ProfileActivity.class).putExtra("user_id", userRef.userId));
                return;
            case 26:
                ProfileActivity profileActivity3 = (ProfileActivity) this.target;
                ImageView imageView2 = (ImageButton) this.payload;
                // Whether a player exists decides the toggle: one is stopped if present, otherwise
                // playback starts.
                if (profileActivity3.player != null) {
                    profileActivity3.stopPlayback();
                } else {
                    profileActivity3.startPlayback();
                }
                if (imageView2 != null) {
                    // The icon is chosen after the toggle by reading player again: the pause icon
                    // while a player exists, the play icon otherwise. When no button is passed,
                    // playback still toggles but no icon changes.
                    imageView2.setImageResource(profileActivity3.player != null ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
                    return;
                }
                return;
            case 27:
                // Same job as app.core.ClickRouter2's default branch (close the comment row of a
                // profile post holder, show the count again, hide the keyboard); that copy handles it.
                new ClickRouter2(this.target, this.payload, 29).onClick(view);
                return;
            case 28:
                RecyclerView.ViewHolder chatViewHolder2 = (ChatViewHolder) this.target;
                app.core.StoryHighlight highlightRef = (app.core.StoryHighlight) this.payload;
                // The intent carries the highlight's id under "highlight_id" and starts from the
                // holder's item view context.
                Context context13 = chatViewHolder2.itemView.getContext();
                Intent intent4 = new Intent(context13, (Class<?>) HighlightViewerActivity.class);
                intent4.putExtra("highlight_id", highlightRef.id);
                chatViewHolder2.itemView.getContext().startActivity(intent4);
                return;
            default:
                // Handles every code without its own case: the target must be a
                // RecyclerView.ViewHolder and the payload a UserRef, and that user's profile opens
                // from the holder's context.
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.target;
                UserRef userRef2 = (UserRef) this.payload;
                Context context12 = viewHolder.itemView.getContext();
                Intent intent5 = new Intent(context12, (Class<?>) ProfileActivity.class);
                intent5.putExtra("user_id", userRef2.userId);
                viewHolder.itemView.getContext().startActivity(intent5);
                return;
        }
    }

    /**
     * General constructor used for every code except 20; it stores the code and both objects
     * without checking that their types fit the chosen branch.
     */
    public ClickHandler(Object obj, Object obj2, int i) {
        this.action = i;
        this.target = obj;
        this.payload = obj2;
    }
}
