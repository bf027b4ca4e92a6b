/*
 * Packs one of several deferred callbacks into a single ValueTransform. Each constructor stores a
 * mode number and up to six captured values, and invoke(obj) later switches on mode to cast the
 * values back and act on the one argument it receives. The branches cover chat send results,
 * friend badge requests, delayed like updates, registration finishing, group discovery paging,
 * product lists, notification quick replies, page team additions, encrypting text for a friend,
 * and content reports. primary, secondary, text, extra and helper mean different things in each
 * mode, so a constructor and its invoke branch must agree on which slot holds what.
 */
package app.core;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FriendsFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.NotificationActionReceiver;
import me.velrator.friendstime.PqSendHelper;
import me.velrator.friendstime.ProfileActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import app.ui.FtUtils;
import ft.ShowRouteMessage;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionContinuation implements ValueTransform {
    /**
     * Selects the invoke branch. Values 0 to 11 have their own cases, and every other value falls
     * to the default branch, such as the 12 used for report text input.
     */
    public final int mode;
    /**
     * The five Object slots are untyped and each branch casts them back, so a slot filled with the
     * wrong type fails only when invoke runs, with a ClassCastException.
     */
    public final Object primary;
    /**
     * The one numeric value captured for a branch. Depending on mode it is used as a friend id, a
     * register id, a report subject id, a value tested against zero, or the id passed to
     * loadProducts and sendAction.
     */
    public final int friendId;
    public final Object secondary;
    public final Object text;
    public final Object extra;
    public final Object helper;

    /**
     * Mode 10: encrypts plaintext to the key returned by the exchange and hands the ciphertext to
     * onAfterDecrypt.save.
     */
    public ActionContinuation(LoadResult2 rec, String plaintext, int friendId, UserProfile item, ProfileActivity activity, NotesData onAfterDecrypt) {
        this.mode = 10;
        this.primary = rec;
        this.text = plaintext;
        this.friendId = friendId;
        this.secondary = item;
        this.extra = activity;
        this.helper = onAfterDecrypt;
    }

    /**
     * Mode 6: renders the product list. Mode 5 takes the same kinds of values through a generic
     * constructor but in other slots, with the LiveProductApi in primary.
     */
    public ActionContinuation(LinearLayout container, Activity activity, LiveProduct selectedProduct, TaggedHolder onProductAdded, LiveProductApi liveProductApi, int friendId) {
        this.mode = 6;
        this.primary = container;
        this.secondary = activity;
        this.text = selectedProduct;
        this.extra = onProductAdded;
        this.helper = liveProductApi;
        this.friendId = friendId;
    }

    /**
     * Mode 7: finishes a quick reply once the send state is known. The text is sent only when the
     * state allows it; otherwise markDraft is invoked with true.
     */
    public ActionContinuation(LiveLocationAction continuation, DeferredAction markDraft, MessageApi api, int friendId, String text, ReplyOptions replyTo) {
        this.mode = 7;
        this.primary = continuation;
        this.secondary = markDraft;
        this.extra = api;
        this.friendId = friendId;
        this.text = text;
        this.helper = replyTo;
    }

    /**
     * Mode 4: delivers a group list page to onDone, or fetches a discover list when no page
     * arrived.
     */
    public ActionContinuation(TripleParamFunction onDone, int friendId, String type, Context context, String token, String query) {
        this.mode = 4;
        this.primary = onDone;
        this.friendId = friendId;
        this.text = type;
        this.secondary = context;
        this.extra = token;
        this.helper = query;
    }

    /**
     * Mode 11: submits a report at most once per shared BooleanHolder.
     */
    public ActionContinuation(BooleanHolder sent, Activity activity, ReportClient client, String type, int friendId, String targetId) {
        this.mode = 11;
        this.primary = sent;
        this.secondary = activity;
        this.helper = client;
        this.text = type;
        this.friendId = friendId;
        this.extra = targetId;
    }

    /**
     * Generic constructor for the modes without a dedicated one. It and the next one differ only
     * in where friendId sits in the parameter list, so callers must pass values in exactly the
     * slot order that their mode's branch reads.
     */
    public ActionContinuation(Object primary, int friendId, Object secondary, Object text, Object extra, Object helper, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.friendId = friendId;
        this.secondary = secondary;
        this.text = text;
        this.extra = extra;
        this.helper = helper;
    }

    /**
     * The default branch uses this form to build a mode 12 continuation. It puts activity, client,
     * category, refId and detail in primary, secondary, text, extra and helper, which is what that
     * branch reads.
     */
    public ActionContinuation(Object primary, Object secondary, Object text, int friendId, Object extra, Object helper, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
        this.text = text;
        this.friendId = friendId;
        this.extra = extra;
        this.helper = helper;
    }

    /**
     * Mode 3: finishes registration with the code the user types. Note that the token goes to
     * primary and the password to text.
     */
    public ActionContinuation(String password, String publicKey, String token, FragmentActivity activity, int friendId, ConsentCallback2 onConsent) {
        this.mode = 3;
        this.text = password;
        this.extra = publicKey;
        this.primary = token;
        this.secondary = activity;
        this.friendId = friendId;
        this.helper = onConsent;
    }

    /**
     * obj is the single result handed in by the caller, and its expected type depends on mode. For
     * example, it is a BaseMessageState for 0 and 7, an Integer index for 1, a Boolean for 2, and
     * a String for 3, 11 and the default branch.
     */
    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.mode) {
                case 0:
                    DispatchCallback onResult = (DispatchCallback) this.primary;
                    ChatActivity chatActivity = (ChatActivity) this.secondary;
                    String publicKey = (String) this.text;
                    String username = (String) this.extra;
                    ReplyOptions replyOptions = (ReplyOptions) this.helper;
                    BaseMessageState oc = (BaseMessageState) obj;
                    int i = ChatActivity.NONE;
                    // SentMessage reports the new message id with no error text. ErrorInfo2
                    // reports id 0 plus a message. ClearTextStatus asks the user through
                    // postUiUpdate. Any other state goes to
                    // MultiTypeHandler.throwUnsupportedOperation.
                    if (!(oc instanceof SentMessage)) {
                        if (!(oc instanceof ErrorInfo2)) {
                            if (!(oc instanceof ClearTextStatus)) {
                                MultiTypeHandler.throwUnsupportedOperation();
                                return null;
                            } else {
                                ClearTextStatus send = (ClearTextStatus) oc;
                                // Status 0 picks a text formatted with publicKey. Any other status
                                // picks one of two texts by deviceReady; for example, status 3
                                // with deviceReady true gives the last of the three texts.
                                String plaintext = send.status == 0 ? chatActivity.getString(2131963372, publicKey) : !send.deviceReady ? chatActivity.getString(2131962692) : chatActivity.getString(2131962691);
                                // The two ChatStatusCallback instances differ only in their last
                                // argument: 1 for the first handler passed and 0 for the second.
                                // Both carry the same state and onResult.
                                chatActivity.postUiUpdate(plaintext, new ChatStatusCallback(chatActivity, this.friendId, username, replyOptions, oc, onResult, 1), new ChatStatusCallback(chatActivity, this.friendId, username, replyOptions, oc, onResult, 0));
                            }
                        } else {
                            String it = ((ErrorInfo2) oc).message;
                            // A null error message falls back to a resource text, so onResult gets
                            // a non-null message on this path.
                            if (it == null) {
                                it = chatActivity.getString(2131962687);
                            }
                            onResult.invoke(0, it);
                        }
                    } else {
                        onResult.invoke(((SentMessage) oc).messageId, null);
                    }
                    break;
                case 1:
                    ArrayList pages = (ArrayList) this.primary;
                    Context context = (Context) this.secondary;
                    String token = (String) this.text;
                    Handler handler = (Handler) this.extra;
                    ActionThunk action = (ActionThunk) this.helper;
                    // obj is an index into pages. getOrNull yields null for a negative or too
                    // large index, for example 5 with three pages; then no request is sent, but
                    // Unit is still returned.
                    Pair p = (Pair) CollectionsKt.getOrNull(pages, (Integer) obj);
                    if (p != null) {
                        // Each pair holds the action name first and an optional key second. The
                        // key field is added to the form only when it is not null.
                        String name = (String) p.getFirst();
                        String lang = (String) p.getSecond();
                        DispatchLambda7 lambda7 = new DispatchLambda7(this.friendId, 2, handler, context, token, action);
                        FormBody.Builder builder = new FormBody.Builder().add("action", name).add("friend_id", String.valueOf(this.friendId));
                        if (lang != null) {
                            builder.add("key", lang);
                        }
                        // The POST carries the token as a Bearer header, and its response goes to
                        // CallbackHandler2 mode 23, which holds the DispatchLambda7 built above.
                        Request attachFormBody = DrawableFactory.attachFormBody(builder, AppHelpers5.newRequestBuilder("https://app.example/ajax/api_friend_badges.php").header("Authorization", "Bearer ".concat(token)));
                        // enqueue runs asynchronously, so this branch returns before the badge
                        // response arrives.
                        HttpClients.instance.getDefaultClient(context).newCall(attachFormBody).enqueue(new CallbackHandler2(23, lambda7));
                    }
                    return Unit.INSTANCE;
                case 2:
                    Handler mainHandler = (Handler) this.primary;
                    SerializableInt pleaseFollow = (SerializableInt) this.secondary;
                    SerializableInt postTime = (SerializableInt) this.text;
                    List likedIds = (List) this.extra;
                    FriendsFragment fragment = (FriendsFragment) this.helper;
                    boolean likeIt = ((Boolean) obj).booleanValue();
                    // The work is not done now but posted to mainHandler with a 250 ms delay.
                    // BackgroundTask5 gets the like flag, both SerializableInt values, friendId,
                    // likedIds, the fragment and the same handler.
                    mainHandler.postDelayed(new BackgroundTask5(likeIt, pleaseFollow, postTime, this.friendId, likedIds, fragment, mainHandler), 250L);
                    return Unit.INSTANCE;
                case 3:
                    String password = (String) this.text;
                    int registerId = this.friendId;
                    String code = (String) obj;
                    String publicKey2 = (String) this.extra;
                    String token2 = (String) this.primary;
                    FragmentActivity activity = (FragmentActivity) this.secondary;
                    ConsentCallback2 onConsent = (ConsentCallback2) this.helper;
                    FormBody.Builder builder3 = new FormBody.Builder().add("password", password);
                    // Keep only the digits of the entered code
                    StringBuilder digits = new StringBuilder();
                    int codeLength = code.length();
                    // For example, an entered "123 456" becomes "123456", and a code with no
                    // digits becomes an empty string that is still sent.
                    for (int index = 0; index < codeLength; index++) {
                        char charAt = code.charAt(index);
                        if (Character.isDigit(charAt)) {
                            digits.append(charAt);
                        }
                    }
                    // The device name is the manufacturer and model joined by a space and cut to
                    // 80 characters. register_finish is posted with the token, and the result goes
                    // to CallbackTask mode 14 with the activity, registerId and onConsent.
                    BiometricHelper.postAction(token2, "register_finish", builder3.add("code", digits.toString()).add("public_key", publicKey2).add("device_name", StringsKt.take(Build.MANUFACTURER + " " + Build.MODEL, 80)), new CallbackTask(activity, registerId, onConsent, 14));
                    return Unit.INSTANCE;
                case 4:
                    TripleParamFunction onDone = (TripleParamFunction) this.primary;
                    String type = (String) this.text;
                    Context context2 = (Context) this.secondary;
                    String token3 = (String) this.extra;
                    String keyword = (String) this.helper;
                    GroupListPage page = (GroupListPage) obj;
                    // A non-null page is mapped item by item into GroupDiscoverItem, keeping
                    // order, and passed on with its hasMore flag and nextOffset.
                    if (page != null) {
                        ArrayList items = page.items;
                        // collectionSizeOrDefault presizes the list to the source size, falling
                        // back to 10 only for iterables that are not collections.
                        ArrayList newArrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                        int size = items.size();
                        int itemIndex = 0;
                        while (itemIndex < size) {
                            GroupListItem it2 = (GroupListItem) items.get(itemIndex);
                            itemIndex++;
                            newArrayList.add(new GroupDiscoverItem(it2.id, it2.membersCount, it2.name, it2.description, it2.image, it2.privacy, it2.imMember));
                        }
                        onDone.invoke(newArrayList, page.hasMore, page.nextOffset);
                    } else if (this.friendId <= 0 && Intrinsics.areEqual(type, "members")) {
                        JsonResponseCallback3 continuation = new JsonResponseCallback3(12, onDone);
                        // The keyword is appended as a URL-encoded q parameter unless blank; for
                        // example, "chess club" becomes &q=chess+club. The response passes through
                        // JsonResponseCallback3 mode 4 into mode 12, which holds onDone. The
                        // checked exception URLEncoder.encode may throw is rethrown by
                        // sneakyThrow.
                        ApiHelpers.sendRequestWithDefaults(context2, "https://app.example/ajax/api_group_post_mobile.php?action=discover&limit=50".concat(!StringUtils.isBlank(keyword) ? "&q=" + URLEncoder.encode(keyword, "UTF-8") : ""), token3, null, new JsonResponseCallback3(4, continuation), 56);
                    } else {
                        onDone.invoke(null, Boolean.FALSE, 0);
                    }
                    return Unit.INSTANCE;
                case 5:
                    LiveProductApi productApi = (LiveProductApi) this.primary;
                    Activity productActivity = (Activity) this.secondary;
                    TaggedHolder productHolder = (TaggedHolder) this.text;
                    LinearLayout listContainer = (LinearLayout) this.extra;
                    EditText searchInput = (EditText) this.helper;
                    LiveProduct selected = (LiveProduct) obj;
                    // Reloads the products for friendId and hands the result to UiLambda, together
                    // with obj (the product just chosen), the holder, the list container, the
                    // search input and the API.
                    productApi.loadProducts(this.friendId, new UiLambda(productActivity, productHolder, listContainer, searchInput, productApi, this.friendId, selected));
                    return Unit.INSTANCE;
                case 6:
                    LinearLayout simpleListContainer = (LinearLayout) this.primary;
                    Activity activity2 = (Activity) this.secondary;
                    LiveProduct selectedProduct = (LiveProduct) this.text;
                    TaggedHolder onProductAdded = (TaggedHolder) this.extra;
                    LiveProductApi liveProductApi = (LiveProductApi) this.helper;
                    List<LiveProduct> rows = (List) obj;
                    Handler handler2 = ViewBuilders.mainHandler;
                    // Existing rows are cleared first, so each call redraws the list from scratch
                    // instead of appending to it.
                    simpleListContainer.removeAllViews();
                    // An empty list shows a single padded text line instead of rows.
                    if (rows.isEmpty()) {
                        String string5 = activity2.getString(2131956794);
                        simpleListContainer.addView(ViewBuilders.createPaddedText(activity2, string5));
                    } else {
                        // At most 50 rows are drawn. isSelected and the row label both use the
                        // same product id match against selectedProduct.
                        for (LiveProduct rowData : (List<LiveProduct>) CollectionsKt.take(rows, 50)) {
                            boolean isSelected = selectedProduct != null && selectedProduct.id == rowData.id;
                            String checked = activity2.getString((selectedProduct != null && selectedProduct.id == rowData.id) ? 2131956781 : 2131956804);
                            // Each row gets its own ProductBuyAction mode 1, capturing that row's
                            // product, onProductAdded, the API and friendId.
                            simpleListContainer.addView(ViewBuilders.createProductRow(activity2, rowData, isSelected, checked, new ProductBuyAction(onProductAdded, activity2, liveProductApi, this.friendId, rowData, 1)));
                        }
                        // Rows beyond 50 are summarised by one more text carrying the hidden
                        // count. For example, 73 rows draw 50, and the note gets 23.
                        if (rows.size() > 50) {
                            String string6 = activity2.getString(2131956793, Integer.valueOf(rows.size() - 50));
                            simpleListContainer.addView(ViewBuilders.createPaddedText(activity2, string6));
                        }
                    }
                    return Unit.INSTANCE;
                case 7:
                    LiveLocationAction liveLocationAction = (LiveLocationAction) this.primary;
                    DeferredAction markDraft = (DeferredAction) this.secondary;
                    MessageApi messageApi = (MessageApi) this.extra;
                    int replyFriendId = this.friendId;
                    String encrypted = (String) this.text;
                    ReplyOptions replyTo = (ReplyOptions) this.helper;
                    BaseMessageState oc2 = (BaseMessageState) obj;
                    int unsetId = NotificationActionReceiver.UNSET_ID;
                    // SentMessage means the reply went out, so liveLocationAction is invoked.
                    // ErrorInfo2 is logged and markDraft gets true. ClearTextStatus is decided by
                    // its status below. Any other state goes to throwUnsupportedOperation.
                    if (!(oc2 instanceof SentMessage)) {
                        if (oc2 instanceof ErrorInfo2) {
                            AppHelpers5.logWarning("quick_reply nicht gesendet: ", ((ErrorInfo2) oc2).message, "NotifAction");
                            markDraft.invoke(Boolean.TRUE);
                        } else if (!(oc2 instanceof ClearTextStatus)) {
                            MultiTypeHandler.throwUnsupportedOperation();
                            return null;
                        } else {
                            int status = ((ClearTextStatus) oc2).status;
                            SendPolicy sendPolicy = SendPolicy.SENDEN;
                            // Only status 0 maps to SendPolicy.SENDEN. In that case the text is
                            // sent through PqSendHelper.sendPlaintext with that status and an
                            // ActionCallback6 mode 26 holding liveLocationAction and markDraft.
                            // Any other status, for example 2, is logged, and markDraft gets true.
                            if ((status == 0 ? sendPolicy : SendPolicy.NICHT_SENDEN) == sendPolicy) {
                                ActionCallback6 continuation2 = new ActionCallback6(liveLocationAction, markDraft, 26);
                                PqSendHelper.sendPlaintext(messageApi, replyFriendId, encrypted, replyTo, status, false, false, continuation2);
                            } else {
                                Log.w("NotifAction", "quick_reply: Verschlüsselung nicht möglich (zustand=" + status + ") -> Entwurf");
                                markDraft.invoke(Boolean.TRUE);
                            }
                        }
                    } else {
                        liveLocationAction.invoke();
                    }
                    return Unit.INSTANCE;
                case 8:
                    Activity activity3 = (Activity) this.primary;
                    PagePerson person = (PagePerson) this.secondary;
                    PagesClient client = (PagesClient) this.text;
                    TaggedHolder onDone2 = (TaggedHolder) this.extra;
                    LinearLayout simpleListContainer2 = (LinearLayout) this.helper;
                    // obj is the add button. It goes to ClickAction3 with client, friendId,
                    // person, the activity, onDone2 and the list container, and ClickAction3
                    // handles the chosen option.
                    TextView addBtn = (TextView) obj;
                    String string7 = activity3.getString(2131965784);
                    String string8 = activity3.getString(2131965783, new Object[]{person.displayName});
                    // The third dialog text comes from getStringOrDefault, with the
                    // person-specific message string8 as its fallback.
                    String stringOrDefault = AppHelpers2.getStringOrDefault(2131965782, activity3, string8);
                    String string9 = activity3.getString(2131959362);
                    FtUtils.showOptionsDialog(activity3, string7, string8, stringOrDefault, string9, "👤", true, false, null, new ClickAction3(addBtn, client, this.friendId, person, activity3, onDone2, simpleListContainer2), 384);
                    return Unit.INSTANCE;
                case 9:
                    PagesClient pagesCloud = (PagesClient) this.primary;
                    PagePerson item = (PagePerson) this.secondary;
                    Activity activity4 = (Activity) this.text;
                    TaggedHolder onDone3 = (TaggedHolder) this.extra;
                    ShowDialogAction2 dialogRef = (ShowDialogAction2) this.helper;
                    TextView v = (TextView) obj;
                    // The button is disabled before the request, so further taps cannot send
                    // team_add again while it runs. UiUpdateAction mode 3 receives the button
                    // along with the dialog reference.
                    v.setEnabled(false);
                    UiUpdateAction complete = new UiUpdateAction(activity4, item, onDone3, dialogRef, v, 3);
                    // team_add is sent with friendId and the person's userId.
                    pagesCloud.sendAction("team_add", this.friendId, item.userId, complete);
                    return Unit.INSTANCE;
                case 10:
                    LoadResult2 rec = (LoadResult2) this.primary;
                    String plaintext2 = (String) this.text;
                    UserProfile item2 = (UserProfile) this.secondary;
                    ProfileActivity profileActivity = (ProfileActivity) this.extra;
                    NotesData onAfterDecrypt = (NotesData) this.helper;
                    KeyExchangeSession wrapped = (KeyExchangeSession) obj;
                    int flagNone = ProfileActivity.FLAG_NONE;
                    String cipherText = null;
                    // Encryption is attempted only when both the exchange result and rec exist and
                    // verifyPublicKey accepts the result against rec.publicKey. A failed check
                    // leaves cipherText null.
                    if (wrapped != null && rec != null) {
                        // Any Throwable from verification or encryption is swallowed here. It also
                        // leaves cipherText null rather than ending invoke.
                        try {
                            RegexPattern rx = E2eeCrypto.hex32Pattern;
                            if (E2eeCrypto.verifyPublicKey(wrapped, rec.publicKey)) {
                                cipherText = E2eeCrypto.encryptMessage(plaintext2, this.friendId, item2.userId, wrapped.kemPublicKey, wrapped.x25519PublicKey);
                            }
                        } catch (Throwable unused) {
                        }
                    }
                    // A null cipherText posts ShowRouteMessage mode 1 to the profile's main
                    // handler. Otherwise the ciphertext is saved for item2.userId, and KeyCallback
                    // mode 29 receives the plaintext.
                    if (cipherText == null) {
                        profileActivity.mainHandler.post(new ShowRouteMessage(profileActivity, rec, 1));
                    } else {
                        onAfterDecrypt.save(cipherText, item2.userId, new KeyCallback(profileActivity, item2, plaintext2, 29));
                    }
                    return Unit.INSTANCE;
                case 11:
                    BooleanHolder sent = (BooleanHolder) this.primary;
                    Activity activity5 = (Activity) this.secondary;
                    ReportClient analyticsClient = (ReportClient) this.helper;
                    String category = (String) this.text;
                    String refId = (String) this.extra;
                    String detail = (String) obj;
                    // sent.value becomes true before any submit, so a later call sharing this
                    // holder does nothing, even when the first one took the thread path.
                    if (!sent.value) {
                        sent.value = true;
                        boolean isPost = category.equals("post");
                        int subjectId = this.friendId;
                        if (isPost) {
                            SecureRandom random = SecureRandomHolder.random;
                            // A "post" whose subject id has an entry in SecureRandomHolder.keyCache
                            // (an encrypted post opened in this process) is handled
                            // on a new thread instead. The direct submit below is then skipped.
                            if (SecureRandomHolder.keyCache.containsKey(subjectId)) {
                                TaskRunnable12 runnable = new TaskRunnable12(subjectId, activity5, analyticsClient, category, refId, detail, 7);
                                new Thread(runnable).start();
                                return Unit.INSTANCE;
                            }
                        }
                        // The direct path submits with an empty extra map, and AsyncAction is
                        // given the same arguments as submitReport.
                        java.util.Map<String, String> emptyMap = java.util.Collections.emptyMap();
                        analyticsClient.submitReport(category, subjectId, refId, detail, emptyMap, new AsyncAction(activity5, analyticsClient, category, subjectId, refId, detail, emptyMap));
                    }
                    return Unit.INSTANCE;
                default:
                    Activity activity6 = (Activity) this.primary;
                    ReportClient analyticsClient2 = (ReportClient) this.secondary;
                    String category2 = (String) this.text;
                    String refId2 = (String) this.extra;
                    String detail2 = (String) this.helper;
                    String inputText = (String) obj;
                    // The typed text is passed through DrawableFactory.sanitize, and its length
                    // decides the path: under 20 characters shows an error and asks again, while
                    // 20 or more asks for confirmation.
                    String refId3 = DrawableFactory.sanitize(inputText, inputText);
                    int length = refId3.length();
                    int reportSubjectId = this.friendId;
                    // For example, "spam" has length 4, so the error banner is shown, and if the
                    // activity is still usable the input dialog reopens with "spam" filled in.
                    if (length < 20) {
                        String string10 = activity6.getString(2131963085);
                        MessageBanner.showError(activity6, string10);
                        // The dialog is skipped on a finishing or destroyed activity, so no dialog
                        // is attached to an activity that is going away.
                        if (!activity6.isFinishing() && !activity6.isDestroyed()) {
                            String string11 = activity6.getString(2131963086);
                            String string12 = activity6.getString(2131963084);
                            String string13 = activity6.getString(2131963083);
                            String stringOrDefault2 = AppHelpers2.getStringOrDefault(2131963092, activity6, string13);
                            // The new continuation is mode 12, so the reopened dialog's result
                            // runs this same default branch with the same report values.
                            ActionContinuation continuation3 = new ActionContinuation(activity6, analyticsClient2, category2, reportSubjectId, refId2, detail2, 12);
                            FileTransferUtils.showInputDialog(activity6, string11, string12, string13, refId3, stringOrDefault2, null, "🚩", true, true, true, 1000, false, null, continuation3, 28736);
                        }
                    } else {
                        // ok is a fresh BooleanHolder, handed to DeferredAction10 along with all
                        // report values and the sanitized text.
                        BooleanHolder ok = new BooleanHolder();
                        String string14 = activity6.getString(2131963088);
                        String string15 = activity6.getString(2131963087);
                        String string16 = activity6.getString(2131963093);
                        String stringOrDefault3 = AppHelpers2.getStringOrDefault(2131951925, activity6, string16);
                        DeferredAction10 callback = new DeferredAction10(ok, activity6, analyticsClient2, category2, reportSubjectId, refId2, detail2, refId3);
                        // When no confirm dialog is returned, the report goes out directly through
                        // trackEvent, so it is not lost.
                        if (UiUtils.showConfirmDialog(activity6, string14, string15, string16, stringOrDefault3, null, callback, 96) == null) {
                            Analytics.trackEvent(activity6, analyticsClient2, category2, reportSubjectId, refId2, detail2, refId3);
                        }
                    }
                    return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            // Anything thrown in a branch, checked or not, leaves invoke as the same throwable,
            // without being wrapped.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // is. The RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
