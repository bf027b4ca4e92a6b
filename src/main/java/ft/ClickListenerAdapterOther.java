/*
 * Routes a tap to one of many screen-specific handlers chosen by kind, casting the three untyped
 * arguments to the types that branch expects. Some branches change selection or expansion state
 * held by an activity, adapter or section and then rebind the affected rows. Others open a confirm
 * dialog, sheet or custom dialog and hand the follow-up work to listeners created for its items,
 * or start a network request whose callback finishes the job. Several branches first reject repeat
 * taps, using a set add that returns false, a 600 ms debounce or a removing flag. The argument
 * order is fixed per kind, so a kind paired with the wrong arguments fails at its first cast.
 */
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

/**
 * Cases 0-3, 5, 6, 9, 10, 12, 15-17, 19, 21, 22, 24, 28 and the default branch of
 * ClickListenerAdapter.onClick(), moved out unchanged (the listener's kind, view and fields passed
 * in): written for other versions of their screens (FollowEntry, FollowViewHolder,
 * FollowResponseHandler, RemoveConfirmAction, ClickDebounce, StatusPanel, PreviewItem,
 * PreviewRenderer, MemberPickViewHolder, EventRsvpCallback, RsvpOptionAction, GroupExtrasClient,
 * RequestResultHandler, VoteCallback, FaqViewHolder, FaqAdapter, LiveStream, LanguageOption,
 * HexColorAction, ProductInfo, HttpApiClient, ChatMessage5, ChatRowViewHolder, StartupRunnable,
 * FormHelper, LiveCallback, CollapsibleSection, UserActions exist nowhere); nothing creates those
 * kinds. Left out of the build.
 */
final class ClickListenerAdapterOther {
  /**
   * The class holds only static code and is never instantiated.
   */
  private ClickListenerAdapterOther() {
  }

  /**
   * The types of first, second and third depend on kind, and the casts at the top of each case
   * define that contract. Any kind without its own case falls to default, which expects a
   * FragmentActivity, a UserCard and a CollapsibleSection.
   */
  @SuppressWarnings("unchecked")
  static void onClick(int kind, android.view.View it, Object first, Object second, Object third) {
    switch (kind) {
case 0: {
FollowersListActivity fa=(FollowersListActivity)first; FollowEntry item=(FollowEntry)second; FollowViewHolder h=(FollowViewHolder)third;
      // pendingIds acts as an in-flight guard: add returns false while a request for this id is
      // still pending, so a second tap does nothing. The button is disabled, and the current
      // following state selects both the action string and handler mode 1 or 0.
      if (fa.pendingIds.add(item.id)) {
                 try { h.followButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY); } catch (Throwable ignored) {}
        ClickFeedback.pulse(h.followButton); h.followButton.setEnabled(false);
        FollowCallback cb=new FollowCallback(fa,item,h,11);
        // A null client ends the branch through Checks.throwUninitialized, with the throw null as
        // a backstop.
        if(item.following){ FollowClient c=fa.client; if(c==null){Checks.throwUninitialized("client");throw null;}; c.sendAction(item.id,new FollowResponseHandler(cb,0),"unfollow"); }
        else { FollowClient c=fa.client; if(c==null){Checks.throwUninitialized("client");throw null;}; c.sendAction(item.id,new FollowResponseHandler(cb,1),"follow"); }
      }
 break; }
case 1: {
// While removing is set, no new confirm dialog opens. did goes to RemoveConfirmAction, and dname
// is only formatted into the message string.
FriendsBotWartelisteActivity va=(FriendsBotWartelisteActivity)first; String did=(String)second; String dname=(String)third; if(va.removing) return;
try{final String title=va.getString(2131963417); final String dl=dname; final String mt=va.getString(2131963415,dl); final String cl=va.getString(2131963416);
// A failure while building or showing the dialog is swallowed, so the tap then has no visible
// effect.
ConfirmDialog.show(va,title,mt,cl,null,"\ud83d\uddd1\ufe0f",true,false,null,new RemoveConfirmAction(va,did,16),400);}catch(Throwable t){}
 break; }
case 2: {
// Taps that come less than 600 ms after the last accepted tap are dropped. For example, with
// lastClickAt at 10000 a tap at 10450 gives 450 < 600 and returns. elapsedRealtime is monotonic,
// so changes to the wall clock cannot break the check. Exceptions from the callback are swallowed.
ClickDebounce duplicate=(ClickDebounce)first; ResultCallback l=(ResultCallback)second; android.app.Dialog progress=(android.app.Dialog)third;long n=SystemClock.elapsedRealtime();if(n-duplicate.lastClickAt<600L)return;duplicate.lastClickAt=n;ClickFeedback.press(it);try{l.invoke(progress);}catch(Throwable ignored){}
 break; }
case 3: {
// setVisibility(8) is GONE and 0 is VISIBLE. The status text is updated only when the view exists,
// and the panel is refreshed in either case.
StatusPanel panel=(StatusPanel)second; FtuiPill FtuiPill=(FtuiPill)first; Activity Activity=(Activity)third; FtuiPill.setVisibility(8);String ft=Activity.getString(2131953520);android.widget.TextView dt=panel.statusText;if(dt!=null){dt.setText(ft);dt.setVisibility(0);}panel.refresh();
 break; }
case 5: {
FragmentActivity a=(FragmentActivity)first; PreviewItem item=(PreviewItem)second; ResultCallback kvCb=(ResultCallback)third;PreviewRenderer.open(a,item,kvCb);
 break; }
case 6: {
// The checkbox is set from the set's contents rather than flipped, so it matches the selection
// even if the holder was rebound. refreshSelection then updates the rest of the screen.
GroupChatCreateActivity sa=(GroupChatCreateActivity)first; FriendItem u=(FriendItem)second; MemberPickViewHolder h=(MemberPickViewHolder)third;Set<Integer> s=sa.selectedIds;int id=u.id;if(s.contains(id))s.remove(id);else s.add(id);h.checkBox.setChecked(s.contains(id));GroupChatCreateActivity.refreshSelection(sa);
 break; }
case 9: {
// labels and values are parallel arrays: index 0 is going, 1 is maybe and 2 is not_going.
GroupEventsActivity a=(GroupEventsActivity)first; EventItem ev=(EventItem)second; EventRsvpCallback cb=(EventRsvpCallback)third;ClickFeedback.press(it);String[] labels={a.getString(2131954492),a.getString(2131954490),a.getString(2131954464)};String[] values={"going","maybe","not_going"};
// No sheet is built once the activity is finishing or destroyed.
if(a.isFinishing()||a.isDestroyed()) return; TaggedHolder b=DialogFactory.createSheet(a,ev.title,a.getString(2131954485),true);
// bi and bj advance together, so i2 equals bj and picks the value and the icon. The option equal
// to ev.myStatus gets the primary color and an extra subtitle. Each RsvpOptionAction receives its
// index, the values array and the callback.
int bi=0; for(int bj=0;bj<labels.length;bj++){String lb=labels[bj];int i2=bi;bi++;boolean sel=values[i2].equals(ev.myStatus);int ic=i2==0?R.drawable.ic_thumb_up_white_24dp:(i2==1?R.drawable.ic_help_outline_white_24dp:R.drawable.ic_block_white_24dp);
TaggedHolder.addItem(b,ic,lb,false,sel?Integer.valueOf(androidx.core.content.ContextCompat.getColor(a,R.color.ft_primary)):null,sel?a.getString(2131954465):null,new RsvpOptionAction(i2,5,a,ev,values,cb),4);}
b.show();
 break; }
case 10: {
// Haptic feedback fires on every tap. Only a poll not already in selectedIds sends a vote.
GroupExtrasActivity a=(GroupExtrasActivity)first; Poll poll=(Poll)second; PollOption option=(PollOption)third;if(it!=null){it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);}if(a.selectedIds.add(poll.id)){GroupExtrasClient c=a.client;if(c==null){Checks.throwUninitialized("client");throw null;}
// The form carries poll_id and option_id. The poll id is not removed from selectedIds here, so
// later taps on any option of this poll send nothing more from this branch.
RequestResultHandler done=new RequestResultHandler(a,poll,0);FormBody body=ShapeFactory.buildWithInt(option.id,new FormBody.Builder().add("poll_id",String.valueOf(poll.id)),"option_id");c.post(GroupExtrasClient.endpoint("vote"),body,new VoteCallback(done,c,22));
}
 break; }
case 12: {
// NO_POSITION means the holder is not bound to an adapter position, so the tap is ignored.
// Expansion is keyed by adapter position, and only that row is rebound.
FaqViewHolder h=(FaqViewHolder)first; Set<Integer> expanded=((HelpFaqActivity)second).expandedItems; FaqAdapter ad=(FaqAdapter)third;int pos=h.getBindingAdapterPosition();if(pos==RecyclerView.NO_POSITION)return;if(expanded.contains(pos))expanded.remove(pos);else expanded.add(pos);ad.notifyItemChanged(pos);
 break; }
case 15: {
// The intent is built with the context but launched through the fragment.
Context ctx=(Context)first; LiveStream st=(LiveStream)second; HomeFragment hf=(HomeFragment)third;Intent Intent=new Intent(ctx,LiveStreamPlayerActivity.class);Intent.putExtra("stream_id",st.id);hf.startActivity(Intent);
 break; }
case 16: {
// notifyDataSetChanged rebinds every row, so both the previously selected language and the new one
// redraw.
LanguagePickerActivity a=(LanguagePickerActivity)first; LanguageOption item=(LanguageOption)second; LanguageAdapter adapter=(LanguageAdapter)third;a.setSelectedCode(item.code);adapter.notifyDataSetChanged();
 break; }
case 17: {
// Swatches are laid out four per row. rows uses integer division, so with 10 swatches only 8
// appear, in 2 rows. Dp values convert as dp times density plus 0.5, truncated; for example, 14 dp
// at density 2.75 gives 39 px. The swatch equal to the normalized initial hex gets a 3 dp primary
// ring, while the others get a 1 dp stroke.
LinktreeDesignActivity a=(LinktreeDesignActivity)first; String initVal=(String)second; ResultCallback applyCb=(ResultCallback)third; final int pad14=(int)(14f*a.getResources().getDisplayMetrics().density+0.5f);LinearLayout grid=new LinearLayout(a);grid.setOrientation(LinearLayout.VERTICAL);grid.setPadding(pad14,0,pad14,0);String normInit=LinktreeDesignActivity.normalizeHex(initVal);final MenuAnchor dlgHolder=new MenuAnchor();int rows=LinktreeDesignActivity.COLOR_SWATCHES.length/4;for(int r=0;r<rows;r++){LinearLayout rowL=new LinearLayout(a);rowL.setOrientation(LinearLayout.HORIZONTAL);for(int c=0;c<4;c++){String hx=LinktreeDesignActivity.COLOR_SWATCHES[r*4+c];boolean sel=hx.equals(normInit);FrameLayout sw=new FrameLayout(a);sw.setContentDescription(hx);sw.setClickable(true);sw.setFocusable(true);View cl=new View(a);GradientDrawable gd=ShapeFactory.shape(GradientDrawable.OVAL);gd.setColor(LocationMerger.parseColor(0xFF000000,hx));gd.setStroke((int)((sel?3:1)*a.getResources().getDisplayMetrics().density+.5f),sel?androidx.core.content.ContextCompat.getColor(a,R.color.ft_primary):androidx.core.content.ContextCompat.getColor(a,R.color.ft_card_stroke));cl.setBackground(gd);int sz=(int)(36f*a.getResources().getDisplayMetrics().density+.5f);sw.addView(cl,new FrameLayout.LayoutParams(sz,sz,Gravity.CENTER));
// Each swatch listener (kind 18) receives dlgHolder before the dialog exists. The dialog is stored
// in the holder once showCustom returns.
if(sel)androidx.core.view.ViewCompat.setStateDescription(sw,a.getString(2131959526));sw.setOnClickListener(new ClickListenerAdapter(dlgHolder,applyCb,hx,18));
rowL.addView(sw,new LinearLayout.LayoutParams(0,(int)(48f*a.getResources().getDisplayMetrics().density+.5f),1f));}grid.addView(rowL);}
// The length filter of 7 fits exactly the #rrggbb form. The field starts empty when normalizeHex
// returns null.
EditText hexInput=new EditText(a);hexInput.setHint("#rrggbb");hexInput.setMinimumHeight((int)(48f*a.getResources().getDisplayMetrics().density+.5f));androidx.core.widget.TextViewCompat.setTextAppearance(hexInput,R.style.TextAppearance_FT_Body);hexInput.setHintTextColor(androidx.core.content.ContextCompat.getColor(a,R.color.ft_on_surface_tertiary));hexInput.setBackground(androidx.core.content.ContextCompat.getDrawable(a,R.drawable.ft_input_bg));hexInput.setTextColor(androidx.core.content.ContextCompat.getColor(a,R.color.ft_on_surface_primary));hexInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);hexInput.setMaxLines(1);hexInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});hexInput.setText(normInit==null?"":normInit);LinearLayout.LayoutParams hexLp=new LinearLayout.LayoutParams(-1,-2);hexLp.topMargin=(int)(12f*a.getResources().getDisplayMetrics().density+.5f);grid.addView(hexInput,hexLp);ScrollView scr=new ScrollView(a);scr.addView(grid,new FrameLayout.LayoutParams(-1,-2));
String dtTitle=a.getString(2131954423);
// HexColorAction gets the hex field and the apply callback, so the typed value is read when the
// confirm action runs.
String dtCancel=a.getString(2131951821);String dtOk=a.getString(2131959042);Object dlg=DialogFactory.showCustom(a,dtTitle,scr,null,dtCancel,dtOk,null,false,null,new HexColorAction(a,hexInput,applyCb,3),968);dlgHolder.value=dlg;
 break; }
case 19: {
// The product dialog closes first. A null session throws, while a null token silently skips the
// request. The result handler is created in mode 7 with the activity and the product.
AlertDialogHost ClosableDialog=(AlertDialogHost)first; LiveCameraActivity a=(LiveCameraActivity)second; ProductInfo p=(ProductInfo)third;ClosableDialog.dismiss();Session session=a.session;if(session==null){Checks.throwUninitialized("session");throw null;}String tok=session.getToken();if(tok!=null){HttpApiClient cli=new HttpApiClient(a,tok);cli.submit(a.streamId,p.id,new RequestResultHandler(a,p,7));}
 break; }
case 21: {
// The id is added before the row is rebound, so the bind step already sees it as revealed. An
// unbound holder skips only the refresh.
ChatAdapter a=(ChatAdapter)first; ChatMessage5 msg=(ChatMessage5)second; ChatRowViewHolder h=(ChatRowViewHolder)third;a.revealedIds.add(msg.id);int p=h.getBindingAdapterPosition();if(p!=RecyclerView.NO_POSITION)a.notifyItemChanged(p);
 break; }
case 22: {
// The friend's summary becomes the dialog message. StartupRunnable receives the activity, the
// friend and the holder that was passed as third.
Activity a=(Activity)first; FriendInfo e=(FriendInfo)second; TaggedHolder dlgHolder=(TaggedHolder)third;if(it!=null){it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);}
String title=a.getString(2131955856);String summary=e.summary;String confirmText=a.getString(2131955837);String cancelText=a.getString(2131955834);
ConfirmDialog.show(a,title,summary,confirmText,cancelText,"\ud83c\udf99",false,true,null,new StartupRunnable(a,e,dlgHolder,1),256);
 break; }
case 24: {
// Blank text only shows a toast and keeps the sheet open. Otherwise the sheet is dismissed before
// the session and token checks, so a missing token is reported by toast after the sheet has
// closed.
EditText ti=(EditText)first; LiveStreamPlayerActivity a=(LiveStreamPlayerActivity)second; TaggedHolder b=(TaggedHolder)third;String txt=ShapeFactory.textOf(ti);if(StringUtils.isBlank(txt)){AppUtils.toast(2131958752,a,a);return;}if(it!=null){it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);}b.dismiss();Session session=a.session;if(session==null){Checks.throwUninitialized("session");throw null;}String tok=session.getToken();if(tok==null){AppUtils.toast(2131958715,a,a);return;}
// Posts stream_id and text as a form with a Bearer Authorization header. enqueue runs
// asynchronously, and LiveCallback handles the reply.
String url="https://app.example/ajax/api_live_chat.php?action=question_add";FormBody body=FormHelper.build(a.streamId,new FormBody.Builder(),"stream_id","text",txt);Request req=ShapeFactory.authPost("Bearer ",tok,okhttp3.HttpUrl.get(url),"Authorization",body);a.httpClient.newCall(req).enqueue(new LiveCallback(a,17));
 break; }
case 28: {
// The flag is flipped first and both views follow it. Either view may be null and is then skipped.
CollapsibleSection cs=(CollapsibleSection)first; View dropdown=(View)second; ImageView chevron=(ImageView)third;boolean nowExpanded=!cs.expanded;cs.expanded=nowExpanded;if(dropdown!=null)dropdown.setVisibility(nowExpanded?View.VISIBLE:View.GONE);if(chevron!=null)chevron.setImageResource(cs.expanded?R.drawable.ic_expand_less_white_24dp:R.drawable.ic_expand_more_white_24dp);
 break; }
default: {
// A null session on the section throws before UserActions opens.
FragmentActivity a=(FragmentActivity)first; UserCard u=(UserCard)second; CollapsibleSection cs=(CollapsibleSection)third;if(it!=null){it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);}Session session=cs.session;if(session==null){Checks.throwUninitialized("session");throw null;}UserActions.open(a,u,session);
 break; }
    }
  }
}
