package app.ui;

import app.core.ExecutorFactory;
import app.core.FeedAdapter;
import app.core.ProductItem;
import app.core.ViewClickRouter;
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
import app.core.ImageRequest;
import app.core.ItemKey;
import app.core.LinkInfo;
import app.core.LinkOpener;
import app.core.ListUtils2;
import app.core.NumberParser;
import app.core.StringUtils;
import app.core.ZukaufHelper;
import app.core.UserInfo;
import app.core.ViewClickListener;
import app.core.LangUtils;
import app.core.Post;
import app.core.NoArgFunction;
import app.core.ValueTransform;
import app.core.UserRef;

/**
 * This is one click listener for many screens. action selects the behaviour, and target and
 * payload are cast to the types that behaviour expects.
 */
public final class ClickHandler implements View.OnClickListener {

    /** Selects which of the bundled click behaviours runs. */
    public final int action;

    /**
     * The cast type depends on action. A mismatched pairing throws ClassCastException on the first
     * click.
     */
    public final Object target;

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
        // This starts empty. Case 12 then appends nothing when there is no converted amount, and
        // case 23 falls back to the link opener when no path is read.
        String str3 = "";
        switch (this.action) {
            case 0:
                HomeCardsController homeCardsController = (HomeCardsController) this.target;
                NearbyUser nearbyUser = (NearbyUser) this.payload;
                Context context = homeCardsController.context;
                Intent intent = new Intent(context, ProfileActivity.class);
                intent.putExtra("user_id", nearbyUser.userId);
                context.startActivity(intent);
                return;
            case 1:
                ChatItem chatItem = (ChatItem) this.target;
                ChatHost chatHost2 = (ChatHost) this.payload;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                String str5 = chatItem.link;
                int i2 = chatItem.id;
                // Marking as read is sent before any navigation and does not wait for it. An item
                // that is already read is not sent again.
                if (!chatItem.isRead) {
                    chatHost2.api.markRead(i2, new MarkReadCallback(chatHost2, 1));
                }
                // Routing tries each step in order: deep link, server-zukauf link, resolved route,
                // then type handling. An exception in one step is swallowed and falls through to
                // the next.
                String deepLink = BiometricHelper2.extractTarget(str5);
                if (deepLink != null) {
                    Context context2 = view.getContext();
                    // This walks the view's context chain and keeps the first FragmentActivity. If
                    // there is none, the result is null and the deep link is skipped.
                    Iterator it = ContextChain.walk(new ContextUnwrapper(6), context2).iterator();
                    Object candidate;
                    do {
                        if (!it.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = it.next();
                    } while (!(candidate instanceof FragmentActivity));
                    FragmentActivity activity = candidate instanceof FragmentActivity ? (FragmentActivity) candidate : null;
                    if (activity != null) {
                        try {
                            BiometricHelper2.openTarget(activity, deepLink);
                            return;
                        } catch (Throwable unused) {
                        }
                    }
                }
                if (ZukaufHelper.isServerZukaufLink(str5)) {
                    try {
                        Context context3 = view.getContext();
                        Intent intent2 = new Intent(context3, (Class<?>) ServerZukaufActivity.class);
                        if (!(context3 instanceof Activity)) {
                            // A start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                            // otherwise the platform refuses to launch the activity.
                            intent2.addFlags(268435456);
                        }
                        context3.startActivity(intent2);
                        return;
                    } catch (Throwable unused2) {
                    }
                }
                Map route = LinkResolver.resolve(i2, str5);
                Context context4 = view.getContext();
                Iterator it2 = ContextChain.walk(new ContextUnwrapper(7), context4).iterator();
                Object candidate2;
                do {
                    if (!it2.hasNext()) {
                        candidate2 = null;
                        break;
                    }
                    candidate2 = it2.next();
                } while (!(candidate2 instanceof FragmentActivity));
                FragmentActivity routeActivity = candidate2 instanceof FragmentActivity ? (FragmentActivity) candidate2 : null;
                if (route != null && routeActivity != null) {
                    try {
                        AuthHelper.openRoute(routeActivity, route);
                        return;
                    } catch (Throwable unused3) {
                    }
                }
                String lowerCase = chatItem.type.toLowerCase(Locale.ROOT);
                // These five types have no matching case body, so all of them break out to the
                // in-place dialog below. Every other type is handed to NotificationRouter and
                // returns.
                switch (lowerCase) {
                    case "album_moderation":
                        break;
                    case "admin_notice":
                        break;
                    case "appointment_status":
                        break;
                    case "account_restricted":
                        break;
                    case "admin_warning":
                        break;
                    default:
                        try {
                            NotificationRouter.open(view.getContext(), chatItem);
                        } catch (Throwable unused4) {
                        }
                        return;
                }
                Context context5 = view.getContext();
                try {
                    String string = context5.getString(2131965686);
                    String str6 = chatItem.body;
                    String string2 = context5.getString(2131965685);
                    String str7 = chatItem.emoji;
                    // An emoji is passed only when it is not blank. Otherwise null is passed.
                    ConfirmDialog.show(context5, string, str6, string2, null, !StringUtils.isBlank(str7) ? str7 : null, false, false, null, new DismissCallback(22), 448);
                } catch (Throwable unused5) {
                }
                return;
            case 2:
                List list = ((ChatGroup) this.target).items;
                ChatHost chatHost3 = (ChatHost) this.payload;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                // Unread items are collected first and then marked, one request per item.
                ArrayList unread = new ArrayList();
                Iterator it3 = list.iterator();
                while (it3.hasNext()) {
                    Object next = it3.next();
                    if (!((ChatItem) next).isRead) {
                        unread.add(next);
                    }
                }
                int size = unread.size();
                int index = 0;
                while (index < size) {
                    ChatItem unreadItem = (ChatItem) unread.get(index);
                    index++;
                    chatHost3.api.markRead(unreadItem.id, new ScheduleCallback(19));
                }
                try {
                    // The first item of the group is opened whether or not it was unread. An empty
                    // group opens nothing.
                    ChatItem chatItem2 = (ChatItem) ListUtils2.firstOrNull(list);
                    if (chatItem2 != null) {
                        Context context6 = view.getContext();
                        NotificationRouter.open(context6, chatItem2);
                    }
                } catch (Throwable unused6) {
                }
                // The host callback runs on the main thread 250 ms after the mark-read requests
                // have been issued. It does not wait for their results.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedCallback(chatHost3, 0), 250L);
                return;
            case 3:
                OrgActivity orgActivity = (OrgActivity) this.target;
                OrgInfo orgInfo = (OrgInfo) this.payload;
                ArrayList arrayList = new ArrayList();
                String summary = OrgActivity.buildSummary(orgInfo);
                ArrayList arrayList2 = orgInfo.categories;
                String str8 = orgInfo.location;
                boolean z2 = orgInfo.verified;
                if (StringUtils.isBlank(summary)) {
                    summary = orgActivity.getString(2131960438);
                }
                arrayList.add(summary);
                // The extra line is added only when the description is blank and the org is not
                // verified.
                if (StringUtils.isBlank(orgInfo.description) && !z2) {
                    String string3 = orgActivity.getString(2131960438);
                    arrayList.add(string3);
                }
                if (!StringUtils.isBlank(str8)) {
                    String string4 = orgActivity.getString(2131960430, str8);
                    arrayList.add(string4);
                }
                if (!arrayList2.isEmpty()) {
                    String string5 = orgActivity.getString(2131960455, ListUtils2.joinToString(arrayList2, ", ", null, null, 0, null, 62));
                    arrayList.add(string5);
                }
                if (z2) {
                    String string6 = orgActivity.getString(2131960434);
                    arrayList.add(string6);
                }
                arrayList.add("");
                String string7 = orgActivity.getString(2131960421);
                arrayList.add(string7);
                String str9 = orgInfo.displayName;
                // Lines are deduplicated through a set before joining. If the summary is blank and
                // the description is blank on an unverified org, both lines use the same string,
                // and it appears only once. The "" separator also survives only once.
                ConfirmDialog.show(orgActivity, StringUtils.isBlank(str9) ? orgInfo.name : str9, ListUtils2.joinToString(ListUtils2.toList(ListUtils2.toSet(arrayList)), "\n", null, null, 0, null, 62), orgActivity.getString(2131960427), null, null, false, false, null, new ExecutorFactory(10), 480);
                return;
            case 4:
                Activity activity2 = (Activity) this.target;
                String str10 = (String) this.payload;
                Intent putExtra = new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", str10);
                try {
                    String string8 = activity2.getString(2131960267);
                    Intent createChooser = Intent.createChooser(putExtra, string8);
                    activity2.startActivity(createChooser);
                    return;
                } catch (Throwable unused7) {
                    // Any failure to start the share chooser shows a message instead of crashing.
                    AppHelpers2.showMessage(activity2, 2131960232, activity2);
                    return;
                }
            case 5:
                MenuAnchor menuAnchor = (MenuAnchor) this.target;
                app.core.Action function0 = (app.core.Action) this.payload;
                // An open dialog held by the anchor is dismissed before the function runs. A null
                // value skips the dismiss.
                AppCompatDialog openDialog = (AlertDialog) menuAnchor.value;
                if (openDialog != null) {
                    openDialog.dismiss();
                }
                function0.invoke();
                return;
            case 6:
                ValueTransform resultCallback2 = (ValueTransform) this.target;
                AlertDialog alertDialog = (AlertDialog) this.payload;
                // The dialog closes only when the callback returns true. Returning false keeps it
                // open.
                if (((Boolean) resultCallback2.invoke(alertDialog)).booleanValue()) {
                    alertDialog.dismiss();
                    return;
                }
                return;
            case 7:
                NoArgFunction function02 = (NoArgFunction) this.target;
                Dialog alertDialog2 = (android.app.AlertDialog) this.payload;
                // The dialog closes only when the function returns true.
                if (((Boolean) function02.invoke()).booleanValue()) {
                    alertDialog2.dismiss();
                    return;
                }
                return;
            case 8:
                PageDetailActivity pageDetailActivity = (PageDetailActivity) this.target;
                PageReview pageDeleteInfo = (PageReview) this.payload;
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
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                ClickFeedback.animateClick(view);
                app.core.PageBundle pageState = pageDetailActivity2.pageData;
                // Without page state, no dialog is shown.
                if (pageState != null) {
                    app.core.SheetDialog alertDialogHost = new app.core.SheetDialog(pageDetailActivity2, 0);
                    boolean z3 = pageState.page.myLike;
                    float f = pageDetailActivity2.getResources().getDisplayMetrics().density;
                    LinearLayout linearLayout = new LinearLayout(pageDetailActivity2);
                    linearLayout.setOrientation(1);
                    // Sizes are dp times density, truncated to int. At a density of 2.75, 20dp
                    // becomes 55px and 16dp becomes 44px.
                    int i7 = (int) (20.0f * f);
                    int i8 = (int) (16.0f * f);
                    linearLayout.setPadding(i7, i8, i7, i7);
                    Context context7 = linearLayout.getContext();
                    linearLayout.setBackground(ContextCompat.getDrawable(context7, 2131231049));
                    String str12 = pageInfo.description;
                    // The image row is added only for a non-blank URL and is 180dp tall, cropped
                    // to fill the width.
                    if (str11 != null && !StringUtils.isBlank(str11)) {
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
                    // A page that is already joined shows a text label. A page not yet joined
                    // shows the two action buttons instead.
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
                        materialButton.setOnClickListener(new ViewClickRouter(pageDetailActivity2, pageInfo, materialButton, alertDialogHost, 26));
                        linearLayout.addView(materialButton);
                        MaterialButton materialButton2 = new MaterialButton(pageDetailActivity2, null, 2130969181);
                        materialButton2.setText(string13);
                        materialButton2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        materialButton2.setOnClickListener(new app.core.ClickDispatcher5(alertDialogHost, pageDetailActivity2, pageInfo, 6));
                        linearLayout.addView(materialButton2);
                    }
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
                // Showing the reply area hides the delete button.
                holder.deleteButton.setVisibility(8);
                View replyContainer = holder.replyContainer;
                replyContainer.setVisibility(0);
                // With reduced motion the container appears at once, at full alpha and no offset.
                if (MotionUtils.isReducedMotion(activity)) {
                    replyContainer.setAlpha(1.0f);
                    replyContainer.setTranslationY(0.0f);
                } else {
                    // A running animation is cancelled before the start values are reset, so it
                    // cannot overwrite them.
                    replyContainer.animate().cancel();
                    replyContainer.setAlpha(0.0f);
                    replyContainer.setTranslationY(activity.dp(8));
                    // Fades in and slides up from 8 dp over 190 ms.
                    replyContainer.animate().alpha(1.0f).translationY(0.0f).setDuration(190L).start();
                }
                return;
            }
            case 11:
                ListenerHolder listenerHolder = (ListenerHolder) this.target;
                ListenerArg listenerArg = (ListenerArg) this.payload;
                listenerHolder.callback.invoke(listenerArg);
                return;
            case 12:
                PayoutRequestActivity payoutRequestActivity = (PayoutRequestActivity) this.target;
                RadioButton radioButton = (RadioButton) this.payload;
                ClickFeedback.animateClick(view);
                int bankTransferId = radioButton.getId();
                boolean z4 = true;
                EditText editText = payoutRequestActivity.amountInput;
                if (editText == null) {
                    LangUtils.throwUninitialized("amountInput");
                    throw null;
                }
                Editable text = editText.getText();
                double d = 0.0d;
                if (text != null) {
                    String amountText = text.toString();
                    if (amountText != null) {
                        // A decimal comma is accepted by turning it into a dot, so "12,50" parses
                        // as 12.5. Empty or unparseable text becomes 0.0 and is then judged by the
                        // minimum check below.
                        Double parsed = NumberParser.toDoubleOrNull(amountText.replace(',', '.'));
                        d = parsed != null ? parsed.doubleValue() : 0.0d;
                    }
                }
                // The minimum is checked before the maximum, so an amount that fails both only
                // reports the minimum message. Both run before the payout method is looked at.
                if (d < payoutRequestActivity.getMinimumAmount()) {
                    String string15 = payoutRequestActivity.getString(2131963349);
                    ToastHelper.show(payoutRequestActivity, String.format(Locale.GERMAN, string15, Arrays.copyOf(new Object[]{Double.valueOf(payoutRequestActivity.getMinimumAmount())}, 1)));
                    return;
                }
                if (d > payoutRequestActivity.maxAmount) {
                    String string16 = payoutRequestActivity.getString(2131963331);
                    ToastHelper.show(payoutRequestActivity, string16);
                    return;
                }
                RadioGroup radioGroup = payoutRequestActivity.methodGroup;
                if (radioGroup == null) {
                    LangUtils.throwUninitialized("methodGroup");
                    throw null;
                }
                // z4 is true only when the checked radio button is the one this listener was built
                // with. Only that method goes through IBAN and name checks to the confirmation
                // dialog.
                if (radioGroup.getCheckedRadioButtonId() != bankTransferId) {
                    z4 = false;
                }
                MenuAnchor ibanRef = new MenuAnchor();
                MenuAnchor nameRef = new MenuAnchor();
                MenuAnchor resultRef = new MenuAnchor();
                if (z4) {
                    EditText editText2 = payoutRequestActivity.ibanInput;
                    if (editText2 == null) {
                        LangUtils.throwUninitialized("ibanInput");
                        throw null;
                    }
                    Editable text2 = editText2.getText();
                    String str13 = "";
                    String rawIban;
                    if (text2 == null || (rawIban = text2.toString()) == null) {
                        rawIban = "";
                    }
                    String upperCase = rawIban.toUpperCase(Locale.ROOT);
                    String iban = StringMatcher.replace(upperCase, " ", "");
                    EditText editText3 = payoutRequestActivity.nameInput;
                    if (editText3 == null) {
                        LangUtils.throwUninitialized("nameInput");
                        throw null;
                    }
                    Editable text3 = editText3.getText();
                    String rawName;
                    CharSequence trimmed;
                    String trimmedName;
                    // The name is trimmed, and any null along the way leaves it as "". It is
                    // stored before the IBAN check but only validated after it.
                    if (text3 != null && (rawName = text3.toString()) != null && (trimmed = StringUtils.trim(rawName)) != null && (trimmedName = trimmed.toString()) != null) {
                        str13 = trimmedName;
                    }
                    nameRef.value = str13;
                    // The IBAN is checked only after it is upper-cased and stripped of spaces: two
                    // letters, two digits, then 10 to 30 letters or digits, so 14 to 34 characters
                    // in all. For example, "at61 1904 3002 3457 3201" becomes
                    // "AT611904300234573201" (20 characters) and passes.
                    if (!AppUtils2.matchesRegex("^[A-Z]{2}\\d{2}[A-Z0-9]{10,30}$", iban)) {
                        String string17 = payoutRequestActivity.getString(2131963348);
                        ToastHelper.show(payoutRequestActivity, string17);
                        return;
                    }
                    String enteredName = (String) nameRef.value;
                    // The trimmed name must have at least two characters. ibanRef is filled only
                    // after both the IBAN and the name have passed, so PayoutConfirmAction never
                    // sees a rejected IBAN.
                    if ((enteredName != null ? enteredName.length() : 0) >= 2) {
                        ibanRef.value = iban;
                        Object[] objArr = new Object[2];
                        String str14 = "IBAN: " + iban + "\nName: " + nameRef.value;
                        String string18 = payoutRequestActivity.getString(2131963360);
                        Locale locale = Locale.GERMAN;
                        String string19 = payoutRequestActivity.getString(2131963359);
                        objArr[0] = Double.valueOf(d);
                        objArr[1] = str14;
                        // The amount is formatted with Locale.GERMAN, so decimals print with a
                        // comma, e.g. 12.5 shows as "12,5" under a %s-style or %.2f-style pattern.
                        String format = String.format(locale, string19, Arrays.copyOf(objArr, 2));
                        String rateText = PreviewRenderer.formatRate(payoutRequestActivity, payoutRequestActivity.currencyPreview);
                        if (rateText != null) {
                            String shownRate = null;
                            Preview2 preview2 = payoutRequestActivity.currencyPreview;
                            // The converted amount and rate are appended only when the preview is
                            // enabled, its currency is not EUR, its rate is above zero, and
                            // formatRate returned text.
                            if (preview2 != null && preview2.enabled && !preview2.currency.equals("EUR") && preview2.rate() > 0.0d) {
                                shownRate = rateText;
                            }
                            if (shownRate != null) {
                                String d2 = PreviewRenderer.formatConverted(payoutRequestActivity, payoutRequestActivity.currencyPreview, d);
                                if (d2 != null) {
                                    str3 = d2;
                                }
                                // This runs even when formatConverted returned null. The suffix
                                // then starts with the separator and still shows the rate.
                                str3 = DialogHelper.concat("\n\n", str3, " · ", shownRate);
                            }
                        }
                        String concat = format.concat(str3);
                        String string20 = payoutRequestActivity.getString(2131963358);
                        ConfirmDialog.show(payoutRequestActivity, string18, concat, string20, payoutRequestActivity.getString(2131951925), "💶", false, false, null, new PayoutConfirmAction(payoutRequestActivity, d, ibanRef, nameRef, resultRef), 448);
                        return;
                    }
                    String string21 = payoutRequestActivity.getString(2131963347);
                    ToastHelper.show(payoutRequestActivity, string21);
                    return;
                }
                return;
            case 13:
                PlaceMomentCreateActivity placeMomentCreateActivity = (PlaceMomentCreateActivity) this.target;
                String str15 = (String) this.payload;
                ToastHelper.show(placeMomentCreateActivity, placeMomentCreateActivity.getString(2131962510, str15));
                return;
            case 14:
                PlaceMomentCreateActivity placeMomentCreateActivity2 = (PlaceMomentCreateActivity) this.target;
                PendingItem pendingItem = (PendingItem) this.payload;
                // Removal is ignored while saving. For items that carry an image, the image id is
                // recorded in removedImageIds before the list is re-rendered.
                if (placeMomentCreateActivity2.isSaving) {
                    return;
                }
                placeMomentCreateActivity2.pendingItems.remove(pendingItem);
                ImageRequest imageRequest = pendingItem.image;
                if (imageRequest != null) {
                    placeMomentCreateActivity2.removedImageIds.add(imageRequest.id);
                }
                placeMomentCreateActivity2.renderPendingItems();
                return;
            case 15:
                PlaceMomentDetailActivity placeMomentDetailActivity = (PlaceMomentDetailActivity) this.target;
                NoArgFunction function03 = (NoArgFunction) this.payload;
                // Taps are ignored while loading.
                if (placeMomentDetailActivity.actionPending) {
                    return;
                }
                function03.invoke();
                return;
            case 16:
                ((EditText) this.target).setText("📍 " + ((TextHolder) this.payload).text);
                return;
            case 17:
                NudgeList nudgeList = (NudgeList) this.target;
                PlaceMomentsActivity placeMomentsActivity = (PlaceMomentsActivity) this.payload;
                // The request carries the opposite of the current enabled state, and the same
                // value is given to ContextHandler.
                boolean z5 = nudgeList.hidden;
                ContextHandler contextHandler = new ContextHandler(5, placeMomentsActivity, z5);
                Context applicationContext = placeMomentsActivity.getApplicationContext();
                MomentsLoader.load(new MomentsRequest(applicationContext, 2, z5), new CallbackAdapter(14, contextHandler));
                return;
            case 18:
                FeedAdapter userAdapter = (FeedAdapter) this.target;
                SuggestedUser userInfo = (SuggestedUser) this.payload;
                Context context10 = userAdapter.context;
                Intent intent3 = new Intent(context10, ProfileActivity.class);
                intent3.putExtra("user_id", userInfo.userId);
                context10.startActivity(intent3);
                return;
            case 19:
                FeedAdapter userAdapter2 = (FeedAdapter) this.target;
                ActionRunnable3 actionEntry = (ActionRunnable3) this.payload;
                Context context11 = userAdapter2.context;
                String string24 = context11.getString(2131956116);
                String string25 = context11.getString(2131956117);
                EntryAction entryAction = new EntryAction(0, actionEntry);
                // The menu has a single option, which wraps actionEntry.
                userAdapter2.showPostMenu(view, string24, LangUtils.listOf(new Envelope(2131231236, entryAction, string25, false)));
                return;
            case 20:
                // The holder's comment button is animated, not the clicked view.
                MotionUtils.animatePress(((ListItemHolder3) ((RecyclerView.ViewHolder) this.target)).commentButton);
                ((ClickAction2) this.payload).invoke();
                return;
            case 21:
                PostDetailActivity postDetailActivity = (PostDetailActivity) this.target;
                FeedAdapter feedAdapter = (FeedAdapter) this.payload;
                if (postDetailActivity.likeInProgress) {
                    return;
                }
                Post pageItem = postDetailActivity.post;
                if (pageItem != null) {
                    int i18 = pageItem.id;
                    // The flag is set before any request is made, so a second tap returns early at
                    // the check above.
                    postDetailActivity.likeInProgress = true;
                    boolean wasLiked = pageItem.liked;
                    boolean z6 = !wasLiked;
                    int i19 = pageItem.likeCount;
                    // The new count is clamped at zero. For example, a liked post with a count of
                    // 0 that gets unliked stays at 0 instead of going to -1.
                    int i20 = z6 ? i19 + 1 : i19 - 1;
                    if (i20 < 0) {
                        i20 = 0;
                    }
                    // The post is replaced with a copy instead of being changed in place. Only the
                    // like count and liked flag differ, and row 0 is redrawn to show the new state
                    // before the server answers.
                    postDetailActivity.post = Post.copyWith(pageItem, 0, null, 0, null, null, null, false, false, null, null, null, false, null, null, null, null, null, null, null, 0, i20, z6, 0, null, false, null, null, 0, null, null, null, 0, null, 0, null, null, null, null, null, null, null, -25165825, -1, 131071);
                    feedAdapter.notifyItemChanged(0);
                    if (LangUtils.areEqual(postDetailActivity.postType, "group_post")) {
                        FeedClient feedClient = postDetailActivity.feedClient;
                        if (feedClient == null) {
                            LangUtils.throwUninitialized("feedClient");
                            throw null;
                        }
                        // Each FeedCallback receives the count and liked flag from before the
                        // toggle. The last argument selects the post kind: 0 for group, 1 for
                        // page, 2 for plain posts.
                        feedClient.toggleGroupPostLike(new FeedCallback(postDetailActivity, i19, wasLiked, feedAdapter, 0), i18);
                        return;
                    }
                    final int i21 = 1;
                    final int i22 = 2;
                    if (LangUtils.areEqual(postDetailActivity.postType, "page_post")) {
                        FeedClient feedClient2 = postDetailActivity.feedClient;
                        if (feedClient2 == null) {
                            LangUtils.throwUninitialized("feedClient");
                            throw null;
                        }
                        feedClient2.togglePagePostLike(new FeedCallback(postDetailActivity, i19, wasLiked, feedAdapter, i21), i18);
                        return;
                    }
                    FeedClient feedClient3 = postDetailActivity.feedClient;
                    if (feedClient3 != null) {
                        feedClient3.togglePostLike(new FeedCallback(postDetailActivity, i19, wasLiked, feedAdapter, i22), i18);
                        return;
                    } else {
                        LangUtils.throwUninitialized("feedClient");
                        throw null;
                    }
                }
                return;
            case 22:
                PostDetailActivity.openComment((PostDetailActivity) this.target, (Comment) this.payload);
                return;
            case 23:
                PresseActivity presseActivity = (PresseActivity) this.target;
                LinkInfo linkInfo = (LinkInfo) this.payload;
                String str16 = linkInfo.url;
                try {
                    String path = Uri.parse(str16).getPath();
                    if (path != null) {
                        str3 = path;
                    }
                } catch (Throwable unused8) {
                }
                // Only the paths "/sicherheit" and "/sicherheit.php" open the in-app security
                // page. A parse failure or a null path leaves str3 empty, so the link goes to the
                // external opener.
                if (!str3.equals("/sicherheit") && !str3.equals("/sicherheit.php")) {
                    try {
                        // A false result and an exception both show the same error toast.
                        if (!LinkOpener.open(presseActivity, str16)) {
                            String string22 = presseActivity.getString(2131953333);
                            ToastHelper.showError(presseActivity, string22);
                        }
                        return;
                    } catch (Throwable unused9) {
                        String string23 = presseActivity.getString(2131953333);
                        ToastHelper.showError(presseActivity, string23);
                        return;
                    }
                }
                presseActivity.openSecurityPage();
                return;
            case 24:
                ProfileActivity profileActivity = (ProfileActivity) this.target;
                String str17 = (String) this.payload;
                Object systemService = profileActivity.getSystemService("clipboard");
                ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("Profile-Link", str17));
                ToastHelper.showSuccess(profileActivity, profileActivity.getString(2131960810));
                return;
            case 25:
                ProfileActivity profileActivity2 = (ProfileActivity) this.target;
                UserRef userRef = (UserRef) this.payload;
                // Another ProfileActivity is started on top of the current one for the referenced
                // user.
                profileActivity2.startActivity(new Intent(profileActivity2, (Class<?>) ProfileActivity.class).putExtra("user_id", userRef.userId));
                return;
            case 26:
                ProfileActivity profileActivity3 = (ProfileActivity) this.target;
                ImageView imageView2 = (ImageButton) this.payload;
                if (profileActivity3.player != null) {
                    profileActivity3.stopPlayback();
                } else {
                    profileActivity3.startPlayback();
                }
                if (imageView2 != null) {
                    // The icon is chosen after the toggle by checking player again. If starting
                    // playback leaves player null, the play icon stays.
                    imageView2.setImageResource(profileActivity3.player != null ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
                    return;
                }
                return;
            case 27:
                ChatViewHolder chatViewHolder = (ChatViewHolder) ((RecyclerView.ViewHolder) this.target);
                ProfileHolder profileHolder = (ProfileHolder) this.payload;
                // The edit panel is hidden and the display panel shown. The keyboard is closed
                // using the edit field's window token, and closing is skipped if no input service
                // is returned.
                chatViewHolder.editPanel.setVisibility(8);
                chatViewHolder.displayPanel.setVisibility(0);
                Object systemService2 = profileHolder.context.getSystemService("input_method");
                InputMethodManager inputMethodManager = systemService2 instanceof InputMethodManager ? (InputMethodManager) systemService2 : null;
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(chatViewHolder.editInput.getWindowToken(), 0);
                }
                return;
            case 28:
                RecyclerView.ViewHolder chatViewHolder2 = (ChatViewHolder) this.target;
                HighlightRef highlightRef = (HighlightRef) this.payload;
                Context context13 = chatViewHolder2.itemView.getContext();
                Intent intent4 = new Intent(context13, (Class<?>) HighlightViewerActivity.class);
                intent4.putExtra("highlight_id", highlightRef.id);
                chatViewHolder2.itemView.getContext().startActivity(intent4);
                return;
            default:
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
     * The caller must pass target and payload types that match the casts in onClick for action i.
     * Any i outside 0 to 28 falls to the default profile branch.
     */
    public ClickHandler(Object obj, Object obj2, int i) {
        this.action = i;
        this.target = obj;
        this.payload = obj2;
    }
}
