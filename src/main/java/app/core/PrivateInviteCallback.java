/*
 * Handles API responses for the private-invite screen, and kind picks one of three handlers. Kind
 * 0 applies a friendship state after a send and clears the sending flag. Kind 1 builds a card that
 * shows an invite link from the response. Any other kind parses the invite's owner. Each handler
 * first clears the activity's pending call and stops there if the activity is finishing or
 * destroyed. Results are written to activity fields such as state, invite and inviteToken, then
 * shown through renderInvite, showContent, showError or a banner. Unit is always returned.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import kotlin.text.StringsKt;
import me.velrator.friendstime.PrivateInviteActivity;
import me.velrator.ftui.FtuiCard;
import me.velrator.ftui.FtuiNotice;
import me.velrator.ftui.FtuiPill;

import org.json.JSONObject;
import kotlin.Unit;
import android.graphics.Typeface;
import kotlin.jvm.internal.Intrinsics;

public final class PrivateInviteCallback implements ValueTransform {
   public final PrivateInviteActivity activity;
   // Selects which response handler this instance runs.
   public final int kind;

   public PrivateInviteCallback(PrivateInviteActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.kind) {
      case 0: {
         ApiResponse response = (ApiResponse)value;
         kotlin.text.Regex pattern = PrivateInviteActivity.tokenPattern;
         PrivateInviteActivity activity = this.activity;
         // The call is cleared before the lifecycle check, so the activity drops this finished
         // call even when nothing is drawn.
         activity.call = null;
         activity.sending = false;
         if(!activity.isFinishing() && !activity.isDestroyed()) {
            JSONObject body = response.body;
            if(response.isSuccess() && body != null) {
               // Any state other than friends or request_exists, a missing one included, becomes
               // sent, so this path stores only those three values.
               String state = body.optString("state", "sent");
               if(!Intrinsics.areEqual(state, "friends") && !Intrinsics.areEqual(state, "request_exists")) {
                  state = "sent";
               }

               activity.state = state;
               activity.renderInvite();
               // Only a new send shows the success banner, while friends and request_exists are
               // rendered without one.
               if(Intrinsics.areEqual(activity.state, "sent")) {
                  String message = activity.getString(2131962382);
                  MessageBanner.showSuccess(activity, message);
               }
            } else if(response.getCode().equals("not_found")) {
               activity.showInvalidLink();
            } else if(response.getCode().equals("self")) {
               activity.inviteToken = "";
               activity.refresh();
            } else if(response.getCode().equals("parental_consent")) {
               activity.state = "blocked_consent";
               activity.renderInvite();
            } else {
               activity.renderInvite();
               String message;
               // A statusCode of -1 gets a fixed string resource instead of the message the
               // activity derives from the response.
               if(response.statusCode == -1) {
                  message = activity.getString(2131960287);
               } else {
                  message = activity.errorMessageFor(response);
               }

               MessageBanner.showError(activity, message);
            }
         }
         break;
      }
      case 1: {
         // link starts empty, so a missing body or link field leaves it as "" and fails the prefix
         // check below.
         String link = "";
         ApiResponse response = (ApiResponse)value;
         kotlin.text.Regex pattern = PrivateInviteActivity.tokenPattern;
         PrivateInviteActivity activity = this.activity;
         activity.call = null;
         if(!activity.isFinishing() && !activity.isDestroyed()) {
            JSONObject body = response.body;
            String rawLink;
            String trimmedLink;
            if(body != null && (rawLink = body.optString("link", "")) != null) {
               trimmedLink = StringsKt.trim(rawLink).toString();
            } else {
               trimmedLink = null;
            }

            if(trimmedLink != null) {
               link = trimmedLink;
            }

            // The trimmed link must begin with the exact invite URL prefix, compared
            // case-sensitively. Any other value counts as a failure even when the request itself
            // succeeded.
            if(response.isSuccess() && StringsKt.startsWith(link, "https://invite.example/join.php?token=", false)) {
               activity.showContent();
               boolean isMinor;
               if(body != null) {
                  isMinor = body.optBoolean("me_is_minor", false);
               } else {
                  isMinor = false;
               }

               ViewGroup content = activity.content;
               if(content != null) {
                  // Old views are removed first so that repeated responses do not stack cards.
                  content.removeAllViews();
                  ViewGroup card = new FtuiCard(activity);
                  LinearLayout column = new LinearLayout(activity);
                  column.setOrientation(LinearLayout.VERTICAL);
                  column.setPadding(activity.dp(18), activity.dp(18), activity.dp(18), activity.dp(18));
                  card.addView(column, new FrameLayout.LayoutParams(-1, -2));
                  TextView titleView = new TextView(activity);
                  titleView.setText(activity.getString(2131962376));
                  TextViewCompat.setTextAppearance(titleView, 2132017826);
                  titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                  titleView.setTextColor(ContextCompat.getColor(activity, 2131100069));
                  ViewCompat.setAccessibilityHeading(titleView, true);
                  column.addView(titleView);
                  TextView descriptionView = new TextView(activity);
                  descriptionView.setText(activity.getString(2131962374));
                  TextViewCompat.setTextAppearance(descriptionView, 2132017819);
                  descriptionView.setTextColor(ContextCompat.getColor(activity, 2131100069));
                  descriptionView.setLineSpacing(0.0F, 1.15F);
                  column.addView(descriptionView, activity.createTopMarginParams(8));
                  TextView linkView = new TextView(activity);
                  linkView.setText(link);
                  // The link text is selectable for copying, and its content description is built
                  // by formatting the link into a string resource.
                  linkView.setTextIsSelectable(true);
                  TextViewCompat.setTextAppearance(linkView, 2132017820);
                  linkView.setTypeface(Fonts.monospaceTypeface);
                  linkView.setTextColor(ContextCompat.getColor(activity, 2131100069));
                  // The helper returns a drawable whose radius and colour are set here before it
                  // is attached as the background.
                  GradientDrawable linkBackground = ViewUtils.applyPaddingAndBackground(linkView, activity.dp(12), activity.dp(10), activity.dp(12), activity.dp(10));
                  linkBackground.setCornerRadius(activity.dp(12));
                  linkBackground.setColor(ContextCompat.getColor(activity, 2131100066));
                  linkView.setBackground(linkBackground);
                  linkView.setContentDescription(activity.getString(2131962368, link));
                  column.addView(linkView, activity.createTopMarginParams(14));
                  ViewGroup actions = new FlowLayout2(activity);
                  FtuiPill primaryPill = new FtuiPill(activity);
                  primaryPill.setText(activity.getString(2131962360));
                  primaryPill.setPillStyle(1);
                  primaryPill.setIconRes(2131231081);
                  // Both pills receive the same link, with action index 0 for the primary pill and
                  // 1 for the secondary one.
                  primaryPill.setOnClickListener(new InviteActionListener(activity, link, 0));
                  actions.addView(primaryPill);
                  FtuiPill secondaryPill = new FtuiPill(activity);
                  secondaryPill.setText(activity.getString(2131962383));
                  secondaryPill.setPillStyle(0);
                  secondaryPill.setIconRes(2131231130);
                  secondaryPill.setOnClickListener(new InviteActionListener(activity, link, 1));
                  actions.addView(secondaryPill);
                  column.addView(actions, activity.createTopMarginParams(14));
                  ViewGroup.MarginLayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
                  cardParams.setMargins(activity.dp(16), activity.dp(8), activity.dp(16), activity.dp(8));
                  content.addView(card, cardParams);
                  // The info notice is added under the card only when the response marks the
                  // current user as a minor.
                  if(isMinor) {
                     FtuiNotice notice = new FtuiNotice(activity);
                     notice.setTone(Severity.INFO);
                     notice.setEmoji("\ud83d\udee1\ufe0f");
                     notice.setText(activity.getString(2131962375));
                     ViewGroup.MarginLayoutParams noticeParams = new LinearLayout.LayoutParams(-1, -2);
                     noticeParams.setMargins(activity.dp(16), activity.dp(4), activity.dp(16), activity.dp(8));
                     content.addView(notice, noticeParams);
                  }
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("content");
                  throw null;
               }
            } else if(response.statusCode == 401) {
               activity.showError(activity.errorMessageFor(response), null);
            } else {
               activity.showError(activity.errorMessageFor(response), new ActivityAction5(activity, 4));
            }
         }
         break;
      }
      default: {
         ApiResponse response = (ApiResponse)value;
         kotlin.text.Regex pattern = PrivateInviteActivity.tokenPattern;
         int statusCode = response.statusCode;
         PrivateInviteActivity activity = this.activity;
         activity.call = null;
         if(!activity.isFinishing() && !activity.isDestroyed()) {
            ScanCache owner;
            JSONObject body = response.body;
            if(response.isSuccess() && body != null) {
               JSONObject ownerJson = body.optJSONObject("owner");
               if(ownerJson != null) {
                  // An owner is kept only with a positive id and a non-blank username. Otherwise
                  // owner stays null and a generic error is shown.
                  int ownerId = ownerJson.optInt("id", 0);
                  String username = StringsKt.trim(ownerJson.optString("username", "")).toString();
                  if(ownerId > 0 && username.length() != 0) {
                     String name = StringsKt.trim(ownerJson.optString("name", "")).toString();
                     // A blank display name falls back to the username.
                     if(name.length() == 0) {
                        name = username;
                     }

                     String picture = StringsKt.trim(ownerJson.optString("pic", "")).toString();
                     if(!StringsKt.startsWith(picture, "https://invite.example/", false)) {
                        picture = null;
                     }

                     String pictureUrl = picture == null ? "" : picture;
                     owner = new ScanCache(username, name, pictureUrl, ownerJson.optBoolean("is_minor", false));
                  } else {
                     owner = null;
                  }
               } else {
                  owner = null;
               }

               String state = body.optString("state", "");
               if(owner == null) {
                  activity.showError((String)null, new ActivityAction5(activity, 2));
               } else if(Intrinsics.areEqual(state, "self")) {
                  activity.inviteToken = "";
                  String message = activity.getString(2131962377);
                  MessageBanner.showWithDefaults(activity, message, null, 0L, 12);
                  activity.refresh();
               } else {
                  // Owner and state are stored on the activity before the content is shown and
                  // redrawn.
                  activity.invite = owner;
                  activity.state = state;
                  activity.showContent();
                  activity.renderInvite();
               }
            } else if(statusCode != 404 && !response.getCode().equals("not_found") && !response.getCode().equals("invalid")) {
               if(statusCode == 401) {
                  activity.showError(activity.errorMessageFor(response), null);
               } else {
                  activity.showError(activity.errorMessageFor(response), new ActivityAction5(activity, 3));
               }
            } else {
               activity.showInvalidLink();
            }
         }
         break;
      }
      }

      return Unit.INSTANCE;
   }
}
