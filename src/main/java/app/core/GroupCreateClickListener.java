/*
 * Click handling for the group creation screen, where mode picks the action. Mode 0 and any
 * unlisted mode call select, and modes 1 and 2 open the group image picker, with mode 1 adding a
 * press animation. Mode 3 submits the form: it checks the busy flags and the submit button and
 * validates the name. It then collects the form, shows progress, disables the button and sends a
 * multipart create request.
 */
package app.core;

import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.button.MaterialButtonToggleGroup;

import java.io.File;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupCreateActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class GroupCreateClickListener implements View.OnClickListener {
   public final int mode;
   public final GroupCreateActivity activity;

   public GroupCreateClickListener(GroupCreateActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int mode = this.mode;
      GroupCreateActivity activity = this.activity;
      switch (mode) {
         case 0:
            activity.select();
            return;
         case 1:
            MotionUtils.animatePress(view);
            activity.pickGroupImage();
            return;
         case 2:
            activity.pickGroupImage();
            return;
         case 3:
            int flag = GroupCreateActivity.DEFAULT_FLAG;
            MotionUtils.animatePress(view);
            GroupCreateActivity screen = this.activity;
            // Taps are ignored while either busy flag is set.
            if (screen.getGroupBusy() || screen.getCoverBusy()) {
               return;
            }

            View submitBtn = screen.submitBtn;
            if (submitBtn == null) {
               Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
               throw null;
            }

            // The button is disabled further down before the request is sent, so repeated taps
            // during a request stop here.
            if (!submitBtn.isEnabled()) {
               return;
            }

            AppCompatEditText nameInput = screen.nameInput;
            if (nameInput == null) {
               Intrinsics.throwUninitializedPropertyAccessException("nameInput");
               throw null;
            }

            Editable nameText = nameInput.getText();
            // A null Editable counts as empty text. Both name and description are trimmed, so "
            // Chess  " is sent as "Chess".
            String name = nameText != null ? StringsKt.trim(nameText.toString()).toString() : "";

            AppCompatEditText descInput = screen.descInput;
            if (descInput == null) {
               Intrinsics.throwUninitializedPropertyAccessException("descInput");
               throw null;
            }

            Editable descText = descInput.getText();
            String description = descText != null ? StringsKt.trim(descText.toString()).toString() : "";

            // Only the name is required. A blank name shows a warning before any UI is changed,
            // and the description may be empty.
            if (StringUtils.isBlank(name)) {
               String nameRequired = screen.getString(2131956081);
               MessageBanner.showWarning(screen, nameRequired);
               return;
            }

            MaterialButtonToggleGroup optGroup = screen.optGroup;
            if (optGroup == null) {
               Intrinsics.throwUninitializedPropertyAccessException("optGroup");
               throw null;
            }

            int checkedId = optGroup.getCheckedButtonId();
            String privacy;
            // Only the two known button ids map to private or secret. Any other id, including none
            // checked, sends public.
            if (checkedId == 2131362349) {
               privacy = "private";
            } else if (checkedId == 2131362350) {
               privacy = "secret";
            } else {
               privacy = "public";
            }

            SessionManager session = screen.formHelper;
            if (session == null) {
               Intrinsics.throwUninitializedPropertyAccessException("session");
               throw null;
            }

            String token = session.getAuthToken();
            // Without an auth token the click ends silently, before the loader or the button is
            // changed.
            if (token == null) {
               return;
            }

            ProgressBar loader = screen.loader;
            if (loader == null) {
               Intrinsics.throwUninitializedPropertyAccessException("loader");
               throw null;
            }

            screen.fadeIn(loader);
            TextView loaderHint = screen.getLoaderHint();
            if (loaderHint != null) {
               screen.fadeIn(loaderHint);
            }

            View submitView = screen.submitBtn;
            if (submitView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
               throw null;
            }

            submitView.setEnabled(false);
            // submitBtn is cast to TextView to change its label, so it must be a TextView
            // subclass.
            TextView submitLabel = (TextView)screen.submitBtn;
            if (submitLabel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
               throw null;
            }

            submitLabel.setText(screen.getString(2131955560));
            File imageFile = screen.getGroupImageFile();
            File coverFile = screen.getCoverImageFile();
            int categoryId = screen.getPendingRequest();
            Integer category = categoryId;
            // A category id of zero or less is left out of the form. For example, 7 sends
            // category_id 7, and 0 sends no category_id part.
            if (categoryId <= 0) {
               category = null;
            }

            CompoundButton toggleSwitch = screen.getToggleSwitch();
            // When there is no approval switch, join_approval is sent as 0.
            boolean joinApproval = toggleSwitch != null ? toggleSwitch.isChecked() : false;

            ClickHandler callback = new ClickHandler(22, screen);
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("name", name).addFormDataPart("description", description).addFormDataPart("privacy", privacy);
            if (imageFile != null) {
               MediaType imageType = MediaType.Companion.parse("image/*");
               builder.addFormDataPart("image", imageFile.getName(), RequestBody.Companion.create(imageFile, imageType));
            }

            if (coverFile != null) {
               builder.addFormDataPart("cover", coverFile.getName(), RequestBody.Companion.create(coverFile, MediaType.Companion.parse("image/*")));
            }

            if (category != null) {
               int value = category;
               builder.addFormDataPart("category_id", String.valueOf(value >= 0 ? value : 0));
            }

            builder.addFormDataPart("join_approval", joinApproval ? "1" : "0");
            // The request goes to the group create endpoint with the token. Nothing in this method
            // hides the loader or re-enables the button after sending.
            ApiHelpers.sendRequest(screen, "https://app.example/ajax/api_group.php?action=create", token, "POST", builder.build(), true, new DispatchLambda(24, callback));
            return;
         default:
            activity.select();
      }

   }
}
