/*
 * Each constructor fixes a mode that selects one of six unrelated handlers in invoke(). Each
 * handler casts its captured values back out of the shared Object fields and the one int field.
 * Constructors fill the fields in different slots, so every branch must read exactly the slots its
 * own constructor wrote. Mode 0 validates a form and adds or updates a bio link. Modes 1 and 3
 * forward a member list to a deferred action, and mode 2 conditionally sends a message. Mode 4
 * fills text views from a name, and mode 5 routes a send result by its type.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.BioLinksEditActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.ftui.FtuiPill;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class UiLambda implements ValueTransform {
    /**
     * Set only by the constructors. Values 0 to 4 have their own cases, and 5 falls to the default
     * branch.
     */
    public final int mode;

    public final Object holder;
    public final Object secondary;
    public final Object tertiary;
    public final Object primary;
    /**
     * Holds the constructor's int for every mode. In mode 2 it is the first argument to
     * sendPqxdhMessage, and in mode 5 it is passed on to DeferredAction4.
     */
    public final int color;
    public final Object extra;
    public final Object input;

    /**
     * Mode 0: a null link selects the add path in invoke(), and a non-null one selects the update
     * path.
     */
    public UiLambda(final EditText titleInput, final EditText urlInput, final List iconValues, final Spinner iconSpinner, final BioLinksEditActivity bioLinksEditActivity, final BioLink link, final int color) {
        this.mode = 0;
        this.input = titleInput;
        this.primary = urlInput;
        this.secondary = iconValues;
        this.tertiary = iconSpinner;
        this.holder = bioLinksEditActivity;
        this.extra = link;
        this.color = color;
    }

    /**
     * Mode 4: the int is applied as a text color, only on the blank-name path.
     */
    public UiLambda(final TextView consentDisclosureText, final MainActivity activity, final TextView statusText, final TextView consentRequiredMessageText, final int roseAccentColor, final FtuiPill continueButton, final EditText editText) {
        this.mode = 4;
        this.primary = consentDisclosureText;
        this.secondary = activity;
        this.tertiary = statusText;
        this.holder = consentRequiredMessageText;
        this.color = roseAccentColor;
        this.extra = continueButton;
        this.input = editText;
    }

    public UiLambda(final int color, final TextView textView, final RecyclerView recyclerView, final MemberPickerAdapter3 adapter, final ArrayList firstItems, final ArrayList secondItems, final ChatActivity chatActivity) {
        this.mode = 1;
        this.input = chatActivity;
        this.primary = firstItems;
        this.secondary = secondItems;
        this.tertiary = adapter;
        this.color = color;
        this.holder = textView;
        this.extra = recyclerView;
    }

    public UiLambda(final Activity activity, final TaggedHolder taggedHolder, final LinearLayout linearLayout, final EditText editText, final LiveProductApi liveProductApi, final int color, final LiveProduct liveProduct) {
        this.mode = 3;
        this.primary = activity;
        this.secondary = taggedHolder;
        this.tertiary = linearLayout;
        this.input = editText;
        this.holder = liveProductApi;
        this.color = color;
        this.extra = liveProduct;
    }

    public UiLambda(final IndexedFunction indexedFunction, final MultiActionCallback multiActionCallback, final MessageApi messageApi, final int n, final ReplyOptions replyOptions, final QuotaResultHandler quotaResultHandler, final MultiActionCallback multiActionCallback2) {
        this.mode = 2;
        this.input = indexedFunction;
        this.primary = multiActionCallback;
        this.secondary = messageApi;
        this.color = n;
        this.tertiary = replyOptions;
        this.holder = quotaResultHandler;
        this.extra = multiActionCallback2;
    }

    public UiLambda(final KeyCallback keyCallback, final StoriesViewerActivity storiesViewerActivity, final EditText editText, final MessageApi messageApi, final int n, final String s, final ReplyOptions replyOptions) {
        this.mode = 5;
        this.primary = keyCallback;
        this.secondary = storiesViewerActivity;
        this.input = editText;
        this.tertiary = messageApi;
        this.color = n;
        this.holder = s;
        this.extra = replyOptions;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (mode) {
            case 0: {
                // The argument is the dialog's LoadingIndicator. Its actions are disabled only
                // after both validation checks below pass.
                final LoadingIndicator loadingIndicator = (LoadingIndicator)o;
                final EditText editText = (EditText)this.input;
                final EditText editText2 = (EditText)this.primary;
                final List list = (List)this.secondary;
                final Spinner spinner = (Spinner)this.tertiary;
                final BioLinksEditActivity bioLinksEditActivity = (BioLinksEditActivity)this.holder;
                final BioLink link = (BioLink)this.extra;
                final int color = this.color;
                final int defaultIndex = BioLinksEditActivity.DEFAULT_INDEX;
                final Unit instance = Unit.INSTANCE;
                // The label is trimmed. The URL is held in a mutable ResultHolder2, so a scheme
                // added below is also seen by the AsyncAction that receives the holder.
                final String string = StringsKt.trim(editText.getText().toString()).toString();
                final ResultHolder2 urlRef = new ResultHolder2();
                urlRef.value = DrawableFactory.textOf(editText2);
                // getOrNull returns null for an out-of-range position, such as Spinner's -1 when
                // nothing is selected, and the icon slug then falls back to web.
                final String s2 = (String)CollectionsKt.getOrNull(list, spinner.getSelectedItemPosition());
                final String s3 = s2 == null ? "web" : s2;
                // An empty label, then an empty URL, each shows a warning and returns Unit with
                // the indicator still enabled.
                if (string.length() == 0) {
                    final String string2 = bioLinksEditActivity.getString(2131952467);
                    MessageBanner.showWarning(bioLinksEditActivity, string2);
                    return instance;
                }
                if (((CharSequence)urlRef.value).length() == 0) {
                    final String string3 = bioLinksEditActivity.getString(2131952478);
                    MessageBanner.showWarning(bioLinksEditActivity, string3);
                    return instance;
                }
                if (!StringsKt.startsWith((String)urlRef.value, "http://", true) && !StringsKt.startsWith((String)urlRef.value, "https://", true) && !StringsKt.startsWith((String)urlRef.value, "mailto:", true)) {
                    urlRef.value = "https://" + urlRef.value;
                    editText2.setText((CharSequence)urlRef.value);
                }
                loadingIndicator.setActionsEnabled(false);
                final BioLinksClient client = bioLinksEditActivity.client;
                if (link == null) {
                    if (client == null) {
                        // client is a late-initialized property. Using it before it is set throws
                        // here, so the throw null line is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    final String s4 = (String)urlRef.value;
                    final DispatchCallback callback = new DispatchCallback(bioLinksEditActivity, loadingIndicator, 0);
                    final RequestBody.Companion companion = RequestBody.Companion;
                    final JSONObject json = new JSONObject();
                    try {
                        json.put("label", string);
                        json.put("url", s4);
                        json.put("icon_slug", s3);
                    } catch (JSONException ex) {
                        // sneakyThrow rethrows the JSONException itself, not wrapped in another
                        // exception.
                        throw sneakyThrow(ex);
                    }
                    // The JSON body uses the client's own media type.
                    final RequestBody body = companion.create(json.toString(), client.jsonMediaType);
                    // The header value is Bearer followed by client.token. The enqueued call
                    // reports to DispatchCallback through CallbackDispatcher13 with tag 17, and
                    // invoke() returns before the call completes.
                    final Request request = AppHelpers5.newRequestBuilder("https://app.example/ajax/bio_links.php?action=add")
                            .header("Authorization", "Bearer ".concat(client.token)).post(body).build();
                    ((OkHttpClient) client.httpClient.getValue()).newCall(request).enqueue(new CallbackDispatcher13(17, callback));
                    return instance;
                }
                else {
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    final int id = link.id;
                    final String s5 = (String)urlRef.value;
                    // AsyncAction gets the label, slug, indicator, link, int and the URL holder.
                    // The callback below invokes it with a success flag and the error text.
                    final AsyncAction asyncAction = new AsyncAction(bioLinksEditActivity, color, link, string, urlRef, s3, loadingIndicator);
                    // updateLink reports null on success, else the server's message.
                    client.updateLink(id, string, s5, s3, null, error -> {
                        asyncAction.invoke(error == null, error);
                        return kotlin.Unit.INSTANCE;
                    });
                    return instance;
                }
            }
            case 1: {
                final List members = (List)o;
                final ChatActivity chatActivity = (ChatActivity)this.input;
                final ArrayList list2 = (ArrayList)this.primary;
                final ArrayList list3 = (ArrayList)this.secondary;
                final MemberPickerAdapter3 memberPickerAdapter3 = (MemberPickerAdapter3)this.tertiary;
                final int color2 = this.color;
                final TextView textView = (TextView)this.holder;
                final RecyclerView recyclerView = (RecyclerView)this.extra;
                // Mode 1 only forwards: the member list and captured views go to DeferredAction4
                // (tag 0) on the chat activity's mainHandler.
                chatActivity.mainHandler.post(new DeferredAction4(chatActivity, members, list2, list3, memberPickerAdapter3, color2, textView, recyclerView, 0));
                return Unit.INSTANCE;
            }
            case 2: {
                final String s7 = (String)o;
                final IndexedFunction indexedFunction = (IndexedFunction)this.input;
                final MultiActionCallback multiActionCallback = (MultiActionCallback)this.primary;
                final MessageApi messageApi = (MessageApi)this.secondary;
                final int color3 = this.color;
                final ReplyOptions replyOptions = (ReplyOptions)this.tertiary;
                final QuotaResultHandler handler = (QuotaResultHandler)this.holder;
                final MultiActionCallback multiActionCallback2 = (MultiActionCallback)this.extra;
                // The text is mapped to an index, and multiActionCallback decides from that index
                // whether to send. When it returns false, nothing is sent and Unit is returned.
                final int index = ((Number)indexedFunction.invoke(s7)).intValue();
                if (((Boolean)multiActionCallback.invoke(index)).booleanValue()) {
                    // The reply options supply the reply-to id, disappearing seconds, story id and
                    // identifier. Completion goes to MultiActionCallback2 with the handler, the
                    // index, the second callback and tag 2.
                    messageApi.sendPqxdhMessage(color3, replyOptions.replyToId, replyOptions.disappearSeconds, replyOptions.storyId, new MultiActionCallback2(handler, index, multiActionCallback2, 2), s7, replyOptions.identifier);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                final List members = (List)o;
                final Activity primary = (Activity)this.primary;
                final TaggedHolder secondary = (TaggedHolder)this.secondary;
                final LinearLayout tertiary = (LinearLayout)this.tertiary;
                final EditText input = (EditText)this.input;
                final LiveProductApi holder = (LiveProductApi)this.holder;
                final int color4 = this.color;
                final LiveProduct extra = (LiveProduct)this.extra;
                final Handler mainHandler = ViewBuilders.mainHandler;
                // Mode 3 does all view work inside the deferred action, through
                // ViewBuilders.runOnMainThread.
                ViewBuilders.runOnMainThread(primary, new DeferredAction10(primary, secondary, tertiary, input, holder, color4, members, extra));
                return Unit.INSTANCE;
            }
            case 4: {
                final String name = (String)o;
                final TextView text = (TextView)this.primary;
                final Context context = (MainActivity)this.secondary;
                final TextView text2 = (TextView)this.tertiary;
                final TextView text3 = (TextView)this.holder;
                final int color5 = this.color;
                final TextView text4 = (TextView)this.extra;
                final EditText editText3 = (EditText)this.input;
                final String tag = MainActivity.TAG;
                // Null or blank name: the first two texts get fixed strings, the message text is
                // filled and colored only if it was blank, and the last text gets its own label.
                if (name == null || StringsKt.isBlank(name)) {
                    text.setText((CharSequence)context.getString(2131959233));
                    text2.setText((CharSequence)context.getString(2131959218));
                    final CharSequence text5 = text3.getText();
                    if (text5 == null || StringsKt.isBlank(text5)) {
                        text3.setText((CharSequence)context.getString(2131959224));
                        text3.setTextColor(color5);
                    }
                    text4.setText((CharSequence)context.getString(2131959230));
                    return Unit.INSTANCE;
                }
                text.setText((CharSequence)context.getString(2131959234));
                // With a name, the name is formatted into the second text. It is copied into the
                // edit text only when that field is still blank, so typed input is kept.
                text2.setText((CharSequence)context.getString(2131959219, new Object[] { name }));
                final Editable text6 = editText3.getText();
                if (text6 == null || StringsKt.isBlank((CharSequence)text6)) {
                    editText3.setText((CharSequence)name);
                }
                text4.setText((CharSequence)context.getString(2131959229));
                return Unit.INSTANCE;
            }
            default: {
                // Mode 5 receives the send result and dispatches on its runtime type. The captured
                // input, API, int, text and options are used only on the ClearTextStatus path.
                final BaseMessageState prefixedMessage = (BaseMessageState)o;
                final KeyCallback replyCallback = (KeyCallback)this.primary;
                final StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity)this.secondary;
                final EditText replyInput = (EditText)this.input;
                final MessageApi messageApi = (MessageApi)this.tertiary;
                final int replyColor = this.color;
                final String replyText = (String)this.holder;
                final ReplyOptions replyOptions = (ReplyOptions)this.extra;
                final int initialIndex = StoriesViewerActivity.INITIAL_INDEX;
                // SentMessage reports its message id with a null error. ErrorInfo2 reports id 0
                // with its message. ClearTextStatus is posted to the viewer's mainHandler, and any
                // other type goes to Errors.throwUnsupportedOperation.
                if (prefixedMessage instanceof SentMessage) {
                    replyCallback.invoke(((SentMessage)prefixedMessage).messageId, null);
                }
                else if (prefixedMessage instanceof ErrorInfo2) {
                    // The id argument is a boxed Integer 0, passed as Object.
                    replyCallback.invoke((Object)0, ((ErrorInfo2)prefixedMessage).message);
                }
                else {
                    if (!(prefixedMessage instanceof ClearTextStatus)) {
                        Errors.throwUnsupportedOperation();
                        return null;
                    }
                    storiesViewerActivity.mainHandler.post(new DeferredAction4(storiesViewerActivity, prefixedMessage, replyInput, messageApi, replyColor, replyText, replyOptions, replyCallback));
                }
                return Unit.INSTANCE;
            }
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is erased at runtime, so the checked exception escapes unchanged. The declared return
        // type only lets callers write throw sneakyThrow(...) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
