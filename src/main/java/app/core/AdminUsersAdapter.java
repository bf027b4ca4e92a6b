/*
 * Renders the admin user list from the activity's data. onCreateViewHolder builds each row in
 * code. onBindViewHolder fills the row from the JSONObject at the same index in the activity's
 * users list. bindStats adds a row of stat chips from the insight object the activity keeps in
 * usersById under the user's id. The adapter stores no user data, so its item count and binds
 * follow the activity's lists directly. A change notified with only the "aul_insight" payload
 * rebinds just the chips and leaves the avatar, text and animation alone. lastPosition is the only
 * adapter state and spans all binds.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.AdminUsersActivity;

import org.json.JSONObject;
import app.ui.AppUtils;
import ft.DialogHelper;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AdminUsersAdapter extends RecyclerView.Adapter {
   public final AdminUsersActivity activity;
   /**
    * Highest position bound so far. Starting at -1 lets position 0 animate on its first bind, and
    * after that rows animate only when the list reaches a new, higher index.
    */
   public int lastPosition = -1;

   public AdminUsersAdapter(AdminUsersActivity activity) {
      this.activity = activity;
   }

   /**
    * Sets the visibility of each of the five chips from the user's insight entry, then of the
    * whole row. Every chip's visibility is set on each call because holders are reused across
    * users, so a chip left over from an earlier user can't stay visible.
    */
   public final void bindStats(UserViewHolder2 holder, int userId) {
      UserInsight stats = (UserInsight)this.activity.usersById.get(userId);
      // No insight is loaded for this user, so the whole row is hidden. The child chips keep their
      // old state, which does no harm because the hidden row hides them too.
      if (stats == null) {
         holder.chipRow.setVisibility(View.GONE);
         return;
      }

      String app = stats.app;
      String lastUse = stats.lastUse;
      int flags = stats.flags;
      int errors = stats.err7;
      Context context = holder.itemView.getContext();
      Integer valid = stats.valid;
      boolean anyVisible;
      if (valid != null) {
         holder.validChip().setText(context.getString(2131952398, valid));
         // A count of zero dims the chip to 60% opacity instead of hiding it; only a null count
         // hides it.
         holder.validChip().setAlpha(valid.intValue() > 0 ? 1.0F : 0.6F);
         String description = context.getString(2131952391, valid);
         description.getClass();
         // The spoken description gets the last-use text, joined with a middle dot, only when that
         // text is non-empty.
         holder.validChip().setContentDescription(lastUse.length() > 0
                 ? HashUtils.concat(description, " \u00b7 ", context.getString(2131952395, lastUse))
                 : description);
         holder.validChip().setVisibility(View.VISIBLE);
         anyVisible = true;
      } else {
         holder.validChip().setVisibility(View.GONE);
         anyVisible = false;
      }

      // Version strings may carry a leading "v"
      if (StringsKt.startsWith(app, "v", true)) {
         // The match ignores case and the rest is trimmed: "V 2.4" becomes "2.4". A lone "v"
         // becomes empty, which hides the app chip below.
         app = StringsKt.trim(app.substring(1)).toString();
      }

      if (app.length() > 0) {
         holder.appChip.setText(context.getString(2131952396, app));
         holder.appChip.setContentDescription(context.getString(2131952389, app));
         holder.appChip.setVisibility(View.VISIBLE);
         anyVisible = true;
      } else {
         holder.appChip.setVisibility(View.GONE);
      }

      // The error chip appears only for a positive count; zero or a negative count hides it.
      if (errors > 0) {
         holder.errChip.setText(context.getString(2131952399, Integer.valueOf(errors)));
         holder.errChip.setContentDescription(context.getString(2131952392, Integer.valueOf(errors)));
         holder.errChip.setVisibility(View.VISIBLE);
         anyVisible = true;
      } else {
         holder.errChip.setVisibility(View.GONE);
      }

      if (stats.imprint) {
         holder.imprintChip.setText(context.getString(2131952401));
         holder.imprintChip.setContentDescription(context.getString(2131952394));
         holder.imprintChip.setVisibility(View.VISIBLE);
         anyVisible = true;
      } else {
         holder.imprintChip.setVisibility(View.GONE);
      }

      // rowVisible takes the value of anyVisible only when the flag chip is hidden; a shown flag
      // chip alone is enough to keep the row visible.
      boolean rowVisible;
      // A non-empty idc value wins over the flag count, and the chip then shows a fixed label with
      // no number. The count is used only when idc is empty and flags is above zero.
      if (stats.idc.length() > 0) {
         holder.flagChip().setText(context.getString(2131952400));
         holder.flagChip().setContentDescription(context.getString(2131952393));
         holder.flagChip().setVisibility(View.VISIBLE);
         rowVisible = true;
      } else if (flags > 0) {
         holder.flagChip().setText(context.getString(2131952397, Integer.valueOf(flags)));
         holder.flagChip().setContentDescription(context.getString(2131952390, Integer.valueOf(flags)));
         holder.flagChip().setVisibility(View.VISIBLE);
         rowVisible = true;
      } else {
         holder.flagChip().setVisibility(View.GONE);
         // Example: valid null, app "", errors 0, no imprint, idc "" and flags 0 leave anyVisible
         // false, so the row is hidden. Any single shown chip would keep it visible.
         rowVisible = anyVisible;
      }

      // 0 and 8 are the values of View.VISIBLE and View.GONE.
      holder.chipRow.setVisibility(rowVisible ? 0 : 8);
   }

   /**
    * Builds one chip as a single-line, end-ellipsized text view on a pill background. It starts
    * GONE so nothing shows until bindStats sets its text. Callers may replace its color or
    * background afterwards, as onCreateViewHolder does for the error and flag chips.
    */
   public final TextView createChip(Context ctx) {
      TextView chip = new TextView(ctx);
      TextViewCompat.setTextAppearance(chip, 2132017820);
      chip.setTextColor(ContextCompat.getColor(ctx, 2131099698));
      int bgColor = ContextCompat.getColor(ctx, 2131099692);
      int strokeColor = ContextCompat.getColor(ctx, 2131099719);
      GradientDrawable background = DrawableFactory.createGradientDrawable(0);
      // A 999 dp radius is larger than half of any chip's height, so the ends are always fully
      // round.
      background.setCornerRadius(DialogHelper.dpToPxFloat(ctx, 999.0F));
      background.setColor(bgColor);
      background.setStroke(DialogHelper.dpToPxRounded(1, ctx), strokeColor);
      chip.setBackground(background);
      int zero = AdminUsersActivity.zeroConstant;
      AdminUsersActivity activity = this.activity;
      chip.setPadding(activity.dpToPx(8), activity.dpToPx(2), activity.dpToPx(8), activity.dpToPx(2));
      chip.setMaxLines(1);
      chip.setEllipsize(TextUtils.TruncateAt.END);
      chip.setVisibility(View.GONE);
      // -2 is WRAP_CONTENT for both sides; the 6 dp right margin spaces the chips within the row.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
      params.setMargins(0, 0, activity.dpToPx(6), 0);
      chip.setLayoutParams(params);
      return chip;
   }

   @Override
   public int getItemCount() {
      // Counts straight from the activity's list. The activity must notify the adapter after
      // changing that list, or binds may index past its end.
      return this.activity.users.size();
   }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
      UserViewHolder2 holder = (UserViewHolder2)viewHolder;
      holder.getClass();
      AdminUsersActivity adminUsersActivity = this.activity;
      JSONObject u = (JSONObject)adminUsersActivity.users.get(position);
      View root = holder.root;
      Context ctx = root.getContext();
      // The listener captures the holder, the activity and this row's JSON, so a click acts on the
      // user shown at bind time.
      root.setOnClickListener(new ActionClickListener4(holder, adminUsersActivity, u, 9));
      AppCompatImageView avatar = holder.avatar;
      if (avatar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("avatar");
      } else {
         // Sets the placeholder first, so a user with a blank picture doesn't keep the image that
         // a reused row showed before.
         avatar.setImageResource(2131230850);
         String profilePic = AdminUsersActivity.optStringOrEmpty(u, "profile_pic");
         if (!StringUtils.isNullOrBlank(profilePic)) {
            // Keeps only the part after the last slash, or the whole value when there is no slash:
            // "a/b/c.jpg" yields "c.jpg". That name is appended to the fixed uploads base URL.
            String picName = StringsKt.substringAfterLast(profilePic, '/', profilePic);
            String url = "https://social.example/uploads/profile_pics/".concat(picName);
            ShapeableImageView image = holder.avatar;
            if (image == null) {
               Intrinsics.throwUninitializedPropertyAccessException("avatar");
            } else {
               AppUtils6.loadAvatar(image, url);
            }
         }

         // Blank parts collapse through trim: first name "Ana" with an empty last name gives
         // "Ana". If both are empty the result is blank and falls back to the username.
         String fullName = StringsKt.trim(
                 AdminUsersActivity.optStringOrEmpty(u, "firstname")
                         + " "
                         + AdminUsersActivity.optStringOrEmpty(u, "lastname")
         ).toString();
         if (StringUtils.isNullOrBlank(fullName)) {
            fullName = u.optString("username");
         }

         StringBuilder badges = new StringBuilder();
         // status defaults to 1 when missing. Status 0 appends one marker and status 2 another; 1
         // or any other value adds none.
         int status = u.optInt("status", 1);
         if (status != 0) {
            if (status == 2) {
               badges.append(" \uD83D\uDEAB");
            }
         } else {
            badges.append(" \u26d4");
         }

         if (u.optInt("is_verified") == 1) {
            badges.append(" \u2714");
         }

         if (u.optInt("blue_check") == 1) {
            badges.append(" \uD83D\uDD35");
         }

         // The expert marker carries the category in parentheses only when the category is not
         // blank.
         if (u.optInt("is_verified_expert") == 1) {
            String expertCategory = AdminUsersActivity.optStringOrEmpty(u, "expert_category");
            badges.append(" \u2b50".concat(!StringUtils.isNullOrBlank(expertCategory)
                    ? AppHelpers2.concat3(" (", expertCategory, ")") : ""));
         }

         String nameBadges = badges.toString();
         TextView name = holder.name;
         if (name == null) {
            Intrinsics.throwUninitializedPropertyAccessException("name");
         } else {
            name.setText(fullName + nameBadges);
            TextView handle = holder.handle;
            if (handle == null) {
               Intrinsics.throwUninitializedPropertyAccessException("handle");
            } else {
               String username = u.optString("username");
               String role = u.optString("role");
               int userId = u.optInt("id");
               // Example: username "ana", role "admin" and id 7 give "@ana · admin · #7".
               handle.setText(
                       HashUtils.concatFields("@", username, " \u00b7 ", role, " \u00b7 #")
                               .append(userId)
                               .toString()
               );
               TextView email = holder.email;
               if (email == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("email");
               } else {
                  email.setText(AdminUsersActivity.optStringOrEmpty(u, "email"));
                  GradientDrawable background;
                  // Any status other than 1, including 0 and 2, gets a separately colored card
                  // with a 1 dp stroke. The background is set on every bind, so a reused row drops
                  // the highlight once it shows an active user.
                  if (u.optInt("status", 1) != 1) {
                     ctx.getClass();
                     int bgColor = ContextCompat.getColor(ctx, 2131099690);
                     int strokeColor = ContextCompat.getColor(ctx, 2131099696);
                     background = DrawableFactory.createGradientDrawable(0);
                     background.setCornerRadius(DialogHelper.dpToPxFloat(ctx, 20.0F));
                     background.setColor(bgColor);
                     background.setStroke(DialogHelper.dpToPxRounded(1, ctx), strokeColor);
                  } else {
                     ctx.getClass();
                     background = DialogHelper.createCardBackground(ctx, 20, 0, 12);
                  }

                  root.setBackground(background);
                  // The chips reread the insight map by id, the same path the payload bind uses.
                  this.bindStats(holder, u.optInt("id"));
                  // The animation runs only the first time the list reaches a higher position, so
                  // scrolling back or rebinding an earlier row doesn't replay it.
                  if (position > this.lastPosition) {
                     this.lastPosition = position;
                     MotionUtils.fadeInSlide(root, 1.0F);
                  }
               }
            }
         }
      }
   }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List payloads) {
      UserViewHolder2 holder = (UserViewHolder2)viewHolder;
      holder.getClass();
      payloads.getClass();
      if (!payloads.isEmpty()) {
         // Payloads made only of insight updates rebind just the chip row
         if (!payloads.isEmpty()) {
            Iterator iterator = payloads.iterator();

            while (iterator.hasNext()) {
               Object payload = iterator.next();
               // Any payload other than "aul_insight" forces a full bind through the base class,
               // which calls the two-argument onBindViewHolder.
               if (!Intrinsics.areEqual(payload, "aul_insight")) {
                  super.onBindViewHolder(holder, position, payloads);
                  return;
               }
            }
         }

         // getOrNull returns null for a position past the end of the list, and the bind is then
         // skipped.
         JSONObject user = (JSONObject)CollectionsKt.getOrNull(this.activity.users, position);
         if (user == null) {
            return;
         }

         this.bindStats(holder, user.optInt("id"));
      } else {
         super.onBindViewHolder(holder, position, payloads);
      }
   }

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      parent.getClass();
      Context ctx = parent.getContext();
      LinearLayout root = new LinearLayout(ctx);
      // 0 is LinearLayout.HORIZONTAL.
      root.setOrientation(0);
      root.setGravity(Gravity.CENTER_VERTICAL);
      ctx.getClass();
      root.setBackground(DialogHelper.createCardBackground(ctx, 20, 0, 12));
      int zero = AdminUsersActivity.zeroConstant;
      AdminUsersActivity context = this.activity;
      root.setPadding(context.dpToPx(14), context.dpToPx(12), context.dpToPx(14), context.dpToPx(12));
      // -1 fills the list width and -2 wraps the height.
      RecyclerView.LayoutParams rootParams = new RecyclerView.LayoutParams(-1, -2);
      rootParams.setMargins(context.dpToPx(14), context.dpToPx(5), context.dpToPx(14), context.dpToPx(5));
      root.setLayoutParams(rootParams);
      root.setClickable(true);
      root.setFocusable(true);
      ShapeableImageView avatar = new ShapeableImageView(ctx, null, 0);
      avatar.setLayoutParams(new LinearLayout.LayoutParams(context.dpToPx(46), context.dpToPx(46)));
      avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // A corner radius of half the 46 dp size (23 dp) rounds the avatar into a circle.
      float size = (float)context.dpToPx(23);
      com.google.android.material.shape.ShapeAppearanceModel model = com.google.android.material.shape.ShapeAppearanceModel.builder()
              .setAllCorners(com.google.android.material.shape.CornerFamily.ROUNDED, size).build();
      avatar.setShapeAppearanceModel(model);
      root.addView(avatar);
      LinearLayout textCol = new LinearLayout(ctx);
      textCol.setOrientation(LinearLayout.VERTICAL);
      // Zero width with weight 1 makes the column take all the space between the avatar and the
      // chevron.
      LinearLayout.LayoutParams textColParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
      textColParams.setMargins(context.dpToPx(14), 0, context.dpToPx(8), 0);
      textCol.setLayoutParams(textColParams);
      TextView name = new TextView(ctx);
      TextViewCompat.setTextAppearance(name, 2132017825);
      name.setTextColor(ContextCompat.getColor(ctx, 2131099697));
      name.setMaxLines(1);
      name.setEllipsize(TextUtils.TruncateAt.END);
      TextView handle = new TextView(ctx);
      TextViewCompat.setTextAppearance(handle, 2132017820);
      handle.setTextColor(ContextCompat.getColor(ctx, 2131099698));
      handle.setMaxLines(1);
      handle.setEllipsize(TextUtils.TruncateAt.END);
      LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(-1, -2);
      handleParams.setMargins(0, context.dpToPx(2), 0, 0);
      handle.setLayoutParams(handleParams);
      TextView emailView = new TextView(ctx);
      TextViewCompat.setTextAppearance(emailView, 2132017820);
      emailView.setTextColor(ContextCompat.getColor(ctx, 2131099698));
      emailView.setAlpha(0.75F);
      emailView.setMaxLines(1);
      emailView.setEllipsize(TextUtils.TruncateAt.END);
      LinearLayout.LayoutParams emailParams = new LinearLayout.LayoutParams(-1, -2);
      emailParams.setMargins(0, context.dpToPx(2), 0, 0);
      emailView.setLayoutParams(emailParams);
      textCol.addView(name);
      textCol.addView(handle);
      textCol.addView(emailView);
      LinearLayout chipRow = new LinearLayout(ctx);
      chipRow.setOrientation(LinearLayout.HORIZONTAL);
      chipRow.setGravity(Gravity.CENTER_VERTICAL);
      // Hidden until bindStats finds insight data for the user.
      chipRow.setVisibility(View.GONE);
      LinearLayout.LayoutParams chipRowParams = new LinearLayout.LayoutParams(-1, -2);
      chipRowParams.setMargins(0, context.dpToPx(6), 0, 0);
      chipRow.setLayoutParams(chipRowParams);
      TextView chipValid = this.createChip(ctx);
      TextView chipApp = this.createChip(ctx);
      // Capped at 120 dp so a long version string ellipsizes instead of pushing the other chips
      // off the row.
      chipApp.setMaxWidth(context.dpToPx(120));
      TextView chipErr = this.createChip(ctx);
      chipErr.setTextColor(ContextCompat.getColor(ctx, 2131099696));
      // The error and flag chips swap createChip's neutral pill for one stroked in the same color
      // as their text.
      GradientDrawable errBackground = DialogHelper.createPillBackground(
              ctx,
              ContextCompat.getColor(ctx, 2131099692),
              ContextCompat.getColor(ctx, 2131099696)
      );
      chipErr.setBackground(errBackground);
      TextView chipImprint = this.createChip(ctx);
      chipImprint.setTextColor(ContextCompat.getColor(ctx, 2131099814));
      chipImprint.setTypeface(Fonts.boldTypeface);
      chipRow.addView(chipValid);
      chipRow.addView(chipApp);
      chipRow.addView(chipErr);
      chipRow.addView(chipImprint);
      TextView chipFlag = this.createChip(ctx);
      chipFlag.setTextColor(ContextCompat.getColor(ctx, 2131099696));
      GradientDrawable flagBackground = DialogHelper.createPillBackground(
              ctx,
              ContextCompat.getColor(ctx, 2131099692),
              ContextCompat.getColor(ctx, 2131099696)
      );
      chipFlag.setBackground(flagBackground);
      chipRow.addView(chipFlag);
      textCol.addView(chipRow);
      root.addView(textCol);
      TextView chevron = new TextView(ctx);
      chevron.setText("\u203a");
      chevron.setTextColor(ContextCompat.getColor(ctx, 2131099814));
      chevron.setTextSize(24.0F);
      chevron.setGravity(Gravity.CENTER_VERTICAL);
      root.addView((View)chevron);
      // The fields are assigned after construction. The full bind throws if the avatar or any of
      // the three text fields is left null.
      UserViewHolder2 holder = new UserViewHolder2(root);
      holder.avatar = avatar;
      holder.name = name;
      holder.handle = handle;
      holder.email = emailView;
      holder.chipRow = chipRow;
      holder.validChip = chipValid;
      holder.appChip = chipApp;
      holder.errChip = chipErr;
      holder.imprintChip = chipImprint;
      holder.flagChip = chipFlag;
      return holder;
   }
}
