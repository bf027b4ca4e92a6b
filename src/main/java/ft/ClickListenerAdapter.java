/*
 * Routes taps from many screens through a single OnClickListener whose kind, fixed at
 * construction, picks one branch in onClick. Each branch casts the three stored objects to the
 * types it expects and acts on them, for example toggling password visibility, opening a date
 * picker, posting a check-in claim or switching a map list mode. The creator must pair each kind
 * with objects of the matching types and order.
 */
package ft;
import app.core.ValueTransform;

import app.core.TaggedHolder;

import app.core.*;
import app.core.Action;
import app.ui.LocationMerger;
import app.ui.AlertDialogHost;
import app.ui.AppUtils;
import app.ui.ClickFeedback;
import app.ui.ConfirmDialog;
import app.core.DialogFactory;
import app.core.EventItem;
import app.core.FriendInfo;
import app.ui.FriendItem;
import app.core.LanguageAdapter;
import app.core.LiveChatAdapter;
import app.core.MentionUser;
import app.core.MentionUserAdapter;
import app.ui.MenuAnchor;
import app.core.PollOption;
import app.core.ResultCallback;
import app.ui.Session;
import app.ui.ShapeFactory;
import app.core.StringUtils;
import app.core.UserCard;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.Calendar;
import java.util.Set;

import me.velrator.friendstime.FollowersListActivity;
import me.velrator.friendstime.FriendsBotWartelisteActivity;
import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.GroupCreateActivity;
import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.GroupVoiceSettingsActivity;
import me.velrator.friendstime.HelpFaqActivity;
import me.velrator.friendstime.LanguagePickerActivity;
import me.velrator.friendstime.LinktreeDesignActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.PlaceMomentsActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiPill;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import app.ui.HomeFragment;
import app.core.Poll;
import kotlin.jvm.internal.Intrinsics;

// One click listener shared by many screens; kind selects the behaviour.
public final class ClickListenerAdapter implements View.OnClickListener {
  /**
   * The kind value picks a branch in onClick. Kinds 0-3, 5, 6, 9, 10, 12, 15-17, 19, 21, 22, 24,
   * 28 and the default, which nothing creates, stand in ClickListenerAdapterOther; they do nothing here.
   */
  public final int kind;
  /**
   * Meaning and type depend on kind; in case 4 this is the password EditText, in case 13 the
   * HomeFragment.
   */
  public final Object first;
  public final Object second;
  public final Object third;

  /**
   * The kind comes last, after the three payload objects.
   */
  public ClickListenerAdapter(Object first, Object second, Object third, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  /**
   * Each branch casts its payload without checks, so objects of the wrong type for the kind throw
   * ClassCastException on the first tap. A kind with no case here does nothing.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final void onClick(android.view.View it) {
    switch (kind) {
case 4: {
// A null transformation method means the text is currently readable, so the tap hides it and the
// label switches to the other string. The caret is moved to the end because changing the
// transformation method can reset it; null text gives position 0.
EditText EditText=(EditText)first;TextView TextView=(TextView)second;Context Context=(Context)third; boolean shown=EditText.getTransformationMethod()==null;EditText.setTransformationMethod(shown?PasswordTransformationMethod.getInstance():null);TextView.setText(Context.getString(shown?2131956585:2131956583));CharSequence cs=EditText.getText();EditText.setSelection(cs!=null?cs.length():0);
 break; }
case 7: {
// The delete result is ignored; the field is cleared either way so the group is created without an
// image, and the remove button hides until a new image is picked.
GroupCreateActivity ga=(GroupCreateActivity)first; ImageView preview=(ImageView)second; MaterialButton removeBtn=(MaterialButton)third;File f=ga.getGroupImageFile();if(f!=null){f.delete();}ga.setGroupImageFile(null);preview.setImageResource(R.drawable.ic_account_circle_white_24dp);removeBtn.setVisibility(View.GONE);
 break; }
case 8: {
// Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, so the picker opens on the stored
// date; both use zero-based months, so no shift is needed.
GroupEventsActivity a=(GroupEventsActivity)first; Calendar cal=(Calendar)second; TextView dateTv=(TextView)third;ClickFeedback.press(it);DatePickerDialog DatePickerDialog=new DatePickerDialog(a,new DateSetCallback(cal,a,dateTv,0),cal.get(1),cal.get(2),cal.get(5));DatePickerDialog.show();
 break; }
case 11: {
// Haptic failure is swallowed so the emoji is still chosen. An unset emojiBtn throws
// UninitializedPropertyAccessException before the sheet is dismissed, leaving selectedEmoji
// already updated.
GroupVoiceSettingsActivity a=(GroupVoiceSettingsActivity)first; String e=(String)second; TaggedHolder sheet=(TaggedHolder)third;try{if(it!=null)it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);}catch(Throwable t){}a.selectedEmoji=e;TextView emojiBtnVal=a.emojiBtn;if(emojiBtnVal==null){Intrinsics.throwUninitializedPropertyAccessException("emojiBtn");throw null;}emojiBtnVal.setText(e);sheet.dismiss();
 break; }
// Posts a form body claim=1 to apiBase with action=checkin_claim and a bearer token, disabling the
// button and showing "..." meanwhile. The response is handled asynchronously by a TaggedHolder of
// kind 9 that receives the fragment, button, root and image, so re-enabling the button is left to
// it.
case 13: {
// A tap after pendingRefresh is set does nothing.
HomeFragment home=(HomeFragment)first; View root=(View)second; ImageView ImageView=(ImageView)third;if(home.pendingRefresh)return;Session session=home.session;if(session==null){Intrinsics.throwUninitializedPropertyAccessException("session");throw null;}
// pendingRefresh is set before the request so further taps return at the top. A missing token returns
// before the flag is set, so the tap can be retried.
String tm=session.getToken();if(tm==null)return;home.pendingRefresh=true;Button button=(Button)root.findViewById(2131362412);button.setEnabled(false);button.setText("...");try{button.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);}catch(Throwable ignored){}RequestBody body=RequestBody.Companion.create("claim=1",MediaType.Companion.parse("application/x-www-form-urlencoded"));String url=home.apiBase+"?action=checkin_claim";Request req=new Request.Builder().url(url).header("Authorization","Bearer "+tm).post(body).build();((OkHttpClient)home.httpClient.getValue()).newCall(req).enqueue(new TaggedHolder(home,button,root,ImageView,9));
 break; }
case 14: {
// The storage key stores today's date in private preferences, presumably so the card is hidden
// until the date changes; a storage failure is ignored so onDismiss still runs.
HomeFragment hf=(HomeFragment)first; String storedKey=(String)second; Action onDismiss=(Action)third;try{hf.requireContext().getSharedPreferences("ft_home_cards",0).edit().putString(storedKey,HomeFragment.todayDate()).apply();}catch(Throwable t){}onDismiss.invoke();
 break; }
case 18: {
// The dialog in the holder may not exist yet; when it does it closes before the callback receives
// the chosen value.
MenuAnchor dlgHolder=(MenuAnchor)first; ResultCallback applyCb=(ResultCallback)second; String val=(String)third;android.app.Dialog dlgVal=(android.app.Dialog)dlgHolder.value;if(dlgVal!=null)dlgVal.dismiss();applyCb.invoke(val);
 break; }
case 20: {
// showing is read before any change, so one tap swaps states: if the hidden view is visible it is
// hidden, the three other views appear and the input gets focus and the keyboard; otherwise the
// reverse. A null hidden view counts as not visible. The input is looked up by the same id as the
// second toggled view, so both refer to one view. Keyboard calls are wrapped so a failure leaves
// the visibility change intact.
View hidden=(View)first; LiveCameraActivity a=(LiveCameraActivity)second; Context Context=(Context)third;boolean showing=hidden!=null&&hidden.getVisibility()==View.VISIBLE;if(hidden!=null)hidden.setVisibility(showing?View.GONE:View.VISIBLE);View v=a.findViewById(2131363684);if(v!=null)v.setVisibility(showing?View.VISIBLE:View.GONE);View e=a.findViewById(2131363681);if(e!=null)e.setVisibility(showing?View.VISIBLE:View.GONE);View act=a.findViewById(2131363686);if(act!=null)act.setVisibility(showing?View.VISIBLE:View.GONE);it.setBackgroundResource(showing?R.drawable.ft_chip_selector:R.drawable.ft_chip_selector_reverse);TextView tv=it instanceof TextView?(TextView)it:null;if(tv!=null)tv.setCompoundDrawableTintList(ColorStateList.valueOf(Context.getColor(showing?2131100043:2131100982)));EditText inp=(EditText)a.findViewById(2131363681);Object ims=a.getSystemService(Context.INPUT_METHOD_SERVICE);InputMethodManager imm=ims instanceof InputMethodManager?(InputMethodManager)ims:null;if(showing){if(inp!=null)inp.requestFocus();if(imm!=null)try{imm.showSoftInput(inp,InputMethodManager.SHOW_IMPLICIT);}catch(Throwable t){}}else{if(inp!=null)inp.clearFocus();if(imm!=null)try{IBinder w=inp!=null?inp.getWindowToken():null;imm.hideSoftInputFromWindow(w,0);}catch(Throwable t){}}
 break; }
case 23: {
// Appends "@name " with a trailing space so typing continues after the mention, puts the caret at
// the end and focuses the input before closing the dialog. Each read of chatInput rechecks it,
// throwing if it was never set.
LiveStreamPlayerActivity a=(LiveStreamPlayerActivity)first; String name=(String)second; AlertDialogHost ClosableDialog=(AlertDialogHost)third;EditText ce=a.chatInput;if(ce==null){Intrinsics.throwUninitializedPropertyAccessException("chatInput");throw null;}ce.append("@"+name+" ");EditText CharSequence=a.chatInput;if(CharSequence==null){Intrinsics.throwUninitializedPropertyAccessException("chatInput");throw null;}CharSequence.setSelection(CharSequence.getText().length());View fi=a.chatInput;if(fi==null){Intrinsics.throwUninitializedPropertyAccessException("chatInput");throw null;}fi.requestFocus();ClosableDialog.dismiss();
 break; }
case 25: {
// The id is recorded even when the holder has no position, for example after the row was removed,
// so it still shows on its next bind. Only that one row is rebound.
app.ui.LiveChatAdapter a=(app.ui.LiveChatAdapter)first; app.core.ChatMessage msg=(app.core.ChatMessage)second; ChatMessageViewHolder h=(ChatMessageViewHolder)third;a.shownIds.add(msg.id);int p=h.getBindingAdapterPosition();if(p!=RecyclerView.NO_POSITION)a.notifyItemChanged(p);
 break; }
case 26: {
// The new mode is the inverse of the stored one, for example false becomes true; it is saved first
// so the label and callback see the same value that later reads return.
PlaceMomentsActivity a=(PlaceMomentsActivity)first; MaterialButton btn=(MaterialButton)second; ValueTransform cb=(ValueTransform)third;boolean newVal=!ImageLoader.isListMode(a);a.getApplicationContext().getSharedPreferences("ft_map_list",0).edit().putBoolean("list_mode",newVal).apply();ImageLoader.setModeLabel(btn,newVal);cb.invoke(newVal);
 break; }
case 27: {
// The haptic tap comes from the row view, then the adapter's listener gets the user bound to that
// row.
RecyclerView.ViewHolder h=(RecyclerView.ViewHolder)first; MentionUserAdapter a=(MentionUserAdapter)second; MentionUser user=(MentionUser)third;h.itemView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);a.listener.invoke(user);
 break; }
    }
  }
}
