/*
 * Runs one page menu command, chosen by actionId, for a page shown in PageDetailActivity. invoke
 * switches on the id. Most branches pass the activity's pagesClient and the page's id and name to
 * a ViewBuilders dialog. The other branches open OrgActivity or the workspace, share the page,
 * toggle the shop, load boost info, or show report, edit, leave and delete dialogs. The delete
 * confirmation builds a second PageMenuAction with id 20, which falls to the default branch and
 * posts the delete for the same activity and page.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.Request;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

/**
 * All three fields are final and set only in the constructor, so an instance always takes the same
 * branch for the same page and activity.
 */
public final class PageMenuAction implements Action {

    /**
     * Selects the branch in invoke. Ids 0 to 19 have their own cases, and any other value, such as
     * the 20 used by the delete confirmation, reaches the delete request in default.
     */
    public final int actionId;
    public final PageDetailActivity activity;
    public final PageBundle pageItem;

    public PageMenuAction(PageDetailActivity pageDetailActivity, PageBundle pageBundle, int i) {
        this.actionId = i;
        this.activity = pageDetailActivity;
        this.pageItem = pageBundle;
    }

    /**
     * Returns Unit.INSTANCE on every path that does not throw, including the early returns in the
     * boost and leave branches.
     */
    @Override
    public final Object invoke() {
        int i = this.actionId;
        PageDetailActivity activity = this.activity;
        Unit unit = Unit.INSTANCE;
        PageBundle pageBundle = this.pageItem;
        switch (i) {
            // Ids 0 and 4 both open the team dialog for this page, passing the activity's
            // pagesClient with the page id and name.
            case 0:
                Handler handler = ViewBuilders.mainHandler;
                PagesClient pagesClient = activity.pagesClient;
                if (pagesClient != null) {
                    PageDetail pageDetail = pageBundle.page;
                    ViewBuilders.showTeamDialog(activity, pagesClient, pageDetail.id, pageDetail.name);
                    break;
                } else {
                    // A null pagesClient makes Intrinsics raise an exception naming the field, so
                    // the menu item fails loudly instead of doing nothing; the throw after it is
                    // never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                    throw null;
                }
            // Ids 1, 7 and 14 all open the stats dialog with the same arguments as the team
            // dialog.
            case 1:
                Handler handler2 = ViewBuilders.mainHandler;
                PagesClient pagesClient2 = activity.pagesClient;
                if (pagesClient2 != null) {
                    PageDetail pageDetail2 = pageBundle.page;
                    ViewBuilders.showStatsDialog(activity, pagesClient2, pageDetail2.id, pageDetail2.name);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                    throw null;
                }
            // Ids 2, 8 and 15 all open the invite dialog for the page.
            case 2:
                Handler handler3 = ViewBuilders.mainHandler;
                PagesClient pagesClient3 = activity.pagesClient;
                if (pagesClient3 != null) {
                    PageDetail pageDetail3 = pageBundle.page;
                    ViewBuilders.showInviteDialog(activity, pagesClient3, pageDetail3.id, pageDetail3.name);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                    throw null;
                }
            // Ids 3 and 5 both hand the whole PageBundle to the activity to open the workspace.
            case 3:
                activity.openWorkspace(pageBundle);
                break;
            case 4:
                Handler handler4 = ViewBuilders.mainHandler;
                PagesClient pagesClient4 = activity.pagesClient;
                if (pagesClient4 != null) {
                    PageDetail pageDetail4 = pageBundle.page;
                    ViewBuilders.showTeamDialog(activity, pagesClient4, pageDetail4.id, pageDetail4.name);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                    throw null;
                }
            case 5:
                activity.openWorkspace(pageBundle);
                break;
            // Ids 6 and 13 both start OrgActivity with the page id in the "page_id" extra.
            case 6:
                activity.startActivity(new Intent(activity, OrgActivity.class).putExtra("page_id", pageBundle.page.id));
                break;
            case 7:
                Handler handler5 = ViewBuilders.mainHandler;
                PagesClient pagesClient5 = activity.pagesClient;
                if (pagesClient5 != null) {
                    PageDetail pageDetail5 = pageBundle.page;
                    ViewBuilders.showStatsDialog(activity, pagesClient5, pageDetail5.id, pageDetail5.name);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                    throw null;
                }
            case 8:
                Handler handler6 = ViewBuilders.mainHandler;
                PagesClient pagesClient6 = activity.pagesClient;
                if (pagesClient6 != null) {
                    PageDetail pageDetail6 = pageBundle.page;
                    ViewBuilders.showInviteDialog(activity, pagesClient6, pageDetail6.id, pageDetail6.name);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                    throw null;
                }
            // Ids 9 and 17 both share the page through the activity.
            case 9:
                activity.sharePage(pageBundle);
                break;
            // Toggles the page's shop with a POST carrying the page id and the new state.
            case 10:
                PageDetail pageDetail7 = pageBundle.page;
                boolean shopEnabled = pageDetail7.shopEnabled;
                PagesClient pagesClient7 = activity.pagesClient;
                if (pagesClient7 != null) {
                    int shopPageId = pageDetail7.id;
                    PageDetailCallback pageDetailCallback = new PageDetailCallback(activity, 6);
                    FormBody.Builder shopForm = new FormBody.Builder().add("page_id", String.valueOf(shopPageId));
                    // The enabled value is the opposite of the current flag. A page with
                    // shopEnabled true posts enabled=0, and one with false posts enabled=1.
                    shopForm.add("enabled", shopEnabled ? "0" : "1");
                    // The JSON reply goes through JsonResponseHandler to a PageDetailCallback
                    // bound to this activity.
                    pagesClient7.request("https://social.example/ajax/api_pages.php?action=toggle_shop", "POST", shopForm.build(), new JsonResponseHandler(16, pageDetailCallback));
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                    throw null;
                }
            case 11:
                Handler handler7 = BoostUi.mainHandler;
                PageDetail pageDetail8 = pageBundle.page;
                int boostPageId = pageDetail8.id;
                String boostPageName = pageDetail8.name;
                // Nothing happens when the activity is finishing or destroyed, or when the page id
                // is 0 or negative, because the id is appended to the request URL.
                if (!activity.isFinishing() && !activity.isDestroyed() && boostPageId > 0) {
                    String token = new SessionStore(activity).getToken();
                    // Without a stored session token no sheet is shown and no request is made.
                    if (token != null) {
                        float density = activity.getResources().getDisplayMetrics().density;
                        LinearLayout boostLayout = new LinearLayout(activity);
                        boostLayout.setOrientation(LinearLayout.VERTICAL);
                        // Padding is given in dp and scaled by density. At density 2.0 the sides
                        // get 40 px, the top 32 px and the bottom 48 px.
                        int sidePadding = (int) (20.0f * density);
                        boostLayout.setPadding(sidePadding, (int) (16.0f * density), sidePadding, (int) (24.0f * density));
                        SheetDialog boostDialog = new SheetDialog(activity, 0);
                        ScrollView boostScrollView = new ScrollView(activity);
                        boostScrollView.addView(boostLayout);
                        boostDialog.setContentView(boostScrollView);
                        String boostTitle = activity.getString(2131960698);
                        boostLayout.addView(BoostUi.createTitle(activity, boostTitle));
                        // Placeholder text shown until the boost info request returns.
                        TextView loadingView = new TextView(activity);
                        loadingView.setText(activity.getString(2131960680));
                        loadingView.setGravity(Gravity.CENTER);
                        int loadingPadding = (int) (28.0f * density);
                        loadingView.setPadding(0, loadingPadding, 0, loadingPadding);
                        loadingView.setAlpha(0.7f);
                        boostLayout.addView(loadingView);
                        // If the sheet cannot be shown, the method returns before building the
                        // request, so no call runs for a sheet that is not on screen.
                        try {
                            boostDialog.show();
                        } catch (Throwable e) {
                            return unit;
                        }
                        // The GET URL ends with the page id, and the token goes in the
                        // Authorization header after the "Bearer " prefix.
                        Request request = RequestHelpers.withBearer("Bearer ", token,
                                RequestHelpers.withUrl("https://social.example/ajax/page_boost.php?action=info&page_id=", boostPageId,
                                new Request.Builder()), "Authorization");
                        // The call is enqueued, so invoke returns at once. BoostInfoCallback
                        // receives the open dialog, its layout, the density, the page name and the
                        // token for handling the reply.
                        HttpClients.INSTANCE.get(activity).newCall(request).enqueue(new BoostInfoCallback(activity, boostDialog, boostLayout, density, boostPageName, token));
                    }
                }
                break;
            // Shows a delete confirmation that names the page. Its action is a new PageMenuAction
            // with id 20, which matches no case and so sends the delete request in default.
            case 12:
                String deleteTitle = activity.getString(2131959367);
                String deleteMessage = activity.getString(2131959366, pageBundle.page.name);
                String deleteLabel = activity.getString(2131959365);
                FtUtils.showOptionsDialog(activity, deleteTitle, deleteMessage, deleteLabel, activity.getString(R.string.cancel), "\ud83d\uddd1\ufe0f", true, false, null, new PageMenuAction(activity, pageBundle, 20), 384);
                break;
            case 13:
                activity.startActivity(new Intent(activity, OrgActivity.class).putExtra("page_id", pageBundle.page.id));
                break;
            case 14:
                Handler handler8 = ViewBuilders.mainHandler;
                PagesClient pagesClient8 = activity.pagesClient;
                if (pagesClient8 != null) {
                    PageDetail pageDetail9 = pageBundle.page;
                    ViewBuilders.showStatsDialog(activity, pagesClient8, pageDetail9.id, pageDetail9.name);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                    throw null;
                }
            case 15:
                Handler handler9 = ViewBuilders.mainHandler;
                PagesClient pagesClient9 = activity.pagesClient;
                if (pagesClient9 != null) {
                    PageDetail pageDetail10 = pageBundle.page;
                    ViewBuilders.showInviteDialog(activity, pagesClient9, pageDetail10.id, pageDetail10.name);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                    throw null;
                }
            case 16:
                Handler handler10 = ViewBuilders.mainHandler;
                PagesClient pagesClient10 = activity.pagesClient;
                if (pagesClient10 != null) {
                    int leavePageId = pageBundle.page.id;
                    // The PageDetailAction is handed to the UiActionTask below together with the
                    // client and the page id.
                    PageDetailAction pageDetailAction = new PageDetailAction(activity, 10);
                    // Returns without a dialog when the activity is no longer alive.
                    if (!ViewBuilders.isActivityAlive(activity)) {
                        return unit;
                    }
                    String string = activity.getString(R.string.page_leave_confirm_title);
                    // The getClass() calls act as null checks on the fetched strings; a null
                    // string would throw here.
                    string.getClass();
                    String name = pageBundle.page.name;
                    String string2 = activity.getString(R.string.page_leave_confirm_msg, new Object[]{name});
                    string2.getClass();
                    String string3 = activity.getString(R.string.leave);
                    string3.getClass();
                    String string4 = activity.getString(R.string.cancel);
                    // The leave dialog's action is this UiActionTask, which holds the client, the
                    // page id, the activity and the PageDetailAction.
                    UiActionTask uiActionTask = new UiActionTask(pagesClient10, leavePageId, activity, pageDetailAction, 25);
                    FtUtils.showOptionsDialog(activity, string, string2, string3, string4, "👋", true, false, null, uiActionTask, 384);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                    throw null;
                }
            case 17:
                activity.sharePage(pageBundle);
                break;
            case 18:
                // The report dialog receives the page id, the "page" target and two fixed strings
                // for its title and message.
                int trackedPageId = pageBundle.page.id;
                String trackTitle = activity.getString(2131953633);
                String trackMessage = activity.getString(2131953634);
                // The report dialog for this page (reasons sent to api_reports.php as target "page").
                ReportHelper.showReportDialog(trackedPageId, activity, "page", trackTitle, trackMessage);
                break;
            case 19:
                // Builds an edit form prefilled from the page and shows it in a scrolling dialog
                // with save and cancel.
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(FtUtils.dpToPxRounded(20, activity), FtUtils.dpToPxRounded(16, activity), FtUtils.dpToPxRounded(20, activity), 0);
                EditText nameField = FtUtils.createEditText(activity, activity.getString(R.string.page_hint_name));
                nameField.setText(pageBundle.page.name);
                EditText descriptionField = FtUtils.createEditText(activity, activity.getString(R.string.page_hint_description));
                PageDetail pageDetail11 = pageBundle.page;
                descriptionField.setText(pageDetail11.description);
                descriptionField.setMinLines(2);
                descriptionField.setMaxLines(6);
                descriptionField.setInputType(131073);
                EditText categoryField = FtUtils.createEditText(activity, activity.getString(R.string.page_hint_category));
                categoryField.setText(pageDetail11.category);
                // pageExtras can be null. The website and phone fields are still created, but in
                // that case they are left off the form.
                PageExtras pageExtras = activity.pageInfo;
                EditText websiteField = FtUtils.createEditText(activity, activity.getString(R.string.page_hint_website));
                // The website field takes pageExtras.first and the phone field takes
                // pageExtras.address. Each falls back to an empty string when the extras or the
                // value are null.
                String str = pageExtras != null ? pageExtras.first : null;
                if (str == null) {
                    str = "";
                }
                websiteField.setText(str);
                websiteField.setInputType(17);
                EditText phoneField = FtUtils.createEditText(activity, activity.getString(R.string.page_hint_phone));
                String str2 = pageExtras != null ? pageExtras.address : null;
                phoneField.setText(str2 != null ? str2 : "");
                // With extras the form holds five fields; without extras it holds only name,
                // description and category.
                List fields = pageExtras != null ? CollectionsKt.listOf(new EditText[]{nameField, descriptionField, categoryField, websiteField, phoneField}) : CollectionsKt.listOf(new EditText[]{nameField, descriptionField, categoryField});
                Iterator it = fields.iterator();
                while (it.hasNext()) {
                    EditText editText = (EditText) it.next();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    // Adds 0.5 before the int cast so 12 dp rounds to the nearest pixel. At
                    // density 2.625, 31.5 + 0.5 gives 32.
                    layoutParams.topMargin = (int) ((activity.getResources().getDisplayMetrics().density * 12.0f) + 0.5f);
                    linearLayout.addView(editText, layoutParams);
                }
                String string5 = activity.getString(R.string.page_edit_title);
                string5.getClass();
                ScrollView scrollView = new ScrollView(activity);
                scrollView.addView(linearLayout);
                String string6 = activity.getString(R.string.save);
                string6.getClass();
                // ActionLambda5 receives every field plus pageExtras and the page bundle, so the
                // save step can read the edited values. The activity is passed in two argument
                // positions.
                DialogFactory.showViewDialog(activity, string5, scrollView, null, string6, activity.getString(R.string.cancel), null, false, null, new ActionLambda5(nameField, activity, pageExtras, activity, pageBundle, descriptionField, categoryField, websiteField, phoneField, 4), 968);
                break;
            // Any id without its own case, including the 20 from the delete confirmation, deletes
            // the page. It posts page_id to the delete endpoint through activity.client rather
            // than pagesClient, and the JSON reply reaches ActionDispatcher4 through
            // JsonResponseHandler.
            default:
                PageLoader pageLoader = activity.client;
                if (pageLoader != null) {
                    int deletePageId = pageBundle.page.id;
                    ActionDispatcher4 actionDispatcher4 = new ActionDispatcher4(activity, 0);
                    FormBody deleteBody = DrawableFactory.buildIntForm(deletePageId, new FormBody.Builder(), "page_id");
                    JsonResponseHandler onDeleted = new JsonResponseHandler(11, actionDispatcher4);
                    // pageLoader.tag is the session token the page loads with.
                    AuthRequests.sendRequest(pageLoader.activity, "https://social.example/ajax/api_pages.php?action=delete", pageLoader.tag, "POST", deleteBody, (json, unused) -> onDeleted.invoke(json));
                    break;
                } else {
                    // Fails in the same way as the pagesClient checks when activity.client was
                    // never set.
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
        }
        return unit;
    }
}
