/*
 * Runs one of several item actions, chosen by the action number: 0 shows a translation, 1 asks to
 * confirm a delete, 2 opens the item, and 3 or any other number starts an action with a prompt
 * text from resources. Every case reads the owning UiHost and, except case 1, casts the holder to
 * ItemKey, so the holder must be an ItemKey. invoke returns ab6.a in every case. The second
 * constructor always builds the delete action.
 */
package app.ui;


import app.core.HttpClientProvider;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import app.core.ItemKey;

public final class ItemActionTask implements zw1 {
    public final int action;
    public final PageItem item;
    public final RecyclerView.ViewHolder holder;
    public final UiHost owner;

    public ItemActionTask(UiHost ui, RecyclerView.ViewHolder viewHolder, PageItem item, int action) {
        this.action = action;
        this.owner = ui;
        this.holder = viewHolder;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        ab6 unit = ab6.a;
        switch (action) {
            case 0: {
                UiHost ui = owner;
                ItemKey viewHolder = (ItemKey) holder;
                PageItem item = this.item;
                TextView tvType = viewHolder.translationView;
                TextView btnTranslate = viewHolder.translateButton;
                Context context2 = ui.context;
                String token = ui.session.getToken();
                // With no session token, a translate tap does nothing.
                if (token != null) {
                    String str = (String) ui.translations.get(UiHost.translationKey(item));
                    if (str != null) {
                        // A cached translation exists: show it right away
                        ui.shownTranslations.add(UiHost.translationKey(item));
                        tvType.setText(str);
                        tvType.setVisibility(0);
                        btnTranslate.setText(context2.getString(R.string.show_original));
                    } else {
                        // The button is disabled while the request runs, so further taps cannot
                        // send duplicate requests.
                        btnTranslate.setText(context2.getString(R.string.translating));
                        btnTranslate.setEnabled(false);
                        OkHttpClient client = HttpClientProvider.INSTANCE.getClient(context2);
                        String language = Locale.getDefault().getLanguage();
                        language.getClass();
                        // Locale.ROOT keeps the lowercasing free of language-specific case rules,
                        // such as the Turkish dotless i.
                        String lowerCase = language.toLowerCase(Locale.ROOT);
                        lowerCase.getClass();
                        // If p16.D0 accepts the lowercased code, target_lang is sent empty
                        // instead.
                        if (p16.D0(lowerCase)) {
                            lowerCase = "";
                        }
                        // The form carries the item text and the target language. It is posted to
                        // the translate endpoint with a Bearer Authorization header, and the
                        // answer goes to h34 together with the UiHost, holder and item.
                        FormBody body = ShapeFactory.buildForm(new FormBody.Builder(), "text", item.text, "target_lang", lowerCase);
                        client.newCall(ShapeFactory.buildAuthorizedRequest("Bearer ", token,
                                HttpUrls.requestBuilder("https://app.example/ajax/api_translate.php?action=translate"),
                                "Authorization", body)).enqueue(new h34(ui, viewHolder, item, 6));
                    }
                }
                return unit;
            }
            case 1: {
                UiHost ui2 = owner;
                // The position is read when the tap happens and passed on with the item, so the
                // confirm step acts on the row that was tapped.
                int bindingAdapterPosition = ((ItemKey) holder).getBindingAdapterPosition();
                Context context3 = ui2.context;
                String string = context3.getString(R.string.confirm_delete_title);
                string.getClass();
                String string2 = context3.getString(R.string.confirm_delete_message);
                string2.getClass();
                String string3 = context3.getString(R.string.cancel);
                string3.getClass();
                // The deletion itself is handed to the dialog as DeleteConfirmAction, built from
                // the UiHost, the item and the position.
                ConfirmDialog.show(context3, string, string2, string3, context3.getString(R.string.delete), "", true, false,
                        null, new DeleteConfirmAction(ui2, item, bindingAdapterPosition), 384);
                return unit;
            }
            case 2:
                owner.openItem((ItemKey) holder, item);
                return unit;
            case 3: {
                UiHost ui4 = owner;
                ItemKey s4 = (ItemKey) holder;
                String string4 = ui4.context.getString(R.string.delete_me);
                string4.getClass();
                ui4.startAction(s4, item, string4);
                return unit;
            }
            // Any action number other than 0 to 3 starts the reply action.
            default: {
                UiHost ui5 = owner;
                ItemKey s5 = (ItemKey) holder;
                String string5 = ui5.context.getString(R.string.reply_on_thread);
                string5.getClass();
                ui5.startAction(s5, item, string5);
                return unit;
            }
        }
    }

    /**
     * The parameter order differs from the other constructor, and action is fixed to 1, the delete
     * confirmation.
     */
    public ItemActionTask(UiHost ui, PageItem item, RecyclerView.ViewHolder viewHolder) {
        this.action = 1;
        this.owner = ui;
        this.item = item;
        this.holder = viewHolder;
    }
}
