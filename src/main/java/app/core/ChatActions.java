/*
 * Runs one chat-screen action, chosen by the index fixed at construction, always against the same
 * ChatActivity. Indices 0 to 28 have their own cases. Any other index falls to the default, which
 * resets the chat unless the activity is gone. Several indices share identical code, such as 7 and
 * 10, 8 and 11, or 25 and 28. Most cases return the unit value, while some return a Boolean, an
 * Integer, a PollApi, an OkHttpClient or a list. Cases 0 and 20 start network work whose results
 * arrive later through callbacks.
 */
package app.core;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.CallHistoryActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance is one fixed action bound to one activity and one index, so this single class can
 * back many distinct callbacks.
 */
public final class ChatActions implements Action {
    /**
     * Selects the switch case in invoke and never changes after construction, so repeated calls
     * repeat the same action.
     */
    public final int caseIndex;
    public final ChatActivity activity;

    public ChatActions(ChatActivity chatActivity, int index) {
        this.caseIndex = index;
        this.activity = chatActivity;
    }

    /**
     * Activity state is read at call time, not at construction, so each call sees the current
     * session, ids and flags.
     */
    @Override
    public final Object invoke() {
        int index = this.caseIndex;
        HttpClientProvider2 httpClients = HttpClients.instance;
        UnitValue unit = UnitValue.INSTANCE;

        ChatActivity holder = this.activity;
        switch ( index ) {
            case 0:
                SessionManager sessionManager = holder.session;
                // An unset session field raises Kotlin's uninitialized-property exception, so the
                // throw null after it is never reached.
                if ( sessionManager == null ) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = sessionManager.getAuthToken();
                // Without a token no request is made and the button is left untouched.
                if ( authToken == null ) {
                    return unit;
                }
                View buttonView = holder.findViewById( 2131362235 );
                ImageButton imageButton = (ImageButton) buttonView;
                if ( imageButton == null ) {
                    return unit;
                }
                // The button is disabled and dimmed before the request is queued, so a second tap
                // cannot start a duplicate request while the first is pending.
                imageButton.setEnabled( false );
                imageButton.setAlpha( 0.4f );
                int groupId = holder.groupId;
                int withUserId = holder.userId;
                // A positive groupId picks the group_id query form and anything else picks the
                // with_user form; for example groupId 7 sends 7, while groupId 0 with userId 15
                // sends 15.
                String baseUrl = groupId > 0 ? "https://chat-app.example/ajax/api_smart_reply.php?action=suggest&group_id=" : "https://chat-app.example/ajax/api_smart_reply.php?action=suggest&with_user=";
                Context applicationContext = holder.getApplicationContext();
                OkHttpClient okHttpClient = httpClients.getDefaultClient( applicationContext );
                // The bearer token goes in the Authorization header, and the id passed is the same
                // one that chose the query form above.
                Request.Builder builder = StringBuilders.newRequestBuilder( ViewUtils.appendInt( groupId > 0 ? groupId : withUserId, baseUrl ) ).header( "Authorization", "Bearer " + authToken );
                // enqueue runs the call off the calling thread, and the task in mode 13 gets both
                // the activity and the button to handle the reply.
                okHttpClient.newCall( builder.get().build() ).enqueue( new MultiModeTask( holder, imageButton, 13 ) );
                return unit;
            
            case 1:
                ChatPersonalization chatPersonalization = holder.personalization;
                if ( chatPersonalization == null ) {
                    Intrinsics.throwUninitializedPropertyAccessException("personalization");
                    throw null;
                }
                // Reports whether personalization is enabled for the current conversation id; an
                // unset personalization field throws, as the session does.
                return Boolean.valueOf( chatPersonalization.isEnabledFor( holder.getConversationId() ) );
            
            case 2:
                return Integer.valueOf( holder.messages.size() );
            
            case 3:
                // Integer.MAX_VALUE in firstUnreadId acts as a no-value marker, so this is true
                // only when auto-scroll is on and a real unread id is known.
                return Boolean.valueOf( holder.autoScroll && holder.firstUnreadId != Integer.MAX_VALUE );
            
            case 4:
                boolean canLoadOlder = holder.autoScroll && holder.firstUnreadId != Integer.MAX_VALUE;
                // The isLoading2 check keeps a second load from starting while one runs; with
                // autoScroll true, firstUnreadId 42 and isLoading2 true, no load starts but true
                // is still returned.
                if ( canLoadOlder && !holder.isLoading2 ) {
                    holder.loadOlderMessages();
                }
                return Boolean.valueOf( canLoadOlder );
                
            case 5:
                holder.openProfile();
                return unit;
            
            case 6:
                SuggestionPopup suggestionPopup = holder.attachmentMenu;
                if ( suggestionPopup != null ) {
                    suggestionPopup.show();
                }
                return unit;
            
            case 7:
                holder.showInviteDialog();
                return unit;
            
            case 8:
                holder.toggleMute();
                return unit;
            
            case 9:
                holder.showPollVoters();
                return unit;
            
            case 10:
                holder.showInviteDialog();
                return unit;
            
            case 11:
                holder.toggleMute();
                return unit;
            
            case 12:
                holder.unblockUser();
                return unit;
            
            case 13:
                holder.confirmBlockUser();
                return unit;
            
            case 14:
                int targetUserId = holder.userId;
                // Title and message come from string resources, and the report is tagged "user"
                // with holder.userId as its target.
                String title = holder.getString( 2131954860 );
                String message = holder.getString( 2131954859 );
                ReportHelper.showReportDialog( targetUserId, holder, "user", title, message );
                return unit;
            
            case 15:
                ChatActivity chatActivity = holder;
                int conversationId2 = chatActivity.getConversationId();
                // Only a positive groupId counts as a group; zero or negative ids change the texts
                // below and keep the sound row visible.
                boolean isGroup = chatActivity.groupId > 0;
                Dialog dialog = new Dialog( chatActivity, 2132017950 );
                View sheetView = chatActivity.getLayoutInflater().inflate( R.layout.bottomsheet_chat_settings, null );
                dialog.setContentView( sheetView );
                final Window window = dialog.getWindow();
                if ( window != null ) {
                    // -1 is MATCH_PARENT in both directions and a zero ColorDrawable is fully
                    // transparent, so the sheet fills the window without the default dialog
                    // background.
                    window.setLayout( -1, -1 );
                    window.setBackgroundDrawable( new ColorDrawable( 0 ) );
                    // Disabling window animations is wrapped so that a failure there still lets
                    // the dialog open.
                    try {
                        window.setWindowAnimations( 0 );
                    } catch ( Throwable ignored ) {
                    }
                }
                View hiddenRow = sheetView.findViewById( 2131362578 );
                if ( hiddenRow != null ) {
                    // Visibility 8 is View.GONE, so this row takes no space in the sheet.
                    hiddenRow.setVisibility( 8 );
                }
                // DismissAction in mode 1 runs whenever the sheet is dismissed, whatever closed
                // it.
                dialog.setOnDismissListener( new DismissAction( 1, chatActivity ) );
                TextView textView = (TextView) sheetView.findViewById( 2131362590 );
                if ( textView != null ) {
                    textView.setText( isGroup ? 2131959617 : 2131959616 );
                }
                TextView textView2 = (TextView) sheetView.findViewById( 2131362592 );
                if ( textView2 != null ) {
                    textView2.setText( isGroup ? 2131959586 : 2131959589 );
                }
                LinearLayout linearLayout = (LinearLayout) sheetView.findViewById( 2131362593 );
                LinearLayout linearLayout2 = (LinearLayout) sheetView.findViewById( 2131362559 );
                LinearLayout linearLayout3 = (LinearLayout) sheetView.findViewById( 2131362561 );
                LinearLayout linearLayout4 = (LinearLayout) sheetView.findViewById( 2131362563 );
                TextView textView3 = (TextView) sheetView.findViewById( 2131362560 );
                TextView textView4 = (TextView) sheetView.findViewById( 2131362562 );
                LinearLayout linearLayout5 = (LinearLayout) sheetView.findViewById( 2131362574 );
                LinearLayout linearLayout6 = (LinearLayout) sheetView.findViewById( 2131362576 );
                LinearLayout linearLayout7 = (LinearLayout) sheetView.findViewById( 2131362575 );
                LinearLayout linearLayout8 = (LinearLayout) sheetView.findViewById( 2131362579 );
                View view = sheetView.findViewById( 2131362584 );
                ImageView playBubbleSound = (ImageView) sheetView.findViewById( 2131362585 );
                LinearLayout linearLayout9 = (LinearLayout) sheetView.findViewById( 2131362583 );
                // The holder starts empty because refreshCallback must reference the section
                // before the section exists; its value is set right after construction, which
                // breaks the cycle.
                ResultHolder2 observerHolder = new ResultHolder2();
                ActionCallback refreshCallback = new ActionCallback( chatActivity, observerHolder, 20 );
                PersonalizationSection simpleObserver = new PersonalizationSection( chatActivity, conversationId2, chatActivity, linearLayout, linearLayout2, linearLayout3, linearLayout4, textView3, textView4, linearLayout5, linearLayout6, linearLayout7, linearLayout8, view, playBubbleSound, linearLayout9, refreshCallback );
                observerHolder.value = simpleObserver;
                // chatMenu keeps a handle on the same holder, so code elsewhere in the activity
                // can reach this section through it.
                chatActivity.chatMenu = new HolderAction( 1, observerHolder );
                // Invoking the section once fills its rows with the current state before the sheet
                // is shown.
                simpleObserver.invoke();
                MaterialButton chatOptionButton = (MaterialButton) sheetView.findViewById( 2131362568 );
                if ( chatOptionButton != null ) {
                    chatOptionButton.setOnClickListener( new ChatClickListener( chatActivity, 2 ) );
                }
                MaterialButton personalizeButton = (MaterialButton) sheetView.findViewById( 2131362570 );
                if ( personalizeButton != null ) {
                    personalizeButton.setOnClickListener( new ClickAction2( chatActivity, conversationId2, refreshCallback, chatActivity ) );
                }
                MaterialSwitch materialSwitch = (MaterialSwitch) sheetView.findViewById( 2131362591 );
                ChatPersonalization chatPersonalization2 = chatActivity.personalization;
                if ( chatPersonalization2 == null ) {
                    Intrinsics.throwUninitializedPropertyAccessException("personalization");
                    throw null;
                }
                // The switch starts from the stored personalization flag for this conversation,
                // and ToggleListener in mode 2 handles changes.
                materialSwitch.setChecked( chatPersonalization2.isEnabledFor( conversationId2 ) );
                materialSwitch.setOnCheckedChangeListener( new ToggleListener( chatActivity, conversationId2, 2 ) );
                TextView muteStatusText = (TextView) sheetView.findViewById( 2131362582 );
                MaterialButton muteActionButton = (MaterialButton) sheetView.findViewById( 2131362567 );
                // The conversation id is read again here, and the mute button is enabled only when
                // that id is nonzero.
                int conversationId3 = chatActivity.getConversationId();
                ChatActivity.updateMuteLabel( chatActivity, conversationId3, muteStatusText, muteActionButton );
                muteActionButton.setEnabled( conversationId3 != 0 );
                muteActionButton.setOnClickListener( new MuteButtonClickListener( conversationId3, chatActivity, chatActivity, muteStatusText, muteActionButton, 1 ) );
                TextView soundStatusText = (TextView) sheetView.findViewById( 2131362589 );
                MaterialButton soundActionButton = (MaterialButton) sheetView.findViewById( 2131362573 );
                View soundRow = sheetView.findViewById( 2131362588 );
                // 8 is GONE and 0 is VISIBLE, so the sound row appears only in one-to-one chats.
                int soundRowVisibility = isGroup ? 8 : 0;
                if ( soundRow != null ) {
                    soundRow.setVisibility( soundRowVisibility );
                }
                // The status action is kept on the activity so the sound label and button can be
                // refreshed later, and updateSoundLabel gives them their first text now.
                chatActivity.chatHeaderState = new ChatSoundStatusAction( chatActivity, conversationId2, soundStatusText, soundActionButton );
                ChatActivity.updateSoundLabel( chatActivity, conversationId2, soundStatusText, soundActionButton );
                MaterialButton deleteThreadButton = (MaterialButton) sheetView.findViewById( 2131362569 );
                if ( deleteThreadButton != null ) {
                    deleteThreadButton.setOnClickListener( new ChatClickListener( chatActivity, 3 ) );
                }
                MaterialButton chooseSoundButton = (MaterialButton) sheetView.findViewById( 2131362572 );
                if ( chooseSoundButton != null ) {
                    // The choose button uses mode 1 and the action button mode 0 of the same
                    // listener, both sharing the same label and button views.
                    chooseSoundButton.setOnClickListener( new ChatSoundClickListener( chatActivity, conversationId2, soundStatusText, soundActionButton, 1 ) );
                }
                if ( soundActionButton != null ) {
                    soundActionButton.setOnClickListener( new ChatSoundClickListener( chatActivity, conversationId2, soundStatusText, soundActionButton, 0 ) );
                }
                ( (MaterialButton) sheetView.findViewById( 2131362566 ) ).setOnClickListener( new ClickDispatcher11( dialog, chatActivity, 2 ) );
                ( (MaterialButton) sheetView.findViewById( 2131362571 ) ).setOnClickListener( new ClickHandler( chatActivity, chatActivity, isGroup, conversationId2, dialog ) );
                ( (MaterialButton) sheetView.findViewById( 2131362565 ) ).setOnClickListener( new DialogDismissListener( dialog, 1 ) );
                // Every listener is attached before show, so no tap can reach an unwired button.
                dialog.show();
                return unit;
            
            case 16:
                SessionManager sessionManager2 = holder.session;
                if ( sessionManager2 == null ) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken2 = sessionManager2.getAuthToken();
                // A missing token becomes an empty string, not null, when building the poll API.
                return new PollApi( authToken2 == null ? "" : authToken2 );
            
            case 17:
                Calendar calendar = Calendar.getInstance();
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the picker opens
                // on today's date.
                DatePickerDialog datePickerDialog = new DatePickerDialog( holder, new DatePickerCallback( 0, holder ), calendar.get( 1 ), calendar.get( 2 ), calendar.get( 5 ) );
                // The maximum date is the current time, so future dates cannot be chosen.
                datePickerDialog.getDatePicker().setMaxDate( System.currentTimeMillis() );
                datePickerDialog.show();
                return unit;
            
            case 18:
                SuggestionPopup suggestionPopup2 = holder.attachmentMenu;
                if ( suggestionPopup2 != null ) {
                    suggestionPopup2.show();
                }
                return unit;
            
            case 19:
                holder.showPollVoters();
                return unit;
            
            case 20:
                // The empty list stays the result when reading or filtering stored ids throws, so
                // any failure there ends in the empty-state banner.
                List list = EmptyItems.INSTANCE;
                try {
                    ChatPersonalization chatPersonalization3 = holder.personalization;
                    if ( chatPersonalization3 == null ) {
                        Intrinsics.throwUninitializedPropertyAccessException("personalization");
                        throw null;
                    }
                    // Stored ids are read for holder.userId and only positive ones are kept; for
                    // example [12, -3, 40, 0] becomes [12, 40] before sorting with REVERSE_ORDER.
                    Iterable storedIds = chatPersonalization3.getMessageIds( holder.userId );
                    ArrayList positiveIds = new ArrayList();
                    for ( Object next : storedIds ) {
                        if ( ( (Number) next ).intValue() > 0 ) {
                            positiveIds.add( next );
                        }
                    }
                    list = CollectionsKt.sortedWith( positiveIds, OrderComparator.REVERSE_ORDER );
                } catch ( Throwable ignored ) {
                }
                // With no ids left, a banner shows a resource text and the sheet is not opened.
                if ( list.isEmpty() ) {
                    String emptyText = holder.getString( 2131962788 );
                    MessageBanner.showWithDefaults( holder, emptyText, null, 0L, 12 );
                } else {
                    // Only ids whose messages are not loaded yet are fetched
                    ArrayList missingIds = new ArrayList();
                    for ( Object next2 : list ) {
                        if ( holder.findMessageById( ( (Number) next2 ).intValue() ) == null ) {
                            missingIds.add( next2 );
                        }
                    }
                    // At most 50 missing ids are requested in one call, while the callback still
                    // receives the full sorted list.
                    List idsToFetch = CollectionsKt.take( missingIds, 50 );
                    ActionCallback actionCallback = new ActionCallback( holder, list, 21 );
                    // When every id is already loaded, the callback runs at once on the current
                    // thread and no network call is made.
                    if ( idsToFetch.isEmpty() ) {
                        actionCallback.invoke();
                    } else {
                        MessageApi messageApi = holder.client;
                        if ( messageApi == null ) {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        // A negative groupId is sent as 0, so the fetch never receives a negative
                        // group id.
                        messageApi.fetchMessagesByIds( holder.userId, holder.groupId >= 0 ? holder.groupId : 0, idsToFetch, fetched -> {
                            // The fetched rows go into messageCache, where findMessageById finds
                            // them; the sheet then opens on the UI thread.
                            if ( fetched instanceof List ) {
                                for ( Object row : (List) fetched ) {
                                    if ( row instanceof ChatMessage3 ) {
                                        holder.messageCache.put( ( (ChatMessage3) row ).id, (ChatMessage3) row );
                                    }
                                }
                            }
                            holder.runOnUiThread( actionCallback::invoke );
                            return unit;
                        } );
                    }
                }
                return unit;
            
            case 21:
                holder.showE2eeStatusDialog();
                return unit;
            
            case 22:
                holder.openProfile();
                return unit;
            
            case 23:
                holder.startActivity( new Intent( holder, CallHistoryActivity.class ) );
                return unit;
            
            case 24:
                holder.showE2eeStatusDialog();
                return unit;
            
            case 25:
                Context applicationContext2 = holder.getApplicationContext();
                // The default client is built from the application context rather than the
                // activity.
                return httpClients.getDefaultClient( applicationContext2 );
            
            case 26:
                // Without location permission, both fine and coarse access are requested under
                // request code 1004 and nothing is shared in this call; with permission, the
                // location is shared at once.
                if ( !LocationPermissions.hasLocationPermission( holder ) ) {
                    ActivityCompat.requestPermissions( holder, new String[]{ "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" }, 1004 );
                } else {
                    holder.shareLocation();
                }
                return unit;
            
            case 27:
                // The returned list keeps the array order of these five string-resource labels.
                String[] labels = new String[5];
                labels[0] = holder.getString( 2131952743 );
                labels[1] = holder.getString( 2131952713 );
                labels[2] = holder.getString( 2131952715 );
                labels[3] = holder.getString( 2131952716 );
                labels[4] = holder.getString( 2131952714 );
                return ArraysKt.asList( labels );
            
            case 28:
                Context applicationContext3 = holder.getApplicationContext();
                return httpClients.getDefaultClient( applicationContext3 );
            
            default:
                // Reset is skipped once the activity is gone, so a late call after teardown does
                // nothing.
                if ( !holder.isActivityGone() ) {
                    holder.resetChat();
                }
                return unit;
            
        }
    }
}
