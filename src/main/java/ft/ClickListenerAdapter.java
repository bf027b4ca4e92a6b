package ft;
import app.core.ValueTransform;

import app.core.TaggedHolder;

import app.core.*;
import app.core.Action;
import app.ui.LocationMerger;
import app.ui.AlertDialogHost;
import app.ui.AppUtils;
import app.ui.Checks;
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

// One click listener shared by many screens; kind selects the behaviour.
public final class ClickListenerAdapter implements View.OnClickListener {
  /**
   * The kind value picks a branch in onClick; 0 to 28 have their own branch and every other value
   * falls to the default branch.
   */
  public final int kind;
  /**
   * What first, second and third hold depends on kind, and each branch casts them, so a mismatched
   * set of arguments only fails with a ClassCastException at click time.
   */
  public final Object first;
  public final Object second;
  public final Object third;

  public ClickListenerAdapter(Object first, Object second, Object third, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void onClick(android.view.View it) {
    switch (kind) {
case 0: {
FollowersListActivity fa=(FollowersListActivity)first; FollowEntry item=(FollowEntry)second; FollowViewHolder h=(FollowViewHolder)third;
      // Set.add returns false while the id is already in the set, so repeat taps send no second
      // request. The button is also disabled until the callback runs.
      if (fa.pendingIds.add(item.id)) {
                 try { h.followButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY); } catch (Throwable ignored) {}
        ClickFeedback.pulse(h.followButton); h.followButton.setEnabled(false);
        FollowCallback cb=new FollowCallback(fa,item,h,11);
        // The current following flag decides the action, so unfollow is sent for a followed entry
        // and follow otherwise. The throw null after throwUninitialized only ends the branch for
        // the compiler.
        if(item.following){ FollowClient c=fa.client; if(c==null){Checks.throwUninitialized("client");throw null;}; c.sendAction(item.id,new FollowResponseHandler(cb,0),"unfollow"); }
        else { FollowClient c=fa.client; if(c==null){Checks.throwUninitialized("client");throw null;}; c.sendAction(item.id,new FollowResponseHandler(cb,1),"follow"); }
      }
 break; }
case 1: {
FriendsBotWartelisteActivity va=(FriendsBotWartelisteActivity)first; String did=(String)second; String dname=(String)third; if(va.removing) return;
try{final String title=va.getString(2131963417); final String dl=dname; final String mt=va.getString(2131963415,dl); final String cl=va.getString(2131963416);
ConfirmDialog.show(va,title,mt,cl,null,"\ud83d\uddd1\ufe0f",true,false,null,new RemoveConfirmAction(va,did,16),400);}catch(Throwable t){}
 break; }
case 2: {
// SystemClock.elapsedRealtime does not jump when the wall clock changes. With the last accepted
// click at 1000 ms, a tap at 1500 ms (500 < 600) is dropped, and one at 1700 ms passes. Dropped
// taps leave lastClickAt unchanged.
ClickDebounce duplicate=(ClickDebounce)first; ResultCallback l=(ResultCallback)second; android.app.Dialog progress=(android.app.Dialog)third;long n=SystemClock.elapsedRealtime();if(n-duplicate.lastClickAt<600L)return;duplicate.lastClickAt=n;ClickFeedback.press(it);try{l.invoke(progress);}catch(Throwable ignored){}
 break; }
case 3: {
StatusPanel panel=(StatusPanel)second; FtuiPill FtuiPill=(FtuiPill)first; Activity Activity=(Activity)third; FtuiPill.setVisibility(8);String ft=Activity.getString(2131953520);android.widget.TextView dt=panel.statusText;if(dt!=null){dt.setText(ft);dt.setVisibility(0);}panel.refresh();
 break; }
case 4: {
// A null transformation method means the text is shown in plain form. The label then names the
// state the next tap will switch to. The cursor is moved to the end of the text after the switch.
EditText EditText=(EditText)first;TextView TextView=(TextView)second;Context Context=(Context)third; boolean shown=EditText.getTransformationMethod()==null;EditText.setTransformationMethod(shown?PasswordTransformationMethod.getInstance():null);TextView.setText(Context.getString(shown?2131956585:2131956583));CharSequence cs=EditText.getText();EditText.setSelection(cs!=null?cs.length():0);
 break; }
case 5: {
FragmentActivity a=(FragmentActivity)first; PreviewItem item=(PreviewItem)second; ResultCallback kvCb=(ResultCallback)third;PreviewRenderer.open(a,item,kvCb);
 break; }
case 6: {
// The checkbox is set from the set after the toggle, so it always matches the selection.
GroupChatCreateActivity sa=(GroupChatCreateActivity)first; FriendItem u=(FriendItem)second; MemberPickViewHolder h=(MemberPickViewHolder)third;Set<Integer> s=sa.selectedIds;int id=u.id;if(s.contains(id))s.remove(id);else s.add(id);h.checkBox.setChecked(s.contains(id));GroupChatCreateActivity.refreshSelection(sa);
 break; }
case 7: {
// The avatar file is deleted from disk, not only cleared from the field.
GroupCreateActivity ga=(GroupCreateActivity)first; ImageView preview=(ImageView)second; MaterialButton removeBtn=(MaterialButton)third;File f=ga.getGroupImageFile();if(f!=null){f.delete();}ga.setGroupImageFile(null);preview.setImageResource(R.drawable.ic_account_circle_white_24dp);removeBtn.setVisibility(8);
 break; }
case 8: {
// Calendar fields 1, 2 and 5 are YEAR, MONTH (0-based) and DAY_OF_MONTH.
GroupEventsActivity a=(GroupEventsActivity)first; Calendar cal=(Calendar)second; TextView dateTv=(TextView)third;ClickFeedback.press(it);DatePickerDialog DatePickerDialog=new DatePickerDialog(a,new DatePickedListener(cal,a,dateTv,0),cal.get(1),cal.get(2),cal.get(5));DatePickerDialog.show();
 break; }
case 9: {
// labels and values are parallel arrays, and the index also picks the icon, so all three must keep
// the same order.
GroupEventsActivity a=(GroupEventsActivity)first; EventItem ev=(EventItem)second; EventRsvpCallback cb=(EventRsvpCallback)third;ClickFeedback.press(it);String[] labels={a.getString(2131954492),a.getString(2131954490),a.getString(2131954464)};String[] values={"going","maybe","not_going"};
// No dialog is built for an activity that is finishing or destroyed.
if(a.isFinishing()||a.isDestroyed()) return; TaggedHolder b=DialogFactory.createSheet(a,ev.title,a.getString(2131954485),true);
// A null or unknown myStatus leaves every option unmarked.
int bi=0; for(int bj=0;bj<labels.length;bj++){String lb=labels[bj];int i2=bi;bi++;boolean sel=values[i2].equals(ev.myStatus);int ic=i2==0?R.drawable.ic_thumb_up_white_24dp:(i2==1?R.drawable.ic_help_outline_white_24dp:R.drawable.ic_block_white_24dp);
TaggedHolder.addItem(b,ic,lb,false,sel?Integer.valueOf(androidx.core.content.ContextCompat.getColor(a,R.color.ft_primary)):null,sel?a.getString(2131954465):null,new RsvpOptionAction(i2,5,a,ev,values,cb),4);}
b.show();
 break; }
case 10: {
// Haptic feedback fires on every tap. Only a poll not already in selectedIds sends a vote.
GroupExtrasActivity a=(GroupExtrasActivity)first; Poll poll=(Poll)second; PollOption option=(PollOption)third;if(it!=null){it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);}if(a.selectedIds.add(poll.id)){GroupExtrasClient c=a.client;if(c==null){Checks.throwUninitialized("client");throw null;}
RequestResultHandler done=new RequestResultHandler(a,poll,0);FormBody body=ShapeFactory.buildWithInt(option.id,new FormBody.Builder().add("poll_id",String.valueOf(poll.id)),"option_id");c.post(GroupExtrasClient.endpoint("vote"),body,new VoteCallback(done,c,22));
}
 break; }
case 11: {
GroupVoiceSettingsActivity a=(GroupVoiceSettingsActivity)first; String e=(String)second; TaggedHolder sheet=(TaggedHolder)third;try{if(it!=null)it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);}catch(Throwable t){}a.selectedEmoji=e;TextView emojiBtnVal=a.emojiBtn;if(emojiBtnVal==null){Checks.throwUninitialized("emojiBtn");throw null;}emojiBtnVal.setText(e);sheet.dismiss();
 break; }
case 12: {
// NO_POSITION occurs while the holder is detached or pending rebind. The expanded state is keyed
// by adapter position.
FaqViewHolder h=(FaqViewHolder)first; Set<Integer> expanded=((HelpFaqActivity)second).expandedItems; FaqAdapter ad=(FaqAdapter)third;int pos=h.getBindingAdapterPosition();if(pos==RecyclerView.NO_POSITION)return;if(expanded.contains(pos))expanded.remove(pos);else expanded.add(pos);ad.notifyItemChanged(pos);
 break; }
case 13: {
// A tap after pendingRefresh is set does nothing.
HomeFragment home=(HomeFragment)first; View root=(View)second; ImageView ImageView=(ImageView)third;if(home.pendingRefresh)return;Session session=home.session;if(session==null){Checks.throwUninitialized("session");throw null;}
// pendingRefresh is set before the request so further taps return at the top. A missing token returns
// before the flag is set, so the tap can be retried.
String tm=session.getToken();if(tm==null)return;home.pendingRefresh=true;Button button=(Button)root.findViewById(2131362412);button.setEnabled(false);button.setText("...");try{button.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);}catch(Throwable ignored){}RequestBody body=RequestBody.Companion.create("claim=1",MediaType.Companion.parse("application/x-www-form-urlencoded"));String url=home.apiBase+"?action=checkin_claim";Request req=new Request.Builder().url(url).header("Authorization","Bearer "+tm).post(body).build();((OkHttpClient)home.httpClient.getValue()).newCall(req).enqueue(new TaggedHolder(home,button,root,ImageView,9));
 break; }
case 14: {
// A failure to store the day stamp is swallowed, so onDismiss still runs.
HomeFragment hf=(HomeFragment)first; String storedKey=(String)second; Action onDismiss=(Action)third;try{hf.requireContext().getSharedPreferences("ft_home_cards",0).edit().putString(storedKey,HomeFragment.todayDate()).apply();}catch(Throwable t){}onDismiss.invoke();
 break; }
case 15: {
Context ctx=(Context)first; LiveStream st=(LiveStream)second; HomeFragment hf=(HomeFragment)third;Intent Intent=new Intent(ctx,LiveStreamPlayerActivity.class);Intent.putExtra("stream_id",st.id);hf.startActivity(Intent);
 break; }
case 16: {
LanguagePickerActivity a=(LanguagePickerActivity)first; LanguageOption item=(LanguageOption)second; LanguageAdapter adapter=(LanguageAdapter)third;a.setSelectedCode(item.code);adapter.notifyDataSetChanged();
 break; }
case 17: {
// Sizes are in dp scaled by density and rounded. For example, 14 dp at density 2.0 gives 28.5,
// which truncates to 28 px. Rows use integer division, so any swatches beyond a multiple of 4 are
// not shown. The selected swatch gets a 3 dp primary stroke, and the others get 1 dp.
LinktreeDesignActivity a=(LinktreeDesignActivity)first; String initVal=(String)second; ResultCallback applyCb=(ResultCallback)third; final int pad14=(int)(14f*a.getResources().getDisplayMetrics().density+0.5f);LinearLayout grid=new LinearLayout(a);grid.setOrientation(LinearLayout.VERTICAL);grid.setPadding(pad14,0,pad14,0);String normInit=LinktreeDesignActivity.normalizeHex(initVal);final MenuAnchor dlgHolder=new MenuAnchor();int rows=LinktreeDesignActivity.COLOR_SWATCHES.length/4;for(int r=0;r<rows;r++){LinearLayout rowL=new LinearLayout(a);rowL.setOrientation(LinearLayout.HORIZONTAL);for(int c=0;c<4;c++){String hx=LinktreeDesignActivity.COLOR_SWATCHES[r*4+c];boolean sel=hx.equals(normInit);FrameLayout sw=new FrameLayout(a);sw.setContentDescription(hx);sw.setClickable(true);sw.setFocusable(true);View cl=new View(a);GradientDrawable gd=ShapeFactory.shape(GradientDrawable.OVAL);gd.setColor(LocationMerger.parseColor(0xFF000000,hx));gd.setStroke((int)((sel?3:1)*a.getResources().getDisplayMetrics().density+.5f),sel?androidx.core.content.ContextCompat.getColor(a,R.color.ft_primary):androidx.core.content.ContextCompat.getColor(a,R.color.ft_card_stroke));cl.setBackground(gd);int sz=(int)(36f*a.getResources().getDisplayMetrics().density+.5f);sw.addView(cl,new FrameLayout.LayoutParams(sz,sz,Gravity.CENTER));
if(sel)androidx.core.view.ViewCompat.setStateDescription(sw,a.getString(2131959526));sw.setOnClickListener(new ClickListenerAdapter(dlgHolder,applyCb,hx,18));
rowL.addView(sw,new LinearLayout.LayoutParams(0,(int)(48f*a.getResources().getDisplayMetrics().density+.5f),1f));}grid.addView(rowL);}
// A LengthFilter of 7 fits exactly "#rrggbb".
EditText hexInput=new EditText(a);hexInput.setHint("#rrggbb");hexInput.setMinimumHeight((int)(48f*a.getResources().getDisplayMetrics().density+.5f));androidx.core.widget.TextViewCompat.setTextAppearance(hexInput,R.style.TextAppearance_FT_Body);hexInput.setHintTextColor(androidx.core.content.ContextCompat.getColor(a,R.color.ft_on_surface_tertiary));hexInput.setBackground(androidx.core.content.ContextCompat.getDrawable(a,R.drawable.ft_input_bg));hexInput.setTextColor(androidx.core.content.ContextCompat.getColor(a,R.color.ft_on_surface_primary));hexInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);hexInput.setMaxLines(1);hexInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});hexInput.setText(normInit==null?"":normInit);LinearLayout.LayoutParams hexLp=new LinearLayout.LayoutParams(-1,-2);hexLp.topMargin=(int)(12f*a.getResources().getDisplayMetrics().density+.5f);grid.addView(hexInput,hexLp);ScrollView scr=new ScrollView(a);scr.addView(grid,new FrameLayout.LayoutParams(-1,-2));
String dtTitle=a.getString(2131954423);
// The swatch listeners were built earlier around dlgHolder. Its value is filled in here, before
// any swatch can be tapped, so a tap can dismiss this dialog.
String dtCancel=a.getString(2131951821);String dtOk=a.getString(2131959042);Object dlg=DialogFactory.showCustom(a,dtTitle,scr,null,dtCancel,dtOk,null,false,null,new HexColorAction(a,hexInput,applyCb,3),968);dlgHolder.value=dlg;
 break; }
case 18: {
// An empty holder skips the dismiss, but the colour is still applied.
MenuAnchor dlgHolder=(MenuAnchor)first; ResultCallback applyCb=(ResultCallback)second; String val=(String)third;android.app.Dialog dlgVal=(android.app.Dialog)dlgHolder.value;if(dlgVal!=null)dlgVal.dismiss();applyCb.invoke(val);
 break; }
case 19: {
// The dialog closes even when there is no token and nothing is submitted.
AlertDialogHost ClosableDialog=(AlertDialogHost)first; LiveCameraActivity a=(LiveCameraActivity)second; ProductInfo p=(ProductInfo)third;ClosableDialog.dismiss();Session session=a.session;if(session==null){Checks.throwUninitialized("session");throw null;}String tok=session.getToken();if(tok!=null){HttpApiClient cli=new HttpApiClient(a,tok);cli.submit(a.streamId,p.id,new RequestResultHandler(a,p,7));}
 break; }
case 20: {
// showing means the first view is visible now. The tap hides it and shows the other three, or the
// reverse. When hidden is null, the three views are hidden. The input is looked up by the same id
// as e. The keyboard opens when the input becomes visible and closes when it is hidden.
View hidden=(View)first; LiveCameraActivity a=(LiveCameraActivity)second; Context Context=(Context)third;boolean showing=hidden!=null&&hidden.getVisibility()==View.VISIBLE;if(hidden!=null)hidden.setVisibility(showing?View.GONE:View.VISIBLE);View v=a.findViewById(2131363684);if(v!=null)v.setVisibility(showing?View.VISIBLE:View.GONE);View e=a.findViewById(2131363681);if(e!=null)e.setVisibility(showing?View.VISIBLE:View.GONE);View act=a.findViewById(2131363686);if(act!=null)act.setVisibility(showing?View.VISIBLE:View.GONE);it.setBackgroundResource(showing?R.drawable.ft_chip_selector:R.drawable.ft_chip_selector_reverse);TextView tv=it instanceof TextView?(TextView)it:null;if(tv!=null)tv.setCompoundDrawableTintList(ColorStateList.valueOf(Context.getColor(showing?2131100043:2131100982)));EditText inp=(EditText)a.findViewById(2131363681);Object ims=a.getSystemService(Context.INPUT_METHOD_SERVICE);InputMethodManager imm=ims instanceof InputMethodManager?(InputMethodManager)ims:null;if(showing){if(inp!=null)inp.requestFocus();if(imm!=null)try{imm.showSoftInput(inp,InputMethodManager.SHOW_IMPLICIT);}catch(Throwable t){}}else{if(inp!=null)inp.clearFocus();if(imm!=null)try{IBinder w=inp!=null?inp.getWindowToken():null;imm.hideSoftInputFromWindow(w,0);}catch(Throwable t){}}
 break; }
case 21: {
// The id is recorded even when the row has no position, so it is applied on the row's next bind.
ChatAdapter a=(ChatAdapter)first; ChatMessage5 msg=(ChatMessage5)second; ChatRowViewHolder h=(ChatRowViewHolder)third;a.revealedIds.add(msg.id);int p=h.getBindingAdapterPosition();if(p!=RecyclerView.NO_POSITION)a.notifyItemChanged(p);
 break; }
case 22: {
Activity a=(Activity)first; FriendInfo e=(FriendInfo)second; TaggedHolder dlgHolder=(TaggedHolder)third;if(it!=null){it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);}
String title=a.getString(2131955856);String summary=e.summary;String confirmText=a.getString(2131955837);String cancelText=a.getString(2131955834);
ConfirmDialog.show(a,title,summary,confirmText,cancelText,"\ud83c\udf99",false,true,null,new StartupRunnable(a,e,dlgHolder,1),256);
 break; }
case 23: {
// chatInput is read and null-checked three times before the dialog closes. The cursor goes to the
// end, after the trailing space.
LiveStreamPlayerActivity a=(LiveStreamPlayerActivity)first; String name=(String)second; AlertDialogHost ClosableDialog=(AlertDialogHost)third;EditText ce=a.chatInput;if(ce==null){Checks.throwUninitialized("chatInput");throw null;}ce.append("@"+name+" ");EditText CharSequence=a.chatInput;if(CharSequence==null){Checks.throwUninitialized("chatInput");throw null;}CharSequence.setSelection(CharSequence.getText().length());View fi=a.chatInput;if(fi==null){Checks.throwUninitialized("chatInput");throw null;}fi.requestFocus();ClosableDialog.dismiss();
 break; }
case 24: {
// Blank text keeps the sheet open with a toast. A missing token is only found after the sheet has
// been dismissed.
EditText ti=(EditText)first; LiveStreamPlayerActivity a=(LiveStreamPlayerActivity)second; TaggedHolder b=(TaggedHolder)third;String txt=ShapeFactory.textOf(ti);if(StringUtils.isBlank(txt)){AppUtils.toast(2131958752,a,a);return;}if(it!=null){it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);}b.dismiss();Session session=a.session;if(session==null){Checks.throwUninitialized("session");throw null;}String tok=session.getToken();if(tok==null){AppUtils.toast(2131958715,a,a);return;}
String url="https://app.example/ajax/api_live_chat.php?action=question_add";FormBody body=FormHelper.build(a.streamId,new FormBody.Builder(),"stream_id","text",txt);Request req=ShapeFactory.authPost("Bearer ",tok,okhttp3.HttpUrl.get(url),"Authorization",body);a.httpClient.newCall(req).enqueue(new LiveCallback(a,17));
 break; }
case 25: {
// The id is recorded even when the row has no position, so it is applied on the row's next bind.
app.ui.LiveChatAdapter a=(app.ui.LiveChatAdapter)first; app.core.ChatMessage msg=(app.core.ChatMessage)second; ChatMessageViewHolder h=(ChatMessageViewHolder)third;a.shownIds.add(msg.id);int p=h.getBindingAdapterPosition();if(p!=RecyclerView.NO_POSITION)a.notifyItemChanged(p);
 break; }
case 26: {
// The new mode is the inverse of the stored one. It is saved first, then applied to the button and
// passed to the callback.
PlaceMomentsActivity a=(PlaceMomentsActivity)first; MaterialButton btn=(MaterialButton)second; ValueTransform cb=(ValueTransform)third;boolean newVal=!ImageLoader.isListMode(a);a.getApplicationContext().getSharedPreferences("ft_map_list",0).edit().putBoolean("list_mode",newVal).apply();ImageLoader.setModeLabel(btn,newVal);cb.invoke(newVal);
 break; }
case 27: {
RecyclerView.ViewHolder h=(RecyclerView.ViewHolder)first; MentionUserAdapter a=(MentionUserAdapter)second; MentionUser user=(MentionUser)third;h.itemView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);a.listener.invoke(user);
 break; }
case 28: {
// The chevron reads the updated flag, so it matches the dropdown.
CollapsibleSection cs=(CollapsibleSection)first; View dropdown=(View)second; ImageView chevron=(ImageView)third;boolean nowExpanded=!cs.expanded;cs.expanded=nowExpanded;if(dropdown!=null)dropdown.setVisibility(nowExpanded?View.VISIBLE:View.GONE);if(chevron!=null)chevron.setImageResource(cs.expanded?R.drawable.ic_expand_less_white_24dp:R.drawable.ic_expand_more_white_24dp);
 break; }
default: {
// Any kind without its own branch arrives here and is cast as a user card.
FragmentActivity a=(FragmentActivity)first; UserCard u=(UserCard)second; CollapsibleSection cs=(CollapsibleSection)third;if(it!=null){it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);}Session session=cs.session;if(session==null){Checks.throwUninitialized("session");throw null;}UserActions.open(a,u,session);
 break; }
    }
  }
}
