/*
 * Packs a kind selector, a boolean flag, a target and a payload, and run casts target and payload
 * by kind before updating that screen. Kinds 0 to 2 do nothing once their activity is finishing or
 * destroyed; kind 3 and the capsule kind make no such check. The first constructor fixes kind 2,
 * and the others take kind from the caller. The caller must pair a kind with matching target and
 * payload types, or run fails with a ClassCastException. Each view field is checked before use and
 * throws naming that view if the activity has not yet set it.
 */
package app.core;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Map;

import me.velrator.friendstime.R;
import me.velrator.friendstime.StoryHighlightDetailActivity;
import me.velrator.friendstime.SupportTicketActivity;
import me.velrator.friendstime.ZeitkapselActivity;
import me.velrator.friendstime.widget.CapsuleWidgetProvider;
import me.velrator.ftui.FtuiNotice;
import ft.ColorUtils2;
import app.ui.ToastHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * A main-thread callback whose meaning depends on kind. Kind 0 is a highlight delete result and 1
 * a support reply result. Kind 2 is a support thread load and 3 a copy-link result. Any other
 * kind is a capsule open result. (The overlay display of kind 4 was written for another version
 * and stands in UiRunnableOverlay, left out of the build.)
 */
public final class UiRunnable implements Runnable {
    /**
     * Selects the branch in run and decides how target and payload are cast.
     */
    public final int kind;
    /**
     * Means success for kinds 0, 1, 3 and the capsule kind. For kind 2 it means a silent load,
     * where true suppresses all failure feedback.
     */
    public final boolean flag;
    public final Object target;
    /**
     * An error message for kinds 0 and 1, a SupportThread for 2, a Context for 3, and a
     * ZeitkapselState for the capsule kind.
     */
    public final Object payload;

    /**
     * Always builds a kind 2 runnable; a null thread reports a failed load.
     */
    public UiRunnable(SupportTicketActivity target, SupportThread payload, boolean flag) {
        this.kind = 2;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                StoryHighlightDetailActivity storyHighlightDetailActivity = (StoryHighlightDetailActivity) this.target;
                boolean deleted = this.flag;
                String errorMessage = (String) this.payload;
                // A result arriving after the screen is closing is dropped, so no toast or finish
                // call reaches a dead activity.
                if (storyHighlightDetailActivity.isFinishing() || storyHighlightDetailActivity.isDestroyed()) {
                    break;
                } else if (deleted) {
                    String string = storyHighlightDetailActivity.getString(R.string.highlight_deleted);
                    ToastHelper.showSuccess(storyHighlightDetailActivity, string);
                    // -1 is RESULT_OK, which tells the caller the highlight is gone before this
                    // screen closes.
                    storyHighlightDetailActivity.setResult(-1);
                    storyHighlightDetailActivity.finish();
                } else {
                    // A null message falls back to the generic error text.
                    if (errorMessage == null) {
                        errorMessage = storyHighlightDetailActivity.getString(R.string.error_generic_toast);
                    }
                    ToastHelper.showError(storyHighlightDetailActivity, errorMessage);
                    // On failure the item at the stored index is shown again.
                    storyHighlightDetailActivity.showItem(storyHighlightDetailActivity.index);
                }
                break;
            case 1:
                SupportTicketActivity supportTicketActivity = (SupportTicketActivity) this.target;
                boolean sent = this.flag;
                String replyError = (String) this.payload;
                if (!supportTicketActivity.isFinishing() && !supportTicketActivity.isDestroyed()) {
                    View view = supportTicketActivity.sendButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sendBtn");
                        throw null;
                    }
                    // The send button is re-enabled whatever the outcome, so a failed reply can be
                    // sent again.
                    view.setEnabled(true);
                    if (!sent) {
                        if (replyError == null) {
                            replyError = supportTicketActivity.getString(R.string.support_reply_error);
                        }
                        ToastHelper.showError(supportTicketActivity, replyError);
                    } else {
                        TextView textView = supportTicketActivity.replyInput;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("replyInput");
                            throw null;
                        }
                        textView.setText("");
                        supportTicketActivity.loadThread(false);
                    }
                }
                break;
            case 2:
                SupportTicketActivity supportTicketActivity2 = (SupportTicketActivity) this.target;
                SupportThread supportThread = (SupportThread) this.payload;
                boolean silent = this.flag;
                if (!supportTicketActivity2.isFinishing() && !supportTicketActivity2.isDestroyed()) {
                    // A null thread means the load failed, and silent loads give no feedback at
                    // all. If no thread has been shown yet (ticketDisplay null), the full notice
                    // appears with a back action. Once one is shown, only a toast appears and the
                    // old content stays.
                    if (supportThread == null) {
                        if (!silent) {
                            if (supportTicketActivity2.ticketDisplay == null) {
                                FtuiNotice ftuiNotice = supportTicketActivity2.noticeView;
                                if (ftuiNotice == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("loadError");
                                    throw null;
                                }
                                ftuiNotice.setText(supportTicketActivity2.getString(R.string.support_load_error));
                                FtuiNotice ftuiNotice2 = supportTicketActivity2.noticeView;
                                if (ftuiNotice2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("loadError");
                                    throw null;
                                }
                                ftuiNotice2.setAction(supportTicketActivity2.getString(R.string.support_back), new CloseTicketAction(supportTicketActivity2, 0));
                                FtuiNotice ftuiNotice3 = supportTicketActivity2.noticeView;
                                if (ftuiNotice3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("loadError");
                                    throw null;
                                }
                                ftuiNotice3.setVisibility(View.VISIBLE);
                            } else {
                                String string2 = supportTicketActivity2.getString(R.string.page_load_error);
                                ToastHelper.showError(supportTicketActivity2, string2);
                            }
                        }
                    } else {
                        ArrayList arrayList = supportThread.replies;
                        SupportTicket supportTicket = supportThread.ticket;
                        View view2 = supportTicketActivity2.noticeView;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loadError");
                            throw null;
                        }
                        // A successful load hides any earlier error notice and records the thread
                        // in ticketDisplay, which later failures use to pick a toast over the
                        // notice.
                        view2.setVisibility(View.GONE);
                        supportTicketActivity2.ticketDisplay = supportThread;
                        TextView textView2 = supportTicketActivity2.subjectView;
                        if (textView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("titleView");
                            throw null;
                        }
                        // The title is the category emoji, a space, then the subject.
                        JsonFieldReader.setConcatText(ColorUtils2.emojiForCategory(supportTicket.category), " ", supportTicket.subject, textView2);
                        String statusText = (String) ColorUtils2.statusChip(supportTicketActivity2, supportTicket).first;
                        TextView textView3 = supportTicketActivity2.statusView;
                        if (textView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("statusView");
                            throw null;
                        }
                        String priority = supportTicket.priority;
                        // Only high and urgent priorities append their label after a middle dot;
                        // other priorities show the status alone.
                        if (priority.equals("high") || priority.equals("urgent")) {
                            statusText = statusText + " \u00b7 " + ColorUtils2.priorityLabel(supportTicketActivity2, priority);
                        }
                        textView3.setText(statusText);
                        // grew must be computed before attachments is overwritten. It is true when
                        // the new reply list is longer, e.g. 4 new against 3 shown.
                        boolean grew = arrayList.size() > supportTicketActivity2.attachments.size();
                        // The copy keeps the old rows for the diff, because attachments is cleared
                        // and refilled in place just below. The adapter then gets item-level
                        // change events instead of a full reload.
                        ArrayList arrayList2 = new ArrayList(supportTicketActivity2.attachments);
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback(arrayList2, arrayList));
                        ArrayList arrayList3 = supportTicketActivity2.attachments;
                        arrayList3.clear();
                        arrayList3.addAll(arrayList);
                        SupportReplyAdapter supportReplyAdapter = supportTicketActivity2.messageAdapter;
                        if (supportReplyAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // Dispatch comes after the list is replaced, so adapter reads during the
                        // update see the new replies.
                        diffResult.dispatchUpdatesTo(supportReplyAdapter);
                        // Scrolls to the last reply while selectedIndex is still negative or when
                        // replies were added. With 4 shown and 4 loaded, the position is kept.
                        if (!arrayList3.isEmpty() && (supportTicketActivity2.selectedIndex < 0 || grew)) {
                            RecyclerView recyclerView = supportTicketActivity2.messageList;
                            if (recyclerView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                throw null;
                            }
                            recyclerView.scrollToPosition(arrayList3.size() - 1);
                        }
                        // A list size is never negative, so from here on only growth of the list
                        // triggers the scroll.
                        supportTicketActivity2.selectedIndex = arrayList3.size();
                        boolean ticketOpen = supportTicket.canReply;
                        View view3 = supportTicketActivity2.replyBlock;
                        // Open tickets show and enable the reply controls and the close button and
                        // hide the closed hint; other tickets get the reverse, with the input also
                        // emptied.
                        if (ticketOpen) {
                            if (view3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("replyBlock");
                                throw null;
                            }
                            view3.setVisibility(View.VISIBLE);
                            View view4 = supportTicketActivity2.hintView;
                            if (view4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("closedHint");
                                throw null;
                            }
                            view4.setVisibility(View.GONE);
                            View view5 = supportTicketActivity2.replyInput;
                            if (view5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("replyInput");
                                throw null;
                            }
                            view5.setEnabled(true);
                            View view6 = supportTicketActivity2.sendButton;
                            if (view6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sendBtn");
                                throw null;
                            }
                            view6.setEnabled(true);
                            View view7 = supportTicketActivity2.closeButton;
                            if (view7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("closeBtn");
                                throw null;
                            }
                            view7.setVisibility(View.VISIBLE);
                        } else {
                            if (view3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("replyBlock");
                                throw null;
                            }
                            view3.setVisibility(View.GONE);
                            if (!supportTicketActivity2.closed) {
                                supportTicketActivity2.clearAttachments();
                            }
                            TextView textView4 = supportTicketActivity2.replyInput;
                            if (textView4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("replyInput");
                                throw null;
                            }
                            textView4.setText("");
                            View view8 = supportTicketActivity2.replyInput;
                            if (view8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("replyInput");
                                throw null;
                            }
                            view8.setEnabled(false);
                            View view9 = supportTicketActivity2.sendButton;
                            if (view9 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sendBtn");
                                throw null;
                            }
                            view9.setEnabled(false);
                            View view10 = supportTicketActivity2.closeButton;
                            if (view10 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("closeBtn");
                                throw null;
                            }
                            view10.setVisibility(View.GONE);
                            View view11 = supportTicketActivity2.hintView;
                            if (view11 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("closedHint");
                                throw null;
                            }
                            view11.setVisibility(View.VISIBLE);
                            TextView textView5 = supportTicketActivity2.hintView;
                            if (textView5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("closedHint");
                                throw null;
                            }
                            // Status closed gets the closed hint; any other ticket that cannot be
                            // replied to gets the cancelled hint.
                            textView5.setText(supportTicket.status.equals("closed") ? supportTicketActivity2.getString(R.string.support_closed_hint) : supportTicketActivity2.getString(R.string.support_cancelled_hint));
                        }
                    }
                }
                break;
            case 3:
                boolean success = this.flag;
                ThreadListAdapter threadListAdapter = (ThreadListAdapter) this.target;
                Context context = (Context) this.payload;
                if (!success) {
                    // The payload is cast to Activity here, so a plain non-Activity Context would
                    // fail with a ClassCastException.
                    String string3 = ((Activity) context).getString(R.string.fetch_error_general);
                    ToastHelper.showError(context, string3);
                } else {
                    // On success the adapter's listener, if one is set, runs before the copied
                    // toast appears.
                    FragmentActionTask scrollToTopListener = threadListAdapter.listener;
                    if (scrollToTopListener != null) {
                        scrollToTopListener.invoke();
                    }
                    String string4 = ((Activity) context).getString(R.string.msg_link_copied);
                    ToastHelper.showWithDefaults(context, string4, null, 0L, 12);
                }
                break;
            default:
                boolean succeeded = this.flag;
                ZeitkapselActivity zeitkapselActivity = (ZeitkapselActivity) this.target;
                ZeitkapselState zeitkapselState = (ZeitkapselState) this.payload;
                if (!succeeded) {
                    // A failed open drops the capsule id from openingIds, so it no longer counts
                    // as being opened.
                    zeitkapselActivity.openingIds.remove(zeitkapselState.id);
                } else {
                    try {
                        // On success all placed capsule widgets are asked to redraw through the
                        // standard APPWIDGET_UPDATE broadcast carrying their ids. Nothing is sent
                        // when none are placed, and any error in the lookup or the send is
                        // ignored.
                        int[] appWidgetIds = AppWidgetManager.getInstance(zeitkapselActivity)
                                .getAppWidgetIds(new ComponentName(zeitkapselActivity, (Class<?>) CapsuleWidgetProvider.class));
                        if (appWidgetIds.length != 0) {
                            zeitkapselActivity.sendBroadcast(new Intent(zeitkapselActivity, (Class<?>) CapsuleWidgetProvider.class).setAction("android.appwidget.action.APPWIDGET_UPDATE").putExtra("appWidgetIds", appWidgetIds));
                        }
                    } catch (Throwable unused2) {
                    }
                }
                break;
        }
    }

    /**
     * Takes a String payload, which fits kinds 0 and 1, where it is an error message or null.
     */
    public UiRunnable(ActionHost target, boolean flag, String payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    /**
     * General form for kinds whose payload is not a String, such as 3 with a Context and the
     * capsule kind with a ZeitkapselState.
     */
    public UiRunnable(boolean flag, Object target, Object payload, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
        this.payload = payload;
    }
}
