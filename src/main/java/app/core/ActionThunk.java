/*
 * Bundles many small deferred operations into one Action. The constructor stores an integer kind
 * and a payload. invoke switches on kind, casts payload to the type that kind expects, and then
 * either performs a side effect and returns Unit or returns a built value such as shared
 * preferences, an HTTP client, an iterator or a comment parser. The payload's runtime type must
 * match its kind, or the cast throws ClassCastException. Kinds without their own case fall through
 * to the default view toggle.
 */
package app.core;

import ft.FallListOwner;

import kotlin.Unit;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.camera.camera2.compat.workaround.CapturePipelineTorchCorrection;
import androidx.camera.video.internal.workaround.DefaultEncoderProfilesProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ChatAppearanceActivity;
import me.velrator.friendstime.ClaudeChatActivity;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.ConnectionActivity;
import me.velrator.friendstime.ConstellationActivity;
import me.velrator.friendstime.CreatorStudioActivity;
import me.velrator.friendstime.ExpertApplyActivity;
import me.velrator.friendstime.FeatureHubActivity;
import me.velrator.friendstime.FriendsBotWartelisteActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.ftui.FtuiSearchField;

public final class ActionThunk implements Action {
    public final int kind;
    /**
     * Receiver for the chosen operation. Kind 1 tolerates null, and kind 14 reads it only when an
     * app context exists. Most other kinds dereference it at once and would throw
     * NullPointerException on null.
     */
    public final Object payload;

    public ActionThunk(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override // app.core.Action
    public final Object invoke() {
        // Starts true; the default branch clears it when the view is not currently visible.
        boolean z = true;
        switch (this.kind) {
            case 1:
                File file = (File) this.payload;
                int i = ChatActivity.NONE;
                // A null file is skipped and any exception from delete is swallowed, so cleanup
                // never fails this call. The boolean result of delete is ignored.
                if (file != null) {
                    try {
                        file.delete();
                    } catch (Throwable th) {
                    }
                }
                return Unit.INSTANCE;
            case 2:
                AppCompatDialog sheetDialog = (SheetDialog) this.payload;
                int i2 = ChatActivity.NONE;
                sheetDialog.dismiss();
                return Unit.INSTANCE;
            case 3:
                DeferredAction7 deferredAction7 = (DeferredAction7) this.payload;
                int i3 = ChatActivity.NONE;
                deferredAction7.invoke();
                return Unit.INSTANCE;
            case 4:
                // Returns the adapter activity's private (mode 0) chat preferences file instead of
                // Unit.
                return ((ChatAdapter) this.payload).activity.getSharedPreferences("ft_chat_prefs", 0);
            case 5:
                ChatAppearanceActivity chatAppearanceActivity = (ChatAppearanceActivity) this.payload;
                ChatPersonalization chatPersonalization = chatAppearanceActivity.chatPrefs;
                // Resets appearance scope 0 step by step: background colour 0, gradient written as
                // an empty string, background image cleared, then bubble, text and accent colours
                // 0 and font size 20 - 6 = 14. chatPrefs is re-read before each step. If it is
                // null at any point, the method throws for "cp", even though earlier writes were
                // already applied.
                if (chatPersonalization != null) {
                    chatPersonalization.prefs().edit().putInt(ChatPersonalization.scopedKey(0, "bg_color"), 0).apply();
                    chatPersonalization.prefs().edit().putString(ChatPersonalization.scopedKey(0, "bg_gradient"), "").apply();
                    chatPersonalization.clearBackgroundImage(0);
                    ChatPersonalization chatPersonalization2 = chatAppearanceActivity.chatPrefs;
                    if (chatPersonalization2 != null) {
                        chatPersonalization2.setBubbleColor(0, 0);
                        ChatPersonalization chatPersonalization3 = chatAppearanceActivity.chatPrefs;
                        if (chatPersonalization3 != null) {
                            chatPersonalization3.setTextColor(0, 0);
                            ChatPersonalization chatPersonalization4 = chatAppearanceActivity.chatPrefs;
                            if (chatPersonalization4 != null) {
                                chatPersonalization4.setAccentColor(0, 0);
                                ChatPersonalization chatPersonalization5 = chatAppearanceActivity.chatPrefs;
                                if (chatPersonalization5 != null) {
                                    chatPersonalization5.setFontSize(0, 20 - 6);
                                    // The preview refresh and the confirmation banner happen only
                                    // after every reset step succeeded.
                                    chatAppearanceActivity.refreshPreview();
                                    String string = chatAppearanceActivity.getString(2131955447);
                                    string.getClass();
                                    MessageBanner.showWithDefaults(chatAppearanceActivity, string, null, 0L, 12);
                                    return Unit.INSTANCE;
                                }
                            }
                        }
                    }
                }
                Intrinsics.throwUninitialized("cp");
                throw null;
            case 6:
                // Kinds 6, 8, 11, 13, 16 and 21 all return the shared provider's default HTTP
                // client. Its context comes from a field of the payload, or from the payload
                // itself when that is an activity.
                return HttpClientProvider2.instance.getDefaultClient(((ChatGroupApi) this.payload).context);
            case 7:
                return ((ChatPersonalization) this.payload).context.getSharedPreferences("chat_personalization_v1", 0);
            case 8:
                ClaudeChatActivity claudeChatActivity = (ClaudeChatActivity) this.payload;
                return HttpClientProvider2.instance.getDefaultClient(claudeChatActivity);
            case 9:
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.payload;
                int i5 = CoinShopActivity.ZERO;
                swipeRefreshLayout.setRefreshing(false);
                return Unit.INSTANCE;
            case 10:
                // Returns a fresh iterator over the payload collection.
                return ((Iterable) this.payload).iterator();
            case 11:
                CommentParser repository = (CommentParser) this.payload;
                HttpClientProvider2 provider = HttpClientProvider2.instance;
                Context context = repository.appContext;
                // Throws NullPointerException here, before the provider is called, if the
                // repository holds no app context.
                context.getClass();
                return provider.getDefaultClient(context);
            case 12:
                ConnectionActivity connectionActivity = (ConnectionActivity) this.payload;
                int i6 = ConnectionActivity.NO_ID;
                connectionActivity.loadConnection();
                return Unit.INSTANCE;
            case 13:
                ConstellationActivity constellationActivity = (ConstellationActivity) this.payload;
                int i7 = ConstellationActivity.DEFAULT_VALUE;
                return HttpClientProvider2.instance.getDefaultClient(constellationActivity);
            case 14:
                CommentsApi commentsApi = (CommentsApi) this.payload;
                Context context2 = AppContextHolder.appContext;
                // Builds a parser from the process-wide app context, and returns null instead of
                // throwing when no context has been stored yet. The last argument is "group" for
                // group posts and "page" otherwise.
                return context2 != null
                        ? new CommentParser(context2, 0, commentsApi.token, commentsApi.isGroupPost() ? "group" : "page")
                        : null;
            case 16:
                CreatorStudioActivity creatorStudioActivity = (CreatorStudioActivity) this.payload;
                int i8 = CreatorStudioActivity.ZERO;
                return HttpClientProvider2.instance.getDefaultClient(creatorStudioActivity);
            case 18:
                ((ActivityCallback) this.payload).invoke(Boolean.FALSE, null);
                return Unit.INSTANCE;
            case 19:
                ((InviteCandidatesPicker) this.payload).loadCandidates();
                return Unit.INSTANCE;
            case 20:
                TaskRunnable8 taskRunnable8 = (TaskRunnable8) this.payload;
                boolean flag = ExpertApplyActivity.ENABLED;
                taskRunnable8.invoke();
                return Unit.INSTANCE;
            case 21:
                return HttpClientProvider2.instance.getDefaultClient(((PostVoteParser) this.payload).context);
            case 22:
                FeatureHubActivity featureHubActivity = (FeatureHubActivity) this.payload;
                // Clears filters in this order: category, chip highlight, then the search field.
                // If searchField is unset, it throws after the category was already cleared and
                // the chips synced, leaving query and pendingReset untouched.
                featureHubActivity.selectedCategory = null;
                featureHubActivity.syncChipSelection();
                FtuiSearchField ftuiSearchField = featureHubActivity.searchField;
                if (ftuiSearchField == null) {
                    Intrinsics.throwUninitialized("search");
                    throw null;
                }
                ftuiSearchField.setQuery("", true);
                featureHubActivity.query = "";
                featureHubActivity.pendingReset = true;
                featureHubActivity.refreshList();
                return Unit.INSTANCE;
            case 23:
                ((ClickAction) this.payload).action.invoke();
                return Unit.INSTANCE;
            case 24:
                ((FallListOwner) this.payload).scheduleOverlay();
                return Unit.INSTANCE;
            case 25:
                ((FriendsAdapter2) this.payload).action.invoke();
                return Unit.INSTANCE;
            case 26:
                FriendsBotWartelisteActivity friendsBotWartelisteActivity = (FriendsBotWartelisteActivity) this.payload;
                int i9 = FriendsBotWartelisteActivity.DEFAULT_STATE;
                friendsBotWartelisteActivity.loadData();
                return Unit.INSTANCE;
            case 27:
                ((MenuActionCallback) this.payload).invoke();
                return Unit.INSTANCE;
            case 28:
                MailActionTask mailActionTask = (MailActionTask) this.payload;
                mailActionTask.invoke();
                return Unit.INSTANCE;
            default:
                // Toggles visibility: VISIBLE (0) becomes GONE (8), and anything else, e.g.
                // INVISIBLE (4), becomes VISIBLE. Every kind not matched above lands here and
                // assumes the payload is a LinearLayout.
                View view = (LinearLayout) this.payload;
                if (view.getVisibility() != 0) {
                    z = false;
                }
                view.setVisibility(z ? 8 : 0);
                return Unit.INSTANCE;
        }
    }
}
