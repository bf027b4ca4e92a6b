/*
 * Fetches address suggestions for a MultiAutoCompleteTextView in FtMailActivity in two stages that
 * share one class. A kind-0 task checks that its request is still current and, if so, starts a
 * thread running a kind-1 copy with the same fields. The kind-1 task calls MailClient.get2 with
 * "suggest" and the typed token, and formats each returned contact. It then posts a DispatchTask
 * with the results to the activity's handler. The SerializableInt shared with the caller works as
 * a request counter: once its value moves past this task's entry, the task is dropped.
 */
package app.core;

import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONObject;

public final class AddressSuggestTask implements Runnable {
    public final int kind;
    public final FtMailActivity activity;
    public final ArrayList addresses;
    public final ContactSuggestionAdapter callback;
    public final int entry;
    public final MultiAutoCompleteTextView input;
    public final SerializableInt mode;
    public final String position;

    /**
     * Creates a kind-0 task, the staleness check; the differing parameter order is what selects
     * this overload.
     */
    public AddressSuggestTask(
            int entryIndex,
            SerializableInt targetField,
            FtMailActivity activity,
            String currentToken,
            MultiAutoCompleteTextView input,
            ArrayList addresses,
            ContactSuggestionAdapter callback) {
        this.kind = 0;
        this.entry = entryIndex;
        this.mode = targetField;
        this.activity = activity;
        this.position = currentToken;
        this.input = input;
        this.addresses = addresses;
        this.callback = callback;
    }

    /**
     * Creates a kind-1 task, the network stage, which the kind-0 path constructs.
     */
    public AddressSuggestTask(
            FtMailActivity activity, String currentToken, int entryIndex, SerializableInt targetField, MultiAutoCompleteTextView input, ArrayList addresses, ContactSuggestionAdapter callback) {
        this.kind = 1;
        this.activity = activity;
        this.position = currentToken;
        this.entry = entryIndex;
        this.mode = targetField;
        this.input = input;
        this.addresses = addresses;
        this.callback = callback;
    }

    @Override
    public final void run() {
        JSONObject body;
        switch (this.kind) {
            case 0:
                SerializableInt item = this.mode;
                // The task proceeds only if no newer request has changed the shared counter and
                // the activity is not flagged destroyed.
                if (this.entry == item.value && !this.activity.destroyed.get()) {
                    // The blocking MailClient call runs on a new thread rather than on the thread
                    // running this check.
                    new Thread(new AddressSuggestTask(this.activity, this.position, this.entry, this.mode, this.input, this.addresses, this.callback)).start();
                    return;
                }
                return;
            default:
                List lines = MailClient.folderNames;
                Map params = Collections.singletonMap("", this.position);
                params.getClass();
                body = MailClient.get2(this.activity, "suggest", params).json;
                // A null response body passes null to jsonArrayToList instead of an array.
                ArrayList suggestions = FtMailActivity.jsonArrayToList(body != null ? body.optJSONArray("suggestions") : null);
                // For a list this capacity equals the number of suggestions.
                ArrayList formatted = new ArrayList(CollectionsKt.collectionSizeOrDefault(suggestions, 10));
                for (Object item2 : suggestions) {
                    JSONObject contact = (JSONObject) item2;
                    String name = contact.optString("name");
                    name.getClass();
                    boolean isNameBlank = StringUtils.isBlank(name);
                    String address = contact.optString("address");
                    // A non-blank name wraps the address, so name "N" with address "A" becomes "N
                    // <A>"; a blank name keeps the bare address.
                    if (!isNameBlank) {
                        address = CommonUtils.concatFour(name, " <", address, ">");
                    }
                    formatted.add(address);
                }
                // Hands the formatted strings back through the activity's handler, together with
                // the same entry index and shared counter.
                this.activity.handler.post(new DispatchTask(this.entry, this.mode, this.activity, this.input, this.addresses, formatted, this.callback));
                return;
        }
    }
}
