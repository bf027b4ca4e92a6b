package app.core;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

/**
 * One Action whose behaviour is picked by kind. Every branch casts the holder to ListItemHolder3
 * and returns UnitValue.INSTANCE.
 */
public final class ItemAction implements Action {
    public final int kind;
    public final FeedAdapter owner;

    public final RecyclerView.ViewHolder holder;

    public final Post item;

    /**
     * This constructor always sets kind 1, the branch that opens the delete dialog.
     */
    public ItemAction(FeedAdapter feedAdapter, Post post, RecyclerView.ViewHolder viewHolder) {
        this.kind = 1;
        this.owner = feedAdapter;
        this.item = post;
        this.holder = viewHolder;
    }

    public ItemAction(FeedAdapter feedAdapter, RecyclerView.ViewHolder viewHolder, Post post, int i) {
        this.kind = i;
        this.owner = feedAdapter;
        this.holder = viewHolder;
        this.item = post;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        Post post = this.item;
        FeedAdapter feedAdapter = this.owner;
        RecyclerView.ViewHolder viewHolder = this.holder;
        // Kind 0 translates, 1 opens the delete dialog, 2 toggles the bookmark, 3 and every other
        // value hide the post, each with its own message.
        switch (this.kind) {
            case 0: {
                ListItemHolder3 listItemHolder3 = (ListItemHolder3) viewHolder;
                TextView textView = listItemHolder3.locationText;
                TextView textView2 = listItemHolder3.timestampText;
                Context context = feedAdapter.context;
                String token = feedAdapter.session.getToken();
                // With no session token, nothing is shown and no request is sent.
                if (token == null) {
                    return unitValue;
                }
                // Show a cached translation, otherwise request one from the server
                String str = (String) feedAdapter.aiSummaries.get(FeedAdapter.postKey(post));
                if (str != null) {
                    feedAdapter.aiKeys.add(FeedAdapter.postKey(post));
                    textView.setText(str);
                    textView.setVisibility(0);
                    textView2.setText(context.getString(2131956147));
                    return unitValue;
                }
                // The label is disabled before the request starts, so a second tap cannot send
                // another request while this one runs.
                textView2.setText(context.getString(2131956197));
                textView2.setEnabled(false);
                OkHttpClient client = HttpClientProvider2.instance.getDefaultClient(context);
                // Locale.ROOT keeps the lowercasing free of the device locale's case rules. A
                // blank language falls back to "de".
                String language = Locale.getDefault().getLanguage().toLowerCase(Locale.ROOT);
                String targetLang = StringChecks.isBlank(language) ? "de" : language;
                FormBody body = DrawableFactory.buildFormBody(new FormBody.Builder(), "text", post.content, "target_lang", targetLang);
                // The call runs asynchronously; its result is handled by TaskDispatcher with kind
                // 7, not here.
                client.newCall(DrawableFactory.buildAuthorizedRequest("Bearer ", token, AppHelpers5.newRequestBuilder("https://app.example/ajax/api_translate.php?action=translate"), "Authorization", body))
                        .enqueue(new TaskDispatcher(feedAdapter, listItemHolder3, post, 7));
                return unitValue;
            }
            case 1: {
                // The position is read when the dialog opens and passed to the confirm action.
                // RecyclerView returns NO_POSITION (-1) for an unbound holder.
                int bindingAdapterPosition = ((ListItemHolder3) viewHolder).getBindingAdapterPosition();
                Context context2 = feedAdapter.context;
                String string = context2.getString(2131956111);
                string.getClass();
                String string2 = context2.getString(2131956110);
                string2.getClass();
                String string3 = context2.getString(2131956109);
                string3.getClass();
                FtUtils.showOptionsDialog$default(context2, string, string2, string3, context2.getString(2131956102), "🗑️", true, false, null, new DeleteConfirmedAction(feedAdapter, post, bindingAdapterPosition), 384);
                return unitValue;
            }
            case 2: {
                feedAdapter.toggleBookmark((ListItemHolder3) viewHolder, post);
                return unitValue;
            }
            case 3: {
                ListItemHolder3 listItemHolder32 = (ListItemHolder3) viewHolder;
                String string4 = feedAdapter.context.getString(2131956125);
                string4.getClass();
                feedAdapter.hidePostAnimated(listItemHolder32, post, string4);
                return unitValue;
            }
            default: {
                ListItemHolder3 listItemHolder33 = (ListItemHolder3) viewHolder;
                String string5 = feedAdapter.context.getString(2131956131);
                string5.getClass();
                feedAdapter.hidePostAnimated(listItemHolder33, post, string5);
                return unitValue;
            }
        }
    }
}
