/*
 * Handles clicks for many controls on the page detail screen through one class, with the action
 * code given at construction choosing a branch in onClick. The branches open the post composer
 * with an optional preset type, switch tabs or feed filters, close the screen, or build an options
 * menu that differs for owners and non-owners. Others submit a question, open the messaging, shop
 * management or workspace screens, or toggle the page like. All state is read from the
 * PageDetailActivity at click time, chiefly pageData, pagesClient, pageId and likeBtn, so a
 * listener built before the page loads still sees data loaded later.
 */
package app.core;

import android.content.Intent;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.text.StringsKt;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PageMessageActivity;
import me.velrator.friendstime.ShopManageActivity;

import okhttp3.FormBody;
import kotlin.jvm.internal.Intrinsics;

public final class PageDetailClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 20 have explicit branches; any other value falls through to default, which
     * toggles the like.
     */
    public final int action;
    public final PageDetailActivity activity;

    public PageDetailClickListener(PageDetailActivity pageDetailActivity, int i) {
        this.action = i;
        this.activity = pageDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        PageDetailActivity pageDetailActivity = this.activity;
        switch (i) {
            case 0:
                // The null check guards only the haptic feedback, and the composer opens either
                // way.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                // A null type opens the plain composer, while cases 3 to 6 pass "photo", "video",
                // "feeling" or "poll" instead.
                pageDetailActivity.openComposer(null);
                return;
            case 1:
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                pageDetailActivity.openComposer(null);
                return;
            case 2:
                // Unlike the other branches, this one requires a non-null view, because getClass()
                // on null throws NullPointerException.
                view.getClass();
                PageBundle guest = pageDetailActivity.pageData;
                // Until pageData is loaded, this tap does nothing.
                if (guest != null) {
                    PageDetail page = guest.page;
                    boolean isOwner = page.isOwner;
                    boolean shopEnabled = page.shopEnabled;
                    String pageName = page.name;
                    // isOwner alone decides which menu is built; the admin check matters only for
                    // non-owners.
                    if (!isOwner) {
                        // Non-owner: reduced menu
                        TaggedHolder menu = DialogFactory.createMenu(pageDetailActivity, pageName, null, true);
                        if (pageDetailActivity.hasPendingUpdate) {
                            // The PageMenuAction codes differ across the two menus: 3 and 13 to 18
                            // for non-owners, and 4 to 12 and 19 for owners. A label that appears
                            // in both menus therefore still maps to its own code.
                            TaggedHolder.addMenuItem(menu, 2131231299, pageDetailActivity.getString(2131964828), false, null, pageDetailActivity.getString(2131964827), new PageMenuAction(pageDetailActivity, guest, 3), 12);
                        }
                        // This item needs both a pending update and the remote flag read with
                        // default false. The owner menu checks the flag alone.
                        if (pageDetailActivity.hasPendingUpdate && RemoteConfig2.getFlag(pageDetailActivity, "firma", false)) {
                            TaggedHolder.addMenuItem(menu, 2131231299, pageDetailActivity.getString(2131960545), false, null, pageDetailActivity.getString(2131960526), new PageMenuAction(pageDetailActivity, guest, 13), 12);
                        }
                        // Non-owner admins get three more items, and the first two reuse labels
                        // that the owner menu also shows.
                        if (pageDetailActivity.isAdmin(guest)) {
                            TaggedHolder.addMenuItem(menu, 2131231777, pageDetailActivity.getString(2131965745), false, null, pageDetailActivity.getString(2131965746), new PageMenuAction(pageDetailActivity, guest, 14), 12);
                            TaggedHolder.addMenuItem(menu, 2131231371, pageDetailActivity.getString(2131965743), false, null, pageDetailActivity.getString(2131965744), new PageMenuAction(pageDetailActivity, guest, 15), 12);
                            TaggedHolder.addMenuItem(menu, 2131231304, pageDetailActivity.getString(2131965774), true, null, pageDetailActivity.getString(2131965776), new PageMenuAction(pageDetailActivity, guest, 16), 8);
                        }
                        // These last two items are added for every non-owner, whatever the
                        // conditions above.
                        TaggedHolder.addMenuItem(menu, 2131231378, pageDetailActivity.getString(2131960570), false, null, null, new PageMenuAction(pageDetailActivity, guest, 17), 28);
                        TaggedHolder.addMenuItem(menu, 2131231783, pageDetailActivity.getString(2131953633), true, null, null, new PageMenuAction(pageDetailActivity, guest, 18), 24);
                        menu.showDialog();
                    } else {
                        // Owner: full menu
                        TaggedHolder menu = DialogFactory.createMenu(pageDetailActivity, pageName, null, true);
                        TaggedHolder.addMenuItem(menu, 2131231272, pageDetailActivity.getString(2131959393), false, null, null, new PageMenuAction(pageDetailActivity, guest, 19), 28);
                        // These PageDetailAction entries, with codes 3, 4 and 2, take only the
                        // activity and not the loaded bundle.
                        TaggedHolder.addMenuItem(menu, 2131231316, pageDetailActivity.getString(2131965725), false, null, null, new PageDetailAction(pageDetailActivity, 3), 28);
                        TaggedHolder.addMenuItem(menu, 2131231316, pageDetailActivity.getString(2131965749), false, null, null, new PageDetailAction(pageDetailActivity, 4), 28);
                        TaggedHolder.addMenuItem(menu, 2131231299, pageDetailActivity.getString(2131965747), false, null, pageDetailActivity.getString(2131965748), new PageMenuAction(pageDetailActivity, guest, 4), 12);
                        TaggedHolder.addMenuItem(menu, 2131231299, pageDetailActivity.getString(2131964828), false, null, pageDetailActivity.getString(2131964827), new PageMenuAction(pageDetailActivity, guest, 5), 12);
                        if (RemoteConfig2.getFlag(pageDetailActivity, "firma", false)) {
                            TaggedHolder.addMenuItem(menu, 2131231299, pageDetailActivity.getString(2131960545), false, null, pageDetailActivity.getString(2131960526), new PageMenuAction(pageDetailActivity, guest, 6), 12);
                        }
                        TaggedHolder.addMenuItem(menu, 2131231777, pageDetailActivity.getString(2131965745), false, null, pageDetailActivity.getString(2131965746), new PageMenuAction(pageDetailActivity, guest, 7), 12);
                        TaggedHolder.addMenuItem(menu, 2131231371, pageDetailActivity.getString(2131965743), false, null, pageDetailActivity.getString(2131965744), new PageMenuAction(pageDetailActivity, guest, 8), 12);
                        TaggedHolder.addMenuItem(menu, 2131231378, pageDetailActivity.getString(2131960570), false, null, null, new PageMenuAction(pageDetailActivity, guest, 9), 28);
                        TaggedHolder.addMenuItem(menu, 2131231237, shopEnabled ? pageDetailActivity.getString(2131953668) : pageDetailActivity.getString(2131953671), false, null, shopEnabled ? pageDetailActivity.getString(2131953669) : pageDetailActivity.getString(2131953672), new PageMenuAction(pageDetailActivity, guest, 10), 12);
                        TaggedHolder.addMenuItem(menu, 2131231338, pageDetailActivity.getString(2131959390), false, null, pageDetailActivity.getString(2131959391), new PageMenuAction(pageDetailActivity, guest, 11), 12);
                        TaggedHolder.addMenuItem(menu, 2131231367, pageDetailActivity.getString(2131959394), false, null, null, new PageDetailAction(pageDetailActivity, 2), 28);
                        TaggedHolder.addMenuItem(menu, 2131231263, pageDetailActivity.getString(2131959392), true, null, null, new PageMenuAction(pageDetailActivity, guest, 12), 24);
                        menu.showDialog();
                    }
                }
                return;
            case 3:
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                pageDetailActivity.openComposer("photo");
                return;
            case 4:
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                pageDetailActivity.openComposer("video");
                return;
            case 5:
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                pageDetailActivity.openComposer("feeling");
                return;
            case 6:
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                pageDetailActivity.openComposer("poll");
                return;
            // Cases 7 to 15 need no loaded data. They pass a fixed tab name to selectTab, close
            // the screen, or pass a fixed filter name to setFilter.
            case 7:
                pageDetailActivity.selectTab("posts");
                return;
            case 8:
                pageDetailActivity.selectTab("qa");
                return;
            case 9:
                pageDetailActivity.selectTab("reviews");
                return;
            case 10:
                pageDetailActivity.finish();
                return;
            case 11:
                pageDetailActivity.selectTab("shop");
                return;
            case 12:
                pageDetailActivity.selectTab("info");
                return;
            case 13:
                pageDetailActivity.setFilter("all");
                return;
            case 14:
                pageDetailActivity.setFilter("photos");
                return;
            case 15:
                pageDetailActivity.setFilter("videos");
                return;
            case 16:
                // Reads the question field and trims it. Whitespace-only input shows a warning
                // banner and sends nothing, so "  why?  " is sent as "why?" while "   " is
                // rejected.
                AppCompatEditText qaET = (TextInputEditText) pageDetailActivity.findViewById(2131364552);
                Editable text = qaET.getText();
                String question = text != null ? StringsKt.trim(text.toString()).toString() : null;
                if (question == null) {
                    question = "";
                }
                if (question.length() == 0) {
                    String string = pageDetailActivity.getString(2131959412);
                    string.getClass();
                    MessageBanner.showWarning(pageDetailActivity, string);
                    return;
                }
                View qaSubmitBtn = (MaterialButton) pageDetailActivity.findViewById(2131364550);
                // Disabling the submit button before the request keeps repeated taps from sending
                // the question again. The button and the field are both handed to KeyCallback mode
                // 20, which receives the response through JsonResponseHandler.
                qaSubmitBtn.setEnabled(false);
                PagesClient pagesClient = pageDetailActivity.pagesClient;
                if (pagesClient != null) {
                    // The form is built from pageId and the trimmed question under the field names
                    // "page_id" and "question", then sent with POST.
                    pagesClient.request("https://app.example/ajax/api_pages.php?action=qa_ask", "POST", AppHelpers2.buildFormBody(pageDetailActivity.pageId, new FormBody.Builder(), "page_id", "question", question), new JsonResponseHandler(12, new KeyCallback(pageDetailActivity, qaSubmitBtn, qaET, 20)));
                    return;
                } else {
                    // An unset pagesClient throws UninitializedPropertyAccessException here, so
                    // the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                    throw null;
                }
            case 17:
                // Without loaded page data the tap does nothing; otherwise the page id and name go
                // to the messaging screen as extras.
                PageBundle messageGuest = pageDetailActivity.pageData;
                if (messageGuest != null) {
                    PageDetail messagePage = messageGuest.page;
                    Intent intent = new Intent(pageDetailActivity, PageMessageActivity.class);
                    intent.putExtra("page_id", messagePage.id);
                    intent.putExtra("page_name", messagePage.name);
                    pageDetailActivity.startActivity(intent);
                    return;
                }
                return;
            case 18: {
                // The orders button: the page's shop management, where its orders are handled.
                PageBundle ordersData = pageDetailActivity.pageData;
                // Opens shop management with the page id, the same target that case 20 uses.
                if (ordersData != null) {
                    pageDetailActivity.startActivity(new Intent(pageDetailActivity, ShopManageActivity.class).putExtra("page_id", ordersData.page.id));
                }
                return;
            }
            case 19: {
                // The workspace receives the whole loaded bundle rather than just the page id.
                PageBundle workspaceData = pageDetailActivity.pageData;
                if (workspaceData != null) {
                    pageDetailActivity.openWorkspace(workspaceData);
                }
                return;
            }
            case 20:
                PageBundle shopGuest = pageDetailActivity.pageData;
                if (shopGuest != null) {
                    pageDetailActivity.startActivity(new Intent(pageDetailActivity, ShopManageActivity.class).putExtra("page_id", shopGuest.page.id));
                    return;
                }
                return;
            default:
                // Each read of likeBtn is checked on its own, and a missing button throws before
                // any later step runs.
                MaterialButton materialButton = pageDetailActivity.likeBtn;
                if (materialButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("likeBtn");
                    throw null;
                }
                AppUtils6.vibrateShort(materialButton);
                View animatedView = pageDetailActivity.likeBtn;
                if (animatedView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("likeBtn");
                    throw null;
                }
                // The button shrinks to 92% over 90 ms, and PageDetailTask mode 0 runs when that
                // animation ends.
                animatedView.animate().scaleX(0.92f).scaleY(0.92f).setDuration(90L).withEndAction(new PageDetailTask(pageDetailActivity, 0)).start();
                View disabledView = pageDetailActivity.likeBtn;
                if (disabledView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("likeBtn");
                    throw null;
                }
                // The button is disabled before toggleLike is sent, so further taps cannot send
                // another toggle until something enables it again. PageDetailCallback mode 3
                // receives the result.
                disabledView.setEnabled(false);
                PagesClient client = pageDetailActivity.pagesClient;
                if (client != null) {
                    client.toggleLike(pageDetailActivity.pageId, new PageDetailCallback(pageDetailActivity, 3));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                throw null;
        }
    }
}
