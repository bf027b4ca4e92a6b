/*
 * Packs the arguments for one of four deferred UI actions into a single Action whose invoke()
 * carries it out later. Each constructor fixes mode and stores its arguments in the shared Object
 * fields and in number; what each field holds depends on the mode, and invoke() casts the fields
 * back in the same layout. Mode 0 builds the group moderation settings dialog, mode 1 sends a
 * create_link request and passes the reply to a callback, mode 2 rebuilds a product picker
 * container, and mode 3 fires a tracking event at most once per shared BooleanHolder. invoke()
 * always returns UnitValue.INSTANCE.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.LinkedHashMap;
import java.util.List;
import android.view.View;
import kotlin.text.StringsKt;

public final class DeferredAction10 implements Action {
    // selects which of the four actions invoke() runs
    public final int mode;
    /**
     * What a slot holds differs per constructor. For example, third is a GroupApi in mode 0, a
     * description string in mode 1, a LiveProductApi in mode 2 and a ReportClient in mode 3.
     * Changing a constructor's assignments requires the matching casts in invoke() to change too.
     */
    public final Object host;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int number;
    public final Object fourth;
    public final Object fifth;

    /**
     * Mode 3: owner is the shared "sent" flag that limits tracking to a single call.
     */
    public DeferredAction10(BooleanHolder sent, Activity activity, ReportClient reportClient, String first, int number, String second, String fourth, String fifth) {
        this.mode = 3;
        this.owner = sent;
        this.host = activity;
        this.third = reportClient;
        this.first = first;
        this.number = number;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public DeferredAction10(LinktreeLoadCallback linktreeLoadCallback, LinkTreeApi linkTreeApi, String title, String url, String description, String iconType, String iconValue, int categoryId) {
        this.mode = 1;
        this.owner = linktreeLoadCallback;
        this.host = linkTreeApi;
        this.first = title;
        this.second = url;
        this.third = description;
        this.fourth = iconType;
        this.fifth = iconValue;
        this.number = categoryId;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object second = this.second;
        Object first = this.first;
        Object third = this.third;
        Object host = this.host;
        Object owner = this.owner;
        switch (mode) {
            case 0:
                GroupModSettings groupModSettings = (GroupModSettings) owner;
                Activity activity = (Activity) host;
                String error = (String) first;
                GroupApi groupApi = (GroupApi) third;
                String groupName = (String) second;
                List entries = (List) fourth;
                GroupDetailAction2 groupDetailAction2 = (GroupDetailAction2) fifth;
                // A null settings object means loading failed. The passed error is shown, or a
                // string resource if that error is null too, and no dialog opens.
                if (groupModSettings == null) {
                    if (error == null) {
                        error = activity.getString(2131965458);
                        // Calling getClass() on a null string throws NullPointerException, so
                        // these calls act as null checks on the loaded strings before they are
                        // used.
                        error.getClass();
                    }
                    MessageBanner.showError(activity, error);
                } else {
                    boolean joinApproval = groupModSettings.joinApproval;
                    int color = ContextCompat.getColor(activity, 2131099694);
                    TaggedHolder dialogBuilder = DialogFactory.createDialog(activity, activity.getString(2131965469), groupName, true);
                    String settingsTitle = activity.getString(2131965464);
                    settingsTitle.getClass();
                    dialogBuilder.addTextRow(settingsTitle);
                    String joinTitle = activity.getString(2131965455);
                    joinTitle.getClass();
                    int slowModeSeconds = groupModSettings.slowModeSeconds;
                    boolean postApproval = groupModSettings.postApproval;
                    // Each toggle row gets the accent color only while its setting is on, and its
                    // subtitle is the matching on or off string.
                    TaggedHolder.addOptionRow(dialogBuilder, 2131231371, joinTitle, false, joinApproval ? Integer.valueOf(color) : null, activity.getString(joinApproval ? 2131965457 : 2131965456), new FileOptionsAction(activity, groupApi, this.number, groupName, groupDetailAction2, groupModSettings, 0), 4);
                    // The post-approval row is added only when postApprovalReady is set.
                    if (groupModSettings.postApprovalReady) {
                        String postTitle = activity.getString(2131965461);
                        postTitle.getClass();
                        TaggedHolder.addOptionRow(dialogBuilder, 2131231257, postTitle, false, postApproval ? Integer.valueOf(color) : null, activity.getString(postApproval ? 2131965463 : 2131965462), new FileOptionsAction(activity, groupApi, this.number, groupName, groupDetailAction2, groupModSettings, 1), 4);
                    }
                    String slowModeTitle = activity.getString(2131965466);
                    slowModeTitle.getClass();
                    // Slow mode counts as on when slowModeSeconds is above 0. For example, 30
                    // tints the row while 0 leaves it plain. The seconds go through
                    // formatSlowModeLabel into the subtitle string.
                    TaggedHolder.addOptionRow(dialogBuilder, 2131231255, slowModeTitle, false, slowModeSeconds > 0 ? Integer.valueOf(color) : null, activity.getString(2131965468, FileTransferUtils.formatSlowModeLabel(slowModeSeconds, activity)), new FileOptionsAction(activity, groupApi, this.number, groupName, groupModSettings, groupDetailAction2), 4);
                    String moreTitle = activity.getString(2131965465);
                    moreTitle.getClass();
                    dialogBuilder.addTextRow(moreTitle);
                    String entriesTitle = activity.getString(2131965470);
                    entriesTitle.getClass();
                    // The entries row subtitle includes entries.size(), so entries must not be
                    // null in this branch.
                    TaggedHolder.addOptionRow(dialogBuilder, 2131231182, entriesTitle, false, null, activity.getString(2131965471, Integer.valueOf(entries.size())), new ActionTask9(activity, groupApi, this.number, groupName, entries, groupDetailAction2), 12);
                    dialogBuilder.showDialog();
                }
                return unitValue;
            case 1:
                LinktreeLoadCallback linktreeLoadCallback = (LinktreeLoadCallback) owner;
                LinkTreeApi linkTreeApi = (LinkTreeApi) host;
                // Every form value is sent as a string, and the category id is converted, so 7
                // becomes "7". LinkedHashMap keeps the fields in insertion order.
                LinkedHashMap links = MapUtils.toLinkedMap(new Pair2("title", (String) first), new Pair2("url", (String) second), new Pair2("description", (String) third), new Pair2("icon_type", (String) fourth), new Pair2("icon_value", (String) fifth), new Pair2("category_id", String.valueOf(this.number)));
                linkTreeApi.getClass();
                // The reply from execute is handed straight to the callback inside invoke().
                linktreeLoadCallback.invoke(linkTreeApi.execute("create_link", LinkTreeApi.buildFormBody(links)));
                return unitValue;
            case 2:
                Activity productActivity = (Activity) host;
                TaggedHolder sheet = (TaggedHolder) owner;
                LinearLayout container = (LinearLayout) first;
                EditText searchField = (EditText) second;
                LiveProductApi liveProductApi = (LiveProductApi) third;
                List products = (List) fourth;
                LiveProduct liveProduct = (LiveProduct) fifth;
                Handler handler = ViewBuilders.mainHandler;
                // The container is emptied first, so invoking this action again rebuilds the view
                // instead of appending a second copy.
                container.removeAllViews();
                int number = this.number;
                // The current-product block appears only when a product is already set. Its name
                // is cut to 48 characters for the button subtitle.
                if (liveProduct != null) {
                    String currentTitle = productActivity.getString(2131956802);
                    currentTitle.getClass();
                    container.addView(DialogFactory.createSectionTitle(productActivity, currentTitle));
                    String currentLabel = productActivity.getString(2131956786);
                    currentLabel.getClass();
                    container.addView(ViewBuilders.createProductRow(productActivity, liveProduct, true, currentLabel, new UiActionTask(sheet, productActivity, liveProduct, number, 20)));
                    String buyLabel = productActivity.getString(2131956806);
                    buyLabel.getClass();
                    container.addView(DialogFactory.createActionButton(productActivity, 2131231325, buyLabel, null, StringsKt.take(liveProduct.name, 48), new ProductBuyAction(sheet, productActivity, liveProductApi, number, liveProduct, 0), 16));
                }
                // A null or empty product list shows an explanatory text and a button that opens a
                // page, in place of the list.
                if (products == null || products.isEmpty()) {
                    String emptyTitle = productActivity.getString(2131956795);
                    emptyTitle.getClass();
                    container.addView(DialogFactory.createSectionTitle(productActivity, emptyTitle));
                    String emptyText = productActivity.getString(2131956796);
                    emptyText.getClass();
                    container.addView(ViewBuilders.createPaddedText(productActivity, emptyText));
                    String openLabel = productActivity.getString(2131956785);
                    openLabel.getClass();
                    container.addView(DialogFactory.createActionButton(productActivity, 2131231237, openLabel, null, productActivity.getString(2131956797), new PageOpener(1, productActivity, sheet), 24));
                } else {
                    LinearLayout productList = ViewUtils.createLinearLayout(1, productActivity);
                    String listTitle = productActivity.getString(2131956810);
                    listTitle.getClass();
                    float density = productActivity.getResources().getDisplayMetrics().density;
                    TextView header = ViewUtils.createStyledText(productActivity, listTitle, 2132017820, -7345678);
                    header.setTypeface(Typefaces.boldTypeface);
                    header.setLetterSpacing(0.06f);
                    // Padding is in pixels derived from the display density. For example, density
                    // 2.0 gives 8 px on each side, 12 px on top and 16 px at the bottom.
                    header.setPadding((int) (density * 4.0f), (int) (6.0f * density), (int) (density * 4.0f), (int) (8.0f * density));
                    container.addView(header);
                    container.addView(productList);
                    ActionContinuation renderer = new ActionContinuation(productList, productActivity, liveProduct, sheet, liveProductApi, number);
                    // The renderer draws the full list once here, and the same renderer is reused
                    // by the search watcher.
                    renderer.invoke(products);
                    // long lists get a search field
                    if (products.size() > 4) {
                        // The field is shown and the watcher attached only from 5 products up.
                        // With 4 products the field keeps its previous visibility and no watcher
                        // is attached.
                        searchField.setVisibility(View.VISIBLE);
                        searchField.addTextChangedListener(new MultiTextWatcher(renderer, products, 4));
                    }
                }
                return unitValue;
            default:
                BooleanHolder booleanHolder = (BooleanHolder) owner;
                // The flag is set before tracking runs, so later invocations that share this
                // holder skip the event, even if trackEvent throws.
                if (!booleanHolder.value) {
                    booleanHolder.value = true;
                    Analytics.trackEvent((Activity) host, (ReportClient) third, (String) first, this.number, (String) second, (String) fourth, (String) fifth);
                }
                return unitValue;
        }
    }

    /**
     * Mode 0: first holds the load error text, which is used when groupModSettings is null.
     */
    public DeferredAction10(GroupModSettings groupModSettings, Activity activity, String error, GroupApi groupApi, int number, String groupName, List entries, GroupDetailAction2 groupDetailAction2) {
        this.mode = 0;
        this.owner = groupModSettings;
        this.host = activity;
        this.first = error;
        this.third = groupApi;
        this.number = number;
        this.second = groupName;
        this.fourth = entries;
        this.fifth = groupDetailAction2;
    }

    public DeferredAction10(Activity activity, TaggedHolder sheet, LinearLayout container, EditText searchField, LiveProductApi liveProductApi, int number, List products, LiveProduct liveProduct) {
        this.mode = 2;
        this.host = activity;
        this.owner = sheet;
        this.first = container;
        this.second = searchField;
        this.third = liveProductApi;
        this.number = number;
        this.fourth = products;
        this.fifth = liveProduct;
    }
}
